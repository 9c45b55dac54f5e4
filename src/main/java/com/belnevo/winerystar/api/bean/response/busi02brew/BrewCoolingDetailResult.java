/*
 * Carries the detail of one cooling record in a msg/status envelope. DataBean holds the tank's
 * variety, year, volume and temperatures plus a list of readings. Each ListBean reading has fields
 * for both cooling modes: a caller reads importTemp and exportTemp for passive cooling and
 * productTemp for active cooling, and ignores the rest. Fields the payload does not send stay at
 * 0.0 for doubles and 0 for longs, so a zero can mean "not sent" as well as a real reading.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 降温记录详情 (被动降温/主动降温), 酿造与储酒共用
 */
public class BrewCoolingDetailResult {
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
         * 品种
         */
        private String name;
        /**
         * Year is kept as a string exactly as the server sends it, so comparing it with a number
         * needs parsing first.
         */
        private String year;
        /**
         * 容量(吨)
         */
        private double volume;
        /**
         * 品温
         */
        private double productTemp;
        /**
         * 要求冷冻温度
         */
        private double requireTemp;
        /**
         * Each reading's productTemp is a separate field from the DataBean-level productTemp above
         * it. The list itself is null when the payload omits it.
         */
        private List<ListBean> list;

        public DataBean() {
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public double getVolume() {
            return volume;
        }

        public double getProductTemp() {
            return productTemp;
        }

        public double getRequireTemp() {
            return requireTemp;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * 进口温度 (被动降温)
             */
            private double importTemp;
            /**
             * 出口温度 (被动降温)
             */
            private double exportTemp;
            /**
             * The time fields default to 0 when absent, so a reading in one cooling mode may leave
             * some of them at 0.
             */
            private long time;
            /**
             * 品温 (主动降温)
             */
            private double productTemp;
            /**
             * startTime and endTime are separate longs with no check that endTime follows
             * startTime.
             */
            private long startTime;
            private long endTime;

            public ListBean() {
            }

            public double getImportTemp() {
                return importTemp;
            }

            public double getExportTemp() {
                return exportTemp;
            }

            public long getTime() {
                return time;
            }

            public double getProductTemp() {
                return productTemp;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
