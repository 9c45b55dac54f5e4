/*
 * Request body for recording accessories added to a fermentation: fermentation and pot ids, a list
 * of accessory entries and a process log, all written through setters.
 */
package com.belnevo.winerystar.api.bean.request.brew;

import java.util.List;

/**
 * 辅料添加 提交参数
 */
public class BrewSaveAccessoryBody {
    /**
     * 发酵id
     */
    private String fermentorId;
    /**
     * 罐id
     */
    private String potNo;
    private List<AccessoryBean> accessory;
    /**
     * 过程日志
     */
    private String log;

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public void setPotNo(String potNo) {
        this.potNo = potNo;
    }

    public void setAccessory(List<AccessoryBean> accessory) {
        this.accessory = accessory;
    }

    public void setLog(String log) {
        this.log = log;
    }

    /**
     * Each entry gives an accessory's category, name and unit with its dosage, filled by setters
     * after the no-argument constructor.
     */
    public static class AccessoryBean {
        private String category;
        private String name;
        private String unit;
        /**
         * Numeric here, unlike the String dosage in the feed body's accessory entries; an unset
         * value stays 0.0.
         */
        private double dosage;

        public AccessoryBean() {
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDosage(double dosage) {
            this.dosage = dosage;
        }
    }
}
