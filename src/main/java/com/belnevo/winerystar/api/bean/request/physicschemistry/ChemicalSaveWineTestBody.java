/*
 * Request body for a wine test whose subject is chosen by type and identified by relId. It also
 * carries a numeric sample amount, a log and per-item results, each behind a plain getter and
 * setter.
 */
package com.belnevo.winerystar.api.bean.request.physicschemistry;

import java.util.List;

/**
 * 保存葡萄酒化验 api/v1/chemical/save-wine-test; type 1 发酵罐, 2 储酒罐, 3 橡木桶批次
 */
public class ChemicalSaveWineTestBody {

    /**
     * An unset type reads 0, which is outside the three documented codes.
     */
    private int type;
    /**
     * Its meaning follows type: the same string is read as a fermentation tank, storage tank or
     * oak-barrel batch id for type 1, 2 or 3, so the two must be set together.
     */
    private String relId;
    private double num;
    private String log;
    private List<TestRelListBean> testRelList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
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

    public List<TestRelListBean> getTestRelList() {
        return testRelList;
    }

    public void setTestRelList(List<TestRelListBean> testRelList) {
        this.testRelList = testRelList;
    }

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
