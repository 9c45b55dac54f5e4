/*
 * Shows a paged list of cooling records, filtered by a condition, an optional pot and, for
 * condition 1, a date range. initData loads the pot list for the pot picker and runs a first
 * search with no filters; the search button starts a fresh search. getStoreCoolingRecord builds
 * the query and sends it, and updateRecycle puts each page into the adapter. A fresh search saves
 * its filters and resets to page 1. Load-more reuses those saved filters, so edits made in the
 * filter widgets since then have no effect until the next fresh search.
 */
package com.belnevo.winerystar.modules.business.store.record_cool;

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
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCoolingRecordResult;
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

/**
 * @funtion 冷藏记录
 * <p>
 * 储酒管理
 */

public class StoreCoolRecordActivity extends BaseActivity {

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

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Index into mPotsArray; 0 is the placeholder entry and means no pot filter, so pot k is
     * mPotBeanList entry k - 1.
     */
    private int mPotPosition = 0;
    /**
     * Index into the cooling_record_select_condition array, sent as the query type; only position
     * 1 switches on the date range.
     */
    private int mConditionPosition = 0;

    /**
     * Pots from getPotList; mPotsArray is built from this list, so a non-zero mPotPosition always
     * has an entry here.
     */
    private List<CommonPotListResult.DataBean> mPotBeanList;

    /**
     * Placeholder at index 0, then each pot code with " #", one slot longer than mPotBeanList.
     */
    private String[] mPotsArray;
    private String[] mSelectConditionArray;

