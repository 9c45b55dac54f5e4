/*
 * Thin wrappers around fastjson that log parse errors and return null instead of throwing.
 */
package com.belnevo.winerystar.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析，失败返回 null
 */
public class FastjsonUtil {

    public static <T> T toObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            MLog.e("FastjsonUtil", "toObject: " + e.getMessage());
            // Callers get null both for bad input and for JSON that parses to null.
            return null;
        }
    }

    public static <T> List<T> toObjectList(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            MLog.e("FastjsonUtil", "toObjectList: " + e.getMessage());
            return null;
        }
    }

    /**
     * Not wrapped, so any serialization exception reaches the caller.
     */
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
