/*
 * Shows filling and labeling figures for a chosen week, month or year, and reloads them whenever
 * the period changes. The radio group sets mType and writes the current period's label into
 * tvChooseTime. The picker and the left and right buttons read that label back into milliseconds,
 * work out a start and an end, write a new label and call getDataFilling. getDataFilling fetches
 * on an IO thread and, back on the main thread, either fills the six figure views through
 * updateView or resets them to dashes through recoverView.
 */
package com.belnevo.winerystar.modules.data.data05_filling;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.data05filling.DataFillingResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnDateSelectedListener;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.pickerview.WeekPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataFillingActivity extends BaseActivity {

    @BindView(R.id.rb_week_filling)
    RadioButton rbWeekFilling;
    @BindView(R.id.rg_filling)
    RadioGroup rgFilling;
    @BindView(R.id.tv_choose_filling_time)
    TextView tvChooseTime;

    @BindView(R.id.tv_filling_work_num)
    TextView tvFillingWorkNum;
    @BindView(R.id.tv_labeling_work_num)
    TextView tvLabelingWorkNum;
    @BindView(R.id.tv_filling_num)
    TextView tvFillingNum;
    @BindView(R.id.tv_labeling_num)
    TextView tvLabelingNum;
    @BindView(R.id.tv_filling_worker_num)
    TextView tvFillingWorkerNum;
    @BindView(R.id.tv_labeling_worker_num)
    TextView tvLabelingWorkerNum;
    /**
     * One day in milliseconds, 86,400,000. The int product stays below the int limit of
     * 2,147,483,647, so nothing overflows before the value is widened to long.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Shared period mode, set only by the radio listener and read by onClick and the paging
     * methods. The label in tvChooseTime must match it, because each mode parses the label with a
     * different DateUtils method.
     */
    int mType = 0; //0:周，1月，2年


    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.business_module_4);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_filling;
    }

    @Override
    public void initView() {
        // Each branch writes the label for the current time and then parses that label back. The
        // query start therefore comes from the label alone, not from the exact current moment,
        // while the query end is now.
        rgFilling.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //当前时间
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG,"currMillis="+currMillis);
                switch (checkedId) {
                    case R.id.rb_week_filling: {
                        mType = 0;
                        tvChooseTime.setText(DateUtils.long2yearWeek(currMillis));
                        long newMillis = DateUtils.yearWeek2long(tvChooseTime.getText().toString());
                        MLog.d(TAG,"周---newMillis="+newMillis);
                        // Week queries start one day after the parsed week value. Every week query
                        // in this class adds the same day, so week ranges stay consistent between
                        // the radio button, the picker and paging.
                        getDataFilling(newMillis + DAY_MILLIS, currMillis);

                        break;
                    }
                    case R.id.rb_month_filling: {
                        mType = 1;
                        tvChooseTime.setText(DateUtils.long2yearMonth(currMillis));
                        long newMillis = DateUtils.yearMonth2long(tvChooseTime.getText().toString());
                        MLog.d(TAG,"月---newMillis="+newMillis);
                        getDataFilling(newMillis, currMillis);

                        break;
                    }
                    case R.id.rb_year_filling: {
                        mType = 2;
                        tvChooseTime.setText(DateUtils.long2year(currMillis));
                        long newMillis = DateUtils.year2long(tvChooseTime.getText().toString());
                        MLog.d(TAG,"年---newMillis="+newMillis);
                        getDataFilling(newMillis, currMillis);

                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Called after the listener is attached, so checking the week button runs the week branch
        // and loads the first figures. initData is empty, so this call is what triggers the first
        // load.
        rbWeekFilling.setChecked(true);


    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_choose_filling_time, R.id.ib_left_filling, R.id.ib_right_filling})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class sees every click, but repeated clicks within ClickUtil's interval stop
        // here, so a fast double tap does not page twice.
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ib_left_filling: {
                click2Pre(mType, tvChooseTime);
                break;
            }
            case R.id.tv_choose_filling_time: {
                if (mType == 0) {
                    // Picking a week ends the query at the start of the following week. The month
                    // and year pickers instead subtract a day from the next period's start.
                    WeekPicker weekPicker = new WeekPicker(this, new WeekPicker.OnWeekPickerSelectListener() {
                        @Override
                        public void onWeekPickerSelect(String date, String year, String week) {
                            tvChooseTime.setText(date);
                            //2018年第02周
                            long newMillis = DateUtils.yearWeek2long(tvChooseTime.getText().toString());
                            long endTime = DateUtils.long2getNextWeek(newMillis);
                            getDataFilling(newMillis + DAY_MILLIS, endTime);

                        }
                    });
                    weekPicker.show();
                } else if (mType == 1) {
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    // The month and year pickers both offer dates from five years before now up to
                    // now. The year picker differs from this call only in its second boolean flag.
                    startDate.add(Calendar.YEAR, -5);
                    showCustomTimePicker(startDate, endDate, endDate, true, true, false, false, false, false, new OnDateSelectedListener<Date>() {
                        @Override
                        public void onItemSelected(int position, Date date, View v) {
                            tvChooseTime.setText(new SimpleDateFormat("yyyy年MM月").format(date));//2018年05月
                            long startTime = DateUtils.yearMonth2long(tvChooseTime.getText().toString());
                            // The end is one day before the value long2getNextMonth returns for
                            // the start, so the end date string stays a day short of the next
                            // month's start.
                            long endTime = DateUtils.long2getNextMonth(startTime) - DAY_MILLIS;
                            getDataFilling(startTime, endTime);

                        }
                    });
                } else if (mType == 2) {
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -5);
                    showCustomTimePicker(startDate, endDate, endDate, true, false, false, false, false, false, new OnDateSelectedListener<Date>() {
                        @Override
                        public void onItemSelected(int position, Date date, View v) {
                            tvChooseTime.setText(new SimpleDateFormat("yyyy年").format(date));
                            long startTime = DateUtils.year2long(tvChooseTime.getText().toString());
                            long endTime = DateUtils.long2getNextYear(startTime) - DAY_MILLIS;
                            getDataFilling(startTime, endTime);

                        }
                    });
                }
                break;
            }
            case R.id.ib_right_filling: {
                click2Next(mType, tvChooseTime);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Moves the label forward one period, but only once that period has begun; otherwise the click
     * does nothing. The end time is capped at the current moment, so the query never reaches past
     * now.
     */
    private void click2Next(int timeType, TextView tvTime) {
        if (timeType == 0) {
            long start = DateUtils.yearWeek2long(tvTime.getText().toString());
            long preStart = DateUtils.long2getNextWeek(start);
            long aftStart = DateUtils.long2getNextWeek(preStart);

            long now = System.currentTimeMillis();
            //下一周已开始才可切换，结束时间不超过当前时间（按10秒粒度比较）
            if (preStart / 10000L < now / 10000L) {
                long date = aftStart;
                if (aftStart / 10000L >= now / 10000L) {
                    date = now;
                }
                // The label comes from one minute before the query end rather than from preStart
                // itself, matching the one-minute step back used in click2Pre.
                tvTime.setText(DateUtils.long2yearWeek(date - 60000L));
                getDataFilling(preStart + DAY_MILLIS, date);
            }
        } else if (timeType == 1) {
            long start = DateUtils.yearMonth2long(tvTime.getText().toString());
            //nextStart：下个月，nextEnd：下下个月
            long nextStart = DateUtils.long2getNextMonth(start);
            long nextEnd = DateUtils.long2getNextMonth(nextStart);

            long now = System.currentTimeMillis();

            //下个月已开始才可切换，结束时间不超过当前时间（按10秒粒度比较）
            if (nextStart / 10000L < now / 10000L) {
                long date = nextEnd;
                if (nextEnd / 10000L >= now / 10000L) {
                    date = now + DAY_MILLIS;
                }
                // Unlike the week branch, the label is taken straight from nextStart.
                tvTime.setText(DateUtils.long2yearMonth(nextStart));
                // One day is subtracted from the end. When it is clamped to now, a day is added
                // first, so the query still ends at now.
                getDataFilling(nextStart, date - DAY_MILLIS);
            }
        } else if (timeType == 2) {
            long start = DateUtils.year2long(tvTime.getText().toString());
            long nextStart = DateUtils.long2getNextYear(start);
            long nextEnd = DateUtils.long2getNextYear(nextStart);

            long now = System.currentTimeMillis();
            //下一年已开始才可切换，结束时间不超过当前时间（按10秒粒度比较）
            if (nextStart / 10000L < now / 10000L) {
                long date = nextEnd;
                if (date / 10000L >= now / 10000L) {
                    date = now + DAY_MILLIS;
                }
                tvTime.setText(DateUtils.long2year(nextStart));
                getDataFilling(nextStart, date - DAY_MILLIS);
            }
        }
    }

    /**
     * Steps back one period. Weeks and months have no lower limit; only the year branch stops at
     * five years back. The query ends at the old start for weeks, or one day before it for months
     * and years, so the new range stops where the shown one began.
     */
    private void click2Pre(int timeType, TextView tvTime) {
        if (mType == 0) {
            long start = DateUtils.yearWeek2long(tvTime.getText().toString());
            long preStart = DateUtils.long2getPreWeek(start);
            //本周开始前一分钟即为上一周
            tvTime.setText(DateUtils.long2yearWeek(start - 60000L));
            getDataFilling(preStart + DAY_MILLIS, start);
        } else if (timeType == 1) {
            long start = DateUtils.yearMonth2long(tvTime.getText().toString());
            long preStart = DateUtils.long2getPreMonth(start);

            tvTime.setText(DateUtils.long2yearMonth(preStart));
            getDataFilling(preStart, start - DAY_MILLIS);
        } else if (timeType == 2) {
            long start = DateUtils.year2long(tvTime.getText().toString());
            long preStart = DateUtils.long2getPreYear(start);

            //最多回退到5年前
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -5);
            long testTime = calendar.getTimeInMillis();

            // Paging back is allowed only while the shown year's start lies after the point five
            // years before now, compared in 10-second steps. Once it does not, clicks do nothing.
            if (start / 10000L > testTime / 10000L) {
                tvTime.setText(DateUtils.long2year(preStart));
                getDataFilling(preStart, start - DAY_MILLIS);
            }
        }
    }

    /**
     * 获取数据
     */
    private void getDataFilling(long startDate, long endDate) {
        // Both times are sent formatted by long2yMd, while the logs use the fuller long2yMdHms.
        // Results are observed on the main thread so the handlers can write to views directly.
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));
        ApiFactory.getInstance()
                .getDataApi()
                .getDataFilling(DateUtils.long2yMd(startDate), DateUtils.long2yMd(endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataFillingResult>>() {
                    @Override
                    public void accept(BaseResponse<DataFillingResult> resultBaseResponse) throws Exception {
                        // Status 0 is success. A result without data clears the old
                        // figures on screen.
                        if (resultBaseResponse.getStatus() == 0) {
                            DataFillingResult responseBean = resultBaseResponse.getResponseBean(DataFillingResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                DataFillingResult.DataBean dataBean = responseBean.getData();
                                updateView(dataBean);
                            } else {
                                recoverView();
                            }
                        } else {
                            // A failed status clears the figures first. It then passes the status
                            // and message to startLoginActivity from the base class.
                            recoverView();
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the request stream shows the shared error text and clears
                        // the figures, so old values never sit beside a new label.
                        showToast(mStrNetRequestError);
                        recoverView();
                    }
                });
    }

    private void updateView(DataFillingResult.DataBean dataBean) {
        // Cleared first so that a section missing from the data shows dashes instead of figures
        // left over from the previous period.
        recoverView();
        //更新界面数据
        if (dataBean.getFilling() != null) {
            // Filling workload is shown in tons and labeling workload in bottles; the counts carry
            // bottle and person units.
            tvFillingWorkNum.setText(dataBean.getFilling().getWorkload() + "吨");
            tvFillingNum.setText(dataBean.getFilling().getFillingNum() + "瓶");
            tvFillingWorkerNum.setText(dataBean.getFilling().getWorkersNum() + "人");
        }
        if (dataBean.getLabeling() != null) {
            tvLabelingWorkNum.setText(dataBean.getLabeling().getWorkload() + "瓶");
            tvLabelingNum.setText(dataBean.getLabeling().getLabelingNum() + "瓶");
            tvLabelingWorkerNum.setText(dataBean.getLabeling().getWorkersNum() + "人");
        }
        // The toast appears only when both sections are missing. With one section present, the
        // other keeps its dashes without a message.
        if (dataBean.getFilling() == null && dataBean.getLabeling() == null) {
            showToast("暂无数据");
        }
    }

    /**
     * Resets all six figures to a dash. It runs before every update and on every failure path.
     */
    private void recoverView() {
        tvFillingWorkNum.setText("—");
        tvFillingNum.setText("—");
        tvFillingWorkerNum.setText("—");

        tvLabelingWorkNum.setText("—");
        tvLabelingNum.setText("—");
        tvLabelingWorkerNum.setText("—");
    }


}
