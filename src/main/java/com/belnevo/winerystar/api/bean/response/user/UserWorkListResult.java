/*
 * Holds one page of the user's work records: data wraps a row list and pageTotal, and each row
 * gives an int operType, a long operTime, one OtherParamBean of detail fields and a list of
 * OtherListBean items. OtherParamBean gathers a wide set of detail fields in one type, and nothing
 * here ties a field to an operType, so any of them may be unset on a row. Strings then stay null
 * and numbers stay 0. Each row also has an expanded flag that starts false, and every value comes
 * back exactly as it was set.
 */
package com.belnevo.winerystar.api.bean.response.user;

import java.util.List;

/**
 * 我的工作记录 api/v1/user/work（分页）
 */
public class UserWorkListResult {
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
         * pageTotal is stored on its own and does not follow list.size(); a page holding 0 rows
         * can still carry a nonzero pageTotal.
         */
        private int pageTotal;

        /**
         * Returns the list reference kept by the bean, so rows added or removed through it change
         * this bean too.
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
             * operType is a bare int; this class defines no constants for it and does not link
             * codes to detail fields, and an unset value reads 0.
             */
            private int operType;
            /**
             * operTime is a long, so values past the int range fit; 0 means unset or stored as 0.
             */
            private long operTime;
            /**
             * otherParam is a single object per row and null until set, while otherList holds any
             * number of items; a row can have one without the other.
             */
            private OtherParamBean otherParam;
            private List<OtherListBean> otherList;
            /**
             * expanded starts false and is held per row, so setting it on one ListBean does not
             * affect any other row.
             */
            private boolean expanded;

            public int getOperType() {
                return operType;
            }

            public void setOperType(int operType) {
                this.operType = operType;
            }

