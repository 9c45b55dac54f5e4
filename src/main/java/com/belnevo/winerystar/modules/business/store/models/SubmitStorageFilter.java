/*
 * Request data for a filter submission on a storage: a mode, a log, a pot number, a time and a
 * device. Each is a plain field with no validation.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 组样 过滤
 */

public class SubmitStorageFilter {

    private String storageId;
    /**
     * A free String; this class defines no allowed values.
     */
    private String mode;
    private String log;
    private String potNo;
    /**
     * Defaults to 0; this class fixes no unit or epoch.
     */
    private long time;
    private String device;

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getPotNo() {
        return potNo;
    }

    public void setPotNo(String potNo) {
        this.potNo = potNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
