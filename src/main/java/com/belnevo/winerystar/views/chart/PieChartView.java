/*
 * Wraps a PieChart supplied by the caller instead of extending it: the constructor applies a fixed
 * style once, and setData replaces the chart's content. The style turns off rotation, tap
 * highlighting, the legend and the centre text. It draws entry labels and a white centre hole.
 * setData wraps the given entries in a single data set coloured from a five-colour palette and
 * clears any highlight left from earlier data.
 */
package com.belnevo.winerystar.views.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.Utils;

import java.util.ArrayList;

/**
 * 说明：饼图
 */
public class PieChartView {

    private Context mContext;
    private PieChart mPieChart;
    /**
     * Filled in initPieChart and reused by each setData call; the library cycles through colours
     * by slice index, so a sixth slice gets the first colour again.
     */
    private ArrayList<Integer> colors;

    public PieChartView(Context mContext, PieChart mPieChart) {
        this.mContext = mContext;
        this.mPieChart = mPieChart;

        initPieChart(mPieChart);
    }

    /**
     * Runs once from the constructor, so any later change to these settings must be made on the
     * chart directly.
     */
    private void initPieChart(PieChart mPieChart) {
        //基本设置
        mPieChart.setUsePercentValues(false);//显示的数据是否是百分比数据
        mPieChart.getDescription().setEnabled(false);//取消描述标识
        mPieChart.setBackgroundColor(Color.WHITE);
        mPieChart.setExtraOffsets(0f, 0f, 0f, 0f);//设置饼图的偏移
        //设置图的拖拽减速摩擦系数，值为0-1之间，数值越小，旋转的速度越小。默认值为0.9f
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        //设置图的初始旋转角度
        mPieChart.setRotationAngle(0);
        //设置图的触屏手动旋转是否有效
        mPieChart.setRotationEnabled(false);
        //设置图的点击高亮是否可用，默认为true
        mPieChart.setHighlightPerTapEnabled(false);

        //饼图展示形式动画
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        //饼图描述,设置饼图中心的文字描述
        mPieChart.setDrawCenterText(false);
        mPieChart.setCenterText("");
        mPieChart.setCenterTextSize(10f);
        mPieChart.setCenterTextColor(Color.RED);

        mPieChart.setNoDataText("暂无数据");
        mPieChart.setNoDataTextColor(Color.BLACK);

        Legend l = mPieChart.getLegend();//设置饼图的标注内容
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);
        l.setFormToTextSpace(3f);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(8f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setTextSize(11f);
        l.setTextColor(ContextCompat.getColor(mContext, R.color.textColor33));


        mPieChart.setDrawEntryLabels(true);
        mPieChart.setEntryLabelColor(ContextCompat.getColor(mContext, R.color.textColor33));
        mPieChart.setEntryLabelTextSize(10f);

        mPieChart.setDrawHoleEnabled(true);
        // Hole and circle radii are percentages of the pie radius, so a hole at 48 inside a fully
        // opaque white circle at 51 shows a white band 3 percent wide around the hole.
        mPieChart.setHoleRadius(48f);//半径
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleRadius(51f);//半透明圈
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(255);//半透明圈的透明度
        // The list is rebuilt on each call, so colours are only set once and the constructor stays
        // the sole caller.
        colors = new ArrayList<>();
        colors.add(Color.parseColor("#6912CB"));
        colors.add(Color.parseColor("#0073EE"));
        colors.add(Color.parseColor("#2EE4D4"));
        colors.add(Color.parseColor("#FFCCB7"));
        colors.add(Color.parseColor("#FE5B54"));

    }

    private SpannableString generateCenterSpannableText(int allCount) {
        String title = "总数";
        SpannableString s = new SpannableString(allCount + "\n" + title);
        s.setSpan(new AbsoluteSizeSpan(Utils.dp2px(mContext, 24)), 0, s.length() - title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length() - title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textColor33)), 0, s.length() - title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(Utils.dp2px(mContext, 16)), s.length() - title.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textColor33)), s.length() - title.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }


    public void setData(ArrayList<PieEntry> list) {
        // With null or no entries, the data is removed and the chart redrawn, so the no-data text
        // appears.
        if (list == null || list.size() <= 0) {
            mPieChart.setData(null);
            mPieChart.highlightValues(null);
            mPieChart.invalidate();
            return;
        }
        PieDataSet mPieDataSet = new PieDataSet(list, "");
        mPieDataSet.setSliceSpace(0f);
        // Sets how far a selected slice moves out; since tap highlighting is off, this applies
        // only to highlights set from code.
        mPieDataSet.setSelectionShift(10f);
        mPieDataSet.setColors(colors);

        PieData pieData = new PieData(mPieDataSet);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(Color.BLUE);
        pieData.setValueTextSize(11f);
        pieData.setValueFormatter(new PercentFormatter());

        mPieChart.setData(pieData);
        //清除高亮
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }
}
