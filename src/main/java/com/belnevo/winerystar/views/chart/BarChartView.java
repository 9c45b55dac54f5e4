/*
 * Configures an MPAndroidChart BarChart supplied by the caller and feeds it data as one coloured
 * bar set. The constructors store the chart and flags, then initBarChart fixes styling, axes, the
 * colour list and a selection listener that forwards taps to an optional callback. setData is the
 * only way in for data: with three non-empty lists it sets the x labels and zoom, the y range,
 * then builds the data set and visible window; otherwise it clears the chart so its no-data text
 * shows.
 */
package com.belnevo.winerystar.views.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belnevo.winerystar.R;

import java.util.ArrayList;
import java.util.Collections;

public class BarChartView {
    private Context mContext;
    private BarChart mBarChart;
    private boolean isHighlight = false;
    private boolean isShowMarker = false;

    private ArrayList<Integer> colors;

    /**
     * Every constructor ends in initBarChart, so the chart is fully styled before setData can be
     * called; highlighting defaults to off.
     */
    public BarChartView(Context mContext, BarChart mBarChart) {
        this.mContext = mContext;
        this.mBarChart = mBarChart;
        initBarChart();
    }

    public BarChartView(Context mContext, BarChart mBarChart, boolean isHighlight) {
        this.mContext = mContext;
        this.mBarChart = mBarChart;
        this.isHighlight = isHighlight;

        initBarChart();
    }

    public BarChartView(Context mContext, BarChart mBarChart, boolean isHighlight, boolean isShowMarker) {
        this.mContext = mContext;
        this.mBarChart = mBarChart;
        this.isHighlight = isHighlight;
        this.isShowMarker = isShowMarker;

        initBarChart();
    }

    /**
     * May stay null; the chart's own listener checks it on each selection, so it can be set or
     * replaced at any time.
     */
    private BarChartView.OnValueSelectedListener mOnValueSelectedListener;

    public void setOnValueSelectedListener(BarChartView.OnValueSelectedListener onValueSelectedListener) {
        this.mOnValueSelectedListener = onValueSelectedListener;
    }

    private void initBarChart() {
        //背景颜色
        mBarChart.setBackgroundColor(Color.WHITE);
        //直方或条形阴影最大值 比如取消填充 只是一条线的
        mBarChart.setDrawBarShadow(false);
        //设置栅格背景
        mBarChart.setDrawGridBackground(false);

        //设置是否可以触摸,如为false,则不能拖动,缩放等
        mBarChart.setTouchEnabled(true);
        // Dragging stays on while scaling is off, so the user can scroll through a chart zoomed by
        // setXData but cannot change that zoom.
        mBarChart.setDragEnabled(true);

        mBarChart.setScaleEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setMaxVisibleValueCount(5);
        mBarChart.setDrawValueAboveBar(true);
        //无数据显示
        mBarChart.setNoDataText("暂无数据");
        mBarChart.setNoDataTextColor(Color.BLACK);
        //动画设置
        mBarChart.animateXY(1500, 1500);
        XAxis xAxis = mBarChart.getXAxis();
        //位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#D8D8D8"));
        xAxis.setAxisLineWidth(1f);
        //步长
        xAxis.setGranularity(1f);
        //设置labelCount屏幕显示x轴刻度数据
        xAxis.setLabelCount(5, false);
        //文字大小
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.textColor33));
        //以button为中心旋转0度
        xAxis.setLabelRotationAngle(0f);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawAxisLine(false);
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        //左下角说明（可以理解为图例标签）
        Legend mLegend = mBarChart.getLegend();
        mLegend.setEnabled(false);

        // The data set picks colours from this list by entry index, wrapping around, so with these
        // ten colours the eleventh bar reuses the first; orange-light appears at positions 0 and
        // 2.
        colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_orange_light));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_blue_light));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_orange_light));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_green_light));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_red_light));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_blue_dark));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_purple));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_green_dark));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
        colors.add(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
//点击事件
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (mOnValueSelectedListener != null) {
                    mOnValueSelectedListener.onValueSelected(e, h);
                }
            }

            // Clearing a selection is not forwarded; the callback only hears about selected
            // values.
            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * yList is only used for its maximum; Collections.max needs a non-empty list, which setData's
     * check guarantees.
     */
    private void setYData(ArrayList<Double> yList) {
        YAxis yAxis = mBarChart.getAxisLeft();

        // Example: a largest value of 80 gives a y range of 0 to 100.
        yAxis.setAxisMinimum(0);
        // 加上20为了空出前面20的距离,显示的是实的虚了20
        yAxis.setAxisMaximum((float) (Collections.max(yList) + 20));

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels truncate toward zero, so 12.7 shows as 12.
                return (int) value + "";
            }
        });

    }

    private void setXData(final ArrayList<String> xList) {
        XAxis xAxis = mBarChart.getXAxis();

        // Example: 10 labels give range 2, a double horizontal zoom that leaves about five labels
        // on screen, matching setLabelCount(5).
        float range = xList.size() / 5f;

        // Resets any earlier zoom first, since zoom multiplies the current scale and repeated
        // setData calls would otherwise compound it.
        mBarChart.fitScreen();
        mBarChart.zoom(range, 1, 0, 0);
        //载入X轴
        final ArrayList<String> finalXList = xList;
        final IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index, so 2.0 shows the third label; the list
                // is held by reference, so later changes to it show up on the next redraw.
                return finalXList.get((int) value);
            }
        };


        xAxis.setValueFormatter(formatter);
    }

    /**
     * Lists must be non-null and non-empty; yVals supplies the bars, xList labels them by index
     * and yList only sets the y maximum.
     */
    public void setData(ArrayList<String> xList, ArrayList<Double> yList, ArrayList<BarEntry> yVals) {
        if (xList != null && xList.size() > 0 && yList != null && yList.size() > 0 && yVals != null && yVals.size() > 0) {
            setXData(xList);
            setYData(yList);
            BarDataSet set1;
            // The label stays empty because the legend is disabled.
            set1 = new BarDataSet(yVals, "");
            set1.setColors(colors);
            set1.setDrawValues(false);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "" + (int) value;
                }
            });

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Each bar takes half of one x unit, leaving an equal gap between neighbours.
            data.setBarWidth(0.5f);
            data.setHighlightEnabled(isHighlight);
            mBarChart.setData(data);

            // Limits the window to 5.5 x units, about five bars, so more are reached by dragging;
            // this comes after setData because the limit is measured against the axis range the
            // data sets.
            mBarChart.setVisibleXRangeMaximum(5.5f);
            mBarChart.setVisibleXRange(-0.5f, 5.5f);

            mBarChart.invalidate();
        } else {
            // Null data makes the chart draw its no-data text instead of bars.
            mBarChart.setData(null);
            mBarChart.setVisibleXRangeMaximum(5.5f);
            mBarChart.setVisibleXRange(-0.5f, 5.5f);
            mBarChart.invalidate();
        }

    }

    /**
     * Receives the tapped entry and its highlight from the chart listener set up in initBarChart.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(Entry e, Highlight h);
    }
}
