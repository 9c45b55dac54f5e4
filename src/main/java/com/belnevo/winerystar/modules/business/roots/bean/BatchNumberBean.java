/*
 * Plain holder pairing a record id with its batch string, with no logic beyond getters and
 * setters; both fields stay null until set.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

/**
 * 描述：批号信息
 */
public class BatchNumberBean {
    /**
     * id
     */
    private String id;

    /**
     * 灌装批号
     */
    private String labelingBatch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelingBatch() {
        return labelingBatch;
    }

    public void setLabelingBatch(String labelingBatch) {
        this.labelingBatch = labelingBatch;
    }
}
