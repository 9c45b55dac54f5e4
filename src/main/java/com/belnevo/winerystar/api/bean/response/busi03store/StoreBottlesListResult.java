/*
 * Holds the bottled stock of one cellar in a msg/status envelope. Its DataBean gives the cellar
 * id, name, temperature and humidity, plus a list of stock rows by variety, year, date, bottle
 * count and batch. Temperature, humidity and bottleNum are strings while time is a long, so counts
 * need parsing before totals. Every field has a getter and a setter.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 瓶装库存
 */
public class StoreBottlesListResult {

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
         * Spelled workspaceId in lower case, unlike workSpaceId in BarrelHandleResult; the two
         * fields are not interchangeable.
         */
        private String workspaceId; // 酒窖id
        private String workspaceName; // 酒窖
        /**
         * Strings, so parse them before any numeric comparison.
         */
        private String temp; // 温度
        private String humidity; // 湿度
        /**
         * Null when the payload omits this key; check before iterating.
         */
        private List<ListBean> list; // 库存

        public String getWorkspaceId() {
            return workspaceId;
        }

        public void setWorkspaceId(String workspaceId) {
            this.workspaceId = workspaceId;
        }

        public String getWorkspaceName() {
            return workspaceName;
        }

        public void setWorkspaceName(String workspaceName) {
            this.workspaceName = workspaceName;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name; // 品种
            private String year; // 年份
            /**
             * A long that defaults to 0 when absent, so a 0 may mean the key was missing.
             */
            private long time; // 日期
            /**
             * A string, so summing stock means parsing each value, e.g. "12" and "30" give 42; a
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            private String bottleNum; // 瓶数
            /**
             * Compare batch strings with equals, not ==.
             */
            private String batch; // 批次

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getBottleNum() {
                return bottleNum;
            }

            public void setBottleNum(String bottleNum) {
                this.bottleNum = bottleNum;
            }

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }
        }
    }
}
