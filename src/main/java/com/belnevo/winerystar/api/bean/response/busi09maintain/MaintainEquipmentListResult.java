/*
 * Holds the equipment list reply: msg, an int status and a flat list of DataBean items, each only
 * a String id and name with plain accessors.
 */
package com.belnevo.winerystar.api.bean.response.busi09maintain;

import java.util.List;

/**
 * 设备列表 api/v1/maintain/equipment-list
 */
public class MaintainEquipmentListResult {

    private String msg;
    /**
     * Because status is a primitive, it reads 0 when never set, while msg and data stay null.
     */
    private int status;
    /**
     * Unlike the paged list replies, data here is a bare list with no page count beside it.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
