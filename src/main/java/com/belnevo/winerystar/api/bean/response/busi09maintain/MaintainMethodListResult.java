/*
 * Holds the maintenance-method reply, where data wraps a single list of operation strings rather
 * than a list of objects.
 */
package com.belnevo.winerystar.api.bean.response.busi09maintain;

import java.util.List;

/**
 * 保养方式 api/v1/maintain/type-list
 */
public class MaintainMethodListResult {

    private String msg;
    private int status;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each entry is a plain String, and the list is null until set. Order and any duplicates
         * stay exactly as the list was stored.
         */
        private List<String> operation;

        public List<String> getOperation() {
            return operation;
        }

        public void setOperation(List<String> operation) {
            this.operation = operation;
        }
    }
}
