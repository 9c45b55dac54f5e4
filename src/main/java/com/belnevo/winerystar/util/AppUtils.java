/*
 * Hands static callers the Context returned by BaseApplication.getAppContext().
 */
package com.belnevo.winerystar.util;

import android.content.Context;

import com.belnevo.winerystar.base.pro.BaseApplication;

public class AppUtils {
    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
