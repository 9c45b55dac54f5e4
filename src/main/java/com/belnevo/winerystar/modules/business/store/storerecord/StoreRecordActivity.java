/*
 * Shows a paged, filterable list of storage process records. initData loads the pot list for the
 * pot picker and runs a first search; after that, the search button, the filter pop-ups and the
 * date pickers all feed getStoreProcessList. A fresh search resets pageNum to 1 and copies its
 * filters into the mQuery fields. Each load-more request from the adapter reuses that copy and
 * advances pageNum, so edits to the filter views only take effect on the next fresh search.
 * Responses are handled on the main thread and go through updateRecycle, which replaces or appends
 * adapter data and sets the load-more footer state.
 */
package com.belnevo.winerystar.modules.business.store.storerecord;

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
import com.belnevo.winerystar.api.bean.response.busi03store.StoreProcessListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonPotListResult;
import com.belnevo.winerystar.base.BaseActivity;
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

public class StoreRecordActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;

    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.maskView)
    FrameLayout maskView;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_select_pot)
    TextView tvSelectPot;


    /**
     * Labels for the search-condition pop-up, loaded in initView. Index 1 is the choice that
     * switches the search to the date range filter.
     */
    private String[] mSelectConditionArray;

    /**
     * Labels for the pot pop-up. Index 0 is a placeholder and index i+1 shows mPotList element i,
     * so this array is one longer than the list.
     */
    private String[] mPotsArray;
    /**
     * Selected index in mPotsArray. 0 means the placeholder, so no pot code is sent.
     */
    private int mPotPosition = 0;
    private List<CommonPotListResult.DataBean> mPotList;

    /**
     * Selected index in mSelectConditionArray. 1 turns on the date range and clears the keyword;
     * any other value sends the keyword only.
     */
    private int mConditionPosition = 0;

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    private StoreRecordAdapter mRecyclerAdapter;
    List<StoreProcessListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    /**
     * Page last requested. It is 1 after a fresh search, is raised before each load-more request,
     * and is lowered again if that request fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryBeginTime = "";
    private String mQueryEndTime = "";
    private String mQueryPotNo = "";
    private String mQueryWords = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_3_3));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_record;
    }

    @Override
    public void initView() {
        // Must be set before the first condition pop-up, which does nothing while this array is
        // null or empty.
        mSelectConditionArray = getResources().getStringArray(R.array.craft_process_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        // Both requests run at the same time and the first search does not wait for the pot list,
        // so it always starts with no pot filter.
        getCommonPotList();
        getStoreProcessList(false);
    }

    @Override
    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_pot})
    public void onClick(View v) {
        super.onClick(v);
        // Acts only when ClickUtil.isDoubleClick returns false, so repeated taps it flags are
        // ignored.
        if (!ClickUtil.isDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_select_condition://选择查询条件
                    showSelectConditionPop();
                    break;
                case R.id.tv_select_pot://选择发酵罐

                    showPotListPop();
                    break;
                case R.id.btn_search://查询
                    // Date range mode needs both dates. If either is empty, a prompt is shown
                    // instead of sending half a range.
                    if (mConditionPosition == 1
                            && (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0)) {
                        showToast(getString(R.string.please_choose_time));
                    } else {
                        getStoreProcessList(false);
                    }
                    break;
                case R.id.layout_start_time://日期选择
                    // The picker allows dates from one year ago up to now and opens on now. The
                    // chosen date is written into tvStartTime as yyyy-MM-dd, which
                    // getStoreProcessList later parses back.
                    Calendar start_time = Calendar.getInstance();
                    Calendar end_time = Calendar.getInstance();
                    start_time.add(Calendar.YEAR, -1);
                    showCustomTimePicker(start_time, end_time, end_time
                            , tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.layout_end_time://日期选择
                    Calendar start_time2 = Calendar.getInstance();
                    Calendar end_time2 = Calendar.getInstance();
                    start_time2.add(Calendar.YEAR, -1);
                    showCustomTimePicker(start_time2, end_time2, end_time2
                            , tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                default:
                    break;
            }
        }
    }


    //初始化recycler
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on this list, but each response replaces mDataList with a new list
        // and passes it in through setNewData or addData.
        mRecyclerAdapter = new StoreRecordAdapter(mDataList);

        // The adapter fires this when the list reaches its footer; getStoreProcessList(true) then
        // asks for the next page with the saved filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getStoreProcessList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    //初始化发酵罐array
    private void initPotsArray() {
        // If the list is empty or missing, mPotsArray is left as it was, so the pot pop-up shows
        // the same toast instead.
        if (mPotList != null && mPotList.size() > 0) {
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotList.size(); i++) {
                // Each entry is the pot code followed by " #"; a code of 5 shows as "5 #".
                mPotsArray[i + 1] = mPotList.get(i).getCode() + " #";
            }
        } else {
            showToast("暂无储酒罐");
        }
    }


    //显示发酵罐list popupwindow
    private void showPotListPop() {
        if (mPotsArray != null && mPotsArray.length > 0 && tvSelectPot != null) {
            new PopListViewMatch(this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the current entry again changes nothing. Picking index 0 puts the
                    // placeholder back in the label and drops the pot filter on the next search.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tvSelectPot.setText(mPotsArray[position]);
                    }
                }
            });
        } else {
            showToast("暂无储酒罐");
        }
    }

    //显示查询条件popupwindow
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
                    // Visibility is set again even when the choice is unchanged, so the date row
                    // and the mask always match whether index 1 is chosen.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }


    //获取藏酒罐列表
    private void getCommonPotList() {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonPotList(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                               @Override
                               public void accept(BaseResponse<CommonPotListResult> commonPotListResponse) throws Exception {
                                   // Status 0 is handled as success. Any other status is passed,
                                   // with the server message, to startLoginActivity.
                                   if (commonPotListResponse.getStatus() == 0) {
                                       CommonPotListResult responseBean = commonPotListResponse.getResponseBean(CommonPotListResult.class);
                                       if (responseBean != null) {
                                           mPotList = responseBean.getData();
                                           initPotsArray();
                                       }
                                   } else {
                                       startLoginActivity(commonPotListResponse.getStatus(), commonPotListResponse.getMsg());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                }
                );
    }

    //获取储酒工艺记录
    private void getStoreProcessList(final boolean isMore) {
        String beginTime = "";
        String endTime = "";
        String potNo = "";
        // Filters are first read from the views. For a load-more they are replaced below by the
        // saved copy.
        String words = etSearch.getText().toString();

        //筛选条件 区间
        if (mConditionPosition == 1) {
            beginTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();

            // The span check runs only on fresh searches, because load-more reuses a range that
            // already passed it. A span that DateUtils.isMoreThen3Month rejects stops the search
            // with a toast and sends no request.
            if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                showToast(getString(R.string.time_range));
                return;
            }

            // In date mode the keyword is cleared, and in the other mode the dates stay empty, so
            // the two filters are never sent together.
            words = "";
        }

        //发酵罐
        if (mPotPosition > 0 && mPotList.size() > mPotPosition - 1) {
            potNo = mPotList.get(mPotPosition - 1).getCode();
        }

        // A fresh search restarts at page 1 and records its filters. A load-more ignores the
        // current views and reuses the recorded filters.
        if (!isMore) {
            pageNum = 1;
            mQueryBeginTime = beginTime;
            mQueryEndTime = endTime;
            mQueryPotNo = potNo;
            mQueryWords = words;
        } else {
            beginTime = mQueryBeginTime;
            endTime = mQueryEndTime;
            potNo = mQueryPotNo;
            words = mQueryWords;
            // After pages 1 and 2 are loaded, this asks for page 3.
            pageNum++;
        }

        ApiFactory.getInstance()
                .getStoreApi()
                .getStoreProcessList(pageNum, 10, beginTime, endTime, potNo, words)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StoreProcessListResult>>() {
                               @Override
                               public void accept(BaseResponse<StoreProcessListResult> resultBaseResponse) throws Exception {

                                   // Only a fresh search calls showBaseContent. It runs before the
                                   // status check, so it also runs when the status is not 0.
                                   if (!isMore) {
                                       showBaseContent();
                                   }

                                   if (resultBaseResponse.getStatus() == 0) {

                                       StoreProcessListResult responseBean = resultBaseResponse.getResponseBean(StoreProcessListResult.class);
                                       // A missing body returns without updating the adapter.
                                       if (responseBean == null || responseBean.getData() == null) {
                                           return;
                                       }

                                       mDataList = responseBean.getData().getList();
                                       MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                       // isAll is true once the page just loaded reaches the
                                       // server's page total. With pageTotal 3, loading page 3
                                       // ends load-more, while page 2 keeps it open.
                                       updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);

                                   } else {
                                       // A rejected load-more rolls pageNum back, so a retry asks
                                       // for the same page again.
                                       if (isMore) {
                                           pageNum--;
                                           mRecyclerAdapter.loadMoreFail();
                                       }
                                       startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more steps pageNum back and fails the footer; otherwise the error view is shown.
                        if (isMore) {
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                }
                );
    }

    //更新数据
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Appending works because mDataList now holds only the newest page, not the whole list.
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // A fresh result shows its first record expanded; the adapter reads this flag when
                // it binds the record.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // With no records, the adapter is cleared and the shared empty layout is shown
                // inside the RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if (isAll) {
            // Passes true after a fresh search and false after a load-more.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
