/*
 * Carries a cooling-detail response: msg, status and a data object that wraps one list of cooling
 * readings. Each reading pairs three temperatures, held as text, with three long time values. The
 * beans have no logic of their own. Setters keep the references they are given, so a list set from
 * outside is shared rather than copied.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 冷却详情
 */
public class StoreCoolingDetailResult {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The temperatures are Strings, so comparing or plotting them needs parsing first, and the
         * caller must handle any value that is not numeric.
         */
        public static class ListBean {
            private String productTemp; // 品温
            private String importTemp; // 进口温度
            private String exportTemp; // 出口温度
            /**
             * startTime, endTime and time are raw longs. Nothing here converts them to dates or
             * checks that startTime comes before endTime, and each reads 0 if never set.
             */
            private long startTime;
            private long endTime;
            private long time;

            public String getProductTemp() {
                return productTemp;
            }

            public void setProductTemp(String productTemp) {
                this.productTemp = productTemp;
            }

            public String getImportTemp() {
                return importTemp;
            }

            public void setImportTemp(String importTemp) {
                this.importTemp = importTemp;
            }

            public String getExportTemp() {
                return exportTemp;
            }

            public void setExportTemp(String exportTemp) {
                this.exportTemp = exportTemp;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
