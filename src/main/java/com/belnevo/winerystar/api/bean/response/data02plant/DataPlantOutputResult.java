/*
 * Holds per-variety yield totals as a flat list of DataBean rows, each a name and a double total.
 */
package com.belnevo.winerystar.api.bean.response.data02plant;

import java.util.List;

/**
 * 种植数据 各品种产量 api/v1/data-plant/variety-total
 */
public class DataPlantOutputResult {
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
        private String name;
        /**
         * This total is a double, unlike the String totals in the manure reply, so rows can be
         * summed directly. It reads 0.0 when never set, which looks the same as a real zero.
         */
        private double total;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
