/*
 * Response for one page of pest-control records, laid out like the farm-record page: msg and
 * status around a data object with the page's list and pageTotal. Each entry records one treatment
 * on a plot with its aim, time, operator, weather and log, the targets treated and the drugs used,
 * plus a client-side expanded flag. Apart from setExpanded, every member is a getter, so values
 * come only from deserialization.
 */
package com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord;

import java.util.List;

/**
 * 病虫害记录列表 (分页) api/v1/plant/pest-list
 */
public class PestRecordListResult {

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
             * False on each new entry; only setExpanded changes it.
             */
            private boolean expanded;//列表中是否展开（客户端使用）
            private String aimName;//用药目的
            /**
             * A primitive long, so it reads 0 when the response lacks it.
             */
            private long operTime;
            private String operUser;//操作人
            private String weather;//天气
            private String massifName;//地块
            private String log;//日志
            /**
             * Gson leaves either list null when the response omits it, so check before iterating.
             */
            private List<PestObjRelListBean> pestObjRelList;//防治对象
            private List<PestDrugRelListBean> pestDrugRelList;//使用药品

            public ListBean() {
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public String getAimName() {
                return aimName;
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

            public String getLog() {
                return log;
            }

            public List<PestObjRelListBean> getPestObjRelList() {
                return pestObjRelList;
            }

            public List<PestDrugRelListBean> getPestDrugRelList() {
                return pestDrugRelList;
            }

            public static class PestObjRelListBean {
                /**
                 * One treated target per entry, held as a single string.
                 */
                private String obj;

                public PestObjRelListBean() {
                }

                public String getObj() {
                    return obj;
                }
            }

            public static class PestDrugRelListBean {
                private String name;//药品名称
                /**
                 * The amount is text, so it must be parsed before any arithmetic; the unit is kept
                 * in its own field.
                 */
                private String total;//用量
                private String unit;
                private String remarks;
                /**
                 * Several picture addresses in one string joined by '|'; for example, two images
                 * give "a|b". String.split takes a regular expression, so the bar must be escaped
                 * to split on it.
                 */
                private String pictureUrl;//图片地址，以 | 分隔

                public PestDrugRelListBean() {
                }

                public String getName() {
                    return name;
                }

                public String getTotal() {
                    return total;
                }

                public String getUnit() {
                    return unit;
                }

                public String getRemarks() {
                    return remarks;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }
            }
        }
    }
}
