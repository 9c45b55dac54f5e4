// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Locale;

public class Utils {

    /**
     * Always scales by system density, but MPAndroidChart returns dp unchanged before Utils.init.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static String formatNumber(float value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    // Draws text whose box is placed by anchor (0..1 of its width/height) at x, y, turned by angleDegrees.
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float left = x - paint.measureText(text) * anchor.x;
        float top = y - (fm.descent - fm.ascent) * anchor.y;
        c.save();
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees, x, y);
        }
        c.drawText(text, left, top - fm.ascent, paint);
        c.restore();
        paint.setTextAlign(align);
    }
}
