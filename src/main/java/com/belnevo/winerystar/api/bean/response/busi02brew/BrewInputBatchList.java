/*
 * Lists the batches offered for one variety when feeding a tank, split into two lists, pic and yl,
 * that share the PicBean type. Each PicBean carries a batch number, its quantity and a selected
 * flag the screen toggles. Selection lives on the bean itself, so replacing a list with a fresh
 * response resets every entry to unselected.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 酿造 - 投料 - 按品种查询的批次号列表 (pic: 采摘批次, yl: 原料批次)
 */
public class BrewInputBatchList {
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
         * Either list is null when the payload omits its key, so check both before iterating.
         */
        private List<PicBean> pic;
        private List<PicBean> yl;

        public DataBean() {
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public List<PicBean> getYl() {
            return yl;
        }

        public static class PicBean {
            /**
             * 批次号
             */
            private String batch;
            /**
             * 数量(吨)
             */
            private double total;
            /**
             * 本地选中状态, 不来自服务器
             */
            private boolean selected;

            public PicBean() {
            }

            public String getBatch() {
                return batch;
            }

            /**
             * Defaults to 0.0 when absent; a double, so quantities such as 0.75 keep their
             * decimals when summed over the selected entries.
             */
            public double getTotal() {
                return total;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
