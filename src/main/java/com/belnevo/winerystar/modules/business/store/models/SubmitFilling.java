/*
 * Request data for an initial filling: the storage and batch it applies to, the filled quantity
 * and a free-text log. They are plain fields with getters and setters and no validation.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 初灌
 */

public class SubmitFilling {

    private String storageId;
    private String batch;
    /**
     * Defaults to 0.0 when it is never set.
     */
    private double fillingNum;
    private String log;

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public double getFillingNum() {
        return fillingNum;
    }

    public void setFillingNum(double fillingNum) {
        this.fillingNum = fillingNum;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
}
