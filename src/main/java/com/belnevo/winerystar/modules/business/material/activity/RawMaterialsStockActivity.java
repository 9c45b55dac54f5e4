/*
 * Shows raw-material stock as a paged list, 10 rows per request, with a search box whose target
 * field comes from a condition picked in a popup. A fresh search comes from initData or the search
 * button. It turns the box text into one of the type, name or supplier filters, saves all three
 * and restarts at page 1. Load-more comes from the adapter's scroll callback and reuses the saved
 * filters for the next page. Responses arrive on the main thread and go through updateRecycle,
 * which replaces or appends rows and sets the footer state.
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
import com.belnevo.winerystar.api.bean.response.busi07material.RawMaterialStockListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.RawMaterialStockAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RawMaterialsStockActivity extends BaseActivity {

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
    @BindString(R.string.supplier)
    String mSupplier;
    @BindString(R.string.standing_stock)
    String mStandingStock;
    @BindString(R.string.type)
    String mType;
    /**
     * Condition labels loaded in initView; the picked index decides which of the three filters
     * receives the search text.
     */
    String[] mSelectConditionArray;
    /**
     * 0 sends no filter; 1, 2 and 3 send the search text as type, name and supplier respectively.
     */
    int mConditionPosition = 0;
    /**
     * Holds only the latest received page, which updateRecycle consumes right after a successful
     * response.
     */
    List<RawMaterialStockListResult.DataBean.ListBean> mDataList;
    /**
     * 1-based page number; reset to 1 by a fresh search, raised before a load-more and lowered
     * again when that load-more fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryType = "";
    private String mQueryName = "";
    /**
     * Saved with type and name on each fresh search, so load-more keeps all three filters
     * consistent with the first page.
     */
    private String mQuerySupplier = "";
    private RawMaterialStockAdapter mRecyclerAdapter;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.raw_materials_stock));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_stock;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources()
                .getStringArray(R.array.origin_material_stock_select_condition);
        tvTitle1.setText(mType);
        tvTitle2.setText(mProductName);
        tvTitle3.setText(mSupplier);
        tvTitle4.setText(mStandingStock);
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
// 添加自定义分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.lineD0)));

        // The adapter is created before any data exists, so it starts with no rows from mDataList.
        mRecyclerAdapter = new RawMaterialStockAdapter(R.layout.item_stock, mDataList);
        // Triggered by the adapter near the list's end; it fetches the following page with the
        // saved filters.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getRawMaterialStockList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        // The initial request runs with condition 0, so every filter is empty.
        getRawMaterialStockList(false);
    }

    private void showSelectPop() {
        // Without labels there is nothing to choose from, so no popup appears.
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new com.belnevo.winerystar.views.popview.PopListViewMatch(this, tvSelectBlock,
                    mSelectConditionArray,
                    new com.belnevo.winerystar.views.popview.PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            MLog.d("onItemClick---position=" + position);
                            // A new choice only records the index and shows its label; the list
                            // stays as it is until the search button is pressed.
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
        // Rapid repeated taps are discarded via ClickUtil.isDoubleClick, which stops duplicate
        // requests or stacked popups.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.btn_search:
                    getRawMaterialStockList(false);
                    break;
                case R.id.tv_select_block:
                    showSelectPop();
                    break;
            }
        }

    }

    private void getRawMaterialStockList(final boolean isMore) {
        String type = "";
        String name = "";
        String supplier = "";
        // Example: condition 3 with "abc" typed gives type "", name "" and supplier "abc"; at most
        // one filter is ever non-empty.
        if (mConditionPosition == 1) {
            type = etSearch.getText().toString();
        } else if (mConditionPosition == 2) {
            name = etSearch.getText().toString();
        } else if (mConditionPosition == 3) {
            supplier = etSearch.getText().toString();
        }
        // Only a fresh search reads the box and picker; load-more sends the saved values, so edits
        // made without pressing search do not affect appended pages.
        if (!isMore) {
            pageNum = 1;
            mQueryType = type;
            mQueryName = name;
            mQuerySupplier = supplier;
        } else {
            type = mQueryType;
            name = mQueryName;
            supplier = mQuerySupplier;
            // Example: with two pages shown, load-more sends page 3.
            pageNum = ++pageNum;
        }
        ApiFactory.getInstance()
                .getMaterialApi()
                .getRawMaterialStockList(pageNum, 10, type, name, supplier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<RawMaterialStockListResult>>() {
                    @Override
                    public void accept(BaseResponse<RawMaterialStockListResult> baseResponse) throws Exception {
                        // Load-more does not touch the base content view, since the list is
                        // already visible.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (baseResponse.getStatus() == 0) {
                            RawMaterialStockListResult stockListResult = baseResponse.getResponseBean(RawMaterialStockListResult.class);
                            if (stockListResult != null && stockListResult.getData() != null) {
                                mDataList = stockListResult.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The list counts as complete when the requested page is at or
                                // past the server's page total, for example page 4 of 4.
                                updateRecycle(pageNum >= stockListResult.getData().getPageTotal(), isMore);
                            }
                        } else {
                            // A rejected load-more rolls back its page number and marks the footer
                            // failed for a retry; both kinds of request then pass the status and
                            // message to startLoginActivity.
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
     * Expects mDataList to already hold the page just received; isAll means no more pages exist,
     * and isMore says whether rows are appended or replaced.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            // A load-more that returns no rows appends nothing, but the footer below is still
            // updated.
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty fresh result removes earlier rows and shows the empty layout inside the
                // list's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }
        if (isAll) {
            // The flag is true for a fresh load and false for a load-more, so the adapter can tell
            // the two kinds of list end apart.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            // Pages remain, so the footer is reset and scrolling to the end fires load-more again.
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
