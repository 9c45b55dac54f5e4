/*
 * Holds the tank/batch list result as msg, status and a list of DataBean entries that pair an id
 * string with an item string. Every accessor stores or returns its field unchanged.
 */
package com.belnevo.winerystar.api.bean.response.busi05physics;

import java.util.List;

/**
 * 罐/批次列表 api/v1/chemical/find-wine-item
 */
public class ChemicalFindWineItemListResult {

    private String msg;
    private int status;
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

    /**
     * One list entry. Its id and item stay null unless set, and nothing checks that the two belong
     * together.
     */
    public static class DataBean {
        private String id;
        private String item;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }
}
