/*
 * Describes one storage tank offered when ending fermentation: its id, code, remaining volume and
 * the batch already in it. Every field has a getter and a setter, so client code can build or
 * change instances as well as parse them.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

/**
 * 结束发酵 - 可选的储酒罐 (fastjson 解析)
 */
public class PotEndBean {
    /**
     * Tank id as a string, named id here where BarrelHandlePotList uses potId.
     */
    private String id;
    /**
     * 罐编号
     */
    private String code;
    /**
     * 剩余容量(吨)
     */
    private double volume;
    /**
     * 罐内已有的批次号, 空罐为空
     */
    private String batch;

    public PotEndBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    /**
     * A caller can test this for null or empty to decide whether the tank already holds a batch.
     */
    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }
}
