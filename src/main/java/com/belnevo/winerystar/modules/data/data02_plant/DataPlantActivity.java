/*
 * Shows four planting-management statistics panels: a yield bar chart and three two-column grids
 * that share one row type. Each panel has a week/month/year radio group, a label that shows the
 * selected period, left and right step buttons, and a tap-to-pick label. The label text is the
 * only record of the displayed period, so every handler parses it back through DateUtils to get a
 * boundary in milliseconds and then writes a new label. Each range goes to one of four fetch
 * methods, which format both ends as day strings, run the request on the io scheduler and hand the
 * result to an adapter or the chart on the main thread.
 */
package com.belnevo.winerystar.modules.data.data02_plant;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.data.BarEntry;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.data02plant.DataPlantManureResult;
import com.belnevo.winerystar.api.bean.response.data02plant.DataPlantOutputResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnDateSelectedListener;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.chart.MyBarChart;
import com.belnevo.winerystar.views.pickerview.WeekPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 种植管理 数据
 */
public class DataPlantActivity extends BaseActivity {

    /**
     * Request types select the fetch method in getDataNormal: 0 is yield, 1 the weeding and
     * fertilising grid, 2 pest prevention, 3 pest remedy.
     */
    public static final int TYPE_REQUEST_OUTPUT = 0;
    public static final int TYPE_REQUEST_WATER = 1;//除草施肥
    public static final int TYPE_REQUEST_PEST = 2;//病虫害预防
    public static final int TYPE_REQUEST_PESTCURE = 3;//病虫害修复
    @BindView(R.id.tv_choose_output_time)
    TextView tvChooseOutputTime;
    @BindView(R.id.tv_choose_water_time)
    TextView tvChooseWaterTime;
    @BindView(R.id.tv_choose_pest_time)
    TextView tvChoosePestTime;
    @BindView(R.id.tv_choose_pestcure_time)
    TextView tvChoosePestcureTime;
    @BindView(R.id.ib_left_output)
    ImageButton ibLeftOutput;
    @BindView(R.id.ib_right_output)
    ImageButton ibRightOutput;
    @BindView(R.id.ib_left_water)
    ImageButton ibLeftWater;
    @BindView(R.id.ib_right_water)
    ImageButton ibRightWater;
    @BindView(R.id.ib_left_pest)
    ImageButton ibLeftPest;
    @BindView(R.id.ib_right_pest)
    ImageButton ibRightPest;
    @BindView(R.id.ib_left_pestcure)
    ImageButton ibLeftPestcure;
    @BindView(R.id.ib_right_pestcure)
    ImageButton ibRightPestcure;
    @BindView(R.id.bar_chart_output)
    MyBarChart barChartOutput;
    @BindView(R.id.tv_total_num_output)
    TextView tvTotalNumOutput;
    @BindView(R.id.recycle_water)
    RecyclerView recycleWater;
    @BindView(R.id.recycle_pest)
    RecyclerView recyclePest;
    @BindView(R.id.recycle_pestcure)
    RecyclerView recyclePestcure;
    @BindView(R.id.rb_week_output)
    RadioButton rbWeekOutput;
    @BindView(R.id.rb_week_water)
    RadioButton rbWeekWater;
    @BindView(R.id.rb_month_water)
    RadioButton rbMonthWater;
    @BindView(R.id.rb_year_water)
    RadioButton rbYearWater;
    @BindView(R.id.rb_week_pest)
    RadioButton rbWeekPest;
    @BindView(R.id.rb_month_pest)
    RadioButton rbMonthPest;
    @BindView(R.id.rb_year_pest)
    RadioButton rbYearPest;
    @BindView(R.id.rb_week_pestcure)
    RadioButton rbWeekPestcure;
    @BindView(R.id.rb_month_pestcure)
    RadioButton rbMonthPestcure;
    @BindView(R.id.rb_year_pestcure)
    RadioButton rbYearPestcure;
    @BindView(R.id.rg_output)
    RadioGroup rgOutput;
    @BindView(R.id.rg_water)
    RadioGroup rgWater;
    @BindView(R.id.rg_pest)
    RadioGroup rgPest;
    @BindView(R.id.rg_pestcure)
    RadioGroup rgPestcure;

