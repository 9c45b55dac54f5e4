/*
 * Lists filling-material stock ten rows at a time from the material API, filtered by a text box
 * whose meaning comes from a popup choice. Fresh queries, from initData or the search button,
 * start again at page 1 and remember their filters in mQueryName and mQueryMaterialSpec. Scrolling
 * to the end makes the adapter request the next page with those remembered filters. updateRecycle
 * then replaces or appends rows and marks whether further pages exist, and a failed load-more
 * decrements pageNum so the next scroll retries the same page.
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
import com.belnevo.winerystar.api.bean.response.busi07material.FillingMaterialStockListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.FillingMaterialStockAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CannedMaterialActivity extends BaseActivity {
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    View btnSearch;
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

    @BindString(R.string.product_name)
    String mProductName;
    @BindString(R.string.factory)
    String mFactory;
    @BindString(R.string.specification)
    String mSpecification;
    @BindString(R.string.standing_stock)
    String mStandingStock;

    /**
     * Filled from resources in initView; index 1 searches by product name, 2 by material
     * specification, and any other index sends both filters empty.
     */
    String[] mSelectConditionArray;

    private FillingMaterialStockAdapter mRecyclerAdapter;
    /**
     * Only the rows from the most recent response, which updateRecycle passes to the adapter.
     */
    List<FillingMaterialStockListResult.DataBean.ListBean> mDataList;

    /**
     * Starts at 0, so the first load from initData sends no filter text.
     */
    int mConditionPosition = 0;
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryName = "";
    private String mQueryMaterialSpec = "";
    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.canned_material));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_stock;
    }

    @Override
    public void initView() {
        // Loaded before any tap can reach showSelectPop, whose guard skips the popup when the
        // array is null or empty.
        mSelectConditionArray = getResources().getStringArray(R.array.filling_material_stock_select_condition);
        tvTitle1.setText(mProductName);
        tvTitle2.setText(mFactory);
        tvTitle3.setText(mSpecification);
        tvTitle4.setText(mStandingStock);

        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.lineD0)));

        // The adapter is built on a still-null mDataList and gets its rows only through
        // updateRecycle.
        mRecyclerAdapter = new FillingMaterialStockAdapter(R.layout.item_stock, mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getFillingMaterialStockList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        getFillingMaterialStockList(false);
    }

    private void showSelectPop() {
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new PopListViewMatch(this, tvSelectBlock, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // The label changes only for a different choice; the new field is used from
                    // the next search, not for further pages of the current list.
                    if (mConditionPosition != position) {
                        mConditionPosition = position;
                        tvSelectBlock.setText(mSelectConditionArray[position]);
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_search, R.id.tv_select_block})
    public void onViewClicked(View view) {
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()){
            //关闭软键盘
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.btn_search:
                    getFillingMaterialStockList(false);
                    break;
                case R.id.tv_select_block:
                    showSelectPop();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 网络请求获取 灌装材料库存信息
     */
    private void getFillingMaterialStockList(final boolean isMore) {
        String name = "";
        String materialSpec = "";
        // Example: position 1 with "abc" typed gives name "abc" and an empty materialSpec.
        if (mConditionPosition == 1) {
            name = etSearch.getText().toString();
        }else if (mConditionPosition == 2){
            materialSpec = etSearch.getText().toString();
        }

        // Load-more takes the filters saved by the last fresh query, not the box's current text,
        // so each page belongs to the same query.
        if (!isMore){
            pageNum = 1;
            mQueryName = name;
            mQueryMaterialSpec = materialSpec;
        }else {
            name = mQueryName;
            materialSpec = mQueryMaterialSpec;
            pageNum ++;
        }
        // The API receives materialSpec before name, the reverse of the local declaration order;
        // the page size is fixed at 10.
        ApiFactory.getInstance().getMaterialApi().getFillingMaterialStockList(pageNum,10, materialSpec, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FillingMaterialStockListResult>>() {
                    @Override
                    public void accept(BaseResponse<FillingMaterialStockListResult> resultBaseResponse) throws Exception {
                        if (!isMore){
                            showBaseContent();
                        }
                        // Status 0 is handled as success; for any other status a load-more gives
                        // back its page increment before startLoginActivity receives the status
                        // and message.
                        if (resultBaseResponse.getStatus() == 0) {
                            FillingMaterialStockListResult responseBean = resultBaseResponse.getResponseBean(FillingMaterialStockListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // Example: after page 2 with pageTotal 2, isAll is true and
                                // loading ends; on page 1 of 4 it is false and the adapter waits
                                // for the next scroll.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(),isMore);
                            }
                        } else {
                            if (isMore){
                                pageNum--;
                                mRecyclerAdapter.loadMoreFail();
                            }
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error a load-more is marked failed so the adapter can retry
                        // it, while a fresh query switches to the base error state.
                        if (isMore){
                            pageNum--;
                            mRecyclerAdapter.loadMoreFail();
                        }else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void updateRecycle(boolean isAll,boolean isMore) {
        if (isMore){
            if (mDataList != null && mDataList.size() > 0) {
                // Load-more appends, keeping earlier pages; an empty page adds nothing but still
                // reaches the end-or-complete step below.
                mRecyclerAdapter.addData(mDataList);
            }
        }else {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty fresh result clears the old rows and shows the shared empty layout
                // inside the list's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        if (isAll){
            // gone is true only for fresh queries, so a one-page result shows no end footer, while
            // a list that ran out through load-more keeps it.
            mRecyclerAdapter.loadMoreEnd(!isMore);
        }else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }
}
