/*
 * Holds one page of raw-material stock rows. msg and status come first, then a DataBean with the
 * row list and a pageTotal count, and each row is a ListBean of five strings. Accessors only store
 * and return fields, with no checks, conversion or copying. Unset fields stay null, or 0 for the
 * int fields.
 */
package com.belnevo.winerystar.api.bean.response.busi07material;

import java.util.List;

/**
 * 原料库存列表 api/v1/invertory/material-list
 * {msg, status, data:{list:[...], pageTotal}}
 */
public class RawMaterialStockListResult {
    private String msg;
    private int status;
    /**
     * data stays null until setData is called, so reading the rows requires a null check.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * pageTotal reads 0 when never set, the same as an explicit zero.
         */
        private int pageTotal;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The list is stored by reference, so later changes to it show through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public static class ListBean {
            private String label; // 分类
            private String name; // 品名
            /**
             * This row uses supplier and num where the other stock rows use manufactor and
             * inventory. num is a string, so quantities must be parsed before any arithmetic.
             */
            private String supplier; // 供货商
            private String num; // 数量
            private String unit; // 单位

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSupplier() {
                return supplier;
            }

            public void setSupplier(String supplier) {
                this.supplier = supplier;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
