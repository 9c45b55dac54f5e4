/*
 * Gives the category list used for labelling, inside a data object with a single field. Its
 * entries have the same id and name fields as the filling category list. They have their own
 * nested type, so the two results cannot be mixed up in code.
 */
package com.belnevo.winerystar.api.bean.response.busi04filling;

import java.util.List;

/**
 * 贴标：品类
 */
public class LabelingCategoryListResult {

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
         * categoryList is null until set, so an empty list and a missing one are different states
         * here.
         */
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * Entries are id and name strings only. Nothing keeps ids unique or names non-empty.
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
    }
}
