/*
 * Filters edits to a decimal amount field. Each edit is checked against the current text and is
 * either accepted as typed, replaced (a leading dot becomes "0."), or rejected by returning "" or
 * the text it would replace. The rules allow only digits and dots, restrict leading zeros, limit
 * the number of decimal places, and reject any result whose value reaches maxValue.
 */
package com.belnevo.winerystar.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des:editText小数点
 * <p>
 * 数字类型 使用说明：
 * et.setInputType(InputType.TYPE_CLASS_PHONE);// 支持小数点
 * et.setInputType(InputType.TYPE_CLASS_NUMBER);//不支持小数点
 */
public class EditInputFilter implements InputFilter {
    private static final String POINTER = ".";
    /**
     * The limit is exclusive: the check below rejects values greater than or equal to it.
     */
    private int maxValue = 100000;//金额输入的最大值
    private Pattern p;//只允许数字和小数点
    private int pointerLength = 2;
    private String sourceText;
    private String destText;


    public EditInputFilter() {
        // Matches strings made only of digits and dots. Several dots still match here and are
        // caught later when the result fails to parse.
        p = Pattern.compile("([0-9]|\\.)*");
    }

    public EditInputFilter(int pointerLength) {
        this.pointerLength = pointerLength;
        p = Pattern.compile("([0-9]|\\.)*");
    }

    public EditInputFilter(int maxValue, int pointerLength) {
        this.maxValue = maxValue;
        this.pointerLength = pointerLength;
        p = Pattern.compile("([0-9]|\\.)*");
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
        // An empty source is a deletion. Returning "" lets it through unchanged.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = p.matcher(source);
        if (!matcher.matches()) {
            return "";
        }
        if (TextUtils.isEmpty(destText)) {//原内容为空时，首字符为小数点则补0
            // On an empty field, a typed zero is kept and a typed dot becomes "0.".
            if ("0".equals(sourceText) && dstart == 0) {
                return "0";
            } else if (POINTER.equals(sourceText) && dstart == 0) {
                return "0.";
            }
        } else if (destText.contains(POINTER)) {

            if (POINTER.equals(sourceText)) { //已经输入小数点的情况下，只能输入数字
                return "";
            }

            // When the text already starts with 0, a second 0 typed in front of it is rejected.
            if (destText.substring(0, 1).equals("0") && "0".equals(sourceText) && dstart == 0) {
                return "";
            }
            // 验证小数点精度，保证小数点后最多pointerLength位
            int index = destText.indexOf(POINTER);
            // length counts the dot and the digits after it. For "12.34", index is 2 and length is
            // 5 - 2 = 3, which is more than 2, so typing at position 3 or later is rejected while
            // digits before the dot are still allowed.
            int length = destText.trim().length() - index;
            if (length > pointerLength) {
                if (dstart > index) {
                    return "";
                }
            }
        } else {

            if ("0".equals(sourceText) && dstart == 0) {
                return "";
            }

            // After a leading 0 in text without a dot, only a dot may be typed straight after that
            // zero.
            if ("0".equals(destText.substring(0, 1)) && dstart == 1 && !POINTER.equals(sourceText)) {
                return "";
            }
            if (POINTER.equals(sourceText) && dstart == 0) {
                return "";
            }

            // Inserting a dot into text longer than 3 characters is allowed only if it leaves at
            // most 2 characters after it. In "12345", a dot at position 3 gives "123.45", but a
            // dot at position 2 is rejected.
            if (POINTER.equals(sourceText) && destText.length() > 3) {
                if (destText.length() - dstart > 2) {
                    return "";
                }
            }

        }

        // Builds the text as it would read after the edit, with dest[dstart, dend) replaced by the
        // source.
        String s1 = destText.substring(0, dstart);
        String s2 = destText.substring(dend, destText.length());
        String s = s1 + sourceText + s2;

        // s is assembled from digits and dots; text that does not parse as a number is rejected.
        double sValue;
        try {
            sValue = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // Returning the replaced slice of dest keeps the old text, so an edit that does not
            // parse has no effect.
            return dest.subSequence(dstart, dend);
        }


        // With maxValue 100000, "99999.9" is accepted and "100000" is rejected.
        if (sValue >= maxValue) {

            return dest.subSequence(dstart, dend);
        } else {
            return sourceText;
        }


    }


}
