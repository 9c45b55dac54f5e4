/*
 * Request body built in one step by either of two constructors; there are no setters or getters,
 * so fields cannot change after construction.
 */
package com.belnevo.winerystar.api.bean.request.store;

/**
 * 木桶处理提交：添桶（addAmount，单位升）或出桶（oakIds，逗号分隔）
 */
public class StoreHandleBucketBody {
    private int type;
    private String potId;
    private double addAmount;
    private String log;
    private String batch;
    private String oakIds;

    /**
     * 添桶
     */
    public StoreHandleBucketBody(int type, String potId, double addAmount, String log, String batch) {
        // oakIds stays null in this form.
        this.type = type;
        this.potId = potId;
        this.addAmount = addAmount;
        this.log = log;
        this.batch = batch;
    }

    /**
     * 出桶
     */
    public StoreHandleBucketBody(int type, String potId, String log, String batch, String oakIds) {
        // addAmount stays 0.0 in this form, because a primitive double cannot be null.
        this.type = type;
        this.potId = potId;
        this.log = log;
        this.batch = batch;
        this.oakIds = oakIds;
    }
}
