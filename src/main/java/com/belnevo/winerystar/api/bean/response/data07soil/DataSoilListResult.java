/*
 * Holds one page of soil analysis records: data wraps the row list together with a pageTotal
 * count, and each row pairs company and vineyard names with a conclusion text, a path string and
 * three long time values. No logic runs here; values pass through setters and getters untouched.
 * Object fields stay null and long and int fields stay 0 until set, so callers walk getData() and
 * then getList(), checking each for null.
 */
package com.belnevo.winerystar.api.bean.response.data07soil;

import java.util.List;

/**
 * 土壤分析记录 api/v1/data-soil/soil-list（分页）
 */
public class DataSoilListResult {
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
        private List<ListBean> list;
        /**
         * pageTotal is stored apart from list and is not tied to list.size(); a page of 10 rows
         * may carry any pageTotal, so counting rows says nothing about it.
         */
        private int pageTotal;

        /**
         * Returns the stored list reference, not a copy, so changes a caller makes to it show up
         * on this bean as well.
         */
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
             * operTime, sampleDate and analysisDate are long rather than int, so values past the
             * int range fit; a 0 here means either unset or stored as 0, and the two look the
             * same.
             */
            private long operTime;
            /**
             * conclusion is free text stored as given; nothing here limits its length or content.
             */
            private String conclusion;
            /**
             * path is a plain String; it is not resolved, opened or checked here.
             */
            private String path;
            private String companyName;
            private String vineyardName;
            private long sampleDate;
            private long analysisDate;

            public long getOperTime() {
                return operTime;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getVineyardName() {
                return vineyardName;
            }

            public void setVineyardName(String vineyardName) {
                this.vineyardName = vineyardName;
            }

            public long getSampleDate() {
                return sampleDate;
            }

            public void setSampleDate(long sampleDate) {
                this.sampleDate = sampleDate;
            }

            public long getAnalysisDate() {
                return analysisDate;
            }

            public void setAnalysisDate(long analysisDate) {
                this.analysisDate = analysisDate;
            }
        }
    }
}
