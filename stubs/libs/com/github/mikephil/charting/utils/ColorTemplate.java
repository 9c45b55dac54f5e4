// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    // "#RRGGBB" to an opaque colour.
    public static int rgb(String hex) {
        // Needs the "#", but MPAndroidChart strips it first.
        return Color.parseColor(hex) | 0xFF000000;
    }
}
