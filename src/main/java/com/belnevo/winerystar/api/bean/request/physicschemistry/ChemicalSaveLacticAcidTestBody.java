/*
 * Request body for a lactic-acid test on a fermentation: a numeric sample amount, a lactic-acid
 * reading, a log and a list of per-item results, each field behind a plain getter and setter.
 */
package com.belnevo.winerystar.api.bean.request.physicschemistry;

import java.util.List;

/**
 * 保存乳酸化验 api/v1/chemical/save-lactic-acid-test
 */
public class ChemicalSaveLacticAcidTestBody {

    private String fermentorId;
    private double num;
    /**
     * A primitive double, so the reading cannot be absent and reads 0.0 until it is set.
     */
    private double lacticAcid;
    private String log;
    private List<TestRelListBean> testRelList;

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public double getLacticAcid() {
        return lacticAcid;
    }

    public void setLacticAcid(double lacticAcid) {
        this.lacticAcid = lacticAcid;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public List<TestRelListBean> getTestRelList() {
        return testRelList;
    }

    public void setTestRelList(List<TestRelListBean> testRelList) {
        this.testRelList = testRelList;
    }

    /**
     * Separate from the nested classes of the same name in the other test bodies, so a grape-test
     * entry must be copied field by field to be used here.
     */
    public static class TestRelListBean {
        private String testInde;//化验项id
        private String testResult;//化验结果
        private String unit;//单位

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
