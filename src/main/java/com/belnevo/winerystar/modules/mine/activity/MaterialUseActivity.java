/*
 * Shows a paged list of material-use records for a chosen date range, requesting 10 rows per page
 * from the user API into an OutInStoreRecordAdapter. A fresh search, either the first load or the
 * search tap, resets the page to 1 and records the dates used. A load-more fired by the adapter
 * reuses those recorded dates and asks for the next page. pageNum, mDataList and the recorded
 * dates are shared between the request code and its callbacks, and a failed load-more moves the
 * page counter back.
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
import com.belnevo.winerystar.api.bean.response.user.MaterialUseRecordResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.OutInStoreRecordAdapter;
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
 * 物资领用
 */
public class MaterialUseActivity extends BaseActivity {

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private OutInStoreRecordAdapter mRecyclerAdapter;


    /**
     * After each response this holds only the rows of that response's page, not every row the
     * adapter shows.
     */
    List<MaterialUseRecordResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Pages start at 1. The counter is advanced before a load-more request is sent, so while the
     * request is in flight it already names the page being asked for.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryBeginTime = "";
    private String mQueryEndTime = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText("物资领用");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_material_use;
    }

    @Override
    public void initView() {
        initRecycleView();

    }

    @Override
    public void initData() {

        // The first load is a fresh search built from the current date views, without the
        // non-empty check that the search tap applies.
        getMaterialUseRecordList(false);
    }


    /**
     * 初始化 recycler view
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new OutInStoreRecordAdapter(mDataList);
        // The adapter calls this when the list is scrolled to its end, and the call always takes
        // the load-more path.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getMaterialUseRecordList(true);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    @Override
    @OnClick({R.id.layout_start_time, R.id.layout_end_time, R.id.tv_search})
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_start_time: {
                // The picker window runs from one year before now up to now, and now is also
                // passed as the third date.
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd"
                        , true, true, true, false, false, false);
            }
            break;
            case R.id.layout_end_time: {
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd"
                        , true, true, true, false, false, false);
            }
            break;
            case R.id.tv_search: {
                // Only the text length is checked here; the dates are parsed later, in
                // getMaterialUseRecordList.
                if (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0) {
                    showToast(getString(R.string.please_choose_time));
                    return;
                }
                getMaterialUseRecordList(false);
            }

            break;

        }


    }


    /**
     * 获取物资领用列表
     */
    private void getMaterialUseRecordList(final boolean isMore) {
        String beginTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();

        // A range longer than three months refuses a fresh search; load-more skips the check.
        if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
            showToast(getString(R.string.time_range));
            return;
        }

        // Recording the dates keeps paging consistent. For example, after a search for 2020-01-01
        // to 2020-01-31, choosing a new start date and then scrolling still loads page 2 for
        // January.
        if (!isMore) {
            pageNum = 1;
            mQueryBeginTime = beginTime;
            mQueryEndTime = endTime;
        } else {
            beginTime = mQueryBeginTime;
            endTime = mQueryEndTime;
            pageNum = pageNum + 1;
        }

        // Requests page pageNum with a page size of 10, using the fixed extra arguments 2 and "".
        ApiFactory.getInstance()
                .getUserApi()
                .getMaterialUseRecordList(pageNum, 10, beginTime, endTime,2,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaterialUseRecordResult>>() {
                    @Override
                    public void accept(BaseResponse<MaterialUseRecordResult> resultBaseResponse) throws Exception {

                        // Only a fresh load switches the screen to its content view; a load-more
                        // leaves the current view in place.
                        if (!isMore) {
                            showBaseContent();
                        }

                        if (resultBaseResponse.getStatus() == 0) {
                            MaterialUseRecordResult responseBean = resultBaseResponse.getResponseBean(MaterialUseRecordResult.class);
                            if (responseBean != null && responseBean.getData() != null) {

                                mDataList = responseBean.getData().getList();

                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));

                                //是否加载全部数据
                                boolean isAll = pageNum >= responseBean.getData().getPageTotal();
                                // isAll is true once the requested page reaches pageTotal. For
                                // example, page 3 of 3 gives true, so loading ends. With pageTotal
                                // 0, page 1 also gives true.
                                updateRecycle(isAll, isMore);
                            }
                        } else {
                            // Moving the counter back lets a retry ask for the same page. A failed
                            // request for page 3 returns pageNum to 2, so the next load-more asks
                            // for 3 again.
                            if (isMore) {
                                pageNum = pageNum - 1;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            // A non-zero status is passed to startLoginActivity whether the load
                            // was fresh or load-more.
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more steps the page counter back and marks the load as
                        // failed; any other failure shows the error view.
                        if (isMore) {
                            pageNum = pageNum - 1;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 更新数据
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // A load-more appends only a non-empty page. A fresh load replaces the whole list, opening
        // its first item, or clears it and shows the empty layout inside the RecyclerView's
        // parent.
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
        //列表是否还有数据
        if (isAll) {
            // loadMoreEnd gets true on a fresh load, which hides the adapter's end footer, and
            // false after a load-more, which shows it.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
