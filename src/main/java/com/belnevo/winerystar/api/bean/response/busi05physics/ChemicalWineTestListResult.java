/*
 * Models a paged wine test record list. The outer result gives msg and status, DataBean carries
 * one page as a list of ListBean records plus a pageTotal count, and each ListBean nests a list of
 * FieldListBean name/result/unit triples. Each record holds potCode, a time, a user, variety and
 * currentState as strings, plus one double num, a log string and its field list. Values are
 * reached by walking getData, getList and getFieldList, each of which may be null since no field
 * gets a default object. Accessors do no checks or copies.
 */
package com.belnevo.winerystar.api.bean.response.busi05physics;

import java.util.List;

/**
 * 葡萄酒化验记录列表 api/v1/chemical/wine-test-list
 */
public class ChemicalWineTestListResult {

    private String msg;
    private int status;
    /**
     * One DataBean wraps the page, so records sit under getData().getList() rather than directly
     * under the result.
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
            private String potCode;
            private String operTime;
            private String userName;
            private String variety;
            /**
             * currentState is free text here, and this class enforces no set of allowed values.
             */
            private String currentState;
            /**
             * num is a double that defaults to 0.0, so an unset value and a real zero look alike.
             */
            private double num;
            private String log;
            private List<FieldListBean> fieldList;
            /**
             * expanded starts false and changes only through setExpanded. Nothing else here reads
             * it.
             */
            private boolean expanded;

            public String getPotCode() {
                return potCode;
            }

            public void setPotCode(String potCode) {
                this.potCode = potCode;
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

            public String getVariety() {
                return variety;
            }

            public void setVariety(String variety) {
                this.variety = variety;
            }

            public String getCurrentState() {
                return currentState;
            }

            public void setCurrentState(String currentState) {
                this.currentState = currentState;
            }

            public double getNum() {
                return num;
            }

            public void setNum(double num) {
                this.num = num;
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

            /**
             * Stores the given list reference as is, so later changes to that list show through
             * getFieldList.
             */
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
                 * testResult is a string, not a number, so callers must parse it before any
                 * arithmetic.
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
