// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

// An axis: its range (set, or taken from the data), label values, and line/grid/label settings.
public abstract class AxisBase extends ComponentBase {
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = Utils.convertDpToPixel(1f);
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = Utils.convertDpToPixel(1f);
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    public float mAxisMinimum, mAxisMaximum;
    public float[] mEntries = new float[0];
    private int mDecimals;
    private IAxisValueFormatter mAxisValueFormatter;

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = Utils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = Utils.convertDpToPixel(width);
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    // force: exactly count labels, evenly from the minimum to the maximum.
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter != null) {
            return mAxisValueFormatter;
        }
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return Utils.formatNumber(value, mDecimals);
            }
        };
    }

    // The axis range from the data's range, where no minimum/maximum was set.
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
        // An empty or inverted range gets 1 added to its maximum only, where the library widens an
        // empty range by 1 at both ends.
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
    }

    // Label values between min and max: about the label count, spaced by a whole number of
    // granularity steps when a granularity is set.
    public void computeEntries(float min, float max) {
        float range = max - min;
        if (range <= 0 || mLabelCount < 1) {
            mEntries = new float[]{min};
            mDecimals = 0;
            return;
        }
        float interval;
        List<Float> values = new ArrayList<>();
        if (mForceLabels) {
            int count = Math.max(mLabelCount, 2);
            interval = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add(min + i * interval);
            }
        } else {
            // The step is the plain range over the label count, so it can come out uneven: 0 to 10
            // with 6 labels gives about 1.667. The library rounds the interval to a round number
            // instead.
            interval = range / mLabelCount;
            if (mGranularityEnabled && mGranularity > 0) {
                interval = mGranularity * Math.max(1, Math.round(interval / mGranularity));
            }
            float first = (float) Math.ceil(min / interval) * interval;
            for (int i = 0; first + i * interval <= max + interval * 1e-3f; i++) {
                float value = first + i * interval;
                values.add(Math.abs(value) < interval * 1e-4f ? 0f : value);
            }
        }
        mDecimals = interval >= 1f ? 0 : (int) Math.ceil(-Math.log10(interval));
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = values.get(i);
        }
    }
}
