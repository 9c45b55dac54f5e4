/*
 * Shows a full-screen line chart of the fermentation readings passed in the "DataList" intent
 * extra, with the status bar and title bar hidden. With no readings it shows a toast and closes,
 * and its list button just finishes back to the caller.
 */
package com.belnevo.winerystar.modules.business.brewing.record_specgravity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingList;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.views.chart.MyLineChart;

import java.util.ArrayList;

/**
 * Describe: 酿造折线图界面
 */

public class BrewSgLineChartActivity extends BaseActivity {


    @BindView(R.id.line_chart) MyLineChart lineChart;

    private ArrayList<BrewTrackingList> mDataList;

    @Override
    public void initTitle() {
        mStatusBar.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_sg_line_chart;
    }

    @Override
    public void initView() {
        mStatusBar.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);

        mDataList = getIntent().getParcelableArrayListExtra("DataList");
        // A missing or empty extra closes the screen at once; the return keeps initLineChart from
        // running on a null list.
        if (mDataList == null || mDataList.size() == 0) {
            showToast("暂无数据");
            finish();
            return;
        }
        initLineChart();
    }

    private void initLineChart() {
        lineChart.setNewData(mDataList);
    }

    @Override
    public void initData() {
    }


    /**
     * Bound to tv_show_list; finishing returns to the screen that started the chart.
     */
    @OnClick(R.id.tv_show_list)
    public void onClick() {
        finish();
    }
}
