/*
 * Holds yeast usage data as a flat list of DataBean rows, each with a String id, a name and an int
 * count of uses.
 */
package com.belnevo.winerystar.api.bean.response.data03brew;

import java.util.List;

/**
 * 酵母使用数据 api/v1/brew_data/yeast
 */
public class DataBrewYeastResult {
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

    public static class DataBean {
        /**
         * The id is a String, so compare ids with equals rather than ==.
         */
        private String id;
        private String name;
        /**
         * As a primitive, count reads 0 when absent, which looks the same as a real count of zero.
         */
        private int count;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
