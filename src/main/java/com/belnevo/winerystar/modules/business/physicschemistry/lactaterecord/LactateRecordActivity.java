/*
 * Shows a paged list of lactic acid test records filtered by a date range and an optional pot, and
 * opens LactateRecordAddActivity from the title bar's right icon. initData loads the pot list for
 * the selector and then the first page. The search button and the adapter's load-more callback
 * both go through getChemicalLacticAcidTestList, which hands each page to updateRecycle. A fresh
 * search stores its filters and resets pageNum to 1, while load-more reuses the stored filters, so
 * edits to the date or pot fields only take effect on the next search. mPotPosition indexes
 * mPotsArray, whose entry 0 is a placeholder, so each pot sits one place after its mPotList index.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord;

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
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalLacticAcidTestListResult;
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

public class LactateRecordActivity extends BaseActivity {
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_select_pot)
    TextView tvSelectPot;

    /**
     * Pots from the last pot-list response that had data; the pot at index i appears in mPotsArray
     * at i + 1.
     */
    private List<CommonPotListResult.DataBean> mPotList;
    String[] mPotsArray;
    private LactateRecordAdapter mRecyclerAdapter;

    /**
     * Selected index in mPotsArray; 0 is the placeholder entry, which sends an empty potId.
     */
    int mPotPosition = 0;
    /**
     * Holds only the latest page: each response replaces this reference, and updateRecycle either
     * makes it the adapter's data or appends it.
     */
    List<ChemicalLacticAcidTestListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    /**
     * Page last requested; it is advanced before a load-more request and stepped back if that
     * request fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryPotId = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_5_4));
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    // The double-tap guard keeps a quick second tap from opening the add screen
                    // twice.
                    startActivity(LactateRecordAddActivity.class);
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_lactate_record;
    }

    @Override
    public void initView() {
        initRecycleView();
    }

    @Override
    public void initData() {
        getCommonPotList();
        getChemicalLacticAcidTestList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusiPhysicsEvent(BusiPhysicsEvent event) {
        // Any BusiPhysicsEvent reloads both the pot list and page 1 with the filters currently
        // shown, dropping any later pages already loaded.
        initData();
    }

    /**
     * 初始化RecycleView，设置其Adapter
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with mDataList as its backing list; later pages arrive through
        // setNewData and addData.
        mRecyclerAdapter = new LactateRecordAdapter(mDataList);
        // Fires when the list scrolls to its end and asks for the next page with the cached
        // filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getChemicalLacticAcidTestList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void getCommonPotList() {
        // A non-zero status goes to startLoginActivity with its status and message, and a network
        // error only shows a toast. A null response bean leaves the previous pot list and array in
        // place.
        ApiFactory.getInstance().getCommonApi().getCommonPotList(1, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonPotListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonPotListResult> commonPotListResponse) throws Exception {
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

    private void initPotsArray() {
        if (mPotList != null) {
            // The array is one longer than the pot list, with the placeholder at index 0 and each
            // pot labelled by its code plus "#". For example, code 5 at i = 0 gives "5#" at index
            // 1.
            mPotsArray = new String[mPotList.size() + 1];
            mPotsArray[0] = "请选择罐号";
            for (int i = 0; i < mPotList.size(); i++) {
                mPotsArray[i + 1] = mPotList.get(i).getCode() + "#";
            }
        } else {
            // mPotsArray is left untouched here, so the selector keeps whatever it held before, or
            // stays unavailable if it was never built.
            showToast("暂无罐");
        }

    }

    private void showPotListPop() {
        // Until the pot array is built, tapping the selector does nothing.
        if (mPotsArray == null || mPotsArray.length <= 0) {
            return;
        }
        new PopListViewMatch(LactateRecordActivity.this, tvSelectPot, mPotsArray, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                MLog.d("onItemClick---position=" + position);
                // Picking the same entry again changes nothing; picking index 0 restores the
                // placeholder text and clears the pot filter for the next search.
                if (mPotPosition != position) {
                    mPotPosition = position;
                    tvSelectPot.setText(mPotsArray[position]);
                }
            }
        });
    }

    @OnClick({R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_pot, R.id.btn_search})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The double-click check runs after super.onClick, so the base handling still sees every
        // tap.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        closeSoftKeyboard();
        Calendar startDate;
        Calendar endDate;
        switch (view.getId()) {
            case R.id.layout_start_time:
                // Both pickers allow dates from one year ago up to now and write the chosen date
                // as yyyy-MM-dd into their text view, which getChemicalLacticAcidTestList reads on
                // the next search.
                startDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -1); //可选范围为近一年
                showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.layout_end_time:
                startDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -1); //可选范围为近一年
                showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                break;
            case R.id.tv_select_pot:
                showPotListPop();
                break;
            case R.id.btn_search:
                getChemicalLacticAcidTestList(false);
                break;
        }
    }

    private void getChemicalLacticAcidTestList(final boolean isMore) {
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String potId = "";
        // Only a fresh search checks the date range; load-more skips the check because it reuses
        // filters that already passed it.
        if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
            showToast(getString(R.string.time_range));
            return;
        }
        // Position p maps to mPotList index p - 1, so p = 2 takes the second pot's id. The size
        // check keeps a stale position from reading past a shorter reloaded list.
        if (mPotPosition > 0 && mPotList.size() > mPotPosition - 1) {
            potId = mPotList.get(mPotPosition - 1).getId();
        }

        // A fresh search caches the filters and restarts at page 1, while load-more ignores the
        // visible values and uses the cached ones with the next page number.
        if (!isMore) {
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryPotId = potId;
        } else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            potId = mQueryPotId;
            pageNum++;
        }

        // Requests 10 records per page.
        ApiFactory.getInstance().getPhysicsChemistryApi().getChemicalLacticAcidTestList(pageNum, 10, startTime, endTime, potId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalLacticAcidTestListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalLacticAcidTestListResult> resultBaseResponse) throws Exception {
                        if (!isMore) {
                            // A fresh result switches the screen to its content state before the
                            // status is checked.
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            ChemicalLacticAcidTestListResult responseBean = resultBaseResponse.getResponseBean(ChemicalLacticAcidTestListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The list is complete once pageNum reaches pageTotal: page 3 of 3
                                // ends loading, while page 2 of 3 lets load-more continue.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            if (isMore) {
                                // Stepping pageNum back makes the retry ask for the same page, so
                                // a failed page 3 leaves pageNum at 2 and the retry requests 3
                                // again.
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isMore) {
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            // A failed fresh search shows the base error state instead of the
                            // list.
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * A fresh search replaces the adapter data and expands the first record, and a null or empty
     * page shows the empty view. A load-more page with no items adds nothing but still updates the
     * footer.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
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

        if (isAll) {
            // loadMoreEnd gets true on a fresh search, so a single-page result hides the end
            // footer, while reaching the end through load-more shows it.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
