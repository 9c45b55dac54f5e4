/*
 * Shows the bottled-wine stock of one wine cellar, along with the cellar's temperature and
 * humidity. initData starts two independent requests. One loads the cellar names for the cellar
 * popup. The other loads stock with an empty cellar id, and its reply sets the default cellar id
 * and name. The user then picks a cellar and a filter condition from popups, and the search button
 * checks the input and re-runs the stock request. That request uses mWorkSpaceId plus the filter
 * values read from etSearch or the two date fields. Each reply goes through updateViewData into
 * the adapter.
 */
package com.belnevo.winerystar.modules.business.store.bottledstock;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreBottlesListResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCellarListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：已灌装酒库存记录
 */

public class BottledStockRecordActivity extends BaseActivity {

    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_select_celler)
    TextView tvSelectCeller;
    @BindView(R.id.tv_select_condition)
    TextView tvSelectCondition;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_select_time)
    LinearLayout layoutSelectTime;
    @BindView(R.id.maskView)
    FrameLayout maskView;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Loaded from a resource array in initView. In getStoreBottlesList, position 1 filters by date
     * range, 2 sends etSearch as variety and 3 sends it as year; any other position sends no
     * filter.
     */
    String[] mSelectConditionArray;//筛选条件数组
    /**
     * Built by initCellarArray: index 0 is the "请选择" placeholder and index i + 1 holds the name of
     * mCellarList.get(i). It stays null until a cellar list with at least one entry arrives.
     */
    String[] mCellersArray;//储酒间名称数组
    List<StoreCellarListResult.DataBean> mCellarList;

    private BottledStockRecordAdapter mRecyclerAdapter;

    /**
     * Empty or null means no cellar is chosen, and the search button then refuses to query. It is
     * set either by the cellar popup or by the first stock reply.
     */
    private String mWorkSpaceId;//储酒间id
    /**
     * Starts at 0, the placeholder slot. The popup changes the selection only when the clicked
     * position differs from this value.
     */
    int mCellerPosition = 0;//储酒间位置
    int mConditionPosition = 0;//筛选条件位置

    /**
     * Handed to the adapter as its first data set; later results go through setNewData instead of
     * this list.
     */
    List<StoreBottlesListResult.DataBean.ListBean> mDataList = new ArrayList<>();


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_3_4));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_bottled_stock_record;
    }

    @Override
    public void initView() {
        mSelectConditionArray = getResources().getStringArray(R.array.bottled_stock_record_select_condition);

        initRecycleView();
    }

    @Override
    public void initData() {
        // The two calls are not ordered against each other. The empty id asks the server for its
        // default cellar, which the reply then shows as the selected cellar.
        getStoreCellarList();
        getStoreBottlesList("");
    }

    /**
     * 获取酒库列表
     */
    private void getStoreCellarList() {
        ApiFactory.getInstance().getStoreApi().getStoreCellarList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StoreCellarListResult>>() {
                    @Override
                    public void accept(BaseResponse<StoreCellarListResult> baseResponse) throws Exception {
                        // Status 0 means success; any other status is passed with its message to
                        // startLoginActivity.
                        if (baseResponse.getStatus() == 0) {
                            StoreCellarListResult responseBean = baseResponse.getResponseBean(StoreCellarListResult.class);
                            if (responseBean != null) {
                                // On an empty or missing list only a toast is shown, and
                                // mCellersArray keeps its previous value.
                                mCellarList = responseBean.getData();
                                if (mCellarList != null && mCellarList.size() > 0) {
                                    initCellarArray();
                                } else {
                                    showToast("暂无酒窖");
                                }
                            } else {
                                showToast("暂无酒窖");
                            }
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
     * 酒窖数组
     */
    private void initCellarArray() {
        if (mCellarList != null && mCellarList.size() > 0) {
            // One extra slot for the placeholder; for example, 3 cellars give a 4-entry array of
            // "请选择" followed by the 3 names.
            mCellersArray = new String[mCellarList.size() + 1];
            mCellersArray[0] = "请选择";
            for (int i = 0; i < mCellarList.size(); i++) {
                mCellersArray[i + 1] = mCellarList.get(i).getName();
            }
        } else {
            showToast("暂无酒窖");
        }
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new BottledStockRecordAdapter(mDataList);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * 显示储酒间列表popupWindow
     */
    private void showCellerListPop() {
        // If the names are not loaded yet, for example because the first request failed or
        // returned none, the tap re-requests the list instead of opening the popup, so the user
        // has to tap again.
        if (mCellersArray != null && mCellersArray.length > 0) {
            new PopListViewMatch(this, tvSelectCeller, mCellersArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mCellerPosition != position) {
                        mCellerPosition = position;
                        tvSelectCeller.setText(mCellersArray[position]);
                        // Popup position p maps to mCellarList index p - 1; for example, position
                        // 2 selects cellar 1. Picking the placeholder at position 0 clears the id,
                        // so the next search shows "请选择酒窖".
                        if (position > 0 && mCellarList != null && mCellarList.size() > position - 1) {
                            mWorkSpaceId = mCellarList.get(position - 1).getId();
                        } else {
                            mWorkSpaceId = "";
                        }
                    }
                }
            });
        } else {
            getStoreCellarList();
        }
    }

    /**
     * 显示选择搜索条件popupWindow
     */
    private void showSelectConditionPop() {
        if (mSelectConditionArray != null && mSelectConditionArray.length > 0) {
            new PopListViewMatch(this, tvSelectCondition, mSelectConditionArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mConditionPosition != position) {
                        mConditionPosition = position;
                        tvSelectCondition.setText(mSelectConditionArray[position]);
                    }
                    //除了按时间，其他不显示时间选择
                    layoutSelectTime.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                    // The mask's visibility follows the time layout, and both are updated even
                    // when the same condition is picked again.
                    maskView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                }
            });
        }
    }

    @OnClick({R.id.tv_select_celler, R.id.tv_select_condition, R.id.btn_search,
            R.id.layout_start_time, R.id.layout_end_time})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks that ClickUtil.isDoubleClick flags are dropped before any branch runs.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_select_celler:
                    showCellerListPop();
                    break;
                case R.id.tv_select_condition:
                    showSelectConditionPop();
                    break;
                case R.id.btn_search:
                    // The date condition needs both date fields filled; the break leaves the
                    // switch without sending a request.
                    if (mConditionPosition == 1) {
                        if (tvStartTime.getText().toString().length() == 0 || tvEndTime.getText().toString().length() == 0) {
                            showToast(getString(R.string.please_choose_time));
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(mWorkSpaceId)){
                        showToast("请选择酒窖");
                    }else {
                        getStoreBottlesList(mWorkSpaceId);
                    }
                    break;
                case R.id.layout_start_time:
                    // The picker range runs from one year ago to now, with today preselected. The
                    // "yyyy-MM-dd" format matches what DateUtils.yMd2long parses in
                    // getStoreBottlesList.
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate, endDate, endDate, tvStartTime, "yyyy-MM-dd",
                            true, true, true, false, false, false);
                    break;
                case R.id.layout_end_time:
                    // Reuses the Calendar variables declared in the previous case, since all cases
                    // of a switch share one scope; the range is the same, but the result goes to
                    // tvEndTime.
                    startDate = Calendar.getInstance();
                    endDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd",
                            true, true, true, false, false, false);
                    break;
            }
        }
    }

    /**
     * 查询已灌装酒瓶库存记录
     *
     * @param workSpaceId 储酒间id
     */
    private void getStoreBottlesList(final String workSpaceId) {
        // Filters that do not apply to the current condition are sent as empty strings or null
        // timestamps.
        String variety = "";
        String year = "";
        Long startTime = null;
        Long endTime = null;

        if (mConditionPosition == 1) {
            startTime = DateUtils.yMd2long(tvStartTime.getText().toString());
            endTime = DateUtils.yMd2long(tvEndTime.getText().toString());
            // When the range is longer than three months, the method returns before the loading
            // indicator is shown, so the screen state stays unchanged.
            if (DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()),
                    DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                showToast(getString(R.string.time_range));
                return;
            }
        } else if (mConditionPosition == 2) {
            // The same etSearch text serves as variety for condition 2 and as year for condition
            // 3.
            variety = etSearch.getText().toString();
        } else if (mConditionPosition == 3) {
            year = etSearch.getText().toString();
        }
        // The loading state is replaced by showBaseContent on any reply and by showBaseError on a
        // request failure.
        showBaseLoading();
        ApiFactory.getInstance().getStoreApi().getStoreBottlesList(workSpaceId,
                variety, year, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StoreBottlesListResult>>() {
                    @Override
                    public void accept(BaseResponse<StoreBottlesListResult> resultBaseResponse)
                            throws Exception {
                        // Called before the status check, so the content view also returns when
                        // the status leads to startLoginActivity.
                        showBaseContent();
                        if (resultBaseResponse.getStatus() == 0) {
                            //解决后台data为""问题
                            if (TextUtils.isEmpty(resultBaseResponse.getData())) {
                                updateViewData(null);
                            } else {
                                StoreBottlesListResult responseBean = resultBaseResponse.getResponseBean(StoreBottlesListResult.class);
                                if (responseBean != null && responseBean.getData() != null) {
                                    //第一次请求时，酒窖选择框默认显示后台返回酒窖名称
                                    if (TextUtils.isEmpty(workSpaceId)) {
                                        mWorkSpaceId = responseBean.getData().getWorkspaceId();
                                        tvSelectCeller.setText(responseBean.getData().getWorkspaceName());
                                    }
                                    updateViewData(responseBean.getData());
                                } else {
                                    updateViewData(null);
                                }
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * With null data, the labels go back to their bare prefixes, the list is cleared and the empty
     * layout is shown. With data, the labels are filled, and the list is either replaced or, if
     * empty, cleared with the empty layout shown.
     */
    private void updateViewData(StoreBottlesListResult.DataBean data) {
        if (data != null) {
            MLog.d(TAG, "data != null");
            tvTemp.setText("酒窖温度: " + data.getTemp() + "℃");
            // Unlike the temperature label, no unit is appended to the humidity value.
            tvHumidity.setText("酒窖湿度: " + data.getHumidity());

            if (data.getList() != null && data.getList().size() > 0) {
                mRecyclerAdapter.setNewData(data.getList());
            } else {
                mRecyclerAdapter.setNewData(null);
                // The empty layout is attached to the RecyclerView's parent, so its parent must be
                // a ViewGroup, which the cast requires.
                mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
            }
        } else {
            MLog.d(TAG, "data == null");
            tvTemp.setText("酒窖温度: " );
            tvHumidity.setText("酒窖湿度: ");
            mRecyclerAdapter.setNewData(null);
            mRecyclerAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) mRecyclerView.getParent());
        }
    }
}
