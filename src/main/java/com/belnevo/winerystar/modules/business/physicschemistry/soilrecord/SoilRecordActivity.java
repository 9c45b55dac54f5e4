/*
 * Shows a paged list of soil test records, filtered by block, by a search condition with an
 * optional date range, and by search text. initData starts two separate requests: one loads the
 * block list for the block popup, and one loads page one of the records. A fresh search saves its
 * filters in the mQuery fields. Load-more reads those saved filters and the next page number, so
 * the pages of one listing all use the same filters. Each response replaces mDataList with that
 * page only, and updateRecycle either appends it to the adapter or replaces the adapter's data
 * with it. Receiving a BusiPhysicsEvent runs initData again.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.soilrecord;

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
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalSoilTestListResult;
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

public class SoilRecordActivity extends BaseActivity {
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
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
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    private SoilRecordAdapter mRecyclerAdapter;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_5_1));
        // The right-hand title icon opens the add screen, and the double-click check stops it from
        // opening twice.
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isDoubleClick()) {
                    startActivity(SoilRecordAddActivity.class);
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_soil_record;
    }

    @Override
    public void initView() {
        // The condition labels must be loaded before the condition popup can open; position 1 of
        // this array is the option that turns on the date range.
        mSelectConditionArray = getResources().getStringArray(R.array.soil_record_select_condition);
        initRecycleView();
    }
    /**
     * Block position 0 is the "choose by block" placeholder and means no block filter; position n
     * maps to mMassifList index n-1.
     */
    int mBlockPosition = 0;
    int mConditionPosition = 0;
    /**
     * After the first response this holds only the most recent page, not everything the adapter is
     * showing.
     */
    List<ChemicalSoilTestListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public void initData() {
        // The two requests may finish in either order; the record query reads mMassifList only
        // when a block is picked, and a block can only be picked from the popup, which needs the
        // block list to have arrived.
        getBlocksList();
        getChemicalSoilTestList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusiPhysicsEvent(BusiPhysicsEvent event) {
        if (event != null){
            MLog.d(TAG,"---Event=" + event);
            initData();
        }
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 创建Adapter
        mRecyclerAdapter = new SoilRecordAdapter(mDataList);

        // Fires when the list scrolls to its end and asks for the next page with the saved
        // filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getChemicalSoilTestList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    String[] mBlocksArray;
    String[] mSelectConditionArray;

    private void getBlocksList() {
        ApiFactory.getInstance().getCommonApi()
                .getCommonMassifList("",2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonMassifListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonMassifListResult> commonMassifListResultBaseResponse) throws Exception {
                        // Status 0 is success; any other status and its message go to
                        // startLoginActivity.
                        if (commonMassifListResultBaseResponse.getStatus() == 0) {
                            CommonMassifListResult responseBean = commonMassifListResultBaseResponse.getResponseBean(CommonMassifListResult.class);
                            if (responseBean != null){
                                // If responseBean is null, the earlier mMassifList and
                                // mBlocksArray stay as they were.
                                mMassifList = responseBean.getData();
                                initBlocksArray();
                            }
                        } else {
                            startLoginActivity(commonMassifListResultBaseResponse.getStatus(),commonMassifListResultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });

    }

    private List<CommonMassifListResult.DataBean> mMassifList;
    private void initBlocksArray() {

        if (mMassifList != null){
            // One slot more than the block count, because slot 0 holds the placeholder; with 3
            // blocks the array has 4 entries, and entry 2 is block index 1.
            mBlocksArray = new String[mMassifList.size() + 1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
            for (int i=0;i < mMassifList.size();i++){
                // A block without a name is shown by its code alone; otherwise the label is the
                // name, a space, then the code.
                if (TextUtils.isEmpty(mMassifList.get(i).getMassifName())){
                    mBlocksArray[i+1] = mMassifList.get(i).getCode();
                }else {
                    mBlocksArray[i+1] = mMassifList.get(i).getMassifName() + " " + mMassifList.get(i).getCode();
                }
            }
        }else {
            // mBlocksArray is left unchanged here, so if it was never built the block popup does
            // not open.
            showToast("暂无地块");
        }
    }

    /**
     * 地块选择列表POP
     */
    private void showBlockListPop() {
        // Without block labels nothing happens on tap.
        if (mBlocksArray != null && mBlocksArray.length > 0) {
            new PopListViewMatch(this, tvSelectBlock, mBlocksArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking a block only changes the label and the stored position; the filter
                    // is applied on the next search.
                    if (mBlockPosition != position) {
                        mBlockPosition = position;
                        tvSelectBlock.setText(mBlocksArray[position]);
                    }

                }
            });
        }
    }

    /**
     * 查询条件选择列表POP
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
                    // The date row and mask are shown or hidden on every pick, even when the same
                    // position is picked again, so they always match the condition.
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @OnClick({R.id.layout_start_time, R.id.layout_end_time, R.id.tv_select_block, R.id.tv_select_condition, R.id.btn_search})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtil.isDoubleClick()) {
            // Any open keyboard is closed before a popup or picker appears over the screen.
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.layout_start_time:
                    // Builds one calendar a year in the past and one at the present for the
                    // picker, which writes the chosen date into tvStartTime as yyyy-MM-dd.
                    Calendar startCalendar = Calendar.getInstance();
                    Calendar endCalendar = Calendar.getInstance();
                    startCalendar.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startCalendar, endCalendar, endCalendar, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.layout_end_time:
                    // The end-date picker is set up like the start-date one but writes into
                    // tvEndTime.
                    Calendar startDate1 = Calendar.getInstance();
                    Calendar endDate1 = Calendar.getInstance();
                    startDate1.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate1, endDate1, endDate1, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                    break;
                case R.id.tv_select_block:
                    showBlockListPop();
                    break;
                case R.id.btn_search:
                    // The date condition needs both dates before a search; any other condition
                    // searches at once.
                    if (mConditionPosition == 1 && (tvStartTime.getText().toString().length() == 0
                            || tvEndTime.getText().toString().length() == 0)){
                        showToast(getString(R.string.please_choose_time));
                    }else {
                        getChemicalSoilTestList(false);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Page numbers start at 1, and each request asks for 10 records.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryMassifId = "";
    private String mQueryInput = "";
    /**
     * isMore false starts a fresh search from page 1; isMore true fetches the page after pageNum.
     */
    private void getChemicalSoilTestList(final boolean isMore){
        String startTime = "";
        String endTime = "";
        String massifId = "";
        String inputStr = etSearch.getText().toString();
        // A fresh search under the date condition takes both dates and clears the search text, so
        // the date filter and the text filter are never sent together.
        if (!isMore && mConditionPosition == 1){
            startTime = tvStartTime.getText().toString();
            endTime = tvEndTime.getText().toString();
            // An over-long range only shows a toast; no request is made, and pageNum and the saved
            // filters stay as they were.
            if (DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()),DateUtils.yMd2long(tvEndTime.getText().toString()))){
                showToast(getString(R.string.time_range));
                return;
            }
            inputStr = "";
        }
        // Block position 3 sends the id of mMassifList index 2.
        if (mBlockPosition > 0 && mMassifList.size() > mBlockPosition-1 ){
            massifId = mMassifList.get(mBlockPosition-1).getId();
        }
        // The filters computed above are kept only for a fresh search; load-more replaces them
        // with the saved ones, so later edits to the views do not leak into the next pages.
        if (!isMore){
            pageNum = 1;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryMassifId = massifId;
            mQueryInput = inputStr;
        }else {
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            massifId = mQueryMassifId;
            inputStr = mQueryInput;
            // The page number is raised before the request and lowered again if the request fails,
            // so a retry asks for the same page.
            pageNum++;
        }
        ApiFactory.getInstance()
                .getPhysicsChemistryApi()
                .getChemicalSoilTestList(pageNum,10,startTime,endTime,massifId,inputStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalSoilTestListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalSoilTestListResult> resultBaseResponse) throws Exception {
                        // Only a fresh search leaves the loading or error state; load-more keeps
                        // the list on screen.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            ChemicalSoilTestListResult responseBean = resultBaseResponse.getResponseBean(ChemicalSoilTestListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG,"onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The list counts as complete when the current page reaches the
                                // page total; page 3 of 3 ends it, and page 2 of 3 allows another
                                // load.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        }else {
                            // Lowering pageNum and marking load-more as failed lets the next
                            // scroll request the same page again.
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
                        if (isMore) {
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        } else {
                            // A failed fresh search shows the error state; a failed load-more only
                            // rolls back the page number.
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * isAll says whether this is the last page; isMore says whether the page is appended or
     * replaces the list.
     */
    private void updateRecycle(boolean isAll, boolean isMore ) {
        if (isMore) {
            if (mDataList != null && mDataList.size() != 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {    //刷新数据时，清空之前的数据
            if (mDataList != null && mDataList.size() != 0) {
                // On a fresh load the first record starts expanded, because the adapter reads the
                // expanded flag from each item.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);

            } else {
                // An empty fresh result clears the list and shows the empty layout inside the
                // recycler view's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        // 判断数据是否加载完，完成传入 true
        if (isAll) {
            // On a fresh load that fits on one page, the no-more footer is hidden; after the last
            // of several pages it is shown.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so load-more stays armed for the next scroll.
            mRecyclerAdapter.loadMoreComplete();
        }
    }

}
