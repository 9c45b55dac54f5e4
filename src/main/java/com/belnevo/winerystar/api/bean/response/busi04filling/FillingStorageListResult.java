/*
 * Lists the batches that can be filled. Each has the tank it sits in, its filling batch number,
 * its variety as both id and name, the year and the available amount. The list is the envelope's
 * data and is kept exactly as set.
 */
package com.belnevo.winerystar.api.bean.response.busi04filling;

import java.util.List;

/**
 * 灌装：可灌装的批次
 */
public class FillingStorageListResult {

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
        /**
         * potId and fillingBatch are separate strings. The same tank id can appear on more than
         * one row, and nothing here prevents it.
         */
        private String potId;
        private String fillingBatch;
        /**
         * variety holds the id and varietyName the display text. They are set separately, and
         * nothing keeps them in step.
         */
        private String variety; // 品种id
        private String varietyName;
        private String year;
        /**
         * fillingNum is a double in tons that reads 0.0 if never set. An amount can be compared
         * with it directly; for example, 1.2 fits within 1.5.
         */
        private double fillingNum; // 吨

        public String getPotId() {
            return potId;
        }

        public void setPotId(String potId) {
            this.potId = potId;
        }

        public String getFillingBatch() {
            return fillingBatch;
        }

        public void setFillingBatch(String fillingBatch) {
            this.fillingBatch = fillingBatch;
        }

        public String getVariety() {
            return variety;
        }

        public void setVariety(String variety) {
            this.variety = variety;
        }

        public String getVarietyName() {
            return varietyName;
        }

        public void setVarietyName(String varietyName) {
            this.varietyName = varietyName;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public double getFillingNum() {
            return fillingNum;
        }

        public void setFillingNum(double fillingNum) {
            this.fillingNum = fillingNum;
        }
    }
}
