/*
 * Shows a paged, filterable list of records from the plant API's water record list for one yard,
 * chosen from tabs built from MyApplication.sWineryYardList. Selecting or reselecting a tab resets
 * the filters, loads that yard's blocks for the block popup and fires a fresh page-1 request. The
 * search button reruns a fresh request with the current block, date-range or text filter.
 * Scrolling to the end triggers load-more, which asks for the next page with the filters saved by
 * the last fresh search. The popups, click handler and request code share mBlockPosition,
 * mConditionPosition and pageNum, and updateRecycle replaces or appends adapter data on the main
 * thread.
 */
package com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.WaterRecordListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonMassifListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类描述:水肥记录
 */

public class WaterFertolizerRecordActivity extends BaseActivity {

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.common_tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.maskView)
    FrameLayout maskView;

    /**
     * Yard names in the same order as sWineryYardList, so a tab position is also an index into
     * that list.
     */
    private ArrayList<String> mTabList = new ArrayList<>();
    private WaterFertolizerRecordAdapter mRecyclerAdapter;
    /**
     * Blocks of the selected yard, replaced by each successful getYardBlocks response;
     * mBlocksArray[i] names mYardBlocksList[i - 1].
     */
    private List<CommonMassifListResult.DataBean> mYardBlocksList;
    /**
     * Index into mBlocksArray; 0 is the prompt entry and means no block filter.
     */
    int mBlockPosition = 0;
    String[] mBlocksArray;
    String[] mSelectConditionArray;
    /**
     * Index into mSelectConditionArray: 1 filters by the start and end dates, 2 by the etSearch
     * text, and any other value adds no filter.
     */
    int mConditionPosition = 0;
    /**
     * Holds only the page from the latest response, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    List<WaterRecordListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    /**
     * Id passed in the intent, used only to pick the initial tab.
     */
    private String vineyardId;//园区id
    /**
     * Id of the yard on the current tab, set in requestFarmBase; when empty, no request is made
     * and the empty view is shown.
     */
    private String mVineyardId;//园区id
    /**
     * Raised before a load-more request and lowered again if it fails, so a retry asks for the
     * same page.
     */
    int pageNum = 1;//默认第一页
    // Filters of the last fresh search, reused by load-more.
    private String mQueryMassifId = "";
    private String mQueryStartDate = "";
    private String mQueryEndDate = "";
    private String mQueryType = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.water_fertolizer_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_farming_record;
    }

    @Override
    public void initView() {
        // Loaded here because showSelectConditionPop reads it and mConditionPosition indexes it.
        mSelectConditionArray = getResources().getStringArray(R.array.water_fertolizer_record_select_condition);
        //获取设置信息
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Optional extra; without it, or with an id not in the yard list, initData falls
                // back to the first tab.
                vineyardId = bundle.getString("vineyardId");
            }
        }
        // Tabs and their listener must exist before initData selects a tab, because that selection
        // is what starts the first data load.
        initTabLayout();
        initRecycleView();
    }

    @Override
    public void initData() {
        // Falls back to tab 0; if vineyardId matches the third yard's id, index becomes 2.
        int index = 0;
        //判断指定园区id的position
        if (!TextUtils.isEmpty(vineyardId) && MyApplication.sWineryYardList != null) {
            for (int i = 0; i < MyApplication.sWineryYardList.size(); i++) {
                if (TextUtils.equals(vineyardId, MyApplication.sWineryYardList.get(i).getId())) {
                    index = i;
                    break;
                }
            }
        }
        //切换到指定的园区tab
        mTablayout.selectTabAt(index);
    }

    @Override
    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_block})
    public void onClick(View view) {
        super.onClick(view);
        // The double-click guard runs before any popup or request, so a fast second tap does
        // nothing.
        if (ClickUtil.isDoubleClick()) return;
        //关闭软键盘
        closeSoftKeyboard();
        switch (view.getId()) {
            case R.id.tv_select_condition:
                showSelectConditionPop();
                break;
            case R.id.btn_search:
                // The date filter needs both dates; with either one blank, a toast is shown and no
                // request is sent. The other filters have no such check.
                if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0)) {
                    showToast(getString(R.string.please_choose_time));
                    return;
                }
                // Search always starts over at page 1 and saves the current filters for later
                // load-more calls.
                getYardRecordByVineyardId(false);
                break;
            case R.id.layout_start_time:
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Each picker allows one year back up to today and starts on today; the two
                // pickers are independent, so nothing here checks that the start comes before the
                // end.
                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.layout_end_time:
                Calendar startDate2 = Calendar.getInstance();
                Calendar endDate2 = Calendar.getInstance();
                startDate2.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate2, endDate2, endDate2, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.tv_select_block:
                showBlockListPop();
                break;
        }
    }

    private void initRecycleView() {
        // Vertical list; the adapter starts with the empty mDataList and gets real rows from
        // updateRecycle.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//使用 线性布局管理器
        mRecyclerAdapter = new WaterFertolizerRecordAdapter(mDataList);
        //加载更多
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                // true makes the request use the next page and the filters saved by the last fresh
                // search.
                getYardRecordByVineyardId(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }


    private void initTabLayout() {
        mTabList.clear();
        // With no yard list, no tabs are added.
        if (MyApplication.sWineryYardList != null) {
            for (CommonWineryYardListResult.DataBean yard : MyApplication.sWineryYardList) {
                mTabList.add(yard.getName());
            }
        }
        for (int i = 0; i < mTabList.size(); i++) {
            mTablayout.addTab(mTabList.get(i));
        }
        // Both select and reselect reset the filters and reload, so tapping the current tab
        // refreshes it.
        mTablayout.addOnCommonTabSelectedListener(new CommonTabLayout.OnCommonTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                MLog.d("---onTabSelected---position=" + position);
                // 恢复原始选择视图
                recoverView();
                requestFarmBase(position);
            }

            @Override
            public void onTabUnselected(int position) {
                MLog.d("---onTabUnselected---position=" + position);
            }

            @Override
            public void onTabReselected(int position) {
                MLog.d("---onTabReselected---position=" + position);
                // 恢复原始选择视图
                recoverView();
                requestFarmBase(position);
            }
        });
    }

    /**
     * 恢复原始选择视图
     */
    private void recoverView() {
        // Closing the keyboard here matters because etSearch is cleared below.
        closeSoftKeyboard();
        //恢复原始选择的分区视图
        mBlockPosition = 0;
        tvSelectBlock.setText(getString(R.string.choose_by_block));
        //恢复原始视图
        recoverConditionView();
    }

    private void recoverConditionView() {
        // Clearing the dates and text means the next search sends no leftover filter values.
        mConditionPosition = 0;
        tvSelectCondition.setText(getString(R.string.search_choose_please));
        layoutSelectTime.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        tvStartTime.setText("");
        tvEndTime.setText("");
        etSearch.setText("");
    }

    //请求园区、分区、列表
    private void requestFarmBase(int position) {
        //请求园区分区
        getYardBlocks(position);
        //根据园区请求水肥记录列表
        mVineyardId = MyApplication.sWineryYardList.get(position).getId();
        // Runs alongside the blocks request without waiting for it; recoverView has already set
        // mBlockPosition to 0, so this request needs no block list.
        getYardRecordByVineyardId(false);
    }

    private void getYardBlocks(int position) {
        // On status 0 the block list and popup labels are replaced; on any other status, the
        // status and message go to startLoginActivity.
        ApiFactory.getInstance().getCommonApi().getCommonMassifList(MyApplication.sWineryYardList.get(position).getId(),
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonMassifListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonMassifListResult> response) throws Exception {
                        if (response.getStatus() == 0) {
                            CommonMassifListResult responseBean = response.getResponseBean(CommonMassifListResult.class);
                            if (responseBean != null) {
                                mYardBlocksList = responseBean.getData();
                                initSelectBlocks();
                            }
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error only a toast is shown; the previous block list and
                        // labels stay as they were.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void initSelectBlocks() {
        if (mYardBlocksList != null && mYardBlocksList.size() > 0) {
            // One slot more than the block count for the prompt; with 3 blocks the array is
            // [prompt, b1, b2, b3], and picking position 2 later maps to mYardBlocksList.get(1).
            mBlocksArray = new String[mYardBlocksList.size() + 1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
            for (int i = 0; i < mYardBlocksList.size(); i++) {
                mBlocksArray[i + 1] = mYardBlocksList.get(i).getMassifName();
            }
        } else {
            // With no blocks only the prompt remains, so the block filter can only be position 0.
            mBlocksArray = new String[]{getString(R.string.choose_by_block)};
        }
    }

    private void showBlockListPop() {
        // mBlocksArray stays null until the first blocks response, so before that the popup does
        // not open.
        if (mBlocksArray != null && mBlocksArray.length > 0) {
            new PopListViewMatch(this, tvSelectBlock, mBlocksArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Choosing a block only records it; nothing is fetched until the search button
                    // is pressed.
                    if (mBlockPosition != position) {
                        mBlockPosition = position;
                        tvSelectBlock.setText(mBlocksArray[position]);
                    }
                }
            });
        }
    }

    private void showSelectConditionPop() {
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mConditionPosition != position) {
                        mConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                    // Runs even when the same entry is picked again; only position 1 shows the
                    // date row and its mask.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }


    private void getYardRecordByVineyardId(final boolean isMore) {
        if (TextUtils.isEmpty(mVineyardId)) {
            showBaseContent();
            //设置空视图
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
        } else {
            String massifId = "";
            String startDate = "";
            String endDate = "";
            String type = "";
            // Removes the prompt offset: block position 1 is mYardBlocksList index 0.
            if (mBlockPosition > 0) {
                massifId = mYardBlocksList.get(mBlockPosition - 1).getId();
            }
            switch (mConditionPosition) {
                case 1:
                    startDate = tvStartTime.getText().toString().trim();
                    endDate = tvEndTime.getText().toString().trim();
                    // The range check only runs on a fresh search; when isMoreThen3Month is true,
                    // a toast is shown and the method returns before pageNum or the saved filters
                    // change.
                    if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                        showToast(getString(R.string.time_range));
                        return;
                    }
                    break;
                case 2:
                    type = etSearch.getText().toString().trim();
                    break;
            }
            // Load-more ignores the widgets and reuses the saved filters. If block 2 was searched
            // and the user then picks block 3 without searching, page 2 is still fetched for block
            // 2.
            if (!isMore) {
                pageNum = 1;
                mQueryMassifId = massifId;
                mQueryStartDate = startDate;
                mQueryEndDate = endDate;
                mQueryType = type;
            } else {
                pageNum++;
                massifId = mQueryMassifId;
                startDate = mQueryStartDate;
                endDate = mQueryEndDate;
                type = mQueryType;
            }
            // Page size is fixed at 10 rows.
            ApiFactory.getInstance().getPlantApi().getWaterRecordList(
                    pageNum,
                    10,
                    mVineyardId,
                    massifId,
                    startDate,
                    endDate,
                    type
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<WaterRecordListResult>>() {
                        @Override
                        public void accept(BaseResponse<WaterRecordListResult> resultBaseResponse) throws Exception {
                            // Only a fresh request swaps the base view to content; load-more
                            // leaves the visible list alone.
                            if (!isMore) {
                                showBaseContent();
                            }
                            if (resultBaseResponse.getStatus() == 0) {
                                WaterRecordListResult responseBean = resultBaseResponse.getResponseBean(WaterRecordListResult.class);
                                if (responseBean != null && responseBean.getData() != null) {
                                    // Keeps only this page's list, which updateRecycle either sets
                                    // as new data or appends.
                                    mDataList = responseBean.getData().getList();
                                    MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                    // Marks the last page when pageNum reaches pageTotal; with
                                    // pageTotal 3, page 3 ends loading, and a pageTotal of 0 also
                                    // ends at page 1.
                                    updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                                }
                            } else {
                                if (isMore) {
                                    // The page did not load, so the number is lowered and the
                                    // adapter's retry asks for the same page.
                                    pageNum--;
                                    mRecyclerAdapter.loadMoreFail();
                                }
                                startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            } else {
                                // A failed fresh request shows the base error view instead of the
                                // list.
                                showBaseError();
                            }
                            showToast(mStrNetRequestError);
                        }
                    });
        }
    }

    /**
     * 刷新列表
     *
     * @param isAll
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Appends on load-more; a fresh load replaces everything and opens the first record's
        // details.
        if (isMore) {
            //加载更多
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // Setting the flag before setNewData makes the adapter draw the first row
                // expanded.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {//0数据
                // Clears the old rows so an empty result shows the empty view instead of the
                // previous yard's records.
                mRecyclerAdapter.setNewData(null);
                //设置空视图
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        //完成加载更多或者完成所有加载
        if (isAll) {
            // With BaseQuickAdapter, loadMoreEnd(true) hides the footer. A fresh load that fits on
            // one page shows no footer, while reaching the end through load-more shows the
            // end-of-data footer.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // Lets the next scroll to the bottom trigger another load-more.
            mRecyclerAdapter.loadMoreComplete();
        }
    }


}
