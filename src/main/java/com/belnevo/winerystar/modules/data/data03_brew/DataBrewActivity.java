/*
 * Shows two bar charts of brewing statistics, one for yeast and one for craft operations, each for
 * a chosen week, month or year. Each chart has a radio group that sets its granularity field (0
 * week, 1 month, 2 year), a text label holding the current period, arrow buttons and a picker.
 * Every range request parses that label back through DateUtils, so the label text is the shared
 * state that all period navigation reads and writes. Requests run on the io scheduler and deliver
 * on the main thread, then feed the chart setters. The craft chart also needs a pot chosen from a
 * server-fetched list, and tapping a yeast bar loads per-pot details for that yeast into the
 * mark-view list.
 */
package com.belnevo.winerystar.modules.data.data03_brew;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.common.CommonPotListResult;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewCraftResult;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewYeastPotResult;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewYeastResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnChartIndexSelectedListener;
import com.belnevo.winerystar.interfaces.OnDateSelectedListener;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.chart.MyBarChart;
import com.belnevo.winerystar.views.pickerview.WeekPicker;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataBrewActivity extends BaseActivity {

    @BindView(R.id.bar_chart_yeast)
    MyBarChart barChartYeast;
    @BindView(R.id.bar_chart_craft)
    MyBarChart barChartCraft;

    /**
     * Made visible only when a yeast pot-detail request returns data; hidden again by the close
     * button or when the yeast chart reports nothing selected.
     */
    @BindView(R.id.layout_mark_view)
    FrameLayout layoutMarkView;
    @BindView(R.id.recycler_mark_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.rg_yeast)
    RadioGroup rgYeast;
    @BindView(R.id.rb_week_yeast)
    RadioButton rbWeekYeast;
    @BindView(R.id.tv_choose_time_yeast)
    TextView tvChooseTimeYeast;
    /**
     * Granularity of the yeast period: 0 week, 1 month, 2 year. Written only by the yeast radio
     * listener; any other value makes the range-building methods do nothing.
     */
    private int mTimeTypeYeast = 0;

    @BindView(R.id.rg_craft)
    RadioGroup rgCraft;
    @BindView(R.id.rb_week_craft)
    RadioButton rbWeekCraft;
    @BindView(R.id.tv_choose_time_craft)
    TextView tvChooseTimeCraft;
    @BindView(R.id.tv_select_pot)
    TextView tvSelectPot;
    /**
     * Granularity of the craft period, with the same 0/1/2 meaning as mTimeTypeYeast, written only
     * by the craft radio listener.
     */
    private int mTimeTypeCraft = 0;

    /**
     * Null until getCommonPotList succeeds. Element i here corresponds to mPotsArray[i + 1],
     * because slot 0 of the array is the prompt entry.
     */
    private List<CommonPotListResult.DataBean> mPotList;
    /**
     * Popup entries: index 0 is the "choose a pot" prompt and each later entry is a pot code
     * followed by "#". Stays null while no non-empty pot list has arrived.
     */
    String[] mPotsArray;
    /**
     * Selected index into mPotsArray, where 0 means no pot is chosen. The matching pot is
     * mPotList.get(mPotPosition - 1).
     */
    int mPotPosition = 0;

    /**
     * Backing list handed to the detail adapter at construction; later results reach the adapter
     * through setNewData.
     */
    private List<DataBrewYeastPotResult.DataBean> mYeastDetailList = new ArrayList<>();
    private DataYeastDetailAdapter mRecyclerAdapter;

    /**
     * Request types that getDataNormal routes on; the shared navigation methods pass one of them
     * so a single code path can serve either chart.
     */
    public static final int TYPE_REQUEST_YEAST = 1;
    public static final int TYPE_REQUEST_CRAFT = 2;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_2));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_brew;
    }

    @Override
    public void initView() {
        // The chart tap listener and recycler are set up before the radio buttons are checked,
        // because checking them starts requests whose results go to these views.
        initRecyclerView();

        initYeastDetail();

        initTimeChangeYeast();
        initTimeChangeCraft();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts on the empty mYeastDetailList. Rows only appear after a yeast bar is
        // tapped and the pot-detail request succeeds.
        mRecyclerAdapter = new DataYeastDetailAdapter(mYeastDetailList);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /* ------------ 酵母信息 ------------ */
    private List<DataBrewYeastResult.DataBean> mYeastDataList;

    private void initYeastDetail() {
        // Maps a tapped yeast bar back to its yeast. Bar x values are list indexes (see
        // setBrewYeastChartData), so the x position selects the matching element of
        // mYeastDataList.
        barChartYeast.setOnIndexSelectedListener(new OnChartIndexSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Adds 0.1 before truncating so a float x that lands just under a whole number
                // still maps to that index; for example 2.9999 becomes 3.0999 and then 3.
                int xPosition = (int) (e.getX() + 0.1f);
                MLog.d(TAG, "Chart---onValueSelected---xPosition=" + xPosition);
                // The size check guards against a list that was replaced or cleared by a later
                // reload. When the list is null, or the id is empty, the tap does nothing.
                if (mYeastDataList != null && mYeastDataList.size() > xPosition) {
                    DataBrewYeastResult.DataBean yeastDataBean = mYeastDataList.get(xPosition);
                    String yeastId = yeastDataBean.getId();
                    if (!TextUtils.isEmpty(yeastId)) {
                        // Uses the yeast chart's current period label, so the details cover the
                        // same period granularity the chart shows.
                        getDataBrewYeastPotByTimeFromView(tvChooseTimeYeast, yeastId);
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                MLog.d(TAG, "Chart---onNothingSelected");
                layoutMarkView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds a range from the label. The start is the label parsed by DateUtils, and the end is
     * the following period's start as DateUtils computes it. If the granularity is not 0, 1 or 2,
     * no request is sent.
     */
    private void getDataBrewYeastPotByTimeFromView(TextView tvChooseTimeYeast, String yeastId) {
        if (mTimeTypeYeast == 0) { //周
            long startTime = DateUtils.yearWeek2long(tvChooseTimeYeast.getText().toString());
            long endTime = DateUtils.long2getNextWeek(startTime);
            getDataBrewYeastPot(yeastId, startTime, endTime);
        } else if (mTimeTypeYeast == 1) { //月
            long startTime = DateUtils.yearMonth2long(tvChooseTimeYeast.getText().toString());
            long endTime = DateUtils.long2getNextMonth(startTime);
            getDataBrewYeastPot(yeastId, startTime, endTime);
        } else if (mTimeTypeYeast == 2) { //年
            long startTime = DateUtils.year2long(tvChooseTimeYeast.getText().toString());
            long endTime = DateUtils.long2getNextYear(startTime);
            getDataBrewYeastPot(yeastId, startTime, endTime);
        }
    }

    /**
     * Loads per-pot data for one yeast. An empty id sends nothing. Status 0 with data replaces the
     * adapter rows and shows the mark view. A non-zero status clears the rows and hands the status
     * and message to startLoginActivity. A network error shows a toast and clears the rows.
     */
    private void getDataBrewYeastPot(String yeastId, long startTime, long endTime) {
        if (!TextUtils.isEmpty(yeastId)) {
            ApiFactory.getInstance().getDataApi()
                    .getDataBrewYeastPot(yeastId, startTime, endTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<DataBrewYeastPotResult>>() {
                                   @Override
                                   public void accept(BaseResponse<DataBrewYeastPotResult> resultBaseResponse) throws Exception {
                                       if (resultBaseResponse.getStatus() == 0) {
                                           DataBrewYeastPotResult responseBean = resultBaseResponse.getResponseBean(DataBrewYeastPotResult.class);
                                           if (responseBean != null && responseBean.getData() != null) {
                                               mRecyclerAdapter.setNewData(responseBean.getData());
                                               layoutMarkView.setVisibility(View.VISIBLE);
                                           } else {
                                               // Rows are cleared here but the mark view's
                                               // visibility is left as it was.
                                               mRecyclerAdapter.setNewData(null);
                                           }
                                       } else {
                                           mRecyclerAdapter.setNewData(null);
                                           startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showToast(mStrNetRequestError);
                                    mRecyclerAdapter.setNewData(null);
                                }
                            });
        }
    }

    /**
     * Each granularity change resets the label to the period that contains the current moment. It
     * then loads from that period's start up to now, not to the period's end.
     */
    private void initTimeChangeYeast() {
        rgYeast.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_yeast:
                        mTimeTypeYeast = 0;

                        // The label is written first and parsed back on the next line, so the
                        // start time matches exactly what the arrow and picker handlers later read
                        // from the same text.
                        tvChooseTimeYeast.setText(DateUtils.long2yearWeek(currMillis));
                        long newMillisWeek = DateUtils.yearWeek2long(tvChooseTimeYeast.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + newMillisWeek);

                        // The end of the range is the current moment, so the still-running period
                        // is requested only up to now.
                        getDataBrewYeast(newMillisWeek, currMillis);
                        break;
                    case R.id.rb_month_yeast:
                        mTimeTypeYeast = 1;

                        tvChooseTimeYeast.setText(DateUtils.long2yearMonth(currMillis));
                        long newMillisMonth = DateUtils.yearMonth2long(tvChooseTimeYeast.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMillisMonth);

                        getDataBrewYeast(newMillisMonth, currMillis);
                        break;
                    case R.id.rb_year_yeast:
                        mTimeTypeYeast = 2;

                        tvChooseTimeYeast.setText(DateUtils.long2year(currMillis));
                        long newMillisYear = DateUtils.year2long(tvChooseTimeYeast.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newMillisYear);

                        getDataBrewYeast(newMillisYear, currMillis);
                        break;
                }
            }
        });

        // Called after the listener is attached, so a change in the checked state runs the week
        // case and loads the first yeast data.
        rbWeekYeast.setChecked(true);
    }

    /**
     * Mirrors initTimeChangeYeast for the craft chart. getDataBrewCraft returns early with a toast
     * until a pot is chosen.
     */
    private void initTimeChangeCraft() {
        rgCraft.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_craft:
                        mTimeTypeCraft = 0;

                        tvChooseTimeCraft.setText(DateUtils.long2yearWeek(currMillis));
                        long newMillisWeek = DateUtils.yearWeek2long(tvChooseTimeCraft.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + newMillisWeek);

                        getDataBrewCraft(newMillisWeek, currMillis);
                        break;
                    case R.id.rb_month_craft:
                        mTimeTypeCraft = 1;

                        tvChooseTimeCraft.setText(DateUtils.long2yearMonth(currMillis));
                        long newMillisMonth = DateUtils.yearMonth2long(tvChooseTimeCraft.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMillisMonth);

                        getDataBrewCraft(newMillisMonth, currMillis);
                        break;
                    case R.id.rb_year_craft:
                        mTimeTypeCraft = 2;

                        tvChooseTimeCraft.setText(DateUtils.long2year(currMillis));
                        long newMillisYear = DateUtils.year2long(tvChooseTimeCraft.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newMillisYear);

                        getDataBrewCraft(newMillisYear, currMillis);
                        break;
                }
            }
        });

        // At startup mPotPosition is 0, so the week case triggered here shows the choose-pot toast
        // instead of sending a request.
        rbWeekCraft.setChecked(true);
    }

    @Override
    public void initData() {
        // Only the pot list is fetched here; the chart data loads are started by the radio buttons
        // checked in initView.
        getCommonPotList();
    }

    private void getCommonPotList() {
        // On status 0 with a non-null body, stores the list and rebuilds the popup entries. A
        // non-zero status goes to startLoginActivity, and a network error only shows a toast,
        // leaving any earlier list in place.
        ApiFactory.getInstance().getCommonApi()
                .getCommonPotList(1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                               @Override
                               public void accept(BaseResponse<CommonPotListResult> commonPotListResponse) throws Exception {
                                   if (commonPotListResponse.getStatus() == 0) {
                                       CommonPotListResult responseBean = commonPotListResponse.getResponseBean(CommonPotListResult.class);
                                       if (responseBean != null) {
                                           mPotList = responseBean.getData();

                                           initPotsArray();
                                       }
                                   } else {
                                       startLoginActivity(commonPotListResponse.getStatus(), commonPotListResponse.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(mStrNetRequestError);
                            }
                        });
    }

    /**
     * Builds the popup entries with one extra slot for the prompt. For example, pots with codes 3
     * and 7 give a prompt followed by "3#" and "7#". An empty or null list only shows a toast and
     * leaves mPotsArray unchanged, so the next tap on the pot selector fetches the list again.
     */
    private void initPotsArray() {
        if (mPotList != null && mPotList.size() > 0) {
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择罐号";
            for (int i = 0; i < mPotList.size(); i++) {
                mPotsArray[i + 1] = mPotList.get(i).getCode() + "#";
            }
        } else {
            showToast("暂无发酵罐");
        }
    }

    private void showPotListPop() {
        // Without entries no popup opens. The list is fetched instead, and the user has to tap
        // again once it arrives.
        if (mPotsArray != null && mPotsArray.length > 0) {
            new PopListViewMatch(this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Choosing the entry that is already selected does nothing. Choosing the
                    // prompt entry (0) updates the text but sends no request.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tvSelectPot.setText(mPotsArray[position]);

                        if (mPotPosition > 0) {
                            // Reloads the craft chart for the period already in its label,
                            // covering that whole period up to the next period's start, not just
                            // up to now.
                            getDataNormalByTimeFromView(TYPE_REQUEST_CRAFT, mTimeTypeCraft, tvChooseTimeCraft);
                        }
                    }
                }
            });
        } else {
            getCommonPotList();
        }
    }

    /**
     * Shared by both charts. The label is parsed into a start time, the next period's start
     * becomes the end, and the request is routed by requestType. Unknown granularity values send
     * nothing.
     */
    private void getDataNormalByTimeFromView(int requestType, int timeType, TextView tvChooseTime) {
        if (timeType == 0) { //周
            long startTime = DateUtils.yearWeek2long(tvChooseTime.getText().toString());
            long endTime = DateUtils.long2getNextWeek(startTime);
            getDataNormal(requestType, startTime, endTime);
        } else if (timeType == 1) { //月
            long startTime = DateUtils.yearMonth2long(tvChooseTime.getText().toString());
            long endTime = DateUtils.long2getNextMonth(startTime);
            getDataNormal(requestType, startTime, endTime);
        } else if (timeType == 2) { //年
            long startTime = DateUtils.year2long(tvChooseTime.getText().toString());
            long endTime = DateUtils.long2getNextYear(startTime);
            getDataNormal(requestType, startTime, endTime);
        }
    }

    @Override
    @OnClick({R.id.ib_left_yeast, R.id.tv_choose_time_yeast, R.id.ib_right_yeast, R.id.ib_close_mark_view,
            R.id.ib_left_craft, R.id.tv_choose_time_craft, R.id.ib_right_craft, R.id.tv_select_pot})
    public void onClick(View view) {
        // The base class handles the click first. ClickUtil.isDoubleClick then decides whether
        // this click is dropped as a repeat, so quick repeated taps do not send duplicate requests
        // or open several pickers.
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_select_pot:
                    showPotListPop();
                    break;
                case R.id.ib_left_yeast:
                    click2Pre(TYPE_REQUEST_YEAST, mTimeTypeYeast, tvChooseTimeYeast);
                    break;
                case R.id.tv_choose_time_yeast:
                    clickChooseTime(TYPE_REQUEST_YEAST, mTimeTypeYeast, tvChooseTimeYeast);
                    break;
                case R.id.ib_right_yeast:
                    click2Next(TYPE_REQUEST_YEAST, mTimeTypeYeast, tvChooseTimeYeast);
                    break;
                case R.id.ib_close_mark_view:
                    // Only hides the detail overlay. The adapter rows stay until the next detail
                    // request replaces them.
                    layoutMarkView.setVisibility(View.GONE);
                    break;

                case R.id.ib_left_craft:
                    click2Pre(TYPE_REQUEST_CRAFT, mTimeTypeCraft, tvChooseTimeCraft);
                    break;
                case R.id.tv_choose_time_craft:
                    clickChooseTime(TYPE_REQUEST_CRAFT, mTimeTypeCraft, tvChooseTimeCraft);
                    break;
                case R.id.ib_right_craft:
                    click2Next(TYPE_REQUEST_CRAFT, mTimeTypeCraft, tvChooseTimeCraft);
                    break;
            }
        }
    }

    /**
     * Steps one period back. The new range runs from the previous period's start to the start of
     * the period now shown, so the old start becomes the new end.
     */
    private void click2Pre(int requestType, int timeType, TextView tvChooseTime) {
        if (timeType == 0) { //周
            long startTime = DateUtils.yearWeek2long(tvChooseTime.getText().toString());
            long newStartTime = DateUtils.long2getPreWeek(startTime);
            long endTime = startTime;
            // The end time is the boundary at the start of the shown week. Going back one minute
            // lands inside the previous week, so formatting that moment gives the previous week's
            // label.
            tvChooseTime.setText(DateUtils.long2yearWeek(endTime - 1000 * 60));

            getDataNormal(requestType, newStartTime, endTime);
        } else if (timeType == 1) { //月
            long startTime = DateUtils.yearMonth2long(tvChooseTime.getText().toString());
            long newStartTime = DateUtils.long2getPreMonth(startTime);
            long endTime = startTime;
            // For months the label comes straight from the new start time, which already lies
            // inside the previous month.
            tvChooseTime.setText(DateUtils.long2yearMonth(newStartTime));

            getDataNormal(requestType, newStartTime, endTime);
        } else if (timeType == 2) { //年
            long startTime = DateUtils.year2long(tvChooseTime.getText().toString());
            // 最多往前翻到五年前
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -5);
            long minMillis = c.getTimeInMillis();
            if (startTime / 10000 > minMillis / 10000) {
                long newStartTime = DateUtils.long2getPreYear(startTime);
                long endTime = startTime;
                tvChooseTime.setText(DateUtils.long2year(newStartTime));

                getDataNormal(requestType, newStartTime, endTime);
            }
        }
    }

    /**
     * Steps one period forward, but only when the next period starts before now (compared in
     * 10-second units). If that period's end reaches now, the end is cut to now, so the range
     * never extends into the future. When the shown period is already the current one, nothing
     * happens.
     */
    private void click2Next(int requestType, int timeType, TextView tvChooseTime) {
        if (timeType == 0) { //周
            long startTime = DateUtils.yearWeek2long(tvChooseTime.getText().toString());
            long newStartTime = DateUtils.long2getNextWeek(startTime);
            long newEndTime = DateUtils.long2getNextWeek(newStartTime);
            long currMillis = System.currentTimeMillis();
            if (newStartTime / 10000 < currMillis / 10000) {
                if (newEndTime / 10000 >= currMillis / 10000) {
                    newEndTime = currMillis;
                }
                // The week label is taken from one minute before the end time, which is a moment
                // inside the new week whether or not the end was cut to now.
                tvChooseTime.setText(DateUtils.long2yearWeek(newEndTime - 1000 * 60));

                getDataNormal(requestType, newStartTime, newEndTime);
            }
        } else if (timeType == 1) { //月
            long startTime = DateUtils.yearMonth2long(tvChooseTime.getText().toString());
            long newStartTime = DateUtils.long2getNextMonth(startTime);
            long newEndTime = DateUtils.long2getNextMonth(newStartTime);
            long currMillis = System.currentTimeMillis();
            if (newStartTime / 10000 < currMillis / 10000) {
                if (newEndTime / 10000 >= currMillis / 10000) {
                    newEndTime = currMillis;
                }
                // Month and year labels come from the new start time, which is the first moment of
                // the new period.
                tvChooseTime.setText(DateUtils.long2yearMonth(newStartTime));

                getDataNormal(requestType, newStartTime, newEndTime);
            }
        } else if (timeType == 2) { //年
            long startTime = DateUtils.year2long(tvChooseTime.getText().toString());
            long newStartTime = DateUtils.long2getNextYear(startTime);
            long newEndTime = DateUtils.long2getNextYear(newStartTime);
            long currMillis = System.currentTimeMillis();
            if (newStartTime / 10000 < currMillis / 10000) {
                if (newEndTime / 10000 >= currMillis / 10000) {
                    newEndTime = currMillis;
                }
                tvChooseTime.setText(DateUtils.long2year(newStartTime));

                getDataNormal(requestType, newStartTime, newEndTime);
            }
        }
    }

    /**
     * Opens a picker for the chart's granularity. Each handler writes the label and then parses it
     * back, so the text format written here has to be one the matching DateUtils parser accepts.
     * The range then covers the full chosen period up to the next period's start.
     */
    private void clickChooseTime(final int requestType, int timeType, final TextView tvChooseTime) {
        if (timeType == 0) { //周
            // The week picker supplies the label string itself. Only the weeks argument is used;
            // the start and end date strings are ignored.
            WeekPicker weekPicker = new WeekPicker(this, new WeekPicker.OnWeekPickerSelectListener() {
                @Override
                public void onWeekPickerSelect(String weeks, String startWeekDate, String endWeekDate) {
                    tvChooseTime.setText(weeks);
                    long startTime = DateUtils.yearWeek2long(tvChooseTime.getText().toString());
                    long endTime = DateUtils.long2getNextWeek(startTime);
                    getDataNormal(requestType, startTime, endTime);
                }
            });
            weekPicker.show();
        } else if (timeType == 1) { //月
            // Month and year pickers offer from five years before now up to now, with now
            // preselected. Their flag arguments differ only in the second one, which is true for
            // months and false for years.
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate,
                    true, true, false, false, false, false,
                    new OnDateSelectedListener<Date>() {
                        @Override
                        public void onItemSelected(int pos, Date item, View v) {
                            tvChooseTime.setText(new SimpleDateFormat("yyyy年MM月").format(item));
                            long startTime = DateUtils.yearMonth2long(tvChooseTime.getText().toString());
                            long endTime = DateUtils.long2getNextMonth(startTime);
                            getDataNormal(requestType, startTime, endTime);
                        }
                    });
        } else if (timeType == 2) { //年
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate,
                    true, false, false, false, false, false,
                    new OnDateSelectedListener<Date>() {
                        @Override
                        public void onItemSelected(int pos, Date item, View v) {
                            tvChooseTime.setText(new SimpleDateFormat("yyyy年").format(item));
                            long startTime = DateUtils.year2long(tvChooseTime.getText().toString());
                            long endTime = DateUtils.long2getNextYear(startTime);
                            getDataNormal(requestType, startTime, endTime);
                        }
                    });
        }
    }

    /**
     * Routes a range to the yeast or craft loader. Any other request type is ignored.
     */
    private void getDataNormal(int requestType, long startTime, long endTime) {
        switch (requestType) {
            case TYPE_REQUEST_YEAST:
                getDataBrewYeast(startTime, endTime);
                break;
            case TYPE_REQUEST_CRAFT:
                getDataBrewCraft(startTime, endTime);
                break;
        }
    }

    /* ====== 前台请求接口 ====== */
    private void getDataBrewYeast(long startTime, long endTime) {
        // Loads the yeast chart. On status 0 with data, the list is kept in mYeastDataList so bar
        // taps can find yeast ids. Every other outcome clears the field and empties the chart, and
        // a non-zero status also goes to startLoginActivity.
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startTime));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endTime));
        ApiFactory.getInstance().getDataApi()
                .getDataBrewYeast(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataBrewYeastResult>>() {
                               @Override
                               public void accept(BaseResponse<DataBrewYeastResult> resultBaseResponse) throws Exception {
                                   if (resultBaseResponse.getStatus() == 0) {
                                       DataBrewYeastResult responseBean = resultBaseResponse.getResponseBean(DataBrewYeastResult.class);
                                       if (responseBean != null && responseBean.getData() != null) {
                                           // The chart is built from this same list in the same
                                           // order, which keeps bar x indexes aligned with list
                                           // positions for onValueSelected.
                                           mYeastDataList = responseBean.getData();
                                           setBrewYeastChartData(mYeastDataList);
                                       } else {
                                           mYeastDataList = null;
                                           setBrewYeastChartData(null);
                                       }
                                   } else {
                                       mYeastDataList = null;
                                       setBrewYeastChartData(null);
                                       startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(mStrNetRequestError);
                                // Clearing the list makes any later bar tap do nothing, because
                                // onValueSelected finds no list to index.
                                mYeastDataList = null;
                                setBrewYeastChartData(null);
                            }
                        });
    }

    /**
     * Craft data needs a pot id. For example, position 2 takes mPotList.get(1). Position 0, a list
     * too short for the position, or an empty id shows the choose-pot toast and returns without
     * sending anything or changing the chart.
     */
    private void getDataBrewCraft(long startTime, long endTime) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startTime));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endTime));
        String potId = "";
        if (mPotPosition == 0) {
            showToast(getString(R.string.please_choose_pot));
            return;
        } else {
            if (mPotList != null && mPotList.size() > (mPotPosition - 1)) {
                potId = mPotList.get(mPotPosition - 1).getId();
            }
            if (TextUtils.isEmpty(potId)) {
                showToast(getString(R.string.please_choose_pot));
                return;
            }
        }
        ApiFactory.getInstance().getDataApi()
                .getDataBrewCraft(startTime, endTime, potId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataBrewCraftResult>>() {
                               @Override
                               public void accept(BaseResponse<DataBrewCraftResult> resultBaseResponse) throws Exception {
                                   // Unlike the yeast loader, no list is kept, because craft bars
                                   // have no tap handling. A missing body, a non-zero status or an
                                   // error all empty the chart.
                                   if (resultBaseResponse.getStatus() == 0) {
                                       DataBrewCraftResult responseBean = resultBaseResponse.getResponseBean(DataBrewCraftResult.class);
                                       if (responseBean != null && responseBean.getData() != null) {
                                           setBrewCraftChartData(responseBean.getData());
                                       } else {
                                           setBrewCraftChartData(null);
                                       }
                                   } else {
                                       setBrewCraftChartData(null);
                                       startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(mStrNetRequestError);
                                setBrewCraftChartData(null);
                            }
                        });
    }

    /* ====== 图表展示 ====== */
    private void setBrewCraftChartData(List<DataBrewCraftResult.DataBean> dataList) {
        // Each bar takes its label from getOper and its height from getCount. The bar's x value is
        // the bean's index in dataList, and null beans are skipped. A null or empty list clears
        // the chart through setNewData(null, null).
        if (dataList != null && dataList.size() > 0) {
            ArrayList<String> chartXDataList = new ArrayList<>();
            ArrayList<BarEntry> chartEntryDataList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                DataBrewCraftResult.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {
                    chartXDataList.add(dataBean.getOper());
                    chartEntryDataList.add(new BarEntry(i, dataBean.getCount()));
                }
            }

            barChartCraft.setNewData(chartXDataList, chartEntryDataList);
        } else {
            barChartCraft.setNewData(null, null);
        }
    }

    private void setBrewYeastChartData(List<DataBrewYeastResult.DataBean> dataList) {
        // Builds yeast bars labelled by name, with the list index as x. onValueSelected relies on
        // this index to look up the yeast in mYeastDataList. This chart is the only one that
        // passes an extra third argument (true) to setNewData.
        if (dataList != null && dataList.size() > 0) {
            ArrayList<String> chartXDataList = new ArrayList<>();
            ArrayList<BarEntry> chartEntryDataList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                DataBrewYeastResult.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {
                    chartXDataList.add(dataBean.getName());
                    chartEntryDataList.add(new BarEntry(i, dataBean.getCount()));
                }
            }

            barChartYeast.setNewData(chartXDataList, chartEntryDataList, true);
        } else {
            // A null or empty list clears the yeast chart, which is how the loader's failure paths
            // empty it.
            barChartYeast.setNewData(null, null);
        }
    }
}
