/*
 * Extends MPAndroidChart's BarChart with fixed styling and a data entry point that scales both
 * axes to the data. Every constructor runs initBarChart, which sets description, borders, legend,
 * touch, axes and a selection listener in turn; the listener forwards both selection and
 * deselection to an optional OnChartIndexSelectedListener. setNewData first sets the x labels and
 * visible count, then the y scale, then builds one bar set whose width depends on that count, or
 * clears the chart when there are no bars.
 */
package com.belnevo.winerystar.views.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.config.Constants;
import com.belnevo.winerystar.interfaces.OnChartIndexSelectedListener;
import com.belnevo.winerystar.util.MLog;

import java.util.ArrayList;

/**
 * describe:MPAndroidChart
 */

public class MyBarChart extends BarChart {
    private static final String TAG = "MyBarChart";

    private Context mContext;
    private OnChartIndexSelectedListener mOnIndexSelectedListener;

    private static final int MAX_X_COUNT = 5;
    private static final int MAX_Y_COUNT = 6;
    /**
     * Number of x slots shown at once, the smaller of the label count and MAX_X_COUNT; set by
     * setXData and read when sizing bars.
     */
    private int X_COUNT_VISIBLE = MAX_X_COUNT;

    public MyBarChart(Context context) {
        super(context);
        mContext = context;
        initBarChart();
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBarChart();
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBarChart();
    }

    private void initBarChart() {
        setBackgroundColor(Color.WHITE);
        initDescription();
        initBorders();
        initLegend();
        initTouch();
        initAxis();
        initHight();
    }

    /**
     * Installs the chart's one selection listener; because it reads mOnIndexSelectedListener on
     * each event, the callback can be set after construction.
     */
    private void initHight() {
        this.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (mOnIndexSelectedListener != null) {
                    mOnIndexSelectedListener.onValueSelected(e, h);
                }
            }

