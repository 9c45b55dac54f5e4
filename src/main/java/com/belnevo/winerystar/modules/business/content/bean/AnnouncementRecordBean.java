/*
 * Holds one page of announcement records, that is the item list plus pageTotal, as parsed from the
 * response data. Each item is Parcelable so it can be put in a Bundle. Items are written and read
 * field by field in a fixed order that both directions must share.
 */
package com.belnevo.winerystar.modules.business.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 公告记录
 * 由 FastjsonUtil.toObject(getDecodeData(), ...) 解析，即接口的 data 本身: {list:[...], pageTotal}
 */
public class AnnouncementRecordBean {

    /**
     * Stays null if the data has no list key. pageTotal likewise keeps the int default of 0 when
     * it is absent.
     */
    private List<ListBean> list;
    private int pageTotal;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * A single announcement with title, content, the operTime long and an int readState. The
     * meaning of readState's values is not defined here.
     */
    public static class ListBean implements Parcelable {
        private String title;
        private String content;
        private long operTime;
        private int readState;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getOperTime() {
            return operTime;
        }

        public void setOperTime(long operTime) {
            this.operTime = operTime;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        public ListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: two strings, then a long, then an int.
         * A new field has to be added at the same position in both methods, or every value after
         * it is read from the wrong place.
         */
        protected ListBean(Parcel in) {
            title = in.readString();
            content = in.readString();
            operTime = in.readLong();
            readState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeLong(operTime);
            dest.writeInt(readState);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild items from a Parcel. newArray
         * serves typed array creation.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
