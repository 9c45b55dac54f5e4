/*
 * Keeps an EditText's content a partial signed decimal as the user types. The constructor builds
 * one regular expression from the two limits, and filter tests the text that would result from
 * each edit against it.
 */
package com.belnevo.winerystar.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 带符号小数输入限制（如温度）：可以以负号开头，整数部分最多 maxLengthInt 位（不以多余的0开头），
 * 小数部分最多 point 位。不符合的输入被忽略。
 */
public class SignedDecimalInputFilter implements InputFilter {

    private final Pattern p;

    public SignedDecimalInputFilter(int maxLengthInt, int point) {
        // maxLengthInt must be at least 1; with 0 the quantifier becomes {0,-1} and compiling
        // throws.
        String intPart = "(0|[1-9]\\d{0," + (maxLengthInt - 1) + "})";
        String pointPart = point > 0 ? "(\\.\\d{0," + point + "})?" : "";
        // Every part is optional, so "" and "-" pass while typing. With maxLengthInt 3 and point
        // 1: "-12.5" passes, while "012", "1234" and "12.55" are rejected.
        p = Pattern.compile("-?(" + intPart + pointPart + ")?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) { //删除总是允许
            return null;
        }
        // Rebuilds the full text as it would look after the edit: text before dstart, the new
        // characters, then text after dend.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (p.matcher(result).matches()) {
            return null;
        }
        // Returning the text being replaced cancels the edit and leaves the field as it was.
        return dest.subSequence(dstart, dend);
    }
}
