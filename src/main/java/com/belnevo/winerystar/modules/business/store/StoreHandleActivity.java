/*
 * Shows the storage-pot screen: a grid of pot counts above a three-column list of pots, both
 * refetched from the store API each time the screen resumes. The adapters created in initView must
 * exist before either response arrives, because both response handlers call setData on them.
 * getCategory parses a FermentationPotCount and hands it to StoreHandleNumGridAdapter, while
 * getStoreWinePotList replaces mDatas and the list adapter's rows. A nonzero response status is
 * passed with its message to startLoginActivity. Tapping a pot opens StorePotDetailActivity with
 * that pot as an extra under the key "StoreWinePot".
 */
package com.belnevo.winerystar.modules.business.store;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotCount;
import com.belnevo.winerystar.modules.business.store.models.StoreWinePot;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 储酒罐操作 界面
 */

public class StoreHandleActivity extends BaseActivity {

    /**
     * Pot list with three columns, bound by ButterKnife; mAdapter fills it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Count summary grid, filled by mGridAdapter from the getCategory response.
     */
    @BindView(R.id.rv_count)
    RecyclerView rvCount;

    private StoreHandleNumGridAdapter mGridAdapter;
    private StoreHandleAdapter mAdapter;
    /**
     * Last parsed pot list; null until the first successful list response, then replaced whole by
     * each later one.
     */
    private List<StoreWinePot> mDatas;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("储酒罐操作");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_handle;
    }

    @Override
    public void initView() {

        initGridView();
        initRecycleView();
        addListener();
    }

    @Override
    public void initData() {


    }

    @Override
    protected void requestData() {
        // The two requests run independently, so either response may arrive first; each handler
        // updates only its own adapter.
        getCategory();

        getStoreWinePotList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from StorePotDetailActivity reloads both
        // the counts and the list.
        requestData();
    }

    /**
     * 初始化 罐数统计控件
     */
    private void initGridView() {
        // The span count comes from StoreHandleNumGridAdapter.COL so that the adapter's padding,
        // which fills cells up to whole rows of COL, lines up with the grid's rows.
        rvCount.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), StoreHandleNumGridAdapter.COL, GridLayoutManager.VERTICAL, false));
        rvCount.setItemAnimator(new DefaultItemAnimator());
        rvCount.setHasFixedSize(true);
        // Starting with null data gives zero cells until getCategory delivers the counts.
        mGridAdapter = new StoreHandleNumGridAdapter(null);
        rvCount.setAdapter(mGridAdapter);
    }

    /**
     * 初始化 储酒罐列表
     */
    private void initRecycleView() {

        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // mDatas is still null here; the rows arrive later through setData in getStoreWinePotList.
        mAdapter = new StoreHandleAdapter(mDatas);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 监听
     */
    private void addListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener<StoreWinePot>() {
            @Override
            public void onItemClick(int position, StoreWinePot item, View v) {
                Log.i(TAG, "onItemClick: "+FastjsonUtil.toJSONString(item));
                // The key "StoreWinePot" must match the getParcelableExtra call in
                // StorePotDetailActivity.initData, or the detail screen gets null and closes
                // itself.
                startActivity(new Intent(StoreHandleActivity.this, StorePotDetailActivity.class).putExtra("StoreWinePot", item));
            }
        });
    }

    private void getCategory() {
        ApiFactory.getInstance().getStoreApi().getCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Status 0 is the only success case; any other status goes to
                        // startLoginActivity with the server's status and message.
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 储酒罐罐数统计数据 = " + data);
                            FermentationPotCount mCountData =
                                    FastjsonUtil.toObject(data, FermentationPotCount.class);
                            mGridAdapter.setData(mCountData);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed count request only shows a toast; switching to the error state
                        // is left to the list request.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void getStoreWinePotList() {

        ApiFactory.getInstance().getStoreApi().getStoreList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Content is shown before the status check, so it appears for a nonzero
                        // status as well as for success.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 储酒罐列表数据 = " + data);
                            mDatas = FastjsonUtil.toObjectList(data,   StoreWinePot.class);
                            mAdapter.setData(mDatas);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Switch the screen to its error state, then toast the shared
                        // network-error string.
                        showBaseError();
                        Toast.makeText(StoreHandleActivity.this, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
