/*
 * Groups eight lists of RootMenuInfoBean under fixed short field names, with only getters and
 * setters and no logic. The element type is the same one RootMenuListBean keeps in categoryList
 * and RootMenuAdapter shows as tags. Every list is null until its setter runs, and lists are
 * stored and returned by reference.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

import java.util.List;

/**
 * 溯源条目选择外层
 */
public class RootMenuBean {
    /**
     * 基本信息
     */
    private List<RootMenuInfoBean> jbxx;
    private List<RootMenuInfoBean> nnxx;
    /**
     * 酒厂信息
     */
    private List<RootMenuInfoBean> jcxx;
    /**
     * 品牌信息
     */
    private List<RootMenuInfoBean> ppxx;
    private List<RootMenuInfoBean> czxx;
    /**
     * 制作信息
     */
    private List<RootMenuInfoBean> zzxx;
    private List<RootMenuInfoBean> trhxzb;
    private List<RootMenuInfoBean> ptjpz;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; the
     * other seven getters behave the same way.
     */
    public List<RootMenuInfoBean> getJbxx() {
        return jbxx;
    }

    public void setJbxx(List<RootMenuInfoBean> jbxx) {
        this.jbxx = jbxx;
    }

    public List<RootMenuInfoBean> getNnxx() {
        return nnxx;
    }

    public void setNnxx(List<RootMenuInfoBean> nnxx) {
        this.nnxx = nnxx;
    }

    public List<RootMenuInfoBean> getJcxx() {
        return jcxx;
    }

    public void setJcxx(List<RootMenuInfoBean> jcxx) {
        this.jcxx = jcxx;
    }

    public List<RootMenuInfoBean> getPpxx() {
        return ppxx;
    }

    public void setPpxx(List<RootMenuInfoBean> ppxx) {
        this.ppxx = ppxx;
    }

    public List<RootMenuInfoBean> getCzxx() {
        return czxx;
    }

    public void setCzxx(List<RootMenuInfoBean> czxx) {
        this.czxx = czxx;
    }

    public List<RootMenuInfoBean> getZzxx() {
        return zzxx;
    }

    public void setZzxx(List<RootMenuInfoBean> zzxx) {
        this.zzxx = zzxx;
    }

    public List<RootMenuInfoBean> getTrhxzb() {
        return trhxzb;
    }

    public void setTrhxzb(List<RootMenuInfoBean> trhxzb) {
        this.trhxzb = trhxzb;
    }

    public List<RootMenuInfoBean> getPtjpz() {
        return ptjpz;
    }

    public void setPtjpz(List<RootMenuInfoBean> ptjpz) {
        this.ptjpz = ptjpz;
    }
}
