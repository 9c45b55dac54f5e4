/*
 * Holds the pot list reply for both endpoints named above: a flat list of DataBean items, each a
 * String id and code.
 */
package com.belnevo.winerystar.api.bean.response.common;

import java.util.List;

/**
 * 罐列表 api/v1/common/pot-list, api/v1/common/pot：code 为罐号
 */
public class CommonPotListResult {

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
        private String id;
        /**
         * The pot number is kept as a String, so a value such as "01" keeps its leading zero and
         * sorts as text, not as a number.
         */
        private String code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
