/*
 * Request body for an active-cooling record, reused for cold storage, carrying an id, start and
 * end times and the product temperature, all set through setters.
 */
package com.belnevo.winerystar.api.bean.request.brew;

/**
 * 主动降温 提交参数 (储酒冷冻也用)
 */
public class BrewSaveCoolingBody {
    /**
     * 发酵id (储酒时为储酒id)
     */
    private String id;
    /**
     * Both times are primitive longs, so an unset one reads 0 rather than null.
     */
    private long startTime;
    private long endTime;
    /**
     * 品温
     */
    private double productTemp;

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProductTemp(double productTemp) {
        this.productTemp = productTemp;
    }
}
