/*
 * Fixed legend row for the pie chart: a name and its percentage as a float, both set at
 * construction and with no setters.
 */
package com.belnevo.winerystar.modules.data.data04_store;

/**
 * 饼状图图例一行：名称和所占百分比
 */
public class DataStoreBean {
    private String name;
    private float count;

    public DataStoreBean(String name, float count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public float getCount() {
        return count;
    }
}
