/*
 * Holds the batch-number reply, where data is a single String rather than a list or an object.
 */
package com.belnevo.winerystar.api.bean.response.common;

/**
 * 批次号 api/v1/common/batch-number：data 为新批次号
 */
public class CommonBatchNumberResult {

    private String msg;
    private int status;
    /**
     * The value is null until set, so callers should check it before using it as a batch number.
     */
    private String data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
