// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

// Draws the x axis line, its vertical grid lines and its labels (one per label value of the axis).
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        RectF r = mViewPortHandler.getContentRect();
        // Every position other than BOTTOM puts the labels above the content area here; the
        // library draws the inside positions within the area and BOTH_SIDED on both edges.
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? r.bottom + mXAxis.getYOffset() : r.top - mXAxis.getYOffset();
        MPPointF anchor = new MPPointF(0.5f, bottom ? 0f : 1f);
        for (float value : mXAxis.mEntries) {
            float[] p = {value, 0f};
            mTrans.pointValuesToPixel(p);
            if (p[0] >= r.left - 1 && p[0] <= r.right + 1) {
                drawLabel(c, mXAxis.getValueFormatter().getFormattedValue(value, mXAxis), p[0], y, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        mLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        // BOTTOM_INSIDE gets its line at the top here, and BOTH_SIDED gets one line only; the
        // library draws the bottom edge for BOTTOM_INSIDE and both edges for BOTH_SIDED.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom : r.top;
        c.drawLine(r.left, y, r.right, y, mLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        mLinePaint.setColor(mXAxis.getGridColor());
        mLinePaint.setStrokeWidth(mXAxis.getGridLineWidth());
        for (float value : mXAxis.mEntries) {
            float[] p = {value, 0f};
            mTrans.pointValuesToPixel(p);
            if (p[0] >= r.left && p[0] <= r.right) {
                c.drawLine(p[0], r.top, p[0], r.bottom, mLinePaint);
            }
        }
    }
}
