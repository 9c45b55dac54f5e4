/*
 * Shows the user's work records between two picked dates in a paged, expandable list, 10 per page.
 * initData loads the first page. The search button needs both date texts to be filled, and the
 * range is checked only on a fresh load. A fresh load stores its dates in mQueryStartTime and
 * mQueryEndTime, and load-more reuses those stored dates rather than the fields on screen. After
 * each response, updateRecycle either replaces the list, expanding the first record, or appends
 * the new page.
 */
package com.belnevo.winerystar.modules.mine.activity;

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
import com.belnevo.winerystar.api.bean.response.user.UserWorkListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.mine.adapter.MyWorkAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *
 * 我的工作
 */

public class MyWorkActivity extends BaseActivity {
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    private MyWorkAdapter mRecyclerAdapter;
    /**
     * Holds only the latest page. Each successful response replaces it before updateRecycle runs.
     */
    List<UserWorkListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * This is the 1-based page last requested.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText("我的工作");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_my_work;
    }

    @Override
    public void initView() {
        initRecycleView();
    }

    @Override
    public void initData() {
        // The first load runs with whatever the date fields hold at start-up.
        getUserWorkList(false);
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new MyWorkAdapter(mDataList);

        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "load---onLoadMoreRequested");
                getUserWorkList(true);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    @OnClick({R.id.layout_start_time, R.id.layout_end_time, R.id.tv_search})
    public void onClick(View v) {
        // The base class handles the click first. The double-click guard then applies only to the
        // three views bound here.
        super.onClick(v);
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_start_time:
                // Both date fields offer the same range, from one year ago to now, starting on
                // today. The base picker gets the target TextView and the yyyy-MM-dd pattern, with
                // six flags that select year, month and day only.
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.layout_end_time:
                Calendar startDate2 = Calendar.getInstance();
                Calendar endDate2 = Calendar.getInstance();
                startDate2.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate2, endDate2, endDate2, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.tv_search:
                // A search needs both dates to be filled. getUserWorkList(false) then checks the
                // span and resets to page 1.
                if (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0) {
                    showToast(getString(R.string.please_choose_time));
                } else {
                    getUserWorkList(false);
                }
                break;
        }
    }

    /**
     * 获取我的工作列表
     */
    private void getUserWorkList(final boolean isMore) {
        // These are the dates currently on screen. A load-more overwrites them with the stored
        // query, so edits made after the last search do not change the pages being appended.
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        // Only a fresh search checks the range; load-more reuses the last searched one.
        if(!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))){
            showToast(getString(R.string.time_range));
        }else {
            if (!isMore) {
                pageNum = 1;
                mQueryStartTime = startTime;
                mQueryEndTime = endTime;
            } else {
                startTime = mQueryStartTime;
                endTime = mQueryEndTime;
                // Each load-more asks for the next page of 10 items. A failed request rolls the
                // page number back.
                pageNum++;
            }
            ApiFactory.getInstance().getUserApi().getUserWorkList(pageNum, 10, startTime, endTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<UserWorkListResult>>() {
                        @Override
                        public void accept(BaseResponse<UserWorkListResult> resultBaseResponse) throws Exception {
                            if (!isMore) {
                                showBaseContent();
                            }
                            if (resultBaseResponse.getStatus() == 0) {
                                // When either the bean or its data is null, nothing is updated.
                                UserWorkListResult responseBean = resultBaseResponse.getResponseBean(UserWorkListResult.class);
                                if (responseBean != null && responseBean.getData() != null) {
                                    mDataList = responseBean.getData().getList();
                                    MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                    // isAll is true once the page just received reaches pageTotal.
                                    // For example, with pageTotal 2, the second page ends
                                    // load-more.
                                    updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                                }
                            } else {
                                if (isMore) {
                                    pageNum--;
                                    mRecyclerAdapter.loadMoreFail();
                                }
                                // Any non-zero status goes to the base class's handler along with
                                // the server's status and message.
                                startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed load-more steps pageNum back and fails the footer;
                            // otherwise the error view is shown.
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
     * For load-more, only a non-empty page is appended. For a fresh load, an empty result clears
     * the adapter and shows the empty layout.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList == null || mDataList.size() <= 0) {
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            } else {
                // The first record is marked expanded before the data is handed over, so the top
                // entry opens already expanded.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            }
        }
        if (isAll) {
            // This passes true for a fresh load that already holds everything, and false when a
            // load-more reaches the last page.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
