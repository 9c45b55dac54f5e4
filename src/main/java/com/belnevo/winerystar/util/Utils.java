package com.belnevo.winerystar.util;

import android.content.Context;

public class Utils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest px: 10dp gives 15 at density 1.5 and 28 at density 2.75.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
