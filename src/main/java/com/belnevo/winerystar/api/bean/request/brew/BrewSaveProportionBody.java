/*
 * Request body for a fermentor with a temperature as a double, an integer proportion and a log
 * text.
 */
package com.belnevo.winerystar.api.bean.request.brew;

/**
 * @des 兑度
 */
public class BrewSaveProportionBody {

    private String fermentorId;
    private String log;
    private double temp;
    /**
     * proportion holds whole numbers only; a fractional ratio cast to int is truncated, and unset
     * it is 0.
     */
    private int proportion;

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
