/*
 * Carries inventory rows as a list under data, each row giving a name, amounts in and out, and a
 * unit, all kept as Strings with no parsing or checks. getData returns the stored list reference
 * itself, or null when none was set, so callers must guard before iterating.
 */
package com.belnevo.winerystar.api.bean.response.data06material;

import java.util.List;

/**
 * 物料数据 api/v1/data-inventory/type：名称、入库量、出库量、单位
 */
public class DataMaterialNormalListResult {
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
         * intoNum and outNum are Strings, so a balance needs both parsed first; "12" and "5" give
         * 7 only after conversion, and text that is not a number fails at that conversion, not
         * here.
         */
        private String intoNum;
        private String outNum;
        /**
         * unit is a separate String and is not applied to the amounts; two rows with different
         * units are not converted to a common one.
         */
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntoNum() {
            return intoNum;
        }

        public void setIntoNum(String intoNum) {
            this.intoNum = intoNum;
        }

        public String getOutNum() {
            return outNum;
        }

        public void setOutNum(String outNum) {
            this.outNum = outNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
