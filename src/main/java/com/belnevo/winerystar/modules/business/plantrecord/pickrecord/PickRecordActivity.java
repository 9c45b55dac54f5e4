/*
 * Shows a paged, filterable list of pick records for one vineyard at a time, with one tab per
 * entry of MyApplication.sWineryYardList. Selecting or reselecting a tab does three things: it
 * resets the filters, loads that vineyard's block list for the block popup, and runs a fresh
 * page-1 record query. The search button runs the query again with the chosen block and either a
 * date range or a batch text. The adapter's load-more callback repeats the last fresh query's
 * saved filters for the next page. mBlockPosition, mConditionPosition, pageNum and the mQuery
 * fields are the state these paths share.
 */
package com.belnevo.winerystar.modules.business.plantrecord.pickrecord;

import android.content.Intent;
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
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PickRecordListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonMassifListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 种植业 - 采摘记录
 */
public class PickRecordActivity extends BaseActivity {
    /**
     * Shown and hidden together with the date row, only while condition 1 is selected.
     */
    @BindView(R.id.maskView)
    FrameLayout maskView;
    @BindView(R.id.common_tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Built in initRecycleView and fed only through updateRecycle.
     */
    private PickRecordAdapter mRecyclerAdapter;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Vineyard id from the launching intent's extras; read only in initData to choose the starting
     * tab.
     */
    private String vineyardId;
    private ArrayList<String> mTabList = new ArrayList<>();
    /**
     * Id of the selected tab's vineyard; while empty, record queries show the empty view instead
     * of calling the API.
     */
    private String mVineyardId;//标签页之后获取到的酒庄园id
    /**
     * Index 0 holds the choose-by-block placeholder, so popup position p maps to mYardBlocksList
     * index p-1.
     */
    String []mBlocksArray;//酒庄园地块名列表
    private List<CommonMassifListResult.DataBean> mYardBlocksList; //地块列表
    String []mSelectConditionArray;
    /**
     * 0 means the placeholder is selected, so no block filter is sent.
     */
    int mBlockPosition = 0;     //地块选择的位置
    /**
     * 0 sends no time or batch filter, 1 filters by the two dates, 2 filters by the batch text.
     */
    int mConditionPosition = 0; //搜索条件选择的位置
    /**
     * Reassigned to each response's list before updateRecycle reads it.
     */
    List<PickRecordListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    int pageNum = 1;    //列表的页码
    // Filters of the last fresh search, reused by load-more.
    private String mQueryMassifid = "";
    private String mQueryStartTime = "";
    private String mQueryEndTime = "";
    private String mQueryBatch = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.pick_record_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_farming_record;
    }

    @Override
    public void initView() {
        // Positions in this array are the mConditionPosition values tested later, where 1 means
        // time range and 2 means batch.
        mSelectConditionArray = getResources().getStringArray(R.array.pick_record_select_condition);

        if (getIntent()!=null){
            Bundle extras = getIntent().getExtras();
            if (extras!=null){
                vineyardId = extras.getString("vineyardId");     //获取当前的酒庄园
            }
        }

        initTabLayout();    //标签页初始化
        initRecycleView();
    }

    @Override
    public void initData() {
        int index = 0;
        // Falls back to tab 0 when the id is empty, the yard list is null, or no yard has that id.
        if (!TextUtils.isEmpty(vineyardId)&&MyApplication.sWineryYardList!=null){
            for (int i = 0; i < MyApplication.sWineryYardList.size();i++){
                if (TextUtils.equals(vineyardId,MyApplication.sWineryYardList.get(i).getId())){
                    index = i;    //获取到当前跳到的标签页位置
                    break;
                }
            }
        }
        // The tab listener was registered in initView, so it is already in place for this
        // selection.
        mTablayout.selectTabAt(index);

    }

