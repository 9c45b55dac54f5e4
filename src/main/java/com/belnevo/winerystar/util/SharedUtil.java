/*
 * Stores one flag telling whether the app is being opened for the first time.
 */
package com.belnevo.winerystar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 是否首次打开应用（引导页）
 */
public class SharedUtil {

    private static final String SP_NAME = "app_config";
    private static final String FIRST_OPEN = "first_open";

    public static boolean isFirstOpen(Context context) {
        // Defaults to true, so a fresh install, or cleared data, counts as a first open.
        return getSp(context).getBoolean(FIRST_OPEN, true);
    }

    public static void setFirstOpen(Context context, boolean isFirstOpen) {
        // apply updates the in-memory value at once and writes to disk in the background.
        getSp(context).edit().putBoolean(FIRST_OPEN, isFirstOpen).apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
