// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

// The chart's content area (inside axis labels, legend and extra offsets), in pixels.
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }
}
