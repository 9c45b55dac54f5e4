/*
 * Option entry for a product parameter, holding a code that identifies it and a name that is shown
 * to the user.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

/**
 * 产品参数选项 {code, name}，弹窗列表按 toString() 显示名称
 */
public class ParamBean {
    private String code; // 编码
    private String name; // 名称

    public ParamBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Popup lists render each item through toString, so only the name is shown, while the code
     * stays available through getCode for whatever is submitted.
     */
    @Override
    public String toString() {
        return name;
    }
}
