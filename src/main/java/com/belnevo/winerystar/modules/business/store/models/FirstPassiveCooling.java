/*
 * Holds the first passive-cooling record that the server returns for a storage.
 * BeiDongJiangWenActivity parses the JSON reply into this class and copies out its product
 * temperature, required temperature and cooling id.
 */
package com.belnevo.winerystar.modules.business.store.models;

public class FirstPassiveCooling {
    private double productTemp; // 品温
    private double requireTemp; // 要求冷冻温度
    private String coolingId;

    public double getProductTemp() {
        return productTemp;
    }

    public void setProductTemp(double productTemp) {
        this.productTemp = productTemp;
    }

    public double getRequireTemp() {
        return requireTemp;
    }

    public void setRequireTemp(double requireTemp) {
        this.requireTemp = requireTemp;
    }

    public String getCoolingId() {
        return coolingId;
    }

    public void setCoolingId(String coolingId) {
        this.coolingId = coolingId;
    }
}
