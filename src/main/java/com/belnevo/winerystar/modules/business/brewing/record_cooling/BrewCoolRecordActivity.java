/*
 * Shows a paged list of cooling records, filtered by a keyword or, when the condition picker is on
 * its second entry, by a date range, and optionally by one pot. initData fetches the pot list,
 * which only feeds the pot picker, and the first page. A fresh search resets to page one and
 * stores its filters. Load-more asks for the next page with those stored filters, so editing the
 * inputs between pages does not mix two queries in one list. Tapping a row opens the detail screen
 * with the row's id, pot code and cooling type.
 */
package com.belnevo.winerystar.modules.business.brewing.record_cooling;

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
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingRecordResult;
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

public class BrewCoolRecordActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;//选搜索条件
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;//选时间段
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
     * Index into mPotsArray. 0 is the placeholder entry and means no pot filter; any other value n
     * maps to mPotBeanList entry n - 1.
     */
    private int mPotPosition = 0;
    /**
     * Index into the condition labels: 1 selects date-range search, where the keyword is ignored,
     * and any other value selects keyword search.
     */
    private int mConditionPosition = 0;
    private BrewCoolRecordAdapter mRecyclerAdapter;
    private String[] mSelectConditionArray;
    /**
     * Filled once, from the pot request in getPotList; stays null if that request fails or returns
     * nothing.
     */
    private List<CommonPotListResult.DataBean> mPotBeanList;
    /**
     * Picker labels, one longer than mPotBeanList because entry 0 is the placeholder.
     */
    private String[] mPotsArray;
    /**
     * Starts as the adapter's backing list, but each successful response replaces it with just
     * that response's page, which updateRecycle then sets or appends.
     */
    private List<BrewCoolingRecordResult.DataBean.ListBean> mDataList = new ArrayList<>();

    /**
     * Page last requested, counted from 1.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private long mQueryStartTime = 0;
    private long mQueryEndTime = 0;
    private String mQueryPotId = "";
    private String mQueryContent = "";

    @Override
    public boolean activityState() {
        return true;
    }


    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.cooling_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_record_cool;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.cooling_record_select_condition);
        initRecycleView();
    }

    /**
     * Pot list and first page are requested side by side; the first page has no pot filter because
     * nothing is picked yet, and it uses keyword mode because mConditionPosition starts at 0.
     */
    @Override
    public void initData() {
        getPotList();
        getBrewCoolingRecord(false);
    }

    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time,
            R.id.tv_select_pot})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps inside ClickUtil's double-click window are dropped, and the soft keyboard is closed
        // before any popup or picker opens.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.btn_search:
                    // Date mode needs both dates picked before a search; keyword mode searches
                    // even with an empty keyword.
                    if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0)) {
                        showToast(getString(R.string.please_choose_time));
                    } else {
                        getBrewCoolingRecord(false);
                    }
                    break;
                case R.id.layout_start_time:
                    // Both pickers get the same window, from one year back to now, plus their
                    // target text view and the yyyy-MM-dd pattern; getBrewCoolingRecord later
                    // parses that text with DateUtils.yMd2long.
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
                case R.id.tv_select_pot:
                    showPotListPop();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds the vertical list and wires its two callbacks: reaching the load-more footer requests
     * the next page, and a row tap opens the detail screen.
     */
    private void initRecycleView() {
        //设置列表布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置适配器
        mRecyclerAdapter = new BrewCoolRecordAdapter(mDataList);
        //设置加载更多
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getBrewCoolingRecord(true);

            }
        }, mRecyclerView);

        mRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MLog.d(TAG, "mRecyclerAdapter.setOnItemClickListener---position=" + position);
                // Only a position inside the adapter's current data is read, and a row with an
                // empty id opens nothing.
                if (mRecyclerAdapter.getData() != null && mRecyclerAdapter.getData().size() > 0 && position < mRecyclerAdapter.getData().size()) {
                    String id = mRecyclerAdapter.getData().get(position).getId();
                    String potCode = mRecyclerAdapter.getData().get(position).getCode();
                    String type = mRecyclerAdapter.getData().get(position).getType();
                    MLog.d(TAG, "id=" + id + "---potCode=" + potCode);
                    if (!TextUtils.isEmpty(id)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("FermentorId", id);
                        bundle.putString("POT_CODE", potCode);
                        // Type "1" maps to 1, "2" to 2, and anything else, null included, to 0,
                        // since TextUtils.equals accepts null.
                        bundle.putInt("COOL_TYPE", TextUtils.equals("1", type) ? 1 : (TextUtils.equals("2", type) ? 2 : 0));
                        startActivity(BrewCoolDetailActivity.class, bundle);
                    }
                }

            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 初始化罐数组
     */
    private void initPotsArray() {
        if (mPotBeanList != null && mPotBeanList.size() > 0) {
            // Example: pot codes "3" and "7" give ["请选择", "3#", "7#"], so picking position 2 later
            // selects mPotBeanList.get(1).
            mPotsArray = new String[mPotBeanList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotBeanList.size(); i++) {
                mPotsArray[i + 1] = mPotBeanList.get(i).getCode() + "#";
            }
        } else {
            showToast("暂无发酵罐");
        }
    }

    /**
     * 选择发酵罐
     */
    private void showPotListPop() {
        // Also reached when the pot request failed or returned no pots, since mPotsArray then
        // stays null.
        if (mPotsArray == null || mPotsArray.length <= 0 || tvSelectPot == null) {
            showToast("暂无发酵罐");
            return;
        }
        new PopListViewMatch(this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                MLog.d("onItemClick---position=" + position);
                // Re-picking the current entry changes nothing. Picking entry 0 brings back the
                // placeholder label and drops the pot filter from the next search.
                if (mPotPosition == position) {
                    return;
                }
                mPotPosition = position;
                tvSelectPot.setText(mPotsArray[position]);
            }
        });
    }

    /**
     * 选择条件
     */
    private void showSelectConditionPop() {
        if (mSelectConditionArray == null || mSelectConditionArray.length <= 0) {
            return;
        }
        new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                MLog.d("onItemClick---position=" + position);
                if (mConditionPosition != position) {
                    mConditionPosition = position;
                    tvSelectCondition.setText(mSelectConditionArray[position]);
                }
                // Visibility is set even when the same entry is picked again, so the date row and
                // the mask always match the chosen condition.
                layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * 获取罐列表
     */
    private void getPotList() {
        // Runs on the io scheduler with results on the main thread. A nonzero status goes to
        // startLoginActivity with the server message, and the picker is not built.
        ApiFactory.getInstance().getCommonApi().getCommonPotList(1, 2)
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
                                    showToast("暂无发酵罐");
                                }

                            } else {
                                showToast("暂无发酵罐");
                            }

                        } else {
                            startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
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
     * 获取列表
     *
     * @param isMore 是否加载更多
     */
    private void getBrewCoolingRecord(final boolean isMore) {
        long startTime = 0;
        long endTime = 0;
        String potId = "";
        // The keyword is read first; date mode blanks it below.
        String content = etSearch.getText().toString();
        // In date mode the keyword is sent as empty, and on a fresh search a range wider than three
        // months is refused before any request or page change.
        if (mConditionPosition == 1) {
            startTime = DateUtils.yMd2long(tvStartTime.getText().toString());
            endTime = DateUtils.yMd2long(tvEndTime.getText().toString());
            if (!isMore && DateUtils.isMoreThen3Month(startTime, endTime)) {
                showToast(getString(R.string.time_range));
                return;
            }
            content = "";
        }
        // Skips entry 0, the placeholder. Example: mPotPosition 2 with two pots reads index 1.
        if (mPotPosition > 0 && mPotBeanList.size() > mPotPosition - 1) {
            potId = mPotBeanList.get(mPotPosition - 1).getId();
        }
        // The page number moves on before the request and back again if a load-more fails.
        if (!isMore) {
            // A fresh search restarts at page one and saves its filters for later load-more calls.
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryPotId = potId;
            mQueryContent = content;
        } else {
            // Load-more ignores the current inputs and repeats the saved query.
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            potId = mQueryPotId;
            content = mQueryContent;
            pageNum += 1;
        }
        // Pages hold 10 records each.
        ApiFactory.getInstance().getBrewApi().getBrewCoolingRecord(pageNum, 10, potId, startTime, endTime, content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrewCoolingRecordResult>>() {
                    @Override
                    public void accept(BaseResponse<BrewCoolingRecordResult> resultBaseResponse) throws Exception {
                        // Only a fresh search calls showBaseContent, and it does so before the
                        // status check, so it runs even when the status is nonzero.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            BrewCoolingRecordResult responseBean = resultBaseResponse.getResponseBean(BrewCoolingRecordResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // isAll compares the page just fetched with pageTotal. With
                                // pageTotal 3, pages 1 and 2 keep load-more open and page 3 ends
                                // it; an empty result with pageTotal 0 ends it at page 1.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            // Rolling pageNum back makes the next load-more ask for the same page
                            // again.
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
                        // On a network failure, load-more rolls back the same way, while a fresh
                        // search shows the base error view.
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
     * 更新recycleview
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Load-more appends the page, and an empty page adds nothing. A fresh search replaces all
        // rows.
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty fresh result clears old rows and shows the shared empty layout inside
                // the list's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        // loadMoreEnd's gone flag is true after a fresh search and false after load-more. So the
        // end footer stays hidden when everything fit on the first page and shows when paging
        // reached the end.
        if (isAll) {
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }

}
