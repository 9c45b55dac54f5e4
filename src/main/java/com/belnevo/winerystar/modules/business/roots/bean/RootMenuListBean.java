/*
 * Holds one titled group of RootMenuInfoBean entries for RootMenuAdapter, along with the group's
 * head check state and a flag recording whether the last touch was on the head.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

import java.util.List;

/**
 * 溯源条目选择列表
 */
public class RootMenuListBean {
    /**
     * 头部条目
     */
    private String title;
    /**
     * 条目详情
     */
    private List<RootMenuInfoBean> categoryList;
    /**
     * 判断头部是否被点击
     */
    private boolean headClick = false;
    /**
     * 判断头部是否被选中
     */
    private boolean headCheck = false;

    /**
     * True after a head touch and false after any tag touch; RootMenuAdapter passes a head check
     * change on to all entries only while this is true.
     */
    public boolean isHeadClick() {
        return headClick;
    }

    public void setHeadClick(boolean headClick) {
        this.headClick = headClick;
    }

    public boolean isHeadCheck() {
        return headCheck;
    }

    public void setHeadCheck(boolean headCheck) {
        this.headCheck = headCheck;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RootMenuInfoBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<RootMenuInfoBean> categoryList) {
        this.categoryList = categoryList;
    }
}
