/*
 * Shows the cooling record of one storage entry. initView reads the storage id, a COOL_TYPE and an
 * optional pot code from the Intent extras, and initData fetches the detail only when the id is
 * non-empty and the type is positive. The response's DataBean is kept in mDataBean and rendered by
 * initCooled for type 1, or by initCooling for any other positive type. Each of these sets the
 * three column headers, the summary texts and its own RecyclerView adapter. A network error, an
 * empty body or a non-zero status closes the screen after a toast or the login handling.
 */
package com.belnevo.winerystar.modules.business.store.record_cool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingDetailResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolDetailCooledAdapter;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolDetailCoolingAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreCoolDetailActivity extends BaseActivity {
    /**
     * Stays 0 until read from the extras. Bundle.getInt also returns 0 when COOL_TYPE is absent,
     * and initData treats 0 as no data.
     */
    private int mType = 0;
    private String mStorageId;
    /**
     * Set from the detail response before initCooled or initCooling runs; both check it for null.
     */
    private BrewCoolingDetailResult.DataBean mDataBean;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_temperature_allow)
    TextView tvTemperatureAllow;
    @BindView(R.id.tv_th_1)
    TextView tvTh1;
    @BindView(R.id.tv_th_2)
    TextView tvTh2;
    @BindView(R.id.tv_th_3)
    TextView tvTh3;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        this.mTvTitle.setText("冷冻记录");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_record_cooling_detail;
    }

    @Override
    public void initView() {
        // Vertical list for the per-row records, whose adapter is set later by initCooled or
        // initCooling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Intent intent = getIntent();
        if (intent!=null) {
            Bundle bundle = intent.getExtras();
            if (bundle !=null) {
                mStorageId = bundle.getString("StorageId");
                mType = bundle.getInt("COOL_TYPE");
                String pot_code = bundle.getString("POT_CODE");
                if (!TextUtils.isEmpty(pot_code)) {
                    // Replaces the title set in initTitle. For example, POT_CODE "12" with type 1
                    // gives "12# 罐 被动制冷记录", and any other type gives the 冷冻记录 wording.
                    this.mTvTitle.setText(pot_code + "# 罐 " + (mType==1?"被动制冷记录" : "冷冻记录"));
                }
            }
        }
    }

    @Override
    public void initData() {
        // Both conditions are needed. An empty id, or a type of 0 or less (including a missing
        // extra), shows the empty state instead of sending a request.
        if (!TextUtils.isEmpty(mStorageId) && mType > 0) {
            getCoolingDetail(mStorageId, mType);
        } else {
            showBaseEmpty();
            showToast("暂无数据");
        }
    }

    /**
     * Renders type 1. It makes both temperature rows visible because the other branch hides them,
     * then uses the cooled headers and BrewCoolDetailCooledAdapter.
     */
    private void initCooled() {
        tvTemperature.setVisibility(View.VISIBLE);
        tvTemperatureAllow.setVisibility(View.VISIBLE);
        tvTh1.setText(getString(R.string.cooling_record_cooled_th1));
        tvTh2.setText(getString(R.string.cooling_record_cooled_th2));
        tvTh3.setText(getString(R.string.cooling_record_cooled_th3));

        // The headers above are set even when mDataBean is null; only the summary texts and the
        // adapter depend on it.
        if (mDataBean !=null) {
            tvName.setText(getString(R.string.cooling_record_name) + "  " + mDataBean.getName());
            tvYear.setText(getString(R.string.cooling_record_year) + "  " + mDataBean.getYear() + "年");
            tvNum.setText(getString(R.string.cooling_record_num) + "  " + mDataBean.getVolume() + "吨");
            tvTemperature.setText(getString(R.string.cooling_record_temperature) + "  " + mDataBean.getProductTemp() + getString(R.string.celsius));
            tvTemperatureAllow.setText(getString(R.string.cooling_record_temperature_allow) + "  " + mDataBean.getRequireTemp() + getString(R.string.celsius));
            mRecyclerView.setAdapter(new BrewCoolDetailCooledAdapter(mDataBean.getList()));
        }
    }

    /**
     * Renders every type other than 1. It hides the two temperature rows and uses the cooling
     * headers and BrewCoolDetailCoolingAdapter over the same list.
     */
    private void initCooling() {
        tvTemperature.setVisibility(View.GONE);
        tvTemperatureAllow.setVisibility(View.GONE);

        tvTh1.setText(getString(R.string.cooling_record_cooling_th1));
        tvTh2.setText(getString(R.string.cooling_record_cooling_th2));
        tvTh3.setText(getString(R.string.cooling_record_cooling_th3));
        if (mDataBean !=null) {
            tvName.setText(getString(R.string.cooling_record_name) + "  " + mDataBean.getName());
            tvYear.setText(getString(R.string.cooling_record_year) + "  " + mDataBean.getYear() + "年");
            tvNum.setText(getString(R.string.cooling_record_num) + "  " + mDataBean.getVolume() + "吨");
            mRecyclerView.setAdapter(new BrewCoolDetailCoolingAdapter(mDataBean.getList()));
        }
    }

    /**
     * type chooses the branch once the response arrives: 1 goes to initCooled and anything else to
     * initCooling. Status 0 with a missing body or data counts as a failure and closes the screen.
     * A network error also closes it, after switching to the error view.
     */
    private void getCoolingDetail(String StorageId, final int type) {
        Observable<BaseResponse<BrewCoolingDetailResult>> observable = ApiFactory.getInstance().getStoreApi().getStoreCoolingDetail(StorageId, type);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrewCoolingDetailResult>>() {
                    @Override
                    public void accept(BaseResponse<BrewCoolingDetailResult> resultBaseResponse) throws Exception {
                        // Runs before the status check, so the loading state ends for every
                        // response, failed ones included.
                        showBaseContent();
                        if (resultBaseResponse.getStatus() == 0) {
                            BrewCoolingDetailResult responseBean = resultBaseResponse.getResponseBean(BrewCoolingDetailResult.class);
                            if (responseBean != null&&responseBean.getData() !=null) {
                                mDataBean = responseBean.getData();
                                if (type == 1) {
                                    initCooled();
                                } else {
                                    initCooling();
                                }
                            } else {
                                showToast(mStrNetRequestError);
                                finish();
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showBaseError();
                        showToast(mStrNetRequestError);
                        finish();
                    }
                });
    }
}
