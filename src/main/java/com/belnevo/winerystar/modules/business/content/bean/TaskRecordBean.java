/*
 * Holds one page of task records, the item list plus pageTotal, as parsed from the response data.
 * Each item carries the task's text, creator name, status code and label, three long times,
 * recipients, and picture and submission strings. Items are Parcelable and are written and read in
 * a single fixed field order so they can be passed in a Bundle.
 */
package com.belnevo.winerystar.modules.business.content.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 任务记录; status "1"未接收 "2"任务中 "3"已拒绝 "4"已完成 "5"已过期 "6"延期完成; statusName 由列表适配器设置; 图片为逗号分隔的地址
 * 由 FastjsonUtil.toObject(getDecodeData(), ...) 解析，即接口的 data 本身: {list:[...], pageTotal}
 */
public class TaskRecordBean {

    /**
     * Null when the data has no list key. pageTotal stays 0.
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
     * One task. Strings not present in the data stay null and the long times stay 0.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String title;
        private String content;
        private String userName;
        /**
         * status is kept as a String code, so any check on it compares text, not numbers.
         */
        private String status;
        private String statusName;
        /**
         * operTime, finishTime and realFinishTime are plain long values. A task with no
         * realFinishTime in the data keeps 0.
         */
        private long operTime;
        private long finishTime;
        private long realFinishTime;
        private String informUser;
        private String taskPicture;
        /**
         * submitPicture and submitContent hold what was handed in for the task, beside the task's
         * own content and pictures.
         */
        private String submitPicture;
        private String submitContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public long getOperTime() {
            return operTime;
        }

        public void setOperTime(long operTime) {
            this.operTime = operTime;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public long getRealFinishTime() {
            return realFinishTime;
        }

        public void setRealFinishTime(long realFinishTime) {
            this.realFinishTime = realFinishTime;
        }

        public String getInformUser() {
            return informUser;
        }

        public void setInformUser(String informUser) {
            this.informUser = informUser;
        }

        public String getTaskPicture() {
            return taskPicture;
        }

        public void setTaskPicture(String taskPicture) {
            this.taskPicture = taskPicture;
        }

        public String getSubmitPicture() {
            return submitPicture;
        }

        public void setSubmitPicture(String submitPicture) {
            this.submitPicture = submitPicture;
        }

        public String getSubmitContent() {
            return submitContent;
        }

        public void setSubmitContent(String submitContent) {
            this.submitContent = submitContent;
        }

        /**
         * No-arg constructor for building an empty item that is then filled through its setters.
         */
        public ListBean() {
        }

        /**
         * The order is id, title, content, userName, status, statusName, then the three longs,
         * then informUser, taskPicture, submitPicture, submitContent. It must match writeToParcel
         * exactly: a single swap would, for example, read a long where a string was written and
         * shift every later field.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            content = in.readString();
            userName = in.readString();
            status = in.readString();
            statusName = in.readString();
            operTime = in.readLong();
            finishTime = in.readLong();
            realFinishTime = in.readLong();
            informUser = in.readString();
            taskPicture = in.readString();
            submitPicture = in.readString();
            submitContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(userName);
            dest.writeString(status);
            // statusName is parcelled as well, so a label set on the item before it is passed on
            // survives the trip.
            dest.writeString(statusName);
            dest.writeLong(operTime);
            dest.writeLong(finishTime);
            dest.writeLong(realFinishTime);
            dest.writeString(informUser);
            dest.writeString(taskPicture);
            dest.writeString(submitPicture);
            dest.writeString(submitContent);
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are carried.
            return 0;
        }

        /**
         * Android uses this to rebuild items and typed arrays from a Parcel.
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
