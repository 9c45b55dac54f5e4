/*
 * Shows a paged list of task records from the content API, with a filter bar that searches by date
 * range, by user name or by task status. Each onResume calls requestData, which resets the filter
 * views and fields and loads page 1. The search button checks the chosen filter and calls
 * search(false), and the adapter's load-more callback calls search(true). search sends pageNum, a
 * page size of 10 and the filter fields, then updateRecycle replaces or appends rows and tells the
 * adapter whether more pages remain. One shared TimePickerView fills either the start or the end
 * date label, chosen by isStartTime.
 */
package com.belnevo.winerystar.modules.business.content.activity;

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
import com.belnevo.winerystar.modules.business.content.adapter.TaskRecordAdapter;
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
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

public class TaskRecordActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindString(R.string.choose_by_time)
    String mChooseByTime;
    @BindString(R.string.choose_by_user_name)
    String mChooseByUserName;
    @BindString(R.string.choose_by_task_status)
    String mChooseByTaskStatus;
    @BindString(R.string.search_choose_please)
    String mSearchChoosePlease;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Filter values that search() reads: mSelectBlock is the chosen filter label, mTitle the
     * keyword, and the two times are yyyy-MM-dd strings. The search button sets all four from the
     * filter views, and requestData clears all of them except mSelectBlock.
     */
    private String mStartTime, mEndTime, mTitle, mSelectBlock;
    /**
     * Set by the tv_start_time or tv_end_time click just before the picker is shown, so that
     * onTimeSelect writes into the matching label.
     */
    private boolean isStartTime = true;//是否选择了开始日期
    /**
     * Order matters: showSelectPop treats position 0 as the time filter, and the chosen entry's
     * text is later compared with mChooseByTime and mChooseByUserName.
     */
    private String[] mSelectList;//选择条件集合
    private TimePickerView mTimePicker; //时间选择器

    /**
     * 1-based page index. A fresh search sets it to 1, load more increments it, and a failed load
     * more rolls it back.
     */
    private int pageNum = 1;//当前页
    private TaskRecordBean mTaskRecordBean;//任务单列表对象
    /**
     * After each response this holds only that response's page, not the whole list; the adapter
     * keeps the accumulated rows.
     */
    private List<TaskRecordBean.ListBean> mDataList = new ArrayList<>();//任务记录列表
    private TaskRecordAdapter mAdapter;//任务单状态列表adapter

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.task_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initView() {
        initCustomTimePicker();

        mSelectList = new String[]{mChooseByTime,
                mChooseByUserName,
                mChooseByTaskStatus};

        /**
         * 初始化RecycleView
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //加水平间距的分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.lineD0)));
        mAdapter = new TaskRecordAdapter(R.layout.item_task_record, mDataList);

        //监听加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scrolling to the end asks for the next page with the current filter fields.
                search(true);
            }
        }, recyclerView);

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, so any filter the user
        // applied is dropped.
        requestData();
    }

    @Override
    protected void requestData() {
        //重置查询条件界面
        maskView.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        // mSelectBlock is not cleared here, but with mTitle null both keyword parameters go out as
        // null, so page 1 is loaded unfiltered.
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
     * 网络请求列表数据
     *
     * @param isMore 是否分页加载
     */
    private void search(final boolean isMore) {
        // Stays disabled until the success or error consumer runs, so a second search cannot start
        // while a request is pending.
        btnSearch.setEnabled(false);
        // A fresh search always restarts at page 1; load more asks for the page after the last one
        // shown.
        if (!isMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        String mUserName = null;
        String mStatusName = null;
        // The keyword goes to the user-name parameter only when the user-name filter is chosen.
        // Any other choice sends it as the status name. For the time filter mTitle has already
        // been set to null, so both are null.
        if (mChooseByUserName.equals(mSelectBlock)) {
            mUserName = mTitle;
        } else {
            mStatusName = mTitle;
        }
        // Page size is fixed at 10; the start and end times are null unless the time filter was
        // used.
        ApiFactory.getInstance().getContentApi()
                .getTaskRecordList(
                        pageNum, 10, mStartTime, mEndTime,
                        mUserName, mStatusName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The base content view is shown only on a first-page load; a load more
                        // leaves the visible list in place.
                        if (!isMore) {
                            showBaseContent();
                        }
                        btnSearch.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            mTaskRecordBean = FastjsonUtil.toObject(decodeData, TaskRecordBean.class);
                            if (mTaskRecordBean != null) {
                                mDataList = mTaskRecordBean.getList();
                                // isAll is true once the requested page reaches the server's page
                                // total; for example, pageNum 3 with pageTotal 3 stops further
                                // loading. A null parse result leaves the list untouched.
                                updateRecycle(pageNum >= mTaskRecordBean.getPageTotal(), isMore);
                            }

                        } else {
                            // On a non-zero status, the page number is rolled back so a retry asks
                            // for the same page again. startLoginActivity receives the status and
                            // message.
                            if (isMore) {
                                pageNum--;
                                mAdapter.loadMoreFail();
                            }
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSearch.setEnabled(true);
                        // A network or parse error handles the page number the same way, but a
                        // first-page failure switches to the base error view instead.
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
     * 更新状态刷新recycle
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        // Load more appends the page, skipping an empty one. A fresh search replaces all rows, and
        // with no rows it clears the list and shows the empty layout inside the RecyclerView's
        // parent.
        if (isMore) {
            //加载更多
            if (mDataList != null && mDataList.size() > 0) {
                mAdapter.addData(mDataList);
            }
        } else {
            if (mDataList != null && mDataList.size() > 0) {
                mAdapter.setNewData(mDataList);
            } else {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) recyclerView.getParent());
            }
        }
        //判断是否还要分页
        if (isAll) {
            // Passes true on a first-page load and false on load more, so the end-of-list footer
            // shows only after at least one extra page was loaded.
            mAdapter.loadMoreEnd(!isMore);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_search, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_block})
    public void onViewClicked(View view) {
        // Taps that come too close after a previous one are ignored for every button handled here.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_search:
                closeSoftKeyboard();
                // All four values are copied before any check, so a search that fails a check
                // still leaves the new values in the fields that load more uses.
                mSelectBlock = tvSelectBlock.getText().toString().trim();
                mTitle = etSearch.getText().toString().trim();
                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();

                if (TextUtils.isEmpty(mSelectBlock)) {
                    Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (mSelectBlock.equals(mChooseByTime)) {
                    if (TextUtils.isEmpty(mStartTime)) {
                        Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(mEndTime)) {
                        Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //开始时间大于结束时间会走这个提示
                    if (!mStartTime.equals(mEndTime) && DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                        Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Both labels are converted to longs; when DateUtils.isMoreThen3Month reports
                    // the range too long, the time_range message is shown and no request is made.
                    if (DateUtils.isMoreThen3Month(
                            DateUtils.yMd2long(tvStartTime.getText().toString()),
                            DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                        showToast(getString(R.string.time_range));
                        break;
                    }
                    //当根据时间加载时，title为空
                    mTitle = null;
                } else {
                    if (TextUtils.isEmpty(mTitle)) {
                        Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    //当title有值，日期为空
                    mStartTime = null;
                    mEndTime = null;
                }
                search(false);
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
                // Any loading dialog is closed before the filter popup opens.
                closeLoadingDialog();
                showSelectPop();
                break;
        }
    }

    /**
     * 选择弹窗
     */
    private void showSelectPop() {
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Position 0, the time filter, shows the date rows, dividers and mask and hides
                // the keyword box. INVISIBLE keeps the box's space in the layout. Any other choice
                // restores the keyword layout.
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
                // This label text becomes mSelectBlock when search is pressed, so it must match an
                // entry of mSelectList exactly.
                if (tvSelectBlock != null) tvSelectBlock.setText(mSelectList[position]);
            }
        });
    }

    /**
     * 初始化自定义选择时间控件
     */
    private void initCustomTimePicker() {
        //获取今日时间
        Calendar selectedDate = Calendar.getInstance();
        //开始时间
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from one year before today up to today, and it opens on today's
        // date.
        startDate.add(Calendar.YEAR, -1);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are written as yyyy-MM-dd, the form the search check passes to
                // DateUtils.yMd2long and the API receives.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    tvStartTime.setText(sdf.format(date));
                } else {
                    tvEndTime.setText(sdf.format(date));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)// 设置起始日期
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    // returnData makes the picker call onTimeSelect with the
                                    // wheel's current date; only after that is it dismissed.
                                    mTimePicker.returnData();
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(16)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8F)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }

}
