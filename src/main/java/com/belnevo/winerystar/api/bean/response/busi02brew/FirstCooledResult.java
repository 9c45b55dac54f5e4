/*
 * Returns the fixed values of the first passive cooling round in a msg/status envelope. Callers
 * check getData() for null before reading the temperatures, since data is only set when the
 * payload includes it.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

/**
 * 首轮被动降温的固定值 (data 为空表示还没有首轮记录)
 */
public class FirstCooledResult {
    private String msg;
    private int status;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string id, null when not sent; the two temperatures default to 0.0 when absent.
         */
        private String coolingId;
        /**
         * 品温
         */
        private double productTemp;
        /**
         * 要求冷冻温度
         */
        private double requireTemp;

        public DataBean() {
        }

        public String getCoolingId() {
            return coolingId;
        }

        public double getProductTemp() {
            return productTemp;
        }

        public double getRequireTemp() {
            return requireTemp;
        }
    }
}
