/*
 * One oak-barrel row for the barrel-entry step: the chosen brand, the chosen spec in litres, the
 * numbered barrels under that spec and the specs available for that brand. spec is a primitive
 * int, so a new instance starts at 0, which marks it as unselected.
 */
package com.belnevo.winerystar.modules.business.store.models;

import java.util.List;

/**
 * 入桶：一行橡木桶（品牌、规格、规格下的编号）；spec 为 0 表示未选
 */
public class BrandSpec {

    private String brand; // 品牌
    private int spec; // 规格（L）
    private List<SpecCode> codeList; // 编号列表
    private List<XmtSpec> specList; // 该品牌的规格列表

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }

    public List<SpecCode> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<SpecCode> codeList) {
        this.codeList = codeList;
    }

    public List<XmtSpec> getSpecList() {
        return specList;
    }

    public void setSpecList(List<XmtSpec> specList) {
        this.specList = specList;
    }
}
