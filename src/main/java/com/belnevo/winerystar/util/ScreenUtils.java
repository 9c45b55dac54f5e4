/*
 * Reads the screen size through the application-wide context from AppUtils.
 */
package com.belnevo.winerystar.util;

/**
 * 屏幕宽高（px）
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Read anew on each call, so a new orientation shows up in the result.
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
