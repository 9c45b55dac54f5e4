/*
 * Supplies the two choice lists for a filling entry, product categories and cellars, both inside
 * one data object. Each list holds id and name pairs of the same shape. Each list still has its
 * own nested class. Values are stored as given, with no sorting or checks.
 */
package com.belnevo.winerystar.api.bean.response.busi04filling;

import java.util.List;

/**
 * 灌装：品类与酒窖
 */
public class FillingCategoryListResult {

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
         * The two lists are independent. Their lengths need not match, an index in one says
         * nothing about the other, and either stays null if never set.
         */
        private List<CategoryListBean> categoryList;
        private List<CellarListBean> cellarList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public List<CellarListBean> getCellarList() {
            return cellarList;
        }

        public void setCellarList(List<CellarListBean> cellarList) {
            this.cellarList = cellarList;
        }

        /**
         * id and name are both plain strings, and nothing here keeps ids unique.
         */
        public static class CategoryListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * This has the same fields as CategoryListBean but is a separate type, so a value of one
         * cannot be passed where the other is expected.
         */
        public static class CellarListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
