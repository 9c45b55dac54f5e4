/*
 * Shows a paged list of maintenance records that can be filtered by a date range or by search
 * text, with the filter condition picked from a popup. initData and the search button start a
 * fresh query through getMaintainRecordList, which saves the current filters and resets the page
 * to 1. The adapter's load-more callback calls the same method with isMore true, which reuses the
 * saved filters and moves to the next page. Responses are handled on the main thread and passed to
 * updateRecycle, which either replaces or appends the adapter data and tells the adapter whether
 * more pages remain. A failed load-more rolls pageNum back, so a retry asks for the same page
 * again.
 */
package com.belnevo.winerystar.modules.business.maintain.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainRecordListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.maintain.adapter.MaintainRecordAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 维护记录
 */

public class MaintainRecordActivity extends BaseActivity {

    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Loaded in initView from a string array resource. A popup position indexes into it: position
     * 1 sends the two dates, position 2 sends the trimmed search text, and any other position
     * sends all three filters empty.
     */
    String[] mSelectConditionArray;

    /**
     * Passed to the adapter at creation, then reassigned to the list from each response. It
     * therefore holds only the latest page, not everything the adapter shows.
     */
    List<MaintainRecordListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    private MaintainRecordAdapter mRecyclerAdapter;
    int mConditionPosition = 0;//默认0 全部查询
    /**
     * One-based page of the most recent request. It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryWorkspace = "";
    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.business_module_9_3);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_maintain_record;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.maintain_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        getMaintainRecordList(false);
    }

    @Override
    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time})
    public void onClick(View view) {
        super.onClick(view);
        //防止快速点击
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_select_condition:
                showSelectConditionPop();
                break;
            case R.id.btn_search:
                // With the date condition, a search needs both dates filled in. Other conditions
                // search right away.
                if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0
                        || tvEndTime.getText().toString().length() == 0)) {
                    //未选择时间
                    showToast(getString(R.string.please_choose_time));
                    return;
                }
                getMaintainRecordList(false);
                break;
            case R.id.layout_start_time: {
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();

                // startDate is moved back one year, so the picker gets a span from a year ago to
                // now, and the same now value is passed twice. The picked text lands in
                // tvStartTime as yyyy-MM-dd.
                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            }
            case R.id.layout_end_time: {
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();

                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            }
        }
    }

    /**
     * 维护记录列表
     */
    private void getMaintainRecordList(final boolean isMore) {
        String startTime = "";
        String endTime = "";
        String workspace = "";
        if (mConditionPosition == 1) {
            startTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();
            // The range check runs only for fresh searches, because load-more uses the saved
            // filters that already passed it. Returning here happens before pageNum and the saved
            // filters are reset, so the shown list and later load-more calls are left unchanged.
            if(!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()),DateUtils.yMd2long(tvEndTime.getText().toString()))){
                showToast(getString(R.string.time_range));
                return;
            }
        } else if (mConditionPosition == 2) {
            workspace = etSearch.getText().toString().trim();
        }
        // For example, a fresh search stores its filters with pageNum 1. Scrolling then requests
        // page 2 with those same stored filters, even if the user has since edited the date fields
        // or the search box.
        if (!isMore) {
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryWorkspace = workspace;
        } else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            workspace = mQueryWorkspace;
            pageNum++;
        }
        ApiFactory.getInstance().getMaintainApi().getMaintainRecordList(pageNum, 10, startTime, endTime, workspace)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaintainRecordListResult>>() {
                    @Override
                    public void accept(BaseResponse<MaintainRecordListResult> resultBaseResponse) throws Exception {
                        // Only a fresh load switches the base view to content. A load-more leaves
                        // the page as it is and reports through the adapter instead.
                        if (!isMore) {
                            //非加载更多
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            MaintainRecordListResult responseBean = resultBaseResponse.getResponseBean(MaintainRecordListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // Paging ends when the current page reaches the server's total.
                                // For example, pageNum 3 with pageTotal 3 stops load-more, and a
                                // pageTotal of 0 stops it on the first page.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            // Any non-zero status, whether from a fresh load or a load-more, is
                            // passed with its message to startLoginActivity.
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more rolls pageNum back; a fresh load shows the base error view.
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

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new MaintainRecordAdapter(mDataList);
        // The adapter calls this listener when the end of mRecyclerView is reached, and the
        // listener always requests the next page.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getMaintainRecordList(true);//加载更多
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }


    private void showSelectConditionPop() {
        if (mSelectConditionArray == null || mSelectConditionArray.length <= 0) {
            return;
        }
        new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                MLog.d("onItemClick---position=" + position);
                // The label changes only when a different position is picked. The date layout and
                // the mask are updated on every pick and are visible only for position 1.
                if (mConditionPosition != position) {
                    mConditionPosition = position;
                    tvSelectCondition.setText(mSelectConditionArray[position]);
                }
                layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 更新刷新列表
     */
    private void updateRecycle(boolean isPageOver, boolean isMore) {
        // A load-more appends the new page, and an empty page adds nothing. A fresh load replaces
        // the data and expands the first record, or clears the data and shows the empty layout
        // inside the RecyclerView's parent.
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isPageOver) {
            // The gone flag is true for a fresh load that already fits in one page, which hides
            // the end-of-list footer. When the last page is reached by scrolling, the flag is
            // false, so the footer stays visible.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // Marking this load as complete lets the adapter fire onLoadMoreRequested again for
            // the next page.
            mRecyclerAdapter.loadMoreComplete();
        }

    }
}
