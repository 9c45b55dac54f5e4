/*
 * Request body for a feeding record on a fermentation: flags, liquid level, variety and year,
 * feeding start and end times, pot, batch numbers and a list of extra accessories. Everything is
 * written through setters, and nothing is read back.
 */
package com.belnevo.winerystar.api.bean.request.brew;

import java.util.List;

/**
 * 投料 提交参数
 */
public class BrewSaveFeedBody {
    /**
     * 发酵id
     */
    private String fermentorId;
    /**
     * 是否充气 1是 0否
     */
    private String isCanister;
    /**
     * 是否投料结束 1是 0否
     */
    private String isFeedEnd;
    /**
     * 液位, 如 "75%"
     */
    private String level;
    /**
     * 品种id
     */
    private String variety;
    private String year;
    /**
     * A primitive long, so it is always present and defaults to 0, while endFeedDate below is a
     * boxed Long that can stay null until feeding ends.
     */
    private long startFeedDate;
    /**
     * 投料结束时间, 未结束时为 null
     */
    private Long endFeedDate;
    /**
     * 罐id
     */
    private String potNo;
    /**
     * 批次号, 逗号分隔
     */
    private String batchNo;
    /**
     * Extra accessories given at feeding time, one OtherAccessBean each.
     */
    private List<OtherAccessBean> otherAccess;

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    /**
     * Takes the string "1" or "0", not a boolean; isFeedEnd follows the same rule.
     */
    public void setIsCanister(String isCanister) {
        this.isCanister = isCanister;
    }

    public void setIsFeedEnd(String isFeedEnd) {
        this.isFeedEnd = isFeedEnd;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setStartFeedDate(long startFeedDate) {
        this.startFeedDate = startFeedDate;
    }

    /**
     * Pass null while feeding is still running, which goes with isFeedEnd set to "0".
     */
    public void setEndFeedDate(Long endFeedDate) {
        this.endFeedDate = endFeedDate;
    }

    public void setPotNo(String potNo) {
        this.potNo = potNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setOtherAccess(List<OtherAccessBean> otherAccess) {
        this.otherAccess = otherAccess;
    }

    /**
     * 辅料: SO2, 果胶酶, 酵母, 或新增的一级类型
     */
    public static class OtherAccessBean {
        private String category;
        /**
         * Text here, unlike the numeric dosage in the accessory body, so a number must be turned
         * into a string before it is set.
         */
        private String dosage;
        private String name;
        private String unit;

        public OtherAccessBean() {
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
