/*
 * Lists chemical lactic-acid test results page by page, filtered by dates and a pot chosen from a
 * popup, using LactateRecordAdapter. initData loads the pot list for the popup and the first page
 * at the same time. A fresh search resets pageNum to 1 and saves the current filters. A load-more
 * from the adapter reuses those filters for the next page, and onLoadMoreFailed undoes the page
 * step on failure. Dates go to the API as the raw text of the views and are not compared. On a
 * fresh result, the first row is expanded before the rows replace the list.
 */
package com.belnevo.winerystar.modules.business.brewing.record_lactate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalLacticAcidTestListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonPotListResult;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord.LactateRecordAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * <p>
 *  乳酸菌落计数记录-结果
 * </p>
 *
 */

public class LactateFermentationRecordResultFragment extends BaseFragment {
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds the yyyy-MM-dd text set by the time picker, sent unparsed; it is empty when no date is
     * chosen.
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_select_pot)
    TextView tvSelectPot;

    /**
     * Shares the record adapter of the physics-chemistry lactate module. It has no row click
     * handler here, unlike the chart tab.
     */
    private LactateRecordAdapter mRecyclerAdapter;

    /**
     * Index 0 is the prompt label and index i + 1 belongs to mPotList item i.
     */
    String[] mPotsArray;
    /**
     * Popup position of the chosen pot; 0 means no pot filter.
     */
    int mPotPosition = 0;

    /**
     * Reassigned to each successful page, so it never holds more than one page of rows.
     */
    List<ChemicalLacticAcidTestListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Set only by a successful pot request; stays null otherwise.
     */
    private List<CommonPotListResult.DataBean> mPotList;
    /**
     * Raised before each load-more request and lowered by onLoadMoreFailed, so after a failure it
     * names the last page that loaded.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    /**
     * Like the start time, this is raw text and stays empty when no end date was chosen.
     */
    private String mQueryEndTime = "";
    private String mQueryPotId = "";

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_lactate_fermentation_record_result;
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initData() {
        // The first record request needs no pot data because mPotPosition starts at 0.
        getCommonPotList();
        getChemicalLacticAcidTestList(false);
    }



    //-----------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------
    //------------------------------- RecyclerView相关 ---------------------------------
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new LactateRecordAdapter(mDataList);
        // Fires when the list scrolls to its end while loading more is still allowed, and requests
        // the page after pageNum with the saved filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getChemicalLacticAcidTestList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    //-----------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------
    //------------------------------- 获取罐的列表数据 ---------------------------------
    private void getCommonPotList() {
        ApiFactory.getInstance().getCommonApi().getCommonPotList(1,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonPotListResult> commonPotListResponse) throws Exception {
                        // Any non-zero status goes to startLoginActivity. Until a status-0
                        // response with a body arrives, no popup labels exist.
                        if (commonPotListResponse.getStatus() == 0) {
                            CommonPotListResult responseBean = commonPotListResponse.getResponseBean(CommonPotListResult.class);
                            if(responseBean != null){
                                mPotList = responseBean.getData();
                                initPotsArray();
                            }
                        } else {
                            startLoginActivity(commonPotListResponse.getStatus(), commonPotListResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * For pots with codes A and B this gives "请选择罐号", "A#", "B#"; an empty pot list leaves only
     * the prompt.
     */
    private void initPotsArray(){
        if(mPotList != null){
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择罐号";

            for (int i = 0; i < mPotList.size(); i++) {
                mPotsArray[i + 1] = mPotList.get(i).getCode() + "#";
            }
        }else{
            showToast("暂无罐");
        }
    }

    //-----------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------
    //------------------------------- 点击事件相关 ---------------------------------
    private void showPotListPop() {
        // Ignores taps on the pot field until the pot labels have been built.
        if (mPotsArray == null || mPotsArray.length <= 0) {
            return;
        }

        new PopListViewMatch(mActivity, tvSelectPot, mPotsArray,
                new PopListViewMatch.PopListItemClick() {
                    @Override
                    public void onPopItemClick(int position) {
                        MLog.d("onItemClick---position=" + position);
                        // Re-selecting the current pot changes nothing, and a new choice waits for
                        // the search button before any request is made.
                        if (mPotPosition != position) {
                            mPotPosition = position;
                            tvSelectPot.setText(mPotsArray[position]);
                        }
                    }
                });
    }

    @OnClick({R.id.btn_search,
            R.id.layout_start_time,
            R.id.layout_end_time,
            R.id.tv_select_pot})
    public void onClick(View view) {
        // ClickUtil drops repeated taps before the keyboard is closed or a picker opens.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        closeSoftKeyboard();
        Calendar startDate;
        Calendar endDate;
        switch (view.getId()) {
            case R.id.btn_search:
                getChemicalLacticAcidTestList(false);
                break;
            case R.id.layout_start_time:
                //显示 自定义的时间选择控件
                startDate = Calendar.getInstance();//当前时间
                endDate = Calendar.getInstance();//当前时间
                startDate.add(Calendar.YEAR, -1);//设置为一年前
                // Offers a start one year back and the current time twice, and writes the pick
                // into tvStartTime as yyyy-MM-dd text.
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;

            case R.id.layout_end_time:
                //显示 自定义的时间选择控件
                startDate = Calendar.getInstance();//当前时间
                endDate = Calendar.getInstance();//当前时间
                startDate.add(Calendar.YEAR, -1);//设置为一年前
                showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.tv_select_pot:
                showPotListPop();
                break;
        }
    }


    /**
     *  乳酸发酵记录-结果
     * @param isMore
     */
    private void getChemicalLacticAcidTestList(final boolean isMore) {
        // The text is read as-is, so one date may be sent without the other and an empty field
        // sends an empty string.
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String potId = "";

        // Position p refers to mPotList.get(p - 1) because row 0 is the prompt; p > 0 only happens
        // after the popup, which requires mPotList.
        if (mPotPosition > 0 && mPotList.size() > (mPotPosition - 1)) {
            potId = mPotList.get(mPotPosition - 1).getId();
        }
        // Saving the filters keeps later pages consistent with this search even if the fields
        // change before scrolling.
        if (!isMore) {
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryPotId = potId;
        } else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            potId = mQueryPotId;
            pageNum++;
        }
        // Requests ten results per page with the resolved dates, pot and page.
        ApiFactory.getInstance().getPhysicsChemistryApi().getChemicalLacticAcidTestList(pageNum, 10,
                startTime,endTime,potId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalLacticAcidTestListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalLacticAcidTestListResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {

                            ChemicalLacticAcidTestListResult responseBean = resultBaseResponse.getResponseBean(ChemicalLacticAcidTestListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // Loading stops once pageNum reaches pageTotal, for example page 2
                                // of 2; a pageTotal of 0 stops it on page 1.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            onLoadMoreFailed(isMore);
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadMoreFailed(isMore);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Only a load-more rolls back, so the retry asks for the same page again; a failed fresh
     * search keeps pageNum at 1 and the rows already shown.
     */
    private void onLoadMoreFailed(boolean isMore) {
        if (isMore) {
            pageNum--;
            mRecyclerAdapter.loadMoreFail();
        }
    }

    /**
     * A load-more appends the rows, and an empty page adds nothing. A fresh search replaces the
     * rows, or shows the empty layout when none came back. Then loadMoreEnd or loadMoreComplete
     * sets the footer as in the chart tab.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // Only the first row of a fresh result is expanded; rows appended later are left
                // as they arrive.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if (isAll) {
            // The footer is hidden when a fresh search already reached the last page, and shown as
            // the end marker after loading more.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
