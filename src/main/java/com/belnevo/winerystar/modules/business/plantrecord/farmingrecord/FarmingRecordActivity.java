/*
 * Shows a paged list of farming records for one vineyard at a time, with one tab for each entry of
 * MyApplication.sWineryYardList. Choosing a tab resets the block and condition filters, fetches
 * that vineyard's block list in the background and loads page one of its records. The search
 * button reloads page one with the current filters, and scrolling to the end asks for the next
 * page through the adapter's load-more listener. A fresh load stores its filters in the mQuery
 * fields and resets pageNum, and each load-more reuses those stored values, so editing the filters
 * between pages does not change the rows appended. Block and condition choices are made in
 * PopListViewMatch popups and kept as indexes into mBlocksArray and mSelectConditionArray.
 */
package com.belnevo.winerystar.modules.business.plantrecord.farmingrecord;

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
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.FarmRecordListResult;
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

public class FarmingRecordActivity extends BaseActivity {
    @BindView(R.id.common_tablayout)
    CommonTabLayout mTablayout;
    /**
     * Tab titles are added in the order of sWineryYardList, so a tab position is also an index
     * into that list.
     */
    private ArrayList<String> mTabList = new ArrayList<>();
    @BindView(R.id.maskView)
    FrameLayout maskView;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Condition indexes used by getYardRecordByVineyardId: 1 filters by date range, 2 sends the
     * search text as data, 3 sends it as stage, and any other index sends no condition.
     */
    String[] mSelectConditionArray;
    /**
     * Index 0 is the "choose by block" placeholder and index i is block i-1 of mYardBlocksList; it
     * stays null until the block request for the current tab succeeds.
     */
    String[] mBlocksArray;
    int mBlockPosition = 0;
    int mConditionPosition = 0;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Vineyard id passed in the intent; it only picks the initially selected tab, while
     * mVineyardId holds the id of the tab being shown.
     */
    private String vineyardId;
    private FarmingRecordAdapter mRecyclerAdapter;
    List<FarmRecordListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Page last requested; it is reset to 1 on a fresh load, raised before a load-more and lowered
     * again when that load-more fails, so a retry asks for the same page.
     */
    int pageNum = 1;
    private List<CommonMassifListResult.DataBean> mYardBlocksList;
    private String mVineyardId;
    /**
     * These five fields keep the filters of the last fresh load so that later pages are fetched
     * with the same query.
     */
    private String mQueryMassifId = "";
    private String mQueryStartDate = "";
    private String mQueryEndDate = "";
    private String mQueryData = "";
    private String mQueryStage = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.farming_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_farming_record;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.farming_record_select_condition);

        //获取传递过来的参数
        Intent intent = getIntent();
        // The intent or its extras may be absent; vineyardId then stays null and initData falls
        // back to the first tab.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                vineyardId = bundle.getString("vineyardId");
            }
        }

        initTabLayout();
        initRecycleView();
    }

    @Override
    public void initData() {
        // Finds the tab whose vineyard id matches the passed id; with no match, no id or no
        // vineyard list, tab 0 is used.
        int defaultTabIndex = 0;
        if (!TextUtils.isEmpty(vineyardId) && MyApplication.sWineryYardList != null) {
            for (int i = 0; i < MyApplication.sWineryYardList.size(); i++) {
                if (TextUtils.equals(vineyardId, MyApplication.sWineryYardList.get(i).getId())) {
                    defaultTabIndex = i;
                    break;
                }
            }
        }
        // initView has already registered the tab listener, whose handlers reset the filters and
        // load the chosen vineyard; no other call in this class starts the first load.
        mTablayout.selectTabAt(defaultTabIndex);
    }

    @Override
    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_block})
    public void onClick(View view) {
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {     //忽略快速重复点击
            // The keyboard is closed before each handled click, so a popup or picker is not
            // covered by it.
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.tv_select_block:
                    showBlockListPop();
                    break;
                case R.id.btn_search:
                    // In date-range mode both dates must be filled before searching; the
                    // range-length check happens later, in getYardRecordByVineyardId.
                    if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0)) {
                        showToast(getString(R.string.please_choose_time));
                    } else {
                        getYardRecordByVineyardId(false);
                    }
                    break;
                case R.id.layout_start_time:
                    // The picker allows dates from one year ago up to today and starts on today;
                    // the chosen date is written into tvStartTime as yyyy-MM-dd.
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate, endDate, endDate, tvStartTime,
                            "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.layout_end_time:
                    // Same range and format as the start picker, written into tvEndTime instead.
                    Calendar startDate2 = Calendar.getInstance();
                    Calendar endDate2 = Calendar.getInstance();
                    startDate2.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate2, endDate2, endDate2, tvEndTime,
                            "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
            }
        }
    }

    private void initTabLayout() {
        mTabList.clear();

        if (MyApplication.sWineryYardList != null) {
            for (CommonWineryYardListResult.DataBean yard : MyApplication.sWineryYardList) {
                mTabList.add(yard.getName());
            }
        }

        for (int i = 0; i < mTabList.size(); i++) {
            mTablayout.addTab(mTabList.get(i));
        }
        // Selecting and reselecting a tab both reset the filters and reload, so tapping the
        // current tab again acts as a refresh.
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
                MLog.d("---onTabReselected---position=" + position);
                recoverView();
                requestFarmBase(position);
            }
        });
    }

    private void initRecycleView() {
        //农事记录列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty mDataList; each fresh load replaces its data with
        // setNewData.
        mRecyclerAdapter = new FarmingRecordAdapter(mDataList);
        //上拉加载更多
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getYardRecordByVineyardId(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void showBlockListPop() {
        // Until the block request for the current tab succeeds, mBlocksArray is null and tapping
        // the block selector does nothing.
        if (mBlocksArray != null && mBlocksArray.length > 0) {
            new PopListViewMatch(FarmingRecordActivity.this, tvSelectBlock, mBlocksArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the already chosen entry changes nothing; a new block only takes
                    // effect on the next search.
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
            new PopListViewMatch(FarmingRecordActivity.this, tvSelectCondition, mSelectConditionArray,
                    new PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            MLog.d("onItemClick---position=" + position);
                            if (mConditionPosition != position) {
                                mConditionPosition = position;
                                tvSelectCondition.setText(mSelectConditionArray[position]);
                            }
                            // The time layout and mask are shown only for condition 1 and are
                            // updated on every pick, even when the position is unchanged.
                            layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                            maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }

    /**
     * Must run before requestFarmBase: resetting mBlockPosition to 0 keeps the record load from
     * indexing the block list that requestFarmBase clears.
     */
    private void recoverView() {
        closeSoftKeyboard();

        //重置Block
        mBlockPosition = 0;
        tvSelectBlock.setText(getString(R.string.choose_by_block));
        //重置搜索条件
        recoverConditionView();
    }

    private void recoverConditionView() {
        //重置搜索条件
        mConditionPosition = 0;
        tvSelectCondition.setText(getString(R.string.search_choose_please));
        layoutSelectTime.setVisibility(View.GONE);
        tvStartTime.setText("");
        tvEndTime.setText("");
        etSearch.setText("");
    }

    /**
     * The block list is cleared first so the block popup cannot offer the previous vineyard's
     * blocks while the new list is loading. The record load does not wait for the block request,
     * which works because the block position has been reset to 0.
     */
    private void requestFarmBase(int position) {
        mYardBlocksList = null;
        mBlocksArray = null;
        getYardBlocks(position);
        mVineyardId = MyApplication.sWineryYardList.get(position).getId();
        getYardRecordByVineyardId(false);
    }

    //获取葡萄园地块列表
    private void getYardBlocks(final int position) {
        // On a non-zero status the status and message go to startLoginActivity; on a network error
        // only a toast is shown and mBlocksArray stays null.
        ApiFactory.getInstance().getCommonApi().getCommonMassifList(MyApplication.sWineryYardList.get(position).getId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonMassifListResult>>() {
            @Override
            public void accept(BaseResponse<CommonMassifListResult> resultBaseResponse) throws Exception {
                if (resultBaseResponse.getStatus() == 0) {
                    CommonMassifListResult responseBean = resultBaseResponse.getResponseBean(CommonMassifListResult.class);
                    if (responseBean != null) {
                        mYardBlocksList = responseBean.getData();
                        initSelectBlocks();
                    }
                } else {
                    startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast(mStrNetRequestError);
            }
        });


    }

    //生成popup地块数据
    private void initSelectBlocks() {
        // The array has one more slot than there are blocks for the placeholder; e.g. 3 blocks
        // give 4 entries, and an empty or null list gives only the placeholder.
        if (mYardBlocksList != null && mYardBlocksList.size() > 0) {
            mBlocksArray = new String[mYardBlocksList.size() + 1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
            for (int i = 0; i < mYardBlocksList.size(); i++) {
                mBlocksArray[i + 1] = mYardBlocksList.get(i).getMassifName();
            }
        } else {
            mBlocksArray = new String[]{getString(R.string.choose_by_block)};
        }

    }

    /**
     * isMore false starts a new query at page 1 from the current UI filters; isMore true asks for
     * the next page of the stored query.
     */
    private void getYardRecordByVineyardId(final boolean isMore) {
        // A vineyard with no id shows an empty list without any request.
        if (TextUtils.isEmpty(mVineyardId)) {
            showBaseContent();
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
        } else {
            // The selector's index is one ahead of mYardBlocksList because of the placeholder;
            // e.g. position 2 sends the id of mYardBlocksList.get(1), and 0 sends an empty id
            // meaning all blocks.
            String massifId = mBlockPosition > 0 ? mYardBlocksList.get(mBlockPosition - 1).getId() : "";
            String startDate = "";
            String endDate = "";
            String data = "";
            String stage = "";
            switch (mConditionPosition) {
                case 1:
                    startDate = tvStartTime.getText().toString().trim();
                    endDate = tvEndTime.getText().toString().trim();
                    // The range-length check runs only for a fresh search; when it fails a toast
                    // is shown and nothing changes, since it returns before pageNum or the stored
                    // query are touched.
                    if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                        showToast(getString(R.string.time_range));
                        return;
                    }
                    break;
                case 2:
                    data = etSearch.getText().toString().trim();
                    break;
                case 3:
                    stage = etSearch.getText().toString().trim();
                    break;
            }
            // A fresh load stores the filters it sends; a load-more overwrites the locals with the
            // stored filters, ignoring anything the user changed since.
            if (!isMore) {
                pageNum = 1;
                mQueryMassifId = massifId;
                mQueryStartDate = startDate;
                mQueryEndDate = endDate;
                mQueryData = data;
                mQueryStage = stage;
            } else {
                pageNum++;
                massifId = mQueryMassifId;
                startDate = mQueryStartDate;
                endDate = mQueryEndDate;
                data = mQueryData;
                stage = mQueryStage;
            }
            // Pages hold 10 records.
            ApiFactory.getInstance().getPlantApi().getFarmRecordList(pageNum, 10, mVineyardId, massifId,
                    startDate, endDate, data, stage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<FarmRecordListResult>>() {
                @Override
                public void accept(BaseResponse<FarmRecordListResult> resultBaseResponse) throws Exception {
                    // Only a fresh load switches the screen back to content; a load-more leaves
                    // the existing list in place.
                    if (!isMore) {
                        showBaseContent();
                    }
                    if (resultBaseResponse.getStatus() == 0) {
                        FarmRecordListResult responseBean = resultBaseResponse.getResponseBean(FarmRecordListResult.class);
                        if (responseBean != null && responseBean.getData() != null) {
                            // mDataList is replaced with the rows of this page alone, which
                            // updateRecycle then sets or appends.
                            mDataList = responseBean.getData().getList();
                            MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                            // The last page is reached when pageNum reaches the total; e.g. with
                            // pageTotal 3, pages 1 and 2 complete normally and page 3 ends
                            // loading, while an empty result with pageTotal 0 ends it on page 1.
                            updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                        }
                    } else {
                        if (isMore) {
                            // The page counter is rolled back so the next load-more asks for the
                            // same page again.
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        }
                        startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed load-more keeps the shown rows; a fresh load shows the error state.
                    if (isMore) {
                        pageNum--;
                        mRecyclerAdapter.loadMoreFail();
                    } else {
                        showBaseError();
                    }
                    showToast(mStrNetRequestError);
                }
            });


        }
    }

    /**
     * isAll says no further page exists; isMore says whether rows are appended or replace the
     * list.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // On a fresh non-empty load the first record starts expanded; the adapter reads
                // this flag when binding.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty fresh load clears the list and shows the shared empty layout.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isAll) {
            // The argument is true only on a fresh load, so a result that fits on one page ends
            // loading differently from a final appended page.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
