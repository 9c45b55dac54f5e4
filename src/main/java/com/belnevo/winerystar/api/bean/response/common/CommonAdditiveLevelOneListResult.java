/*
 * Holds the first-level additive category reply. Its data is a list of MaterialsLevelOne objects
 * taken from the brewing models rather than a nested bean of its own.
 */
package com.belnevo.winerystar.api.bean.response.common;

import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelOne;

import java.util.List;

/**
 * 辅料一级分类 api/v1/common/additive-level-one
 */
public class CommonAdditiveLevelOneListResult {

    private String msg;
    private int status;
    /**
     * The element type is shared with the brewing module, so a change to MaterialsLevelOne also
     * changes what this reply carries.
     */
    private List<MaterialsLevelOne> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MaterialsLevelOne> getData() {
        return data;
    }

    public void setData(List<MaterialsLevelOne> data) {
        this.data = data;
    }
}
