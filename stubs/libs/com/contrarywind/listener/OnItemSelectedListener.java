// Stand-in for Android-PickerView 4.x wheel (not served by any registry we reach): only the members this app calls, written from its callers.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
