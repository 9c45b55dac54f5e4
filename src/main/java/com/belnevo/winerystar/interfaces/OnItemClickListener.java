/*
 * Generic click callback that passes the item's position, its data and a view.
 */
package com.belnevo.winerystar.interfaces;

import android.view.View;

/**
 * （公共）列表条目的点击事件
 */

public interface OnItemClickListener<T> {
    public  abstract void onItemClick(int position, T data, View view);
}
