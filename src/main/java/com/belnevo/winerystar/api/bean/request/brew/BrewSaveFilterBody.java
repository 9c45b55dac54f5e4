/*
 * Request body for a filtration record: fermentation and pot ids, filtering equipment id, mode,
 * time and a log, all set through setters.
 */
package com.belnevo.winerystar.api.bean.request.brew;

/**
 * 过滤 提交参数
 */
public class BrewSaveFilterBody {
    /**
     * 发酵id
     */
    private String id;
    /**
     * 罐id
     */
    private String potNo;
    /**
     * 过滤设备id
     */
    private String equip;
    /**
     * 过滤方式
     */
    private String mode;
    /**
     * 过滤时间
     */
    private long time;
    private String log;

    public void setId(String id) {
        this.id = id;
    }

    public void setPotNo(String potNo) {
        this.potNo = potNo;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * A primitive long, so a time that is never set stays 0.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
