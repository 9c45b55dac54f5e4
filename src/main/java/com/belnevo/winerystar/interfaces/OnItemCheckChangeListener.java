/*
 * Callback reporting that the checked state of the item at a position changed.
 */
package com.belnevo.winerystar.interfaces;

public interface OnItemCheckChangeListener {
    void onItemCheckedChange(int position, boolean isChecked);
}
