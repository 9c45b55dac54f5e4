/*
 * Lists storage tanks for barrel filling as a msg/status envelope whose data is a list of
 * DataBean. Each entry gives the tank id, its code and a volume in tons, and every field has a
 * getter and a setter.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 装桶：储酒罐列表
 */
public class BarrelHandlePotList {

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
         * Named potId here, while PotChangeBean and PotEndBean name their tank id plain id; the
         * field names do not match across these beans.
         */
        private String potId;
        private String code; // 罐号
        /**
         * A double that defaults to 0.0 when absent; its note allows two readings, current stock
         * or remaining capacity.
         */
        private double volume; // 当前储量/剩余容量（吨）

        public String getPotId() {
            return potId;
        }

        public void setPotId(String potId) {
            this.potId = potId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }
    }
}
