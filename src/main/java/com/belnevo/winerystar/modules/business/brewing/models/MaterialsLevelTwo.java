/*
 * Describes one concrete material by id, name and unit, as a plain bean with a no-arg constructor
 * and setters so a JSON parser can fill it.
 */
package com.belnevo.winerystar.modules.business.brewing.models;

/**
 * 辅料二级 (具体辅料, 带单位; fastjson 解析)
 */
public class MaterialsLevelTwo {
    private String id;
    private String name;
    private String unit;

    public MaterialsLevelTwo() {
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
