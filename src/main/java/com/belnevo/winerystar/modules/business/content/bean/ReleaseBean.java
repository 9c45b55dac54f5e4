/*
 * Carries the title, content and optional fields posted when an announcement, notification or task
 * is released. It only stores values. Nothing is validated or joined here.
 */
package com.belnevo.winerystar.modules.business.content.bean;

/**
 * 发布公告 / 通知 / 任务的提交内容（api/v1/content/save-notice, save-inform, save-task）
 * informUser: 接收人 userId，逗号分隔（通知、任务）；finishTime: 要求完成时间毫秒数，taskPicture: 图片地址，逗号分隔（仅任务）
 */
public class ReleaseBean {

    private String title;
    private String content;
    private String informUser;
    /**
     * A long field that is never set stays 0, while unset String fields such as taskPicture stay
     * null.
     */
    private long finishTime;
    private String taskPicture;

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

    public String getInformUser() {
        return informUser;
    }

    public void setInformUser(String informUser) {
        this.informUser = informUser;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getTaskPicture() {
        return taskPicture;
    }

    public void setTaskPicture(String taskPicture) {
        this.taskPicture = taskPicture;
    }
}