            @Override
            public void onNothingSelected() {
                if (mOnIndexSelectedListener != null) {
                    mOnIndexSelectedListener.onNothingSelected();
                }
            }
        });
    }

    /**
     * Attaches a marker that draws the pop_mark_data_brew layout for a selected bar, linked back
     * to this chart so it can place itself.
     */
    private void initMarkView() {
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.pop_mark_data_brew);

        // set the marker to the mChart
        mv.setChartView(this);
        this.setMarker(mv);


    }


    private void initAxis() {
        XAxis xAxis = this.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Starting the axis at -0.75 leaves room left of the first bar, centred at 0; the same
        // 0.75 reappears in the visible span and bar width below.
        xAxis.setAxisMinimum(-0.75f);
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(11f);
        xAxis.setAxisLineColor(Color.LTGRAY);
        xAxis.setAxisLineWidth(2f);


        YAxis leftAxis = this.getAxisLeft();
        YAxis rightAxis = this.getAxisRight();

        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(11f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.6f);
        leftAxis.setGridColor(Color.LTGRAY);
        leftAxis.setSpaceTop(10);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);
        // Six labels match MAX_Y_COUNT, the number of granularity steps setYData spreads the axis
        // over.
        leftAxis.setLabelCount(MAX_Y_COUNT);

        rightAxis.setEnabled(false);
    }

    private void initTouch() {
        this.setTouchEnabled(true);
        this.setDragEnabled(true);
        this.setDragXEnabled(true);
        this.setDragYEnabled(false);
        // Scaling is enabled overall but turned off on both axes, so no gesture zooms; only
        // horizontal drags move the view.
        this.setScaleEnabled(true);
        this.setScaleXEnabled(false);
        this.setScaleYEnabled(false);
        this.setPinchZoom(false);
        this.setDoubleTapToZoomEnabled(false);
        this.zoomToCenter(1f, 1f);
        this.setScaleMinima(1f, 1f);
        this.setDragDecelerationEnabled(true);
        this.setHighlightFullBarEnabled(false);

    }

    private void initLegend() {
        Legend l = this.getLegend();
        l.setEnabled(false);
    }

    private void initBorders() {
        this.setDrawBorders(false);//边界
    }

    private void initDescription() {
        Description description = this.getDescription();
        description.setEnabled(false);
        this.setNoDataText("暂无数据");
        this.setNoDataTextColor(Color.DKGRAY);
    }


    /**
     * Finds the largest y, starting from 0 so negative values never lower it, then rounds the step
     * up so six steps cover it.
     */
    private void setYData(ArrayList<BarEntry> barEntries) {
        YAxis yAxis = this.getAxisLeft();

        float maxY = 0f;
        for (BarEntry barEntry : barEntries) {
            if (maxY > barEntry.getY()) {
                continue;
            }

            maxY = barEntry.getY();
        }
        // Example: a maximum of 25 gives ceil(25 / 6) = 5, an axis of 0 to 30 and labels every 5;
        // if every value is 0 or less, step and maximum both come out as 0.
        float leftAxisGranularity = (float) Math.ceil(maxY / MAX_Y_COUNT);

        yAxis.setGranularity(leftAxisGranularity);
        yAxis.setAxisMaximum(MAX_Y_COUNT * leftAxisGranularity);

    }

    private void setXData(final ArrayList<String> xList) {
        XAxis xAxis = this.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Adding 0.1 before truncating keeps a value like 1.9999 from falling to index 1;
                // positions with no label, such as past the list's end, print as empty.
                int index = (int) (value + 0.1f);
                MLog.v(TAG, "value=" + value + "---index=" + index);
                if (index >= 0 && xList != null && xList.size() > 0 && index < xList.size()) {
                    return xList.get(index);
                } else {
                    return "";
                }

            }
        });
        // xList must not be null here, since its size is read directly; with 3 labels the axis
        // runs from -0.75 to 3.
        xAxis.setAxisMaximum(xList.size());
        // Example: 8 labels give 5 visible slots, 3 labels give 3.
        X_COUNT_VISIBLE = xList.size() < MAX_X_COUNT ? xList.size() : MAX_X_COUNT;

        xAxis.setLabelCount(X_COUNT_VISIBLE);


    }

    public void setOnIndexSelectedListener(OnChartIndexSelectedListener onValueSelectedListener) {
        this.mOnIndexSelectedListener = onValueSelectedListener;
    }

    public void setNewData(final ArrayList<String> xList, ArrayList<BarEntry> barList, boolean isHighlight) {

        if (barList != null && barList.size() > 0) {
            // Drops the previous data and highlights before the axes are set for the new lists.
            this.clear();
            // setXData has to run before the bar width below, which reads the X_COUNT_VISIBLE it
            // sets.
            setXData(xList);
            setYData(barList);
            BarDataSet set1;
            //首先判断是否已经初始化数据
            if (this.getData() != null && this.getData().getDataSetCount() > 0) {
                MLog.d(TAG, "this.getData().getDataSetCount() > 0");
                set1 = (BarDataSet) this.getData().getDataSetByIndex(0);
                set1.setValues(barList);
                this.getData().notifyDataChanged();
                this.notifyDataSetChanged();
                this.invalidate();
            } else {
                MLog.d(TAG, "initChartData");

                set1 = new BarDataSet(barList, "");
                set1.setDrawIcons(false);

                set1.setColors(Constants.MATERIAL_COLORS);

                //item的高亮效果
                set1.setHighLightAlpha(255);
                set1.setHighLightColor(Color.rgb(208, 39, 62));
                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);
                data.setDrawValues(true);
                data.setValueTextSize(10f);
                // Values stay enabled but are drawn in transparent text, so no numbers appear over
                // the bars.
                data.setValueTextColor(Color.TRANSPARENT);
                MLog.d(TAG, "Bar---X_COUNT_VISIBLE=" + X_COUNT_VISIBLE);
                // Scales the width with the visible span of X_COUNT_VISIBLE + 0.75 units, so each
                // bar keeps 0.65 / 5.75 of the view width. Example: 5 slots give 0.65 units, 2
                // slots give 0.65 × 2.75 / 5.75 ≈ 0.31 units, both about 11% of the view.
                float mBarWidth = 0.65f * (X_COUNT_VISIBLE + 0.75f) / 5.75f;
                MLog.d(TAG, "Bar---mBarWidth%=" + mBarWidth + "---mBarWidth=" + mBarWidth / (X_COUNT_VISIBLE + 0.75f));
                data.setBarWidth(mBarWidth);
                this.setMaxVisibleValueCount(X_COUNT_VISIBLE);
                data.setHighlightEnabled(isHighlight);
                this.setData(data);
                // The visible range is worked out from the axis range of the data, so it is set
                // once the new data is in.
                this.setVisibleXRange(0.0f,X_COUNT_VISIBLE + 0.75f);
                this.invalidate();
            }
        } else {
            // With no bars the chart shows its no-data text and xList is not read.
            this.setData(null);
            this.invalidate();
        }

    }

    /**
     * Same as the three-argument form with highlighting off.
     */
    public void setNewData(final ArrayList<String> xList, ArrayList<BarEntry> barList) {
        setNewData(xList, barList, false);
    }

    public static class MyMarkerView extends MarkerView {
        /**
         * Field initialisers run after MarkerView's constructor has inflated the layout, so
         * findViewById can already find the list here.
         */
        private final ListView markListView = findViewById(R.id.list);

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);

            // The layout must contain ib_btn_close, or the listener call below fails on null.
            ImageButton ib_btn_close = findViewById(R.id.ib_btn_close);
            ib_btn_close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyMarkerView.this.setVisibility(View.GONE);
                }
            });

        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker left by half its width and up by its full height, so it sits
            // centred above the touched point; the halving is integer division, so a 201-pixel
            // width moves it by 100.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }

    }

}
