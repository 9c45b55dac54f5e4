/*
 * Shows a paged list of soil analysis records and opens a detail screen for the tapped one.
 * initView sets up the RecyclerView and its adapter, wiring the adapter's load-more callback and
 * item click, and initData then fetches page 1. getDataSoilList requests ten records per page on
 * the IO scheduler and handles the reply on the main thread. It passes the page to updateRecycle,
 * which replaces or extends the adapter's rows and tells the adapter whether more pages remain.
 * pageNum is the state shared between fresh loads and load-more calls, and an item click copies
 * the record's fields into a Bundle for DataSoilDetailActivity.
 */
package com.belnevo.winerystar.modules.data.data07_soil;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.data07soil.DataSoilListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 土壤分析数据列表
 */

public class DataSoilActivity extends BaseActivity {

    @BindView(R.id.recycle_data_soil)
    RecyclerView mRecyclerView;

    private DataSoilAdapter mRecyclerAdapter;

    /**
     * Starts as the adapter's empty backing list. After each successful reply it is reassigned to
     * that reply's page only, not the rows already shown, so load-more appends it instead of
     * replacing.
     */
    private List<DataSoilListResult.DataBean.ListBean> mDataList=new ArrayList<>();

    /**
     * Last requested page, counted from 1. A fresh load resets it to 1 and a load-more increments
     * it before the request is sent.
     */
    int pageNum=1;


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText("土壤分析数据");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_soil;
    }

    @Override
    public void initView() {
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new DataSoilAdapter(mDataList);
        // The adapter calls this when the list bound to mRecyclerView is scrolled to its end, and
        // each call requests the next page.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getDataSoilList(true);
            }
        }, mRecyclerView);
        mRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //列表中显示的全部数据（含已加载的更多页）
                List<DataSoilListResult.DataBean.ListBean> dataList = mRecyclerAdapter.getData();
                // Skips clicks whose position is past the adapter's current data, for example one
                // arriving just after the rows were replaced by a shorter page.
                if(dataList != null && dataList.size()>position) {
                    DataSoilListResult.DataBean.ListBean detailBean=dataList.get(position);

                    // DataSoilDetailActivity.initData reads these same keys back, so a renamed key
                    // must be changed on both sides. Dates travel as raw longs and are formatted
                    // on the detail screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("conclusion", detailBean.getConclusion());
                    bundle.putString("path",detailBean.getPath());
                    bundle.putString("companyName",detailBean.getCompanyName());
                    bundle.putString("vineyardName",detailBean.getVineyardName());
                    bundle.putLong("sampleDate",detailBean.getSampleDate());
                    bundle.putLong("analysisDate",detailBean.getAnalysisDate());
                    bundle.putLong("operTime",detailBean.getOperTime());

                    startActivity(DataSoilDetailActivity.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    @Override
    public void initData() {
        // The first page is a fresh load, so a failure here shows the base error view rather than
        // a load-more retry footer.
        getDataSoilList(false);
    }

    //获取土壤记录信息
    private void getDataSoilList(final boolean isMore) {
        // The page number changes before the request is sent; a failed load-more steps it back.
        if(!isMore){
            pageNum=1;
        }else{
            // Example: with pages 1 and 2 shown, scrolling asks for page 3. If that request fails
            // pageNum returns to 2, so the next attempt asks for page 3 again.
            pageNum++;
        }

        ApiFactory.getInstance().getDataApi()
                .getDataSoilList(pageNum,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DataSoilListResult>>() {
                    @Override
                    public void accept(BaseResponse<DataSoilListResult> resultBaseResponse) throws Exception {
                        // Only a fresh load switches the screen to its content state; load-more
                        // replies leave it as it is.
                        if(!isMore){
                            showBaseContent();
                        }
                        // Status 0 is success. Any other status rolls back a load-more and hands
                        // the server's code and message to startLoginActivity.
                        if (resultBaseResponse.getStatus() == 0) {
                            DataSoilListResult responseBean = resultBaseResponse.getResponseBean(DataSoilListResult.class);

                            // A null body or data block leaves both the rows and the load-more
                            // state unchanged.
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList=responseBean.getData().getList();

                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));

                                // Example: with pageTotal 3, loading page 3 gives 3 >= 3, so
                                // loading ends; after page 2 it is false and the adapter may ask
                                // again. A pageTotal of 0 also counts as all loaded on page 1.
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
                        // Network or parsing errors: a load-more rewinds the page and shows the
                        // retry footer, while a fresh load shows the base error view. Both show
                        // the generic network error toast.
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
            // An empty load-more page adds nothing, but the end-or-complete step below still runs.
            if(mDataList!=null && mDataList.size()>0){
                mRecyclerAdapter.addData(mDataList);
            }
        }else{
            if(mDataList!=null && mDataList.size()>0){
                //刷新列表
                mRecyclerAdapter.setNewData(mDataList);
            }else {  //加载空布局
                // An empty fresh result clears the old rows and shows the shared empty layout
                // inside the RecyclerView's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if(isAll){
            // The argument is true after a fresh load that already holds everything, which hides
            // the end footer, and false after the last load-more page, which shows it.
            mRecyclerAdapter.loadMoreEnd(!isMore);//完成加载
        }else{
            // Resets the footer so the adapter can call onLoadMoreRequested again at the next
            // scroll to the end.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
