/*
 * Shows barrel handling records for a chosen cellar and batch, with a header of variety,
 * temperature, year and humidity above a record list. The cellar list loads once at start, and
 * every resume asks for records with no cellar or batch; the reply's cellar and batch are then
 * adopted as the current selection and that cellar's batches are fetched. Picking a cellar clears
 * the batch and requests that cellar's batches, and picking a batch requests its records. The
 * title's right button opens BarrelAddHandleActivity only when both mWorkSpaceId and mBatch are
 * set. All requests run on the io scheduler and deliver results on the main thread, where the
 * shared selection fields are read and written.
 */
package com.belnevo.winerystar.modules.business.store.barrelhandle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelBatchList;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelHandleResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCellarListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 类说明：桶的处理
 */

public class BarrelHandleActivity extends BaseActivity {

    @BindView(R.id.tv_select_celler)
    TextView tvSelectCeller;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;

    /**
     * Index 0 holds the "请选择" prompt, so array index i maps to list entry i - 1.
     */
    String[] mCellersArray; // 选择酒窖的ListView里面填充的内容
    List<StoreCellarListResult.DataBean> mCellarList;
    /**
     * Zero means the prompt row, which is the initial state, so picking the prompt first does
     * nothing.
     */
    int mCellerPosition = 0;//选择酒窖Pop弹出 item位置
    String[] mBatchArray; // 选择批次号的ListView里面填充的内容
    int mBatchPosition = 0;//选择批次号Pop弹出 item位置

    /**
     * Null or empty means no cellar chosen; the add button and the search button both check this
     * before acting.
     */
    private String mWorkSpaceId = null; // 酒窖的id
    private String mBatch = null; // 批次号
    private BarrelHandleAdapter mBarrelHandleAdapter;

