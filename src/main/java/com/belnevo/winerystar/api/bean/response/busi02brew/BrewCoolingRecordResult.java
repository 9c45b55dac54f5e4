/*
 * Holds one page of brewing cooling-record rows in the usual msg/status envelope. Each row names a
 * tank and its fermentation and carries the cooling type as a String code, so comparisons must use
 * equals, e.g. "1".equals(getType()), and not ==.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 酿造记录 - 降温记录列表 (分页)
 */
public class BrewCoolingRecordResult {
    private String msg;
    private int status;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the payload omits this key; check before iterating.
         */
        private List<ListBean> list;
        /**
         * Defaults to 0 when the payload leaves it out.
         */
        private int pageTotal;

        public DataBean() {
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public static class ListBean {
            /**
             * 发酵id
             */
            private String id;
            /**
             * 罐编号
             */
            private String code;
            /**
             * 降温类型: "1" 被动降温, "2" 主动降温
             */
            private String type;
            /**
             * 品种
             */
            private String name;
            /**
             * Year is a string as sent by the server; parse it before numeric comparison.
             */
            private String year;

            public ListBean() {
            }

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getYear() {
                return year;
            }
        }
    }
}
