/*
 * Carries one traceability record as strings, plus an expanded flag used by ProductRootAdapter. It
 * implements Parcelable so the whole record can travel in an Intent Bundle, as it does when the
 * adapter opens the edit screen. writeToParcel and the Parcel constructor form a pair that must
 * write and read the same fields in the same order. CREATOR lets Android rebuild the bean from
 * that stream. Apart from that, the class has only getters and setters.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品溯源-溯源-溯源管理
 */
public class ProductRootInfoBean implements Parcelable {

    /**
     * traceId               (溯源id)
     * productId             (产品id)
     * userName              (用户名称)
     * productName           (产品名称)
     * url                   (地址)
     * isEnable              (是否启用)
     * mode                  (模式)
     * traceCode             (溯源代码)
     * year                  (年份)
     * id                    (id)
     * labelingBatch         (灌装批号)
     * wineVariety           (产品品种)
     * traceItem             (溯源词条)
     *
     */


    /**
     * 操作时间
     */
    private String operTime;
    /**
     * 溯源id
     */
    private String traceId;

    /**
     * 产品id
     */
    private String productId;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 地址
     */
    private String url;

    /**
     * 是否启用
     */
    private String isEnable;

    /**
     * 模式
     */
    private String mode;

    /**
     * 溯源代码
     */
    private String traceCode;

    /**
     * id
     */
    private String id;

    /**
     * 灌装批号
     */
    private String labelingBatch;

    /**
     * 产品品种
     */
    private String wineVariety;

    /**
     * 溯源词条
     */
    private String traceItem;

    /**
     * 年份
     */
    private String year;

    /**
     * 是否展开
     */
    private boolean isExpand = false;

    /**
     * 产品批号
     */
    private String productBatch;

    public String getProductBatch() {
        return productBatch;
    }

    public void setProductBatch(String productBatch) {
        this.productBatch = productBatch;
    }

    /**
     * Returned as stored; ProductRootAdapter appends 年 when displaying it.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Starts false. ProductRootAdapter forces it true for position 0 and flips it on header taps,
     * and the value is kept across parcelling.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }


    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Held as a string; ProductRootAdapter shows the enabled label only for exactly "1".
     */
    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTraceCode() {
        return traceCode;
    }

    public void setTraceCode(String traceCode) {
        this.traceCode = traceCode;
    }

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

    public String getWineVariety() {
        return wineVariety;
    }

    public void setWineVariety(String wineVariety) {
        this.wineVariety = wineVariety;
    }

    public String getTraceItem() {
        return traceItem;
    }

    public void setTraceItem(String traceItem) {
        this.traceItem = traceItem;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format, and it differs from the declaration order: operTime
        // follows traceItem, and isExpand, year and productBatch come last. A new field must be
        // added at the same position here and in the Parcel constructor.
        dest.writeString(this.traceId);
        dest.writeString(this.productId);
        dest.writeString(this.userName);
        dest.writeString(this.productName);
        dest.writeString(this.url);
        dest.writeString(this.isEnable);
        dest.writeString(this.mode);
        dest.writeString(this.traceCode);
        dest.writeString(this.id);
        dest.writeString(this.labelingBatch);
        dest.writeString(this.wineVariety);
        dest.writeString(this.traceItem);
        dest.writeString(this.operTime);
        // The flag is stored as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeString(this.year);
        dest.writeString(this.productBatch);
    }

    /**
     * The public no-argument constructor leaves every string field null and isExpand false, and
     * the setters fill it in.
     */
    public ProductRootInfoBean() {
    }

    /**
     * Must read exactly the sequence writeToParcel wrote. A read out of step shifts later values
     * into the wrong fields; for example, year would receive productBatch's value if those two
     * reads were swapped.
     */
    protected ProductRootInfoBean(Parcel in) {
        this.traceId = in.readString();
        this.productId = in.readString();
        this.userName = in.readString();
        this.productName = in.readString();
        this.url = in.readString();
        this.isEnable = in.readString();
        this.mode = in.readString();
        this.traceCode = in.readString();
        this.id = in.readString();
        this.labelingBatch = in.readString();
        this.wineVariety = in.readString();
        this.traceItem = in.readString();
        this.operTime = in.readString();
        // Any nonzero byte counts as true, matching the 1 written for an expanded record.
        this.isExpand = in.readByte() != 0;
        this.year = in.readString();
        this.productBatch = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<ProductRootInfoBean> CREATOR = new Creator<ProductRootInfoBean>() {
        @Override
        public ProductRootInfoBean createFromParcel(Parcel source) {
            return new ProductRootInfoBean(source);
        }

        @Override
        public ProductRootInfoBean[] newArray(int size) {
            return new ProductRootInfoBean[size];
        }
    };
}
