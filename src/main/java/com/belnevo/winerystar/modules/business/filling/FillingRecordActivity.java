/*
 * Shows a paged list of filling and labeling records fetched from the filling API, 10 per page.
 * The user picks a filter condition from a popup and types a search value. The initial load and
 * the search button both run a fresh query. The adapter's load-more callback asks for the next
 * page using the filters saved from the last fresh query. Each response either replaces or extends
 * the adapter data, and `updateRecycle` then sets the load-more footer state. `pageNum` and the
 * saved filters are the state shared between fresh and load-more requests.
 */
package com.belnevo.winerystar.modules.business.filling;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingLabelingRecordListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 灌藏工群-灌装贴标记录
 *
 */
public class FillingRecordActivity extends BaseActivity {

    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * 筛选方式默认操作
     */
    private int mSelectConditionPosition = 0;
    /**
     * Loaded in `initView`; its indexes are the positions that `getFillingLabelingList` maps to a
     * filter field (0 to 3).
     */
    private String[] mSelectConditionArray; 			//筛选方式数据

    private FillingRecordAdapter mRecyclerAdapter;
    /**
     * Replaced by the page list of each successful response, so it holds only the latest page, not
     * the adapter's running total.
     */
    private List<FillingLabelingRecordListResult.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Page of the most recent request: reset to 1 on a fresh query, incremented before a
     * load-more, and decremented again if that load-more fails.
     */
    int pageNum = 1;
    // Filters of the last fresh search, reused by load-more.
    private String mQueryYear = "";
    private String mQueryVariety = "";
    private String mQueryType = "";

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.filling_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_filling_record;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.filling_record_select_condition);
        initRecycleView();
    }

    @Override
    public void initData() {
        // The first load is a fresh query with condition 0, so all three filters are sent as empty
        // strings.
        getFillingLabelingList(false);
    }

    @Override
    @OnClick({R.id.tv_select_condition, R.id.btn_search})
    public void onClick(View view) {
        super.onClick(view);
        // Clicks that `ClickUtil.isDoubleClick` reports are dropped, so a fast double tap cannot
        // start two searches.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_select_condition://筛选方式
                    showSelectConditionPop();
                    break;
                case R.id.btn_search://检索
                    // A search restarts at page 1 and reads the condition and text as they are
                    // now.
                    getFillingLabelingList(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 功能描述: 筛选方式
     *
     */
    private void showSelectConditionPop() {
        // The popup is shown only when the condition array has entries.
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {

            new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    //item选择监听
                    MLog.d("onItemClick---position=" + position);
                    // Choosing the current position again changes nothing; choosing another only
                    // relabels the selector, and the new filter is used by the next search, not
                    // applied now.
                    if (mSelectConditionPosition != position) {
                        mSelectConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                }
            });
        }
    }

    /**
     * 功能描述:初始化 Recycle View
     *
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        mRecyclerAdapter = new FillingRecordAdapter(mDataList);
        // Attached with the recycler view so the adapter can trigger it when the list is scrolled
        // to the end; it always requests the next page.
        mRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MLog.d(TAG, "---onLoadMoreRequested");
                getFillingLabelingList(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 获取灌装贴标列表
     *
     * @param isMore
     */
    private void getFillingLabelingList(boolean isMore) {
        String year = "";
        String variety = "";
        String type = "";

        // Only one filter takes the search text. For example, position 2 with text "X" sends year
        // "X" and empty variety and type, while position 0 sends all three empty whatever is
        // typed.
        switch (mSelectConditionPosition) {
            case 0: //时间
                break;
            case 1: //品种
                variety = etSearch.getText().toString();
                break;
            case 2: //年份
                year = etSearch.getText().toString();
                break;
            case 3: //批次
                type = etSearch.getText().toString();
                break;
            default:
                break;
        }

        // A fresh query stores its filters; a load-more ignores the current text and condition and
        // reuses the stored ones, so editing the box between pages cannot mix filters. With pages
        // 1 then 2, pageNum goes 1 → 2.
        if (!isMore) {
            pageNum = 1;
            mQueryYear = year;
            mQueryVariety = variety;
            mQueryType = type;
        } else {
            year = mQueryYear;
            variety = mQueryVariety;
            type = mQueryType;
            pageNum++;
        }
        // Page size is fixed at 10; the call runs on the io scheduler and the result is handled on
        // the main thread, where views may be touched.
        ApiFactory.getInstance().getFillingApi().getFillingLabelingList(pageNum, 10,year,variety,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FillingLabelingRecordListResult>>() {
                               @Override
                               public void accept(final BaseResponse<FillingLabelingRecordListResult> resultBaseResponse) throws Exception {
                                   // Only a fresh query switches the screen to its content view; a
                                   // load-more is already showing the list.
                                   if (!isMore) {
                                       showBaseContent();
                                   }
                                   if (resultBaseResponse.getStatus() == 0) {
                                       FillingLabelingRecordListResult responseBean = resultBaseResponse.getResponseBean(FillingLabelingRecordListResult.class);
                                       // If the bean or its data is null, the list and load-more
                                       // state are left untouched.
                                       if (responseBean != null && responseBean.getData() != null) {
                                           mDataList = responseBean.getData().getList();
                                           MLog.d(TAG, "onSuccess---mDataList.size()=" + (mDataList == null ? 0 : mDataList.size()));
                                           // The list is complete once the current page reaches
                                           // the page total, e.g. pageTotal 3 and pageNum 3 gives
                                           // isAll true.
                                           updateRecycle(pageNum >= responseBean.getData().getPageTotal(), isMore);
                                       }
                                   } else {
                                       // A non-zero status rolls back a load-more page so a retry
                                       // asks for the same page, then passes status and message to
                                       // `startLoginActivity`.
                                       if (isMore) {
                                           pageNum--;
                                           mRecyclerAdapter.loadMoreFail();
                                       }
                                       startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed load-more rolls pageNum back and marks load-more failed;
                                // a failed first load shows the base error view. Both show a toast.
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
     * 功能描述:刷新 RecycleView 数据
     *
     * @param isAll
     * @param isMore
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Load-more appends the page; an empty or null page adds nothing.
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                mRecyclerAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                // The first record of a fresh result is expanded so its details show at once.
                mDataList.get(0).setExpanded(true);
                mRecyclerAdapter.setNewData(mDataList);
            } else {
                // An empty fresh result clears the adapter and shows the empty layout inside the
                // recycler view's parent.
                mRecyclerAdapter.setNewData(null);
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        }

        // `loadMoreEnd(!isMore)` hides the end footer when a fresh query already fits in one page,
        // but shows it when paging has reached the last page.
        if (isAll) {
            mRecyclerAdapter.loadMoreEnd(!isMore);
        } else {
            mRecyclerAdapter.loadMoreComplete();
        }
    }

}
