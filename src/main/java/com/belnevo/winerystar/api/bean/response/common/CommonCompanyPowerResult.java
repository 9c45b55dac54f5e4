/*
 * Holds the service-authorization reply, whose DataBean pairs an int authState with a boolean
 * tipState.
 */
package com.belnevo.winerystar.api.bean.response.common;

/**
 * 企业服务授权 api/v1/common/company-power：authState 0 正常, 1 即将到期, 2 已暂停, 3 已过期
 */
public class CommonCompanyPowerResult {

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
         * The codes are listed in the class comment. Because 0 is also the Java default for an
         * int, a field that was never set reads the same as the first state.
         */
        private int authState;
        /**
         * It defaults to false when never set. The getter uses the is prefix because the field is
         * a boolean.
         */
        private boolean tipState;

        public int getAuthState() {
            return authState;
        }

        public void setAuthState(int authState) {
            this.authState = authState;
        }

        public boolean isTipState() {
            return tipState;
        }

        public void setTipState(boolean tipState) {
            this.tipState = tipState;
        }
    }
}
