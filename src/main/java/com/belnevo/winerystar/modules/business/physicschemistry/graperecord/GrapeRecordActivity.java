/*
 * Shows a paged, filterable list of grape test records and hands each page to GrapeRecordAdapter.
 * initData starts two independent requests: the block (massif) list that feeds the block popup,
 * and the first page of records. The condition and block popups only store a position and update a
 * label. getChemicalGrapeTestList reads those positions when a search runs and saves the resolved
 * filters, so load-more requests the next page with the same filters even if the controls have
 * changed since. A BusiPhysicsEvent repeats initData, and the title's right icon opens
 * GrapeRecordAddActivity.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.graperecord;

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
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalGrapeTestListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonMassifListResult;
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

public class GrapeRecordActivity extends BaseActivity {

    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.maskView)
    FrameLayout maskView;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Entry 0 is the "choose by block" placeholder, so entry i names mMassifList element i-1. The
     * array stays null until a block list response arrives with data.
     */
    String[] mBlocksArray;
    String[] mSelectConditionArray;
    int mBlockPosition = 0;
    /**
     * Position 1 switches the query to a date range; the popup, the search check and the request
     * builder all test for exactly 1.
     */
    int mConditionPosition = 0;

    private GrapeRecordAdapter mRecyclerAdapter;
    List<ChemicalGrapeTestListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Page number of the latest request. A fresh query resets it to 1, load-more increments it,
     * and a failed load-more decrements it again.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryMassifId = "";
    private String mQueryInputStr = "";
    private List<CommonMassifListResult.DataBean> mMassifList;//地块列表

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_5_2));
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard stops a fast double tap from opening the add screen
                // twice.
                if (!ClickUtil.isDoubleClick()) {
                    startActivity(GrapeRecordAddActivity.class);
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_grape_record;
    }

    @Override
    public void initView() {
        // Index 1 of this array must be the date option, because the rest of the class treats
        // condition position 1 as a date search.
        mSelectConditionArray = getResources().getStringArray(R.array.soil_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        // The responses can arrive in either order. The first record load does not need the block
        // list, because mBlockPosition is still 0 and no block filter applies.
        getBlocksList();
        getChemicalGrapeTestList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusiPhysicsEvent(BusiPhysicsEvent event) {
        // Both lists reload as a fresh query with page 1 and the filters currently selected on
        // screen.
        initData();
    }


    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new GrapeRecordAdapter(mDataList);
        // The load-more listener is attached to mRecyclerView and always requests with isMore
        // true, so it reuses the stored filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getChemicalGrapeTestList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 获取地块列表
     */
    private void getBlocksList() {
        ApiFactory.getInstance().getCommonApi().getCommonMassifList("", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonMassifListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonMassifListResult> commonMassifListResultBaseResponse) throws Exception {
                        // Status 0 counts as success. Any other status is passed with its message
                        // to startLoginActivity.
                        if (commonMassifListResultBaseResponse.getStatus() == 0) {
                            CommonMassifListResult responseBean = commonMassifListResultBaseResponse.getResponseBean(CommonMassifListResult.class);
                            if (responseBean != null) {
                                mMassifList = responseBean.getData();
                                initBlocksArray();
                            }
                        } else {
                            startLoginActivity(commonMassifListResultBaseResponse.getStatus(), commonMassifListResultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void initBlocksArray() {
        if (mMassifList != null) {
            // One extra slot holds the placeholder. For example, 3 blocks give an array of length
            // 4, where entries 1 to 3 are the block names.
            mBlocksArray = new String[mMassifList.size() + 1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
            for (int i = 0; i < mMassifList.size(); i++) {
                mBlocksArray[i + 1] = mMassifList.get(i).getMassifName();
            }
        } else {
            // On a null list, mBlocksArray keeps its old value, which is null on first load, so
            // the block popup does not open.
            showToast("暂无地块");
        }
    }


    /**
     * 初始化选择地块弹出框
     *
     */
    private void showBlockListPop() {
        // The popup only opens after a block list has loaded.
        if (mBlocksArray != null && mBlocksArray.length > 0) {
            new PopListViewMatch(this, tvSelectBlock, mBlocksArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking an entry only stores the position and sets the label; no request is
                    // sent until the search button is pressed.
                    if (mBlockPosition != position) {

                        mBlockPosition = position;
                        tvSelectBlock.setText(mBlocksArray[position]);
                    }
                }

            });
        }
    }

    /**
     * 初始化选择条件弹出框
     *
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
                    // Both the time row and the mask are shown or hidden on every pick, even when
                    // the same entry is picked again.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }


    @Override
    @OnClick({R.id.tv_select_condition, R.id.btn_search, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_block})
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.btn_search:
                    // A date search needs both date labels filled in. Otherwise only a toast is
                    // shown and no request is sent.
                    if(mConditionPosition == 1
                            &&(tvStartTime.getText().toString().length() == 0
                            || tvEndTime.getText().toString().length() == 0)){
                        showToast(getString(R.string.please_choose_time));
                    }else {
                        getChemicalGrapeTestList(false);
                    }

                    break;
                case R.id.layout_start_time:
                    Calendar selectedDate1 = Calendar.getInstance();
                    Calendar currentDate1 = Calendar.getInstance();
                    // The picker gets a calendar set one year before now and the current date for
                    // both of the next two calendar arguments. The picked date is written into
                    // tvStartTime in yyyy-MM-dd format.
                    selectedDate1.add(Calendar.YEAR, -1);
                    showCustomTimePicker(selectedDate1, currentDate1, currentDate1, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.layout_end_time:
                    Calendar selectedDate2 = Calendar.getInstance();
                    Calendar currentDate2 = Calendar.getInstance();
                    selectedDate2.add(Calendar.YEAR, -1);
                    showCustomTimePicker(selectedDate2, currentDate2, currentDate2, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.tv_select_block:
                    showBlockListPop();
                    break;
            }
        }
    }

    /**
     * 获取列表
     */
    private void getChemicalGrapeTestList(final boolean isMore) {
        String startTime = "";
        String endTime = "";
        String massifId = "";
        String inputStr = etSearch.getText().toString();

        // In date mode the dates come from the labels and the search text is cleared, so only the
        // dates and the block filter are sent.
        if (mConditionPosition == 1) {//按日期查
            startTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();
            // The range check runs only on a fresh query and returns before pageNum or the stored
            // filters change, so a rejected range leaves the list untouched.
            if(!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()),
                    DateUtils.yMd2long(tvEndTime.getText().toString()))){
                showToast(getString(R.string.time_range));
                return;
            }
            inputStr = "";
        }

        // Block position p maps to mMassifList index p-1. For example, position 2 needs a list of
        // at least 2 blocks and reads index 1. The size check skips the filter if the list has
        // shrunk since the block was picked.
        if (mBlockPosition > 0 && mMassifList != null && mMassifList.size() > (mBlockPosition - 1)) {//选择的区域
            massifId = mMassifList.get(mBlockPosition - 1).getId();
        }

        // A fresh query restarts at page 1; load-more moves one page on (stepped back if it fails).
        if (!isMore) {
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryMassifId = massifId;
            mQueryInputStr = inputStr;
        } else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            massifId = mQueryMassifId;
            inputStr = mQueryInputStr;
            pageNum++;
        }

        // Pages hold 10 records each.
        ApiFactory.getInstance().getPhysicsChemistryApi().getChemicalGrapeTestList(pageNum, 10, startTime, endTime, massifId, inputStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalGrapeTestListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalGrapeTestListResult> resultBaseResponse) throws Exception {
                        // A fresh load switches to the content view before the status is checked,
                        // so a non-zero status does not show the error view.
                        if (!isMore)
                            showBaseContent();

                        if (resultBaseResponse.getStatus() == 0) {
                            ChemicalGrapeTestListResult responseBean = resultBaseResponse.getResponseBean(ChemicalGrapeTestListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                // mDataList is replaced by the returned page alone. On load-more
                                // it therefore holds only the new rows that updateRecycle appends.
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The list counts as complete when the current page reaches the
                                // total. For example, with pageTotal 3, the request for page 3
                                // ends load-more.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }

                        } else {
                            // Rolling the page back means the next load-more asks for the same
                            // page again.
                            if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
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

    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            // On load-more, an empty or null page appends nothing, but the load-more state is
            // still updated below.
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // On a fresh load, the first record opens expanded, because the adapter reads the
                // flag when it binds each row.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // When there are no results, the adapter data is cleared and the empty layout is
                // shown inside the RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isAll) {
            // The flag passed to loadMoreEnd is true after a fresh load and false after a
            // load-more.
            mRecyclerAdapter.loadMoreEnd(isMore ? false : true);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }

}
