/*
 * Shows pest and disease records for one winery yard at a time, with one tab per yard in
 * MyApplication.sWineryYardList. Selecting or reselecting a tab resets the filters, fetches that
 * yard's blocks for the block picker and requests page 1 of its records. The search button starts
 * a fresh page-1 search from the current filters. The adapter's load-more listener asks for the
 * next page and reuses the filters saved in the mLast* fields by the last fresh search. Both
 * requests run on the IO scheduler and deliver results on the main thread, where updateRecycle
 * either replaces the list or appends to it and sets the load-more state.
 */
package com.belnevo.winerystar.modules.business.plantrecord.pestrecord;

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
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PestRecordListResult;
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
 * Describe: 病虫害记录
 */
public class PestRecordActivity extends BaseActivity {

    @BindView(R.id.common_tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.maskView)
    FrameLayout maskView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    private ArrayList<String> mTabList = new ArrayList<>();

    /**
     * Index 0 is the default with no condition, 1 filters by a start and end date, 2 uses the
     * search text as aim name and 3 uses it as pesticide name, matching the switch in
     * getYardRecordByVineyardId.
     */
    String[] mSelectConditionArray;// 搜索条件
    /**
     * Index 0 is always the "choose by block" placeholder; index i maps to mYardBlocksList.get(i -
     * 1).
     */
    String[] mBlocksArray;// 地块
    /**
     * 0 means the placeholder is chosen, so no block filter is sent.
     */
    int mBlockPosition = 0;
    int mConditionPosition = 0;

    private PestRecordAdapter mRecyclerAdapter;
    /**
     * After the first response this holds only the rows of the latest page, not everything the
     * adapter shows.
     */
    List<PestRecordListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Yard of the current tab, set in requestFarmBase; while it is empty, record requests only
     * show the empty view.
     */
    private String mVineyardId;// 酒庄ID
    private List<CommonMassifListResult.DataBean> mYardBlocksList;
    /**
     * 1-based page of the last record request; it is raised before a load-more and lowered again
     * if that load-more fails.
     */
    int pageNum = 1;

    // 上次新搜索所用的筛选条件，加载更多时沿用
    private String mLastMassifId = "";
    private String mLastStartTime = "";
    private String mLastEndTime = "";
    private String mLastPesticedeName = "";
    private String mLastAimName = "";

