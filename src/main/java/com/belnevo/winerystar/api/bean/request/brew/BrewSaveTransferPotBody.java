/*
 * Request body for moving contents between pots for a fermentor: source and target pot ids, a
 * category, the moved quantity, a deslagging quantity and a log text.
 */
package com.belnevo.winerystar.api.bean.request.brew;

public class BrewSaveTransferPotBody {
    private String log;
    private String fermentorId;
    private String category;
    /**
     * deslaggingNum and num are separate doubles with no link here: num 100.0 with deslaggingNum
     * 5.0 is stored as given, nothing subtracted.
     */
    private double deslaggingNum;
    private double num;
    /**
     * Pot ids are plain strings with no check, so equal or empty source and target are accepted.
     */
    private String originalPot;
    private String targetPot;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getDeslaggingNum() {
        return deslaggingNum;
    }

    public void setDeslaggingNum(double deslaggingNum) {
        this.deslaggingNum = deslaggingNum;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public String getOriginalPot() {
        return originalPot;
    }

    public void setOriginalPot(String originalPot) {
        this.originalPot = originalPot;
    }

    public String getTargetPot() {
        return targetPot;
    }

    public void setTargetPot(String targetPot) {
        this.targetPot = targetPot;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
