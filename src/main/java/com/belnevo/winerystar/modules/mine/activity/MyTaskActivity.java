/*
 * Lists the signed-in user's task records in a paged RecyclerView, filtered either by a yyyy-MM-dd
 * start and end date or by a title keyword. onResume calls requestData, which clears every filter
 * and reloads page 1. The search button checks the chosen mode and its inputs, then calls
 * search(false). Scrolling to the bottom calls search(true). Each response passes through
 * updateRecycle and sortList. Within each run of consecutive records on the same day, sortList
 * orders the records by numeric status. The shared fields pageNum, mStartTime, mEndTime and mTitle
 * carry the current query from one request to the next.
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
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
import com.belnevo.winerystar.modules.mine.adapter.MyTaskAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity{

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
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
    @BindView(R.id.maskView)
    View maskView;

    /**
     * Holds the two popup labels, by time and by title. Index 0 must stay the time mode, because
     * showSelectPop treats position 0 as the date layout.
     */
    private String[] mSelectList;
    private MyTaskAdapter mAdapter;
    /**
     * This is the 1-based page last requested. search increments it for load-more and decrements
     * it again when that request fails.
     */
    private int pageNum = 1;
    private TaskRecordBean mTaskRecordBean;
    /**
     * Holds only the page from the latest response; each successful response replaces it. At first
     * the adapter shares this list.
     */
    private List<TaskRecordBean.ListBean> mDataList = new ArrayList<>();
    /**
     * mTitle, mStartTime and mEndTime are sent as-is to getTaskRecordList. The unused filter is
     * set to null so that only one kind of filter goes out.
     */
    private String mTitle;
    private String mSelectBlock;
    private String mStartTime;
    private String mEndTime;
    private TimePickerView mTimePicker;
    /**
     * Tells the shared time picker's callback which TextView receives the picked date. Each of the
     * two date fields sets it before showing the picker.
     */
    private boolean isStartTime = true;//默认为开始时间


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.my_task);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initView() {
        // The picker is built once here and reused by both date fields.
        initCustomTimePicker();

        // This can only be built once the @BindString labels hold their text. The popup shows
        // these same strings, and onViewClicked compares the chosen text against mChooseByTime.
        mSelectList = new String[]{mChooseByTime, mChooseByTitle};

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyTaskAdapter(R.layout.item_my_task, mDataList);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MyTaskActivity.this.search(true);
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means any filters the user set are dropped when they come back
        // to this screen.
        requestData();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void requestData() {
        //每次初始化隐藏控件
        maskView.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        llStartTime.setVisibility(View.GONE);
        llEndTime.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        // Clearing these makes the next request unfiltered. tvSelectBlock is also emptied, so the
        // search button will ask for a mode again.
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

        // The button stays disabled until either callback runs. This stops a second search from
        // starting while one is still in flight.
        btnSearch.setEnabled(false);

        if (!isMore) {
            // A fresh search restarts at page 1, and load-more moves to the next page. The page
            // number is rolled back when a load-more request fails.
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Page size is fixed at 10. pageNum here is the value after the increment above, so a
        // load-more from page 2 asks for page 3.
        ApiFactory.getInstance().getUserApi().getTaskRecordList(pageNum, 10, mStartTime, mEndTime, mTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (!isMore) {
                            // Only a fresh search swaps the loading state for the content. During
                            // load-more the list is already showing.
                            showBaseContent();
                        }

                        btnSearch.setEnabled(true);

                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            mTaskRecordBean = FastjsonUtil.toObject(decodeData, TaskRecordBean.class);
                            if (mTaskRecordBean != null) {
                                mDataList = mTaskRecordBean.getList();
                                // isAll is true once the page just loaded reaches pageTotal. For
                                // example, with pageTotal 3, loading page 3 passes true and
                                // load-more stops. A pageTotal of 0 or 1 ends it after the first
                                // page.
                                updateRecycle(pageNum >= mTaskRecordBean.getPageTotal(), isMore);
                            }
                        } else {
                            if (isMore) {
                                pageNum--;
                                mAdapter.loadMoreFail();
                            }
                            // Any non-zero status goes to the base class's handler along with the
                            // server's status and message.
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
                            // Only a fresh search switches to the error view. A failed load-more
                            // keeps its rows and shows a retry state in the footer instead.
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }


    /**
     * For load-more, the new page is appended to the adapter's own backing list. sortList then
     * regroups the whole combined list, so rows that were already loaded may move. An empty fresh
     * result clears the adapter and shows the empty layout in the RecyclerView's parent.
     * loadMoreEnd(!isMore) hides the "no more data" footer when a first page already holds
     * everything, and shows it when a load-more reaches the end.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
            if (mDataList != null && mDataList.size() > 0) {
                List<TaskRecordBean.ListBean> mList = mAdapter.getData();
                mList.addAll(mDataList);
                sortList(mList);
            }
        } else {
            if (mDataList == null || mDataList.size() <= 0) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(R.layout.base_recycleview_empty, (ViewGroup) recyclerView.getParent());
            } else {
                // sortList sorts mDataList in place, segment by segment, through subList views. So
                // mDataList ends up in the same order that sortList already handed to the adapter.
                sortList(mDataList);
                MLog.d("排序：" + mDataList);
                mAdapter.setNewData(mDataList);
            }
        }
        if (isAll) {
            mAdapter.loadMoreEnd(!isMore);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 数组排序：按日期分段，每段内按状态排序
     *
     * @param data
     */
    private void sortList(List<TaskRecordBean.ListBean> data) {
        // list1 collects the sorted segments into a new list. list2 collects every index whose day
        // differs from the previous item's day. Only neighbours are compared, so the same day
        // appearing again later starts a new segment. For example, days [A,A,B,B,B,C] give list2 =
        // [2,5] and the segments [0,2), [2,5) and [5,6).
        ArrayList<TaskRecordBean.ListBean> list1 = new ArrayList<>();
        ArrayList<Integer> list2 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                String time1 = DateUtils.long2yMd(data.get(i).getOperTime());
                String time2 = DateUtils.long2yMd(data.get(i - 1).getOperTime());
                if (!time1.equals(time2)) {
                    list2.add(i);
                }
            }
        }
        List<TaskRecordBean.ListBean> l1;
        List<TaskRecordBean.ListBean> l2;
        // With no boundaries, the whole list is one day and is sorted as a single block.
        if (list2.size() > 0) {
            for (int j = 0; j < list2.size(); j++) {
                if (j > 0) {
                    // Each segment runs from the previous boundary up to the current one. The
                    // first segment starts at 0. The segment after the last boundary is added
                    // after the loop.
                    l2 = data.subList(list2.get(j - 1), list2.get(j));
                    sortStatus(l2);
                    list1.addAll(l2);
                } else {
                    l1 = data.subList(0, list2.get(j));
                    sortStatus(l1);
                    list1.addAll(l1);
                }
            }
            // 最后一个日期段
            List<TaskRecordBean.ListBean> tail = data.subList(list2.get(list2.size() - 1), data.size());
            sortStatus(tail);
            list1.addAll(tail);
            MLog.d("排序：", list1);
            mAdapter.setNewData(list1);
        } else {
            sortStatus(data);
            MLog.d("排序：", data);
            mAdapter.setNewData(data);
        }
    }

    /**
     * Sorts the given list in place by status parsed as an int, lowest first. Collections.sort is
     * stable, so items with equal status keep their server order. A status that is not numeric
     * makes parseInt throw NumberFormatException.
     */
    private void sortStatus(List<TaskRecordBean.ListBean> data) {
        Collections.sort(data, new Comparator<TaskRecordBean.ListBean>() {
            @Override
            public int compare(TaskRecordBean.ListBean o1, TaskRecordBean.ListBean o2) {
                int i1 = Integer.parseInt(o1.getStatus());
                int i2 = Integer.parseInt(o2.getStatus());
                return i1 - i2;
            }
        });
    }

    @OnClick({R.id.btn_search, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_block})
    public void onViewClicked(View view) {
        // One guard covers all four bound views, so fast repeated taps on any of them are ignored.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_search:
                closeSoftKeyboard();

                // The mode comes from the label text that showSelectPop wrote into tvSelectBlock.
                // If it is empty, no mode was chosen.
                mSelectBlock = tvSelectBlock.getText().toString().trim();
                mTitle = etSearch.getText().toString().trim();

                mStartTime = tvStartTime.getText().toString().trim();
                mEndTime = tvEndTime.getText().toString().trim();

                if (TextUtils.isEmpty(mSelectBlock)) {
                    Toast.makeText(MyTaskActivity.this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectBlock.equals(mChooseByTime)) {
                    if (TextUtils.isEmpty(mStartTime)) {
                        Toast.makeText(MyTaskActivity.this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mEndTime)) {
                        Toast.makeText(MyTaskActivity.this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Equal strings mean the same day, so the ordering check is skipped. Only a
                    // start date after the end date is rejected.
                    if (!mStartTime.equals(mEndTime)) {
                        if (DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                            Toast.makeText(MyTaskActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // If DateUtils.isMoreThen3Month flags the span between the two parsed dates,
                    // the time_range message is shown and no request is sent.
                    if(DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))){
                        showToast(getString(R.string.time_range));
                    }else {
                        // A time search drops the keyword. The text box is hidden in this mode but
                        // may still hold text.
                        mTitle = null;
                        search(false);
                    }

                } else {
                    // Any mode other than the time label counts as a keyword search, which needs
                    // non-empty text.
                    if (TextUtils.isEmpty(mTitle)) {
                        Toast.makeText(MyTaskActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mStartTime = null;
                    mEndTime = null;
                    search(false);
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
                // Any open loading dialog is closed before the mode popup is shown.
                closeLoadingDialog();
                showSelectPop();
                break;
        }
    }

    private void showSelectPop() {
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (position == 0) {
                    // Position 0 is the time mode. The search box is made INVISIBLE rather than
                    // GONE, so it keeps its space while the date rows and mask show. Any other
                    // position restores the keyword layout.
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

    private void initCustomTimePicker() {
        /**
         * @description
         *
         * 注意事项：
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         * setRangDate方法控制起始终止时间
         */

        Calendar selectedDate = Calendar.getInstance();
        // The selectable range runs from this day one year ago up to today. The wheel opens on the
        // current date.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);        // 默认推前一年
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        // 可选范围截止到今天
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));


        //时间选择器 ，自定义布局
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written in yyyy-MM-dd. This is the form the search button
                // compares and passes to DateUtils.yMd2long.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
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
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick()) {
                                    return;
                                }
                                // returnData passes the date on the wheels to the
                                // OnTimeSelectListener above. Only after that is the picker
                                // closed, so the confirm button writes the date and cancel just
                                // closes.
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
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }
}
