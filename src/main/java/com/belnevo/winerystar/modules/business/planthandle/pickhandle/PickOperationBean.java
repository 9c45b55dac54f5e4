/*
 * Holds one pick-operation record as mutable fields with plain getters and setters and no
 * validation. The five identifiers and texts are strings that stay null until they are set. The
 * total is a double, and mode and num are ints that default to zero, so an unset value cannot be
 * told apart from an explicit zero.
 */
package com.belnevo.winerystar.modules.business.planthandle.pickhandle;

public class PickOperationBean {
    private String vineyardId ;
    private String massifId ;
    private String date ;
    private String varietyId ;
    private String batch ;
    /**
     * Stored as a double, so the total can hold a fractional amount.
     */
    private double total ;
    /**
     * An int whose allowed values this class does not restrict.
     */
    private int mode ;
    private int num ;
    private String log ;

    public String getVineyardId() {
        return vineyardId;
    }

    public void setVineyardId(String vineyardId) {
        this.vineyardId = vineyardId;
    }

    public String getMassifId() {
        return massifId;
    }

    public void setMassifId(String massifId) {
        this.massifId = massifId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
