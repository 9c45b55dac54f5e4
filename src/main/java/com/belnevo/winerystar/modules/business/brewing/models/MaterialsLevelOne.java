/*
 * Describes one first-level materials category: the text shown to the user, and the value sent
 * when asking for its second-level items.
 */
package com.belnevo.winerystar.modules.business.brewing.models;

/**
 * 辅料一级分类 (fastjson 解析)
 */
public class MaterialsLevelOne {
    /**
     * 显示名
     */
    private String label;
    /**
     * 查询二级辅料时传的值
     */
    private String value;

    public MaterialsLevelOne() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
