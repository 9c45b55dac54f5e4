/*
 * Holds the second-level additive list reply. Its data is a list of MaterialsLevelTwo objects
 * taken from the brewing models rather than a nested bean of its own.
 */
package com.belnevo.winerystar.api.bean.response.common;

import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelTwo;

import java.util.List;

/**
 * 辅料二级列表 api/v1/common/additive-level-two
 */
public class CommonAdditiveLevelTwoListResult {

    private String msg;
    private int status;
    /**
     * The element type is shared with the brewing module, so a change to MaterialsLevelTwo also
     * changes what this reply carries.
     */
    private List<MaterialsLevelTwo> data;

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

    public List<MaterialsLevelTwo> getData() {
        return data;
    }

    public void setData(List<MaterialsLevelTwo> data) {
        this.data = data;
    }
}
