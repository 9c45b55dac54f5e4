/*
 * Keeps app settings in one named preference store, held by a static ProSpUtils, behind a lazily
 * built singleton with typed accessors. Each getter and setter pair shares a private key constant,
 * so a value written by a setter is read back by its matching getter, while remove, contains and
 * clear act on the same store by raw key.
 */
package com.belnevo.winerystar.util;

import android.support.annotation.NonNull;

import com.belnevo.winerystar.util.pro.ProSpUtils;

public class SpUtils {

    /**
     * Fetched when the class is initialised, so every accessor, whichever instance it goes
     * through, reaches the same store.
     */
    private static final ProSpUtils SP_UTILS = ProSpUtils.getInstance("shared_data");
    private static SpUtils sInstance;

    public static SpUtils getInstance() {
        // Tests once without the lock and again inside it, so callers only contend while the first
        // instance is being made.
        if (sInstance == null) {
            synchronized (SpUtils.class) {
                if (sInstance == null) {
                    sInstance = new SpUtils();
                }
            }
        }
        return sInstance;
    }

    private SpUtils() {
    }


    /**************************
     * * * * * * * * * * * * * 业务数据区
     *  * * * * * * * * * * * * **********************/
    private static final String FIRST_OPEN = "FIRST_OPEN";

    public void setFirstOpen(boolean isFirst) {
        SP_UTILS.put(FIRST_OPEN, isFirst);
    }

    public Boolean getFirstOpen() {
        return SP_UTILS.getBoolean(FIRST_OPEN);
    }

    private static final String TOKEN = "TOKEN";

    public void setToken(String value) {
        SP_UTILS.put(TOKEN, value);
    }
    public String getToken() {
        return SP_UTILS.getString(TOKEN);
    }

    private static final String UUID = "UUID";
    /**
     * 保存uuid
     */
    public void saveUUID(String value) {
        SP_UTILS.put(UUID, value);
    }
    public String getUUID(){
        return SP_UTILS.getString(UUID);
    }

    private static final String DEVICE_ID = "deviceId";

    public void saveDeviceId(String value) {
        SP_UTILS.put(DEVICE_ID, value);
    }

    public String getDeviceId() {
        return SP_UTILS.getString(DEVICE_ID);
    }


    private static final String USER_AGE = "USER_AGE";

    public void setAge(int value) {
        SP_UTILS.put(USER_AGE, value);
    }

    public int getAge() {
        return SP_UTILS.getInt(USER_AGE);
    }


    /**
     * INT, LONG and FLOAT are generic keys, so any two callers of the same setter overwrite each
     * other's value.
     */
    private static final String INT = "INT";

    public void setInt(int value) {
        SP_UTILS.put(INT, value);
    }

    public int getInt() {
        return SP_UTILS.getInt(INT);
    }


    private static final String LONG = "LONG";

    public void setLong(long value) {
        SP_UTILS.put(LONG, value);
    }

    public long getLong() {
        return SP_UTILS.getLong(LONG);
    }


    private static final String FLOAT = "FLOAT";

    public void setFloat(float value) {
        SP_UTILS.put(FLOAT, value);
    }

    public float getFloat() {
        return SP_UTILS.getFloat(FLOAT);
    }


    public void remove(@NonNull String key) {
        SP_UTILS.remove(key);
    }

    public void contains(@NonNull String key) {
        SP_UTILS.contains(key);
    }

    /**
     * Empties the whole store, so the token, UUID and device id go along with every other key in
     * it.
     */
    public void clear() {
        SP_UTILS.clear();
    }


}
