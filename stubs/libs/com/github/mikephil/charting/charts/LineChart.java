// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

// Each set is a line through its entries (straight, or smooth in CUBIC_BEZIER mode) with a circle
// on every entry; a highlighted entry gets crossing lines in the highlight colour.
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        boolean valuesAllowed = valuesAllowed();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            float[] pts = new float[n * 2];
            for (int i = 0; i < n; i++) {
                pts[i * 2] = set.getEntryForIndex(i).getX();
                pts[i * 2 + 1] = set.getEntryForIndex(i).getY() * mPhaseY;
            }
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 1; i < n; i++) {
                // Only CUBIC_BEZIER is smoothed here, with both control points at the x midpoint
                // and no cubic intensity; the library's other curved and stepped modes come out as
                // straight segments in this stub.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = (pts[i * 2 - 2] + pts[i * 2]) / 2f;
                    path.cubicTo(midX, pts[i * 2 - 1], midX, pts[i * 2 + 1], pts[i * 2], pts[i * 2 + 1]);
                } else {
                    path.lineTo(pts[i * 2], pts[i * 2 + 1]);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor());
            c.drawPath(path, mPaint);
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float x = pts[i * 2], y = pts[i * 2 + 1];
                Entry e = set.getEntryForIndex(i);
                if (isHighlighted(s, e.getX())) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    // The stub uses a fixed 1 dp highlight width and always draws both lines,
                    // where the library takes the set's highlight line width and the set's flags
                    // for drawing the vertical and horizontal lines.
                    mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                    mPaint.setColor(set.getHighLightColor());
                    c.drawLine(x, r.top, x, r.bottom, mPaint);
                    c.drawLine(r.left, y, r.right, y, mPaint);
                }
                // The stub draws a circle on every entry and paints the hole plain white, where
                // the library skips circles when the set turns them off and fills the hole in the
                // set's circle hole colour.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                c.drawCircle(x, y, set.getCircleRadius(), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    c.drawCircle(x, y, set.getCircleRadius() / 2f, mPaint);
                }
                if (valuesAllowed && set.isDrawValuesEnabled()) {
                    c.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler), x,
                            y - set.getCircleRadius() - Utils.convertDpToPixel(3f), mTextPaint);
                }
            }
        }
    }
}
