/*
 * Models a paged soil test record list. The outer result gives msg and status, DataBean holds one
 * page as a list of ListBean records plus a pageTotal count, and each ListBean nests its own list
 * of FieldListBean name/result/unit triples. Each record holds vineyardName, massifName, a time, a
 * user, an int depth, two double readings (organicMatter and nitrogen), a log string and its field
 * list. Reaching a value means walking getData, getList and getFieldList, and any of these may be
 * null because no field gets a default object. Accessors store and return fields directly.
 */
package com.belnevo.winerystar.api.bean.response.busi05physics;

import java.util.List;

/**
 * 土壤化验记录列表 api/v1/chemical/soil-test-list
 */
public class ChemicalSoilTestListResult {

    private String msg;
    private int status;
    /**
     * data is one DataBean rather than a list, so a caller must null-check it before calling
     * getList.
     */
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
         * pageTotal reads 0 when never set, the same as an explicit zero.
         */
        private int pageTotal;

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
            private String vineyardName;
            private String massifName;
            private String operTime;
            private String userName;
            /**
             * depth is an int, so it cannot hold a fractional value. When unset it reads 0.
             */
            private int depth;
            /**
             * organicMatter and nitrogen are doubles that default to 0.0, so a missing reading and
             * a true zero cannot be told apart.
             */
            private double organicMatter;
            private double nitrogen;
            private String log;
            /**
             * fieldList may be null or empty, and both cases must be handled before iterating.
             */
            private List<FieldListBean> fieldList;
            /**
             * expanded starts false and changes only through setExpanded. No other member in this
             * file reads it.
             */
            private boolean expanded;

            public String getVineyardName() {
                return vineyardName;
            }

            public void setVineyardName(String vineyardName) {
                this.vineyardName = vineyardName;
            }

            public String getMassifName() {
                return massifName;
            }

            public void setMassifName(String massifName) {
                this.massifName = massifName;
            }

            public String getOperTime() {
                return operTime;
            }

            public void setOperTime(String operTime) {
                this.operTime = operTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getDepth() {
                return depth;
            }

            public void setDepth(int depth) {
                this.depth = depth;
            }

            public double getOrganicMatter() {
                return organicMatter;
            }

            public void setOrganicMatter(double organicMatter) {
                this.organicMatter = organicMatter;
            }

            public double getNitrogen() {
                return nitrogen;
            }

            public void setNitrogen(double nitrogen) {
                this.nitrogen = nitrogen;
            }

            public String getLog() {
                return log;
            }

            public void setLog(String log) {
                this.log = log;
            }

            public List<FieldListBean> getFieldList() {
                return fieldList;
            }

            public void setFieldList(List<FieldListBean> fieldList) {
                this.fieldList = fieldList;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public static class FieldListBean {
                private String name;
                /**
                 * testResult is held as text, so any numeric use requires parsing it first.
                 */
                private String testResult;
                private String unit;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTestResult() {
                    return testResult;
                }

                public void setTestResult(String testResult) {
                    this.testResult = testResult;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }
            }
        }
    }
}
