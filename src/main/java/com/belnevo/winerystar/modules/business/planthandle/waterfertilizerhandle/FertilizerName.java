/*
 * Fertilizer or drug name entry shared by the fertilizer list and the pesticide lookup. It holds
 * id, name, recommended amount and unit, plus a local selected flag.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

/**
 * 肥料 / 药品名称 api/v1/plant/manure-list、api/v1/plant/find-pesticide
 */
public class FertilizerName {

    private String id;
    private String name;
    /**
     * Kept as text, so it can be shown directly without number formatting.
     */
    private String recommend;//推荐用量
    private String unit;
    /**
     * Not filled by the lookups' documented fields; starts false and is set by the selection UI.
     */
    private boolean check;//是否选中

    public FertilizerName() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
