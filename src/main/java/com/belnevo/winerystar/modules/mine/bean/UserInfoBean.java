/*
 * Request payload for editing the user's own profile: fill the two password fields for a password
 * change, or headUrl for a new avatar. Fields left unset stay null.
 */
package com.belnevo.winerystar.modules.mine.bean;

/**
 * 用户信息修改的请求参数：修改密码（oldPassword、newPassword）、修改头像（headUrl）
 */
public class UserInfoBean {
    private String oldPassword;
    private String newPassword;
    private String headUrl;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
