/*
 * Wraps the login reply: msg, an int status, and a data object holding one authorization string.
 * Reading it as getData().getAuthorization() throws a NullPointerException when data was never
 * set, so data needs a null check first.
 */
package com.belnevo.winerystar.api.bean.response.user;

/**
 * 登录 api/v1/login：data.authorization 为之后请求携带的口令
 */
public class LoginResult {

    private String msg;
    private int status;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * authorization is returned exactly as stored; nothing here trims, checks or expires it.
         */
        private String authorization;

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }
    }
}
