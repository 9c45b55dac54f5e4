/*
 * Custom View that draws a rounded grey track, a filled part for the progress, and a label just
 * past the fill's end. The setters store a value and call invalidate. onMeasure sizes the height
 * from the label's text size, and onDraw lays out track, fill and label from the same text
 * metrics.
 */
package com.belnevo.winerystar.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belnevo.winerystar.R;

/**
 * 横向进度条：灰色底条上按 progress(0-100) 画出进度，进度末端写出 textPrefix 文字
 */
public class HorizontalProgressView extends View {

    private static final int MAX = 100;

    private int mProgress = 0;
    private String mTextPrefix = "";
    private Paint mTrackPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    /**
     * Reused by each onDraw so drawing allocates no new rectangle.
     */
    private RectF mRect = new RectF();

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.lineD0));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.textColor33));
        // 12sp is converted to pixels with the current scale, for example 24px at a scale of 2.0.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Clamps into 0..100: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setTextPrefix(String textPrefix) {
        mTextPrefix = textPrefix == null ? "" : textPrefix;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 1.6 times the text height so the label fits: a 24px text size gives 38px plus
        // vertical padding. resolveSize still applies exact or at-most limits from the parent.
        int minHeight = (int) (mTextPaint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Space kept free at the right for the label, so it still fits at 100%.
        float textWidth = mTextPaint.measureText(mTextPrefix) + mTextPaint.getTextSize() / 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight() - textWidth;
        float centerY = getHeight() / 2f;
        // The bar is half the text size tall, and its corner radius is half the bar height, so
        // both ends come out fully round.
        float barHeight = mTextPaint.getTextSize() / 2;
        float radius = barHeight / 2;
        mRect.set(left, centerY - barHeight / 2, right, centerY + barHeight / 2);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Computed in float, so small steps are not lost. With width 300, no padding, text size 24
        // and a label 40 wide: textWidth is 52, right is 248, and 50% gives progressRight 124.
        float progressRight = left + (right - left) * mProgress / MAX;
        mRect.set(left, centerY - barHeight / 2, progressRight, centerY + barHeight / 2);
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so this moves the baseline until the glyphs are centred on centerY.
        float baseline = centerY - (fm.ascent + fm.descent) / 2;
        // The label starts a quarter text size past the fill. In the example above it spans 130 to
        // 170, and at 100% it spans 254 to 294, inside the 300 width.
        canvas.drawText(mTextPrefix, progressRight + mTextPaint.getTextSize() / 4, baseline, mTextPaint);
    }
}
