/*
 * Holds barrel-filling details for one batch in a msg/status envelope. Its DataBean names the
 * cellar, batch, variety, year, temperature and humidity, plus a list of barrel groups by brand,
 * size and count. Every field except the list is a String, including temp, humidity, spec and
 * count, so a caller must parse them before any arithmetic. All fields have getters and setters.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 装桶信息
 */
public class BarrelHandleResult {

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
         * Spelled workSpaceId with a capital S, while StoreBottlesListResult uses workspaceId; the
         * two fields are not interchangeable.
         */
        private String workSpaceId; // 酒窖id
        private String workSpaceName; // 酒窖
        private String batch; // 批次
        private String name; // 品种
        /**
         * A string, not a number, so compare or format it only after parsing, e.g.
         * Double.parseDouble("14.5").
         */
        private String temp; // 温度
        private String year; // 年份
        /**
         * A string like temp; parse before any comparison.
         */
        private String humidity; // 湿度
        /**
         * Null when the payload omits this key; check before iterating.
         */
        private List<ListBean> list; // 木桶

        public String getWorkSpaceId() {
            return workSpaceId;
        }

        public void setWorkSpaceId(String workSpaceId) {
            this.workSpaceId = workSpaceId;
        }

        public String getWorkSpaceName() {
            return workSpaceName;
        }

        public void setWorkSpaceName(String workSpaceName) {
            this.workSpaceName = workSpaceName;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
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
            private String brand; // 品牌
            /**
             * A string in liters; parsing both fields gives the row's volume, e.g. spec "225" with
             * count "4" makes 900 L.
             */
            private String spec; // 规格（L）
            /**
             * A string, so Integer.parseInt(count) is needed before summing barrels; a non-numeric
             * value makes it throw NumberFormatException.
             */
            private String count; // 数量

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
