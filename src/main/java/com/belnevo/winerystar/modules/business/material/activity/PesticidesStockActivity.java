/*
 * Shows pesticide stock as a paged list, 10 rows per request, with a search box whose meaning
 * depends on a condition picked from a popup. A fresh search comes from initData or the search
 * button. It reads the box into the type or name filter, saves those filters and restarts at page
 * 1. Load-more comes from the adapter's scroll callback. It reuses the saved filters and asks for
 * the next page. Each response is delivered on the main thread to updateRecycle, which either
 * replaces or appends rows and tells the adapter whether more pages remain.
 */
package com.belnevo.winerystar.modules.business.material.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi07material.PesticideStockListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.PesticideStockAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PesticidesStockActivity extends BaseActivity {

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindString(R.string.product_name)
    String mProductName;
    @BindString(R.string.factory)
    String mFactory;
    @BindString(R.string.standing_stock)
    String mStandingStock;
    @BindString(R.string.type)
    String mType;
    /**
     * Labels for the search conditions, loaded in initView; the entry the user picks sets
     * mConditionPosition, which decides which request field receives the search text.
     */
    String[] mSelectConditionArray;
    /**
     * Index of the chosen condition: 0 sends no filter, 1 sends the search text as type, 2 sends
     * it as name.
     */
    int mConditionPosition = 0;
    /**
     * Holds only the page received most recently, not every row shown; updateRecycle reads it
     * right after each successful response.
     */
    List<PesticideStockListResult.DataBean.ListBean> mDataList;
    /**
     * 1-based page sent to the server; a fresh search sets it to 1, load-more raises it before the
     * request and a failed load-more lowers it again.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryType = "";
    private String mQueryName = "";
    private PesticideStockAdapter mRecyclerAdapter;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.pesticides_stock));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_stock;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources()
                .getStringArray(R.array.fertilizer_stock_select_condition);
        tvTitle1.setText(mType);
        tvTitle2.setText(mProductName);
        tvTitle3.setText(mFactory);
        tvTitle4.setText(mStandingStock);
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
// 添加自定义分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.lineD0)));

        // mDataList is still null here, so the adapter starts without rows; setNewData and addData
        // in updateRecycle fill it later.
        mRecyclerAdapter = new PesticideStockAdapter(R.layout.item_stock, mDataList);
        // The adapter fires this when the list nears its end; passing mRecyclerView attaches the
        // trigger to that list.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getPesticideStockList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        // The first request uses the default condition, position 0, so it goes out with empty type
        // and name.
        getPesticideStockList(false);
    }

    private void showSelectPop() {
        // With no condition labels there is nothing to pick, so no popup is opened.
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new com.belnevo.winerystar.views.popview.PopListViewMatch(this, tvSelectBlock,
                    mSelectConditionArray,
                    new com.belnevo.winerystar.views.popview.PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            MLog.d("onItemClick---position=" + position);
                            // Re-picking the current entry does nothing; a new pick only updates
                            // the index and label, and no request is sent until the search button
                            // is pressed.
                            if (mConditionPosition != position) {
                                mConditionPosition = position;
                                tvSelectBlock.setText(mSelectConditionArray[position]);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.tv_select_block, R.id.btn_search})
    public void onViewClicked(View view) {
        super.onClick(view);
        // Taps that ClickUtil.isDoubleClick rejects are dropped, so a quick second tap neither
        // sends a second request nor opens a second popup.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.btn_search:
                    getPesticideStockList(false);
                    break;
                case R.id.tv_select_block:
                    showSelectPop();
                    break;
            }
        }

    }

    private void getPesticideStockList(final boolean isMore) {
        String type = "";
        String name = "";
        // Example: condition 2 with "abc" typed gives type "" and name "abc"; condition 0 leaves
        // both empty whatever is typed.
        if (mConditionPosition == 1) {
            type = etSearch.getText().toString();
        } else if (mConditionPosition == 2) {
            name = etSearch.getText().toString();
        }
        // A fresh search saves its filters for later load-more calls; load-more ignores the
        // current box and picker, so editing them without pressing search does not change the
        // pages that are appended.
        if (!isMore) {
            pageNum = 1;
            mQueryType = type;
            mQueryName = name;
        } else {
            type = mQueryType;
            name = mQueryName;
            // Example: after page 2 has loaded, load-more sends page 3.
            pageNum = ++pageNum;
        }
        ApiFactory.getInstance()
                .getMaterialApi()
                .getPesticideStockList(pageNum, 10, type, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PesticideStockListResult>>() {
                    @Override
                    public void accept(BaseResponse<PesticideStockListResult> baseResponse) throws Exception {
                        // The base content view is switched on only for fresh loads; during
                        // load-more the list is already showing.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (baseResponse.getStatus() == 0) {
                            PesticideStockListResult stockListResult = baseResponse.getResponseBean(PesticideStockListResult.class);
                            if (stockListResult != null && stockListResult.getData() != null) {
                                mDataList = stockListResult.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The list is complete once the current page reaches the server's
                                // page total, for example page 3 of 3, or page 1 when the total is
                                // 0 or 1.
                                updateRecycle(pageNum >= stockListResult.getData().getPageTotal(), isMore);
                            }
                        } else {
                            // On a non-zero status, a load-more undoes its page increase and marks
                            // the footer as failed so the same page can be requested again; a
                            // fresh load skips that and goes straight to startLoginActivity.
                            if (isMore) {
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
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

    /**
     * Uses mDataList, which must already hold the new page; isAll says whether the server has no
     * pages left, and isMore says whether this was a load-more.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            // An empty load-more page adds nothing, but the footer state below is still updated.
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // A fresh search with no rows clears the old results and shows the shared empty
                // layout inside the list's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isAll) {
            // A fresh load passes true and a load-more passes false, so the adapter can tell an
            // end reached on the first page from one reached by scrolling.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so the footer is reset and the next scroll to the end fires
            // load-more again.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
