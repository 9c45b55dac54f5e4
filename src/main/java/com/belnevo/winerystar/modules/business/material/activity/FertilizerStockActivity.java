/*
 * Shows a paged, searchable list of fertilizer stock records fetched from the material API.
 * initView fills the four column headers and builds the adapter, and initData starts the first
 * fetch. After that, the search button and the adapter's load-more callback both re-enter
 * getFertilizerStockList. That method turns the chosen condition and the search text into a type
 * or name filter, resets or advances pageNum, and hands each page to updateRecycle on the main
 * thread. pageNum, the saved query filters and mDataList are shared across these calls, so a
 * load-more continues the last fresh search.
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
import com.belnevo.winerystar.api.bean.response.busi07material.FertilizerStockListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.FertilizerStockAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FertilizerStockActivity extends BaseActivity {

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

    @BindString(R.string.type)
    String mType;
    @BindString(R.string.product_name)
    String mProductName;
    @BindString(R.string.factory)
    String mFactory;
    @BindString(R.string.standing_stock)
    String mStandingStock;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created once in initRecycleView; its load-more listener is the only caller that passes
     * isMore as true.
     */
    private FertilizerStockAdapter mRecyclerAdapter;

    /**
     * Labels for the filter popup, read in initView; the index picked in the popup becomes
     * mConditionPosition.
     */
    String[] mSelectConditionArray;
    /**
     * 0 sends no filter, 1 filters by type and 2 by name; only the popup changes it.
     */
    int mConditionPosition = 0;

    /**
     * Holds only the page received last, not the whole list; updateRecycle appends it or replaces
     * the rows with it.
     */
    List<FertilizerStockListResult.DataBean.ListBean> mDataList;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.fertilizer_stock));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_stock;
    }

    /**
     * Number of the page requested last. It is reset to 1 on a fresh search and raised before each
     * load-more, then lowered again when that load-more fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryType = "";
    private String mQueryName = "";

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.fertilizer_stock_select_condition);

        tvTitle1.setText(mType);
        tvTitle2.setText(mProductName);
        tvTitle3.setText(mFactory);
        tvTitle4.setText(mStandingStock);

        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.lineD0)));

        // mDataList is still null here; rows arrive later through setNewData or addData.
        mRecyclerAdapter = new FertilizerStockAdapter(R.layout.item_stock, mDataList);
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                // Asks for the next page with the filters saved by the last fresh search.
                getFertilizerStockList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        // The first load asks for page 1 with empty type and name, because mConditionPosition
        // starts at 0.
        getFertilizerStockList(false);
    }

    private void showSelectPop() {
        // With no condition labels, tapping the selector shows nothing.
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new PopListViewMatch(this, tvSelectBlock, mSelectConditionArray,
                    new PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            MLog.d("onItemClick---position=" + position);
                            // Picking the current condition again does nothing; a new choice only
                            // changes the label and takes effect on the next search press.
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
        // The base class handles the click before the double-click guard, so it sees clicks that
        // the guard then drops.
        super.onClick(view);
        if (ClickUtil.isDoubleClick())
            return;

        // The keyboard closes for both buttons before the action runs.
        closeSoftKeyboard();
        switch (view.getId()) {
            case R.id.btn_search:
                getFertilizerStockList(false);
                break;
            case R.id.tv_select_block:
                showSelectPop();
                break;
        }
    }

    private void getFertilizerStockList(final boolean isMore) {
        String type = "";
        String name = "";
        // Text is read here for a fresh search; load-more reuses the filters of the last search.
        if (mConditionPosition == 1) {
            // Example: condition 1 with text "abc" gives type "abc" and name ""; condition 0
            // leaves both empty whatever was typed.
            type = etSearch.getText().toString();
        } else if (mConditionPosition == 2) {
            name = etSearch.getText().toString();
        }
        // A fresh search starts again at page 1 and stores its filters for later load-more calls.
        if (!isMore) {
            pageNum = 1;
            mQueryType = type;
            mQueryName = name;
        } else {
            type = mQueryType;
            name = mQueryName;
            // Example: after page 2 has loaded, load-more asks for page 3; if that fails, pageNum
            // drops back to 2, so a retry asks for page 3 again.
            pageNum++;
        }

        // Requests pageNum with a page size of 10. The call runs on the IO scheduler and both
        // callbacks run on the main thread, where the adapter and views are touched.
        ApiFactory.getInstance()
                .getMaterialApi()
                .getFertilizerStockList(pageNum, 10, type, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FertilizerStockListResult>>() {
                    @Override
                    public void accept(BaseResponse<FertilizerStockListResult> resultBaseResponse) throws Exception {
                        // Only fresh loads switch the screen to content, and they do so before the
                        // status is checked.
                        if (!isMore) {
                            showBaseContent();
                        }
                        if (resultBaseResponse.getStatus() == 0) {
                            FertilizerStockListResult responseBean = resultBaseResponse.getResponseBean(FertilizerStockListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mDataList = responseBean.getData().getList();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                // The list counts as complete once pageNum reaches pageTotal; for
                                // example, page 3 of 3 gives true, and a pageTotal of 0 gives true
                                // on page 1. When the body or its data is null, updateRecycle is
                                // not called.
                                updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                            }
                        } else {
                            // A nonzero status undoes the page advance of a load-more. The status
                            // and message go to startLoginActivity for both kinds of load.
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
                        // The toast appears for both kinds of load.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * For a load-more, a non-empty page is appended and an empty one leaves the rows unchanged. A
     * fresh load replaces all rows, or clears them and shows the empty layout inside the
     * RecyclerView's parent.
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
        // loadMoreEnd gets true only when a fresh load already holds every page, and false when
        // the last page came through load-more; loadMoreComplete lets the next scroll request
        // another page.
        if (isAll) {
            // 全部加载完成
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete(); // 当前页码加载完成
        }
    }
}
