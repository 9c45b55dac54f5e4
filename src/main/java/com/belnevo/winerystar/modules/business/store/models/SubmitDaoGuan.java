/*
 * Request body for a tank transfer: the source and target pot, the amount moved, the kind of tank,
 * a log note, the storage id and the accessories added. Every field except the accessories list is
 * a plain string, so any checking or unit conversion happens before the values are set here.
 * AccessoriesBean describes one accessory entry in that list.
 */
package com.belnevo.winerystar.modules.business.store.models;

import java.util.List;

/**
 * 倒罐
 */
public class SubmitDaoGuan {

    /**
     * May stay null when no accessory is chosen, because nothing here creates an empty list by
     * default.
     */
    private List<AccessoriesBean> accessories; // 辅料
    private String log;
    private String num;          // 倒罐量（吨），原样提交输入的文本
    private String originalPot;  // 原始罐
    private String storageId;
    private String targetPot;    // 目标罐
    private String type;         // 1 储酒罐，2 发酵罐

    public List<AccessoriesBean> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<AccessoriesBean> accessories) {
        this.accessories = accessories;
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

    public String getOriginalPot() {
        return originalPot;
    }

    public void setOriginalPot(String originalPot) {
        this.originalPot = originalPot;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getTargetPot() {
        return targetPot;
    }

    public void setTargetPot(String targetPot) {
        this.targetPot = targetPot;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 辅料：一级类型（category，value 为一级的值），二级名称、单位，用量
     */
    public static class AccessoriesBean {
        private String category;
        private String name;
        private String unit;
        private String dosage;
        private String value;

        public AccessoriesBean() {
        }

        /**
         * The arguments come in the order category, dosage, name, unit, which differs from the
         * field order, so callers must pass the dosage second. value is not taken here and stays
         * null until setValue is called.
         */
        public AccessoriesBean(String category, String dosage, String name, String unit) {
            this.category = category;
            this.dosage = dosage;
            this.name = name;
            this.unit = unit;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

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

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
