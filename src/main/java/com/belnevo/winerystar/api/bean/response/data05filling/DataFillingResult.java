/*
 * Holds the filling and labeling figures of one reply as two sibling beans under a data wrapper,
 * next to the msg text and int status that each result class in this document also carries.
 * Nothing is computed: each setter stores its argument and each getter hands it back unchanged. A
 * consumer reads getData().getFilling() or getData().getLabeling() and must check each step for
 * null, because unset object fields stay null and unset int fields stay 0.
 */
package com.belnevo.winerystar.api.bean.response.data05filling;

/**
 * 灌装和贴标数据 api/v1/data-filling/filling
 */
public class DataFillingResult {
    private String msg;
    /**
     * status is a primitive int, so a reply without it reads as 0 and cannot be told apart from a
     * real 0.
     */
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

    /**
     * filling and labeling are independent fields, so either one can be null while the other is
     * set.
     */
    public static class DataBean {
        private FillingBean filling;
        private LabelingBean labeling;

        public FillingBean getFilling() {
            return filling;
        }

        public void setFilling(FillingBean filling) {
            this.filling = filling;
        }

        public LabelingBean getLabeling() {
            return labeling;
        }

        public void setLabeling(LabelingBean labeling) {
            this.labeling = labeling;
        }

        public static class FillingBean {
            /**
             * workload is text while fillingNum and workersNum are ints, so only the counts can be
             * used in arithmetic directly; workload must be parsed by the caller first.
             */
            private String workload;
            private int fillingNum;
            private int workersNum;

            public String getWorkload() {
                return workload;
            }

            public void setWorkload(String workload) {
                this.workload = workload;
            }

            public int getFillingNum() {
                return fillingNum;
            }

            public void setFillingNum(int fillingNum) {
                this.fillingNum = fillingNum;
            }

            public int getWorkersNum() {
                return workersNum;
            }

            public void setWorkersNum(int workersNum) {
                this.workersNum = workersNum;
            }
        }

        /**
         * Same shape as FillingBean but with labelingNum in place of fillingNum, and a separate
         * type, so one cannot be passed where the other is expected.
         */
        public static class LabelingBean {
            private String workload;
            private int labelingNum;
            private int workersNum;

            public String getWorkload() {
                return workload;
            }

            public void setWorkload(String workload) {
                this.workload = workload;
            }

            public int getLabelingNum() {
                return labelingNum;
            }

            public void setLabelingNum(int labelingNum) {
                this.labelingNum = labelingNum;
            }

            public int getWorkersNum() {
                return workersNum;
            }

            public void setWorkersNum(int workersNum) {
                this.workersNum = workersNum;
            }
        }
    }
}
