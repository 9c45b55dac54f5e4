package com.belnevo.winerystar.modules.business.roots.bean;

/**
 * 产品品类 {id, name}
 */
public class CategoryBean {
    /**
     * Id and name stay null until set; the public no-argument constructor lets the bean be built
     * empty and filled afterwards.
     */
    private String id; // 品类id
    private String name; // 品类名称

    public CategoryBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
