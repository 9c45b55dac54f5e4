/*
 * Sets up EditText fields for numeric entry by pairing an input type with EditInputFilter or
 * IntegerEditInputFilter. It also offers checks that report whether a string parses as a number.
 * maxLengthInt becomes a value cap of 10 to that power, not a character count.
 */
package com.belnevo.winerystar.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * EditText设置函数
 */
public class EditTextUtils {
    //限制小数点、整数-----------------------------------------------------------------

    /**
     * 设置编辑限制 小数
     * maxLengthInt 整数位限制
     * point 小数点位数限制
     */
    public static void setDecimalType(EditText et, int maxLengthInt, int point) {
        // A point count of 0 routes to the integer overload with negatives disallowed.
        if (point == 0) {//不允许输入小数点
            setDecimalType(et, maxLengthInt, false);
        } else {
            et.setInputType(point == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The cap limits the integer digits: maxLengthInt 3 gives 1000, so at most three. For
            // 10 or more the int cast saturates at Integer.MAX_VALUE. setFilters replaces every
            // filter already on the field, including any length limit.
            et.setFilters(new InputFilter[]{new EditInputFilter((int) Math.pow(10, maxLengthInt), point)});
        }
    }

    /**
     * 设置编辑限制 整数
     * maxLengthInt 整数位限制
     */
    public static void setDecimalType(EditText et, int maxLengthInt, boolean isNegative) {
        // The signed flag lets the keyboard offer a minus key even when isNegative is false. The
        // filter then decides whether a minus is kept.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);//带符号整数
        et.setFilters(new InputFilter[]{new IntegerEditInputFilter((int) Math.pow(10, maxLengthInt), isNegative)});
    }

    /**
     * 字符串转换
     */
    public static boolean isStrToDouble(String et) {
        boolean isStrToDouble = true;
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and surrounding spaces,
            // so these count as numbers. A null string throws NullPointerException, which this
            // catch does not handle.
            Double.parseDouble(et);
        } catch (NumberFormatException o) {
            isStrToDouble = false;
        }
        return isStrToDouble;
    }

    public static boolean isStrToInt(String et) {
        boolean isStrToInt = true;
        try {
            // A value outside the int range, such as "2147483648", gives false even though it is
            // all digits.
            Integer.parseInt(et);
        } catch (NumberFormatException o) {
            isStrToInt = false;
        }
        return isStrToInt;
    }

    public static boolean isStrToLong(String et) {
        boolean isStrToLong = true;
        try {
            Long.parseLong(et);
        } catch (NumberFormatException o) {
            isStrToLong = false;
        }
        return isStrToLong;
    }

    /**
     * 字符串转换
     */
    public static boolean isStrToFloat(String et) {
        boolean isStrToFloat = true;
        try {
            Float.parseFloat(et);
        } catch (NumberFormatException o) {
            isStrToFloat = false;
        }
        return isStrToFloat;
    }

    /**
     * 统计小数点前面的位数
     */
    public static int getIntegerLength(String str) {
        // Counts every character before the first dot, so a sign is included: "-12.5" gives 3.
        // Null or empty input gives 0.
        int nuberLenght = 0;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(".")) {
                String s1 = str.substring(0, str.indexOf("."));
                nuberLenght = s1.length();
            } else {
                nuberLenght = str.length();
            }
        }
        return nuberLenght;
    }
}
