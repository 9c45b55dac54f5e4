/*
 * Checks the input rules the forms rely on: PhoneUtil.isMobileNO accepts an 11-digit number with a
 * 138 prefix and rejects a 12 prefix, ten digits and empty text, and the decimal filters set on an
 * EditText drop the keys and pastes that break their digit and sign limits.
 */
package com.belnevo.winerystar.util;

import android.widget.EditText;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.home.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules that the forms rest on: the phone check and the numeric filters. */
public class InputRulesTest extends AppTest {

    /**
     * Appends one character at a time, so each key passes the field's input filters on its own, as
     * typing would.
     */
    private static String type(EditText et, String keys) {
        for (char c : keys.toCharArray()) {
            et.getText().append(c);
        }
        return et.getText().toString();
    }

    @Test
    public void phoneNumbersAreMainlandMobiles() {
        assertTrue(PhoneUtil.isMobileNO("13800000001"));
        assertFalse(PhoneUtil.isMobileNO("12800000001"));
        assertFalse(PhoneUtil.isMobileNO("1380000000"));
        assertFalse(PhoneUtil.isMobileNO(""));
    }

    @Test
    public void decimalFiltersLimitDigitsAndSign() {
        LoginActivity activity = start(LoginActivity.class);
        EditText amount = new EditText(activity);
        activity.setDecimalType(amount, 3, 2);
        // With 3 integer and 2 fraction digits, '4' and '7' are dropped: 1,2,3 . 5,6 gives
        // "123.56".
        assertEquals("123.56", type(amount, "1234.567"));
        // Replacing the selected text is one edit through the same filters.
        amount.getText().replace(0, 3, "9"); // typed over the selected "123"
        assertEquals("9.56", amount.getText().toString());

        EditText temperature = new EditText(activity);
        activity.setDecimalType(temperature, 2, 1, true);
        // The extra true lets a leading '-' in, so "-123.45" keeps -12 . 4 and drops '3' and '5'.
        assertEquals("-12.4", type(temperature, "-123.45"));

        EditText unsigned = new EditText(activity);
        activity.setDecimalType(unsigned, 2, 1);
        // Without that flag the '-' is dropped, leaving "12.3".
        assertEquals("12.3", type(unsigned, "-12.34"));

        EditText count = new EditText(activity);
        EditTextUtils.setDecimalType(count, 2, false);
        // Three digits in one edit exceed the limit of 2, so the whole paste is rejected rather
        // than cut.
        count.getText().append("123"); // pasted into the empty field
        assertEquals("", count.getText().toString());
    }
}
