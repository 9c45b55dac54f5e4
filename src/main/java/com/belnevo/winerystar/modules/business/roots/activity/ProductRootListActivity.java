/*
 * Shows a paged list of product trace records and lets the user narrow it by a date range, a
 * product name or a trace code. Filter clicks are checked in onViewClicked and copied into the
 * mStartTime, mEndTime, mTitle and mSelectBlock fields. search then sends those fields to the root
 * API in pages of 10, and updateRecycle feeds each result page into the adapter. The adapter's
 * load-more callback calls search again with the same fields. Each onResume clears the filter
 * views and fields and reloads page 1.
 */
package com.belnevo.winerystar.modules.business.roots.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.roots.adapter.ProductRootAdapter;
import com.belnevo.winerystar.modules.business.roots.bean.ProductRootBean;
import com.belnevo.winerystar.modules.business.roots.bean.ProductRootInfoBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述:溯源信息列表
 */
public class ProductRootListActivity extends BaseActivity {
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.maskView)
    FrameLayout maskView;
    @BindString(R.string.choose_by_time)
    String mChooseByTime;
    @BindString(R.string.choose_by_name)
    String mChooseByName;
    @BindString(R.string.choose_by_code)
    String mChooseByCode;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    /**
     * Built once in initView; the start and end date fields share this one picker, so isStartTime
     * must be set before it is shown.
     */
    private TimePickerView mTimePicker;
    /**
     * Set by the date-field click just before the picker opens, and read in onTimeSelect to choose
     * which TextView gets the picked date.
     */
    private boolean isStartTime;
    /**
     * Trimmed text of the condition selector, copied on each search click; search compares it to
     * mChooseByCode to route the keyword.
     */
    private String mSelectBlock;
    /**
     * The order must match the popup positions: index 0 is the time condition, which showSelectPop
     * handles by position rather than by text.
     */
    private String[] mSelectList;

    /**
     * The active filter for the current list. Load-more pages reuse these values, so they change
     * only on a search click or a reset. A null means the filter is not sent.
     */
    private String mStartTime;
    private String mEndTime;
    private String mTitle;


    /**
     * The page most recently requested; it starts at 1.
     */
    private int pageNum = 1;
    private ProductRootAdapter productRootAdapter;
    /**
     * Given to the adapter in initView, then pointed at each response page's list before
     * updateRecycle reads it.
     */
    private List<ProductRootInfoBean> mDataList = new ArrayList<>();
    private ProductRootBean mProductBean;


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.product_root_list));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initView() {
        // The picker is built before any click handler can call mTimePicker.show().
        initCustomTimePicker();

        // The bound strings are injected before initView runs, so the array can be built from them
        // here.
        mSelectList = new String[]{mChooseByTime, mChooseByName, mChooseByCode};
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRootAdapter = new ProductRootAdapter(R.layout.item_product_root, mDataList);
        // When the list scrolls to the end, the adapter calls back for the next page, which keeps
        // the current filter fields.
        productRootAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                search(true);
            }
        }, recyclerView);
        recyclerView.setAdapter(productRootAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen drops any filter the user had set and reloads page 1
        // unfiltered.
        requestData();
    }


    @Override
    public void initData() {
    }

    @Override
    protected void requestData() {
        // These visibilities match the keyword layout that showSelectPop sets for positions other
        // than 0, so the time fields are hidden until time is chosen again.
        maskView.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        // Nulling the fields, not just the views, matters because search reads only the fields.
        // Without this, load-more would keep the old filter.
        mStartTime = null;
        mEndTime = null;
        mTitle = null;

        etSearch.setText("");
        tvSelectBlock.setText("");
        tvEndTime.setText("");
        tvStartTime.setText("");
        pageNum = 1;
        search(false);
    }

    /**
     * Loads one page of 10 rows. A fresh search resets to page 1; a load-more advances pageNum
     * before the request, so pageNum always names the page now in flight. The keyword goes to
     * traceCode when searching by code, otherwise to productName.
     */
    private void search(final boolean isMore) {
        // Disabled until either callback runs, so a second search cannot be started while one is
        // still in flight.
        btnSearch.setEnabled(false);
        if (!isMore) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        // The keyword goes to only one of the last two arguments. For a code search it is sent in
        // the final slot and the other is null; otherwise the reverse. For a time search mTitle is
        // null, so both are null.
        ApiFactory.getInstance().getRootApi().
                getProductRootList(pageNum, 10, mStartTime, mEndTime,
                        mChooseByCode.equals(mSelectBlock) ? null : mTitle, mChooseByCode.equals(mSelectBlock) ? mTitle : null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (!isMore) {
                            showBaseContent();
                        }
                        btnSearch.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            mProductBean = FastjsonUtil.toObject(decodeData, ProductRootBean.class);
                            if (mProductBean != null) {
                                mDataList = mProductBean.getList();
                                // isAll compares the page just loaded with the server's page
                                // count. For example, with pageTotal 3, loading page 3 gives 3 >=
                                // 3, so the footer is ended.
                                updateRecycle(pageNum >= mProductBean.getPageTotal(), isMore);

                            }
                        } else {
                            if (isMore) {
                                // Rolls back the increment from the start of search. If page 3
                                // fails, pageNum returns to 2, and the next load-more asks for
                                // page 3 again.
                                pageNum -= 1;
                                productRootAdapter.loadMoreFail();
                            }
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSearch.setEnabled(true);
                        // 请求网络出错界面展示
                        if (isMore) {
                            // Same rollback as the status failure path. A failed first page shows
                            // the error view instead, since there is no list to keep.
                            pageNum -= 1;
                            productRootAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        // toast提示
                        showToast(mStrNetRequestError);
                    }
                });
    }


    /**
     * Appends on load-more and replaces on a fresh search. isAll decides whether the adapter may
     * ask for another page.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                productRootAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                productRootAdapter.setNewData(mDataList);
            } else {
                // Clears the previous results before attaching the empty view to the
                // RecyclerView's parent, so an unmatched search does not leave old rows showing.
                productRootAdapter.setNewData(null);
                productRootAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) recyclerView.getParent());
            }
        }
        if (isAll) {
            // Passes true on a fresh search and false on load-more, so the end-of-list footer
            // stays hidden when all results fit in the first page.
            productRootAdapter.loadMoreEnd(!isMore);
        } else {
            productRootAdapter.loadMoreComplete();
        }
    }


    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_block, R.id.btn_search})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any field is copied or the picker is opened.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_search:
                closeSoftKeyboard();
                // The on-screen values are copied into the filter fields first, so the checks
                // below and the later load-more calls use the same snapshot.
                mSelectBlock = tvSelectBlock.getText().toString().trim();
                mTitle = etSearch.getText().toString().trim();
                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(mSelectBlock)) {
                    Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                } else if (mSelectBlock.equals(mChooseByTime)) {
                    if (TextUtils.isEmpty(mStartTime)) {
                        Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mEndTime)) {
                        Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Equal dates skip the comparison, so a single-day range such as 2 to 2 is
                    // accepted. Only a start later than the end is rejected.
                    if (!mStartTime.equals(mEndTime) && DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                        Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The range length is checked only after both dates are known to be present
                    // and in order.
                    if(DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()),DateUtils.yMd2long( tvEndTime.getText().toString()))){
                        showToast(getString(R.string.time_range));
                        return;
                    }
                    // A time search sends only the dates, so any keyword left in the text box is
                    // dropped.
                    mTitle = null;
                    search(false);
                } else {
                    if (TextUtils.isEmpty(mTitle)) {
                        Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        // A name or code search sends no dates, even if date text is still held in
                        // the hidden date fields.
                        mStartTime = null;
                        mEndTime = null;
                        search(false);
                    }
                }
                break;
            case R.id.tv_start_time:
                isStartTime = true;
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            case R.id.tv_end_time:
                isStartTime = false;
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            case R.id.tv_select_block:
                // Called before the condition popup opens.
                closeLoadingDialog();
                showSelectPop();
                break;
            default:
                break;
        }

    }

    private void showSelectPop() {
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Position 0 is the time condition. The search box becomes INVISIBLE rather than
                // GONE, so its space in the layout is kept while the date fields show.
                if (position == 0) {
                    maskView.setVisibility(View.VISIBLE);
                    etSearch.setVisibility(View.INVISIBLE);
                    llStartTime.setVisibility(View.VISIBLE);
                    llEndTime.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);

                } else {
                    maskView.setVisibility(View.GONE);
                    etSearch.setVisibility(View.VISIBLE);
                    llStartTime.setVisibility(View.GONE);
                    llEndTime.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
                if (tvSelectBlock != null) {
                    // The selector's text is what a search click later reads into mSelectBlock, so
                    // it must be one of the exact strings in mSelectList.
                    tvSelectBlock.setText(mSelectList[position]);
                }
            }
        });
    }


    private void initCustomTimePicker() {
        // The picker opens on today and allows dates from one year ago to today. For example, when
        // opened on the 10th of a month, the earliest date is the 10th of that month a year
        // earlier.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Dates are written as yyyy-MM-dd, the text the search click later hands to
                // DateUtils for comparison and range checks.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    tvStartTime.setText(sdf.format(date));
                } else {
                    tvEndTime.setText(sdf.format(date));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                // returnData sends the wheel's current date to onTimeSelect, which
                                // fills the field chosen by isStartTime. Dismissing only after
                                // that means the date is set before the picker closes.
                                mTimePicker.returnData();
                                mTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                // Cancel closes the picker and leaves both date fields unchanged.
                                mTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))//设置选中项文字颜色
                .setType(new boolean[]{true, true, true, false, false, false})//是否显示年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒")//设置年月日时分秒的单位标签
                .setLineSpacingMultiplier(2.8f)//设置两横线间距倍数
                .setTextXOffset(0, 0, 0, 40, 0, -40)//设置各列文字X轴偏移
                .isCenterLabel(false)//设置是否只在中间项显示单位标签
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))//设置分割线的颜色
                .build();

    }
}
