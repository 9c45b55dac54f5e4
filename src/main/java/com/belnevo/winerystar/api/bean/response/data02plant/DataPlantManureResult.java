/*
 * Holds a totals reply shared by the three endpoints named above: a flat list of DataBean rows,
 * each with a name, a total and a unit, all as Strings.
 */
package com.belnevo.winerystar.api.bean.response.data02plant;

import java.util.List;

/**
 * 种植数据 施肥 / 植保 / 修复 api/v1/data-plant/manure-total, prevent-total, remedy-total：data 为名称、总量和单位列表
 */
public class DataPlantManureResult {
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
         * The total is text rather than a number, so sums or charts need a parse, and the unit
         * lives in its own field. For example, total "12.5" with unit "kg" is shown as 12.5 kg.
         */
        private String total;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
