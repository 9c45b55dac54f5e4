/*
 * Holds only an oak barrel brand name in a single string field.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 橡木桶（品牌）
 */
public class XiangMuTong {

    private String brand; // 品牌

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
