/*
 * Draws brew tracking records as two smoothed curves on one chart: proportion against the left
 * axis and temperature against the right axis. Each record is plotted at its list position, so x
 * value i always refers to element i. The constructors run initChart once to set up the legend,
 * touch, axes and tap marker. setNewData then stores the list in mDataList and builds or refreshes
 * the data. The inner marker reads that same mDataList, so when a point is tapped it shows the
 * date and values of the record at the point's x index.
 */
package com.belnevo.winerystar.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingList;
import com.belnevo.winerystar.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyLineChart extends LineChart {

    private static final String TAG = "MyLineChart";
    /**
     * Kept so initMark can build the marker view; each constructor assigns it before calling
     * initChart.
     */
    Context mContext;
    /**
     * Shared with MyMarkerView; set on every setNewData call, including with null or an empty
     * list, and the marker checks it before indexing.
     */
    List<BrewTrackingList> mDataList;

    public MyLineChart(Context context) {
        super(context);
        mContext = context;
        initChart();
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initChart();
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initChart();
    }

    /**
     * Called from every constructor; initMark depends on mContext already being set.
     */
    private void initChart() {
        getDescription().setEnabled(false);
        setNoDataText("暂无数据");
        setNoDataTextColor(Color.DKGRAY);
        setDrawBorders(false);
        initLegend();
        initTouch();
        initAxis();
        initMark();
    }

    /**
     * 设置XY轴
     */
    private void initAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        // With setNewData setting the maximum to size - 0.5, points 0..n-1 sit half a step in from
        // each edge; for example, 5 records give a range of -0.5 to 4.5.
        xAxis.setAxisMinimum(-0.5f);
        // A granularity of 1 keeps labels on whole x values, which are the only values the
        // formatter turns into dates.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelCount(8);
        xAxis.setAxisLineColor(Color.LTGRAY);
        xAxis.setAxisLineWidth(2f);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setTextSize(11f);
        leftAxis.setTextColor(Color.DKGRAY);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.LTGRAY);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setGridColor(Color.LTGRAY);
        leftAxis.setGridLineWidth(0.6f);
        // The left range is fixed at 900..1200 with a step of 50, which gives seven labels; data
        // outside this range falls off the plot.
        leftAxis.setSpaceTop(10);
        leftAxis.setAxisMaximum(1200);
        leftAxis.setAxisMinimum(900);
        leftAxis.setGranularity(50f);

        YAxis rightAxis = getAxisRight();
        rightAxis.setTextSize(11f);
        rightAxis.setTextColor(Color.DKGRAY);
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(30);
        rightAxis.setGranularity(5f);
        // Forcing 7 labels on 0..30 gives ticks exactly every 5 (0, 5, ..., 30), in line with the
        // granularity.
        rightAxis.setLabelCount(7, true);
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * 设置触摸操作
     */
    private void initTouch() {
        setTouchEnabled(true);
        setDragEnabled(true);
        // Must run before setScaleXEnabled, because setScaleEnabled(false) turns off scaling on
        // both axes; the next line turns X back on.
        setScaleEnabled(false);
        setScaleXEnabled(true);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setHighlightPerDragEnabled(false);
        setDragDecelerationEnabled(false);
        zoomToCenter(1f, 1f);
        // A minimum scale of 1 stops the user zooming out past the full data width.
        setScaleMinima(1f, 1f);
    }

    /**
     * 初始化图例设置
     */
    private void initLegend() {
        Legend legend = getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);//设置图例的形状
        legend.setFormSize(10f);//设置图例的大小
        legend.setFormLineWidth(10f);
        legend.setTextSize(14f);//设置每个图例实体中标签的字体大小
        legend.setTextColor(Color.BLACK);//设置图例标签文本的颜色
    }

    /**
     * 初始化点选显示
     */
    private void initMark() {
        MyMarkerView markerView = new MyMarkerView(mContext, R.layout.chart_line_mark_view);
        markerView.setChartView(this);
        setMarker(markerView);
    }

    private void initData() {
        float rang = 28f;
        // 个数
        int count = 3;
        // y 轴的数据
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * (rang / 2)) + 50;
            yVals1.add(new Entry(i, val));
        }
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            float val = (float) (Math.random() * rang) + 450;
            yVals2.add(new Entry(i, val));
        }

        if (getData() != null && ((LineData) getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) getData()).getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) ((LineData) getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            ((LineData) getData()).notifyDataChanged();
            notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(yVals1, "比重");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.rgb("#0074EE"));
            set1.setCircleColor(ColorTemplate.rgb("#0074EE"));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setHighLightColor(Color.rgb(208, 39, 62));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            LineDataSet set2 = new LineDataSet(yVals2, "温度");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(ColorTemplate.rgb("#FE5E52"));
            set2.setCircleColor(ColorTemplate.rgb("#FE5E52"));
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setHighLightColor(Color.rgb(208, 39, 62));
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.rgb(208, 39, 62));
            data.setValueTextSize(11f);
            data.setDrawValues(false);
            setData(data);
        }
    }

    /**
     * 设置数据
     *
     * @param dataList
     */
    public void setNewData(final List<BrewTrackingList> dataList) {
        // Stored before the empty check so the marker also sees an empty or null list and shows
        // nothing stale.
        mDataList = dataList;

        // With no records, the data is removed and the view redrawn, so the chart shows its
        // no-data text.
        if (dataList == null || dataList.size() <= 0) {
            setData(null);
            invalidate();
            return;
        }
        clear();
        XAxis xAxis = getXAxis();
        // The formatter captures this call's dataList, so labels stay tied to the list passed here
        // even if mDataList changes later.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Adding 0.1 before the int cast absorbs float error just under a whole number;
                // for example, 2.9999 becomes (int) 3.0999 = 3 rather than 2.
                int index = (int) (value + 0.1f);
                if (index < 0 || dataList == null || dataList.size() <= 0 || index >= dataList.size()) {
                    return "";
                }
                return DateUtils.long2MdHm(dataList.get(index).getTime());
            }
        });
        // Together with the minimum of -0.5, this pads half a step on both sides of the first and
        // last record.
        xAxis.setAxisMaximum(dataList.size() - 0.5f);
        // Leaves room below the axis for the second row of text that the custom renderer draws.
        setExtraBottomOffset(24);

        //自定义renderer只为换行，无其他需求
        setXAxisRenderer(new XAxisRenderer(getViewPortHandler(), xAxis, getTransformer(YAxis.AxisDependency.LEFT)) {
            @Override
            protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
                // Each space-separated part of a label is drawn one text size lower than the one
                // before; for example, a label "a b" draws "a" at y and "b" at y plus the text
                // size.
                String[] split = formattedLabel.split(" ");
                for (int i = 0; i < split.length; i++) {
                    float textSize = mXAxis.getTextSize();
                    Utils.drawXAxisValue(c, split[i], x, y + i * textSize, mAxisLabelPaint, anchor, angleDegrees);
                }
            }
        });

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        // Entry i takes element i, so the formatter and the marker can map an x value back to its
        // record.
        for (int i = 0; i < dataList.size(); i++) {
            yVals1.add(new Entry(i, dataList.get(i).getProportion()));
            yVals2.add(new Entry(i, (float) dataList.get(i).getTemp()));
        }

        // The existing sets are updated by position: index 0 is proportion and index 1 is
        // temperature, the same order the else branch creates them in.
        if (getData() != null && ((LineData) getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) getData()).getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) ((LineData) getData()).getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            ((LineData) getData()).notifyDataChanged();
            // This makes the chart recompute its axis ranges and redraw after the values were
            // replaced in place.
            notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(yVals1, "比重");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.rgb("#0074EE"));
            set1.setCircleColor(ColorTemplate.rgb("#0074EE"));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setHighLightColor(Color.rgb(208, 39, 62));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            LineDataSet set2 = new LineDataSet(yVals2, "温度");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(ColorTemplate.rgb("#FE5E52"));
            set2.setCircleColor(ColorTemplate.rgb("#FE5E52"));
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setHighLightColor(Color.rgb(208, 39, 62));
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.rgb(208, 39, 62));
            data.setValueTextSize(11f);
            data.setDrawValues(false);
            setData(data);
            invalidate();
        }
    }

    public class MyMarkerView extends MarkerView {
        private TextView tv_date;
        private TextView tv_value;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tv_date = findViewById(R.id.tv_date);
            tv_value = findViewById(R.id.tv_value);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            if (mDataList != null && mDataList.size() != 0) {
                // Uses the same +0.1 truncation as the axis formatter, so the marker and the label
                // always name the same record.
                int index = (int) (e.getX() + 0.1f);
                if (index > -1 && index < mDataList.size()) {
                    tv_date.setText(DateUtils.long2MdHm(mDataList.get(index).getTime()));
                    tv_value.setText("比重: " + mDataList.get(index).getProportion() + "\n" + "温度: " + mDataList.get(index).getTemp() + "°");
                }
            }
            // Called after the texts are set so the base class measures and lays out the marker
            // with its new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker left by half its width and up by its full height, so it sits
            // centred above the tapped point; the halving is integer division.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
