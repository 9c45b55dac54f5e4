/*
 * Shows a paged list of wine sample records, filtered by grape variety and vintage year chosen
 * from two popup lists. initView builds the adapter and the year labels, and initData starts both
 * the first page and the variety list fetch. Tapping a filter label opens a PopListViewMatch popup
 * that records only the chosen index. The search button runs a fresh query with those choices, and
 * load-more reuses the filters saved by that query. Tapping a row stores the adapter's whole list
 * through setDataList and opens DataWineDetailActivity with just the position.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.common.CommonVarietyResult;
import com.belnevo.winerystar.api.bean.response.data08wine.DataWineListResult;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc 酒样记录
 */

public class DataWineActivity extends BaseDataWineActivity {


    @BindView(R.id.tv_select_class)
    TextView tvSelectClass;
    @BindView(R.id.tv_select_year)
    TextView tvSelectYear;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;

    @BindView(R.id.recycle_data_wine)
    RecyclerView mRecyclerView;

    private DataWineAdapter mRecyclerAdapter;

    /**
     * Popup labels whose index 0 is the prompt. Index i > 0 of mVarietyArray matches mVarietyList
     * entry i - 1.
     */
    String[] mVarietyArray;
    String[] mYearArray;

    /**
     * Selected popup indexes; 0 means no filter for that field.
     */
    int mVarietyPosition=0;
    int mYearPosition=0;

    /**
     * Private to this class and separate from the static list in BaseDataWineActivity. It is
     * reassigned to each reply's page.
     */
    private List<DataWineListResult.DataBean.ListBean> mDataList=new ArrayList<>();

