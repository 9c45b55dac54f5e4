/*
 * Holds one page of brewing process records in a msg/status envelope. Each row has an operType
 * code, the tank, time and operator, plus one OtherParamBean whose fields cover all operation
 * types at once. A caller reads the fields that match operType and ignores the rest, which stay
 * null or 0. Added materials come separately in additiveList, and a row's expanded flag is the
 * only field with a setter.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import java.util.List;

/**
 * 酿造过程记录列表 (分页)
 * operType: 1 投料, 3 辅料添加, 4 倒罐, 5 结束发酵, 6 循环, 7 过滤, 8 下胶
 */
public class BrewProcessListResult {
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
         * Defaults to 0 when absent.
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
             * 操作类型
             */
            private int operType;
            /**
             * 罐编号
             */
            private String potNo;
            /**
             * Defaults to 0 when absent, so a 0 may mean the key was missing.
             */
            private long operTime;
            /**
             * 操作人
             */
            private String operUser;
            /**
             * 储酒批次 (结束发酵)
             */
            private String storageBatch;
            /**
             * A single object shared by every operation type. By the notes on its fields, for
             * example, a tank-change row (operType 4) is read through num and deslaggingNum, a
             * circulation row (6) through label and duration, and a fining row (8) through name,
             * dosage and unit. The object is null when the payload omits it.
             */
            private OtherParamBean otherParam;
            /**
             * Kept apart from otherParam so one row can list several additives; null when the
             * payload omits it.
             */
            private List<AdditiveBean> additiveList;
            /**
             * 本地展开状态, 不来自服务器
             */
            private boolean expanded;

            public ListBean() {
            }

            /**
             * A primitive int, so a row without operType reads as 0, which is none of the codes
             * listed on the class.
             */
            public int getOperType() {
                return operType;
            }

            public String getPotNo() {
                return potNo;
            }

            public long getOperTime() {
                return operTime;
            }

            public String getOperUser() {
                return operUser;
            }

            public String getStorageBatch() {
                return storageBatch;
            }

            public OtherParamBean getOtherParam() {
                return otherParam;
            }

            public List<AdditiveBean> getAdditiveList() {
                return additiveList;
            }

            /**
             * False by default on each parsed row, so rows start collapsed until setExpanded(true)
             * is called.
             */
            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public static class OtherParamBean {
                /**
                 * 品种
                 */
                private String varietyName;
                /**
                 * 批次号, 逗号分隔
                 */
                private String batchNo;
                /**
                 * 入料量(吨)
                 */
                private double volume;
                /**
                 * level and log are plain strings with no fixed operation type noted; they stay
                 * null when not sent.
                 */
                private String level;
                /**
                 * Both feed dates default to 0 when absent, so 0 marks a missing bound and not
                 * necessarily a real time.
                 */
                private long startFeedDate;
                private long endFeedDate;
                private String log;
                /**
                 * 倒罐量
                 */
                private double num;
                /**
                 * 出渣量/损耗量
                 */
                private double deslaggingNum;
                /**
                 * Tank codes are strings, so compare them with equals.
                 */
                private String targetPot;
                private String originalPot;
                /**
                 * 发酵状态
                 */
                private String ferState;
                /**
                 * 循环类型
                 */
                private String label;
                /**
                 * 循环时间
                 */
                private String duration;
                private String equipName;
                /**
                 * filterMode is a string and filterTime a long that defaults to 0 when absent.
                 */
                private String filterMode;
                private long filterTime;
                /**
                 * 下胶剂名称
                 */
                private String name;
                /**
                 * A double here, like AdditiveBean.dosage, while BrewPotInfoDetail and
                 * WaterRecordListResult keep dosage as a string.
                 */
                private double dosage;
                private String unit;

                public OtherParamBean() {
                }

                public String getVarietyName() {
                    return varietyName;
                }

                /**
                 * Split on commas for individual batch numbers: "A,B".split(",") gives two
                 * entries.
                 */
                public String getBatchNo() {
                    return batchNo;
                }

                public double getVolume() {
                    return volume;
                }

                public String getLevel() {
                    return level;
                }

                public long getStartFeedDate() {
                    return startFeedDate;
                }

                public long getEndFeedDate() {
                    return endFeedDate;
                }

                public String getLog() {
                    return log;
                }

                public double getNum() {
                    return num;
                }

                public double getDeslaggingNum() {
                    return deslaggingNum;
                }

                public String getTargetPot() {
                    return targetPot;
                }

                public String getOriginalPot() {
                    return originalPot;
                }

                public String getFerState() {
                    return ferState;
                }

                public String getLabel() {
                    return label;
                }

                public String getDuration() {
                    return duration;
                }

                public String getEquipName() {
                    return equipName;
                }

                public String getFilterMode() {
                    return filterMode;
                }

                public long getFilterTime() {
                    return filterTime;
                }

                public String getName() {
                    return name;
                }

                public double getDosage() {
                    return dosage;
                }

                public String getUnit() {
                    return unit;
                }
            }

            /**
             * One added material on a row; dosage is a double, so amounts such as 0.3 can be
             * summed directly with the same unit.
             */
            public static class AdditiveBean {
                /**
                 * 辅料类型
                 */
                private String label;
                private String additiveName;
                private double dosage;
                private String unit;

                public AdditiveBean() {
                }

                public String getLabel() {
                    return label;
                }

                public String getAdditiveName() {
                    return additiveName;
                }

                public double getDosage() {
                    return dosage;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
