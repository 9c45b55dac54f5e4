/*
 * Generic callback reporting a selected position, its data item and the view involved.
 */
package com.belnevo.winerystar.interfaces;

import android.view.View;

public interface OnDateSelectedListener<T> {
    void onItemSelected(int position,T data,View view);
}
