/*
 * Paged product list searchable by name, 10 items a page, with tap-through to details and a
 * title-bar button to add a product. A fresh search reads the search box, resets to page 1 and
 * remembers the query. Load-more reuses that saved query and asks for the next page. Each response
 * passes through updateRecycle, which replaces or appends rows and sets the load-more footer.
 * pageNum is shared state: it is raised before a load-more request and lowered again if that
 * request fails.
 */
package com.belnevo.winerystar.modules.business.roots.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.roots.adapter.ProductAdapter;
import com.belnevo.winerystar.modules.business.roots.bean.ProductInfoBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:产品管理列表，按产品名称查询，每页10条；点击产品进入详情，标题栏右侧按钮新增产品
 */
public class ProductListActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProductAdapter mProductAdapter;
    private List<ProductInfoBean> mDataList = new ArrayList<>();
    /**
     * Page requested most recently; 1 after every fresh search.
     */
    private int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryProductName = "";

    @Override
    public boolean activityState() {
        // Returns true for the base activity; what that enables is decided there.
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.product_list));
        // The right title icon is the add-product entry.
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the add screen opens once.
                if (!ClickUtil.isDoubleClick()) {
                    // ProductAddActivity 以标题区分新增和编辑
                    Bundle bundle = new Bundle();
                    // Sends the add title as "from"; the product form tells add from edit by this
                    // string.
                    bundle.putString("from", getString(R.string.product_add));
                    startActivity(ProductAddActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.lineD0)));
        // The adapter starts on the same list object; later responses replace it through
        // setNewData or addData.
        mProductAdapter = new ProductAdapter(R.layout.item_product, mDataList);
        // Fires when the list scrolls near its end; the recycler view is passed so the adapter can
        // watch it.
        mProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getProductList(true);
            }
        }, recyclerView);
        recyclerView.setAdapter(mProductAdapter);
    }

    @Override
    public void initData() {
        // First page on opening, with whatever the search box holds.
        getProductList(false);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // Hides the keyboard, then runs a fresh search from page 1.
        closeSoftKeyboard();
        getProductList(false);
    }

    /**
     * 获取产品列表，数据为 {list:[ProductInfoBean], pageTotal}
     */
    private void getProductList(final boolean isMore) {
        String productName = etSearch.getText().toString().trim();
        // Fresh load: reset the page and save the query for later load-more calls.
        if (!isMore) {
            pageNum = 1;
            mQueryProductName = productName;
        } else {
            // Load-more ignores the box's current text, so editing it without pressing search does
            // not mix queries across pages.
            productName = mQueryProductName;
            // Raised before the request; both failure paths lower it again so the same page is
            // retried.
            pageNum++;
        }
        // Page size is fixed at 10; the two null arguments leave those filters unset. The request
        // runs on the IO scheduler, and results return on the main thread so views can be touched.
        ApiFactory.getInstance().getRootApi().getProductList(pageNum, 10, null, null, productName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Only a fresh load swaps the base loading state for content; load-more
                        // keeps the list on screen.
                        if (!isMore) {
                            showBaseContent();
                        }
                        // Status 0 is success; any other status goes to the failure branch below.
                        if (baseResponse.getStatus() == 0) {
                            JSONObject data = FastjsonUtil.toObject(baseResponse.getDecodeData(), JSONObject.class);
                            if (data != null) {
                                // Holds just this page's items; updateRecycle decides whether they
                                // replace or extend the list.
                                mDataList = FastjsonUtil.toObjectList(data.getString("list"), ProductInfoBean.class);
                                // Last page when pageNum reaches pageTotal, e.g. page 3 of 3; a
                                // missing pageTotal reads as 0, which also counts as the last
                                // page.
                                updateRecycle(pageNum >= data.getIntValue("pageTotal"), isMore);
                            }
                        } else {
                            // On a server-side failure during load-more, the page is rolled back
                            // and the footer shows a retry state.
                            if (isMore) {
                                pageNum--;
                                mProductAdapter.loadMoreFail();
                            }
                            // Hands the status and message to the base activity's handler.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse error: load-more rolls back and shows the footer
                        // failure; a fresh load shows the base error view instead.
                        if (isMore) {
                            pageNum--;
                            mProductAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        // Shown on both paths.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * isAll means no more pages exist; isMore tells whether this page extends the list or replaces
     * it.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            // Appends only when the page has items; an empty page adds nothing.
            if (mDataList != null && mDataList.size() > 0) {
                mProductAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // A fresh search replaces all rows with this page.
                mProductAdapter.setNewData(mDataList);
            } else {
                // No results clears the list and shows the empty layout, attached to the recycler
                // view's parent.
                mProductAdapter.setNewData(null);
                mProductAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) recyclerView.getParent());
            }
        }
        if (isAll) {
            // At the end, the footer is hidden when one page held everything (fresh load) and
            // shows the "no more" state after paging.
            mProductAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so loading is re-armed for the next scroll.
            mProductAdapter.loadMoreComplete();
        }
    }
}
