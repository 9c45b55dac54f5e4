/*
 * Request body for a fining record naming the fermentation, pot and fining agent, with a numeric
 * dosage and a log, all set through setters.
 */
package com.belnevo.winerystar.api.bean.request.brew;

/**
 * 下胶 提交参数
 */
public class BrewSaveFiningBody {
    /**
     * 发酵id
     */
    private String id;
    /**
     * 罐id
     */
    private String potNo;
    /**
     * 下胶剂id
     */
    private String gelling;
    /**
     * 使用量
     */
    private double dosage;
    private String log;

    public void setId(String id) {
        this.id = id;
    }

    public void setPotNo(String potNo) {
        this.potNo = potNo;
    }

    public void setGelling(String gelling) {
        this.gelling = gelling;
    }

    /**
     * A primitive double, so an unset dosage stays 0.0.
     */
    public void setDosage(double dosage) {
        this.dosage = dosage;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