    /**
     * Yard id passed in the launching intent; it is used only to choose the tab shown first.
     */
    private String vineyardId;//酒庄ID

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.pest_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_farming_record;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.pest_record_select_condition);

        // Without an intent or extras, vineyardId stays null and initData falls back to the first
        // tab.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                vineyardId = bundle.getString("vineyardId");
            }
        }
        // Tabs must exist before initData selects one by index.
        initTabLayout();
        initRecycleView();
    }

    @Override
    public void initData() {
        // Finds the tab for the yard passed in the intent. With yards [A, B, C] and vineyardId
        // equal to C's id, tab 2 is selected; with no match, tab 0 is kept.
        int tabIndex = 0;// 默认显示第一个酒庄
        if (!TextUtils.isEmpty(vineyardId) && MyApplication.sWineryYardList != null) {
            for (int i = 0; i < MyApplication.sWineryYardList.size(); i++) {
                if (TextUtils.equals(vineyardId, MyApplication.sWineryYardList.get(i).getId())) {
                    tabIndex = i;
                    break;
                }
            }
        }
        mTablayout.selectTabAt(tabIndex);
    }

    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_block})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that ClickUtil reports as a double click are ignored entirely.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.btn_search:

                    // The date-range condition needs both dates; if either is missing, a toast is
                    // shown and no request is made.
                    if (mConditionPosition == 1) {
                        if (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0) {
                            showToast(getString(R.string.please_choose_time));
                            return;
                        }
                    }

                    // false makes this a fresh search: page 1 with filters read from the current
                    // views.
                    getYardRecordByVineyardId(false);
                    break;
                case R.id.layout_start_time:
                    // Both pickers allow dates from one year ago up to now, start on today and
                    // write the date into the text view as yyyy-MM-dd.
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.layout_end_time:
                    Calendar EndStartDate = Calendar.getInstance();
                    Calendar EndEndDate = Calendar.getInstance();
                    EndStartDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(EndStartDate, EndEndDate, EndEndDate, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.tv_select_block:
                    showBlockListPop();
                    break;
            }
        }
    }

    /**
     * Tabs are added in list order, so a tab position equals the yard's index in sWineryYardList,
     * which requestFarmBase relies on.
     */
    private void initTabLayout() {
        mTabList.clear();
        if (null != MyApplication.sWineryYardList) {
            for (CommonWineryYardListResult.DataBean bean : MyApplication.sWineryYardList) {
                mTabList.add(bean.getName());
            }
        }
        for (int i = 0; i < mTabList.size(); i++) {
            mTablayout.addTab(mTabList.get(i));
        }
        mTablayout.addOnCommonTabSelectedListener(new CommonTabLayout.OnCommonTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                MLog.d("---onTabSelected---position=" + position);
                recoverView();
                requestFarmBase(position);
            }

            @Override
            public void onTabUnselected(int position) {
                MLog.d("---onTabUnselected---position=" + position);
            }

            @Override
            public void onTabReselected(int position) {
                // Tapping the current tab again also clears the filters and reloads it, so it
                // works as a refresh.
                MLog.d("---onTabReselected---position=" + position);
                recoverView();
                requestFarmBase(position);
            }
        });
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new PestRecordAdapter(mDataList);
        // Scrolling to the end of the list asks for the next page with the saved filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "load---onLoadMoreRequested");
                getYardRecordByVineyardId(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }


    /**
     * 初始化选择地块的数据
     */
    private void initSelectBlocks() {
        // Builds one more entry than there are blocks. Three blocks give an array of four, and
        // picking position 2 later selects mYardBlocksList.get(1).
        if (mYardBlocksList != null && mYardBlocksList.size() > 0) {
            mBlocksArray = new String[mYardBlocksList.size() + 1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
            for (int i = 0; i < mYardBlocksList.size(); i++) {
                mBlocksArray[i + 1] = mYardBlocksList.get(i).getMassifName();
            }
        } else {
            // A null or empty block list leaves only the placeholder.
            mBlocksArray = new String[1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
        }
    }

    private void showBlockListPop() {
        // Picking an item only changes the selection; no request is made until the search button
        // is pressed.
        if (mBlocksArray != null && mBlocksArray.length > 0) {
            PopListViewMatch pop = new PopListViewMatch(this, tvSelectBlock, mBlocksArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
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
            PopListViewMatch pop = new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mConditionPosition != position) {
                        mConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                    // The date fields and the mask are shown only for condition 1, and this runs
                    // even when the same item is picked again.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }


    /**
     * 记录列表恢复默认选项
     */
    private void recoverView() {
        // Resets the block and condition selections. mBlocksArray is not touched here and is
        // rebuilt when getYardBlocks gets its response.
        closeSoftKeyboard();
        mBlockPosition = 0;
        tvSelectBlock.setText(getString(R.string.choose_by_block));
        recoverConditionView();
    }

    /**
     * 搜索选框恢复默认值
     */
    private void recoverConditionView() {
        mConditionPosition = 0;
        tvSelectCondition.setText(getString(R.string.search_choose_please));
        layoutSelectTime.setVisibility(View.GONE);
        tvStartTime.setText("");
        tvEndTime.setText("");
        etSearch.setText("");
    }

    /**
     * The block request and the record request run at the same time. Page 1 is requested without a
     * block filter because recoverView has just set mBlockPosition to 0.
     */
    private void requestFarmBase(int position) {
        getYardBlocks(position);
        mVineyardId = MyApplication.sWineryYardList.get(position).getId();
        getYardRecordByVineyardId(false);
    }

    /**
     * 根据酒庄ID获取地块信息
     */
    private void getYardBlocks(int position) {
        ApiFactory.getInstance().getCommonApi().getCommonMassifList(MyApplication.sWineryYardList.get(position).getId(), 1)
                .subscribeOn(Schedulers.io())              //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Consumer<BaseResponse<CommonMassifListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonMassifListResult> response) throws Exception {
                        // Status 0 is handled as success; any other status is passed with its
                        // message to startLoginActivity.
                        if (response.getStatus() == 0) {
                            CommonMassifListResult responseBean = response.getResponseBean(CommonMassifListResult.class);
                            if (responseBean != null) {
                                // A null data list still works, because initSelectBlocks then
                                // builds only the placeholder.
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
                        // On a network error only a toast is shown, and the previous block array
                        // stays in place.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 根据酒庄ID获取病虫害列表数据
     */
    private void getYardRecordByVineyardId(boolean isLoadMore) {

        // Without a yard id, the content area is shown with the empty view and nothing is
        // requested.
        if (TextUtils.isEmpty(mVineyardId)) {
            showBaseContent();
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            return;
        }

        String massifId = ""; // 地块ID
        // Subtracts 1 for the placeholder at index 0. Block position 2 sends
        // mYardBlocksList.get(1).getId(). A load-more skips this and uses mLastMassifId instead.
        if (!isLoadMore && mBlockPosition > 0) {
            massifId = mYardBlocksList.get(mBlockPosition - 1).getId();
        }
        String startTime = "";
        String endTime = "";
        String pesticedeName = "";
        String aimName = "";
        // A load-more goes to the default case so the views are ignored, and the saved filters are
        // restored below.
        switch (isLoadMore ? 0 : mConditionPosition) {
            case 1:
                // 若选择的时长超过3个月，提示不允许查询
                startTime = tvStartTime.getText().toString().trim();
                endTime = tvEndTime.getText().toString().trim();
                boolean moreThen3Month = DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()));
                if (moreThen3Month) {
                    showToast(getString(R.string.time_range));
                    return;
                }
                break;
            case 2:
                aimName = etSearch.getText().toString().trim();
                break;
            case 3:
                pesticedeName = etSearch.getText().toString().trim();
                break;
        }

        // A fresh search resets to page 1 and saves its filters; a load-more raises the page and
        // restores them. After one search, two load-mores ask for pages 2 and 3 with the same
        // filters, even if the views have been edited since.
        if (!isLoadMore) {
            pageNum = 1;
            mLastMassifId = massifId;
            mLastStartTime = startTime;
            mLastEndTime = endTime;
            mLastPesticedeName = pesticedeName;
            mLastAimName = aimName;
        } else {
            pageNum++;
            massifId = mLastMassifId;
            startTime = mLastStartTime;
            endTime = mLastEndTime;
            pesticedeName = mLastPesticedeName;
            aimName = mLastAimName;
        }
        int pageSize = 10;
        ApiFactory.getInstance().getPlantApi().getPestRecordList(pageNum, pageSize, mVineyardId, massifId, startTime, endTime, pesticedeName, aimName)
                .subscribeOn(Schedulers.io())              //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Consumer<BaseResponse<PestRecordListResult>>() {
                    @Override
                    public void accept(BaseResponse<PestRecordListResult> response) throws Exception {
                        // Only a fresh load switches the base view to the content.
                        if (!isLoadMore) {
                            showBaseContent();
                        }
                        if (response.getStatus() == 0) {
                            PestRecordListResult responseBean = response.getResponseBean(PestRecordListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                // The list of this page may be null, which updateRecycle treats as
                                // an empty page.
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The end is reached once the requested page is at least
                                // pageTotal. With pageTotal 3, page 3 ends loading and page 2 does
                                // not.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isLoadMore);
                            }
                        } else {
                            // A failed load-more lowers pageNum again, so the next try asks for
                            // the same page.
                            if (isLoadMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more keeps the shown rows; a fresh load shows the error view.
                        if (isLoadMore) {
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * A load-more appends only a non-empty page. A fresh load replaces the list and expands its
     * first row, or clears the list and shows the empty view. Then it marks the load-more footer
     * as ended or complete; loadMoreEnd gets true after a fresh load and false after a load-more.
     */
    private void updateRecycle(boolean isAll, boolean isLoadMore) {
        if (isLoadMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // 默认一开始展示第一条详细信息
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isAll) {
            mRecyclerAdapter.loadMoreEnd(!isLoadMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }

}
