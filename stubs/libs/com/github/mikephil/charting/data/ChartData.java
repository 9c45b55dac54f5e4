// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

// The data sets of a chart; the value text settings set here go to every set.
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    // Minima and maxima are worked out whenever they are read, so nothing is cached to renew.
    public void notifyDataChanged() {
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max;
    }

    // The y range of the sets drawn against this axis, or of all sets when none is.
    public float getYMin(YAxis.AxisDependency axis) {
        return yExtreme(axis, false);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return yExtreme(axis, true);
    }

    private float yExtreme(YAxis.AxisDependency axis, boolean max) {
        for (int pass = 0; pass < 2; pass++) {
            float value = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
            boolean found = false;
            for (T set : mDataSets) {
                if (set.getEntryCount() > 0 && (pass == 1 || set.getAxisDependency() == axis)) {
                    value = max ? Math.max(value, set.getYMax()) : Math.min(value, set.getYMin());
                    found = true;
                }
            }
            if (found) {
                return value;
            }
        }
        return 0f;
    }

    /**
     * The stub only finds an entry whose x equals the highlight's x exactly, taking the first such
     * entry. The library asks the set for the entry at the highlight's x and y, which can resolve
     * to the closest entry.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        T set = mDataSets.get(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    public boolean isHighlightEnabled() {
        for (T set : mDataSets) {
            if (set.isHighlightEnabled()) {
                return true;
            }
        }
        return false;
    }
}
