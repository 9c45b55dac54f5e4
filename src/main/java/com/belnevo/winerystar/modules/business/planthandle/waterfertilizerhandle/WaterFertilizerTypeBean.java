/*
 * Water-fertilizer type entry from the type list: a display label and its value.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

/**
 * 水肥种类 api/v1/plant/type-list
 */
public class WaterFertilizerTypeBean {

    private String label;
    private String value;

    public WaterFertilizerTypeBean() {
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
