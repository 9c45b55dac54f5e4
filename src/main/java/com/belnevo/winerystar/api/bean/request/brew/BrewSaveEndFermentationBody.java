/*
 * Request body for ending a fermentation: fermentor, source and target pots, storage batch and its
 * type, a category, a quantity and a log text, with plain getters and setters and no validation.
 */
package com.belnevo.winerystar.api.bean.request.brew;

public class BrewSaveEndFermentationBody {

    private String fermentorId;
    private String log;
    private String category;
    /**
     * originalPot and targetPot are independent strings; nothing here stops them being equal or
     * empty.
     */
    private String originalPot;
    private String targetPot;
    private String storageBatch;
    /**
     * batchType is an int code with no meanings defined in this class; unset it is 0.
     */
    private int batchType;
    /**
     * num is a double, so fractional quantities are kept; unset it is 0.0.
     */
    private double num;

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public String getStorageBatch() {
        return storageBatch;
    }

    public void setStorageBatch(String storageBatch) {
        this.storageBatch = storageBatch;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getTargetPot() {
        return targetPot;
    }

    public void setTargetPot(String targetPot) {
        this.targetPot = targetPot;
    }

    public String getOriginalPot() {
        return originalPot;
    }

    public void setOriginalPot(String originalPot) {
        this.originalPot = originalPot;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getBatchType() {
        return batchType;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }
}
