/*
 * Pairs a maintenance method name with a checked flag. The name is fixed at construction because
 * it has no setter, and the flag starts false and can be toggled.
 */
package com.belnevo.winerystar.modules.business.maintain.bean;

/**
 * 保养方式（复选项）
 */
public class MaintainMethodBean {

    private String method;
    private boolean checked;

    public MaintainMethodBean(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
