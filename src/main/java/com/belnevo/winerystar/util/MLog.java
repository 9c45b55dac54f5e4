/*
 * Gates Android logging behind one static threshold: each severity method writes to
 * android.util.Log only when level is at or below its own severity, and every tag gets the same
 * prefix so the output can be filtered together. One-argument overloads forward with an empty tag.
 * Debug builds start at the lowest threshold, so everything logs; other builds start above ERROR,
 * so nothing does.
 */
package com.belnevo.winerystar.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belnevo.winerystar.BuildConfig;

/**
 * describe:日志工具类
 */
public class MLog {

    // verbose;
    private static final int VERBOSE = 1;
    // debug;
    private static final int DEBUG = 2;
    // info;
    private static final int INFO = 3;
    // warn;
    private static final int WARN = 4;
    // error;
    private static final int ERROR = 5;
    // nothing, use it to close the Log;
    private static final int NOTHING = 6;

    // A_TAG;
    private static final String A_TAG = "--MLog--";

    // the level of use;
    public static int level = BuildConfig.DEBUG ? VERBOSE : NOTHING;

    public static void v(String tag, String msg) {
        // Example: with level set to 3, calls to v and d are dropped while i, w and e still write.
        if (level <= VERBOSE) {
            Log.v(A_TAG + tag, msg);
        }
    }

    public static void v(String msg) {
        v("", msg);
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG) {
            Log.d(A_TAG + tag, msg);
        }
    }

    public static void d(String msg) {
        d("", msg);
    }

    public static void i(String tag, String msg) {
        if (level <= INFO) {
            Log.i(A_TAG + tag, msg);
        }
    }

    public static void i(String msg) {
        i("", msg);
    }

    public static void w(String tag, String msg) {
        if (level <= WARN) {
            Log.w(A_TAG + tag, msg);
        }
    }

    public static void w(String msg) {
        w("", msg);
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR) {
            Log.e(A_TAG + tag, msg);
        }
    }

    public static void e(String msg) {
        e("", msg);
    }

    /**
     * 用Gson来打印json字符串，这样看着更清楚
     *
     * @param object
     */
    public static void d(String tag, Object object) {
        // The JSON is built before the level check, so its cost is paid even when the message is
        // then dropped.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String msg = gson.toJson(object);
        if (level <= DEBUG) {
            Log.d(A_TAG + tag, msg);
        }
    }

}
