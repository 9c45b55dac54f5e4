/*
 * Shows three cellar-storage sections: a bar chart of stored wine, and pie charts with matching
 * lists for barrel stock and bottle stock. Each section has its own week/month/year switch, arrow
 * buttons and date picker. The section's label TextView holds the chosen period: handlers read it,
 * parse it back to milliseconds, write the new period to it and request data for that range. Every
 * request is routed through getDataNormal by a TYPE_REQUEST_* code, and results reach the main
 * thread through RxJava. A status of 0 fills the section; any other status, missing data or an
 * error clears it.
 */
package com.belnevo.winerystar.modules.data.data04_store;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.data04store.DataStoreWineResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnDateSelectedListener;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.chart.MyBarChart;
import com.belnevo.winerystar.views.chart.PieChartView;
import com.belnevo.winerystar.views.pickerview.WeekPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 页面功能：酒窖存储信息
 */
public class DataStoreActivity extends BaseActivity {

    /**
     * Request codes passed to click2Pre, click2Next and clickChooseTime; getDataNormal maps each
     * one to a single fetch method, so the three values only need to differ from one another.
     */
    public static final int TYPE_REQUEST_STORE = 1;  // 糟季储量
    public static final int TYPE_REQUEST_OAK = 2;   // 木桶品种酒存量
    public static final int TYPE_REQUEST_VASE = 3;   // 瓶装酒存量

    @BindView(R.id.tv_total_store)
    TextView tvTotalStore;      // 总存量
    @BindView(R.id.rb_week_store)
    RadioButton rbWeekStore;  // 周
    @BindView(R.id.rg_store)
    RadioGroup rgStore;     // 选择 周、月、年
    @BindView(R.id.bar_chart_store)
    MyBarChart barChartStore;    // 柱状图（存量）
    @BindView(R.id.tv_choose_time_store)
    TextView tvChooseTimeStore;     // 日期选择（弹窗选择月，年）
    /**
     * Written by the store RadioGroup listener and read in onClick, which passes it by value to
     * the arrow and picker helpers; each section keeps its own copy so the three switches act
     * independently.
     */
    private int mTimeTypeStore = 0; // 0:周  1：月 2：年


    @BindView(R.id.tv_total_oak)
    TextView tvTotalOak;      // 总存量
    @BindView(R.id.rb_week_oak)
    RadioButton rbWeekOak;  // 周
    @BindView(R.id.rg_oak)
    RadioGroup rgOak;     // 选择 周、月、年
    @BindView(R.id.tv_choose_time_oak)
    TextView tvChooseTimeOak;     // 日期选择（弹窗选择月，年）


    @BindView(R.id.oakPieChart)
    PieChart oakPieChart;
    /**
     * Built in initView around the bound oakPieChart; the oak fetch callback gives it percentage
     * slices, or null to clear it.
     */
    private PieChartView mOakPieChart;

    @BindView(R.id.recycle_oak)
    RecyclerView recycleOak;
    private PieChartAdapter mOakAdapter;
    private int mTimeTypeOak = 0; // 0:周  1：月 2：年


    @BindView(R.id.tv_vase_total)
    TextView tvVaseTotal;      // 总存量
    @BindView(R.id.rb_week_vase)
    RadioButton rbWeekVase;  // 周
    @BindView(R.id.rg_vase)
    RadioGroup rgVase;     // 选择 周、月、年
    @BindView(R.id.tv_choose_time_vase)
    TextView tvChooseTimeVase;     // 日期选择（弹窗选择月，年）

    @BindView(R.id.vasePieChart)
    PieChart vasePieChart;
    private PieChartView mVasePieChart;

    @BindView(R.id.recycle_vase)
    RecyclerView recycleVase;
    private PieChartAdapter mVaseAdapter;
    private int mTimeTypeVase = 0; // 0:周  1：月 2：年

    @BindView(R.id.fl_oak)
    FrameLayout flOak;
    @BindView(R.id.fl_vase)
    FrameLayout flVase;

