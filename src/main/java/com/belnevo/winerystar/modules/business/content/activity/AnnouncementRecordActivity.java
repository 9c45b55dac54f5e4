/*
 * Shows a paged list of announcement records and lets the user filter it either by a date range or
 * by a title keyword. Every onResume runs requestData, which resets the filter UI and fields and
 * loads page one, while the adapter's load-more callback calls search(true) for the next page.
 * search sends pageNum, a page size of 10 and the current mStartTime, mEndTime and mTitle, then
 * updateRecycle either replaces or appends the adapter data. The popup from showSelectPop switches
 * which filter controls are visible. The single time picker writes into the start or end field
 * depending on isStartTime, which each date click sets before showing it.
 */
package com.belnevo.winerystar.modules.business.content.activity;

import android.annotation.SuppressLint;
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
import com.belnevo.winerystar.modules.business.content.adapter.AnnouncementRecordAdapter;
import com.belnevo.winerystar.modules.business.content.bean.AnnouncementRecordBean;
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
 * 公告记录
 */
public class AnnouncementRecordActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindString(R.string.choose_by_time)
    String mChooseByTime;
    @BindString(R.string.choose_by_title)
    String mChooseByTitle;
    @BindString(R.string.search_choose_please)
    String mSearchChoosePlease;
    private AnnouncementRecordAdapter mAdapter;
    /**
     * Date filter as a yyyy-MM-dd string sent with the list request; it is null when the title
     * filter or no filter is in use.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Keyword filter sent with the list request; a time search sets it to null so only the date
     * range goes out.
     */
    private String mTitle;
    /**
     * Popup labels, where index 0 is the time filter and index 1 the title filter; onPopItemClick
     * relies on that order.
     */
    private String[] mSelectList;
    private String mSelectBlock;
    private AnnouncementRecordBean announcementRecordBean;
    /**
     * Decides which text field the shared time picker fills; the start or end click sets it just
     * before show().
     */
    private boolean isStartTime = true;
    private TimePickerView mTimePicker;

    /**
     * 1-based page of the last request; search moves it forward and rolls it back when a load-more
     * fails.
     */
    private int pageNum = 1;
    //列表list
    private List<AnnouncementRecordBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.announcement_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_list;
    }


    @Override
    public void initView() {
        initCustomTimePicker();
        mSelectList = new String[]{mChooseByTime, mChooseByTitle};

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.lineD0));
        recyclerView.addItemDecoration(divider);
        mAdapter = new AnnouncementRecordAdapter(R.layout.item_announcement_record, mDataList);
        // Fires when the list is scrolled to its end and asks for the next page with the filters
        // currently stored in the fields.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                search(true);//分页加载
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the reload happens here, coming back to the screen discards any filter and shows
        // page one unfiltered.
        requestData();
    }

    @Override
    protected void requestData() {
        //恢复默认值
        maskView.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        //清除数据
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

    @Override
    public void initData() {

    }

    /**
     * 筛选接口
     *
     * @param isMore 是否分页
     */

    private void search(final boolean isMore) {
        // Stays disabled until the response or error handler re-enables it, so the button cannot
        // start a second request while one is running.
        btnSearch.setEnabled(false);
        // A fresh search always starts again at page 1.
        if (!isMore) {
            pageNum = 1;
        } else {
            // pageNum is advanced before the request and rolled back if a load-more fails, so a
            // retry asks for the same page again.
            pageNum++;
        }
        // Page size is 10; unused filters are null, so only the active filter's values are sent.
        ApiFactory.getInstance()
                .getContentApi()
                .getAnnouncementRecordList(pageNum, 10,
                        mStartTime, mEndTime, mTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // Only a first-page load switches to the base content view, so a load-more
                        // leaves the list on screen as it is.
                        if (!isMore) {
                            showBaseContent();
                        }
                        btnSearch.setEnabled(true);
                        if (response.getStatus() == 0) {
                            String data = response.getDecodeData();
                            announcementRecordBean = FastjsonUtil.toObject(data, AnnouncementRecordBean.class);
                            // If decoding gives null, the adapter is not touched and its load-more
                            // state stays as it was.
                            if (null != announcementRecordBean) {
                                // mDataList now holds only this page, which updateRecycle either
                                // appends or uses as the whole list.
                                mDataList = announcementRecordBean.getList();
                                // Example: on page 3 with pageTotal 3, 3 >= 3 marks the end, so no
                                // further load-more fires.
                                updateRecycle(pageNum >= announcementRecordBean.getPageTotal(), isMore);
                            }
                        } else {
                            // A failed load-more gives back the page number taken in search so a
                            // retry repeats it; a failed first page leaves the previous rows
                            // unchanged.
                            if (isMore) {
                                pageNum--;
                                mAdapter.loadMoreFail();
                            }
                            // The non-zero status and its message are handed to the base class
                            // handler.
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSearch.setEnabled(true);
                        // For a network or parse error, a load-more keeps the list and allows a
                        // retry, while a first-page error switches to the base error view.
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
     * 刷新列表
     **/
    private void updateRecycle(boolean noMoreData, boolean isMore) {
        // An empty page during load-more adds nothing, and the end or complete call below still
        // updates the footer.
        if (isMore) {
            if (null != mDataList && mDataList.size() > 0) {
                mAdapter.addData(mDataList);
            }
        } else {
            if (null != mDataList && mDataList.size() > 0) {
                mAdapter.setNewData(mDataList);
            } else {
                // An empty first page clears the old rows and shows the empty layout inside the
                // RecyclerView's parent.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) recyclerView.getParent());
            }
        }
        if (noMoreData) {
            // On a first-page load, !isMore is true and tells the adapter to hide the no-more
            // footer; after paging, the footer stays visible.
            mAdapter.loadMoreEnd(!isMore);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.btn_search, R.id.tv_start_time,
            R.id.tv_end_time, R.id.tv_select_block})
    public void onViewClicked(View view) {
        // Repeated quick taps are dropped by ClickUtil's double-click check.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_select_block://选择块
                closeLoadingDialog();
                showSelectPop();
                break;
            case R.id.btn_search://搜索按钮
                closeSoftKeyboard();
                // The label shown in tvSelectBlock decides which filter runs. The time and title
                // inputs are read even when hidden, and the unused one is set to null before
                // searching.
                mSelectBlock = tvSelectBlock.getText().toString().trim();
                mTitle = etSearch.getText().toString().trim();
                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(mSelectBlock)) {
                    Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                } else if (mSelectBlock.equals("按时间查询")) {
                    if (TextUtils.isEmpty(mStartTime)) {
                        Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mEndTime)) {
                        Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                    } else if (!mStartTime.equals(mEndTime) && DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                        Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    } else if (DateUtils.isMoreThen3Month(
                            DateUtils.yMd2long(tvStartTime.getText().toString()),
                            DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                        showToast(getString(R.string.time_range));
                    } else {
                        // Clears the keyword read above so a time search sends only the date
                        // range.
                        mTitle = null;
                        search(false);
                    }
                } else {
                    if (TextUtils.isEmpty(mTitle)) {
                        Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        // Likewise, a title search sends no dates.
                        mStartTime = null;
                        mEndTime = null;
                        search(false);
                    }
                }

                break;
            case R.id.tv_start_time://点击输入开始时间
                // One picker serves both fields, and this flag routes the chosen date inside
                // onTimeSelect.
                isStartTime = true;
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            case R.id.tv_end_time://点击输入结束时间
                isStartTime = false;
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择块的弹框
     **/
    private void showSelectPop() {
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Position 0 is the time label from mSelectList. The keyword box is made INVISIBLE
                // rather than GONE, so it keeps its space while the time rows show.
                if (position == 0) {//如果选择的是按时间查询,显示相关控件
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
                    tvSelectBlock.setText(mSelectList[position]);
                }
            }
        });
    }

    /**
     * 初始化自定义时间选择器
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        //起始时间, 一年前
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        //终止时间, 当前系统时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Dates are written as yyyy-MM-dd, the format the search click later parses with
                // DateUtils.yMd2long.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    tvStartTime.setText(sdf.format(date));
                } else {
                    tvEndTime.setText(sdf.format(date));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    // returnData passes the wheels' current date to the
                                    // OnTimeSelectListener above, and then the dialog closes.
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
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }
}
