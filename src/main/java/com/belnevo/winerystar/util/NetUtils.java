/*
 * Answers three connectivity questions from the system ConnectivityManager, fetched through
 * AppUtils.getContext() on every call. Each method walks a chain of null checks, manager then
 * network info, and returns false as soon as a link is missing, so having no active network or no
 * radio of the asked type reads as unavailable rather than throwing.
 */
package com.belnevo.winerystar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * describe:网络工具类
 */

public class NetUtils {
    /**
     * 判断网络是否可用
     *
     * @param context Context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null argument returns false at once, before the system service is queried.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mActiveNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mActiveNetworkInfo != null) {
                    // isAvailable only says a connection is possible; the other two methods use
                    // the stricter isConnected.
                    return mActiveNetworkInfo.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 判断MOBILE网络是否可用
     *
     * @return
     */
    public static boolean isMobileConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 判断Wifi网络是否可用
     *
     * @return
     */
    public static boolean isWifiConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
