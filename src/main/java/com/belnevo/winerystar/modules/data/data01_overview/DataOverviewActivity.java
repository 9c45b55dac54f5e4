/*
 * Shows one year's figures for vineyard work, brewing and storage. It fetches the overview for a
 * year from the data API, parses the decoded payload into an OverviewBean and writes each number
 * into a bar or label. The first load uses the current year. After that, a year-only picker,
 * opened by tapping the year row, repeats the same fetch for the year chosen. Both title labels
 * are rewritten before each request, and the loading dialog shown for a request is closed in both
 * its success and error callbacks.
 */
package com.belnevo.winerystar.modules.data.data01_overview;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.chart.HorizontalProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：数据总览
 */

public class DataOverviewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_year)
    LinearLayout llYear;
    @BindView(R.id.progress_grape)
    HorizontalProgressView progressGrape;  // 葡萄园的进度条
    @BindView(R.id.progress_fertilizer)
    HorizontalProgressView progressFertilizer; // 作业的进度条: 施肥
    @BindView(R.id.progress_pest_prevention)
    HorizontalProgressView progressPestPrevention; // 作业的进度条: 病虫防治
    @BindView(R.id.progress_pest_treatment)
    HorizontalProgressView progressPestTreatment; // 作业的进度条: 病虫处理
    @BindView(R.id.tv_current_processing_total)
    TextView tvCurrentProcessingTotal; // 酿造的总重量
    @BindView(R.id.progress_processing)
    ProgressBar progressProcessing; // 酿造的进度条
    @BindView(R.id.progress_barrel)
    HorizontalProgressView progressBarrel; // 储存的进度条: 橡木桶
    @BindView(R.id.progress_tank)
    HorizontalProgressView progressTank; // 储存的进度条: 不锈钢罐
    @BindView(R.id.progress_bottle)
    HorizontalProgressView progressBottle; // 储存的进度条: 装瓶

    /**
     * Year-only picker built by initCustomTimePicker. It is null until then, which is why
     * onViewClicked checks it before showing it.
     */
    private TimePickerView mTimePicker;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.overview);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_overview;
    }

    @Override
    public void initView() {
        // The picker is built here so the year row has something to open; a tap that finds
        // mTimePicker null does nothing.
        initCustomTimePicker();
    }

    @Override
    public void initData() {
        // The same year string labels the screen and is sent as the request parameter, so what is
        // shown always matches what was asked for.
        String year = DateUtils.long2y(System.currentTimeMillis());
        tvTitle.setText(year + "年度数据总览");
        tvYear.setText(year + "年");

        getOverviewData(year);
    }

    /**
     * Runs the request on the io scheduler and handles the reply on the main thread, because both
     * callbacks touch views. The dialog is opened first and closed at the start of each callback,
     * so every outcome dismisses it.
     */
    private void getOverviewData(String year) {
        showLoadingDialog();
        ApiFactory.getInstance().getDataApi().getOverviewData(year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // Status 0 is the only success path. Any other status and its message go
                        // to startLoginActivity, and the views keep their previous values.
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            OverviewBean overviewBean = FastjsonUtil.toObject(
                                    decodeData, OverviewBean.class);
                            // A payload that does not parse into a bean leaves the screen as it
                            // was rather than clearing it.
                            if (overviewBean != null) {
                                setView(overviewBean);
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // Request errors end here, and so does any exception thrown inside the
                        // success consumer, since RxJava routes it to this consumer. Only the
                        // shared error text is shown and no retry is made.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setView(OverviewBean overviewBean) {
        OverviewBean.BrewBean brew = overviewBean.getBrew();
        OverviewBean.PlantBean plant = overviewBean.getPlant();
        OverviewBean.StorageBean storage = overviewBean.getStorage();

        if (brew != null) {
            float total = brew.getTotal();
            // Concatenating a float keeps one decimal, e.g. a total of 12 reads "12.0吨".
            tvCurrentProcessingTotal.setText(total + "吨");

            // Values up to 99 are cast to int, dropping any fraction (45.8 gives 45). Above 99 the
            // bar is full; each bar clamps 100 to its own maximum. Every bar below follows the same
            // rule.
            if (total > 99) {
                progressProcessing.setProgress(100);
            } else {
                progressProcessing.setProgress((int) total);
            }
        }

        if (plant != null) {
            // pest and treat are ints and go to their bars unchanged up to 99; waferFer and yield
            // are floats and are truncated.
            int pest = plant.getPest();
            int treat = plant.getTreat();
            float waferFer = plant.getWaferFer();
            float yield = plant.getYield();

            if (yield > 99) {
                progressGrape.setProgress(100);
            } else {
                progressGrape.setProgress((int) yield);
            }
            // The text prefix shows the value itself, e.g. "123.5", beside the bar.
            progressGrape.setTextPrefix("" + yield);

            if (waferFer > 99) {
                progressFertilizer.setProgress(100);
            } else {
                progressFertilizer.setProgress((int) waferFer);
            }
            progressFertilizer.setTextPrefix("" + waferFer);

            // Example: a pest value of 150 fills the bar, while its text still reads "150".
            if (pest > 99) {
                progressPestPrevention.setProgress(100);
            } else {
                progressPestPrevention.setProgress(pest);
            }
            progressPestPrevention.setTextPrefix("" + pest);

            if (treat > 99) {
                progressPestTreatment.setProgress(100);
            } else {
                progressPestTreatment.setProgress(treat);
            }
            progressPestTreatment.setTextPrefix("" + treat);
        }

        if (storage != null) {
            // bottle and bucket are ints; pot is a float, so a tank value of 3.5 shows "3.5" but
            // fills the bar only to 3.
            int bottle = storage.getBottle();
            int bucket = storage.getBucket();
            float pot = storage.getPot();

            if (pot > 99) {
                progressTank.setProgress(100);
            } else {
                progressTank.setProgress((int) pot);
            }
            progressTank.setTextPrefix("" + pot);

            if (bucket > 99) {
                progressBarrel.setProgress(100);
            } else {
                progressBarrel.setProgress(bucket);
            }
            progressBarrel.setTextPrefix("" + bucket);


            if (bottle > 99) {
                progressBottle.setProgress(100);
            } else {
                progressBottle.setProgress(bottle);
            }
            progressBottle.setTextPrefix("" + bottle);
        }
    }

    /**
     * Taps flagged by ClickUtil.isDoubleClick are ignored, as are taps while the picker is already
     * open or not yet built.
     */
    @OnClick(R.id.ll_year)
    public void onViewClicked() {
        if (!ClickUtil.isDoubleClick()) {
            if (mTimePicker != null && !mTimePicker.isShowing()) {
                mTimePicker.show();
            }
        }
    }

    /**
     * Builds the year picker once. It opens on today and allows dates from five years back up to
     * today's date. Picking a year updates both labels and reloads the overview for it.
     */
    private void initCustomTimePicker() {
        //时间选择器 - 自定义
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -5);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        // The flags passed to setType turn on only the first, year, wheel, so the picker's date
        // matters here only for its year.
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Keeps just the four-digit year of the picked date, formatted in the default
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                String year = sdf.format(date);
                tvTitle.setText(year + "年度数据总览");
                tvYear.setText(year + "年");

                getOverviewData(year);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // These ids come from pickerview_custom_time. The listeners read
                        // mTimePicker only when tapped, and by then build() has assigned it.
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    // returnData hands the current wheel value to the
                                    // OnTimeSelectListener above; it runs before dismiss, so the
                                    // selection is delivered first and the picker closes after.
                                    mTimePicker.returnData();
                                    mTimePicker.dismiss();
                                }
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(16)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }
}
