/*
 * Wraps the barrel-filling batch list: a msg/status envelope whose data is a plain list of
 * DataBean, each holding one batch string. Unlike the paged results there is no pageTotal, and
 * every field has a setter.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 装桶批次列表
 */
public class BarrelBatchList {

    private String msg;
    private int status;
    /**
     * Null when the payload omits this key; check before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Compare batch strings with equals, not ==.
         */
        private String batch; // 批次

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }
    }
}
