/*
 * Holds one page of harvest records as a msg/status envelope wrapping a DataBean, which carries
 * the rows and a paging total. Every field except a row's expanded flag has only a getter, so
 * values are set when the response is parsed and are read-only afterwards. Expanded is the one
 * piece of state a list screen may change on a row.
 */
package com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord;

import java.util.List;

/**
 * 采摘记录列表 (分页) api/v1/plant/pick-list
 */
public class PickRecordListResult {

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
         * Null when the payload leaves out the list key, so check it before iterating.
         */
        private List<ListBean> list;
        /**
         * Defaults to 0 when the payload leaves it out; it is stored apart from list and is not
         * derived from its size.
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
             * A primitive boolean, so it is false on every parsed row unless the payload sets it;
             * rows start collapsed until setExpanded(true) is called.
             */
            private boolean expanded;//列表中是否展开（客户端使用）
            private String batch;//采摘批次号
            /**
             * Defaults to 0 when absent, so a 0 may mean the key was missing rather than a real
             * time.
             */
            private long operTime;
            private String operUser;//操作人
            private String massifName;//地块
            /**
             * Defaults to 0.0 when absent; a double, so fractional tonnages such as 1.25 keep
             * their decimals.
             */
            private double total;//采摘总量（吨）
            private int num;//用工人数
            private String modeName;//采摘方式
            private String log;//日志

            public ListBean() {
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public String getBatch() {
                return batch;
            }

            public long getOperTime() {
                return operTime;
            }

            public String getOperUser() {
                return operUser;
            }

            public String getMassifName() {
                return massifName;
            }

            public double getTotal() {
                return total;
            }

            public int getNum() {
                return num;
            }

            public String getModeName() {
                return modeName;
            }

            public String getLog() {
                return log;
            }
        }
    }
}