    /**
     * Handed to the two adapters when they are created; later results replace adapter content
     * through setNewData with new lists, not by filling these.
     */
    private List<DataStoreBean> mOakPieChartList = new ArrayList<>();
    private List<DataStoreBean> mVasePieChartList = new ArrayList<>();

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_3));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_store;
    }

    @Override
    public void initView() {
        // 初始化图表
        mOakPieChart = new PieChartView(this, oakPieChart);
        mVasePieChart = new PieChartView(this, vasePieChart);

        // 初始化列表

        recycleOak.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so the list does not run its own nested scrolling inside the page layout.
        recycleOak.setNestedScrollingEnabled(false);
        mOakAdapter = new PieChartAdapter(R.layout.item_oak_pie_chart, mOakPieChartList);
        recycleOak.setAdapter(mOakAdapter);


        recycleVase.setLayoutManager(new LinearLayoutManager(this));
        recycleVase.setNestedScrollingEnabled(false);
        // Both lists use the same item layout and adapter class; only the backing list and target
        // RecyclerView differ.
        mVaseAdapter = new PieChartAdapter(R.layout.item_oak_pie_chart, mVasePieChartList);
        recycleVase.setAdapter(mVaseAdapter);

        // Each call registers a listener and then checks that section's week button, so opening
        // the screen issues three requests, one per section, each covering the current week up to
        // now.
        initTimeChangeStore();
        initTimeChangeOak();
        initTimeChangeVase();
    }

    /**
     * 获取数据，周、月、年按钮切换监听
     */
    private void initTimeChangeStore() {

        // For the chosen granularity, the label is set from the current time and then parsed back
        // to the start of that period. The request runs from that start to currMillis, so the
        // current period is fetched only up to this moment. For example, on a Wednesday the week
        // button shows the current week and fetches from its start, as DateUtils defines it, to
        // now.
        rgStore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Read once so the label and the request end use the same instant.
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_store:  // 周
                        mTimeTypeStore = 0;
                        tvChooseTimeStore.setText(DateUtils.long2yearWeek(currMillis));
                        // Parsing the label back, instead of passing currMillis as the start,
                        // makes the start match the period the label shows.
                        long newWeek = DateUtils.yearWeek2long(tvChooseTimeStore.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + newWeek);
                        getDataStoreWine(newWeek, currMillis);
                        break;
                    case R.id.rb_month_store: // 月
                        mTimeTypeStore = 1;
                        tvChooseTimeStore.setText(DateUtils.long2yearMonth(currMillis));
                        long newMonth = DateUtils.yearMonth2long(tvChooseTimeStore.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMonth);
                        getDataStoreWine(newMonth, currMillis);
                        break;
                    case R.id.rb_year_store:  // 年
                        mTimeTypeStore = 2;
                        tvChooseTimeStore.setText(DateUtils.long2year(currMillis));
                        long newYear = DateUtils.year2long(tvChooseTimeStore.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newYear);
                        getDataStoreWine(newYear, currMillis);
                        break;
                }
            }
        });

        // Has to follow setOnCheckedChangeListener: the check fires the listener, which performs
        // the first load for this section.
        rbWeekStore.setChecked(true);
    }

    private void initTimeChangeOak() {

        // Same flow as the store switch, but stored in mTimeTypeOak and fetched through
        // getDataStoreOak.
        rgOak.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_oak:  // 周
                        mTimeTypeOak = 0;
                        tvChooseTimeOak.setText(DateUtils.long2yearWeek(currMillis));
                        long newWeek = DateUtils.yearWeek2long(tvChooseTimeOak.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + newWeek);
                        getDataStoreOak(newWeek, currMillis);
                        break;
                    case R.id.rb_month_oak: // 月
                        mTimeTypeOak = 1;
                        tvChooseTimeOak.setText(DateUtils.long2yearMonth(currMillis));
                        long newMonth = DateUtils.yearMonth2long(tvChooseTimeOak.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMonth);
                        getDataStoreOak(newMonth, currMillis);
                        break;
                    case R.id.rb_year_oak:  // 年
                        mTimeTypeOak = 2;
                        tvChooseTimeOak.setText(DateUtils.long2year(currMillis));
                        long newYear = DateUtils.year2long(tvChooseTimeOak.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newYear);
                        getDataStoreOak(newYear, currMillis);
                        break;
                }
            }
        });

        // Same ordering rule: the listener is already registered, so this check triggers the first
        // oak load.
        rbWeekOak.setChecked(true);
    }

    private void initTimeChangeVase() {

        // Same flow for the bottle section, stored in mTimeTypeVase and fetched through
        // getDataStoreVase.
        rgVase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_vase:  // 周
                        mTimeTypeVase = 0;
                        tvChooseTimeVase.setText(DateUtils.long2yearWeek(currMillis));
                        long newWeek = DateUtils.yearWeek2long(tvChooseTimeVase.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + newWeek);
                        getDataStoreVase(newWeek, currMillis);
                        break;
                    case R.id.rb_month_vase: // 月
                        mTimeTypeVase = 1;
                        tvChooseTimeVase.setText(DateUtils.long2yearMonth(currMillis));
                        long newMonth = DateUtils.yearMonth2long(tvChooseTimeVase.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMonth);
                        getDataStoreVase(newMonth, currMillis);
                        break;
                    case R.id.rb_year_vase:  // 年
                        mTimeTypeVase = 2;
                        tvChooseTimeVase.setText(DateUtils.long2year(currMillis));
                        long newYear = DateUtils.year2long(tvChooseTimeVase.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newYear);
                        getDataStoreVase(newYear, currMillis);
                        break;
                }
            }
        });

        // Triggers the first bottle load through the listener registered just above.
        rbWeekVase.setChecked(true);
    }

    /**
     * Left empty; the first loads come from the radio button checks made in initView.
     */
    @Override
    public void initData() {

    }


    /**
     * One handler serves the left arrow, label and right arrow of all three sections. Each case
     * passes its section's request code, its current granularity and its label TextView, so the
     * helpers need no per-section logic.
     */
    @OnClick({R.id.ib_left_store, R.id.tv_choose_time_store, R.id.ib_right_store,
            R.id.ib_left_oak, R.id.tv_choose_time_oak, R.id.ib_right_oak,
            R.id.ib_left_vase, R.id.tv_choose_time_vase, R.id.ib_right_vase})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click that ClickUtil reports as a double click stops here, after super.onClick has
        // already run.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_left_store:
                click2Pre(TYPE_REQUEST_STORE, mTimeTypeStore, tvChooseTimeStore);
                break;
            case R.id.tv_choose_time_store:
                clickChooseTime(TYPE_REQUEST_STORE, mTimeTypeStore, tvChooseTimeStore);
                break;
            case R.id.ib_right_store:
                click2Next(TYPE_REQUEST_STORE, mTimeTypeStore, tvChooseTimeStore);
                break;

            case R.id.ib_left_oak:
                click2Pre(TYPE_REQUEST_OAK, mTimeTypeOak, tvChooseTimeOak);
                break;
            case R.id.tv_choose_time_oak:
                clickChooseTime(TYPE_REQUEST_OAK, mTimeTypeOak, tvChooseTimeOak);
                break;
            case R.id.ib_right_oak:
                click2Next(TYPE_REQUEST_OAK, mTimeTypeOak, tvChooseTimeOak);

                break;
            case R.id.ib_left_vase:
                click2Pre(TYPE_REQUEST_VASE, mTimeTypeVase, tvChooseTimeVase);
                break;
            case R.id.tv_choose_time_vase:
                clickChooseTime(TYPE_REQUEST_VASE, mTimeTypeVase, tvChooseTimeVase);
                break;
            case R.id.ib_right_vase:
                click2Next(TYPE_REQUEST_VASE, mTimeTypeVase, tvChooseTimeVase);
                break;
        }

    }

    /**
     * 点击左箭头按钮
     *
     * @param requestType
     * @param timeType 0：周 1:月  2：年
     * @param tvTime
     */
    private void click2Pre(int requestType, int timeType, TextView tvTime) {

        // Week: the shown week's start becomes the request end, and preWeek becomes the request
        // start. The new label is taken from one minute (60,000 ms) before the old start, a moment
        // that falls in the preceding week. For example, a label for week 10 is parsed to its
        // start; one minute earlier lies in week 9, so the label becomes week 9.
        if (timeType == 0) {   // 周
            // 获取起始时间
            long startDate = DateUtils.yearWeek2long(tvTime.getText().toString());
            // 获取上周时间
            long preWeek = DateUtils.long2getPreWeek(startDate);
            // 设置显示
            tvTime.setText(DateUtils.long2yearWeek(startDate - 1000 * 60));

            // Requests from preWeek up to the start of the week that was previously shown.
            getDataNormal(requestType, preWeek, startDate);

        } else if (timeType == 1) { // 月
            // 获取起始时间
            long startDate = DateUtils.yearMonth2long(tvTime.getText().toString());
            // 获取上月时间
            long preMonth = DateUtils.long2getPreMonth(startDate);
            // 设置显示
            tvTime.setText(DateUtils.long2yearMonth(preMonth));

            // Month: the label is written from preMonth itself, and the range runs from preMonth
            // to the previous month's start.
            getDataNormal(requestType, preMonth, startDate);
        } else if (timeType == 2) { // 年
            // 获取起始时间
            long startDate = DateUtils.year2long(tvTime.getText().toString());

            // 最小日期 五年前
            Calendar calendarMin = Calendar.getInstance();
            // Lower bound for stepping back by year: this same moment five years ago.
            calendarMin.add(Calendar.YEAR, -5);
            long minMillis = calendarMin.getTimeInMillis();

            // Both values are divided by 10,000 first, so they are compared in 10-second blocks.
            // The step happens only while the shown year starts after the bound. If year2long
            // yields the first moment of the year, then on any day of year Y a label of Y−4 steps
            // back to Y−5. A label of Y−5 starts at or before the bound, so the label and the data
            // stay as they are.
            if (startDate / 10000 > minMillis / 10000) { // 大于五年前
                // 获取上年时间
                long preYear = DateUtils.long2getPreYear(startDate);
                // 设置显示
                tvTime.setText(DateUtils.long2year(preYear));
                // Requests the whole previous year: from its start to the start of the year that
                // was shown.
                getDataNormal(requestType, preYear, startDate);
            }
        }
    }


    /**
     * 点击右箭头按钮
     *
     * @param requestType
     * @param timeType    0：周 1:月  2：年
     * @param tvTime
     */
    private void click2Next(int requestType, int timeType, TextView tvTime) {
        // 周
        if (timeType == 0) {
            // 获取起始时间
            long startDate = DateUtils.yearWeek2long(tvTime.getText().toString());
            // 获取下周开始时间
            long nextWeek = DateUtils.long2getNextWeek(startDate);
            // also startDate
            long newStartDate = nextWeek;
            // 获取下周结束时间
            long newEndDate = DateUtils.long2getNextWeek(newStartDate);
            // 当前时间
            long currMillis = System.currentTimeMillis();
            // The move happens only when the next period starts before now, compared in 10-second
            // blocks, so the label never reaches a period that has not begun. The week label is
            // then computed from one minute before the possibly clamped end, a moment that lies
            // inside the new week.
            if (newStartDate / 10000 < currMillis / 10000) {
                // Example: the label shows last week, so the next week is the current one. Its
                // start is before now and its end is at or after now, so the end is clamped to now
                // and the current week is fetched up to this moment.
                if (newEndDate / 10000 >= currMillis / 10000) {
                    newEndDate = currMillis;
                }
                // 设置显示
                tvTime.setText(DateUtils.long2yearWeek(newEndDate - 1000 * 60));
                getDataNormal(requestType, newStartDate, newEndDate);
            }
        } else if (timeType == 1) {  // 月
            // 获取起始时间
            long startDate = DateUtils.yearMonth2long(tvTime.getText().toString());
            // 获取下月开始时间
            long nextMonth = DateUtils.long2getNextMonth(startDate);
            // also startDate
            long newStartDate = nextMonth;
            // 获取下月结束时间
            long newEndDate = DateUtils.long2getNextMonth(newStartDate);
            // 当前时间
            long currMillis = System.currentTimeMillis();

            // Same forward rule by month; the label comes straight from newStartDate.
            if (newStartDate / 10000 < currMillis / 10000) {
                if (newEndDate / 10000 >= currMillis / 10000) {
                    newEndDate = currMillis;
                }
                // 设置显示
                tvTime.setText(DateUtils.long2yearMonth(newStartDate));
                getDataNormal(requestType, newStartDate, newEndDate);
            }

        } else if (timeType == 2) {  // 年
            // 获取起始时间
            long startDate = DateUtils.year2long(tvTime.getText().toString());
            // 获取下年开始时间
            long nextYear = DateUtils.long2getNextYear(startDate);
            // also startDate
            long newStartDate = nextYear;
            // 获取下年结束时间
            long newEndDate = DateUtils.long2getNextYear(newStartDate);
            // 当前时间
            long currMillis = System.currentTimeMillis();
            // Same forward rule by year. A following year that has not started is never reached,
            // and the current year's end is clamped to now.
            if (newStartDate / 10000 < currMillis / 10000) {
                if (newEndDate / 10000 >= currMillis / 10000) {
                    newEndDate = currMillis;
                }
                // 设置显示
                tvTime.setText(DateUtils.long2year(newStartDate));
                getDataNormal(requestType, newStartDate, newEndDate);
            }
        }
    }

    /**
     * 弹窗选择日期
     *
     * @param requestType
     * @param timeType    0：周 1:月  2：年
     * @param tvTime
     */

    private void clickChooseTime(int requestType, int timeType, TextView tvTime) {
        // Week picker: the chosen date string becomes the label and is parsed back to a start. The
        // end is the start of the following week, so the request covers the whole chosen week with
        // no clamping to now.
        if (timeType == 0) {
            new WeekPicker(this, new WeekPicker.OnWeekPickerSelectListener() {
                @Override
                public void onWeekPickerSelect(String date, String year, String week) {
                    tvTime.setText(date);
                    long startDate = DateUtils.yearWeek2long(tvTime.getText().toString());
                    long endDate = DateUtils.long2getNextWeek(startDate);
                    getDataNormal(requestType, startDate, endDate);
                }
            }).show();
        } else if (timeType == 1) {
            // Both calendars start at now, and startDate is then moved back five years. Both are
            // handed to showCustomTimePicker together with the selection callback.
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // 五年前今日
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate, true, true, false,
                    false, false, false, new OnDateSelectedListener<Date>() {
                        @Override
                        public void onItemSelected(int position, Date date, View v) {
                            // The label is written with the pattern "yyyy年MM月" and parsed back at
                            // once by yearMonth2long, so this pattern and the one that method
                            // reads must agree.
                            tvTime.setText(new SimpleDateFormat("yyyy年MM月").format(date));
                            long startDate = DateUtils.yearMonth2long(tvTime.getText().toString());
                            // The end is the start of the following month, so the whole chosen
                            // month is requested.
                            long endDate = DateUtils.long2getNextMonth(startDate);
                            getDataNormal(requestType, startDate, endDate);
                        }
                    });
        } else if (timeType == 2) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // 五年前今日
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate, true, false, false,
                    false, false, false, new OnDateSelectedListener<Date>() {
                        @Override
                        public void onItemSelected(int position, Date date, View v) {
                            // Year choice: the pattern "yyyy年" must match what year2long parses.
                            // The request then spans from the year's start to the start of the
                            // next year.
                            tvTime.setText(new SimpleDateFormat("yyyy年").format(date));
                            long startDate = DateUtils.year2long(tvTime.getText().toString());
                            long endDate = DateUtils.long2getNextYear(startDate);
                            getDataNormal(requestType, startDate, endDate);
                        }
                    });
        }
    }

    /**
     * Routes a range to the fetch method for the request code; a code other than the three
     * constants does nothing.
     */
    private void getDataNormal(int requestType, long startDate, long endDate) {
        switch (requestType) {
            case TYPE_REQUEST_STORE:
                getDataStoreWine(startDate, endDate);
                break;
            case TYPE_REQUEST_OAK:
                getDataStoreOak(startDate, endDate);
                break;
            case TYPE_REQUEST_VASE:
                getDataStoreVase(startDate, endDate);
                break;
        }
    }


    /**
     * 企业查看酒窖存储信息(糟季储量)
     *
     * @param startDate
     * @param endDate
     */
    private void getDataStoreWine(long startDate, long endDate) {
        // Logs both bounds in readable form; they have no effect on the request.
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));

        // The request runs on the io scheduler, and its result or error is delivered on the main
        // thread, which the callbacks need because they update views.
        ApiFactory.getInstance().getDataApi()
                .getDataStoreWine(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataStoreWineResult>>() {
                    @Override
                    public void accept(BaseResponse<DataStoreWineResult> resultBaseResponse) throws Exception {
                        // Status 0 means success. Any other status clears the bar chart and passes
                        // the status and message to startLoginActivity.
                        if (resultBaseResponse.getStatus() == 0) {
                            DataStoreWineResult responseBean = resultBaseResponse.getResponseBean(DataStoreWineResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                DataStoreWineResult.DataBean data = responseBean.getData();

                                if (data != null) {

                                    // The total is shown with two decimals, for example 3.456
                                    // becomes "3.46".
                                    tvTotalStore.setText("储酒总量: " + String.format("%.2f", data.getCount()) + " 吨");
                                    List<DataStoreWineResult.DataBean.ListBean> list = data.getList();
                                    // The list is passed on unchanged; setStoreWineChartData
                                    // clears the chart when it is null or empty.
                                    setStoreWineChartData(list);

                                } else {
                                    setStoreWineChartData(null);
                                }


                            } else {
                                setStoreWineChartData(null);
                            }
                        } else {
                            setStoreWineChartData(null);
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure, the shared error text is shown and the bar chart
                        // is emptied.
                        showToast(mStrNetRequestError);
                        setStoreWineChartData(null);
                    }
                });

    }

    /**
     * 企业首页酒窖存储信息(木桶品种酒存量)
     *
     * @param startDate
     * @param endDate
     */
    private void getDataStoreOak(long startDate, long endDate) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));

        ApiFactory.getInstance().getDataApi()
                .getDataStoreOak(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataStoreWineResult>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void accept(BaseResponse<DataStoreWineResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            DataStoreWineResult responseBean = resultBaseResponse.getResponseBean(DataStoreWineResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                DataStoreWineResult.DataBean data = responseBean.getData();
                                // The barrel total is truncated to an int, for example 7.9 becomes
                                // 7. That integer is both shown and used as the divisor below.
                                int totalCount = (int) data.getCount();
                                tvTotalOak.setText("木桶酒存量: " + totalCount + "桶");

                                // A zero total, including any total under 1 before truncation, is
                                // handled here. This keeps the percentage division from dividing
                                // by zero and hides the pie section.
                                if (totalCount == 0) {
                                    mOakPieChart.setData(null);
                                    mOakAdapter.setNewData(null);
                                    flOak.setVisibility(View.GONE);
                                } else {

                                    List<DataStoreWineResult.DataBean.ListBean> list = data.getList();

                                    ArrayList<PieEntry> oakList = new ArrayList<>();  // 饼状图本必须为 PieEntry，
                                    ArrayList<DataStoreBean> mList = new ArrayList<>(); // List列表必须为DataStoreBean

                                    // Each item becomes its share of the total as a percentage.
                                    // The item count is truncated first, and the float cast avoids
                                    // integer division: with 3 of 12 the result is 3/12×100 =
                                    // 25.0, whereas integer division would give 0.
                                    for (int i = 0; i < list.size(); i++) {

                                        int count = (int) list.get(i).getCount();
                                        String name = list.get(i).getName();
                                        float num = ((float) count / totalCount) * 100;

                                        // The same value goes to the pie slice and to the list
                                        // row, so slices and rows line up by index.
                                        oakList.add(new PieEntry(num));
                                        mList.add(new DataStoreBean(name, num));
                                    }

                                    mOakPieChart.setData(oakList);
                                    mOakAdapter.setNewData(mList);

                                    // The pie frame is shown only when at least one item was
                                    // produced.
                                    flOak.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
                                }
                            } else {
                                // Response data is missing: the pie is cleared and the section
                                // hidden.
                                mOakPieChart.setData(null);
                                flOak.setVisibility(View.GONE);
                            }
                        } else {
                            mOakPieChart.setData(null);
                            mOakAdapter.setNewData(null);
                            flOak.setVisibility(View.GONE);
                            // A non-zero status clears the oak pie, list and frame before handing
                            // the status and message to startLoginActivity.
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure, the error text is shown and the oak section is
                        // cleared and hidden.
                        showToast(mStrNetRequestError);
                        mOakPieChart.setData(null);
                        mOakAdapter.setNewData(null);
                        flOak.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 企业查看酒窖存储信息(瓶装酒存量)
     *
     * @param startDate
     * @param endDate
     */
    private void getDataStoreVase(long startDate, long endDate) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));

        ApiFactory.getInstance().getDataApi()
                .getDataStoreVase(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataStoreWineResult>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void accept(BaseResponse<DataStoreWineResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            DataStoreWineResult responseBean = resultBaseResponse.getResponseBean(DataStoreWineResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                DataStoreWineResult.DataBean data = responseBean.getData();

                                // Same handling as the barrel section, with the truncated total
                                // counted in bottles.
                                int totalCount = (int) data.getCount();
                                tvVaseTotal.setText("瓶装酒存量: " + totalCount + "瓶");

                                // A zero total hides the bottle section and skips the percentage
                                // division below.
                                if (totalCount == 0) {
                                    mVasePieChart.setData(null);
                                    mVaseAdapter.setNewData(null);
                                    flVase.setVisibility(View.GONE);
                                } else {
                                    List<DataStoreWineResult.DataBean.ListBean> list = data.getList();

                                    ArrayList<PieEntry> vaseList = new ArrayList<>();  // 饼状图本必须为 PieEntry，
                                    ArrayList<DataStoreBean> mList = new ArrayList<>(); // List列表必须为DataStoreBean

                                    for (int i = 0; i < list.size(); i++) {

                                        int count = (int) list.get(i).getCount();
                                        String name = list.get(i).getName();
                                        // The percentage share is computed as in the barrel
                                        // section; for example, 5 of 20 bottles gives 25.0.
                                        float num = ((float) count / totalCount) * 100;

                                        vaseList.add(new PieEntry(num));
                                        mList.add(new DataStoreBean(name, num));
                                    }

                                    // Slices and rows are filled from parallel lists built in the
                                    // same loop, so they share indexes.
                                    mVasePieChart.setData(vaseList);
                                    mVaseAdapter.setNewData(mList);

                                    flVase.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
                                }


                            } else {
                                // Response data is missing: the bottle pie, list and frame are all
                                // cleared.
                                mVasePieChart.setData(null);
                                mVaseAdapter.setNewData(null);
                                flVase.setVisibility(View.GONE);
                            }
                        } else {
                            mVasePieChart.setData(null);
                            mVaseAdapter.setNewData(null);
                            flVase.setVisibility(View.GONE);
                            // A non-zero status clears the bottle section and passes the status
                            // and message to startLoginActivity.
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure, the error text is shown and the bottle section is
                        // cleared and hidden.
                        showToast(mStrNetRequestError);
                        mVasePieChart.setData(null);
                        mVaseAdapter.setNewData(null);
                        flVase.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 设置储量数据
     *
     * @param dataList
     */
    private void setStoreWineChartData(List<DataStoreWineResult.DataBean.ListBean> dataList) {
        // A null or empty list reaches the else branch and clears the chart with two null lists.
        // Otherwise names and counts are collected into parallel lists for MyBarChart.
        if (dataList != null && dataList.size() > 0) {
            ArrayList<String> chartXDataList = new ArrayList<>();
            ArrayList<BarEntry> chartEntryDataList = new ArrayList<>();
            BarEntry entry;
            DataStoreWineResult.DataBean.ListBean dataBean;
            for (int i = 0; i < dataList.size(); i++) {
                dataBean = dataList.get(i);
                // Null elements are skipped, so neither a label nor a bar is added for them.
                if (dataBean != null) {
                    chartXDataList.add(dataBean.getName());
                    // The bar's x is the element's position i in dataList, and its height is the
                    // stored count as a float.
                    entry = new BarEntry(i, (float) dataBean.getCount());
                    chartEntryDataList.add(entry);
                }
            }
            // Labels and bars are passed together as two parallel lists built in the same order.
            barChartStore.setNewData(chartXDataList, chartEntryDataList);
        } else {
            barChartStore.setNewData(null, null);
        }
    }

}
