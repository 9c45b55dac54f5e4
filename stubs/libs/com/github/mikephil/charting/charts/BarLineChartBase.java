// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

// A chart with an x axis and a left and right y axis. It shows a window of the x axis, as wide as
// the axis divided by the zoom and at most setVisibleXRangeMaximum; dragging sideways moves it.
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private boolean mDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDrawBorders;
    private float mScaleX = 1f;
    private float mMinScaleX = 1f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = Float.NaN;
    protected float mVisibleXRange = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    // The stand-in has no grid background, vertical drag, pinch or gesture zoom, nor drag highlighting.
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragYEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    // Only the x scale counts: the visible window is the x axis range divided by it.
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // scaleY and the x, y pivot are ignored, unlike the library, which scales both axes around
        // the given pixel point.
        mScaleX = Math.max(mMinScaleX, mScaleX * scaleX);
        invalidate();
    }

    // Back to no zoom, as far as the scale minima allow.
    public void fitScreen() {
        mScaleX = mMinScaleX;
        invalidate();
    }

    public void zoomToCenter(float scaleX, float scaleY) {
        zoom(scaleX, scaleY, 0f, 0f);
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        // Only the x minimum is kept, whereas the library also holds the y scale at or above
        // scaleY.
        mMinScaleX = scaleX;
        mScaleX = Math.max(mScaleX, scaleX);
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored, unlike the library, which also uses it to cap how far the x axis
        // can be zoomed in.
        setVisibleXRangeMaximum(maxXRange);
    }

    // Half a bar on each side of the x range, for bar charts.
    protected float getXPadding() {
        return 0f;
    }

    // Whether the y range always takes in 0 (bars grow from 0).
    protected boolean startsAtZero() {
        return false;
    }

    protected abstract void drawData(Canvas c);

    // Values are drawn only while fewer entries than the max visible value count are in view.
    protected boolean valuesAllowed() {
        // The library decides this from the total entry count against the max visible count times
        // the x scale, not from the entries in view.
        int visible = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<?> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x >= mViewLeftX && x <= mViewLeftX + mVisibleXRange) {
                    visible++;
                }
            }
        }
        return visible < mMaxVisibleCount;
    }

    @Override
    protected boolean canDrag() {
        return mDragEnabled && mDragXEnabled && mVisibleXRange < mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
    }

    @Override
    protected void onDrag(float dx) {
        if (canDrag()) {
            mViewLeftX -= dx / mViewPortHandler.getContentRect().width() * mVisibleXRange;
            invalidate();
        }
    }

    private void calculateY(YAxis axis) {
        float min = mData.getYMin(axis.getAxisDependency());
        float max = mData.getYMax(axis.getAxisDependency());
        if (startsAtZero()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        axis.calculate(min, max);
        axis.computeEntries(axis.mAxisMinimum, axis.mAxisMaximum);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.mEntries) {
            width = Math.max(width, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width + Utils.convertDpToPixel(10f);
    }

    // Lays out the axes, the visible window and the content area for the current size and data.
    private void calculate() {
        float pad = Utils.convertDpToPixel(5f);
        mXAxis.calculate(mData.getXMin() - getXPadding(), mData.getXMax() + getXPadding());
        float fullRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mVisibleXRange = Math.min(fullRange / mScaleX, mVisibleXRangeMaximum);
        if (Float.isNaN(mViewLeftX)) {
            mViewLeftX = mXAxis.mAxisMinimum;
        }
        mViewLeftX = Math.max(mXAxis.mAxisMinimum, Math.min(mViewLeftX, mXAxis.mAxisMaximum - mVisibleXRange));
        mXAxis.computeEntries(mViewLeftX, mViewLeftX + mVisibleXRange);
        calculateY(mAxisLeft);
        calculateY(mAxisRight);

        mTextPaint.setTextSize(mXAxis.getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? fm.descent - fm.ascent + mXAxis.getYOffset() : 0f;
        boolean xAtBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mViewPortHandler.setContentRect(mExtraLeft + Math.max(pad, labelWidth(mAxisLeft)),
                mExtraTop + pad + legendSpace(Legend.LegendVerticalAlignment.TOP) + (xAtBottom ? 0f : xLabels),
                getWidth() - mExtraRight - Math.max(pad, labelWidth(mAxisRight)),
                getHeight() - mExtraBottom - pad - legendSpace(Legend.LegendVerticalAlignment.BOTTOM) - (xAtBottom ? xLabels : 0f));
        mLeftAxisTransformer.prepare(mViewLeftX, mVisibleXRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepare(mViewLeftX, mVisibleXRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum);
    }

    @Override
    protected void drawChart(Canvas c) {
        calculate();
        RectF r = mViewPortHandler.getContentRect();
        drawYGrid(c, mAxisLeft);
        drawYGrid(c, mAxisRight);
        mXAxisRenderer.renderGridLines(c);
        c.save();
        c.clipRect(r);
        drawData(c);
        c.restore();
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mPaint.setColor(Color.BLACK);
            c.drawRect(r, mPaint);
        }
        mXAxisRenderer.renderAxisLine(c);
        mXAxisRenderer.renderAxisLabels(c);
        drawYAxis(c, mAxisLeft);
        drawYAxis(c, mAxisRight);
    }

    private void drawYGrid(Canvas c, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(axis.getGridLineWidth());
        for (float value : axis.mEntries) {
            float[] p = {0f, value};
            getTransformer(axis.getAxisDependency()).pointValuesToPixel(p);
            c.drawLine(r.left, p[1], r.right, p[1], mPaint);
        }
    }

    private void drawYAxis(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float x = left ? r.left : r.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(axis.getAxisLineWidth());
            c.drawLine(x, r.top, x, r.bottom, mPaint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float gap = Utils.convertDpToPixel(5f);
        for (float value : axis.mEntries) {
            float[] p = {0f, value};
            getTransformer(axis.getAxisDependency()).pointValuesToPixel(p);
            c.drawText(axis.getValueFormatter().getFormattedValue(value, axis), left ? x - gap : x + gap,
                    p[1] - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    // The entry whose x is nearest the tapped x, over all data sets.
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        calculate();
        // The touched y is not used, unlike the library, which also takes the touched y into
        // account when choosing the value.
        float xValue = mLeftAxisTransformer.pixelToValueX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(e.getX() - xValue);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high, Entry e) {
        float[] p = {e.getX(), e.getY() * mPhaseY};
        getTransformer(mData.getDataSetByIndex(high.getDataSetIndex()).getAxisDependency()).pointValuesToPixel(p);
        return p;
    }
}
