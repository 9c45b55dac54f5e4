/*
 * Holds one water-and-fertilizer operation record as plain data: a single header bean with
 * vineyard, massif, werther and date strings, plus a list of per-fertilizer rows with name, dosage
 * and compound-nutrient figures. Both nested classes are static, so headers and rows can be built
 * on their own and attached through the outer setters; no method validates or copies anything.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

import java.util.List;

public class WaterFertilizerOperationRecordBean {

    /**
     * Null until setWaterFertilizer is called; the getter returns the same instance, so edits to
     * it change this record.
     */
    private WaterFertilizerBean waterFertilizer;
    /**
     * Stored by reference, not copied; it may be null or empty, and duplicate rows are kept as
     * given.
     */
    private List<WaterFertilizerRelBean> waterFertilizerRel;

    public WaterFertilizerBean getWaterFertilizer() {
        return waterFertilizer;
    }

    public void setWaterFertilizer(WaterFertilizerBean waterFertilizer) {
        this.waterFertilizer = waterFertilizer;
    }

    public List<WaterFertilizerRelBean> getWaterFertilizerRel() {
        return waterFertilizerRel;
    }

    public void setWaterFertilizerRel(List<WaterFertilizerRelBean> waterFertilizerRel) {
        this.waterFertilizerRel = waterFertilizerRel;
    }

    public static class WaterFertilizerBean {

        /**
         * All header values are Strings, so the format of the ids and the date is whatever the
         * caller supplied.
         */
        private String vineyardId;
        private String massifId;
        private String werther;
        private String date;

        public String getVineyardId() {
            return vineyardId;
        }

        public void setVineyardId(String vineyardId) {
            this.vineyardId = vineyardId;
        }

        public String getMassifId() {
            return massifId;
        }

        public void setMassifId(String massifId) {
            this.massifId = massifId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWerther() {
            return werther;
        }

        public void setWerther(String werther) {
            this.werther = werther;
        }
    }

    public static class WaterFertilizerRelBean {

        private String name;
        /**
         * Primitive, so a dosage that was never set reads as 0.0 rather than null.
         */
        private double dosage;
        private String data;
        /**
         * Defaults to 0 when never set; nothing here checks it against nkpRatio, which is free
         * text.
         */
        private int nkpTotal; //三元复合肥营养元素总和
        private String nkpRatio; //三元复合肥营养元素占比

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getDosage() {
            return dosage;
        }

        public void setDosage(double dosage) {
            this.dosage = dosage;
        }

        public int getNkpTotal() {
            return nkpTotal;
        }

        public void setNkpTotal(int nkpTotal) {
            this.nkpTotal = nkpTotal;
        }

        public String getNkpRatio() {
            return nkpRatio;
        }

        public void setNkpRatio(String nkpRatio) {
            this.nkpRatio = nkpRatio;
        }
    }
}
