/*
 * Holds per-pot usage counts for one yeast as a list of DataBean rows, each a pot code and a
 * count.
 */
package com.belnevo.winerystar.api.bean.response.data03brew;

import java.util.List;

/**
 * 某种酵母各罐使用次数 api/v1/brew_data/yeast_pot（次数字段名为 cout）
 */
public class DataBrewYeastPotResult {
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
        private String code;
        /**
         * The count field is named cout, and its accessors are getCout and setCout, so code that
         * calls getCount here will not compile. It reads 0 when unset.
         */
        private int cout;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCout() {
            return cout;
        }

        public void setCout(int cout) {
            this.cout = cout;
        }
    }
}
