/*
 * An id and name pair that is shared by two lookups, filter devices and cellars, so a list of
 * either kind can be shown and chosen with this one type.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 过滤设备 / 酒窖（filter_device 与 cellar 两个接口共用）
 */
public class FilterDevice {

    private String id;
    private String name;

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
