/*
 * Models one page of cooling records: the envelope's data holds that page's list and the total
 * page count. Each row identifies a storage tank by id and code, and adds variety, year and a
 * cooling type. All values are stored as given, without validation.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 储存冷却记录（分页）
 */
public class StoreCoolingRecordResult {

    private String msg;
    private int status;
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
        /**
         * The list holds only the current page's rows, so its size is not the overall record
         * count, which this bean does not carry.
         */
        private List<ListBean> list;
        private int pageTotal; // 总页数

        public List<ListBean> getList() {
            return list;
        }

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
            private String id; // storageId
            private String code; // 罐号
            /**
             * The type code is a String, so it must be matched as the text "1" or "2", not as a
             * number.
             */
            private String type; // 1 被动制冷，2 冷冻
            private String name; // 品种
            /**
             * The year is text too, so sorting by it is lexical. For example, "2019" sorts before
             * "2020", but that order holds only while every value has four digits.
             */
            private String year; // 年份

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}
