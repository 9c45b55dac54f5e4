/*
 * Android screen that lists brewing process records page by page, filtered by a query condition, a
 * pot, a date range and a search keyword. initView loads the condition labels and wires the list
 * with a load-more listener, and initData requests the pot list and the first page. The search
 * button, and the load-more listener when the list scrolls to its end, both call
 * getBrewProcessList: a fresh search resets the page and stores its filters, and load-more reuses
 * those stored filters. State shared across these calls is the selected condition and pot indexes,
 * the pot list with its display array, pageNum, the stored filters and mDataList, which holds the
 * most recently received page.
 */
package com.belnevo.winerystar.modules.business.brewing.record_process;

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
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewProcessListResult;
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

public class BrewProcessRecordActivity extends BaseActivity {

    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.tv_select_pot)
    TextView tvSelectPot;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * mPotsArray is built from mPotList with one extra placeholder entry at index 0, so its
     * indexes run one ahead of mPotList's.
     */
    private String[] mSelectConditionArray, mPotsArray;
    private List<CommonPotListResult.DataBean> mPotList;
    /**
     * Both indexes start at 0: pot index 0 is the placeholder, meaning no pot filter, and
     * condition index 1 is the time-range mode.
     */
    private int mPotPosition = 0, mConditionPosition = 0;
    @BindView(R.id.maskView)
    FrameLayout maskView;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.craft_process_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_record_process;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.craft_process_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        getCommonPotList();

        getBrewProcessList(false);
    }

    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_pot})
    @Override
    public void onClick(View v) {
        // super.onClick runs before the repeat-click check, so it still sees clicks that are
        // dropped below.
        super.onClick(v);
        // When ClickUtil.isDoubleClick reports true the click is ignored, so a quick second tap
        // neither reopens a popup nor sends a second request.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_select_condition:
                //选择查询条件
                showSelectConditionPop();
                break;
            case R.id.btn_search:
                // In time-range mode both date fields must hold text before a search is sent; the
                // three-month limit is checked later, inside getBrewProcessList.
                if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0)) {
                    showToast(getString(R.string.please_choose_time));
                } else {
                    getBrewProcessList(false);
                }
                break;
            case R.id.layout_start_time:
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // The picker spans from one year before now up to now, with now preselected, and
                // tvStartTime as the target view.
                startDate.add(Calendar.YEAR, -1);
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.layout_end_time:
                Calendar startDate1 = Calendar.getInstance();
                Calendar endDate1 = Calendar.getInstance();
                startDate1.add(Calendar.YEAR, -1);
                // Same one-year span as the start date, targeting tvEndTime, so the two ends are
                // picked on their own and are not checked against each other here.
                showCustomTimePicker(startDate1, endDate1, endDate1, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.tv_select_pot:
                //选择发酵缸
                showPotListPop();
                break;
        }
    }

    private BrewProcessRecordAdapter mRecyclerAdapter;
    List<BrewProcessListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is handed mDataList, but later pages replace that field with new lists, and
        // rows then reach the adapter only through setNewData or addData.
        mRecyclerAdapter = new BrewProcessRecordAdapter(mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getBrewProcessList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 初始化发酵缸数组
     */
    private void initPotsArray() {
        if (mPotList != null && mPotList.size() > 0) {
            // Example: pot codes "A" and "B" give { placeholder, "A #", "B #" }, so choosing popup
            // position 2 means mPotList index 1.
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotList.size(); i++) {
                mPotsArray[i + 1] = mPotList.get(i).getCode() + " #";
            }
        } else {
            showToast("暂无发酵罐");
        }
    }

    /**
     * 显示发酵缸列表
     */
    private void showPotListPop() {
        // mPotsArray stays null until the pot list has arrived with at least one pot, so before
        // that the toast is shown in place of the popup.
        if (mPotsArray != null && mPotsArray.length > 0 && tvSelectPot != null) {
            new PopListViewMatch(this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Choosing the entry already selected changes nothing; the selection only
                    // takes effect on the next search.
                    if (mPotPosition != position) {
                        mPotPosition = position;

                        tvSelectPot.setText(mPotsArray[position]);
                    }
                }
            });
        } else {
            showToast("暂无发酵罐");
        }
    }

    /**
     * 显示查询条件列表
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
                    // Visibility is set on every pick, even a repeat, so the date row and mask
                    // show only while condition 1 is chosen.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    private void getCommonPotList() {
        ApiFactory.getInstance().getCommonApi().getCommonPotList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonPotListResult> commonPotListResponse) throws Exception {
                        // Status 0 means success; any other status is passed with its message to
                        // startLoginActivity.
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
     * Page number of the page last requested; it starts at 1 and is reset on each fresh search.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryPotNo = "";
    private String mQueryInputStr = "";

    /**
     * 获取工艺过程记录
     *
     * @param isMore 是否加载下一页
     */
    private void getBrewProcessList(final boolean isMore) {
        // inputStr takes the current search text, so filters typed after the last search are used
        // only by a fresh search.
        String startTime = "", endTime = "", potNo = "", inputStr = etSearch.getText().toString();
        // Condition index 1 is the time-range mode. It sends the two dates and clears the keyword,
        // so both are never sent together. On a fresh search a range over three months is rejected
        // here, before pageNum changes.
        if (mConditionPosition == 1) {
            startTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();
            if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                showToast(getString(R.string.time_range));
                return;
            }
            inputStr = "";
        }
        // Shifts the popup index back by one to skip the placeholder; index 0 leaves potNo empty,
        // so no pot filter is sent.
        if (mPotPosition > 0 && mPotList.size() > mPotPosition - 1) {
            potNo = mPotList.get(mPotPosition - 1).getCode();
        }
        // A fresh search saves its filters, and load-more swaps in those saved values, so later
        // pages match the first even if the inputs have changed.
        if (!isMore) {
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryPotNo = potNo;
            mQueryInputStr = inputStr;
        } else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            potNo = mQueryPotNo;
            inputStr = mQueryInputStr;
            pageNum++;
        }

        // The page size is fixed at 10 rows per request.
        ApiFactory.getInstance().getBrewApi().getBrewProcessList(pageNum, 10, startTime, endTime, potNo, inputStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrewProcessListResult>>() {
                    @Override
                    public void accept(BaseResponse<BrewProcessListResult> response) throws Exception {
                        if (response.getStatus() == 0) {
                            // Only a fresh search switches the screen to its content state; a
                            // load-more is already showing content.
                            if (!isMore) showBaseContent();
                            BrewProcessListResult responseBean = response.getResponseBean(BrewProcessListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                // mDataList now holds only this page's rows, which updateRecycle
                                // either shows in place of the old rows or appends after them.
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // Example: with pageTotal 3, the fresh search loads page 1 and
                                // load-more pages 2 and 3; at page 3, 3 >= 3 so isAll is true and
                                // load-more stops.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            if (isMore) {
                                // Stepping pageNum back lets the next load-more request the same
                                // failed page again rather than skip it.
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more steps the page back; otherwise the error state shows.
                        if (isMore) {
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            // Only a fresh search shows the error state; a failed load-more keeps
                            // the rows already on screen.
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            // On load-more an empty or null page adds nothing, but the footer state below is still
            // updated.
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // On a fresh search the first record is expanded before it is shown.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // With no rows the adapter is cleared and the empty layout is attached inside the
                // RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if (isAll) {
            // The argument is true on a fresh search and false on load-more; in this adapter
            // library true hides the end footer, so a single-page result shows no end marker.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so the adapter can fire onLoadMoreRequested again for the next
            // page.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
