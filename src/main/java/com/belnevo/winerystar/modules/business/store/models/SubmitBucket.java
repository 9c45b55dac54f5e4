/*
 * Request data for a bucket-filling submission: the storage, a quantity, the workspace, a batch
 * and oak ids. They are held as plain mutable fields with no checks.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 装桶
 */

public class SubmitBucket {

    private String storageId;
    /**
     * A double, so fractional quantities can be sent.
     */
    private double num;
    private String workspaceId;
    private String batch;
    /**
     * A single String rather than a list; this class sets no separator format.
     */
    private String oakIds;

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getOakIds() {
        return oakIds;
    }

    public void setOakIds(String oakIds) {
        this.oakIds = oakIds;
    }
}
