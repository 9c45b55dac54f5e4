/*
 * Response for one page of farm-work records: msg and status, then a data object holding that
 * page's list and pageTotal. Each list entry gives a date, the plot, its operations, the operator,
 * a log, whether the work was outsourced, the number of workers and the outsourced cost. Each
 * entry also has a client-side expanded flag. Apart from setExpanded, every member is a getter, so
 * the other fields get values only from deserialization.
 */
package com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord;

import java.util.List;

/**
 * 农事记录列表 (分页) api/v1/plant/farm-list
 */
public class FarmRecordListResult {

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
        /**
         * Stays 0 if the response omits the key.
         */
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
             * False on each newly deserialized entry; setExpanded changes it for display, and a
             * reloaded page brings new entries that start false again.
             */
            private boolean expanded;//列表中是否展开（客户端使用）
            private List<FarmRelListBean> farmRelList;//农事操作
            private long date;
            private String operUser;//操作人
            private String massifName;//地块
            private String log;//日志
            /**
             * 是否外包：0 自用劳力，1 外包
             */
            private int isOutsource;
            /**
             * A String, while outsourcedCost below is a double, so the worker count must be parsed
             * before any arithmetic.
             */
            private String workersNum;//用工人数
            private double outsourcedCost;//外包费用

            public ListBean() {
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public List<FarmRelListBean> getFarmRelList() {
                return farmRelList;
            }

            public long getDate() {
                return date;
            }

            public String getOperUser() {
                return operUser;
            }

            public String getMassifName() {
                return massifName;
            }

            public String getLog() {
                return log;
            }

            public int getIsOutsource() {
                return isOutsource;
            }

            public String getWorkersNum() {
                return workersNum;
            }

            public double getOutsourcedCost() {
                return outsourcedCost;
            }

            public static class FarmRelListBean {
                private String data;//农事操作名称

                public FarmRelListBean() {
                }

                public String getData() {
                    return data;
                }
            }
        }
    }
}
