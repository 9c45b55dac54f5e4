// Stand-in for Android-PickerView 4.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
