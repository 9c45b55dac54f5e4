// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

// A plain chart view: keeps its data and settings and draws them in onDraw. A tap highlights the
// value under it (a second tap on it clears it) and tells the OnChartValueSelectedListener, as do
// highlightValue(x, dataSetIndex) and highlightValues(non-empty array).
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends android.view.View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    protected int mMaxVisibleCount = 100;
    private String mNoDataText = "No chart data available.";
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY, mLastX;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // The library recomputes min/max values and offsets here. This stub only redraws, because
        // drawChart lays everything out again on every draw.
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    // There is no fling in the stand-in.
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    // Values are drawn only while fewer entries than this are in view.
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left);
        mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right);
        mExtraBottom = Utils.convertDpToPixel(bottom);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = Utils.convertDpToPixel(offset);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    // The values grow from 0 to their size over the duration.
    public void animateXY(int durationMillisX, int durationMillisY) {
        // The library animates the x and y phases separately. Here a single y phase grows linearly
        // over the longer of the two durations.
        animate(Math.max(durationMillisX, durationMillisY), new LinearInterpolator());
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // The easing option is ignored and every call uses an accelerate-decelerate curve, whereas
        // the library follows the option given.
        animate(durationMillis, new AccelerateDecelerateInterpolator());
    }

    private void animate(int durationMillis, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
    }

    // A highlight without an entry (or null) clears the highlight: onNothingSelected.
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        // Unlike the library, which only stores the highlights and redraws, this calls
        // onValueSelected for the first highlight when it matches an entry.
        mIndicesToHighlight = highs;
        if (highs != null && highs.length > 0 && mData != null && mSelectionListener != null) {
            Entry e = mData.getEntryForHighlight(highs[0]);
            if (e != null) {
                mSelectionListener.onValueSelected(e, highs[0]);
            }
        }
        invalidate();
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                if (canDrag()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(event.getX() - mLastX);
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        if (!mHighlightPerTapEnabled || !mData.isHighlightEnabled()) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(x, y);
        boolean same = h != null && mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && h.equalTo(mIndicesToHighlight[0]);
        highlightValue(same ? null : h, true);
    }

    protected boolean canDrag() {
        return false;
    }

    protected void onDrag(float dx) {
    }

    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    // Pixel position of the highlighted entry, where the marker is drawn.
    protected abstract float[] getMarkerPosition(Highlight high, Entry e);

    // Draws the data (and axes) into the content area it lays out first.
    protected abstract void drawChart(Canvas c);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no entries also shows the no-data text here, whereas the library shows it only
        // when the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        // The Description is kept but never drawn, unlike the library, which draws its text on the
        // chart.
        drawChart(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    private void drawMarkers(Canvas c) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e != null) {
                // Markers are drawn even when the position falls outside the content area, unlike
                // the library, which skips those.
                float[] pos = getMarkerPosition(h, e);
                mMarker.refreshContent(e, h);
                mMarker.draw(c, pos[0], pos[1]);
            }
        }
    }

    // The legend row: a form in the set's first colour and the set's label, for each labelled set.
    private void legendEntries(List<Integer> colors, List<String> labels) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                // Only the set's first colour is shown. For a set with several colours, the
                // library gives a form for each colour and puts the label on the last.
                colors.add(set.getColor());
                labels.add(set.getLabel());
            }
        }
    }

    // Height the legend takes at this edge (0 when it is elsewhere, off or empty).
    protected float legendSpace(Legend.LegendVerticalAlignment edge) {
        List<String> labels = new ArrayList<>();
        legendEntries(new ArrayList<Integer>(), labels);
        if (!mLegend.isEnabled() || labels.isEmpty() || mLegend.getVerticalAlignment() != edge) {
            return 0f;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, mLegend.getFormSize()) + mLegend.getYOffset() * 2;
    }

    private void drawLegend(Canvas c) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float form = mLegend.getFormSize(), gap = mLegend.getFormToTextSpace(), space = mLegend.getXEntrySpace();
        float lineHeight = Math.max(fm.descent - fm.ascent, form);
        float total = 0f;
        for (String label : labels) {
            total += form + gap + mTextPaint.measureText(label) + space;
        }
        total -= space;
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? (getWidth() - total) / 2f
                : mExtraLeft + Utils.convertDpToPixel(5f);
        float top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? mLegend.getYOffset()
                : getHeight() - mLegend.getYOffset() - lineHeight;
        float centerY = top + lineHeight / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + form / 2f, centerY, form / 2f, mPaint);
            } else {
                c.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
            }
            x += form + gap;
            c.drawText(labels.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
            x += mTextPaint.measureText(labels.get(i)) + space;
        }
    }
}
