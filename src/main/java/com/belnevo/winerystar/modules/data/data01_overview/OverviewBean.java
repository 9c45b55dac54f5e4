/*
 * Holds the overview reply as three nested sections: plant, storage and brew. Each is a plain
 * object of numeric fields with getters and setters. FastjsonUtil.toObject fills it from the
 * decoded JSON. A section missing from the JSON stays null, which is why the activity checks each
 * one, and a number missing from a section that is present stays 0.
 */
package com.belnevo.winerystar.modules.data.data01_overview;

public class OverviewBean {

    /**
     * plant : {"pest":0,"treat":0,"waferFer":0,"yield":0}
     * storage : {"bottle":0,"bucket":0,"pot":0}
     * brew : {"total":0,"used":0,"empty":0}
     */

    private PlantBean plant;
    private StorageBean storage;
    private BrewBean brew;

    public PlantBean getPlant() {
        return plant;
    }

    public void setPlant(PlantBean plant) {
        this.plant = plant;
    }

    public StorageBean getStorage() {
        return storage;
    }

    public void setStorage(StorageBean storage) {
        this.storage = storage;
    }

    public BrewBean getBrew() {
        return brew;
    }

    public void setBrew(BrewBean brew) {
        this.brew = brew;
    }

    /**
     * Vineyard figures. pest and treat arrive as whole numbers and waferFer and yield as decimals;
     * the activity caps each at 100 for its bar and shows the raw value beside it.
     */
    public static class PlantBean {
        /**
         * pest : 0 （病虫防治）
         * treat : 0（病虫处理）
         * waferFer : 0（施肥）
         * yield : 0（葡萄园整体）
         */

        private int pest;
        private int treat;
        private float waferFer;
        private float yield;

        public float getWaferFer() {
            return waferFer;
        }

        public void setWaferFer(float waferFer) {
            this.waferFer = waferFer;
        }

        public int getPest() {
            return pest;
        }

        public void setPest(int pest) {
            this.pest = pest;
        }

        public int getTreat() {
            return treat;
        }

        public void setTreat(int treat) {
            this.treat = treat;
        }

        public float getYield() {
            return yield;
        }

        public void setYield(float yield) {
            this.yield = yield;
        }
    }

    /**
     * Storage figures for bottles, oak barrels and steel tanks; pot, the tank figure, is the only
     * decimal field.
     */
    public static class StorageBean {
        /**
         * bottle : 0  （装瓶）
         * bucket : 0   （橡木桶）
         * pot : 0  （不锈钢罐）
         */

        private int bottle;
        private int bucket;
        private float pot;

        public int getBucket() {
            return bucket;
        }

        public void setBucket(int bucket) {
            this.bucket = bucket;
        }

        public float getPot() {
            return pot;
        }

        public void setPot(float pot) {
            this.pot = pot;
        }

        public int getBottle() {
            return bottle;
        }

        public void setBottle(int bottle) {
            this.bottle = bottle;
        }
    }

    /**
     * Brewing figures. total is a decimal that feeds both the tonnes label and the processing bar.
     */
    public static class BrewBean {
        /**
         * total : 0
         * used : 0
         * empty : 0
         */

        private float total;
        private int used;
        private int empty;

        public float getTotal() {
            return total;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public int getEmpty() {
            return empty;
        }

        public void setEmpty(int empty) {
            this.empty = empty;
        }
    }
}
