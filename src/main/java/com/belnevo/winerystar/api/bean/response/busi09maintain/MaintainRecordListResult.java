/*
 * Holds one page of maintenance records: msg and status wrap a DataBean whose list carries
 * ListBean rows and whose pageTotal is an int. Each ListBean mixes reply fields with expanded, a
 * flag the client sets for itself, and expanded starts false on every new row. All types are plain
 * mutable beans, so rows can be changed in place after they are filled.
 */
package com.belnevo.winerystar.api.bean.response.busi09maintain;

import java.util.List;

/**
 * 保养记录列表 api/v1/maintain/maintain-list
 */
public class MaintainRecordListResult {

    private String msg;
    /**
     * As a primitive, status reads 0 if never set.
     */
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
        /**
         * This is a primitive int, so it reads 0 until set.
         */
        private int pageTotal;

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

        /**
         * type: 1 维修, 2 清洗消毒; expanded 只在客户端使用
         */
        public static class ListBean {
            /**
             * The codes are listed in the class comment above. Any other value is stored
             * unchanged, so code that branches on type needs a fallback case.
             */
            private int type;
            private String workspaceName;
            /**
             * It is held as a long, which fits values past the int range. This class does not fix
             * the unit, so callers convert the value themselves.
             */
            private long operTime;
            private String operUser;
            private String equipmentName;
            /**
             * As a primitive int, count reads 0 when absent.
             */
            private int count;
            private String method;
            private String log;
            /**
             * Per the class comment this flag is not part of the reply. It defaults to false on
             * each new row and keeps whatever setExpanded last stored for the life of that object.
             */
            private boolean expanded;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getWorkspaceName() {
                return workspaceName;
            }

            public void setWorkspaceName(String workspaceName) {
                this.workspaceName = workspaceName;
            }

            public long getOperTime() {
                return operTime;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public String getOperUser() {
                return operUser;
            }

            public void setOperUser(String operUser) {
                this.operUser = operUser;
            }

            public String getEquipmentName() {
                return equipmentName;
            }

            public void setEquipmentName(String equipmentName) {
                this.equipmentName = equipmentName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }

            public String getLog() {
                return log;
            }

            public void setLog(String log) {
                this.log = log;
            }

            public boolean isExpanded() {
                return expanded;
            }

            /**
             * This changes only the in-memory row; nothing in this class sends it anywhere.
             */
            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }
        }
    }
}
