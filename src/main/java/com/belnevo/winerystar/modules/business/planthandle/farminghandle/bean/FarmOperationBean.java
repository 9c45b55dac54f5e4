/*
 * Holds one farming-operation record in two parts: a FarmBean with the record's header fields, and
 * a list of FarmRelBean entries that each wrap a single data string. Both nested classes are plain
 * getter and setter holders with no validation, so callers decide what is filled and in what
 * format.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle.bean;

import java.util.List;

public class FarmOperationBean {

    /**
     * Header part of the record; it stays null until setFarm is called.
     */
    private FarmBean farm;
    /**
     * The list reference is stored and returned exactly as given, so changes made through either
     * the caller's reference or the getter show in both.
     */
    private List<FarmRelBean> farmRel;

    public FarmBean getFarm() {
        return farm;
    }

    public void setFarm(FarmBean farm) {
        this.farm = farm;
    }

    public List<FarmRelBean> getFarmRel() {
        return farmRel;
    }

    public void setFarmRel(List<FarmRelBean> farmRel) {
        this.farmRel = farmRel;
    }

    /**
     * Header fields for one operation. Every field, including numeric-looking ones such as
     * temperature, cost and workersNum and the flag isOutsource, is a String. No number or boolean
     * format is checked or converted here, so an empty or non-numeric value is kept as is.
     */
    public static class FarmBean {
        private String companyId;
        private String wineryId;
        private String vineyardId;
        private String massifId;
        private String stage;
        private String weather;
        private String temperature;
        private String rainfall;
        /**
         * Stored as text with no format enforced; nothing in this class parses or checks it as a
         * date.
         */
        private String date;
        private String isOutsource;
        private String cost;
        private String workersNum;
        private String outsourcedCost;
        private String log;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getWineryId() {
            return wineryId;
        }

        public void setWineryId(String wineryId) {
            this.wineryId = wineryId;
        }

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

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getRainfall() {
            return rainfall;
        }

        public void setRainfall(String rainfall) {
            this.rainfall = rainfall;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIsOutsource() {
            return isOutsource;
        }

        public void setIsOutsource(String isOutsource) {
            this.isOutsource = isOutsource;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getWorkersNum() {
            return workersNum;
        }

        public void setWorkersNum(String workersNum) {
            this.workersNum = workersNum;
        }

        public String getOutsourcedCost() {
            return outsourcedCost;
        }

        public void setOutsourcedCost(String outsourcedCost) {
            this.outsourcedCost = outsourcedCost;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }

    /**
     * One related entry, carrying its content as a single string in data; this class imposes no
     * structure on it.
     */
    public static class FarmRelBean {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
