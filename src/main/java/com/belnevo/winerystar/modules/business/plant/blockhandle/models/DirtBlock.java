/*
 * Carries one plot's data: its code, id, name, area, year, line counts and readings. It implements
 * Parcelable so it can be passed between Android components. writeToParcel and the protected
 * constructor must handle the same fields in the same order. Only seven fields cross a Parcel, so
 * a rebuilt copy has humidity, temperature, varietyName and totalLineNum at null or zero.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DirtBlock  implements Parcelable {

    private String humidity;
    private String temperature;
    private String varietyName;//品种名称
    private double area;
    private int lineNum;
    private int totalLineNum;
    /**
     * Text-typed and separate from the numeric area field; nothing in this class keeps the two in
     * step.
     */
    private String massifArea;
    private String massifCode;
    private String massifId;
    private String massifName;
    private String year;


    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public int getLineNum() {
        return lineNum;
    }

    public int getTotalLineNum() {
        return totalLineNum;
    }

    public void setTotalLineNum(int totalLineNum) {
        this.totalLineNum = totalLineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public String getMassifArea() {
        return massifArea;
    }

    public void setMassifArea(String massifArea) {
        this.massifArea = massifArea;
    }

    public String getMassifCode() {
        return massifCode;
    }

    public void setMassifCode(String massifCode) {
        this.massifCode = massifCode;
    }

    public String getMassifId() {
        return massifId;
    }

    public void setMassifId(String massifId) {
        this.massifId = massifId;
    }

    public String getMassifName() {
        return massifName;
    }

    public void setMassifName(String massifName) {
        this.massifName = massifName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    /**
     * Zero means the written data holds no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire layout: double, int, then five strings, matched read for
        // read by the constructor below.
        dest.writeDouble(this.area);
        dest.writeInt(this.lineNum);
        dest.writeString(this.massifArea);
        dest.writeString(this.massifCode);
        dest.writeString(this.massifId);
        dest.writeString(this.massifName);
        dest.writeString(this.year);
    }

    /**
     * Creates an empty instance for the setters to fill; every field starts at null or zero.
     */
    public DirtBlock() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding, removing or reordering a field on
     * only one side shifts every later read onto the wrong bytes.
     */
    protected DirtBlock(Parcel in) {
        this.area = in.readDouble();
        this.lineNum = in.readInt();
        this.massifArea = in.readString();
        this.massifCode = in.readString();
        this.massifId = in.readString();
        this.massifName = in.readString();
        this.year = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<DirtBlock> CREATOR = new Parcelable.Creator<DirtBlock>() {
        @Override
        public DirtBlock createFromParcel(Parcel source) {
            return new DirtBlock(source);
        }

        @Override
        public DirtBlock[] newArray(int size) {
            return new DirtBlock[size];
        }
    };
}
