/*
 * Payload for submitting a material stock-in or stock-out, built only through setters, since the
 * class has no getters. The item fields share names with the query parameters used when choosing a
 * material. Barrel numbers travel as a list of plain strings.
 */
package com.belnevo.winerystar.modules.business.material.bean;

import java.util.List;

/**
 * 物料入库/出库提交内容 (api/v1/invertory/save-inventory)
 * type/name/productName/brand/spec/bake 与选择物料时的查询参数同名
 */
public class MaterialInfoBean {
    /**
     * The field comment documents 1 and 3; the setter takes any int and checks nothing.
     */
    private int operType; // 1:入库 3:出库
    private String type; // 物料类型
    private String name; // 分类
    private String productName; // 品名
    private String brand; // 品牌
    private String spec; // 规格
    private String bake; // 烘烤程度
    private String supplier; // 供应商
    /**
     * The quantity is kept as text, so nothing here parses it or checks its range.
     */
    private String num; // 数量
    private String unit; // 单位
    /**
     * One entry per barrel; stays null until setOakCode is called.
     */
    private List<String> oakCode; // 木桶编号

    public MaterialInfoBean() {
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setBake(String bake) {
        this.bake = bake;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setOakCode(List<String> oakCode) {
        this.oakCode = oakCode;
    }
}
