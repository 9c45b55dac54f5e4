/*
 * Converts density-independent pixels to pixels for the given context's screen.
 */
package com.belnevo.winerystar.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    public static float dip2px(float dpValue, Context context) {
        // Adds 0.5 so that a later int cast rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0.
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