    /**
     * The adapter starts on the same list object as mDataList, but mDataList is later reassigned
     * to each response page while the adapter keeps its own data.
     */
    private StoreCoolRecordAdapter mRecyclerAdapter;
    private List<StoreCoolingRecordResult.DataBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_3_5));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_freeze_record;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.cooling_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        getPotList();
        getStoreCoolingRecord(false);
    }

    /**
     * Current page, 1-based; advanced before a load-more request and stepped back if that request
     * fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private int mQueryType = 0;
    private String mQueryPotId = "";
    private long mQueryStartTime = 0;
    private long mQueryEndTime = 0;
    private String mQueryStr = "";

    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_pot})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks for which ClickUtil.isDoubleClick returns true are dropped before the keyboard is
        // closed.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.layout_start_time: {
                    Calendar startDate = Calendar.getInstance();//当前时间获取
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    // Both pickers allow dates from one year ago up to now, start on today, and
                    // write the chosen date as yyyy-MM-dd into their TextView.
                    showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                }
                case R.id.layout_end_time: {
                    Calendar startDate = Calendar.getInstance();//当前时间获取
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                }
                case R.id.btn_search: {
                    // Only the date-range condition needs both dates filled; any other condition
                    // searches at once.
                    if (mConditionPosition != 1) {
                        getStoreCoolingRecord(false);
                    } else {
                        if (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0) {
                            showToast(getString(R.string.please_choose_time));
                        } else {
                            getStoreCoolingRecord(false);
                        }
                    }
                    break;
                }
                case R.id.tv_select_pot:
                    //筛选酒罐
                    showPotListPop();
                    break;
            }
        }
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mRecyclerAdapter = new StoreCoolRecordAdapter(mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getStoreCoolingRecord(true);
            }
        }, mRecyclerView);

        mRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MLog.d(TAG, "mRecyclerAdapter.setOnItemClickListener---position=" + position);
                // Guards against a click whose position is past the adapter's data.
                if (mRecyclerAdapter.getData() != null && mRecyclerAdapter.getData().size() > 0 && position < mRecyclerAdapter.getData().size()) {
                    String id = mRecyclerAdapter.getData().get(position).getId();
                    String potCode = mRecyclerAdapter.getData().get(position).getCode();
                    String type = mRecyclerAdapter.getData().get(position).getType();
                    MLog.d(TAG, "id=" + id + "---potCode=" + potCode);
                    if (!TextUtils.isEmpty(id)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("StorageId", id);
                        bundle.putString("POT_CODE", potCode);
                        // Maps the item type text "1" to 1, "2" to 2, and anything else, including
                        // null, to 0.
                        bundle.putInt("COOL_TYPE", TextUtils.equals("1", type) ? 1 : (TextUtils.equals("2", type) ? 2 : 0));
                        startActivity(StoreCoolDetailActivity.class, bundle);
                    }
                }
            }
        });

        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 遍历数组-取出酒罐名列表
     */
    private void initPotsArray() {
        // With no pots, mPotsArray stays null, and showPotListPop then shows the same toast
        // instead of a popup.
        if (mPotBeanList != null && mPotBeanList.size() > 0) {
            mPotsArray = new String[mPotBeanList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotBeanList.size(); i++) {
                mPotsArray[i + 1] = (mPotBeanList.get(i).getCode() + " #");
            }
        } else {
            showToast("暂无储酒罐");
        }
    }

    /**
     * 展示酒罐列表
     */
    private void showPotListPop() {
        if (mPotsArray != null && mPotsArray.length > 0 && tvSelectPot != null) {
            // A pick only changes state when it differs from the current pot; the list is reloaded
            // only on the next search.
            new PopListViewMatch(StoreCoolRecordActivity.this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mPotPosition != position) {
                        //筛选储酒罐有变化
                        mPotPosition = position;
                        tvSelectPot.setText(mPotsArray[position]);
                    }
                }
            });
        } else {
            showToast("暂无储酒罐");
        }
    }

    /**
     * 展示筛选条件列表
     */
    private void showSelectConditionPop() {
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new PopListViewMatch(StoreCoolRecordActivity.this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Visibility is applied on every pick, even when the condition is unchanged,
                    // so the time layout and mask always match position 1.
                    if (mConditionPosition != position) {
                        //筛选条件有变化
                        mConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    //--------------------------------------网络请求-----------------------------------------------------------

    private void getPotList() {
        // The pot list is fetched once; an error status is passed to startLoginActivity with its
        // message, and a network error only shows a toast.
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonPotList(2, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonPotListResult> potListResultBaseResponse) throws Exception {
                        if (potListResultBaseResponse.getStatus() == 0) {
                            CommonPotListResult responseBean = potListResultBaseResponse.getResponseBean(CommonPotListResult.class);
                            if (responseBean != null) {
                                mPotBeanList = responseBean.getData();
                                if (mPotBeanList != null && mPotBeanList.size() > 0) {
                                    initPotsArray();
                                } else {
                                    showToast("暂无储酒罐");
                                }
                            } else {
                                showToast("暂无储酒罐");
                            }
                        } else startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Builds the query from the widgets, or from the saved filters on load-more, sends it, and
     * routes the result to updateRecycle.
     */
    private void getStoreCoolingRecord(final boolean isMore) {
        int type = mConditionPosition;
        String potId = "";
        long startTime = 0, endTime = 0;
        String str = etSearch.getText().toString();
        // In date mode the search text is cleared and the dates are parsed; outside date mode both
        // times stay 0.
        if (mConditionPosition == 1) {
            startTime = DateUtils.yMd2long(tvStartTime.getText().toString());
            endTime = DateUtils.yMd2long(tvEndTime.getText().toString());
            str = "";
            // On a fresh search, if isMoreThen3Month returns true for the two dates, a time_range
            // toast is shown and nothing is sent. Load-more skips this check because it reuses the
            // saved dates.
            if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                showToast(getString(R.string.time_range));
                return;
            }
        }
        // Position 3 picks mPotBeanList entry 2, because of the placeholder at index 0.
        if (mPotPosition > 0 && mPotBeanList.size() > mPotPosition - 1) {
            potId = mPotBeanList.get(mPotPosition - 1).getId();
        }
        // A fresh search resets to page 1, while a load-more advances the page before the request
        // is sent. A failed load-more steps pageNum back and marks the footer as failed.
        if (!isMore) {
            pageNum = 1;
            mQueryType = type;
            mQueryPotId = potId;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryStr = str;
        } else {
            type = mQueryType;
            potId = mQueryPotId;
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            str = mQueryStr;
            ++pageNum;
        }
        // With 10 rows a page and a pageTotal of 3, pages 1 and 2 leave load-more on, and page 3
        // ends it.
        int pageSize = 10;
        ApiFactory.getInstance()
                .getStoreApi()
                .getStoreCoolingRecord(pageNum, pageSize, type, potId, startTime, endTime, str)/*冷藏记录*/
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StoreCoolingRecordResult>>() {
                               @Override
                               public void accept(BaseResponse<StoreCoolingRecordResult> resultBaseResponse) throws Exception {
                                   // Only a fresh search swaps the base content view back in;
                                   // load-more keeps the list as shown.
                                   if (!isMore) showBaseContent();
                                   if (resultBaseResponse.getStatus() == 0) {
                                       StoreCoolingRecordResult responseBean = resultBaseResponse.getResponseBean(StoreCoolingRecordResult.class);
                                       if (responseBean != null && responseBean.getData() != null) {
                                           // Holds only this page's rows; updateRecycle appends
                                           // them or replaces the list.
                                           mDataList = responseBean.getData().getList();
                                           MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                           // For example, pageNum 3 with a pageTotal of 3 gives
                                           // isAll true, so no further load-more is requested.
                                           boolean isAll = pageNum >= responseBean.getData().getPageTotal();
                                           updateRecycle(isAll, isMore);
                                       }

                                   } else {
                                       // A load-more that gets an error status steps pageNum back,
                                       // so a retry asks for the same page again.
                                       if (isMore) {
                                           --pageNum;
                                           mRecyclerAdapter.loadMoreFail();
                                       }
                                       startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed load-more steps pageNum back; a fresh search shows the error view.
                                   if (isMore) {
                                       --pageNum;
                                       mRecyclerAdapter.loadMoreFail();
                                   } else {
                                       showBaseError();
                                   }
                                   showToast(mStrNetRequestError);
                               }
                           }
                );
    }

    /**
     * Appends on load-more and replaces on a fresh search, then sets the footer from isAll.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {

        if (isMore) {
            // An empty load-more page adds nothing, but the footer is still updated below.
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty fresh result clears the list and shows the shared empty layout inside
                // the RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if (isAll) {
            // Passes true after a fresh search and false after a load-more; with this adapter,
            // true hides the end-of-list footer.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so the footer goes back to idle and can trigger
            // onLoadMoreRequested again.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