            public long getOperTime() {
                return operTime;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public OtherParamBean getOtherParam() {
                return otherParam;
            }

            public void setOtherParam(OtherParamBean otherParam) {
                this.otherParam = otherParam;
            }

            public List<OtherListBean> getOtherList() {
                return otherList;
            }

            public void setOtherList(List<OtherListBean> otherList) {
                this.otherList = otherList;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            /**
             * Detail fields of one record: most are Strings, three are longs, three are ints and
             * cost is a double. None is required and no field depends on another, so for example
             * startFeedDate is not checked to be before endFeedDate.
             */
            public static class OtherParamBean {
                /**
                 * potNo, targetPot and originalPot are separate Strings; nothing here checks that
                 * targetPot and originalPot differ or that either matches potNo.
                 */
                private String potNo;
                /**
                 * varietyName and categoryName are plain text and are not looked up against any
                 * list here.
                 */
                private String varietyName;
                /**
                 * level is a String, so ordering levels by value needs the caller to parse or map
                 * them first.
                 */
                private String level;
                /**
                 * batchNo, storageBatch, bucketBatch and labelingBatch are four independent
                 * Strings; setting one does not fill the others.
                 */
                private String batchNo;
                private String targetPot;
                private String storageBatch;
                /**
                 * ferState is kept as text and not limited to a fixed set of states here.
                 */
                private String ferState;
                private String label;
                /**
                 * duration is a String, so it carries no fixed unit or type; comparing two
                 * durations needs the caller to parse both first.
                 */
                private String duration;
                /**
                 * equipName and filterMode are free text stored as given; filterMode is not tied
                 * to the int mode field below.
                 */
                private String equipName;
                private String filterMode;
                private String name;
                private String categoryName;
                private String bucketBatch;
                /**
                 * operData is a String, unlike the long time fields below; its content stays text
                 * and is never converted.
                 */
                private String operData;
                /**
                 * operMassif and weather are plain Strings; neither is checked or parsed.
                 */
                private String operMassif;
                private String weather;
                private String labelingBatch;
                /**
                 * method and workspaceName are plain text; log below holds free text with no
                 * length limit set here.
                 */
                private String method;
                private String workspaceName;
                private String log;
                /**
                 * unit is a single String for the whole record, and it is not applied to any of
                 * the amount fields, which stay raw text.
                 */
                private String unit;
                /**
                 * startFeedDate, endFeedDate and filterTime are longs and read 0 when unset; 0 is
                 * also a valid long, so an unset date and one stored as 0 look the same.
                 */
                private long startFeedDate;
                private long endFeedDate;
                private long filterTime;
                /**
                 * isOutsource, aim and mode are int codes with no range or meaning defined here;
                 * any int is stored and an unset one reads 0.
                 */
                private int isOutsource;
                private int aim;
                private int mode;
                /**
                 * cost is a double, so binary floating point applies: 0.1 plus 0.2 gives
                 * 0.30000000000000004, and exact money sums need rounding or BigDecimal on the
                 * caller's side.
                 */
                private double cost;
                /**
                 * From volume on, amounts and counts are Strings, not numbers, and keep their text
                 * as stored; a caller adding two of them must parse first, since "3" + "4"
                 * concatenates to "34" instead of giving 7.
                 */
                private String volume;
                private String num;
                /**
                 * deslaggingNum, dosage and oakCount are text counts; none of them is checked to
                 * be non-negative or numeric.
                 */
                private String deslaggingNum;
                private String originalPot;
                private String dosage;
                private String oakCount;
                /**
                 * outAmount and addAmount are separate Strings, and no balance between them is
                 * computed or kept here.
                 */
                private String outAmount;
                /**
                 * temp and rh are Strings, so any unit or sign in them is kept as given; nothing
                 * converts them.
                 */
                private String temp;
                private String rh;
                private String addAmount;
                /**
                 * total is stored as set and is not derived from num, count or any other field on
                 * this bean.
                 */
                private String total;
                /**
                 * workersNum here is a String, while DataFillingResult keeps workersNum,
                 * fillingNum and labelingNum as ints; values do not convert between the two types
                 * on their own.
                 */
                private String workersNum;
                /**
                 * year is text, so it compares by characters rather than by value unless parsed.
                 */
                private String year;
                private String fillingNum;
                /**
                 * fillingNum and fillingBottleNum are separate fields, and no relation between
                 * them is enforced.
                 */
                private String fillingBottleNum;
                private String workload;
                /**
                 * labelingNum and count are text as well and read null when unset, not 0.
                 */
                private String labelingNum;
                private String count;

                public String getPotNo() {
                    return potNo;
                }

                public void setPotNo(String potNo) {
                    this.potNo = potNo;
                }

                public String getVarietyName() {
                    return varietyName;
                }

                public void setVarietyName(String varietyName) {
                    this.varietyName = varietyName;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getBatchNo() {
                    return batchNo;
                }

                public void setBatchNo(String batchNo) {
                    this.batchNo = batchNo;
                }

                public String getTargetPot() {
                    return targetPot;
                }

                public void setTargetPot(String targetPot) {
                    this.targetPot = targetPot;
                }

                public String getStorageBatch() {
                    return storageBatch;
                }

                public void setStorageBatch(String storageBatch) {
                    this.storageBatch = storageBatch;
                }

                public String getFerState() {
                    return ferState;
                }

                public void setFerState(String ferState) {
                    this.ferState = ferState;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public String getBucketBatch() {
                    return bucketBatch;
                }

                public void setBucketBatch(String bucketBatch) {
                    this.bucketBatch = bucketBatch;
                }

                public String getOperData() {
                    return operData;
                }

                public void setOperData(String operData) {
                    this.operData = operData;
                }

                public String getOperMassif() {
                    return operMassif;
                }

                public void setOperMassif(String operMassif) {
                    this.operMassif = operMassif;
                }

                public String getWeather() {
                    return weather;
                }

                public void setWeather(String weather) {
                    this.weather = weather;
                }

                public String getLabelingBatch() {
                    return labelingBatch;
                }

                public void setLabelingBatch(String labelingBatch) {
                    this.labelingBatch = labelingBatch;
                }

                public String getMethod() {
                    return method;
                }

                public void setMethod(String method) {
                    this.method = method;
                }

                public String getWorkspaceName() {
                    return workspaceName;
                }

                public void setWorkspaceName(String workspaceName) {
                    this.workspaceName = workspaceName;
                }

                public String getLog() {
                    return log;
                }

                public void setLog(String log) {
                    this.log = log;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public long getStartFeedDate() {
                    return startFeedDate;
                }

                public void setStartFeedDate(long startFeedDate) {
                    this.startFeedDate = startFeedDate;
                }

                public long getEndFeedDate() {
                    return endFeedDate;
                }

                public void setEndFeedDate(long endFeedDate) {
                    this.endFeedDate = endFeedDate;
                }

                public long getFilterTime() {
                    return filterTime;
                }

                public void setFilterTime(long filterTime) {
                    this.filterTime = filterTime;
                }

                public int getIsOutsource() {
                    return isOutsource;
                }

                public void setIsOutsource(int isOutsource) {
                    this.isOutsource = isOutsource;
                }

                public int getAim() {
                    return aim;
                }

                public void setAim(int aim) {
                    this.aim = aim;
                }

                public int getMode() {
                    return mode;
                }

                public void setMode(int mode) {
                    this.mode = mode;
                }

                public double getCost() {
                    return cost;
                }

                public void setCost(double cost) {
                    this.cost = cost;
                }

                public String getVolume() {
                    return volume;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getDeslaggingNum() {
                    return deslaggingNum;
                }

                public void setDeslaggingNum(String deslaggingNum) {
                    this.deslaggingNum = deslaggingNum;
                }

                public String getOriginalPot() {
                    return originalPot;
                }

                public void setOriginalPot(String originalPot) {
                    this.originalPot = originalPot;
                }

                public String getDosage() {
                    return dosage;
                }

                public void setDosage(String dosage) {
                    this.dosage = dosage;
                }

                public String getOakCount() {
                    return oakCount;
                }

                public void setOakCount(String oakCount) {
                    this.oakCount = oakCount;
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

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getWorkersNum() {
                    return workersNum;
                }

                public void setWorkersNum(String workersNum) {
                    this.workersNum = workersNum;
                }

                public String getYear() {
                    return year;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public String getFillingNum() {
                    return fillingNum;
                }

                public void setFillingNum(String fillingNum) {
                    this.fillingNum = fillingNum;
                }

                public String getFillingBottleNum() {
                    return fillingBottleNum;
                }

                public void setFillingBottleNum(String fillingBottleNum) {
                    this.fillingBottleNum = fillingBottleNum;
                }

                public String getWorkload() {
                    return workload;
                }

                public void setWorkload(String workload) {
                    this.workload = workload;
                }

                public String getLabelingNum() {
                    return labelingNum;
                }

                public void setLabelingNum(String labelingNum) {
                    this.labelingNum = labelingNum;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }
            }

            /**
             * One item of a row's otherList: label, unit, name, remarks, pictureUrl, additiveName,
             * dosage and total, all Strings. pictureUrl is stored as plain text and not parsed as
             * a URL here.
             */
            public static class OtherListBean {
                private String label;
                private String unit;
                private String name;
                private String remarks;
                /**
                 * pictureUrl may be null on any item, so code that loads it must check first.
                 */
                private String pictureUrl;
                private String additiveName;
                /**
                 * dosage and total also exist on OtherParamBean; the item copies are separate
                 * fields, so a row-level total is not the sum of the item totals unless the values
                 * that were set make it so.
                 */
                private String dosage;
                private String total;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }

                public void setPictureUrl(String pictureUrl) {
                    this.pictureUrl = pictureUrl;
                }

                public String getAdditiveName() {
                    return additiveName;
                }

                public void setAdditiveName(String additiveName) {
                    this.additiveName = additiveName;
                }

                public String getDosage() {
                    return dosage;
                }

                public void setDosage(String dosage) {
                    this.dosage = dosage;
                }

                /**
                 * Returns the item total exactly as stored; summing totals over otherList needs
                 * each one parsed first, and a null entry must be skipped or treated as zero by
                 * the caller.
                 */
                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }
            }
        }
    }
}
