/*
 * Holds a server reply whose data string is AES-encrypted; getDecodeData decrypts it, and
 * getResponseBean rebuilds the full reply with plain data and parses it into a given class.
 */
package com.belnevo.winerystar.api.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belnevo.winerystar.util.AESUtils;
import com.belnevo.winerystar.util.MLog;

/**
 * @des 基础返回
 */
public class BaseResponse<E> {
    private String msg="";
    private int status;
    private String data;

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

    public String getData() {
        return data;
    }

    /**
     * 获取解密后的数据
     */
    public String getDecodeData() {
        return getData() == null ? null : AESUtils.decrypt(getData());
    }

    public void setData(String data) {
        this.data = data;
    }

    public E getResponseBean(Class<E> cls) {
        E mBaseResponse = null;
        // Empty data, "[]" or "{}" counts as no payload and returns null without decrypting.
        if (!TextUtils.isEmpty(getData()) && !TextUtils.equals("[]",getData()) && !TextUtils.equals("{}",getData())) {
            try {
                // msg is escaped through Gson, but decrypted data is spliced in raw and must be
                // valid JSON: status 200, msg "ok" and data decrypting to {"id":1} give
                // {"msg":"ok","status":200,"data":{"id":1}}.
                String newJson = "{\"msg\":" + new Gson().toJson(getMsg()) + ",\"status\":" + getStatus() + ",\"data\":" + AESUtils.decrypt(getData()) + "}";
                MLog.d("BaseResponse---cls=" + cls + "---newJson=" + newJson);
                mBaseResponse = new Gson().fromJson(newJson, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MLog.e("BaseResponse---data=null");
        }
        return mBaseResponse;
    }
}
