/*
 * Holds one page of material movement records: data wraps the row list and pageTotal, and each row
 * carries int codes for material kind and record type, the liable and recording users, a long
 * operTime, text fields for log, amount, oak code and batch, and a nested OtherParamBean of
 * descriptive strings. A boolean expanded sits beside these fields; it starts false and changes
 * only through setExpanded. Values are stored as set, with no parsing or checks.
 */
package com.belnevo.winerystar.api.bean.response.user;

import java.util.List;

/**
 * 耗材使用 / 出入库记录 api/v1/user/use（分页）
 */
public class MaterialUseRecordResult {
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
        /**
         * pageTotal is independent of list, so replacing the list leaves it unchanged.
         */
        private int pageTotal;

        /**
         * Returns the list reference itself, so edits made through it are seen by every holder of
         * this bean.
         */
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
            /**
             * materialType and type are bare ints with no constants or checks here, so any int is
             * accepted and an unset one reads 0, which cannot be told from a real code 0.
             */
            private int materialType;
            private int type;
            /**
             * liableUser and recordUser are separate Strings; nothing here requires them to differ
             * or to match.
             */
            private String liableUser;
            /**
             * operTime is a long, so large time values fit; an unset value reads 0.
             */
            private long operTime;
            private String recordUser;
            private String log;
            /**
             * num is a String, so the amount is not parsed; "3.5" and "abc" are both stored as
             * given and only fail when a caller converts them.
             */
            private String num;
            /**
             * oakCode and batch are independent text fields, and either may be null on a row where
             * the other is set.
             */
            private String oakCode;
            private String batch;
            /**
             * otherParam is null until set, so reading getOtherParam().getName() needs a null
             * check first.
             */
            private OtherParamBean otherParam;
            /**
             * expanded defaults to false for every new row; each ListBean owns its own flag, so
             * flipping it on one row leaves the others unchanged.
             */
            private boolean expanded;

            public int getMaterialType() {
                return materialType;
            }

            public void setMaterialType(int materialType) {
                this.materialType = materialType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getLiableUser() {
                return liableUser;
            }

            public void setLiableUser(String liableUser) {
                this.liableUser = liableUser;
            }

            public long getOperTime() {
                return operTime;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public String getRecordUser() {
                return recordUser;
            }

            public void setRecordUser(String recordUser) {
                this.recordUser = recordUser;
            }

            public String getLog() {
                return log;
            }

            public void setLog(String log) {
                this.log = log;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getOakCode() {
                return oakCode;
            }

            public void setOakCode(String oakCode) {
                this.oakCode = oakCode;
            }

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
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
             * Descriptive strings for the material in a record; none is required, so any may be
             * null, and oakType, brand, spec and supplier sit beside name, unit and label with no
             * link enforced between them.
             */
            public static class OtherParamBean {
                private String name;
                private String unit;
                /**
                 * label is kept as text and not checked against any list of allowed values.
                 */
                private String label;
                private String oakType;
                private String brand;
                private String spec;
                private String supplier;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getOakType() {
                    return oakType;
                }

                public void setOakType(String oakType) {
                    this.oakType = oakType;
                }

                public String getBrand() {
                    return brand;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public String getSupplier() {
                    return supplier;
                }

                public void setSupplier(String supplier) {
                    this.supplier = supplier;
                }
            }
        }
    }
}
