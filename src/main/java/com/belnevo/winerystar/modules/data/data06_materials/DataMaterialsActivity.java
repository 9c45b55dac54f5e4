/*
 * Shows statistics for consumable materials in five lists. Four lists are tied to request types 1
 * to 4, and each has its own month/year toggle, period label and previous, next and pick controls.
 * The fifth list, backed by DataMateriaOakAdapter, is loaded once with no period. initView builds
 * each list and registers its toggle listener, then checks the month button, which fires the first
 * request for that category. The label text is the only record of the chosen period: click2Pre,
 * click2Next and clickChooseTime parse it, work out a new start and end, rewrite it and call
 * getDataMaterialNormal, which passes the result to the adapter matching the type.
 */
package com.belnevo.winerystar.modules.data.data06_materials;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.data06material.DataMaterialNormalListResult;
import com.belnevo.winerystar.api.bean.response.data06material.DataMaterialOakListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnDateSelectedListener;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 数据统计-耗材数据
 */
public class DataMaterialsActivity extends BaseActivity {

    /**
     * 86,400,000 ms is one day, and the product fits in an int. Subtracting it from the start of
     * the following period gives an end that falls on the period's last calendar day, because the
     * API only receives yMd strings.
     */
    private static final long DAY_MILLIS = 60 * 60 * 24 * 1000;
    @BindView(R.id.rb_month_feiliao)
    RadioButton rbMonthFeiliao;
    @BindView(R.id.tv_choose_time_feiliao)
    TextView tvChooseTimeFeiliao;
    @BindView(R.id.recycle_feiliao)
    RecyclerView recycleFeiliao;
    @BindView(R.id.rb_month_nongyao)
    RadioButton rbMonthNongyao;
    @BindView(R.id.tv_choose_time_nongyao)
    TextView tvChooseTimeNongyao;
    @BindView(R.id.recycle_nongyao)
    RecyclerView recycleNongyao;
    @BindView(R.id.rb_month_tianjiaji)
    RadioButton rbMonthTianjiaji;
    @BindView(R.id.tv_choose_time_tianjiaji)
    TextView tvChooseTimeTianjiaji;
    @BindView(R.id.recycle_tianjiaji)
    RecyclerView recycleTianjiaji;
    @BindView(R.id.rb_month_huayanshiji)
    RadioButton rbMonthHuayanshiji;
    @BindView(R.id.tv_choose_time_huayanshiji)
    TextView tvChooseTimeHuayanshiji;
    @BindView(R.id.recycle_huayanshiji)
    RecyclerView recycleHuayanshiji;
    @BindView(R.id.recycle_xiangmutong)
    RecyclerView recycleXiangmutong;
    @BindView(R.id.rg_feiliao)
    RadioGroup rgFeiliao;
    @BindView(R.id.rg_nongyao)
    RadioGroup rgNongyao;
    @BindView(R.id.rg_tianjiaji)
    RadioGroup rgTianjiaji;
    @BindView(R.id.rg_huayanshiji)
    RadioGroup rgHuayanshiji;
    // 当前选择了 月或年    0月 1年
    private int mTimeTypeFeiliao = 0;
    /**
     * Each category's 0/1 mode is written only by its toggle listener. onClick reads it to choose
     * between month and year arithmetic.
     */
    private int mTimeTypeNongyao = 0;
    private int mTimeTypeTianjiaji = 0;
    private int mTimeTypeHuayanshiji = 0;
    /**
     * The four normal adapters are all built on this same empty instance. Their real rows arrive
     * later through setNewData in getDataMaterialNormal.
     */
    List<DataMaterialNormalListResult.DataBean> mDataList = new ArrayList<>();
    /**
     * Never assigned in this class. The adapter is built from it in initXiangmutong, and its rows
     * come only from setNewData in getDataMaterialOak.
     */
    List<DataMaterialOakListResult.DataBean> oakDataList;
    DataMateriaOakAdapter mDataMateriaOakAdapter;
    DataMaterialNormalAdapter mFeiliaoAdapter;
    DataMaterialNormalAdapter mNongyaoAdapter;
    DataMaterialNormalAdapter mTianjiajiAdapter;
    DataMaterialNormalAdapter mHuayanshijiAdapter;
    // 耗材请求类型常量
    public static final int TYPE_REQUEST_FEILIAO = 1;
    public static final int TYPE_REQUEST_NONGYAO = 2;
    public static final int TYPE_REQUEST_TIANJIAJI = 3;
    public static final int TYPE_REQUEST_HUAYANSHIJI = 4;


    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.business_module_7);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_materials;
    }

    @Override
    public void initView() {
        // Each of the four category initialisers ends by checking its month button. That check
        // triggers a request, so four month requests start here, alongside the one in initData.
        initFeiLiao();
        initNongyao();
        initTianjiaji();
        initHuayanshiji();
        initXiangmutong();
    }

    private void initXiangmutong() {
        recycleXiangmutong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // No request is tied to this list's period. initData fills it once through
        // getDataMaterialOak.
        mDataMateriaOakAdapter = new DataMateriaOakAdapter(oakDataList);
        recycleXiangmutong.setAdapter(mDataMateriaOakAdapter);
    }


    private void initHuayanshiji() {
        recycleHuayanshiji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHuayanshijiAdapter = new DataMaterialNormalAdapter(mDataList);
        recycleHuayanshiji.setAdapter(mHuayanshijiAdapter);
        // The listener must be registered before rbMonthHuayanshiji.setChecked(true) below.
        // Otherwise the initial check would not reach it, and no first request would be sent.
        rgHuayanshiji.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // In both modes the request runs from the start of the labelled period up to this
                // moment, not to the end of the period.
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_month_huayanshiji:
                        mTimeTypeHuayanshiji = 0;
                        tvChooseTimeHuayanshiji.setText(DateUtils.long2yearMonth(currMillis));
                        // The label is parsed back instead of reusing currMillis, so the start of
                        // the request matches exactly what the label shows.
                        long newMillis = DateUtils.yearMonth2long(tvChooseTimeHuayanshiji.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_HUAYANSHIJI, newMillis, currMillis);
                        break;
                    case R.id.rb_year_huayanshiji:
                        mTimeTypeHuayanshiji = 1;
                        tvChooseTimeHuayanshiji.setText(DateUtils.long2year(currMillis));
                        newMillis = DateUtils.year2long(tvChooseTimeHuayanshiji.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_HUAYANSHIJI, newMillis, currMillis);
                        break;
                }
            }
        });
        // Checking month fires onCheckedChanged above, which loads the current month for this
        // category with mode 0.
        rbMonthHuayanshiji.setChecked(true);
    }

    private void initTianjiaji() {
        recycleTianjiaji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Identical in structure to initHuayanshiji, but uses the additive controls and
        // TYPE_REQUEST_TIANJIAJI. Changes to one initialiser usually need repeating in all four.
        mTianjiajiAdapter = new DataMaterialNormalAdapter(mDataList);
        recycleTianjiaji.setAdapter(mTianjiajiAdapter);
        rgTianjiaji.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_month_tianjiaji:
                        mTimeTypeTianjiaji = 0;
                        tvChooseTimeTianjiaji.setText(DateUtils.long2yearMonth(currMillis));
                        long newMillis = DateUtils.yearMonth2long(tvChooseTimeTianjiaji.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_TIANJIAJI, newMillis, currMillis);
                        break;
                    case R.id.rb_year_tianjiaji:
                        mTimeTypeTianjiaji = 1;
                        tvChooseTimeTianjiaji.setText(DateUtils.long2year(currMillis));
                        newMillis = DateUtils.year2long(tvChooseTimeTianjiaji.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_TIANJIAJI, newMillis, currMillis);
                        break;
                }
            }
        });
        rbMonthTianjiaji.setChecked(true);
    }

    private void initNongyao() {
        recycleNongyao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Same pattern as the other category initialisers, here bound to the nongyao views and
        // TYPE_REQUEST_NONGYAO.
        mNongyaoAdapter = new DataMaterialNormalAdapter(mDataList);
        recycleNongyao.setAdapter(mNongyaoAdapter);
        rgNongyao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_month_nongyao:
                        mTimeTypeNongyao = 0;
                        tvChooseTimeNongyao.setText(DateUtils.long2yearMonth(currMillis));
                        long newMillis = DateUtils.yearMonth2long(tvChooseTimeNongyao.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_NONGYAO, newMillis, currMillis);
                        break;
                    case R.id.rb_year_nongyao:
                        mTimeTypeNongyao = 1;
                        tvChooseTimeNongyao.setText(DateUtils.long2year(currMillis));
                        newMillis = DateUtils.year2long(tvChooseTimeNongyao.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_NONGYAO, newMillis, currMillis);
                        break;
                }
            }
        });
        rbMonthNongyao.setChecked(true);
    }

    private void initFeiLiao() {
        recycleFeiliao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Same pattern as the other category initialisers, here bound to the feiliao views and
        // TYPE_REQUEST_FEILIAO.
        mFeiliaoAdapter = new DataMaterialNormalAdapter(mDataList);
        recycleFeiliao.setAdapter(mFeiliaoAdapter);
        rgFeiliao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long currMillis = System.currentTimeMillis();
                MLog.d(TAG, "currMillis=" + currMillis);
                switch (checkedId) {
                    case R.id.rb_month_feiliao:
                        mTimeTypeFeiliao = 0;
                        tvChooseTimeFeiliao.setText(DateUtils.long2yearMonth(currMillis));
                        long newMillis = DateUtils.yearMonth2long(tvChooseTimeFeiliao.getText().toString());
                        MLog.d(TAG, "月---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_FEILIAO, newMillis, currMillis);
                        break;
                    case R.id.rb_year_feiliao:
                        mTimeTypeFeiliao = 1;
                        tvChooseTimeFeiliao.setText(DateUtils.long2year(currMillis));
                        newMillis = DateUtils.year2long(tvChooseTimeFeiliao.getText().toString());
                        MLog.d(TAG, "年---newMillis=" + newMillis);
                        getDataMaterialNormal(TYPE_REQUEST_FEILIAO, newMillis, currMillis);
                        break;
                }
            }
        });
        // 默认选中月
        rbMonthFeiliao.setChecked(true);
    }

    @Override
    public void initData() {
        // Only the period-free list is loaded here. The four category lists get their first data
        // from the radio checks in initView.
        getDataMaterialOak();

    }

    private void getDataMaterialOak() {
        ApiFactory.getInstance().getDataApi()
                .getDataMaterialOak()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataMaterialOakListResult>>() {
                    @Override
                    public void accept(BaseResponse<DataMaterialOakListResult> resultBaseResponse) throws Exception {
                        // A status of 0 means success. Any other status goes to startLoginActivity
                        // with the server's status and message, and the list keeps its previous
                        // rows.
                        if (resultBaseResponse.getStatus() == 0) {
                            DataMaterialOakListResult responseBean = resultBaseResponse.getResponseBean(DataMaterialOakListResult.class);
                            // A missing body or a null data list is silently ignored, leaving the
                            // adapter unchanged.
                            if (responseBean != null && responseBean.getData() != null) {
                                List<DataMaterialOakListResult.DataBean> dataList = responseBean.getData();
                                mDataMateriaOakAdapter.setNewData(dataList);
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(),
                                    resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures show only a toast, with no retry.
                        showToast(mStrNetRequestError);
                    }
                });

    }

    @Override
    @OnClick({R.id.ib_left_feiliao, R.id.tv_choose_time_feiliao, R.id.ib_right_feiliao,
            R.id.ib_left_nongyao, R.id.tv_choose_time_nongyao, R.id.ib_right_nongyao,
            R.id.ib_left_tianjiaji, R.id.tv_choose_time_tianjiaji, R.id.ib_right_tianjiaji,
            R.id.ib_left_huayanshiji, R.id.tv_choose_time_huayanshiji, R.id.ib_right_huayanshiji
    })
    public void onClick(View view) {
        // The base handler always runs first. The ClickUtil.isDoubleClick guard below only
        // suppresses the period controls of this screen.
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.ib_left_feiliao:
                    // The mode is passed by value and the TextView by reference. The helper reads
                    // and rewrites the label, but it cannot change the mode.
                    click2Pre(TYPE_REQUEST_FEILIAO, mTimeTypeFeiliao, tvChooseTimeFeiliao);
                    break;
                case R.id.tv_choose_time_feiliao:
                    clickChooseTime(TYPE_REQUEST_FEILIAO, mTimeTypeFeiliao, tvChooseTimeFeiliao);
                    break;
                case R.id.ib_right_feiliao:
                    click2Next(TYPE_REQUEST_FEILIAO, mTimeTypeFeiliao, tvChooseTimeFeiliao);
                    break;
                case R.id.ib_left_nongyao:
                    click2Pre(TYPE_REQUEST_NONGYAO, mTimeTypeNongyao, tvChooseTimeNongyao);
                    break;
                case R.id.tv_choose_time_nongyao:
                    clickChooseTime(TYPE_REQUEST_NONGYAO, mTimeTypeNongyao, tvChooseTimeNongyao);
                    break;
                case R.id.ib_right_nongyao:
                    click2Next(TYPE_REQUEST_NONGYAO, mTimeTypeNongyao, tvChooseTimeNongyao);
                    break;
                case R.id.ib_left_tianjiaji:
                    click2Pre(TYPE_REQUEST_TIANJIAJI, mTimeTypeTianjiaji, tvChooseTimeTianjiaji);
                    break;
                case R.id.tv_choose_time_tianjiaji:
                    clickChooseTime(TYPE_REQUEST_TIANJIAJI, mTimeTypeTianjiaji, tvChooseTimeTianjiaji);
                    break;
                case R.id.ib_right_tianjiaji:
                    click2Next(TYPE_REQUEST_TIANJIAJI, mTimeTypeTianjiaji, tvChooseTimeTianjiaji);
                    break;
                case R.id.ib_left_huayanshiji:
                    click2Pre(TYPE_REQUEST_HUAYANSHIJI, mTimeTypeHuayanshiji, tvChooseTimeHuayanshiji);
                    break;
                case R.id.tv_choose_time_huayanshiji:
                    clickChooseTime(TYPE_REQUEST_HUAYANSHIJI, mTimeTypeHuayanshiji, tvChooseTimeHuayanshiji);
                    break;
                case R.id.ib_right_huayanshiji:
                    click2Next(TYPE_REQUEST_HUAYANSHIJI, mTimeTypeHuayanshiji, tvChooseTimeHuayanshiji);
                    break;
            }

        }
    }

    /**
     * 点击日期，选择年月
     */
    private void clickChooseTime(final int requestType, int timeType, final TextView tvTime) {
        // Both branches offer a picker spanning five years back to today, with today preselected.
        // The two showCustomTimePicker calls differ only in their second flag.
        if (timeType == 0) {
            // 月
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // 5 年前
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate, true, true, false, false, false, false, new OnDateSelectedListener<Date>() {
                @Override
                public void onItemSelected(int position, Date item, View view) {
                    // The chosen date is formatted in the same yyyy年MM月 pattern that
                    // DateUtils.yearMonth2long parses. Changing one without the other would break
                    // the round trip, and with it click2Pre and click2Next.
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月").format(item));
                    long newMillis = DateUtils.yearMonth2long(tvTime.getText().toString());
                    long startMillis = DateUtils.long2getNextMonth(newMillis);
                    // The end is the day before the following month, so the whole chosen month is
                    // requested. For a chosen March, the request runs from the start of March to
                    // the last day of March.
                    getDataMaterialNormal(requestType, newMillis, startMillis - DAY_MILLIS);
                }
            });
        } else if (timeType == 1) {
            // 年
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // 5 年前
            startDate.add(Calendar.YEAR, -5);
            showCustomTimePicker(startDate, endDate, endDate, true, false, false, false, false, false, new OnDateSelectedListener<Date>() {
                @Override
                public void onItemSelected(int position, Date item, View view) {
                    // The format must match the pattern DateUtils.year2long expects, for the same
                    // round-trip reason as the month branch.
                    tvTime.setText(new SimpleDateFormat("yyyy年").format(item));
                    long newMillis = DateUtils.year2long(tvTime.getText().toString());
                    long startMillis = DateUtils.long2getNextYear(newMillis);
                    // The end is the day before the next year, so the request covers the chosen
                    // year through its last day.
                    getDataMaterialNormal(requestType, newMillis, startMillis - DAY_MILLIS);
                }
            });
        }
    }

    private void click2Next(int requestType, int timeType, TextView tvTime) {
        // The label is the source of the current period, so advancing depends on it holding a
        // parseable month or year string.
        if (timeType == 0) {
            // 月
            long newMillis = DateUtils.yearMonth2long(tvTime.getText().toString());
            long nextMillis = DateUtils.long2getNextMonth(newMillis);
            long nextNextMillis = DateUtils.long2getNextMonth(nextMillis);
            long currMillis = System.currentTimeMillis();
            // Both sides are divided by 10000, so the comparison works at a 10-second granularity.
            // The period only advances if its start is already in the past; otherwise the click
            // does nothing and the label stays.
            if ((nextMillis / 10000) < currMillis / 10000) {
                // 下一个月早于当前时间才可切换；下下个月已不早于当前时间时，以当前时间作为结束时间
                nextNextMillis = (nextNextMillis / 10000) >= (currMillis / 10000) ? currMillis + DAY_MILLIS : nextNextMillis;
                tvTime.setText(DateUtils.long2yearMonth(nextMillis));
                // The label is rewritten before the request, so a later click steps on from the
                // new period even if this request fails.
                getDataMaterialNormal(requestType, nextMillis, nextNextMillis - DAY_MILLIS);
            }
        } else if (timeType == 1) {
            // 年
            long newMillis = DateUtils.year2long(tvTime.getText().toString());
            long nextMillis = DateUtils.long2getNextYear(newMillis);
            long nextNextMillis = DateUtils.long2getNextYear(nextMillis);
            long currMillis = System.currentTimeMillis();
            if ((nextMillis / 10000) < currMillis / 10000) {
                // Same rule as the month branch: the current year's request stops at today, and
                // any past year stops at its 31 December.
                nextNextMillis = (nextNextMillis / 10000) >= (currMillis / 10000) ? currMillis + DAY_MILLIS : nextNextMillis;
                tvTime.setText(DateUtils.long2year(nextMillis));
                getDataMaterialNormal(requestType, nextMillis, nextNextMillis - DAY_MILLIS);
            }
        }
    }

    /**
     * Moving back is always allowed in month mode, but limited to five years in year mode.
     */
    private void click2Pre(int requestType, int timeType, TextView tvTime) {
        if (timeType == 0) {
            // 月
            long newMillis = DateUtils.yearMonth2long(tvTime.getText().toString());
            long millis = DateUtils.long2getPreMonth(newMillis);
            tvTime.setText(DateUtils.long2yearMonth(millis));
            // The end is the day before the previously displayed month, which is the last day of
            // the month just selected.
            getDataMaterialNormal(requestType, millis, newMillis - DAY_MILLIS);
        } else if (timeType == 1) {
            // 年
            long newMillis = DateUtils.year2long(tvTime.getText().toString());
            // 当前时间的往前5年作为开始时间
            Calendar startC = Calendar.getInstance();
            startC.add(Calendar.YEAR, -5);
            long startMillis = startC.getTimeInMillis();
            // A year is only stepped back from if its start lies after the point exactly five
            // years before now. If it is mid-year Y now, the bound is mid-year Y-5: label Y-4
            // steps back to Y-5, while label Y-5 begins before the bound and stays.
            if ((newMillis / 10000) > startMillis / 10000) {
                long millis = DateUtils.long2getPreYear(newMillis);
                tvTime.setText(DateUtils.long2year(millis));
                // As in month mode, the end is the day before the displayed year began, so the
                // previous year is requested in full.
                getDataMaterialNormal(requestType, millis, newMillis - DAY_MILLIS);
            }
        }

    }

    /**
     * This is the single path by which the four category lists get data. The start and end reach
     * the API only as yMd strings, so any time of day in them is dropped.
     */
    private void getDataMaterialNormal(int type, long startDate, long endDate) {
        MLog.d(TAG, "request---type=" + type);
        MLog.d(TAG, "startDate=" + DateUtils.long2yMdHms(startDate));
        MLog.d(TAG, "endDate=" + DateUtils.long2yMdHms(endDate));
        // Every TYPE_REQUEST constant is nonzero, so every call made in this class sends a
        // request.
        if (type != 0) {
            ApiFactory.getInstance().getDataApi()
                    .getDataMaterialNormal(type, DateUtils.long2yMd(startDate), DateUtils.long2yMd(endDate))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<DataMaterialNormalListResult>>() {
                        @Override
                        public void accept(BaseResponse<DataMaterialNormalListResult> resultBaseResponse) throws Exception {
                            if (resultBaseResponse.getStatus() == 0) {
                                DataMaterialNormalListResult responseBean = resultBaseResponse.getResponseBean(DataMaterialNormalListResult.class);
                                if (responseBean != null && responseBean.getData() != null) {
                                    List<DataMaterialNormalListResult.DataBean> dataList = responseBean.getData();
                                    // The response is routed by the type captured at call time. A
                                    // type outside 1 to 4 would get a successful reply that no
                                    // adapter shows.
                                    if (type == TYPE_REQUEST_FEILIAO) {
                                        mFeiliaoAdapter.setNewData(dataList);
                                    } else if (type == TYPE_REQUEST_NONGYAO) {
                                        mNongyaoAdapter.setNewData(dataList);
                                    } else if (type == TYPE_REQUEST_TIANJIAJI) {
                                        mTianjiajiAdapter.setNewData(dataList);
                                    } else if (type == TYPE_REQUEST_HUAYANSHIJI) {
                                        mHuayanshijiAdapter.setNewData(dataList);
                                    }

                                }
                            } else {
                                // The same status handling as getDataMaterialOak applies: a
                                // nonzero status is passed on to startLoginActivity.
                                startLoginActivity(resultBaseResponse.getStatus(),
                                        resultBaseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request leaves the label showing the new period, while the
                            // list keeps the previous period's rows.
                            showToast(mStrNetRequestError);
                        }
                    });
        }

    }
}
