/*
 * A single oak barrel spec as an int number of litres, which is 0 when unset.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 橡木桶规格，单位 L
 */
public class XmtSpec {

    private int spec; // 规格（L）

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }
}
