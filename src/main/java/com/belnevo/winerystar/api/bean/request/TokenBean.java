/*
 * Holds one authorization string, set only through the constructor and with no getter.
 */
package com.belnevo.winerystar.api.bean.request;

public class TokenBean {
    public TokenBean(String authorization) {
        this.authorization = authorization;
    }

    private String authorization;

}
