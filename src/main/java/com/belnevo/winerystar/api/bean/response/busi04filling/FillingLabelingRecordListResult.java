/*
 * Models one page of filling and labelling records in a single list, where each row's type string
 * says which of the two it is. All rows share one shape: variety, year, time, user, both batch
 * fields, workload, filled amount, worker count and a log, plus a client-side expanded flag. The
 * paging DataBean pairs the page's rows with the total page count. No logic runs here beyond
 * storing and returning values.
 */
package com.belnevo.winerystar.api.bean.response.busi04filling;

import java.util.List;

/**
 * 灌装/贴标记录（分页）
 */
public class FillingLabelingRecordListResult {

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
         * Only one page of rows is held. pageTotal gives the number of pages, so a caller can stop
         * loading once it has loaded that many pages.
         */
        private List<ListBean> list;
        private int pageTotal; // 总页数

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public static class ListBean {
            /**
             * type is text, so telling filling rows from labelling rows means comparing strings,
             * and a value other than the two listed matches neither.
             */
            private String type; // 灌装 / 贴标
            private String variety; // 品种
            /**
             * operTime is a raw long. Nothing here converts or formats it.
             */
            private long operTime;
            private String operUser;
            private String year;
            /**
             * Every row has both fillingBatch and labelingBatch, whatever its type, and either may
             * be null since nothing here requires them.
             */
            private String fillingBatch;
            private String labelingBatch;
            /**
             * workload, fillingNum and workersNum are doubles that read 0.0 if never set, so a
             * real zero cannot be told apart from a missing value.
             */
            private double workload; // 工作量
            private double fillingNum;
            /**
             * Because workersNum is a double, a per-worker figure divides two doubles. For
             * example, a workload of 120 over 4 workers gives 30.0. With 0 workers the result is
             * Infinity or NaN, not an exception.
             */
            private double workersNum; // 人数
            private String log;
            /**
             * expanded starts false on each new row, so all rows show collapsed until it is set.
             * Loading a fresh page creates new rows and so drops earlier expand choices.
             */
            private boolean expanded; // 客户端：是否展开

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVariety() {
                return variety;
            }

            public void setVariety(String variety) {
                this.variety = variety;
            }

            public long getOperTime() {
                return operTime;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public String getOperUser() {
                return operUser;
            }

            public void setOperUser(String operUser) {
                this.operUser = operUser;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getFillingBatch() {
                return fillingBatch;
            }

            public void setFillingBatch(String fillingBatch) {
                this.fillingBatch = fillingBatch;
            }

            public String getLabelingBatch() {
                return labelingBatch;
            }

            public void setLabelingBatch(String labelingBatch) {
                this.labelingBatch = labelingBatch;
            }

            public double getWorkload() {
                return workload;
            }

            public void setWorkload(double workload) {
                this.workload = workload;
            }

            public double getFillingNum() {
                return fillingNum;
            }

            public void setFillingNum(double fillingNum) {
                this.fillingNum = fillingNum;
            }

            public double getWorkersNum() {
                return workersNum;
            }

            public void setWorkersNum(double workersNum) {
                this.workersNum = workersNum;
            }

            public String getLog() {
                return log;
            }

            public void setLog(String log) {
                this.log = log;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }
        }
    }
}
