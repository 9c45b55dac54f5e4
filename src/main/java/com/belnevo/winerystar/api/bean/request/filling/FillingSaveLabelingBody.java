/*
 * Request body for a labeling and boxing record. It carries a filling-info id and a filling batch
 * alongside its own labeling batch, plus label count, workers, wastage, workload and a log. Each
 * field sits behind a plain getter and setter.
 */
package com.belnevo.winerystar.api.bean.request.filling;

/**
 * 贴标装箱登记
 */
public class FillingSaveLabelingBody {

    private String fillingInfoId;
    private String labelingBatch;
    /**
     * Spelled with a capital B, unlike the filling body's fillingbatch, so the two JSON keys
     * differ under Gson's default naming.
     */
    private String fillingBatch;
    /**
     * The counts here are ints, so fractional amounts cannot be held.
     */
    private int labelingNum;
    private int workersNum;
    private int wastage; // 损耗
    private int workload;
    private String log;

    public String getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(String fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }

    public String getLabelingBatch() {
        return labelingBatch;
    }

    public void setLabelingBatch(String labelingBatch) {
        this.labelingBatch = labelingBatch;
    }

    public String getFillingBatch() {
        return fillingBatch;
    }

    public void setFillingBatch(String fillingBatch) {
        this.fillingBatch = fillingBatch;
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

    public int getWastage() {
        return wastage;
    }

    public void setWastage(int wastage) {
        this.wastage = wastage;
    }

    public int getWorkload() {
        return workload;
    }

    public void setWorkload(int workload) {
        this.workload = workload;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
