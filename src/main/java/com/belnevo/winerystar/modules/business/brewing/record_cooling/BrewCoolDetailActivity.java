/*
 * Shows the cooling record detail for one fermentor. initView reads the fermentor id, a cooling
 * type and an optional pot code from the launching Intent, and it uses them to set the title.
 * initData then either shows the empty state or calls getBrewCoolingDetail, which needs initView
 * to have run first because it depends on the two fields set there. On success the response is
 * stored in mDataBean, and initCooled (type 1) or initCooling (any other positive type) fills the
 * header, relabels the three column headers and installs the matching list adapter. Failures show
 * a message and close the screen.
 */
package com.belnevo.winerystar.modules.business.brewing.record_cooling;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc  : 酿造管理 - 酿造记录 - 降温记录 - 详情
 * </pre>
 */

public class BrewCoolDetailActivity extends BaseActivity {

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
    /**
     * The three column header labels are not fixed in the layout. initCooled or initCooling
     * rewrites them to fit whichever adapter is installed.
     */
    @BindView(R.id.tv_th_1)
    TextView tvTh1;
    @BindView(R.id.tv_th_2)
    TextView tvTh2;
    @BindView(R.id.tv_th_3)
    TextView tvTh3;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * 正在传入的 对象ID
     */
    private String mFermentorId;
    /**
     * 降温记录详情数据
     */
    private BrewCoolingDetailResult.DataBean mDataBean;
    /**
     * Stays 0 when the COOL_TYPE extra is missing, because Bundle.getInt returns 0 for an absent
     * key. initData then treats the screen as having no data.
     */
    private int mType = 0; //1 已降温, 其他值 等待降温

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.cooling_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_record_cooling_detail;
    }

    @Override
    public void initView() {
        // The layout manager is set here, before any adapter exists, because the adapter is only
        // attached later inside the response callback.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //传入最新数据
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mFermentorId = bundle.getString("FermentorId");
                mType = bundle.getInt("COOL_TYPE");

                String POT_CODE = bundle.getString("POT_CODE");
                // The title is only replaced when POT_CODE is non-empty; otherwise the text from
                // initTitle stays. For example, POT_CODE "12" with mType 1 becomes "12# 罐 被动降温记录".
                if (!TextUtils.isEmpty(POT_CODE)) {
                    mTvTitle.setText(POT_CODE + "# 罐 " + (mType == 1 ? "被动降温记录" : "降温记录"));
                }
            }
        }
    }

    @Override
    public void initData() {
        // Rejects zero and also negative types, so no request is sent. Any positive value passes,
        // and only 1 later selects the cooled view.
        if (TextUtils.isEmpty(mFermentorId) || mType <= 0) {
            showToast("暂无数据");
            showBaseEmpty();
        } else {
            getBrewCoolingDetail(mFermentorId, mType);
        }
    }

    /**
     * Makes the two temperature rows visible again, which undoes the GONE set by initCooling, then
     * fills the header from mDataBean. A new adapter is created on every call instead of the old
     * one being updated.
     */
    private void initCooled() {
        tvTemperature.setVisibility(View.VISIBLE);
        tvTemperatureAllow.setVisibility(View.VISIBLE);
        tvTh1.setText(getString(R.string.cooling_record_cooled_th1));
        tvTh2.setText(getString(R.string.cooling_record_cooled_th2));
        tvTh3.setText(getString(R.string.cooling_record_cooled_th3));

        // When the data is null, the headers and labels are still set but the values and the list
        // stay empty.
        if (mDataBean != null) {
            tvName.setText(getString(R.string.cooling_record_name) + "  " + mDataBean.getName());
            tvYear.setText(getString(R.string.cooling_record_year) + "  " + mDataBean.getYear() + "年");
            tvNum.setText(getString(R.string.cooling_record_num) + "  " + mDataBean.getVolume() + "吨");
            tvTemperature.setText(getString(R.string.cooling_record_temperature) + "  " + mDataBean.getProductTemp() + getString(R.string.celsius));
            tvTemperatureAllow.setText(getString(R.string.cooling_record_temperature_allow) + "  " + mDataBean.getRequireTemp() + getString(R.string.celsius));
            mRecyclerView.setAdapter(new BrewCoolDetailCooledAdapter(mDataBean.getList()));
        }
    }

    /**
     * GONE removes the two temperature rows from the layout entirely, because this mode's data
     * does not fill them.
     */
    private void initCooling() {
        tvTemperature.setVisibility(View.GONE);
        tvTemperatureAllow.setVisibility(View.GONE);
        tvTh1.setText(getString(R.string.cooling_record_cooling_th1));
        tvTh2.setText(getString(R.string.cooling_record_cooling_th2));
        tvTh3.setText(getString(R.string.cooling_record_cooling_th3));

        if (mDataBean != null) {
            tvName.setText(getString(R.string.cooling_record_name) + "  " + mDataBean.getName());
            tvYear.setText(getString(R.string.cooling_record_year) + "  " + mDataBean.getYear() + "年");
            tvNum.setText(getString(R.string.cooling_record_num) + "  " + mDataBean.getVolume() + "吨");
            mRecyclerView.setAdapter(new BrewCoolDetailCoolingAdapter(mDataBean.getList()));
        }
    }

    /**
     * 酿造管理 - 酿造记录 - 降温记录 - 详情
     */
    private void getBrewCoolingDetail(String id, int type) {
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // because both callbacks touch views and finish the activity.
        ApiFactory.getInstance().getBrewApi()
                .getBrewCoolingDetail(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrewCoolingDetailResult>>() {
                               @Override
                               public void accept(BaseResponse<BrewCoolingDetailResult> resultBaseResponse) throws Exception {
                                   // Clears the loading state before the status is checked, so it
                                   // also runs on responses that end up closing the screen.
                                   showBaseContent();
                                   // Status 0 is the only success value. Any other status is
                                   // handed, with the server message, to startLoginActivity, and
                                   // then the screen closes.
                                   if (resultBaseResponse.getStatus() == 0) {
                                       BrewCoolingDetailResult responseBean = resultBaseResponse.getResponseBean(BrewCoolingDetailResult.class);
                                       if (responseBean != null && responseBean.getData() != null) {
                                           mDataBean = responseBean.getData();
                                           // Branches on the type captured as a parameter, which
                                           // is the same value as mType, so 1 gives the cooled
                                           // layout and every other value gives the cooling one.
                                           if (type == 1) {
                                               initCooled();
                                           } else {
                                               initCooling();
                                           }
                                       } else {
                                           // A successful status with no body or no data is
                                           // reported with the same network error text, and the
                                           // activity is closed.
                                           showToast(mStrNetRequestError);
                                           finish();
                                       }
                                   } else {
                                       startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                       finish();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Transport or parsing errors show the error state and a toast,
                                // then the activity closes, so it never stays open without data.
                                showBaseError();
                                showToast(mStrNetRequestError);
                                finish();
                            }
                        }
                );
    }


}
