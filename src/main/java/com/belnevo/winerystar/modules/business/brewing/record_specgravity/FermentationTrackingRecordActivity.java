/*
 * Lists fermentation tracking records for one pot (temperature, proportion, time and an optional
 * log), lets the user switch pots from a popup, and opens the line chart for the loaded rows.
 * initData requests records for the pot passed in the intent, or with an empty id when none is
 * passed. It also loads, separately, the pot list that feeds the popup. Pot picks go through
 * getBrewTrackingList(), which maps the popup position to a pot id and calls the request variant.
 * Every request outcome ends in updateViewData, which replaces mDataList and the adapter rows; the
 * chart button reads that same field.
 */
package com.belnevo.winerystar.modules.business.brewing.record_specgravity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingList;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonPotListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.dialogs.RightCloseDialog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 发酵跟踪记录
 */
public class FermentationTrackingRecordActivity extends BaseActivity {

    @BindView(R.id.tv_select_pot) TextView tvSelectPot;//选择罐
    @BindView(R.id.tv_year) TextView tvYear;//年
    @BindView(R.id.tv_class) TextView tvClass;//班
    @BindView(R.id.m_recycler_view) RecyclerView mRecyclerView;

    private FermentationTrackingRecordAdapter mRecyclerAdapter;
    /**
     * initPotsArray builds this with a prompt at index 0, so entry i+1 names mPotList entry i.
     */
    String[] mPotsArray; //罐号列表
    private List<CommonPotListResult.DataBean> mPotList; //罐列表
    /**
     * Index into mPotsArray, not mPotList; 0 is the prompt, meaning no pot has been picked from
     * the popup.
     */
    int mPotPosition = 0; //选中的罐号位置
    private String mPotId;
    private String mPotCode;

