/*
 * Rejects rapid repeat clicks using one static timestamp that every caller shares, so a tap on any
 * button counts against all of them.
 */
package com.belnevo.winerystar.util;

/**
 * 快速点击判断
 */
public class ClickUtil {
    private static final String TAG = "ClickUtil";
    /**
     * 短时间内按钮多次点击间隔
     */
    static final long DOUBLE_DURATION = 400L;
    /**
     * 短时间内按钮点击次数
     */
    static final int DOUBLE_COUNTS = 2;

    static long[] mDoubleHits = new long[DOUBLE_COUNTS];

    private static long mLastClickTime = 0;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        MLog.d(TAG, "time=" + (now - mLastClickTime));
        // A call within 400 ms of the last accepted click returns true and leaves the timestamp
        // alone, so a burst is measured from its first tap.
        if (now - mLastClickTime < DOUBLE_DURATION) {
            return true;
        } else {
            mLastClickTime = now;
            return false;
        }

    }
}
