/*
 * Carries oak barrel stock as a list of rows, each naming a manufactor and a spec with new, old
 * and total counts stored as ints. The class only stores and returns what it is given; getData is
 * null until set, and an unset count reads 0.
 */
package com.belnevo.winerystar.api.bean.response.data06material;

import java.util.List;

/**
 * 橡木桶数据 api/v1/data-inventory/oak：厂家、规格、新桶、旧桶、合计
 */
public class DataMaterialOakListResult {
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
        private String manufactor;
        private String spec;
        /**
         * newOak and oldOak are primitive ints, so a missing count reads 0 and looks the same as
         * an empty stock.
         */
        private int newOak;
        private int oldOak;
        /**
         * total is its own field and is not derived from newOak and oldOak; a row with newOak 3
         * and oldOak 2 holds whatever total was set, which is 5 only if 5 was stored.
         */
        private int total;

        public String getManufactor() {
            return manufactor;
        }

        public void setManufactor(String manufactor) {
            this.manufactor = manufactor;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getNewOak() {
            return newOak;
        }

        public void setNewOak(int newOak) {
            this.newOak = newOak;
        }

        public int getOldOak() {
            return oldOak;
        }

        public void setOldOak(int oldOak) {
            this.oldOak = oldOak;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
