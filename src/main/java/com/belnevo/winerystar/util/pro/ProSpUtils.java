/*
 * Wraps SharedPreferences by file name, with one cached wrapper per name. getInstance creates the
 * wrapper on first use and returns the same one afterwards. Each put, remove and clear makes its
 * own editor and applies it at once. The getters return fixed fallbacks for missing keys.
 */
package com.belnevo.winerystar.util.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.belnevo.winerystar.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 封装，每个文件名一个实例
 */
public class ProSpUtils {

    /**
     * Lives for the whole process; entries are never removed.
     */
    private static final Map<String, ProSpUtils> SP_MAP = new HashMap<>();
    private SharedPreferences sp;

    public static ProSpUtils getInstance(String spName) {
        // Locking the map keeps two threads from creating two wrappers for the same name.
        synchronized (SP_MAP) {
            ProSpUtils spUtils = SP_MAP.get(spName);
            if (spUtils == null) {
                spUtils = new ProSpUtils(spName);
                SP_MAP.put(spName, spUtils);
            }
            return spUtils;
        }
    }

    private ProSpUtils(String spName) {
        // The file is opened through the context from AppUtils on the first request for this name.
        sp = AppUtils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(@NonNull String key, String value) {
        // Each call is its own asynchronous commit; several puts in a row are not grouped into one
        // write.
        sp.edit().putString(key, value).apply();
    }

    public void put(@NonNull String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(@NonNull String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(@NonNull String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(@NonNull String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public String getString(@NonNull String key) {
        // A stored empty string and a missing key look the same; use contains to tell them apart.
        return sp.getString(key, "");
    }

    /**
     * 未保存时返回 -1
     */
    public int getInt(@NonNull String key) {
        // As with the other number getters, a stored -1 cannot be told from a missing key. Reading
        // a key saved with another type throws ClassCastException.
        return sp.getInt(key, -1);
    }

    public long getLong(@NonNull String key) {
        return sp.getLong(key, -1L);
    }

    public float getFloat(@NonNull String key) {
        return sp.getFloat(key, -1f);
    }

    /**
     * 未保存时返回 false
     */
    public Boolean getBoolean(@NonNull String key) {
        // Boxed, but never null here, because the primitive result is autoboxed.
        return sp.getBoolean(key, false);
    }

    public void remove(@NonNull String key) {
        sp.edit().remove(key).apply();
    }

    public boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    public void clear() {
        // Removes every key in this file only; other names keep their data.
        sp.edit().clear().apply();
    }
}
