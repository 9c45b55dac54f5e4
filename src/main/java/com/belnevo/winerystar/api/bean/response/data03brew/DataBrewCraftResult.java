/*
 * Holds brewing operation counts as a flat list of DataBean rows, each an oper label and an int
 * count.
 */
package com.belnevo.winerystar.api.bean.response.data03brew;

import java.util.List;

/**
 * 酿造工艺次数 api/v1/brew_data/oper
 */
public class DataBrewCraftResult {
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
        private String oper;
        /**
         * As a primitive int, count reads 0 when unset. A sum over many rows stays within int
         * range only while the total is below about 2.1 billion.
         */
        private int count;

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
