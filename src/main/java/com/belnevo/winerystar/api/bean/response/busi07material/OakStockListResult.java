/*
 * Holds one page of oak-product stock rows. msg and status come first, then a DataBean with the
 * row list and a pageTotal count, and each row is a ListBean of six strings. Accessors store and
 * return fields directly, with no checks, conversion or copying. Unset fields stay null, or 0 for
 * the int fields.
 */
package com.belnevo.winerystar.api.bean.response.busi07material;

import java.util.List;

/**
 * 橡木制品库存列表 api/v1/invertory/oak-list
 * {msg, status, data:{list:[...], pageTotal}}
 */
public class OakStockListResult {
    private String msg;
    private int status;
    /**
     * data stays null until setData is called, so it must be checked before getList is used.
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
         * Keeps the given list reference, so later changes to that list appear through getList.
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
            private String brand; // 品牌
            private String manufactor; // 生产厂家
            /**
             * spec, blankNum and useNum are all strings, so adding counts or volumes requires
             * parsing each one. For example, "3" and "5" must become 3 and 5 before they can sum
             * to 8.
             */
            private String spec; // 规格(升)
            private String blankNum; // 空桶数(只)
            private String useNum; // 在用数(只)

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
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

            public String getBlankNum() {
                return blankNum;
            }

            public void setBlankNum(String blankNum) {
                this.blankNum = blankNum;
            }

            public String getUseNum() {
                return useNum;
            }

            public void setUseNum(String useNum) {
                this.useNum = useNum;
            }
        }
    }
}
