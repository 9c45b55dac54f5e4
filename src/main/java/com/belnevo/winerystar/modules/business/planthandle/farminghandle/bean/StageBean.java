/*
 * Growth stage entry from the stage list: a label that matches the stage radio button text, and
 * its value.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle.bean;

/**
 * 生长周期 api/v1/plant/stage-list
 */
public class StageBean {

    private String label;//周期名称，与周期单选按钮文字一致
    private String value;

    public StageBean() {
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
