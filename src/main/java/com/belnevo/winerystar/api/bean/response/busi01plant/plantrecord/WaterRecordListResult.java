/*
 * Models one page of water and fertilizer records: a msg/status envelope wraps a DataBean holding
 * the rows and a paging total. Each row also nests its own list of fertilizer entries. Only the
 * per-row expanded flag has a setter; everything else is read-only once parsed. Dosage and unit
 * are both kept as strings, so any arithmetic on amounts needs parsing by the caller.
 */
package com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord;

import java.util.List;

/**
 * 水肥记录列表 (分页) api/v1/plant/water-list
 */
public class WaterRecordListResult {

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
         * Null when the payload omits this key; check before iterating.
         */
        private List<ListBean> list;
        private int pageTotal;

        public DataBean() {
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public static class ListBean {
            /**
             * False by default on each parsed row, so the list starts collapsed until
             * setExpanded(true) is called.
             */
            private boolean expanded;//列表中是否展开（客户端使用）
            /**
             * Defaults to 0 when the payload omits it.
             */
            private long operTime;
            private String operUser;//操作人
            private String weather;//天气
            private String massifName;//地块
            /**
             * Null when the payload omits this key, so a row with no fertilizer entries needs a
             * null check before it is iterated.
             */
            private List<WaterFertilizerRelListBean> waterFertilizerRelList;//使用的肥料

            public ListBean() {
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public long getOperTime() {
                return operTime;
            }

            public String getOperUser() {
                return operUser;
            }

            public String getWeather() {
                return weather;
            }

            public String getMassifName() {
                return massifName;
            }

            public List<WaterFertilizerRelListBean> getWaterFertilizerRelList() {
                return waterFertilizerRelList;
            }

            public static class WaterFertilizerRelListBean {
                private String typeName;//水肥种类
                private String name;//肥料名称
                /**
                 * Kept as a string, not a number, so a value such as "2.5" arrives unchanged and
                 * must be parsed with the unit before any arithmetic.
                 */
                private String dosage;//用量
                private String unit;//单位

                public WaterFertilizerRelListBean() {
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getName() {
                    return name;
                }

                public String getDosage() {
                    return dosage;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
