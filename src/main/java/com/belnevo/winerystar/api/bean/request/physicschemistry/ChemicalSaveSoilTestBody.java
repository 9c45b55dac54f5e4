/*
 * Request body for a soil test on a vineyard plot: vineyard and massif ids, sampling depth,
 * organic matter and nitrogen values, a log and per-item results. Depth, organic matter and
 * nitrogen are primitives, so they default to 0 or 0.0 and are always present. The string ids, the
 * log and the list stay null until they are set.
 */
package com.belnevo.winerystar.api.bean.request.physicschemistry;

import java.util.List;

/**
 * 保存土壤化验 api/v1/chemical/save-soil-test
 */
public class ChemicalSaveSoilTestBody {

    private String vineyardId;
    private String massifId;
    /**
     * A whole number, so it cannot hold a fraction; for example, 30.5 has to become 30 or 31
     * before setDepth.
     */
    private int depth;
    private double organicMatter;
    private double nitrogen;
    private String log;
    private List<TestRelListBean> testRelList;

    public String getVineyardId() {
        return vineyardId;
    }

    public void setVineyardId(String vineyardId) {
        this.vineyardId = vineyardId;
    }

    public String getMassifId() {
        return massifId;
    }

    public void setMassifId(String massifId) {
        this.massifId = massifId;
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

    public List<TestRelListBean> getTestRelList() {
        return testRelList;
    }

    public void setTestRelList(List<TestRelListBean> testRelList) {
        this.testRelList = testRelList;
    }

    /**
     * Each entry pairs a test-item id with its result and unit, all three held as strings.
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
