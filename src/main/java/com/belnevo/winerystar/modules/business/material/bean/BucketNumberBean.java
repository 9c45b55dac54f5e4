/*
 * Holds one oak barrel number, entered one at a time when barrels are stocked in or out.
 */
package com.belnevo.winerystar.modules.business.material.bean;

/**
 * 橡木桶编号（入库/出库时逐个填写）
 */
public class BucketNumberBean {
    private String number; // 桶编号

    public BucketNumberBean() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
