/*
 * Holds one page of lactic-acid test entries inside a msg/status envelope, each a time plus a
 * picture address; all fields are read-only after parsing.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 乳酸检测记录 (图片) 列表, 分页
 */
public class BrewLacticAcidTestListResult {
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
        private List<ListBean> list;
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
             * Defaults to 0 when the payload omits it.
             */
            private long operTime;
            /**
             * 检测图片地址 (服务器字段名即 pictrue)
             */
            private String pictrue;

            public ListBean() {
            }

            public long getOperTime() {
                return operTime;
            }

            /**
             * Keep the field spelled pictrue; a corrected spelling would no longer match the
             * server key and the value would stay null.
             */
            public String getPictrue() {
                return pictrue;
            }
        }
    }
}
