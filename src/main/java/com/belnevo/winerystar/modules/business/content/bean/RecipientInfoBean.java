/*
 * Holds one recipient's userId and userName plus a check flag. The flag starts false and changes
 * only through setCheck.
 */
package com.belnevo.winerystar.modules.business.content.bean;

/**
 * 收件人
 */
public class RecipientInfoBean {

    private String userId;
    private String userName;
    private boolean check;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
