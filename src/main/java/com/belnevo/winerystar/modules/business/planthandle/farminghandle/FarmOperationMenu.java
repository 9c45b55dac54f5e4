/*
 * One checkable option, a display name and a value plus a selected flag, used for farm operations,
 * water-fertilizer types and control targets.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle;

/**
 * 可勾选的操作项（农事操作、水肥种类、防治对象）
 */
public class FarmOperationMenu {

    private String name;
    private String value;
    /**
     * Starts false; the UI flips it through setCheck.
     */
    private boolean check;//是否选中

    public FarmOperationMenu() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
