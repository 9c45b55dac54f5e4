/*
 * Request body for a fining step on a storage pot: the storage record and pot, the fining agent id
 * and its dosage, a log note and a time.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 下胶
 */
public class SubmitStorageGelling {

    private String id; // storageId
    private String potNo;
    private String gelling; // 下胶剂id
    private String dosage; // 使用量
    private String log; // 日志
    /**
     * A primitive long, so an unset time is sent as 0 rather than being left out.
     */
    private long time; // 时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPotNo() {
        return potNo;
    }

    public void setPotNo(String potNo) {
        this.potNo = potNo;
    }

    public String getGelling() {
        return gelling;
    }

    public void setGelling(String gelling) {
        this.gelling = gelling;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