    /**
     * Starts as an empty list handed to the adapter; responses later replace it, and it may become
     * null.
     */
    List<BrewTrackingListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.fermentation_tracking_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_record_specific_gravity;
    }

    @Override
    public void initView() {
        initRecycleView();
    }

    /**
     * 请求获取发酵跟踪 列表数据
     */
    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mPotId = bundle.getString("mPotId");
                mPotCode = bundle.getString("mPotCode");
            }
        }
        // Both the id and the code must be present to preselect a pot; otherwise records are
        // requested with an empty id and the response supplies the code shown.
        if (!TextUtils.isEmpty(mPotId) && !TextUtils.isEmpty(mPotCode)) {
            getBrewTrackingList(mPotId);
            mTvTitle.setText(mPotCode + "#罐 " + getString(R.string.fermentation_tracking_record));
            tvSelectPot.setText(mPotCode + "#");
        } else {
            getBrewTrackingList("");
        }
        // Runs alongside the record request, so the popup has entries once it completes.
        getCommonPotList();
    }

    @Override
    @OnClick({R.id.tv_select_pot, R.id.tv_btn_show_chart})
    public void onClick(View view) {
        super.onClick(view);
        // Checked after super.onClick, so rapid repeated taps are ignored.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_select_pot:
                showPotListPop();
                break;
            case R.id.tv_btn_show_chart:
                if (mDataList == null || mDataList.size() == 0) {
                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<BrewTrackingList> datalist = new ArrayList<>();
                    // Walks from the last row to the first, so the chart gets the rows in reverse
                    // list order; for example, rows [A, B, C] are sent as [C, B, A], each copy
                    // holding only time, temperature and proportion.
                    for (int i = mDataList.size()-1; i > -1; i--) {
                        BrewTrackingList newData = new BrewTrackingList();
                        newData.setTime(mDataList.get(i).getTime());
                        newData.setTemp(mDataList.get(i).getTemp());
                        newData.setProportion(mDataList.get(i).getProportion());
                        datalist.add(newData);
                    }
                    startActivity(new Intent(this, BrewSgLineChartActivity.class).putParcelableArrayListExtra("DataList", datalist));
                }
                break;
        }
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerAdapter = new FermentationTrackingRecordAdapter(mDataList);
        // Child clicks come from the log button that the adapter registers on each row.
        mRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MLog.d(TAG, "onItemChildClick: position=" + position);
                showLogDialog(position);
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    // 点击图标事件, 显示Log日志
    private void showLogDialog(int position) {
        // Returns early when there is no adapter, no rows, or a position past the end of the
        // current data.
        if (mRecyclerAdapter == null || mRecyclerAdapter.getData().size() <= 0 || position >= mRecyclerAdapter.getData().size()) {
            return;
        }
        String log = mRecyclerAdapter.getData().get(position).getLog();
        // Rows without a log open nothing; the adapter also hides their button.
        if (!TextUtils.isEmpty(log)) {
            RightCloseDialog dialog = new RightCloseDialog(this);
            dialog.setContentText(log);
            dialog.setCancleEnable(true);
            dialog.show();
        }
    }
    /**
     * 初始化罐号数组
     */
    private void initPotsArray() {
        if (mPotList != null && mPotList.size() > 0) {
            // One extra slot holds the prompt; for example, pots with codes 5, 7 and 9 give the
            // array [prompt, "5#", "7#", "9#"].
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择罐号";
            for (int i = 0; i < mPotList.size(); i++) {
                mPotsArray[i + 1] = mPotList.get(i).getCode() + "#";
            }
        } else {
            // With no pots, the array is left as it was and may be null, so the next tap on the
            // selector requests the list again.
            showToast("暂无发酵罐");
        }
    }

    /**
     * 显示罐号popview
     */
    private void showPotListPop() {
        if (mPotsArray != null && mPotsArray.length > 0) {
            // The popup is anchored on the selector text view and reports the picked array index.
            new PopListViewMatch(this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the prompt resets the year and class labels to their plain titles.
                    if (position == 0) {
                        tvYear.setText(getString(R.string.fermentation_tracking_year));
                        tvClass.setText(getString(R.string.fermentation_tracking_class));
                    }
                    // Picking the current entry again does nothing. Any other pick, including the
                    // prompt, updates the selector and reloads the records.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tvSelectPot.setText(mPotsArray[position]);
                        //刷新列表
                        getBrewTrackingList();
                    }
                }
            });
        } else {
            // There are no pot names yet, so the list is requested again; the user has to tap once
            // more after it arrives.
            getCommonPotList();
        }
    }

    /**
     * 获取罐列表数据, 异步获取
     */
    @SuppressLint("CheckResult")
    private void getCommonPotList() {
        // The request runs on the io scheduler and results come back on the main thread, so the
        // callbacks can touch views. Status 0 means success; any other status goes to
        // startLoginActivity with the server message.
        ApiFactory.getInstance().getCommonApi().getCommonPotList(1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<CommonPotListResult> commonPotListResponse) -> { //请求成功
                    if (commonPotListResponse.getStatus() == 0) {
                        CommonPotListResult responseBean = commonPotListResponse.getResponseBean(CommonPotListResult.class);
                        if (responseBean != null) {
                            mPotList = responseBean.getData();
                            initPotsArray();
                        }
                    } else {
                        startLoginActivity(commonPotListResponse.getStatus(), commonPotListResponse.getMsg());
                    }
                }, (Throwable throwable) -> { //请求失败
                    showToast(mStrNetRequestError);
                });
    }


    /**
     * 获取发酵情况记录
     */
    private void getBrewTrackingList() {
        // 获取选中的id,code
        if (mPotPosition > 0 && mPotList.size() > mPotPosition-1) {
            // Subtracting one turns the popup index into a pot index, and the check above keeps it
            // in range; for example, popup position 2 reads mPotList entry 1.
            String potId = mPotList.get(mPotPosition-1).getId();
            String potCode = mPotList.get(mPotPosition-1).getCode();
            if (!TextUtils.isEmpty(potId)) {
                mTvTitle.setText(potCode + "#罐 " + getString(R.string.fermentation_tracking_record));
                getBrewTrackingList(potId);
            } else {
                // A pot with an empty id is not requested.
                showToast("请选择罐号");
            }
        } else {
            // With the prompt selected, the list is cleared and shows the shared empty layout.
            mRecyclerAdapter.setNewData(null);
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            showToast("请选择罐号");
        }
    }

    @SuppressLint("CheckResult")
    private void getBrewTrackingList(String potId) {
        // This variant does the actual request; an empty potId is sent as is.
        ApiFactory.getInstance().getBrewApi().getBrewTrackingList(potId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse<BrewTrackingListResult> resultBaseResponse) -> { // 请求成功
                    // 数据加载成功
                    if (resultBaseResponse.getStatus() == 0) {
                        showBaseContent();
                        BrewTrackingListResult responseBean = resultBaseResponse.getResponseBean(BrewTrackingListResult.class);
                        if (responseBean != null && responseBean.getData()!= null) {
                            mDataList = responseBean.getData().getList();
                            MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                            // With an empty potId, the title and selector take the pot code from
                            // the response instead of from a user pick.
                            if (TextUtils.isEmpty(potId)) {
                                mTvTitle.setText(responseBean.getData().getCode() + "#罐 " + getString(R.string.fermentation_tracking_record));
                                tvSelectPot.setText(responseBean.getData().getCode() + "#");
                            }
                            updateViewData(responseBean.getData());
                        } else {
                            updateViewData(null);
                        }
                    } else {
                        // A non-zero status clears the list before startLoginActivity handles that
                        // status.
                        updateViewData(null);
                        startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                    }
                }, (Throwable throwable) -> {
                    // 无网络或数据解析失败
                    showToast(mStrNetRequestError);
                    // A network or parsing failure shows the base error state and clears the list.
                    showBaseError();
                    updateViewData(null);
                });
    }


    /**
     * 刷新列表数据
     */
    private void updateViewData(BrewTrackingListResult.DataBean data) {
        // Non-null data sets mDataList from its list and adds the year and name to the labels.
        // Null resets both labels and mDataList, so the chart button then reports that there is no
        // data.
        if (data != null) {
            mDataList = data.getList();
            tvYear.setText(getString(R.string.fermentation_tracking_year) + " " + data.getYear() + "年");
            tvClass.setText(getString(R.string.fermentation_tracking_class) + " " + data.getName());
        } else {
            mDataList = null;
            tvYear.setText(getString(R.string.fermentation_tracking_year));
            tvClass.setText(getString(R.string.fermentation_tracking_class));
        }
        // Only a non-empty list is shown; a null or empty one gives a long toast and the empty
        // view.
        if (mDataList != null && mDataList.size() > 0) {
            MLog.d(TAG, "---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
            mRecyclerAdapter.setNewData(mDataList);
        } else {
            showToastLong("还没有相关记录");
            mRecyclerAdapter.setNewData(null);
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
        }
    }

}
