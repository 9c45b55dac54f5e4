/*
 * Holds a storage total and its breakdown. DataBean has a double count for the total and a list of
 * ListBean rows, each a name and a double count. Nothing here checks that the rows add up to the
 * total.
 */
package com.belnevo.winerystar.api.bean.response.data04store;

import java.util.List;

/**
 * 储存数据 api/v1/storage_data/wine, bucket_wine, bottle_wine：总量与各项列表
 */
public class DataStoreWineResult {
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
         * This is a double that reads 0.0 when unset. It holds whatever value was set, not a
         * computed sum; for example, rows of 1.5 and 2.5 sum to 4.0, but this field does not
         * derive that.
         */
        private double count;
        private List<ListBean> list;

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            /**
             * This field has the same name as the total one level up, but getCount on DataBean and
             * getCount on ListBean return different values.
             */
            private double count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getCount() {
                return count;
            }

            public void setCount(double count) {
                this.count = count;
            }
        }
    }
}
