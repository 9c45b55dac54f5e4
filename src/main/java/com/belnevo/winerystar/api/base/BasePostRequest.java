/*
 * Serializes any request body to JSON with Gson, logs it, then AES-encrypts it into encryptParam,
 * the only field this wrapper holds.
 */
package com.belnevo.winerystar.api.base;

import com.google.gson.Gson;
import com.belnevo.winerystar.util.AESUtils;
import com.belnevo.winerystar.util.MLog;

/**
 * @des Post请求参数基类 BasePostRequest
 */

public class BasePostRequest<E> {
    private String encryptParam;

    private BasePostRequest() {
    }

    public BasePostRequest(E postBodyEntry) {
        // The runtime class is used instead of E, so Gson sees the concrete type; a null body
        // throws on getClass().
        String jsonStr=new Gson().toJson(postBodyEntry,postBodyEntry.getClass());
        MLog.d("postBodyEntry="+jsonStr);
        encryptParam= AESUtils.encrypt(jsonStr);
    }

    public String getEncryptParam() {
        return encryptParam;
    }

    public void setEncryptParam(String encryptParam) {
        this.encryptParam = encryptParam;
    }
}