    int pageNum=1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryVarietyName="";
    private String mQueryWineYear="";


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText("酒样分析数据");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_wine;
    }

    @Override
    public void initView() {
        initRecycleView();
        initYearArray();
    }

    private void initYearArray(){
        // Date.getYear returns the year minus 1900, so year + 1900 is the calendar year. For i
        // from 1 to 5, the labels for a current year Y run Y-4, Y-3, Y-2, Y-1, Y, each with the 年
        // suffix.
        int year=new Date().getYear();
        mYearArray=new String[6];
        // Slot 0 holds the no-year-filter prompt.
        mYearArray[0]="按年份查询";

        for(int i=1;i<6;i++){
            mYearArray[i]=year+1900-5+i+"年";
        }
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new DataWineAdapter(mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getDataWineList(true);
            }
        }, mRecyclerView);


        mRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // Only the index travels in the Bundle. The detail screen reads the records from
                // the shared list, so that list is set before the launch.
                bundle.putInt("position",position);
                setDataList(mRecyclerAdapter.getData());
                startActivity(DataWineDetailActivity.class,bundle);
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {

        // The two fetches are independent. Until the varieties arrive, mVarietyArray stays null
        // and variety filtering has no names.
        getDataWineList(false);

        getCommonVariety();
    }

    private List<CommonVarietyResult.DataBean> mVarietyList;
    private void initVarietyArray(){
        // A null or empty list leaves mVarietyArray as it was, so showVarietyPop will refetch.
        if(mVarietyList != null && mVarietyList.size()>0){
            // One extra slot holds the prompt; for example, three varieties give a four-element
            // array.
            mVarietyArray=new String[mVarietyList.size()+1];
            mVarietyArray[0]="按品种查询";

            for(int i=0;i<mVarietyList.size();i++){
                mVarietyArray[i+1]=mVarietyList.get(i).getName();
            }
        }
    }
    private void showVarietyPop(){
        if(mVarietyArray!=null && mVarietyArray.length>0){
            new PopListViewMatch(this, tvSelectClass,mVarietyArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position="+position);
                    // Picking the current entry again does nothing. A new pick changes only the
                    // label and the index; the list changes when search is pressed.
                    if(mVarietyPosition != position){
                        mVarietyPosition=position;
                        //设置选择
                        tvSelectClass.setText(mVarietyArray[position]);
                    }
                }
            });
        }else{
            // With no variety names yet, no popup is shown and the list is requested again, so the
            // user must tap once more after it arrives.
            showToast("暂无品种,重新获取");
            getCommonVariety();
        }
    }

    private void showYearPop(){
        // Requires at least one year besides the prompt; otherwise the labels are rebuilt the same
        // way as in initYearArray and then shown.
        if(mYearArray!=null && mYearArray.length>1){
            new PopListViewMatch(this, tvSelectYear,mYearArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position="+position);
                    if(mYearPosition != position){
                        mYearPosition=position;
                        //设置选择
                        tvSelectYear.setText(mYearArray[position]);
                    }
                }
            });
        }else{
            int year=new Date().getYear();
            mYearArray=new String[6];
            mYearArray[0]="按年份查询";

            for(int i=1;i<6;i++){
                mYearArray[i]=year+1900-5+i+"年";
            }

            new PopListViewMatch(this, tvSelectYear,mYearArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position="+position);
                    if(mYearPosition != position){
                        mYearPosition=position;
                        //设置选择
                        tvSelectYear.setText(mYearArray[position]);
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_select_class,R.id.tv_select_year,R.id.btn_search})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeat taps that ClickUtil.isDoubleClick reports are ignored after the base handler has
        // run.
        if (ClickUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_select_class: //品种选择
                showVarietyPop();
                break;
            case R.id.tv_select_year: //年份选择
                showYearPop();
                break;
            case R.id.btn_search: //查询
                // A fresh load: it restarts at page 1 and captures the current picks as the
                // filters for later load-more calls.
                getDataWineList(false);
                break;
        }
    }
    //获取品种列表
    private void getCommonVariety() {
        // A non-zero status goes to startLoginActivity. A network error only shows a toast, and
        // the next variety tap refetches.
        ApiFactory.getInstance().getCommonApi().getCommonVariety(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonVarietyResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonVarietyResult> baseResponse) throws Exception {

                        if (baseResponse.getStatus() == 0) {
                            CommonVarietyResult responseBean = baseResponse.getResponseBean(CommonVarietyResult.class);
                            if(responseBean !=null){
                                mVarietyList=responseBean.getData();
                                initVarietyArray();
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    //获取酒样记录
    private void getDataWineList(final boolean isMore){
        // Empty strings mean no filter for that field in the request.
        String varietyName="";
        String wineYear="";

        // Example: mVarietyPosition 2 maps to mVarietyList index 1. The size check keeps that
        // index in range.
        if(mVarietyPosition > 0 && mVarietyList != null && mVarietyList.size()>mVarietyPosition-1){
            varietyName=mVarietyList.get(mVarietyPosition-1).getName();
        }

        if(mYearPosition> 0 ){
            // The year comes from the label text with 年 removed, leaving just the digits.
            wineYear=tvSelectYear.getText().toString().replaceAll("年","");
        }
        MLog.d(TAG,"---year="+wineYear);


        // Same paging rules as the soil list: pageNum advances before the request and is stepped
        // back if a load-more then fails.
        if(!isMore){
            pageNum=1;
            // Saved so later pages use this search's filters even if the popups change afterwards;
            // otherwise newer rows could come from a different query than those above them.
            mQueryVarietyName=varietyName;
            mQueryWineYear=wineYear;
        }else{
            // Load-more ignores the current popup choices and uses the saved filters.
            varietyName=mQueryVarietyName;
            wineYear=mQueryWineYear;
            pageNum++;
        }

        // Ten records per page, with the year passed before the variety.
        ApiFactory.getInstance().getDataApi()
                .getDataWineList(pageNum,10,wineYear,varietyName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataWineListResult>>() {
                    @Override
                    public void accept(BaseResponse<DataWineListResult> resultBaseResponse) throws Exception {
                        // Only a fresh load switches the screen to its content state.
                        if(!isMore){
                            showBaseContent();
                        }
                        // A non-zero status rolls back a load-more before startLoginActivity gets
                        // the code and message.
                        if (resultBaseResponse.getStatus() == 0) {
                            DataWineListResult responseBean = resultBaseResponse.getResponseBean(DataWineListResult.class);

                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList=responseBean.getData().getList();

                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));

                                // Example: with pageTotal 4, page 4 gives 4 >= 4 and loading ends;
                                // pages 1 to 3 leave it open.
                                updateRecycle(pageNum>=responseBean.getData().getPageTotal(),isMore);
                            }
                        } else {
                            if(isMore){
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A load-more failure rewinds pageNum and shows the retry footer; a fresh
                        // load failure shows the base error view.
                        if(isMore){
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        }else{
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 更新列表
     *
     * @param isAll 是否已加载全部
     * @param isMore 是否为加载更多
     */
    private void updateRecycle(boolean isAll,boolean isMore) {

        //刷新列表
        if(isMore){   //加载更多
            // An empty load-more page adds nothing, but the end-or-complete step still runs.
            if(mDataList!=null && mDataList.size()>0){
                mRecyclerAdapter.addData(mDataList);
            }
        }else{
            if(mDataList!=null && mDataList.size()>0){
                //刷新列表
                mRecyclerAdapter.setNewData(mDataList);
            }else {  //加载空布局
                // An empty fresh result clears the old rows and shows the shared empty layout in
                // the RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if(isAll){
            // True after a fresh load that already holds everything, which hides the end footer;
            // false after the last load-more page, which shows it.
            mRecyclerAdapter.loadMoreEnd(!isMore);//完成加载
        }else{
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
