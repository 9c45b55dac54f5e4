/*
 * Holds one fermentation pot record with its volume, capacity, feed start and end times, pot and
 * fermentor ids, batch, year, feed type and status, and lets it travel between Android components
 * as a Parcelable. Plain getters and setters store the raw values, and the two feed times are kept
 * as longs that the extra getters pass to DateUtils for display strings. writeToParcel and the
 * Parcel constructor must write and read the fields in the same order, and CREATOR is the entry
 * point Android uses to rebuild the object.
 */
package com.belnevo.winerystar.modules.business.brewing.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belnevo.winerystar.util.DateUtils;

public class FermentationPotList implements Parcelable {
    /**
     * 是否为最后一好酒醅 1是 0不是
     */
    private int isFeedEnd;
    private double volume;
    /**
     * 投醪结束时间
     */
    private long endFeedDate;
    /**
     * 缸号
     */
    private String potCode;
    /**
     * 批次
     */
    private String level;
    /**
     * 生产年份
     */
    private String year;
    /**
     * 直投第一缸时间
     */
    private long startFeedDate;
    /**
     * 投料方式
     */
    private String type;
    /**
     * 投料方式id
     */
    private String typeId;
    /**
     * 缸id
     */
    private String fermentorId;
    /**
     * 发酵缸编号id
     */
    private String potId;
    private int capacity;
    /**
     * 0 状态第0天,1,2,3
     */
    private String status;

    /**
     * Leaves every numeric field at zero and every string at null until the setters are called, so
     * a bare instance formats its dates from a zero timestamp.
     */
    public FermentationPotList() {
    }

    public int getIsFeedEnd() {
        return isFeedEnd;
    }

    public void setIsFeedEnd(int isFeedEnd) {
        this.isFeedEnd = isFeedEnd;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public long getEndFeedDate() {
        return endFeedDate;
    }

    /**
     * Formats endFeedDate on each call without caching, so it follows any later setEndFeedDate; a
     * zero value is not special-cased and is passed straight to the formatter.
     */
    public String getEndDateYmdhm() {
        return DateUtils.long2yMdHm(endFeedDate);
    }

    /**
     * Same source value as getEndDateYmdhm, but it goes through the shorter long2MdHm formatter.
     */
    public String getEndDateMdhm() {
        return DateUtils.long2MdHm(endFeedDate);
    }

    public void setEndFeedDate(long endFeedDate) {
        this.endFeedDate = endFeedDate;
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

    public long getStartFeedDate() {
        return startFeedDate;
    }

    /**
     * Formats startFeedDate on each call with the same helpers used for the end date, and zero is
     * passed through unchanged.
     */
    public String getStartDateYmdhm() {
        return DateUtils.long2yMdHm(startFeedDate);
    }

    public String getStartDateMdhm() {
        return DateUtils.long2MdHm(startFeedDate);
    }

    public void setStartFeedDate(long startFeedDate) {
        this.startFeedDate = startFeedDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public String getPotId() {
        return potId;
    }

    public void setPotId(String potId) {
        this.potId = potId;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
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
        // Returns 0 because no field is a file descriptor or any other special object that would
        // need the CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: the Parcel constructor reads the same types in the
        // same order, and isFeedEnd goes last even though it is declared first. A new field must
        // be appended at the same place in both methods, or later values shift into the wrong
        // fields.
        dest.writeDouble(this.volume);
        dest.writeLong(this.endFeedDate);
        dest.writeString(this.potCode);
        dest.writeString(this.level);
        dest.writeString(this.year);
        dest.writeLong(this.startFeedDate);
        dest.writeString(this.type);
        dest.writeString(this.typeId);
        dest.writeString(this.fermentorId);
        dest.writeString(this.potId);
        dest.writeInt(this.capacity);
        dest.writeString(this.status);
        dest.writeInt(this.isFeedEnd);
    }

    /**
     * Mirrors writeToParcel one step at a time. If a single read were dropped or swapped, every
     * value after it would land in the wrong field; for example, capacity would pick up the bytes
     * meant for status.
     */
    protected FermentationPotList(Parcel in) {
        this.volume = in.readDouble();
        this.endFeedDate = in.readLong();
        this.potCode = in.readString();
        this.level = in.readString();
        this.year = in.readString();
        this.startFeedDate = in.readLong();
        this.type = in.readString();
        this.typeId = in.readString();
        this.fermentorId = in.readString();
        this.potId = in.readString();
        this.capacity = in.readInt();
        this.status = in.readString();
        this.isFeedEnd = in.readInt();
    }

    /**
     * Android finds this static field by name when it unparcels the class. newArray only allocates
     * the array, so all of its slots start out null.
     */
    public static final Creator<FermentationPotList> CREATOR = new Creator<FermentationPotList>() {
        @Override
        public FermentationPotList createFromParcel(Parcel source) {
            return new FermentationPotList(source);
        }

        @Override
        public FermentationPotList[] newArray(int size) {
            return new FermentationPotList[size];
        }
    };
}
