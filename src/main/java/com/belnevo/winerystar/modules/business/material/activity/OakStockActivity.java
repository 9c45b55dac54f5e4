/*
 * Shows a paged oak stock list from the material API that can be filtered by brand or by spec.
 * initView reads the filter labels and builds the adapter, and initData starts the first fetch.
 * The search button and the adapter's load-more callback then re-enter getOakStockList. That
 * method derives the filter from the chosen condition and the search text, resets or advances
 * pageNum, and hands each page to updateRecycle on the main thread. pageNum, the saved brand and
 * spec, and mDataList are shared across calls, so a load-more continues the last fresh search.
 */
package com.belnevo.winerystar.modules.business.material.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi07material.OakStockListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.OakStockAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述 橡木库存
 */

public class OakStockActivity extends BaseActivity {

    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Built once in initRecycleView; its load-more listener is the only caller that passes isMore
     * as true.
     */
    private OakStockAdapter mRecyclerAdapter;

    /**
     * Filter labels for the popup; the chosen index becomes mConditionPosition.
     */
    String[] mSelectConditionArray;
    /**
     * 0 sends no filter, 1 filters by brand and 2 by spec; only the popup changes it.
     */
    int mConditionPosition = 0;

    /**
     * Holds only the latest page, which updateRecycle appends or swaps in.
     */
    List<OakStockListResult.DataBean.ListBean> mDataList;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.oak_stock));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_oak_stock;
    }

    /**
     * The page requested last: reset to 1 by a fresh search, raised before a load-more and lowered
     * when that load-more fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryBrand = "";
    private String mQuerySpec = "";

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.ork_stock_select_condition);

        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.lineD0)));

        // mDataList is still null here; rows arrive through later responses.
        mRecyclerAdapter = new OakStockAdapter(R.layout.item_oak_stock, mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                // Requests the next page with the brand and spec saved by the last fresh search.
                getOakStockList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        // The first request is page 1 with empty brand and spec, because mConditionPosition starts
        // at 0.
        getOakStockList(false);
    }

    private void showSelectPop() {
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new PopListViewMatch(this, tvSelectBlock, mSelectConditionArray,
                    new PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            MLog.d("onItemClick---position=" + position);
                            // The same choice is ignored; a new one only relabels the selector
                            // until search is pressed.
                            if (mConditionPosition != position) {
                                mConditionPosition = position;
                                tvSelectBlock.setText(mSelectConditionArray[position]);
                            }
                        }
                    });
        }
    }

    // 避免重复点击
    @OnClick({R.id.btn_search, R.id.tv_select_block})
    public void onViewClicked(View view) {
        // The base handler sees the click before the double-click guard drops repeats.
        super.onClick(view);
        if (ClickUtil.isDoubleClick())
            return;

        closeSoftKeyboard();
        switch (view.getId()) {
            case R.id.btn_search:
                getOakStockList(false);
                break;
            case R.id.tv_select_block:
                showSelectPop();
                break;
        }
    }

    private void getOakStockList(final boolean isMore) {
        String brand = "";
        String spec = "";
        // Text is read here for a fresh search; load-more reuses the filters of the last search.
        if (mConditionPosition == 1) {
            // Example: condition 1 with text "abc" sends brand "abc" and spec "".
            brand = etSearch.getText().toString();
        } else if (mConditionPosition == 2) {
            spec = etSearch.getText().toString();
        }
        // A fresh search restarts at page 1 and stores its filters for load-more.
        if (!isMore) {
            pageNum = 1;
            mQueryBrand = brand;
            mQuerySpec = spec;
        } else {
            brand = mQueryBrand;
            spec = mQuerySpec;
            // Example: after page 1, load-more asks for 2; a failure resets pageNum to 1, so a
            // retry asks for 2 again.
            pageNum++;
        }

        // Ten records per page. Both callbacks run on the main thread, while the request itself
        // runs on the IO scheduler.
        ApiFactory.getInstance()
                .getMaterialApi()
                .getOakStockList(pageNum, 10, brand, spec)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OakStockListResult>>() {
                    @Override
                    public void accept(BaseResponse<OakStockListResult> resultBaseResponse) throws Exception {
                        // Only fresh loads switch to the content screen, whatever the status.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            OakStockListResult responseBean = resultBaseResponse.getResponseBean(OakStockListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // Complete once pageNum reaches pageTotal; for example, page 5 of
                                // 5 gives true. A null body or null data skips the update.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            // A nonzero status reverts a load-more's page advance, and
                            // startLoginActivity receives the status and message.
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
                        // A failed load-more rolls pageNum back; a fresh load shows the base error screen.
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

    /**
     * Appends non-empty load-more pages. A fresh load replaces the rows, or clears them and shows
     * the empty layout inside the RecyclerView's parent.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        // loadMoreEnd gets true only when a fresh load already covers every page; otherwise
        // loadMoreComplete lets scrolling fetch the next page.
        if (isAll) {
            // 全部加载完成
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete(); // 当前页码加载完成
        }
    }
}
