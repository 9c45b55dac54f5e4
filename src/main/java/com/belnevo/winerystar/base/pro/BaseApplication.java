/*
 * Keeps the application context in a static field for code that has no Context of its own, and
 * counts started activities to tell when the app comes back from the background. It also hands out
 * a device number that is generated once and then persisted. onCreate must run before
 * getAppContext or SpUtils can be used.
 */
package com.belnevo.winerystar.base.pro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnevo.winerystar.util.SpUtils;

import java.util.UUID;

/**
 * 应用基类：保存全局Context，提供设备号，并记录应用是否从后台回到前台
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate and null before that, so static callers depend on the Application
     * having been created.
     */
    private static Context sAppContext;

    /**
     * 本次回到前台之前应用是否处于后台（所有界面都已不可见）
     */
    public static boolean beforeIsAppBackground = false;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. Zero means no
     * activity is currently started.
     */
    private int mStartedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtils 初始化时就要用到 Context，必须最先设置
        sAppContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: opening A sets the flag true and the count goes 0→1. A starts B, and B
                // starts before A stops, so the flag is false and the count is 2. A stops (1),
                // Home stops B (0), and returning restarts B with the flag true.
                beforeIsAppBackground = mStartedCount == 0;
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * 设备号：首次取用时生成并保存，之后一直使用同一个
     */
    public static String getDeviceNO() {
        // The first call finds no stored id and generates a random UUID with its hyphens removed,
        // giving 32 hex characters, then saves it. Later calls return the saved value.
        String deviceNo = SpUtils.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceNo)) {
            deviceNo = UUID.randomUUID().toString().replace("-", "");
            SpUtils.getInstance().saveDeviceId(deviceNo);
        }
        return deviceNo;
    }
}
