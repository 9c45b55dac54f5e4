/*
 * Holds seven option lists for product attributes, each a List of ParamBean, with no logic beyond
 * getters and setters. The bean stores and returns list references exactly as given, so a caller
 * that edits a returned list edits this bean's state. Any list not yet set is null.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

import java.util.List;

/**
 * 描述：产品信息相关参数
 */
public class ProductParamBean {

    /**
     * capacity               容量
     * color                  颜色
     * productionArea         产地
     * level                  等级
     * sweetness              糖度
     * packing                包装
     * spec                   规格
     */

    /**
     * 颜色
     */
    private List<ParamBean> color;

    /**
     * 产地
     */
    private List<ParamBean> productionArea;

    /**
     * 等级
     */
    private List<ParamBean> level;

    /**
     * 糖度
     */
    private List<ParamBean> sweetness;

    /**
     * 包装
     */
    private List<ParamBean> packing;

    /**
     * 规格
     */
    private List<ParamBean> spec;

    /**
     * 容量
     */
    private List<ParamBean> capacity;


    /**
     * Returns null until setColor runs, because the field has no initial list; the other six
     * getters behave the same way.
     */
    public List<ParamBean> getColor() {
        return color;
    }

    public void setColor(List<ParamBean> color) {
        this.color = color;
    }

    public List<ParamBean> getProductionArea() {
        return productionArea;
    }

    public void setProductionArea(List<ParamBean> productionArea) {
        this.productionArea = productionArea;
    }

    public List<ParamBean> getLevel() {
        return level;
    }

    public void setLevel(List<ParamBean> level) {
        this.level = level;
    }

    public List<ParamBean> getSweetness() {
        return sweetness;
    }

    public void setSweetness(List<ParamBean> sweetness) {
        this.sweetness = sweetness;
    }

    public List<ParamBean> getPacking() {
        return packing;
    }

    public void setPacking(List<ParamBean> packing) {
        this.packing = packing;
    }

    public List<ParamBean> getSpec() {
        return spec;
    }

    public void setSpec(List<ParamBean> spec) {
        this.spec = spec;
    }

    public List<ParamBean> getCapacity() {
        return capacity;
    }

    public void setCapacity(List<ParamBean> capacity) {
        this.capacity = capacity;
    }
}
