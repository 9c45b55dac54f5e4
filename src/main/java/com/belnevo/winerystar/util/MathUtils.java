/*
 * Parses numbers from text with a zero fallback and does decimal-exact arithmetic on doubles
 * through BigDecimal.
 */
package com.belnevo.winerystar.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字换算
 */
public class MathUtils {

    /**
     * 字符串转 double，空或非数字返回 0
     */
    public static double getDoublefromStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Leading and trailing whitespace is accepted; "1.5" parses, "abc" gives 0.
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转 int，空或非整数返回 0
     */
    public static int getIntfromStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Decimal text such as "1.5" is not an int and gives 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 精确减法 v1 - v2
     */
    public static double BigDecimaleSub(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so 0.3 - 0.1 gives 0.2
        // rather than 0.19999999999999998. NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 精确加法 v1 + v2
     */
    public static double BigDecimalAdd(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 除法 v1 / v2，保留10位小数（四舍五入）
     */
    public static double div(double v1, double v2) {
        // A zero divisor throws ArithmeticException, which is not caught here.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 除法 v1 / v2，保留2位小数，多余的舍去
     */
    public static double divFloor(double v1, double v2) {
        // ROUND_DOWN truncates toward zero: 10 / 3 gives 3.33 and -10 / 3 gives -3.33.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), 2, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
