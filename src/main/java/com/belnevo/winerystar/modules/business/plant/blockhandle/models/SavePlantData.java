/*
 * Request body for recording a planting on a plot, filled only through setters. It carries plot id
 * and name, variety id, year, row count, optional plant count and area.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle.models;

/**
 * 种植请求体 api/v1/plant/add-plant
 */
public class SavePlantData {

    /**
     * A primitive int, so it is 0 when never set.
     */
    private int lineNum;//种植行数
    private String massifId;//地块id
    private String massifName;//地块名称
    private String variety;//品种id
    private String year;//年份
    /**
     * Integer, not int, so it can stay null when no plant count is given.
     */
    private Integer plantNum;//种植株数，可不填
    /**
     * A primitive double, so it defaults to 0.0 when unset.
     */
    private double area;//面积

    public SavePlantData() {
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public void setMassifId(String massifId) {
        this.massifId = massifId;
    }

    public void setMassifName(String massifName) {
        this.massifName = massifName;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setPlantNum(Integer plantNum) {
        this.plantNum = plantNum;
    }

    public void setArea(double area) {
        this.area = area;
    }
}
