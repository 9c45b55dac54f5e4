/*
 * Holds the list of tanks that can receive wine during a transfer, each with an id, a code and its
 * remaining capacity. The list arrives as the envelope's data and is stored without copying or
 * checks.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 倒罐目标罐列表
 */
public class StoreInvertPotListResult {

    private String msg;
    private int status;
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
        private String id;
        private String code; // 罐号
        /**
         * capacity is a double in tons, so an amount can be compared with it directly; for
         * example, 2.5 fits a tank reporting 3.0. It reads 0.0 if never set.
         */
        private double capacity; // 剩余容量（吨）

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getCapacity() {
            return capacity;
        }

        public void setCapacity(double capacity) {
            this.capacity = capacity;
        }
    }
}
