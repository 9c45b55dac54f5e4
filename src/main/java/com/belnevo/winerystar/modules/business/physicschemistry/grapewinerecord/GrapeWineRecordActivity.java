/*
 * Shows a paged list of wine test records that can be filtered by keyword, by date range and by
 * pot, loaded through the physics and chemistry API. initView reads the condition options and sets
 * up the RecyclerView. initData fetches the pot list and the first page, and a BusiPhysicsEvent on
 * the main thread runs initData again so the list refreshes after records change. A search or
 * first load saves the current filters into the mQuery fields and resets pageNum to 1. A load-more
 * request reuses those saved filters, moves pageNum forward, and moves it back if the request
 * fails.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord;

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
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalWineTestListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonPotListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.events.BusiPhysicsEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 葡萄酒记录Activity
 */

public class GrapeWineRecordActivity extends BaseActivity {

    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.tv_select_pot)
    TextView tvSelectPot;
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
    @BindView(R.id.maskView)
    FrameLayout maskView;

    /**
     * Labels for the pot popup: index 0 is a placeholder prompt and index i + 1 is pot i of
     * mPotList with '#' appended, so mPotPosition - 1 indexes mPotList.
     */
    String[] mPotsArray;
    /**
     * 0 is the placeholder entry, meaning no pot filter is sent.
     */
    int mPotPosition = 0;
    /**
     * Index into mSelectConditionArray; value 1 selects date-range filtering, and any other value
     * filters by the search text.
     */
    int mConditionPosition = 0;

    String[] mSelectConditionArray;
    private List<CommonPotListResult.DataBean> mPotList;

    /**
     * Recycleview的Adapter
     */
    private GrapeWineRecordAdapter mRecyclerAdapter;

    /**
     * Reassigned to the list carried by each response, so after a load-more it holds only that
     * page, which updateRecycle appends to the adapter.
     */
    List<ChemicalWineTestListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    /**
     * 1-based page of the last request, sent with a page size of 10.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryKeyword = "";
    private String mQueryPotCode = "";


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        // The right title icon opens the add screen, guarded against double taps.
        mTvTitle.setText(getString(R.string.business_module_5_3));
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isDoubleClick()) {
                    startActivity(GrapeWineRecordAddActivity.class);
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_grape_wine_record;
    }

    @Override
    public void initView() {
        // The condition labels must be loaded before any click can open the condition popup.
        mSelectConditionArray = getResources().getStringArray(R.array.grape_wine_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        // The list request does not wait for the pots; with mPotPosition still 0, no pot code is
        // sent.
        getCommonPotList();
        getChemicalWineTestList(false);

    }

    /**
     * 添加数据/修改数据后更新
     *
     * @param busiQualityEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusiPhysicsEvent(BusiPhysicsEvent busiQualityEvent) {
        // Reruns both requests, reloading the list from page 1 with whatever filters the screen
        // currently shows.
        initData();
    }


    /**
     * 初始化recycleview
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new GrapeWineRecordAdapter(mDataList);
        // Fires when the list is scrolled to its end and requests the next page with the saved
        // filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getChemicalWineTestList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 获取用户相关罐列表
     */
    private void getCommonPotList() {
        ApiFactory.getInstance().getCommonApi()
                .getCommonPotList(-1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonPotListResult> commonPotListResponse) throws Exception {
                        // Status 0 means success; any other status is handed to startLoginActivity
                        // together with the server message.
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
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 初始化罐列表数组
     */
    private void initPotsArray() {
        if (mPotList != null) {
            // One extra slot for the placeholder; for example, 3 pots give an array of 4 with pot
            // labels at indexes 1 to 3.
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择罐号";
            for (int i = 0; i < mPotList.size(); i++) {
                mPotsArray[i + 1] = mPotList.get(i).getCode() + "#";
            }
        } else {
            // mPotsArray is left as it was, so if it is still null, showPotListPop does nothing.
            showToast("暂无罐");
        }
    }

    /**
     * 显示罐列表pop
     */
    private void showPotListPop() {
        if (mPotsArray != null && mPotsArray.length > 0) {
            new PopListViewMatch(this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);

                    // Picking a pot only updates the label; the filter takes effect on the next
                    // search, not at once.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tvSelectPot.setText(mPotsArray[position]);
                    }
                }
            });
        }
    }

    /**
     * 显示查询条件pop
     */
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

                    // Runs even when the same entry is picked again, so the date row and mask
                    // always match the chosen condition.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @OnClick({R.id.tv_select_condition, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_pot, R.id.btn_search})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Whichever control was tapped, the soft keyboard is closed before the action runs.
        if (!ClickUtil.isDoubleClick()) {
            //关闭键盘
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.btn_search:
                    //检查时间筛选是否已选择,未选择提示
                    if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0)) {
                        showToast(getString(R.string.please_choose_time));
                    } else {
                        getChemicalWineTestList(false);
                    }
                    break;
                //开始时间
                case R.id.layout_start_time:
                    //系统时间
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate, endDate, endDate, tvStartTime
                            , "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                //结束时间
                case R.id.layout_end_time:
                    //系统时间
                    Calendar startDateE = Calendar.getInstance();
                    Calendar endDateE = Calendar.getInstance();
                    startDateE.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDateE, endDateE, endDateE, tvEndTime
                            , "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.tv_select_pot:
                    showPotListPop();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取列表
     *
     * @param isMore 是否查询更多
     */
    private void getChemicalWineTestList(final boolean isMore) {
        String startTime = "";
        String endTime = "";
        String keyword;
        String potCode = "";
        // In date mode the keyword is cleared below, so keyword and date filters are never sent
        // together.
        keyword = etSearch.getText().toString();
        if (mConditionPosition == 1) {
            startTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();
            // The range check runs only for a fresh search; returning early leaves pageNum and the
            // saved filters unchanged, and load-more reuses a range that has already passed.
            if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                showToast(getString(R.string.time_range));
                return;
            }
            keyword = "";
        }
        // Position minus one skips the placeholder; for example, position 2 selects
        // mPotList.get(1).
        if (mPotPosition > 0 && mPotList.size() > mPotPosition - 1) {
            potCode = mPotList.get(mPotPosition - 1).getCode();
        }
        // A fresh search saves its filters for later pages; load-more ignores the current fields,
        // so edits made without searching do not change later pages.
        if (!isMore) {
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryKeyword = keyword;
            mQueryPotCode = potCode;
        } else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            keyword = mQueryKeyword;
            potCode = mQueryPotCode;
            pageNum += 1;
        }
        // pageNum already holds its new value here, so a failure handler must undo the increment.
        ApiFactory.getInstance().getPhysicsChemistryApi()
                .getChemicalWineTestList(pageNum, 10, startTime, endTime, potCode, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalWineTestListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalWineTestListResult> resultBaseResponse) throws Exception {
                        // Only a fresh load switches the base screen to its content state;
                        // load-more keeps the list as shown.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            ChemicalWineTestListResult responseBean = resultBaseResponse.getResponseBean(ChemicalWineTestListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // isAll is true once the requested page reaches the server's page
                                // total; for example, pageNum 3 with pageTotal 3 ends paging.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            // A rejected load-more rolls pageNum back and marks the footer as
                            // failed, so a retry asks for the same page.
                            if (isMore) {
                                pageNum -= 1;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more rolls pageNum back; a fresh load shows the error state.
                        if (isMore) {
                            pageNum -= 1;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * On load-more, appends the page when it has rows; on a fresh load, replaces the adapter's
     * data or shows the empty layout, then updates the load-more footer.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                //展示第一层
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty or null page clears the adapter and shows the shared empty layout
                // inside the RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isAll) {
            //如果没有更多数据则隐藏加载更多
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so the footer goes back to a state that can trigger the next
            // request.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
