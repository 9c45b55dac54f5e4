/*
 * Carries one wine pot's storage data: its measures, its labels with their ids, its pot and
 * storage ids and its status. It implements Parcelable, so an instance can be put into an Intent
 * or Bundle and rebuilt on the other side. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order with the same types. Android rebuilds instances through
 * CREATOR.
 */
package com.belnevo.winerystar.modules.business.store.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒坛实体类
 */
public class StoreWinePot implements Parcelable {

    /**
     * 体积
     */
    private double volume;
    /**
     * Kept as a long and parcelled with writeLong; this class sets no unit for it.
     */
    private long date;
    /**
     * 编号
     */
    private String potCode;
    /**
     * 等级
     */
    private String level;
    /**
     * 年份
     */
    private String year;
    private String variety;
    private String category;
    /**
     * Variety and category each have a name field and a separate id field; nothing here keeps the
     * two in step, so callers set both.
     */
    private String varietyId;
    private String categoryId;
    private String potId;
    private String storageId;
    /**
     * 存储容积
     */
    private double capacity;
    /**
     * 存储状态
     */
    private String status;

    /**
     * The empty constructor lets callers fill an instance through the setters; every field starts
     * at 0 or null.
     */
    public StoreWinePot() {
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPotCode() {
        return potCode;
    }

    public void setPotCode(String potCode) {
        this.potCode = potCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(String varietyId) {
        this.varietyId = varietyId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPotId() {
        return potId;
    }

    public void setPotId(String potId) {
        this.potId = potId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: the Parcel constructor reads these same 13 values in this
        // order. Adding, removing or reordering a field here needs the same change there.
        dest.writeDouble(this.volume);
        dest.writeLong(this.date);
        // writeString accepts null and readString gives null back, so String fields that were
        // never set survive the round trip.
        dest.writeString(this.potCode);
        dest.writeString(this.level);
        dest.writeString(this.year);
        dest.writeString(this.variety);
        dest.writeString(this.category);
        dest.writeString(this.varietyId);
        dest.writeString(this.categoryId);
        dest.writeString(this.potId);
        dest.writeString(this.storageId);
        dest.writeDouble(this.capacity);
        dest.writeString(this.status);
    }

    /**
     * Reads the values in the order writeToParcel wrote them. If the order or a type differs,
     * every later value shifts; for example, reading capacity before storageId would read a string
     * slot as a double.
     */
    protected StoreWinePot(Parcel in) {
        this.volume = in.readDouble();
        this.date = in.readLong();
        this.potCode = in.readString();
        this.level = in.readString();
        this.year = in.readString();
        this.variety = in.readString();
        this.category = in.readString();
        this.varietyId = in.readString();
        this.categoryId = in.readString();
        this.potId = in.readString();
        this.storageId = in.readString();
        this.capacity = in.readDouble();
        this.status = in.readString();
    }

    /**
     * Must be public, static, final and named exactly CREATOR, because Android looks it up by that
     * name when unparcelling.
     */
    public static final Creator<StoreWinePot> CREATOR = new Creator<StoreWinePot>() {
        @Override
        public StoreWinePot createFromParcel(Parcel source) {
            return new StoreWinePot(source);
        }

        @Override
        public StoreWinePot[] newArray(int size) {
            // Returns an array of the given length filled with nulls; Parcel uses it when reading
            // arrays of this type.
            return new StoreWinePot[size];
        }
    };
}
