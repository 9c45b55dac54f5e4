/*
 * Models one page of storage process records. Each row carries the tank number, an integer
 * operation type, a title, time, user and batch, plus an OtherParamBean. That bean bundles the
 * extra fields of every listed operation into one object of the same shape for all rows. operType
 * itself selects nothing here; deciding which extras apply to a row is left to the code that reads
 * it. The expanded flag is the one field that carries state not tied to the record's data.
 */
package com.belnevo.winerystar.api.bean.response.busi03store;

import java.util.List;

/**
 * 存储过程记录（分页）
 */
public class StoreProcessListResult {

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
         * list is one page only, and pageTotal counts pages, not rows; for example, 45 rows at 20
         * per page would give 3.
         */
        private List<ListBean> list;
        private int pageTotal; // 总页数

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

        public static class ListBean {
            private String potNo; // 罐号
            /**
             * operType is an int, unlike the String type code in the cooling records, so compare
             * it with numbers. Values outside the listed codes are stored like any other.
             */
            private int operType; // 11 倒罐 12 灌装 13 过滤 14 下胶 17 入桶 18 出桶 19 添桶
            private String processTitle;
            /**
             * operTime is a raw long with no unit conversion here.
             */
            private long operTime;
            private String operUser;
            private String batchNo;
            /**
             * otherParam is null if never set, so check it before reading its fields.
             */
            private OtherParamBean otherParam;
            /**
             * Because expanded defaults to false, every row starts collapsed until
             * setExpanded(true) is called. The flag lives on the row object, so rows built fresh
             * for a new page start collapsed again.
             */
            private boolean expanded; // 客户端：是否展开

            public String getPotNo() {
                return potNo;
            }

            public void setPotNo(String potNo) {
                this.potNo = potNo;
            }

            public int getOperType() {
                return operType;
            }

            public void setOperType(int operType) {
                this.operType = operType;
            }

            public String getProcessTitle() {
                return processTitle;
            }

            public void setProcessTitle(String processTitle) {
                this.processTitle = processTitle;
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

            public String getBatchNo() {
                return batchNo;
            }

            public void setBatchNo(String batchNo) {
                this.batchNo = batchNo;
            }

            public OtherParamBean getOtherParam() {
                return otherParam;
            }

            public void setOtherParam(OtherParamBean otherParam) {
                this.otherParam = otherParam;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            /**
             * One flat bean holds the extras for all operation types at once. Fields a row does
             * not set stay null, or 0 for filterTime, so each one needs a null check before
             * display.
             */
            public static class OtherParamBean {
                private String categoryName; // 品类
                private String targetPot;
                private String originalPot;
                private String log;
                private String equipName; // 过滤设备
                private String filterMode; // 过滤方式
                /**
                 * filterTime is the only numeric field in this bean. It is a long that reads 0
                 * when unset, so a real 0 cannot be told apart from a missing value.
                 */
                private long filterTime;
                private String name; // 下胶剂
                /**
                 * dosage and unit are separate strings, so a display joins them; for example,
                 * dosage "20" with unit "g" shows as 20 g.
                 */
                private String dosage;
                private String unit;
                /**
                 * oakCount, num, outAmount and addAmount hold quantities as text, so sums across
                 * rows need parsing; for example, num "1.5" and "2" add to 3.5 tons only after
                 * conversion.
                 */
                private String oakCount; // 入桶数量
                private String num; // 灌装量（吨）
                /**
                 * This code is held separately from the row's potNo and from targetPot and
                 * originalPot. Nothing here keeps them consistent.
                 */
                private String code; // 储酒罐号
                private String outAmount; // 出桶量（吨）
                /**
                 * temp and rh have no unit field of their own.
                 */
                private String temp; // 温度
                private String rh; // 湿度
                private String addAmount; // 添酒量（升）

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public String getTargetPot() {
                    return targetPot;
                }

                public void setTargetPot(String targetPot) {
                    this.targetPot = targetPot;
                }

                public String getOriginalPot() {
                    return originalPot;
                }

                public void setOriginalPot(String originalPot) {
                    this.originalPot = originalPot;
                }

                public String getLog() {
                    return log;
                }

                public void setLog(String log) {
                    this.log = log;
                }

                public String getEquipName() {
                    return equipName;
                }

                public void setEquipName(String equipName) {
                    this.equipName = equipName;
                }

                public String getFilterMode() {
                    return filterMode;
                }

                public void setFilterMode(String filterMode) {
                    this.filterMode = filterMode;
                }

                public long getFilterTime() {
                    return filterTime;
                }

                public void setFilterTime(long filterTime) {
                    this.filterTime = filterTime;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDosage() {
                    return dosage;
                }

                public void setDosage(String dosage) {
                    this.dosage = dosage;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getOakCount() {
                    return oakCount;
                }

                public void setOakCount(String oakCount) {
                    this.oakCount = oakCount;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getOutAmount() {
                    return outAmount;
                }

                public void setOutAmount(String outAmount) {
                    this.outAmount = outAmount;
                }

                public String getTemp() {
                    return temp;
                }

                public void setTemp(String temp) {
                    this.temp = temp;
                }

                public String getRh() {
                    return rh;
                }

                public void setRh(String rh) {
                    this.rh = rh;
                }

                public String getAddAmount() {
                    return addAmount;
                }

                public void setAddAmount(String addAmount) {
                    this.addAmount = addAmount;
                }
            }
        }
    }
}
