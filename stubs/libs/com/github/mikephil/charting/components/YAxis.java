// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

// A y axis; without a set minimum/maximum it leaves 10% (setSpaceTop) of the data range free.
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    // Labels are always drawn outside the content area.
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private float mSpaceTop = 10f;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    // The stand-in draws no separate zero line.
    public void setDrawZeroLine(boolean enabled) {
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        // Flat data spans max(1, |value|) here; MPAndroidChart widens it by 1 each way.
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        super.calculate(dataMin - range * 0.1f, dataMax + range * mSpaceTop / 100f);
    }
}
