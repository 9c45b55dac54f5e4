/*
 * One page of trace records from a list request: the records themselves plus the total page count.
 * pageTotal is a primitive int, so it reads 0 until it is set.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

import java.util.List;

/**
 * 溯源信息列表分页数据 {list, pageTotal}
 */
public class ProductRootBean {
    private List<ProductRootInfoBean> list; // 溯源信息
    private int pageTotal; // 总页数

    public ProductRootBean() {
    }

    public List<ProductRootInfoBean> getList() {
        return list;
    }

    public void setList(List<ProductRootInfoBean> list) {
        this.list = list;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
