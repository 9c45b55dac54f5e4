/*
 * One row of drug usage in pest control: picked drug id, name and unit, entered amount and
 * remarks, and the row's image list. Plain getters and setters with no checks.
 */
package com.belnevo.winerystar.modules.business.planthandle.pesthandle;

import java.util.List;

/**
 * 使用药品的一行
 */
public class DrugBean {

    /**
     * May end with an add-image placeholder, so code reading it for upload must skip that entry.
     */
    private List<String> images;//图片地址，末尾可含添加占位
    private String drugName;//药品名称
    private String drugCount;//用量
    private String remarks;//备注
    /**
     * The drug id, as opposed to the display name in drugName.
     */
    private String id;//药品id
    private String unit;//单位

    public DrugBean() {
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugCount() {
        return drugCount;
    }

    public void setDrugCount(String drugCount) {
        this.drugCount = drugCount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
}
