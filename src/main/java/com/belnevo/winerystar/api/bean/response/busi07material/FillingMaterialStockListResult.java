/*
 * Holds one page of filling-material stock rows. msg and status sit at the top, then a DataBean
 * with the row list and a pageTotal count, and each row is a ListBean of five strings. Each
 * accessor writes or returns its field directly, so values are neither checked nor copied.
 * Anything unset stays null, or 0 for the int fields.
 */
package com.belnevo.winerystar.api.bean.response.busi07material;

import java.util.List;

/**
 * 灌装辅料库存列表 api/v1/invertory/filling-list
 * {msg, status, data:{list:[...], pageTotal}}
 */
public class FillingMaterialStockListResult {
    private String msg;
    private int status;
    /**
     * data is null until set, so callers must check it before reading the row list.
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
         * The list reference is stored as given, so later edits to that list show through getList.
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
            private String name; // 名称
            private String manufactor; // 生产厂家
            /**
             * Unlike the other stock rows, this one has spec and no label field. Like inventory,
             * spec is held as a string, so a numeric use requires parsing.
             */
            private String spec; // 规格
            private String inventory; // 库存
            private String unit; // 单位

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public String getInventory() {
                return inventory;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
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
