/*
 * Carries the temperature and gravity readings of one tank in a msg/status envelope: DataBean
 * names the tank, year and variety, and its list holds the readings. A ListBean uses the same
 * long, double and int types for time, temp and proportion as BrewTrackingList, so each reading
 * can be copied into one for the curve screen; the log field has no counterpart there.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 酿造追踪 - 某罐的温度/比重记录
 */
public class BrewTrackingListResult {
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
         * 罐编号
         */
        private String code;
        /**
         * Year is a string as sent; parse it before numeric comparison.
         */
        private String year;
        /**
         * 品种
         */
        private String name;
        /**
         * Null when the payload omits this key; check before iterating.
         */
        private List<ListBean> list;

        public DataBean() {
        }

        public String getCode() {
            return code;
        }

        public String getYear() {
            return year;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Defaults to 0 when absent, so a 0 may mean the key was missing.
             */
            private long time;
            /**
             * 温度
             */
            private double temp;
            /**
             * 比重
             */
            private int proportion;
            /**
             * 过程日志
             */
            private String log;

            public ListBean() {
            }

            public long getTime() {
                return time;
            }

            public double getTemp() {
                return temp;
            }

            public int getProportion() {
                return proportion;
            }

            public String getLog() {
                return log;
            }
        }
    }
}
