/*
 * Represents one point of a gravity curve that a screen can pass to another through an Intent,
 * which is why it implements Parcelable. writeToParcel writes time, temp and proportion in that
 * order, and the Parcel constructor reads them back in that same order. The two must stay in step:
 * a Parcel carries no field names, so a mismatch reads wrong values without any error.
 */
package com.belnevo.winerystar.api.bean.response.busi02brew;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比重曲线的一个点 (时间, 温度, 比重), 通过 Intent 传给曲线页面
 */
public class BrewTrackingList implements Parcelable {
    private long time;
    private double temp;
    private int proportion;

    public BrewTrackingList() {
    }

    /**
     * Reads long, then double, then int, exactly mirroring writeToParcel; adding a field means
     * adding it at the same position in both.
     */
    protected BrewTrackingList(Parcel in) {
        time = in.readLong();
        temp = in.readDouble();
        proportion = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<BrewTrackingList> CREATOR = new Creator<BrewTrackingList>() {
        @Override
        public BrewTrackingList createFromParcel(Parcel in) {
            return new BrewTrackingList(in);
        }

        @Override
        public BrewTrackingList[] newArray(int size) {
            return new BrewTrackingList[size];
        }
    };

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeDouble(temp);
        dest.writeInt(proportion);
    }
}
