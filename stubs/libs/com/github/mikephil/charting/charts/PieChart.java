// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

// Slices in the set's colours, clockwise from the rotation angle, each as large as its share of the
// total; a highlighted slice moves out by the selection shift. Then the transparent circle, the
// hole, the centre text and the values (as percentages with setUsePercentValues).
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private float mRotationAngle = 270f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = Utils.convertDpToPixel(12f);
    private int mCenterTextColor = Color.BLACK;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private int mHoleColor = Color.WHITE;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    // The slices cannot be turned by touch, and the entries here carry no labels to draw.
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    private void calculate() {
        RectF area = new RectF(mExtraLeft, mExtraTop + legendSpace(Legend.LegendVerticalAlignment.TOP),
                getWidth() - mExtraRight, getHeight() - mExtraBottom - legendSpace(Legend.LegendVerticalAlignment.BOTTOM));
        mViewPortHandler.setContentRect(area.left, area.top, area.right, area.bottom);
        mCenterX = area.centerX();
        mCenterY = area.centerY();
        mRadius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - mData.getDataSet().getSelectionShift());
    }

    private float sweep(int index) {
        float total = mData.getYValueSum();
        return total == 0f ? 0f : Math.abs(mData.getDataSet().getEntryForIndex(index).getValue()) / total * 360f * mPhaseY;
    }

    @Override
    protected void drawChart(Canvas c) {
        calculate();
        IPieDataSet set = mData.getDataSet();
        float spaceAngle = set.getSliceSpace() > 0 && mRadius > 0 ? (float) Math.toDegrees(set.getSliceSpace() / mRadius) : 0f;
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweep(i);
            double mid = Math.toRadians(angle + sweep / 2f);
            float shift = isHighlighted(0, i) ? set.getSelectionShift() : 0f;
            float cx = mCenterX + (float) Math.cos(mid) * shift, cy = mCenterY + (float) Math.sin(mid) * shift;
            mPaint.setColor(set.getColor(i));
            c.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), angle + spaceAngle / 2f,
                    Math.max(0f, sweep - spaceAngle), true, mPaint);
            angle += sweep;
        }
        float holeRadius = mRadius * mHoleRadiusPercent / 100f;
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            c.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            c.drawCircle(mCenterX, mCenterY, holeRadius, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(mCenterTextSize);
            paint.setColor(mCenterTextColor);
            int width = Math.max(1, (int) ((mDrawHole ? holeRadius : mRadius) * 1.4f));
            StaticLayout layout = new StaticLayout(mCenterText, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            c.save();
            c.translate(mCenterX - width / 2f, mCenterY - layout.getHeight() / 2f);
            layout.draw(c);
            c.restore();
        }
        if (set.isDrawValuesEnabled()) {
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float total = mData.getYValueSum();
            float valueRadius = mDrawHole ? (mRadius + holeRadius) / 2f : mRadius * 0.7f;
            angle = mRotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = sweep(i);
                double mid = Math.toRadians(angle + sweep / 2f);
                PieEntry e = set.getEntryForIndex(i);
                float value = mUsePercentValues && total != 0f ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                c.drawText(set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler),
                        mCenterX + (float) Math.cos(mid) * valueRadius, mCenterY + (float) Math.sin(mid) * valueRadius, mTextPaint);
                angle += sweep;
            }
        }
    }

    // The slice under the point; none in the hole or outside the pie.
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        calculate();
        float distance = (float) Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius || (mDrawHole && distance < mRadius * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += sweep(i);
            if (angle < end) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high, Entry e) {
        float angle = mRotationAngle;
        int index = (int) high.getX();
        for (int i = 0; i < index; i++) {
            angle += sweep(i);
        }
        double mid = Math.toRadians(angle + sweep(index) / 2f);
        return new float[]{mCenterX + (float) Math.cos(mid) * mRadius * 0.75f, mCenterY + (float) Math.sin(mid) * mRadius * 0.75f};
    }
}
