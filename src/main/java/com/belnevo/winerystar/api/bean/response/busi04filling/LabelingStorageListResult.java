/*
 * Lists filling batches for labelling, each keyed by its filling record id. Each entry also
 * carries the batch number, variety name, year and count of unlabelled bottles. The list is the
 * envelope's data and is stored without copying or checks.
 */
package com.belnevo.winerystar.api.bean.response.busi04filling;

import java.util.List;

/**
 * 贴标：灌装批次
 */
public class LabelingStorageListResult {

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
         * This id is held apart from fillingBatch, so selecting a row by id and showing it by
         * batch number use two different fields.
         */
        private String id; // 灌装记录id
        private String fillingBatch;
        private String varietyName;
        private String year;
        /**
         * noLabelingNum is a double although it counts bottles, so compare it as a number. For
         * example, 200.0 leaves room to label 150 but not 250. It reads 0.0 if never set.
         */
        private double noLabelingNum; // 未贴标瓶数

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFillingBatch() {
            return fillingBatch;
        }

        public void setFillingBatch(String fillingBatch) {
            this.fillingBatch = fillingBatch;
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

        public double getNoLabelingNum() {
            return noLabelingNum;
        }

        public void setNoLabelingNum(double noLabelingNum) {
            this.noLabelingNum = noLabelingNum;
        }
    }
}
