/*
 * Pairs an id with a display name in a plain bean that a JSON parser fills through its no-arg
 * constructor and setters.
 */
package com.belnevo.winerystar.modules.business.brewing.models;

/**
 * id + 名称 (品类, 过滤设备; fastjson 解析)
 */
public class VarietyBean {
    private String id;
    private String name;

    public VarietyBean() {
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