    List<BarrelHandleResult.DataBean.ListBean> beanList;
    private List<BarrelBatchList.DataBean> mBatchList;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.barrel_handle));
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a cellar and a batch must be set; the batch is passed to the add screen
                // under the key "batch".
                if (!ClickUtil.isDoubleClick()) {
                    if (TextUtils.isEmpty(mWorkSpaceId)) {
                        showToast(getString(R.string.please_choose_celler));
                    } else if (TextUtils.isEmpty(mBatch)){
                        showToast(getString(R.string.please_choose_batch));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("batch",mBatch);
                        startActivity(BarrelAddHandleActivity.class,bundle);
                    }
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_barrel_handle;
    }

    @Override
    public void initView() {
        initRecycleView();
    }

    // 初始化酒桶处理记录列表
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with whatever beanList holds; rows are later replaced through setNewData in
        // updateViewData.
        mBarrelHandleAdapter = new BarrelHandleAdapter(beanList);
        mRecyclerView.setAdapter(mBarrelHandleAdapter);
    }

    @Override
    public void initData() {
        // Cellars load only once here, while onResume reloads the record list each time the screen
        // returns to the foreground.
        getStoreCellarList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing nulls takes the empty-argument branch in getbarrelHandleList, which adopts the
        // cellar and batch found in the reply.
        getbarrelHandleList(null,null);
    }

    // 直接获取酒窖列表
    private void getStoreCellarList() {
        ApiFactory.getInstance().getStoreApi().getStoreCellarList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StoreCellarListResult>>() {
                    @Override
                    public void accept(BaseResponse<StoreCellarListResult> baseResponse) throws Exception {
                        // Status 0 is success; any other status is handed to startLoginActivity
                        // together with the server message.
                        if (baseResponse.getStatus() == 0) {
                            StoreCellarListResult responseBean = baseResponse.getResponseBean(StoreCellarListResult.class);
                            // With no cellars there is nothing to pick, so the screen closes, both
                            // for a missing body and for an empty list.
                            if (null == responseBean) {
                                showToast("暂无酒窖");
                                finish();
                                return;
                            } else {
                                mCellarList = responseBean.getData();
                                if (null != mCellarList && mCellarList.size() > 0) {
                                    initCellarArray();//初始化酒窖下拉列表
                                } else {
                                    showToast("暂无酒窖");
                                    finish();
                                }
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    // 请求批次号
    private void getBarrelBatchList(String workSpaceId) {
        // Without a cellar id no batches are requested and the user is asked to pick a cellar.
        if (TextUtils.isEmpty(workSpaceId)) {
            showToast(getString(R.string.please_choose_celler));
            return;
        }
        ApiFactory.getInstance().getStoreApi().getBarrelBatchList(workSpaceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BarrelBatchList>>() {
                    @Override
                    public void accept(BaseResponse<BarrelBatchList> baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            BarrelBatchList responseBean = baseResponse.getResponseBean(BarrelBatchList.class);
                            if (null == responseBean) {
                                showToast("暂无批次号");
                                return;
                            }
                            // A null or empty list leaves mBatchArray as it was and only shows a
                            // toast in initBatchArray.
                            mBatchList = responseBean.getData();
                            initBatchArray(); // 初始化批次列表
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    // 获取酒窖列表后初始化酒窖列表下拉表
    private void initCellarArray() {
        // For cellars A and B this builds ["请选择", "A", "B"], and picking position 2 later selects
        // mCellarList.get(1).
        if (mCellarList != null && mCellarList.size() > 0) {
            mCellersArray = new String[mCellarList.size() + 1];
            mCellersArray[0] = "请选择";
            for (int i = 0; i < mCellarList.size(); i++) {
                mCellersArray[i + 1] = mCellarList.get(i).getName();
            }
        } else {
            showToast("暂无酒窖");
        }
    }

    // 选择酒窖
    private void showCellerListPop() {
        // If the array was never built, for example because the first request failed, the cellar
        // list is fetched again instead of showing a popup.
        if(mCellersArray!=null&&mCellersArray.length>0){
            new PopListViewMatch(BarrelHandleActivity.this,tvSelectCeller , mCellersArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the row that is already selected is ignored, so the current data is
                    // not cleared.
                    if (mCellerPosition != position) {
                        mCellerPosition = position;
                        tvSelectCeller.setText(mCellersArray[position]);
                        // Clears the header values and the record list before any new choice is
                        // applied.
                        updateViewData(null); // 切换数据后, 清空原数据
                        // Picking the prompt row only clears the shown data; mWorkSpaceId and
                        // mBatch keep their earlier values.
                        if (mCellerPosition > 0) {
                            mWorkSpaceId = mCellarList.get(mCellerPosition - 1).getId();
                            mBatch = null; // 请求批次号的时候, 先清空原选择的批次号
                            // The batch fields below are cleared after this call but still before
                            // its reply, because the reply is delivered on the main thread only
                            // after this handler returns.
                            getBarrelBatchList(mWorkSpaceId); // 获取批次号信息
                            mBatchPosition = 0;
                            mBatchArray = null;
                            mBatchList = null;
                            tvSelectCondition.setText("");
                        }
                    }
                }
            });
        } else {
            getStoreCellarList();
        }
    }

    // 初始化批次号下拉列表
    private void initBatchArray() {
        // Built like the cellar array, with the prompt at index 0 and batch strings from index 1.
        if (mBatchList != null && mBatchList.size() > 0) {
            mBatchArray = new String[mBatchList.size() + 1];
            mBatchArray[0] = "请选择";
            for (int i = 0; i < mBatchList.size(); i++) {
                mBatchArray[i + 1] = mBatchList.get(i).getBatch();
            }
        } else {
            showToast("暂无批次号");
        }
    }

    // 选择批次号
    private void showBatchListPop() {
        // With no batch array yet, for example while the batch request is still pending, only a
        // toast is shown.
        if (mBatchArray != null && mBatchArray.length > 0) {
            new PopListViewMatch(BarrelHandleActivity.this, tvSelectCondition, mBatchArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mBatchPosition != position) {
                        mBatchPosition = position;
                        tvSelectCondition.setText(mBatchArray[position]);
                        updateViewData(null);
                        // Position 0 is the prompt and triggers no request; the size check guards
                        // the i - 1 lookup against a batch list that was replaced or cleared.
                        if (mBatchPosition > 0) {
                            if(TextUtils.isEmpty(mWorkSpaceId)){
                                showToast(getString(R.string.please_choose_celler));
                            } else if(mBatchList!=null&&mBatchList.size()>mBatchPosition-1){
                                mBatch = mBatchList.get(mBatchPosition-1).getBatch();
                                getbarrelHandleList(mWorkSpaceId,mBatch);
                            }
                        }
                    }
                }
            });
        } else {
            showToast("暂无批次号");
        }
    }

    /**
     * The three clicks share one handler behind a double-click guard.
     */
    @OnClick({R.id.tv_select_celler, R.id.tv_select_condition, R.id.layout_btn_search})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_select_celler:
                    showCellerListPop();
                    break;
                case R.id.tv_select_condition:
                    // The batch popup needs a cellar, taken either from a stored id or from a
                    // non-zero cellar position.
                    if(TextUtils.isEmpty(mWorkSpaceId)&&mCellerPosition==0){
                        showToast(getString(R.string.please_choose_celler));
                        break;
                    }
                    showBatchListPop();
                    break;
                case R.id.layout_btn_search:
                    if(TextUtils.isEmpty(mWorkSpaceId)){
                        showToast(getString(R.string.please_choose_celler));
                    } else if(TextUtils.isEmpty(mBatch)){
                        showToast(getString(R.string.please_choose_batch));
                    } else {
                        // Search repeats the record request for the current selection, which is
                        // useful after the list has been cleared.
                        getbarrelHandleList(mWorkSpaceId, mBatch);
                    }
                    break;
            }
        }
    }

    // 请求处理信息列表
    private void getbarrelHandleList(String workSpaceId, String batch) {
        // Called with nulls from onResume and with a cellar id and batch after a batch is picked
        // or search is pressed.
        MLog.d(TAG, "getbarrelHandleList");
        ApiFactory.getInstance().getStoreApi().getBarrelHandleResult(workSpaceId,batch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BarrelHandleResult>>() {
                    @Override
                    public void accept(BaseResponse<BarrelHandleResult> result) throws Exception {
                        // The content view is restored before the status is checked, so any
                        // earlier error state is replaced by every reply.
                        showBaseContent();
                        if (result.getStatus() == 0) {
                            BarrelHandleResult responseBean = result.getResponseBean(BarrelHandleResult.class);
                            // A missing body or missing data clears the whole selection, both
                            // labels, the header and the list.
                            if (null == responseBean) {
                                mWorkSpaceId = null;
                                mBatch = null;
                                tvSelectCeller.setText("");
                                tvSelectCondition.setText("");
                                updateViewData(null);
                                mBarrelHandleAdapter.setNewData(null);
                                return;
                            }
                            BarrelHandleResult.DataBean dataBean = responseBean.getData();
                            updateViewData(dataBean);
                            if(dataBean != null){
                                // Only a request sent with no cellar and batch adopts the reply's
                                // cellar and batch, and it fetches that cellar's batches so the
                                // batch popup can be used.
                                if(TextUtils.isEmpty(workSpaceId) && TextUtils.isEmpty(batch)){//获取上次处理数据情况下, 更新请求的酒窖id和批次号
                                    mWorkSpaceId = dataBean.getWorkSpaceId();
                                    getBarrelBatchList(mWorkSpaceId);
                                    mBatch = dataBean.getBatch();
                                    tvSelectCeller.setText(dataBean.getWorkSpaceName());
                                    tvSelectCondition.setText(dataBean.getBatch());
                                }
                            } else {
                                mWorkSpaceId = null;
                                mBatch = null;
                                tvSelectCeller.setText("");
                                tvSelectCondition.setText("");
                                updateViewData(null);
                                mBarrelHandleAdapter.setNewData(null);
                            }
                        } else {
                            // A failing status also clears the selection before the status is
                            // passed on to startLoginActivity.
                            mWorkSpaceId = null;
                            mBatch = null;
                            tvSelectCeller.setText("");
                            tvSelectCondition.setText("");
                            updateViewData(null);
                            mBarrelHandleAdapter.setNewData(null);
                            startLoginActivity(result.getStatus(), result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the selection is kept and only the error view, a
                        // toast and an empty list are shown.
                        showBaseError();
                        showToast(mStrNetRequestError);
                        mBarrelHandleAdapter.setNewData(null);
                    }
                });
    }

    /**
     * Each header label comes from resources with the value appended; for a temperature of 12 the
     * text is the label followed by "12℃". A null bean shows the bare labels and empties the list.
     */
    private void updateViewData(BarrelHandleResult.DataBean dataBean) {
        String name = getString(R.string.barrel_handle_variety);
        String temp = getString(R.string.barrel_handle_temperature);
        String year = getString(R.string.barrel_handle_year);
        String humi = getString(R.string.barrel_handle_humidity);
        if(dataBean != null){
            name += dataBean.getName();
            temp += dataBean.getTemp() + "℃";
            year += dataBean.getYear() + "年";
            humi += dataBean.getHumidity();
            mBarrelHandleAdapter.setNewData(dataBean.getList());
        } else {
            mBarrelHandleAdapter.setNewData(null);
        }
        tvName.setText(name);
        tvTemperature.setText(temp);
        tvYear.setText(year);
        tvHumidity.setText(humi);
    }
}
