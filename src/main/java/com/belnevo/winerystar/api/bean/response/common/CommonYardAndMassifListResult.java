/*
 * Holds vineyards together with their massifs. Each DataBean is a vineyard with an id and name
 * plus a massifList of MassifListBean entries, and each of those has an id, name and code. Reading
 * the data goes two levels deep, vineyard then massif, and either list is null when not set.
 */
package com.belnevo.winerystar.api.bean.response.common;

import java.util.List;

/**
 * 葡萄园及其地块 api/v1/common/yard-and-massif
 */
public class CommonYardAndMassifListResult {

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
        private String id;
        private String name;
        /**
         * Each vineyard has its own nested list, which may be empty or null, so loops should guard
         * against both.
         */
        private List<MassifListBean> massifList;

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

        public List<MassifListBean> getMassifList() {
            return massifList;
        }

        public void setMassifList(List<MassifListBean> massifList) {
            this.massifList = massifList;
        }

        public static class MassifListBean {
            private String id;
            private String name;
            /**
             * The code is kept as a String, so leading zeros and letters stay exactly as given.
             */
            private String code;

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

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