    @Override
    @OnClick({R.id.tv_select_condition,R.id.btn_search,R.id.layout_start_time,R.id.layout_end_time,R.id.tv_select_block})
    public void onClick(View view) {
        super.onClick(view);
        // Rapid repeat clicks are ignored, and the keyboard is hidden before any of the five bound
        // views is handled.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.tv_select_condition:  //选择搜索条件弹框
                    showSelectConditionPop();
                    break;
                case R.id.btn_search:
                    // With the time condition both dates must be filled; the range-length check
                    // runs later in getYardRecordByVineyardId.
                    if (mConditionPosition==1){ //按采摘时间搜索，且时间选择不完整
                        if (tvStartTime.getText().toString().length()==0||tvEndTime.getText().toString().length()==0){
                            showToast(getString(R.string.please_choose_time));
                            return;
                        }
                    }
                    getYardRecordByVineyardId(false);
                    break;
                case R.id.layout_start_time: //开始时间
                {
                    // minDate is one year before now and maxDate is now; the chosen date lands in
                    // tvStartTime as yyyy-MM-dd text, which is later parsed back with yMd2long.
                    Calendar minDate = Calendar.getInstance();
                    Calendar maxDate = Calendar.getInstance();
                    minDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(minDate, maxDate, maxDate, tvStartTime, "yyyy-MM-dd", true, true, true, false, false, false);
                }
                break;
                case R.id.layout_end_time: //结束时间
                {
                    Calendar minDate = Calendar.getInstance();
                    Calendar maxDate = Calendar.getInstance();
                    minDate.add(Calendar.YEAR, -1);

                    showCustomTimePicker(minDate, maxDate, maxDate, tvEndTime, "yyyy-MM-dd", true, true, true, false, false, false);
                }
                break;
                case R.id.tv_select_block: //选择地块
                    showBlockListPop();
                    break;
            }
        }
    }

    /**
     * 标签页初始化
     */
    private void initTabLayout() {
        // Tab i shows the name of yard entry i, so a tab position doubles as an index into
        // sWineryYardList in requestFarmBase and getYardBlocks.
        mTabList.clear();
        if (MyApplication.sWineryYardList!=null) {
            for (CommonWineryYardListResult.DataBean yard : MyApplication.sWineryYardList) {
                mTabList.add(yard.getName());
            }
        }
        for (int i = 0; i < mTabList.size(); i++) {
            mTablayout.addTab(mTabList.get(i));
        }
        // A reselection resets and reloads just like a new selection, so tapping the current tab
        // acts as a refresh.
        mTablayout.addOnCommonTabSelectedListener(new CommonTabLayout.OnCommonTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                MLog.d("---onTabSelected---position=" + position);
                recoverView(); //恢复显示状态
                requestFarmBase(position);  //获取地块列表和采摘记录列表
            }

            @Override
            public void onTabUnselected(int position) {
                MLog.d("---onTabUnselected---position=" + position);
            }

            @Override
            public void onTabReselected(int position) {
                MLog.d("---onTabReselected---position=" + position);
                recoverView();                     //恢复显示状态
                requestFarmBase(position);  //获取地块列表和采摘记录列表
            }
        });
    }

    //recycleview的初始化
    private void initRecycleView() {
        // The adapter starts out wrapping mDataList, and its load-more listener calls the record
        // query with isMore true.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mRecyclerAdapter = new PickRecordAdapter(mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getYardRecordByVineyardId(true);
            }
        },mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 显示可选地块弹框
     */
    private void showBlockListPop() {
        // Does nothing until getYardBlocks has filled mBlocksArray; picking an entry only records
        // the position, and the list changes on the next search.
        if (mBlocksArray != null&&mBlocksArray.length>0) {
            new PopListViewMatch(this, tvSelectBlock, mBlocksArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mBlockPosition != position) {
                        mBlockPosition = position;
                        tvSelectBlock.setText(mBlocksArray[position]);
                    }
                }
            });
        }
    }
    /**
     * 显示可选搜索条件弹框
     */
    private void showSelectConditionPop() {
        if (mSelectConditionArray != null&&mSelectConditionArray.length>0) {
            new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mConditionPosition != position) {
                        mConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                    // Runs even when the same entry is picked again, so the date row and mask
                    // always match the chosen position.
                    layoutSelectTime.setVisibility(position==1?View.VISIBLE:View.GONE);
                    maskView.setVisibility(position==1?View.VISIBLE:View.GONE);
                }
            });
        }
    }

    /**
     * 恢复显示的标签页和搜索条件初始化
     */
    private void recoverView() {
        // Called on every tab (re)selection so that block and condition choices from the previous
        // vineyard, which index that vineyard's lists, do not reach the new query.
        closeSoftKeyboard();
        mBlockPosition = 0; //恢复到0
        tvSelectBlock.setText(getString(R.string.choose_by_block));
        recoverConditionView();
    }

    /**
     * 搜索条件视图初始化
     */
    private void recoverConditionView() {
        mConditionPosition = 0; //默认是按照地块搜索，且地址列表为全部
        tvSelectCondition.setText(getString(R.string.search_choose_please));
        layoutSelectTime.setVisibility(View.GONE);
        tvStartTime.setText("");
        tvEndTime.setText("");
        etSearch.setText("");
    }

    /**
     * 跳转到标签页后，初始化一些数据，获取Api
     *
     * @param position 标签页位置
     */
    private void requestFarmBase(int position) {
        // The block and record requests run concurrently; the record query does not need the block
        // list because recoverView has just reset mBlockPosition to 0.
        getYardBlocks(position);

        //获取采摘记录列表
        mVineyardId = MyApplication.sWineryYardList.get(position).getId();//更新现在的酒庄园id
        getYardRecordByVineyardId(false); //获取该酒庄园的采摘记录
    }

    //根据酒庄园id获取地块
    private void getYardBlocks(int position) {
        // On status 0 the block list is replaced and mBlocksArray rebuilt; any other status goes
        // to startLoginActivity with the server message, and a network error only shows a toast,
        // leaving the previous blocks in place.
        ApiFactory.getInstance().getCommonApi().getCommonMassifList(MyApplication.sWineryYardList.get(position).getId(),1)    //获取地块
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonMassifListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonMassifListResult> response) throws Exception {
                        if (response.getStatus() == 0) {
                            CommonMassifListResult responseBean = response.getResponseBean(CommonMassifListResult.class);
                            if (responseBean != null) {
                                mYardBlocksList = responseBean.getData();    //获取地块
                                initSelectBlocks();
                            }
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }
    //初始化可选项
    private void initSelectBlocks() {
        // Example: with blocks A and B the array becomes [placeholder, A, B], and popup position 2
        // later selects mYardBlocksList index 1, which is B. A null or empty list leaves only the
        // placeholder.
        if (mYardBlocksList!=null&&mYardBlocksList.size()>0){
            mBlocksArray = new String[mYardBlocksList.size()+1];
            mBlocksArray[0] = getString(R.string.choose_by_block);
            for (int i = 0;i<mYardBlocksList.size();i++){
                mBlocksArray[i+1] = mYardBlocksList.get(i).getMassifName();
            }
        }else {
            mBlocksArray = new String []{getString(R.string.choose_by_block)};
        }
    }

    /**
     * 根据 酒庄园标签页和地块 获取酒庄园的采摘记录
     */
    private void getYardRecordByVineyardId(final boolean isMore) {
        // Without a vineyard id, shows the empty view and sends no request.
        if (TextUtils.isEmpty(mVineyardId)){
            showBaseContent();
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty,(ViewGroup)mRecyclerView.getParent()); //无材料
            return;
        }
        String massifid = "";
        // Position 0 is the placeholder, so position p selects block p-1.
        if (mBlockPosition>0){  //点击了地块列表
            massifid = mYardBlocksList.get(mBlockPosition-1).getId(); //0是全部
        }
        String startTime = "";
        String endTime = "";
        String batch = ""; //批次号
        switch (mConditionPosition){
            case 1: //采摘时间
                startTime = tvStartTime.getText().toString().trim();
                endTime = tvEndTime.getText().toString().trim();
                // The range check runs only on fresh searches; load-more reuses the saved dates,
                // which already passed it.
                if (!isMore && DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()),DateUtils.yMd2long(tvEndTime.getText().toString()))){
                    showToast(getString(R.string.time_range));
                    return;
                }
                break;
            case 2: //批次号
                batch = etSearch.getText().toString().trim();
                break;
            default:
                break;
        }
        // A fresh search always restarts at page 1; load-more increments pageNum before the
        // request, and a failed load-more rolls it back.
        if (!isMore){
            // Saving the filters here means that input edits made after a search do not change
            // what load-more pages through.
            pageNum = 1;
            mQueryMassifid = massifid;
            mQueryStartTime = startTime;
            mQueryEndTime = endTime;
            mQueryBatch = batch;
        }else {
            massifid = mQueryMassifid;
            startTime = mQueryStartTime;
            endTime = mQueryEndTime;
            batch = mQueryBatch;
            pageNum++;
        }

        // Page size is 10. pageNum must already be updated above, because the success handler
        // compares it with pageTotal.
        ApiFactory.getInstance().getPlantApi().getPickRecordList(pageNum,10,mVineyardId, massifid,startTime,endTime,batch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PickRecordListResult>>() {
                    @Override
                    public void accept(BaseResponse<PickRecordListResult> resultBaseResponse) throws Exception {
                        // Only a fresh search switches the base layout back to content; during
                        // load-more the list stays as shown.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            PickRecordListResult responseBean = resultBaseResponse.getResponseBean(PickRecordListResult.class);
                            if (responseBean != null&&responseBean.getData()!=null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // Example: with pageTotal 3, loading page 3 gives 3 >= 3, so isAll
                                // is true and load-more ends; after page 2 load-more stays
                                // enabled.
                                updateRecycle(pageNum>=responseBean.getData().getPageTotal(), isMore);
                            } else if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                        } else {
                            if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            // Any non-zero status, on both fresh and load-more requests, goes to
                            // startLoginActivity with the server message.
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
                            // A failed fresh search switches to the base error layout and leaves
                            // the list as it was.
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });


    }

    /**
     * 更新recycleview
     *
     * @param isAll  是否为全部
     * @param isMore 是否加载更多
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Load-more appends the page. A fresh search replaces the list and expands its first
        // record, or clears the list and shows the empty view when no records came back.
        if (isMore){
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        }else {
            if (mDataList != null && mDataList.size() > 0) {
                mDataList.get(0).setExpanded(true); //默认展开第一个
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                mRecyclerAdapter.setNewData(null);         //数据为0时
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty,(ViewGroup)mRecyclerView.getParent()); //无材料
            }
        }

        if (isAll) {
            // Passes true on a fresh search, which hides the load-more footer when one page holds
            // everything, and false after load-more, so the end-of-list footer shows.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
