/*
 * One row of water-fertilizer use, one row per selected water-fertilizer type. Every field is a
 * String, so amounts stay as entered text and nothing is parsed or checked here. The class has
 * only getters and setters, and each field is null until set.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

/**
 * 水肥使用的一行（每个选中的水肥种类一行）
 */
public class WaterFertilizerBean {

    /**
     * Title shown for the row.
     */
    private String waterFertilizerTitle;
    /**
     * The type this row belongs to; one row is built per selected type.
     */
    private String type;
    private String fertilizerName;
    /**
     * Together with fertilizerName and unit, these mirror the id, name and unit fields of
     * FertilizerName.
     */
    private String id;
    private String unit;
    /**
     * Text, not a number, so a blank or partial entry is stored as typed.
     */
    private String totalAmount;
    private String oneText;
    private String twoText;
    private String threeText;
    /**
     * Dosage is text like totalAmount; callers must parse it themselves if they need a number.
     */
    private String fertilizerDosage;

    public WaterFertilizerBean() {
    }

    public String getWaterFertilizerTitle() {
        return waterFertilizerTitle;
    }

    public void setWaterFertilizerTitle(String waterFertilizerTitle) {
        this.waterFertilizerTitle = waterFertilizerTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFertilizerName() {
        return fertilizerName;
    }

    public void setFertilizerName(String fertilizerName) {
        this.fertilizerName = fertilizerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOneText() {
        return oneText;
    }

    public void setOneText(String oneText) {
        this.oneText = oneText;
    }

    public String getTwoText() {
        return twoText;
    }

    public void setTwoText(String twoText) {
        this.twoText = twoText;
    }

    public String getThreeText() {
        return threeText;
    }

    public void setThreeText(String threeText) {
        this.threeText = threeText;
    }

    public String getFertilizerDosage() {
        return fertilizerDosage;
    }

    public void setFertilizerDosage(String fertilizerDosage) {
        this.fertilizerDosage = fertilizerDosage;
    }
}