    /**
     * 86,400,000 ms. It moves week starts forward one day and pulls finished month and year ends
     * back one day before dates are formatted to days.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * The three adapters are all built with this same list instance; after that, each grid's rows
     * come from its own setNewData calls.
     */
    List<DataPlantManureResult.DataBean> mDataList = new ArrayList<>();

    /**
     * Period kind for each panel: 0 week, 1 month, 2 year. Only the radio listeners set these, and
     * onClick reads them to choose a branch in click2Pre, click2Next or clickChooseTime.
     */
    private int mTimeTypeOutput = 0;
    private int mTimeTypeWater = 0;
    private int mTimeTypePest = 0;
    private int mTimeTypePestcure = 0;

    /**
     * Created in the initRecycle methods. Every fetch callback writes to one of them, so they must
     * exist before any response arrives.
     */
    DataPlantNormalAdapter mWaterAdapter;
    DataPlantNormalAdapter mPestAdapter;
    DataPlantNormalAdapter mPestcureAdapter;

    /**
     * Sum of the bar values shown in the yield total text; setChartData resets it on each call.
     */
    float totalOutput = 0;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.business_module_1);
    }

    @Override
    public void initData() {
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_plant;
    }

    @Override
    public void initView() {
        // The last line of each initTimeChange method checks the week button, which fires its
        // listener and starts a request at once. The grids are set up before the water, pest and
        // pestcure listeners so their adapters are not null when those responses come back.
        initTimeChangeOutput();
        initRecycleWater();
        initRecyclePest();
        initRecyclePestcure();

        initTimeChangeWater();
        initTimeChangePest();
        initTimeChangePestcure();
    }

    private void initTimeChangeOutput() {
        rgOutput.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each selection restarts from the current period: write today's label, parse it
                // back to a boundary, and request from there up to now. Example for week: label
                // parsed to boundary W, request W + 86,400,000 through now.
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_output:
                        mTimeTypeOutput = 0;
                        tvChooseOutputTime.setText(DateUtils.long2yearWeek(currMillis));
                        long week2long = DateUtils.yearWeek2long(tvChooseOutputTime.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + week2long);
                        // The week start moves one day past the parsed boundary, the same offset
                        // used by the step buttons and the week picker. Month and year starts are
                        // used unchanged.
                        getDataPlantOutput(week2long + DAY_MILLIS, currMillis);
                        break;
                    case R.id.rb_month_output:
                        mTimeTypeOutput = 1;
                        tvChooseOutputTime.setText(DateUtils.long2yearMonth(currMillis));
                        long month2long = DateUtils.yearMonth2long(tvChooseOutputTime.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + month2long);
                        getDataPlantOutput(month2long, currMillis);
                        break;
                    case R.id.rb_year_output:
                        mTimeTypeOutput = 2;
                        tvChooseOutputTime.setText(DateUtils.long2year(currMillis));
                        long year2long = DateUtils.year2long(tvChooseOutputTime.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + year2long);
                        getDataPlantOutput(year2long, currMillis);
                        break;
                }
            }
        });
        // Triggers the listener above, so the yield chart first loads the current week.
        rbWeekOutput.setChecked(true);
    }

    private void initTimeChangeWater() {
        // Same flow as the yield group, but the selection is stored in mTimeTypeWater and the data
        // goes through getDataPlantManure into mWaterAdapter.
        rgWater.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_water:
                        mTimeTypeWater = 0;
                        tvChooseWaterTime.setText(DateUtils.long2yearWeek(currMillis));
                        long week2long = DateUtils.yearWeek2long(tvChooseWaterTime.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + week2long);
                        getDataPlantManure(week2long + DAY_MILLIS, currMillis);
                        break;
                    case R.id.rb_month_water:
                        mTimeTypeWater = 1;
                        tvChooseWaterTime.setText(DateUtils.long2yearMonth(currMillis));
                        long month2long = DateUtils.yearMonth2long(tvChooseWaterTime.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + month2long);
                        getDataPlantManure(month2long, currMillis);
                        break;
                    case R.id.rb_year_water:
                        mTimeTypeWater = 2;
                        tvChooseWaterTime.setText(DateUtils.long2year(currMillis));
                        long year2long = DateUtils.year2long(tvChooseWaterTime.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + year2long);
                        getDataPlantManure(year2long, currMillis);
                        break;
                }
            }
        });
        rbWeekWater.setChecked(true);
    }

    private void initTimeChangePest() {
        // Same flow as the yield group, stored in mTimeTypePest and loaded through
        // getDataPlantPrevent into mPestAdapter.
        rgPest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_pest:
                        mTimeTypePest = 0;
                        tvChoosePestTime.setText(DateUtils.long2yearWeek(currMillis));
                        long week2long = DateUtils.yearWeek2long(tvChoosePestTime.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + week2long);
                        getDataPlantPrevent(week2long + DAY_MILLIS, currMillis);
                        break;
                    case R.id.rb_month_pest:
                        mTimeTypePest = 1;
                        tvChoosePestTime.setText(DateUtils.long2yearMonth(currMillis));
                        long month2long = DateUtils.yearMonth2long(tvChoosePestTime.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + month2long);
                        getDataPlantPrevent(month2long, currMillis);
                        break;
                    case R.id.rb_year_pest:
                        mTimeTypePest = 2;
                        tvChoosePestTime.setText(DateUtils.long2year(currMillis));
                        long year2long = DateUtils.year2long(tvChoosePestTime.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + year2long);
                        getDataPlantPrevent(year2long, currMillis);
                        break;
                }
            }
        });
        rbWeekPest.setChecked(true);
    }

    private void initTimeChangePestcure() {
        // Same flow as the yield group, stored in mTimeTypePestcure and loaded through
        // getDataPlantRemedy into mPestcureAdapter.
        rgPestcure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_week_pestcure:
                        mTimeTypePestcure = 0;
                        tvChoosePestcureTime.setText(DateUtils.long2yearWeek(currMillis));
                        long week2long = DateUtils.yearWeek2long(tvChoosePestcureTime.getText().toString());
                        MLog.d(TAG, "周---newMillis=" + week2long);
                        getDataPlantRemedy(week2long + DAY_MILLIS, currMillis);
                        break;
                    case R.id.rb_month_pestcure:
                        mTimeTypePestcure = 1;
                        tvChoosePestcureTime.setText(DateUtils.long2yearMonth(currMillis));
                        long month2long = DateUtils.yearMonth2long(tvChoosePestcureTime.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + month2long);
                        getDataPlantRemedy(month2long, currMillis);
                        break;
                    case R.id.rb_year_pestcure:
                        mTimeTypePestcure = 2;
                        tvChoosePestcureTime.setText(DateUtils.long2year(currMillis));
                        long year2long = DateUtils.year2long(tvChoosePestcureTime.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + year2long);
                        getDataPlantRemedy(year2long, currMillis);
                        break;
                }
            }
        });
        rbWeekPestcure.setChecked(true);
    }

    private void initRecycleWater(){
        recycleWater.setNestedScrollingEnabled(true);
        // Two columns, stacked vertically. The pest and pestcure grids below use the same setup
        // with their own adapters.
        GridLayoutManager glm=new GridLayoutManager(this,2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        recycleWater.setLayoutManager(glm);
        mWaterAdapter=new DataPlantNormalAdapter(mDataList);
        recycleWater.setAdapter(mWaterAdapter);
    }
    private void initRecyclePest(){
        recyclePest.setNestedScrollingEnabled(true);
        GridLayoutManager glm=new GridLayoutManager(this,2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        recyclePest.setLayoutManager(glm);
        mPestAdapter=new DataPlantNormalAdapter(mDataList);
        recyclePest.setAdapter(mPestAdapter);
    }
    private void initRecyclePestcure(){
        recyclePestcure.setNestedScrollingEnabled(true);
        GridLayoutManager glm=new GridLayoutManager(this,2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        recyclePestcure.setLayoutManager(glm);
        mPestcureAdapter=new DataPlantNormalAdapter(mDataList);
        recyclePestcure.setAdapter(mPestcureAdapter);
    }

    @Override
    @OnClick({R.id.tv_choose_output_time, R.id.tv_choose_water_time, R.id.tv_choose_pest_time, R.id.tv_choose_pestcure_time,
            R.id.ib_left_output, R.id.ib_right_output, R.id.ib_left_water, R.id.ib_right_water, R.id.ib_left_pest, R.id.ib_right_pest,
            R.id.ib_left_pestcure, R.id.ib_right_pestcure})
    public void onClick(View view) {
        super.onClick(view);
        // When ClickUtil reports a double click, the tap is dropped before any label change or
        // request.
        if (ClickUtil.isDoubleClick()){
            return;
        }
        // Each panel has three controls. Each one passes that panel's request type, its current
        // period kind and its label, so the shared helpers below serve all four panels.
        switch (view.getId()) {
            case R.id.ib_left_output:
                click2Pre(TYPE_REQUEST_OUTPUT,mTimeTypeOutput ,tvChooseOutputTime );
                break;
            case R.id.tv_choose_output_time:
                clickChooseTime(TYPE_REQUEST_OUTPUT, mTimeTypeOutput, tvChooseOutputTime);
                break;
            case R.id.ib_right_output:
                click2Next(TYPE_REQUEST_OUTPUT,mTimeTypeOutput ,tvChooseOutputTime );
                break;

            case R.id.ib_left_water:
                click2Pre(TYPE_REQUEST_WATER,mTimeTypeWater ,tvChooseWaterTime );
                break;
            case R.id.tv_choose_water_time:
                clickChooseTime(TYPE_REQUEST_WATER, mTimeTypeWater, tvChooseWaterTime);
                break;
            case R.id.ib_right_water:
                click2Next(TYPE_REQUEST_WATER,mTimeTypeWater ,tvChooseWaterTime );
                break;

            case R.id.ib_left_pest:
                click2Pre(TYPE_REQUEST_PEST,mTimeTypePest ,tvChoosePestTime );
                break;
            case R.id.tv_choose_pest_time:
                clickChooseTime(TYPE_REQUEST_PEST, mTimeTypePest, tvChoosePestTime);
                break;
            case R.id.ib_right_pest:
                click2Next(TYPE_REQUEST_PEST,mTimeTypePest ,tvChoosePestTime );
                break;

            case R.id.ib_left_pestcure:
                click2Pre(TYPE_REQUEST_PESTCURE,mTimeTypePestcure ,tvChoosePestcureTime );
                break;
            case R.id.tv_choose_pestcure_time:
                clickChooseTime(TYPE_REQUEST_PESTCURE, mTimeTypePestcure, tvChoosePestcureTime);
                break;
            case R.id.ib_right_pestcure:
                click2Next(TYPE_REQUEST_PESTCURE,mTimeTypePestcure ,tvChoosePestcureTime );
                break;
        }
    }

    /**
     * Steps one period back from the label. Each branch parses the label, finds the earlier
     * boundary, writes the new label and requests the range that ends at the old period's start.
     */
    private void click2Pre(int requestType, int timeType, TextView tvTime) {
        if (timeType == 0) {
            long week2long = DateUtils.yearWeek2long(tvTime.getText().toString());
            long preWeek = DateUtils.long2getPreWeek(week2long);
            MLog.d(TAG, "\nweek2long=" + week2long + "\npreWeek=" + preWeek);
            // One minute before the displayed week's parsed boundary falls inside the earlier
            // week, so the label moves back by exactly one week. The request runs from preWeek
            // plus a day to week2long.
            tvTime.setText(DateUtils.long2yearWeek(week2long - 60 * 1000L));
            getDataNormal(requestType, preWeek + DAY_MILLIS, week2long);
        } else if (timeType == 1) {
            long month2long = DateUtils.yearMonth2long(tvTime.getText().toString());
            long preMonth = DateUtils.long2getPreMonth(month2long);
            tvTime.setText(DateUtils.long2yearMonth(preMonth));
            // Month range: from the previous month's boundary to one day before the displayed
            // month's boundary.
            getDataNormal(requestType, preMonth, month2long - DAY_MILLIS);
        } else if (timeType == 2) {
            long year2long = DateUtils.year2long(tvTime.getText().toString());
            // minMillis is this moment five years ago. Both sides are divided by 10,000, so the
            // check compares 10-second buckets. Once the displayed year's boundary is no longer
            // later than that, the tap changes nothing and sends no request.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -5);
            long minMillis = calendar.getTimeInMillis();
            // go back at most five years
            if (year2long / 10000 > minMillis / 10000) {
                long preYear = DateUtils.long2getPreYear(year2long);
                tvTime.setText(DateUtils.long2year(preYear));
                getDataNormal(requestType, preYear, year2long - DAY_MILLIS);
            }
        }
    }

    /**
     * Steps one period forward, but only while the next period has started. Min is the next
     * period's boundary and Max the one after it. If Max has also passed, the whole period is
     * requested; otherwise the range stops at now.
     */
    private void click2Next(int requestType, int timeType, TextView tvTime) {
        if (timeType == 0) {
            long week2long = DateUtils.yearWeek2long(tvTime.getText().toString());
            long nextWeekMin = DateUtils.long2getNextWeek(week2long);
            long nextWeekMax = DateUtils.long2getNextWeek(nextWeekMin);
            long currMillis = System.currentTimeMillis();
            // Dividing by 10,000 compares in 10-second buckets. If nextWeekMin is not in an
            // earlier bucket than now, nothing happens, so the label can never move past the
            // current period.
            if (nextWeekMin / 10000 < currMillis / 10000) {
                if (nextWeekMax / 10000 < currMillis / 10000) {
                    // A finished week is labelled from one minute before nextWeekMax, a time
                    // inside that week, and requested from nextWeekMin plus a day to nextWeekMax.
                    tvTime.setText(DateUtils.long2yearWeek(nextWeekMax - 60 * 1000L));
                    getDataNormal(requestType, nextWeekMin + DAY_MILLIS, nextWeekMax);
                } else {
                    // For the week still in progress, both the label and the range end use the
                    // current time.
                    tvTime.setText(DateUtils.long2yearWeek((currMillis - 60 * 1000)));
                    getDataNormal(requestType, nextWeekMin + DAY_MILLIS, currMillis);
                }

            }
        } else if (timeType == 1) {
            long month2long = DateUtils.yearMonth2long(tvTime.getText().toString());
            long nextMonthMin = DateUtils.long2getNextMonth(month2long);
            long nextMonthMax = DateUtils.long2getNextMonth(nextMonthMin);
            long currMillis = System.currentTimeMillis();
            if (nextMonthMin / 10000 < currMillis / 10000) {
                if (nextMonthMax / 10000 < currMillis / 10000) {
                    tvTime.setText(DateUtils.long2yearMonth(nextMonthMin));
                    // A finished month ends one day before the following month's boundary, which
                    // matches the month range in click2Pre.
                    getDataNormal(requestType, nextMonthMin, nextMonthMax - DAY_MILLIS);
                } else {
                    tvTime.setText(DateUtils.long2yearMonth(nextMonthMin));
                    // For the current month the range ends now, as on a tab switch.
                    getDataNormal(requestType, nextMonthMin, currMillis);
                }
            }
        } else if (timeType == 2) {
            long year2long = DateUtils.year2long(tvTime.getText().toString());
            long nextYearMin = DateUtils.long2getNextYear(year2long);
            long nextYearMax = DateUtils.long2getNextYear(nextYearMin);
            long currMillis = System.currentTimeMillis();

            if (nextYearMin / 10000 < currMillis / 10000) {
                if (nextYearMax / 10000 < currMillis / 10000) {
                    tvTime.setText(DateUtils.long2year(nextYearMin));
                    // A finished year ends one day before the next year's boundary. The current
                    // year ends now, as on a tab switch.
                    getDataNormal(requestType, nextYearMin, nextYearMax - DAY_MILLIS);
                } else {
                    tvTime.setText(DateUtils.long2year(nextYearMin));
                    getDataNormal(requestType, nextYearMin, currMillis);
                }
            }
        }
    }

    /**
     * Opens a picker for the panel's period kind. Week uses WeekPicker. Month and year use
     * showCustomTimePicker bounded from five years ago to now, with now also passed as the
     * preselected value; the two calls differ only in the second boolean flag.
     */
    private void clickChooseTime(int requestType, int timeType, TextView tvTime) {
        if (timeType == 0) {
            new WeekPicker(this, new WeekPicker.OnWeekPickerSelectListener() {
                @Override
                public void onWeekPickerSelect(String date, String year, String week) {
                    // The picker's date string becomes the label and is parsed straight back, so
                    // it must be in the form yearWeek2long reads. The range runs from the parsed
                    // boundary plus a day to the next week boundary, and unlike click2Next it is
                    // not cut off at now.
                    tvTime.setText(date);

                    long week2long = DateUtils.yearWeek2long(tvTime.getText().toString());
                    long nextWeek = DateUtils.long2getNextWeek(week2long);
                    getDataNormal(requestType, week2long + DAY_MILLIS, nextWeek);
                }
            }).show();
        } else if (timeType == 1) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate, true, true, false, false, false, false, new OnDateSelectedListener<Date>() {
                @Override
                public void onItemSelected(int position, Date data, View v) {
                    // The label is formatted with this pattern in the default time zone and then
                    // parsed again by yearMonth2long, so the pattern and that parser must agree.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                    tvTime.setText(sdf.format(data));
                    long month2long = DateUtils.yearMonth2long(tvTime.getText().toString());
                    long nextMonth = DateUtils.long2getNextMonth(month2long);
                    // The month range runs from the chosen month's boundary to one day before the
                    // next month's boundary.
                    getDataNormal(requestType, month2long, nextMonth - DAY_MILLIS);
                }
            });
        } else if (timeType == 2) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate, true, false, false, false, false, false, new OnDateSelectedListener<Date>() {
                @Override
                public void onItemSelected(int position, Date data, View v) {
                    // The year label goes through the same round trip, here with year2long. The
                    // range ends one day before the next year's boundary.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
                    tvTime.setText(sdf.format(data));
                    long year2long = DateUtils.year2long(tvTime.getText().toString());
                    long nextYear = DateUtils.long2getNextYear(year2long);
                    getDataNormal(requestType, year2long, nextYear - DAY_MILLIS);
                }
            });
        }
    }

    private void getDataNormal(int requestType, long startDate, long endDate) {
        // Sends a range to the fetch for the given request type. Any other type is ignored.
        switch (requestType) {
            case TYPE_REQUEST_OUTPUT:
                getDataPlantOutput(startDate, endDate);
                break;
            case TYPE_REQUEST_WATER:
                getDataPlantManure(startDate, endDate);
                break;
            case TYPE_REQUEST_PEST:
                getDataPlantPrevent(startDate, endDate);
                break;
            case TYPE_REQUEST_PESTCURE:
                getDataPlantRemedy(startDate, endDate);
                break;
        }
    }

    //接口请求
    //种植管理--除草施肥
    private void getDataPlantManure(long startDate, long endDate) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));
        // long2yMd drops the time of day, so only the calendar days of the range are sent. Status
        // 0 means success; a missing bean or data list clears the grid. Any other status clears
        // the grid and passes the status and message to startLoginActivity. A thrown error shows
        // the network error toast and clears the grid.
        ApiFactory.getInstance().getDataApi()
                .getDataPlantManure(DateUtils.long2yMd(startDate), DateUtils.long2yMd(endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataPlantManureResult>>() {
                    @Override
                    public void accept(BaseResponse<DataPlantManureResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            DataPlantManureResult responseBean = resultBaseResponse.getResponseBean(DataPlantManureResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mWaterAdapter.setNewData(responseBean.getData());
                            } else {
                                mWaterAdapter.setNewData(null);
                            }
                        } else {
                            mWaterAdapter.setNewData(null);
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                        mWaterAdapter.setNewData(null);
                    }
                });
    }

    //种植管理--病虫害预防
    private void getDataPlantPrevent(long startDate, long endDate) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));
        // Same handling as getDataPlantManure, with the pest prevention endpoint and mPestAdapter.
        ApiFactory.getInstance().getDataApi()
                .getDataPlantPrevent(DateUtils.long2yMd(startDate), DateUtils.long2yMd(endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataPlantManureResult>>() {
                    @Override
                    public void accept(BaseResponse<DataPlantManureResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            DataPlantManureResult responseBean = resultBaseResponse.getResponseBean(DataPlantManureResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mPestAdapter.setNewData(responseBean.getData());
                            } else {
                                mPestAdapter.setNewData(null);
                            }
                        } else {
                            mPestAdapter.setNewData(null);
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                        mPestAdapter.setNewData(null);
                    }
                });
    }

    //种植管理--病虫害修复
    private void getDataPlantRemedy(long startDate, long endDate) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));
        // Same handling as getDataPlantManure, with the pest remedy endpoint and mPestcureAdapter.
        ApiFactory.getInstance().getDataApi()
                .getDataPlantRemedy(DateUtils.long2yMd(startDate), DateUtils.long2yMd(endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataPlantManureResult>>() {
                    @Override
                    public void accept(BaseResponse<DataPlantManureResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            DataPlantManureResult responseBean = resultBaseResponse.getResponseBean(DataPlantManureResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mPestcureAdapter.setNewData(responseBean.getData());
                            } else {
                                mPestcureAdapter.setNewData(null);
                            }
                        } else {
                            mPestcureAdapter.setNewData(null);
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                        mPestcureAdapter.setNewData(null);
                    }
                });
    }

    //种植管理--种植产量
    private void getDataPlantOutput(long startDate, long endDate) {
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));
        // Same request and error handling as the grid fetches, but it parses
        // DataPlantOutputResult, and every outcome, including failure, goes through setChartData,
        // where null clears the chart.
        ApiFactory.getInstance().getDataApi()
                .getDataPlantOutput(DateUtils.long2yMd(startDate), DateUtils.long2yMd(endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataPlantOutputResult>>() {
                    @Override
                    public void accept(BaseResponse<DataPlantOutputResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            DataPlantOutputResult responseBean = resultBaseResponse.getResponseBean(DataPlantOutputResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                setChartData(responseBean.getData());
                            } else {
                                setChartData(null);
                            }
                        } else {
                            setChartData(null);
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                        setChartData(null);
                    }
                });
    }

    //设置柱状图
    private void setChartData(List<DataPlantOutputResult.DataBean> dataList) {
        // The total is reset first, so repeated loads do not add up. It stays 0 when the list is
        // null or empty.
        totalOutput=0;
        if (dataList != null && dataList.size() > 0) {
            ArrayList<String> chartXDataList = new ArrayList<>();
            ArrayList<BarEntry> chartEntryDataList = new ArrayList<>();
            // Each bar's x value is its index in the source list. Null items are skipped without
            // closing the gap. Example: [A 1.5, null, B 2.25] gives bars at x 0 and 2, labels [A,
            // B] and a total of 3.75.
            for (int i = 0; i < dataList.size(); i++) {
                DataPlantOutputResult.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {
                    chartXDataList.add(dataBean.getName());
                    chartEntryDataList.add(new BarEntry(i, (float) dataBean.getTotal()));
                    totalOutput += (float) dataBean.getTotal();
                }
            }

            // The total is shown with two decimals, formatted in the default locale. Example: 3.75
            // stays 3.75, and 3.756 becomes 3.76.
            tvTotalNumOutput.setText("葡萄总产量: " + String.format("%.2f",totalOutput) + "吨");
            barChartOutput.setNewData(chartXDataList, chartEntryDataList);
        } else {
            // When there is no data, the chart gets null labels and entries and the total text is
            // blanked.
            barChartOutput.setNewData(null, null);
            tvTotalNumOutput.setText("");
        }
    }

}
