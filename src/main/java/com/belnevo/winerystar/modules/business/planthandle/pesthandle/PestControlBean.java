/*
 * Request body for adding a pest-control record, built only through setters and made of three
 * parts. The pest header holds vineyard, plots, date, log and purpose. One relation object exists
 * per control target and one per drug used.
 */
package com.belnevo.winerystar.modules.business.planthandle.pesthandle;

import java.util.List;

/**
 * 病虫防控请求体 api/v1/plant/add-pest
 */
public class PestControlBean {

    /**
     * Stays null until setPest is called.
     */
    private PestBean pest;
    private List<PestObjRelBean> pestObjRel;//防治对象
    private List<PestDrugRelBean> pestDrugRel;//使用药品

    public PestControlBean() {
    }

    public void setPest(PestBean pest) {
        this.pest = pest;
    }

    public void setPestObjRel(List<PestObjRelBean> pestObjRel) {
        this.pestObjRel = pestObjRel;
    }

    public void setPestDrugRel(List<PestDrugRelBean> pestDrugRel) {
        this.pestDrugRel = pestDrugRel;
    }

    /**
     * Header of the record.
     */
    public static class PestBean {
        private String vineyardId;
        /**
         * Several plots are joined into one comma-separated string, e.g. ids a and b become "a,b".
         */
        private String massifId;//地块id，逗号分隔
        private String date;
        private String log;
        /**
         * An int, so 0 when unset, a value outside the documented 1 and 2.
         */
        private int aim;//用药目的：1 预防，2 治疗

        public PestBean() {
        }

        public void setVineyardId(String vineyardId) {
            this.vineyardId = vineyardId;
        }

        public void setMassifId(String massifId) {
            this.massifId = massifId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public void setAim(int aim) {
            this.aim = aim;
        }
    }

    /**
     * One control target per entry, stored as a single string.
     */
    public static class PestObjRelBean {
        private String obj;

        public PestObjRelBean() {
        }

        public void setObj(String obj) {
            this.obj = obj;
        }
    }

    /**
     * One drug row per entry.
     */
    public static class PestDrugRelBean {
        /**
         * Despite the field name, the field comment says it carries the drug id.
         */
        private String name;//药品id
        private String total;//用量
        private String remarks;
        /**
         * Several images are joined into one string, e.g. two URLs u1 and u2 become "u1|u2".
         */
        private String pictureUrl;//图片地址，以 | 分隔

        public PestDrugRelBean() {
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
