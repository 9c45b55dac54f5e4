/*
 * Describes one wine tank in detail: batch numbers, stored amount, liquid level, start time, past
 * transfer tank codes and a list of test results. The envelope holds this single DataBean, not a
 * list. Values are kept as received. Amount and level are text, and the transfer history is one
 * joined string rather than a list.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 原酒罐详情
 */
public class StorePotInfoDetail {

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
         * batch is a list, so more than one batch number can be reported for a tank. It stays
         * null, not empty, if never set.
         */
        private List<String> batch; // 批次号
        private String volume; // 储量（吨）
        private String level; // 液位
        /**
         * time is a raw long. Nothing here converts it, and it reads 0 if never set.
         */
        private long time; // 开始时间
        /**
         * A caller that wants the individual codes must split this string on commas itself; for
         * example, "A1,B2" gives A1 and B2. A null value needs guarding before the split.
         */
        private String potCodes; // 转罐记录，逗号分隔
        private List<TestDataBean> testData; // 检验记录

        public List<String> getBatch() {
            return batch;
        }

        public void setBatch(List<String> batch) {
            this.batch = batch;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getPotCodes() {
            return potCodes;
        }

        public void setPotCodes(String potCodes) {
            this.potCodes = potCodes;
        }

        public List<TestDataBean> getTestData() {
            return testData;
        }

        public void setTestData(List<TestDataBean> testData) {
            this.testData = testData;
        }

        /**
         * Each test row keeps the indicator, result and unit as separate strings, so a display
         * joins result and unit itself; for example, result "3.2" with unit "g/L" shows as 3.2
         * g/L.
         */
        public static class TestDataBean {
            private String testInde; // 检验指标
            private String testResult; // 结果
            private String unit; // 单位

            public String getTestInde() {
                return testInde;
            }

            public void setTestInde(String testInde) {
                this.testInde = testInde;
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
