/*
 * Callback for selecting a chart point, carrying the chart library's Entry and Highlight, and for
 * clearing the selection.
 */
package com.belnevo.winerystar.interfaces;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartIndexSelectedListener {
    /**
     * 坐标点被选中
     */
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
