/*
 * Shows a paged list of notification records from the user API, filtered either by a title keyword
 * or by a start and end date. Each resume resets the filter controls and reloads page one; the
 * search button checks the chosen mode and calls search(false), and the adapter's load-more
 * callback calls search(true). search keeps pageNum in step with each request and hands the result
 * to updateRecycle, which replaces or appends rows and tells the adapter whether more pages
 * remain. One date picker serves both date fields, and isStartTime decides which text view
 * receives the picked date.
 */
package com.belnevo.winerystar.modules.mine.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean;
import com.belnevo.winerystar.modules.mine.adapter.MyNotificationRecordAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;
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
 * 如果非通过时间筛选查询，则不需要开始结束时间，默认通过title筛选
 */
public class MyNotificationRecordActivity extends BaseActivity {
    /**
     * Labels for the two filter modes; initView puts them into mSelectList with the time label
     * first, and the popup's position-0 check depends on that order.
     */
    @BindString(R.string.choose_by_title)
    String mChooseByTitle;
    @BindString(R.string.choose_by_time)
    String mChooseByTime;
    @BindString(R.string.search_choose_please)
    String mSearchChoosePlease;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    /**
     * Shown only while the time mode is active and hidden again by requestData or by choosing the
     * title mode.
     */
    @BindView(R.id.maskView)
    View maskView;
    private MyNotificationRecordAdapter mAdapter;
    private TimePickerView mTimePicker;
    /**
     * Holds the most recently decoded response; it is replaced on every successful request.
     */
    private NotificationRecordBean mNotificationRecordBean;
    private String[] mSelectList;//数据源
    private String mSelectBlock;//用户选择的数据
    /**
     * Filter values sent with every request; the unused mode's values are set to null before
     * searching, so a request filters by title or by dates but not both.
     */
    private String mStartTime, mEndTime, mTitle;
    /**
     * Set by the date text views just before the shared picker opens, so onTimeSelect writes into
     * the matching field.
     */
    private boolean isStartTime = true;//是否是开始时间
    /**
     * One-based page index; it only moves forward after a load-more request and steps back if that
     * request fails.
     */
    private int pageNum = 1;
    /**
     * Starts as the adapter's backing list, then is reassigned to each response's page of rows.
     */
    private List<NotificationRecordBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.notification));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initView() {
        // The picker is built once here and reused for both the start and end dates.
        initCustomTimePicker();
        mSelectList = new String[]{mChooseByTime, mChooseByTitle};
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a one-pixel divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.lineD0)));

        mAdapter = new MyNotificationRecordAdapter(R.layout.item_announcement_record, mDataList);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page without clearing the rows already shown.
                search(true);
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so returning to this screen always drops
        // any active filter and shows page one again.
        requestData();
    }

    @Override
    protected void requestData() {
        //初始化小mask控件显示
        maskView.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        // Clearing the filter fields makes the reload below request an unfiltered first page.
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

    private void search(final boolean isMore) {
        // Disabled while a request is in flight; both the success and the error callback turn it
        // back on.
        btnSearch.setEnabled(false);
        if (!isMore) {
            pageNum = 1;//查询和刷新都是从第一页开始
        } else {
            pageNum++;//加载更多则+1
        }
        // Requests 10 records per page on the io scheduler and handles the result on the main
        // thread, where the views are touched.
        ApiFactory.getInstance().getUserApi().getNotificationRecordList(pageNum, 10, mStartTime, mEndTime, mTitle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Only a fresh search replaces the base loading or error state; a
                        // load-more keeps the list as it is.
                        if (!isMore) showBaseContent();
                        btnSearch.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            mNotificationRecordBean = FastjsonUtil.toObject(decodeData, NotificationRecordBean.class);
                            if (mNotificationRecordBean != null) {
                                mDataList = mNotificationRecordBean.getList();
                                // The last page is reached when pageNum is at least pageTotal, for
                                // example page 3 of 3, which ends load-more.
                                boolean isAll = pageNum >= mNotificationRecordBean.getPageTotal();
                                updateRecycle(isAll, isMore);
                            }
                        } else {
                            if (isMore) {
                                // Undoing the increment means a retry asks for the same page: from
                                // page 2 a load-more asks for 3, fails, falls back to 2, and the
                                // next attempt asks for 3 again.
                                pageNum--;
                                mAdapter.loadMoreFail();
                            }
                            // Any non-zero status is passed with its message to startLoginActivity
                            // from the base class.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the search button is enabled again; a failed
                        // load-more steps pageNum back and fails the footer, otherwise the error
                        // view is shown.
                        btnSearch.setEnabled(true);
                        if (isMore) {
                            pageNum--;
                            mAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 更新列表UI
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Load-more appends the new rows; an empty page adds nothing but still updates the footer
        // below.
        if (isMore) {
            //加载更多的情况
            if (mDataList != null && mDataList.size() > 0) {
                mAdapter.addData(mDataList);
            }
        } else {
            //非加载更多加载条目
            if (mDataList != null && mDataList.size() > 0) {
                mAdapter.setNewData(mDataList);
            } else {
                // Clearing the data and setting the empty layout shows a placeholder when a
                // first-page search returns no rows.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) recyclerView.getParent());
            }
        }
        //是否加载全部完成
        if (isAll) {
            // 没有更多数据
            mAdapter.loadMoreEnd(!isMore);
        } else {
            // 完成本次加载
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.btn_search, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_block})
    public void onViewClicked(View view) {
        // Drops taps that come too soon after the previous one, so a quick double tap cannot start
        // two searches.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_search:
                closeSoftKeyboard();
                // The selected mode is read from the label text, so an empty label means no mode
                // has been picked yet.
                mSelectBlock = tvSelectBlock.getText().toString().trim();
                mTitle = etSearch.getText().toString().trim();
                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(mSelectBlock)) {
                    Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                } else if (mSelectBlock.equals("按时间查询")) {
                    if (TextUtils.isEmpty(mStartTime)) {
                        Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mEndTime)) {
                        Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mStartTime.equals(mEndTime) || !DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                        // The range is also rejected when isMoreThen3Month reports true for the
                        // two dates converted by yMd2long.
                        if (DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                            showToast(getString(R.string.time_range));
                            return;
                        }
                        //进行基于时间的查询
                        mTitle = null;
                        search(false);
                    } else {
                        Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (TextUtils.isEmpty(mTitle)) {
                        Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //进行基于标题的查询
                    mStartTime = null;
                    mEndTime = null;
                    search(false);
                }
                break;
            case R.id.tv_start_time:
                isStartTime = true;
                // The picker is built in initView, so this null check only matters if a tap
                // arrives before that.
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
                // Closes any loading dialog before the mode popup opens over the screen.
                closeLoadingDialog();
                showSelectPop();
                break;
            default:
                break;
        }
    }

    private void showSelectPop() {
        // The popup anchors to the mode label and reports the index of the picked entry in
        // mSelectList.
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int postion) {
                //0:根据时间  1：根据标题
                if (postion == 0) {
                    maskView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the keyword box's space, so the date rows
                    // take its place without the layout shifting.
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

                // The label's text is what the search button later reads to pick the mode.
                if (tvSelectBlock != null) {
                    tvSelectBlock.setText(mSelectList[postion]);
                }
            }
        });
    }

    /**
     * 自定义布局的时间选择器
     */
    private void initCustomTimePicker() {

        // The picker opens on today and allows dates from one year back up to today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd text written here is later read back by the search button and
                // parsed through DateUtils.yMd2long.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    tvStartTime.setText(sdf.format(date));
                } else {
                    tvEndTime.setText(sdf.format(date));
                }
            }
        });
        mTimePicker = timePickerBuilder.setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own cancel and confirm views, so their
                        // clicks are wired here.
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                // returnData passes the wheel's date to onTimeSelect before the
                                // dialog closes; cancel only dismisses, so the fields keep their
                                // old values.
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
                                mTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(16)
                // 设置选中项的颜色
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)  //是否只显示中间选中项的Label文字，false则每项item全部都带有label。
                //分割线颜色
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }
}
