/*
 * Describes one tank that can receive wine in a tank change: id, code and remaining capacity.
 * Unlike the response wrappers, it has a setter on every field, so client code can also build or
 * edit it.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

/**
 * 倒罐 - 可选的目标罐 (fastjson 解析)
 */
public class PotChangeBean {
    private String id;
    /**
     * 罐编号
     */
    private String code;
    /**
     * 剩余容量(吨)
     */
    private double capacity;

    public PotChangeBean() {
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

    /**
     * A double that defaults to 0.0 when absent, so a 0 may mean "not sent" as well as a full
     * tank.
     */
    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }
}
