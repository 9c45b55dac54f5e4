/*
 * Filters edits to an integer field that can optionally accept a leading minus. Each insertion is
 * checked against p or p1, with special cases for a lone "0", "-" and "-0". An edit whose result
 * has an absolute value at or above maxValue keeps the replaced text instead.
 */
package com.belnevo.winerystar.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des:editText整数输入限制
 */
public class IntegerEditInputFilter implements InputFilter {
    private int maxValue = 100;//输入的最大值
    private boolean isNegative = true;//是否允许负数
    /**
     * Used for inserts that must not start with 0. It also blocks anything after the "-" in "-0"
     * other than such a number.
     */
    private Pattern p = Pattern.compile("^[1-9]\\d*$");//不以0开头的正整数
    /**
     * Under matches() the alternation accepts either a number with no leading zero or exactly "0",
     * so a single 0 can still be typed inside existing digits.
     */
    private Pattern p1 = Pattern.compile("^[1-9]\\d*|0$");//不以0开头的正整数或0
    private String sourceText;
    private String destText;


    public IntegerEditInputFilter() {

    }

    public IntegerEditInputFilter(int maxValue, boolean isNegative) {
        this.maxValue = maxValue;
        this.isNegative = isNegative;
    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标，一般为0
     * @param end    新输入的字符串终点下标，一般为source长度
     * @param dest   输入之前文本框内容
     * @param dstart 原内容中被替换部分的起始坐标
     * @param dend   原内容中被替换部分的终点坐标
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        sourceText = source.toString();//接收到的新字符串 即用户输入到的字符串
        destText = dest.toString();//原始字符串
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = p.matcher(source);
        Matcher matcher1 = p1.matcher(source);

        if (TextUtils.isEmpty(destText)) {//原内容为空时
            // On an empty field, a minus is allowed only when negatives are on and a zero is
            // always allowed. Anything else must be a positive number with no leading zero.
            if ("-".equals(sourceText) && isNegative) {
                return sourceText;
            } else if ("0".equals(sourceText)) {
                return sourceText;
            } else if (!matcher.matches()) {
                return "";
            }
        } else {
            if (destText.contains("-")) {//已经存在负号
                // Nothing may be typed in front of a leading minus.
                if ("-".equals(destText.substring(0, 1)) && dstart == 0) {
                    return "";
                }

                if ("-0".equals(destText) && dstart == 2) {
                    return "";
                }

                // Typing between the minus and the 0 of "-0" must be a nonzero-leading number, so
                // "5" gives "-50".
                if ("-0".equals(destText) && dstart == 1) {
                    if (!matcher.matches()) {
                        return "";
                    }
                } else if ("0".equals(destText) && dstart == 1) {
                    return "";

                } else if ("0".equals(destText) && dstart == 0) {
                    if (!matcher.matches()) {
                        return "";
                    }
                } else if (!matcher1.matches()) {
                    return "";

                }


            } else {//还没有负号,再判断是否开启
                // A minus is accepted only at the front of existing text, and only when negatives
                // are allowed.
                if ("-".equals(sourceText) && dstart == 0 && isNegative) {
                    return "-";
                }

                if ("0".equals(sourceText) && dstart == 0) {
                    return "";
                }
                // Nothing may be appended after a lone "0", which keeps values such as "05" out.
                if ("0".equals(destText) && dstart == 1) {
                    return "";
                }

                if (!matcher1.matches()) {
                    return "";
                }
            }
        }

        String s1 = destText.substring(0, dstart);
        String s2 = destText.substring(dend, destText.length());
        String s = s1 + sourceText + s2;
        // Only the digits are parsed after removing a leading minus, so the cap applies to both
        // signs. With maxValue 100, "-99" is accepted and "-100" is rejected.
        double sValue = 0.0f;//新输入后文本内容的绝对值
        if (s.substring(0, 1).equals("-")) {
            sValue = Double.parseDouble(s.substring(1, s.length()));
        } else {
            sValue = Double.parseDouble(s);
        }

        if (sValue >= maxValue) {
            return dest.subSequence(dstart, dend);
        } else {
            return sourceText;
        }


    }


}
