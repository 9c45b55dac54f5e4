/*
 * Request body for saving or editing a trace record. It exposes only setters, so values go in but
 * are never read back through this class.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

/**
 * 保存/修改溯源信息的提交内容；mode 和 num 未设置时为 null，不会提交
 */
public class RootInfoBean {
    private String id; // 溯源信息id(修改)
    private String traceId; // 溯源词条id，逗号分隔
    /**
     * Boxed Integer rather than int, so that an unset value stays null, as the class comment
     * requires, instead of defaulting to 0.
     */
    private Integer mode; // 1:批码 2:单瓶码
    private String labelingBatch; // 灌装批号
    private String wineVariety; // 品类id
    private String product_id; // 产品id
    /**
     * Also boxed, so leaving it unset is different from sending a count of 0.
     */
    private Integer num; // 单瓶码数量

    public RootInfoBean() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setLabelingBatch(String labelingBatch) {
        this.labelingBatch = labelingBatch;
    }

    public void setWineVariety(String wineVariety) {
        this.wineVariety = wineVariety;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
