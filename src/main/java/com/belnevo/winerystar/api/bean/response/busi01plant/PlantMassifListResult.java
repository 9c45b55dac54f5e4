/*
 * Response for the plot list: a message, a status code and a list of plot entries. The nested
 * DataBean has no getters, so its fields are set only by deserialization.
 */
package com.belnevo.winerystar.api.bean.response.busi01plant;

import java.util.List;

/**
 * 地块列表 api/v1/plant/massif-list
 */
public class PlantMassifListResult {

    private String msg;
    private int status;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String massifId;
        private String massifCode;
        private String massifName;
        private String massifArea;
        private double area;
        /**
         * Rows planted, to be read against totalLineNum, for example 12 of 40; DataBean exposes
         * neither through a getter.
         */
        private int lineNum;//已种植行数
        private int totalLineNum;
        private String year;
        private String varietyName;
        private String temperature;
        private String humidity;

        public DataBean() {
        }
    }
}
