// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

// Bars centred on their x, bar width wide, from 0 to their y, in the set's colours; a highlighted
// bar is covered with the highlight colour at the highlight alpha.
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    // No bar shadows, and a bar is highlighted alone (there are no stacks): nothing to set.
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected float getXPadding() {
        // Always pads by half a bar; MPAndroidChart does so only after setFitBars(true), and
        // otherwise the axis ends at the centres of the outer bars.
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        boolean valuesAllowed = valuesAllowed();
        float gap = Utils.convertDpToPixel(4f);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            Transformer trans = getTransformer(set.getAxisDependency());
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] p = {e.getX() - half, e.getY() * mPhaseY, e.getX() + half, 0f};
                trans.pointValuesToPixel(p);
                RectF bar = new RectF(p[0], Math.min(p[1], p[3]), p[2], Math.max(p[1], p[3]));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                c.drawRect(bar, mPaint);
                if (isHighlighted(s, e.getX())) {
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(set.getHighLightAlpha());
                    c.drawRect(bar, mPaint);
                }
                if (valuesAllowed && set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    float y = mDrawValueAboveBar == (e.getY() >= 0) ? bar.top - gap : bar.top + gap + set.getValueTextSize();
                    c.drawText(text, bar.centerX(), y, mTextPaint);
                }
            }
        }
    }
}
