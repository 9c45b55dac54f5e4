/*
 * Shows the user's announcement records as a paged list that can be filtered either by a date
 * range or by a title keyword. onResume calls requestData, which clears every filter and loads
 * page 1; the search button checks the chosen mode, stores the filter values in mStartTime,
 * mEndTime and mTitle, and calls search(false). The adapter's load-more callback calls
 * search(true), which reuses those stored filters. search fetches one page of 10, and
 * updateRecycle either replaces or appends that page and tells the adapter whether more pages
 * remain. A popup picks the filter mode, and a single date picker fills whichever date field was
 * tapped last.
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
import com.belnevo.winerystar.modules.business.content.bean.AnnouncementRecordBean;
import com.belnevo.winerystar.modules.mine.adapter.MyAnnouncementRecordAdapter;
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
 * Describe: 我的公告记录查询界面
 */
public class MyAnnouncementRecordActivity extends BaseActivity {
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.tv_select_block) TextView  tvSelectBlock;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_end_time)  TextView tvEndTime;
    @BindView(R.id.recyclerView)  RecyclerView recyclerView;
    @BindView(R.id.btn_search)  View  btnSearch;
    @BindString(R.string.search_choose_please) String mSearchChoosePlease;
    @BindString(R.string.choose_by_title) String mChooseByTitle;
    @BindString(R.string.choose_by_time) String mChooseByTime;
    @BindView(R.id.line)  View line;
    @BindView(R.id.line1)  View line1;
    @BindView(R.id.ll_start_time)  LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)  LinearLayout llEndTime;
    @BindView(R.id.maskView)  View maskView;
    private TimePickerView mTimePicker;
    /**
     * Set by the tapped date field just before the shared picker opens; the picker's select
     * callback reads it to choose which TextView receives the date.
     */
    private boolean isStartTime = true;
    /**
     * The three filter fields are sent with every request, including load-more pages; each is null
     * while its filter is not in use.
     */
    private String    mStartTime;
    private String    mEndTime;
    private String    mTitle;
    private String mSelectBlock;
    /**
     * Index 0 is the time option and index 1 the title option; showSelectPop relies on this order
     * because the popup's role is the index into this array.
     */
    private String[] mSelectList;
    private MyAnnouncementRecordAdapter  mAdapter;
    /**
     * Starts as the list handed to the adapter, but each successful response reassigns it to just
     * that page's items, so it does not hold everything the adapter shows.
     */
    private List<AnnouncementRecordBean.ListBean> mDataList = new ArrayList();
    /**
     * 1-based number of the page most recently requested.
     */
    private int               pageNum         = 1;
    private AnnouncementRecordBean announcementRecordBean;
    @Override
    public boolean activityState() {
        return true;
    }
    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.announcement));
    }
    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_list;
    }
    @Override
    public void initView() {
        initCustomTimePicker();
        // Built here rather than at field declaration because the bound strings are read when the
        // array is created.
        mSelectList = new String[]{mChooseByTime, mChooseByTitle};
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.lineD0)));
        mAdapter = new MyAnnouncementRecordAdapter(R.layout.item_announcement_record, mDataList);
        // Scrolling to the end of the list asks for the next page using the filters already
        // stored.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                search(true);
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so any active filter is dropped and page 1 is
        // reloaded unfiltered.
        requestData();
    }
    @Override
    protected void requestData() {
        // Restores the keyword layout, as choosing the title option in the popup does, but it also
        // empties the mode label, so the next search asks the user to pick a mode again.
        maskView.setVisibility(View.GONE);
        /* 清除所有数据 */
        etSearch.setVisibility(View.VISIBLE);
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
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
        // The button stays disabled until a response or an error arrives.
        btnSearch.setEnabled(false);
        // A fresh search always restarts at page 1; a load-more advances the page before the
        // request, and a failed load-more steps it back.
        if (!isMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // Page size is fixed at 10, and the page number must already be updated before this call.
        ApiFactory.getInstance().getUserApi()
                .getAnnouncementRecordList(pageNum, 10, mStartTime, mEndTime, mTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Only a fresh search switches the screen to its content state; during
                        // load-more the list is already showing.
                        if (!isMore) {
                            showBaseContent();
                        }
                        btnSearch.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            announcementRecordBean = FastjsonUtil.toObject(
                                    decodeData, AnnouncementRecordBean.class);
                            if (null != announcementRecordBean ) {
                                // For load-more this holds only the new page, which updateRecycle
                                // then appends.
                                mDataList = announcementRecordBean.getList();
                                // The list is complete once the requested page reaches pageTotal.
                                // For example, with pageTotal 3 it is complete after page 3, and
                                // with pageTotal 0 it is complete after page 1.
                                updateRecycle(pageNum >= announcementRecordBean.getPageTotal(), isMore);
                            }
                        } else {
                            // A failed load-more undoes the page increment, so a retry asks for
                            // the same page again.
                            if (isMore) {
                                pageNum--;
                                mAdapter.loadMoreFail();
                            }
                            // The status and message of any non-zero response are passed to
                            // startLoginActivity.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSearch.setEnabled(true);
                        if (isMore) {
                            pageNum--;
                            mAdapter.loadMoreFail();
                        } else {
                            // A failed fresh search replaces the content with the error state; a
                            // failed load-more keeps the rows already shown.
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }
    /**
     * isAll says whether the server has no further pages, and isMore chooses between appending to
     * the list and replacing it.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (null != mDataList && mDataList.size() > 0) {
                mAdapter.addData(mDataList);
            }
        } else {
            if (null != mDataList && mDataList.size() > 0) {
                mAdapter.setNewData(mDataList);
            } else {
                // With no rows, the adapter is cleared and the empty layout is placed in the
                // RecyclerView's parent.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(R.layout.base_recycleview_empty,
                        (ViewGroup) recyclerView.getParent());
            }
        }
        if (isAll) {
            // The flag is true only for a fresh search; in this adapter library that hides the
            // end-of-list footer, so a result that fits on one page shows no "no more" row.
            mAdapter.loadMoreEnd(!isMore);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
    public void initData() {
    }
    @OnClick({R.id.btn_search, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_block})
    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored for every button handled here.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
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
            case R.id.btn_search:
                closeSoftKeyboard();
                // All inputs are read fresh from the views, so the stored filters always match
                // what is on screen at the moment of the tap.
                mSelectBlock = tvSelectBlock.getText().toString().trim();
                mTitle = etSearch.getText().toString().trim();
                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(mSelectBlock)) {
                    Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mode is read back from the label shown in tvSelectBlock and compared to a
                // fixed literal; any other non-empty label goes to the keyword branch.
                if (mSelectBlock.equals("按时间查询")){
                    if (TextUtils.isEmpty(mStartTime)) {
                        Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mEndTime)) {
                        Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Equal dates skip the order check, so a single-day range is accepted.
                    if(!mStartTime.equals(mEndTime)) {
                        if(DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                            Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The two yyyy-MM-dd texts are turned into longs so the span can be checked
                    // against the three-month limit.
                    long start = DateUtils.yMd2long(tvStartTime.getText().toString());
                    long end = DateUtils.yMd2long(tvEndTime.getText().toString());
                    if(DateUtils.isMoreThen3Month(start,end)){
                        showToast(getString(R.string.time_range));
                        return;
                    }
                    // The title is cleared so a time search is filtered by the dates alone.
                    mTitle = null;
                    search(false);
                }else{
                    if (TextUtils.isEmpty(mTitle)) {
                        Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dates are cleared so a keyword search is filtered by the title alone.
                    mStartTime = null;
                    mEndTime = null;
                    search(false);
                }
                break;
            case R.id.tv_select_block:
                closeLoadingDialog();
                showSelectPop();
                break;
        }
    }
    /**
     * 展示筛选方式
     */
    private void showSelectPop() {
        // The popup is anchored to tvSelectBlock, and role is the tapped index into mSelectList.
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int role) {
                // Role 0 is the time option. The keyword field becomes INVISIBLE, keeping its
                // space, while the date rows and their divider lines appear.
                if (role == 0){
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
                    // The label written here is the text that the search button later reads to
                    // choose its branch.
                    tvSelectBlock.setText(mSelectList[role]);
                }
            }
        });
    }
    /**
     * 初始化自定义时间选择器
     */
    private void initCustomTimePicker() {
        // The picker opens on today and allows dates from one year ago up to today.
        Calendar selectedDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);//年份范围不能大于一年
        startDate.set(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf;
                // Dates use the yyyy-MM-dd form, which is the same text later shown in the fields
                // and read back on search.
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    tvStartTime.setText(sdf.format(date));
                } else {
                    tvEndTime.setText(sdf.format(date));
                }
            }
        })
                .setDate(selectedDate)//默认日期
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                // returnData makes the picker hand the current wheel selection to
                                // onTimeSelect before the dialog closes.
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
                                // Cancel closes the picker without calling returnData, so the date
                                // fields keep their earlier values.
                                mTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(16)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }
}
