/*
 * Carries one product's fields as thirteen strings and is used for list rows, detail display and
 * add or edit submissions. It implements Parcelable so that an instance can travel inside an
 * Intent or Bundle. writeToParcel writes every field in a fixed order, the protected Parcel
 * constructor reads them back in that same order, and CREATOR is the entry point the framework
 * uses to rebuild instances.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品信息：产品列表的行、产品详情，以及新增/修改产品时提交的内容
 */
public class ProductInfoBean implements Parcelable {
    private String id; // 产品id(修改时提交)
    private String brand; // 品牌
    private String name; // 产品名称
    /**
     * With two images the value reads like a.jpg|b.jpg, and a single image has no separator, so
     * readers must split on the bar before loading.
     */
    private String pictrueUrl; // 产品图片，多张以 | 分隔
    /**
     * Stored as text, not a boolean, so the flag is the string 1 or 0 and any other value,
     * including null, matches neither.
     */
    private String isEnable; // 是否启用 1:启用 0:停用
    private String spec; // 规格
    private String capacity; // 容量
    private String productionArea; // 产区
    private String level; // 等级
    private String color; // 颜色
    private String sweetness; // 甜度
    private String packing; // 包装
    private String operTime; // 操作时间

    public ProductInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictrueUrl() {
        return pictrueUrl;
    }

    public void setPictrueUrl(String pictrueUrl) {
        this.pictrueUrl = pictrueUrl;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getProductionArea() {
        return productionArea;
    }

    public void setProductionArea(String productionArea) {
        this.productionArea = productionArea;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSweetness() {
        return sweetness;
    }

    public void setSweetness(String sweetness) {
        this.sweetness = sweetness;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    /**
     * Returns 0 because only plain strings are written and no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.brand);
        dest.writeString(this.name);
        dest.writeString(this.pictrueUrl);
        dest.writeString(this.isEnable);
        dest.writeString(this.spec);
        dest.writeString(this.capacity);
        dest.writeString(this.productionArea);
        dest.writeString(this.level);
        dest.writeString(this.color);
        dest.writeString(this.sweetness);
        dest.writeString(this.packing);
        dest.writeString(this.operTime);
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel wrote them. Null fields
     * survive the round trip because writeString and readString both carry null.
     */
    protected ProductInfoBean(Parcel in) {
        this.id = in.readString();
        this.brand = in.readString();
        this.name = in.readString();
        this.pictrueUrl = in.readString();
        this.isEnable = in.readString();
        this.spec = in.readString();
        this.capacity = in.readString();
        this.productionArea = in.readString();
        this.level = in.readString();
        this.color = in.readString();
        this.sweetness = in.readString();
        this.packing = in.readString();
        this.operTime = in.readString();
    }

    /**
     * The framework finds this through the public static field named CREATOR, so the name and
     * modifiers must stay as they are. newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<ProductInfoBean> CREATOR = new Creator<ProductInfoBean>() {
        @Override
        public ProductInfoBean createFromParcel(Parcel source) {
            return new ProductInfoBean(source);
        }

        @Override
        public ProductInfoBean[] newArray(int size) {
            return new ProductInfoBean[size];
        }
    };
}
