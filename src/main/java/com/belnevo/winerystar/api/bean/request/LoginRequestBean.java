/*
 * Carries phone, password and device number for login; they are set only in the constructor, and
 * no accessor reads them back.
 */
package com.belnevo.winerystar.api.bean.request;

/**
 * 登录请求参数：手机号、密码、设备号
 */
public class LoginRequestBean {

    private String phone;
    private String password;
    private String deviceNo;

    public LoginRequestBean(String phone, String password, String deviceNo) {
        this.phone = phone;
        this.password = password;
        this.deviceNo = deviceNo;
    }
}
