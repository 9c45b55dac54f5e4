/*
 * Holds a total area together with a list of per-variety entries, each pairing a variety name with
 * its own area. The getters and setters do no checks, so nothing ties totalArea to the sum of the
 * entries' areas.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle.models;

import java.util.List;

public class BlockArea {

    private double totalArea;
    /**
     * May be null until setPlantList is called; the getter returns the stored list itself.
     */
    private List<PlantListBean> plantList;

    public double getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(double totalArea) {
        this.totalArea = totalArea;
    }

    public List<PlantListBean> getPlantList() {
        return plantList;
    }

    public void setPlantList(List<PlantListBean> plantList) {
        this.plantList = plantList;
    }

    public static class PlantListBean {

        private double varietyArea;
        private String varietyName;

        public double getVarietyArea() {
            return varietyArea;
        }

        public void setVarietyArea(double varietyArea) {
            this.varietyArea = varietyArea;
        }

        public String getVarietyName() {
            return varietyName;
        }

        public void setVarietyName(String varietyName) {
            this.varietyName = varietyName;
        }

    }
}
