// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

// Maps values to pixels: the visible x window and the axis y range fill the content area.
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange > 0 ? xRange : 1f;
        mYMin = yMin;
        mYRange = yRange > 0 ? yRange : 1f;
    }

    // Pairs of x, y values in place to pixels.
    public void pointValuesToPixel(float[] pts) {
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = r.left + (pts[i] - mXMin) / mXRange * r.width();
            pts[i + 1] = r.bottom - (pts[i + 1] - mYMin) / mYRange * r.height();
        }
    }

    public float pixelToValueX(float px) {
        RectF r = mViewPortHandler.getContentRect();
        return mXMin + (px - r.left) / r.width() * mXRange;
    }
}
