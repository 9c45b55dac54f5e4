/*
 * Plot's pick batch number together with its grape variety, as a nested id/name object, from the
 * find-variety call.
 */
package com.belnevo.winerystar.modules.business.planthandle.pickhandle;

/**
 * 地块的采摘批次号和葡萄品种 api/v1/plant/find-variety
 */
public class GrapeNameBean {

    private String batch;//采摘批次号
    /**
     * Null until set; read its id and name through getVariety.
     */
    private VarietyBean variety;

    public GrapeNameBean() {
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public VarietyBean getVariety() {
        return variety;
    }

    public void setVariety(VarietyBean variety) {
        this.variety = variety;
    }

    /**
     * Variety reference nested inside the response: id plus display name.
     */
    public static class VarietyBean {
        private String id;
        private String name;

        public VarietyBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
