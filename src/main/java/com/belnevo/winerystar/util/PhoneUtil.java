/*
 * Checks that text is a mainland mobile number.
 */
package com.belnevo.winerystar.util;

import android.text.TextUtils;

/**
 * 手机号校验
 */
public class PhoneUtil {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String mobileNums) {
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        }
        // matches requires the whole string, so a "+86" prefix, spaces or dashes make it fail.
        return mobileNums.matches("1[3-9]\\d{9}");
    }
}
