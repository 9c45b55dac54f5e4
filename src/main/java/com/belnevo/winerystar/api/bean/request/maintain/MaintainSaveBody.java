/*
 * Request body for a maintenance record, with a plain getter and setter for each field. Setters
 * store any value as given, so the caller decides which codes and ids go together.
 */
package com.belnevo.winerystar.api.bean.request.maintain;

/**
 * 保存保养记录 api/v1/maintain/save-maintain; type 1 维修, 2 清洗消毒; equipmentType 1 设备(equipmentId), 2 罐(potId)
 */
public class MaintainSaveBody {

    /**
     * An int that is never set reads 0, which is neither of the documented type codes.
     */
    private int type;
    private String workspaceId;
    /**
     * Only one of equipmentId and potId matches a given equipmentType; for example, 2 goes with
     * potId, and the other id can stay null.
     */
    private int equipmentType;
    private String equipmentId;
    private String potId;
    private String method;
    private int count;
    private String log;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getPotId() {
        return potId;
    }

    public void setPotId(String potId) {
        this.potId = potId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
