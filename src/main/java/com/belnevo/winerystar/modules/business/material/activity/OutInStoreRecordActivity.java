/*
 * Shows a paged list of material use records fetched from the user API and filtered by a condition
 * picked from a popup. Position 1 sends a start and end date, position 2 sends the trimmed search
 * text as category, and any other position sends empty filters. initData and the search button
 * start a fresh query at page 1 and save the filters used. The adapter's load-more callback reuses
 * those saved filters for the next page. pageNum and the saved query fields are shared by both
 * paths, and the page total in each response decides whether load-more ends.
 */
package com.belnevo.winerystar.modules.business.material.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OutInStoreRecordActivity extends BaseActivity {
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    private OutInStoreRecordAdapter mRecyclerAdapter;
    /**
     * Replaced by each response's list, so after the first load it holds only the last page
     * received rather than every row shown.
     */
    List<MaterialUseRecordResult.DataBean.ListBean> mDataList = new ArrayList<>();

    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    /**
     * Popup labels; the code below treats index 1 as the date-range filter and index 2 as the text
     * filter.
     */
    String[] mSelectConditionArray;
    /**
     * Starts at 0, so queries send empty filters until another condition is chosen.
     */
    int mConditionPosition = 0;

    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.maskView)
    FrameLayout maskView;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * 1-based number of the page last requested: a fresh query resets it to 1, and load-more
     * raises it before sending.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryCategory = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.business_module_7_9);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_out_in_store_record;
    }

    @Override
    public void initView() {
        // The array is loaded before the list is set up and before the first fetch.
        mSelectConditionArray = getResources().getStringArray(R.array.outin_store_record_select_condition);

        initRecycleView();
    }

    @Override
    public void initData() {
        // The first fetch is a fresh query with condition 0, so every filter is empty.
        getMaterialUseRecordList(false);
    }

    private void initRecycleView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(OutInStoreRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new OutInStoreRecordAdapter(mDataList);

        //设置加载更多
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                // Fetches the next page using the filters saved by the last fresh query, not the
                // current inputs.
                getMaterialUseRecordList(true);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 显示查询条件
     */
    private void showSelectConditionPop(){
        // The popup is built only when there is at least one condition, and it is not kept in a
        // field.
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            PopListViewMatch popListViewMatch = new PopListViewMatch(OutInStoreRecordActivity.this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position="+position);
                    // The label changes only when the selection changes, but the visibility below
                    // is always applied, so reselecting an item still shows or hides the time row.
                    if(mConditionPosition != position){
                        mConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                    // The date row and the mask are visible only for condition 1; the chosen dates
                    // stay in their text views when the row is hidden.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * 选择查询时间，范围为最近一年
     */
    private void onClickTime(final TextView mTvTime) {
        // The picker range runs from one year before now up to now, and it opens at the current
        // time.
        Calendar start = Calendar.getInstance();
        Calendar current = Calendar.getInstance();

        start.add(Calendar.YEAR, -1);

        Calendar end = current;
        showCustomTimePicker(start, end, current, mTvTime, "yyyy-MM-dd", true, true, true, false, false, false);
    }

    @OnClick({R.id.tv_select_condition, R.id.btn_search,
            R.id.layout_start_time, R.id.layout_end_time})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick always runs; only this activity's own handling is skipped on a double
        // click.
        if(ClickUtil.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_select_condition:
                showSelectConditionPop();
                break;

            case R.id.layout_start_time:
                onClickTime(tvStartTime);
                break;
            case R.id.layout_end_time:
                onClickTime(tvEndTime);
                break;
            case R.id.btn_search:

                // Condition 1 needs both dates; if one is blank, a toast is shown and no request
                // is sent.
                if(mConditionPosition == 1){
                    if(tvStartTime.getText().toString().length() == 0
                            || tvEndTime.getText().toString().length() == 0){
                        showToast(getString(R.string.please_choose_time));
                        break;
                    }
                }

                getMaterialUseRecordList(false);
                break;

        }
    }

    /**
     * 获取入库记录列表
     */
    private void getMaterialUseRecordList(final boolean isMore){
        String startTime = "", endTime = "";
        String category = "";
        if(mConditionPosition == 1){
            startTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();
            //判断时间范围是否超过3个月
            if(!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))){
                showToast(getString(R.string.time_range));
                return;
            }
        }else if(mConditionPosition == 2){
            category = etSearch.getText().toString().trim();
        }
        // pageNum is changed before the request is sent; a failed load-more steps it back.
        if(isMore){
            // Load-more ignores the current inputs, so changing the condition without pressing
            // search does not affect the next page.
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            category = mQueryCategory;
            pageNum++;
        }else{
            // A fresh query saves its filters so that later pages use exactly the same ones.
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryCategory = category;
        }

        // Requests pages of 10 rows. The call runs on the io scheduler and its callbacks run on
        // the main thread, where they update views.
        ApiFactory.getInstance().getUserApi().getMaterialUseRecordList(pageNum, 10, startTime, endTime, 1, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaterialUseRecordResult>>() {
                    @Override
                    public void accept(BaseResponse<MaterialUseRecordResult> retData) throws Exception {
                        // The base content state is restored only for fresh queries.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if(retData.getStatus() == 0){
                            MaterialUseRecordResult data = retData.getResponseBean(MaterialUseRecordResult.class);
                            if (data != null && data.getData() != null) {
                                mDataList = data.getData().getList();
                                MLog.d(TAG,"onSuccess---mDataList.size()="+ (mDataList == null ? 0 : mDataList.size()));
                                // The list is complete once the requested page reaches the page
                                // total: with a page total of 3, the response to page 3 ends
                                // load-more, and a total of 0 ends it at page 1.
                                updateRecycle(pageNum >= data.getData().getPageTotal(),isMore);
                            }
                        }else{
                            // A non-zero status rolls the page number back and marks the load as
                            // failed, so a retry asks for the same page; the status and message
                            // are then passed to startLoginActivity.
                            if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(retData.getStatus(), retData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error, load-more rolls the page number back, while a fresh
                        // query shows the error state; both paths show a toast.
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

    /**
     * Applies the page held in mDataList: load-more appends it, and a fresh query replaces the
     * adapter's data.
     */
    private void updateRecycle(boolean isAll,boolean isLoadMore){
        if (isLoadMore) {
            // An empty page during load-more appends nothing but still updates the load-more state
            // below.
            if(mDataList != null && mDataList.size() > 0){
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if(mDataList != null && mDataList.size() > 0){
                // On a fresh load, the first record is shown expanded.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            }else{
                // An empty fresh result clears the list and shows the empty layout inside the
                // RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        //显示完毕，没有更多数据,页码与总页数相同
        if (isAll) {
            // The argument is true for a fresh query, which in BaseQuickAdapter hides the
            // end-of-list footer; after a load-more it is false, so the end view stays visible.
            mRecyclerAdapter.loadMoreEnd(!isLoadMore);
        } else {
            // Marks this load as finished so that scrolling can request the next page.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
