/*
 * Holds the vineyard list reply for a winery. Each DataBean carries id, name, companyId and
 * wineryId, and implements Parcelable so one entry can be written into an Android Parcel and
 * rebuilt from it. writeToParcel writes the four Strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is how the platform reaches that
 * constructor.
 */
package com.belnevo.winerystar.api.bean.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 酒庄下的葡萄园列表 api/v1/common/wineryyard-list
 */
public class CommonWineryYardListResult {

    private String msg;
    private int status;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 葡萄园, 放进 Bundle 传给地块操作页面, 所以是 Parcelable
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String companyId;
        private String wineryId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getWineryId() {
            return wineryId;
        }

        public void setWineryId(String wineryId) {
            this.wineryId = wineryId;
        }

        /**
         * This constructor sits beside the Parcel constructor so an empty bean can be created and
         * then filled through setters.
         */
        public DataBean() {
        }

        /**
         * Reads must follow writeToParcel's order exactly: id, name, companyId, wineryId. Swapping
         * two lines would put each value into the wrong field without any error. A null String
         * comes back as null.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            companyId = in.readString();
            wineryId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is what the Parcel constructor reads back. A new field must be
            // added at the same position in both methods.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(companyId);
            dest.writeString(wineryId);
        }

        @Override
        public int describeContents() {
            // Returning 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild DataBean instances;
         * without it, unparcelling fails.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the given size for the platform to fill.
                return new DataBean[size];
            }
        };
    }
}
