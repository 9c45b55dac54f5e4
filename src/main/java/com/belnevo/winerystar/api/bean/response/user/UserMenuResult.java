/*
 * Holds the menu tree for a user as a list of top-level entries, each with a code String and a
 * child list of entries that carry only a code. Two levels are all this shape allows, since
 * ChildBean has no child list of its own. Codes are text, so "001" keeps its leading zeros and
 * must be matched with equals.
 */
package com.belnevo.winerystar.api.bean.response.user;

import java.util.List;

/**
 * 用户菜单 api/v1/user/menu：一级菜单(001 业务, 002 数据)及其子菜单 code
 */
public class UserMenuResult {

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
        private String code;
        /**
         * child is null until set; a top-level entry with no children can hold null or an empty
         * list, and only the empty list is safe to loop over.
         */
        private List<ChildBean> child;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * ChildBean has a single code field and no children, so nested menus below the second
         * level cannot be represented here.
         */
        public static class ChildBean {
            private String code;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
