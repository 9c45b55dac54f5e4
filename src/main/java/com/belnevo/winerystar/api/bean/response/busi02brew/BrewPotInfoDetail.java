/*
 * Describes one fermentation tank inside a msg/status envelope: the fermentation id, its batch
 * numbers, the chain of tanks it passed through, test results and the auxiliary materials added.
 * potCodes arrives as one comma-joined string rather than a list, so a caller splits it to get
 * each tank, while batch is already a list. Every value is read-only once parsed.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 酿造 - 发酵罐详情 (批次号, 倒罐记录, 辅料与化验结果)
 */
public class BrewPotInfoDetail {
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
         * 发酵id
         */
        private String fermentorId;
        /**
         * 批次号
         */
        private List<String> batch;
        /**
         * 倒罐经过的罐编号, 逗号分隔, 如 "3,7,12"
         */
        private String potCodes;
        /**
         * Pairs of test indicator and result, both kept as strings; the list is null when the
         * payload omits it.
         */
        private List<TestDataBean> testData;
        /**
         * Auxiliary materials; category tells the kind of each entry, and dosage stays a string
         * here, unlike the double dosage in BrewProcessListResult.
         */
        private List<OtherAccessBean> otherAccess;

        public DataBean() {
        }

        public String getFermentorId() {
            return fermentorId;
        }

        public List<String> getBatch() {
            return batch;
        }

        /**
         * Split on commas for the individual tanks: "3,7,12".split(",") yields three codes in the
         * order they appear.
         */
        public String getPotCodes() {
            return potCodes;
        }

        public List<TestDataBean> getTestData() {
            return testData;
        }

        public List<OtherAccessBean> getOtherAccess() {
            return otherAccess;
        }

        public static class TestDataBean {
            /**
             * 化验指标
             */
            private String testInde;
            /**
             * 化验结果
             */
            private String testResult;

            public TestDataBean() {
            }

            public String getTestInde() {
                return testInde;
            }

            public String getTestResult() {
                return testResult;
            }
        }

        public static class OtherAccessBean {
            /**
             * 辅料类型: SO2, 果胶酶, 酵母 或其他
             */
            private String category;
            private String name;
            /**
             * A string, so it must be parsed before any sum, and it is read together with unit.
             */
            private String dosage;
            private String unit;

            public OtherAccessBean() {
            }

            public String getCategory() {
                return category;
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
