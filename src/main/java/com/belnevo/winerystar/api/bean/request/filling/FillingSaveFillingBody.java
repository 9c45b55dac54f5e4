/*
 * Request body for a filling record: source pot, cellar workspace, category, filling batch,
 * variety and year, volume and bottle count, workers, wastage and a log. Each field has a plain
 * getter and setter with no checks, so any value, including zero or a negative number, is stored
 * as given.
 */
package com.belnevo.winerystar.api.bean.request.filling;

/**
 * 灌装登记
 */
public class FillingSaveFillingBody {

    private String potId;
    private String workspaceId; // 存放酒窖
    private String category;
    /**
     * The field spells batch in lowercase, unlike fillingBatch in the labeling body; under Gson's
     * default naming the field name is the JSON key, so renaming it changes what gets sent.
     */
    private String fillingbatch;
    private String variety;
    private String year;
    /**
     * Volume is a double in tons, while the bottle count below is a whole number, for example 0.75
     * tons next to 1000 bottles.
     */
    private double fillingNum; // 吨
    private int fillingBottleNum; // 瓶
    private int workersNum;
    private int wastage; // 损耗
    private String log;

    public String getPotId() {
        return potId;
    }

    public void setPotId(String potId) {
        this.potId = potId;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFillingbatch() {
        return fillingbatch;
    }

    public void setFillingbatch(String fillingbatch) {
        this.fillingbatch = fillingbatch;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public double getFillingNum() {
        return fillingNum;
    }

    public void setFillingNum(double fillingNum) {
        this.fillingNum = fillingNum;
    }

    public int getFillingBottleNum() {
        return fillingBottleNum;
    }

    public void setFillingBottleNum(int fillingBottleNum) {
        this.fillingBottleNum = fillingBottleNum;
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

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
