/*
 * Shows the fermentation tank screen: a three-column grid of per-category tank counts on top and a
 * three-column grid of tanks below. Both grids start empty. requestData fires two independent
 * requests, getCategory for the counts and getBrewList for the tanks, and each fills its own
 * adapter on the main thread. Because onResume calls requestData, both grids are reloaded every
 * time the screen returns to the foreground. Tapping a tank opens the feed screen or the detail
 * screen, depending on whether feeding has ended.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnMyItemClickListener;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotCount;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BrewHandleActivity extends BaseActivity {
    @BindView(R.id.rv_count)
    RecyclerView rvCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds a single FermentationPotCount, which is filled by getCategory.
     */
    private BrewHandleNumGridAdapter mGridAdapter;
    private BrewHandleAdapter mAdapter;
    /**
     * Null until getBrewList succeeds, then replaced wholesale on each reload.
     */
    private List<FermentationPotList> mDatas;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.fermentation_tank_operation));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_handle;
    }

    /**
     * addListener must run after initRecycleView because it registers on mAdapter. The tank
     * adapter only wires row clicks when a listener is already set at bind time.
     */
    @Override
    public void initView() {
        initGridView();

        initRecycleView();

        addListener();
    }

    @Override
    public void initData() {
    }

    /**
     * The two requests are independent, so either one can finish first or fail alone.
     */
    @Override
    protected void requestData() {
        getCategory();
        getBrewList();
    }

    /**
     * Runs on the first display as well as on every return, so this is the only place data is
     * loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Three columns, matching BrewHandleNumGridAdapter.COL, so the padded cell count fills whole
     * rows. The adapter starts with null data and shows zero cells until counts arrive.
     */
    private void initGridView() {
        //初始化gridview
        rvCount.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false));
        rvCount.setItemAnimator(new DefaultItemAnimator());
        rvCount.setHasFixedSize(true);
        mGridAdapter = new BrewHandleNumGridAdapter(null);
        rvCount.setAdapter(mGridAdapter);
    }


    private void initRecycleView() {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // mDatas is still null here, so the tank grid starts empty.
        mAdapter = new BrewHandleAdapter(mDatas);
        recyclerView.setAdapter(mAdapter);
    }

    private void addListener() {
        mAdapter.setOnItemClickListener(new OnMyItemClickListener<FermentationPotList>() {
            @Override
            public void onItemClick(int position, FermentationPotList data, View view) {
                // Routes by getIsFeedEnd: 0 opens BrewPotFeedActivity to continue feeding, and any
                // other value opens BrewPotDetailActivity. Both receive the tank under the extra
                // key "FermentationPotList".
                Log.i(TAG, "onItemClick: " + FastjsonUtil.toJSONString(data));
                //判断进料是否完成
                if (data.getIsFeedEnd() == 0) {
                    //未结束
                    startActivity(new Intent(BrewHandleActivity.this, BrewPotFeedActivity.class)
                            .putExtra("FermentationPotList", data));
                } else {
                    //已结束
                    startActivity(new Intent(BrewHandleActivity.this, BrewPotDetailActivity.class)
                            .putExtra("FermentationPotList", data));
                }
            }
        });
    }


    /**
     * 获得发酵罐数量统计
     */
    private void getCategory() {
        // On success the parsed counts replace the grid's data, and setData redraws every cell.
        ApiFactory.getInstance()
                .getBrewApi()
                .getCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // A non-zero status is passed to the base class's shared status handling.
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 发酵罐罐数统计数据 = " + data);
                            FermentationPotCount mCountData = FastjsonUtil.toObject(data, FermentationPotCount.class);
                            mGridAdapter.setData(mCountData);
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


    /**
     * 获得发酵罐列表
     */
    private void getBrewList() {
        // Unlike getCategory, this request also switches the page between its content view and its
        // error view.
        ApiFactory.getInstance()
                .getBrewApi()
                .getBrewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The content view is shown before the status check, so a non-zero status
                        // still leaves the content view visible.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 发酵罐列表数据 = " + data);
                            mDatas = FastjsonUtil.toObjectList(data, FermentationPotList.class);
                            // setNewData swaps in the new list, so rows from earlier loads do not
                            // linger.
                            mAdapter.setNewData(mDatas);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error view appears only on a failed request or failed parsing, not
                        // on a non-zero status.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

}
