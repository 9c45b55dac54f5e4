/*
 * Shows a paged list of notification records from the content API and lets the user narrow it by a
 * date range or by a title keyword, but never both at once. requestData runs on every resume; it
 * clears all filters and reloads page one. The search button checks the chosen filter and calls
 * search, and the adapter's load-more callback calls search(true) for the next page. search shares
 * pageNum, mStartTime, mEndTime and mTitle with the click handler and hands each response page to
 * updateRecycle, which replaces or appends the adapter rows. A date picker built once in initView
 * fills whichever of the two date fields was tapped last.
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
import com.belnevo.winerystar.modules.business.content.adapter.NotificationRecordAdapter;
import com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean;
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

public class NotificationRecordActivity extends BaseActivity {

    @BindString(R.string.search_choose_please)
    String mSearchChoosePlease;
    @BindString(R.string.choose_by_title)
    String mChooseByTitle;
    @BindString(R.string.choose_by_time)
    String mChooseByTime;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TimePickerView mTimePicker;//时间选择
    /**
     * Set by whichever date field was tapped last; the picker's select callback reads it to decide
     * whether the picked date goes into the start field or the end field.
     */
    private boolean isStartTime = true;
    /**
     * One-based page number sent with every request, ten rows per page. It is reset to 1 for a
     * fresh search and advanced for load-more.
     */
    private int pageNum = 1;//页码

    private String mStartTime;//开始时间
    private String mEndTime;//结束时间
    private String mTitle; //公告标题
    /**
     * Text of the filter picker when search was last pressed; empty means no filter was picked,
     * and the search is refused.
     */
    private String mSelectBlock; //时间或者标题
    /**
     * Index 0 is the time option and index 1 the title option; the position test in showSelectPop
     * depends on this order.
     */
    private String[] mSelectList;


    private NotificationRecordAdapter mAdapter;
    /**
     * Handed to the adapter when it is built, then reassigned to each response's page list, so
     * after a load it holds only the latest page, not every row on screen.
     */
    private List<NotificationRecordBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Last parsed response; its page total decides whether more pages remain.
     */
    private NotificationRecordBean mNotificationRecordBean;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.notification_record));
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
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 1, ContextCompat.getColor(this, R.color.lineD0)));
        mAdapter = new NotificationRecordAdapter(R.layout.item_announcement_record, mDataList);
        // When the list scrolls to its end the adapter asks for the next page; search(true)
        // advances pageNum and appends the result.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                search(true);
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen clears the filters and reloads from page one, so a filter set
        // before leaving is not kept.
        requestData();
    }

    /**
     * Restores the unfiltered state: title box shown, date rows and mask hidden, all filter fields
     * and texts emptied, then page one is loaded. Because mStartTime, mEndTime and mTitle become
     * null, the request carries no filter.
     */
    @Override
    protected void requestData() {
        //清空
        maskView.setVisibility(View.GONE);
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


    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_search, R.id.tv_select_block, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        // Taps are ignored while ClickUtil.isDoubleClick returns true, so a fast repeat tap cannot
        // start a second search or open a second picker.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_search:
                    closeSoftKeyboard();
                    //搜索
                    mSelectBlock = tvSelectBlock.getText().toString().trim();
                    mTitle = etSearch.getText().toString().trim();
                    mStartTime = tvStartTime.getText().toString().trim();
                    mEndTime = tvEndTime.getText().toString().trim();
                    if (TextUtils.isEmpty(mSelectBlock)) {
                        Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                    } else {
                        // The time branch runs only when the picked text equals this literal; any
                        // other non-empty text, including the title option, goes to the title
                        // branch.
                        if (mSelectBlock.equals("按时间查询")) {
                            if (TextUtils.isEmpty(mStartTime)) {
                                Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(mEndTime)) {
                                Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
                            } else {
                                // Passes when both date strings are equal or when
                                // DateUtils.isDate1Bigger(start, end) returns false; otherwise an
                                // error toast is shown and no request is sent.
                                if (mStartTime.equals(mEndTime) || !DateUtils.isDate1Bigger(mStartTime, mEndTime)) {
                                    // A range for which isMoreThen3Month returns true is refused
                                    // with a toast and no request. Both ends are converted with
                                    // yMd2long from the yyyy-MM-dd text that the picker wrote.
                                    if (DateUtils.isMoreThen3Month(DateUtils.yMd2long(tvStartTime.getText().toString()), DateUtils.yMd2long(tvEndTime.getText().toString()))) {
                                        showToast(getString(R.string.time_range));
                                        return;
                                    }
                                    // The title is dropped so that a time search sends only the
                                    // two dates, even if the title box still holds text.
                                    mTitle = null;
                                    search(false);
                                } else {
                                    Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(mTitle)) {
                                Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                            } else {
                                // The dates are dropped in the same way, so a title search sends
                                // only the keyword.
                                mStartTime = null;
                                mEndTime = null;
                                search(false);
                            }
                        }
                    }
                    break;
                case R.id.tv_start_time://开始时间
                    isStartTime = true;
                    if (mTimePicker != null)
                        mTimePicker.show();
                    break;
                case R.id.tv_end_time://结束时间
                    isStartTime = false;
                    if (mTimePicker != null)
                        mTimePicker.show();
                    break;
                case R.id.tv_select_block://筛选各种条件
                    closeLoadingDialog();
                    showSelectPop();
                    break;
            }
        }
    }

    private void showSelectPop() {
        new PopListViewMatch(this, tvSelectBlock, mSelectList, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Time mode shows the mask and both date rows and makes the title box INVISIBLE,
                // so the box keeps its space. Title mode restores the same layout that requestData
                // sets.
                if (position == 0) {//按时间
                    maskView.setVisibility(View.VISIBLE);
                    etSearch.setVisibility(View.INVISIBLE);
                    llStartTime.setVisibility(View.VISIBLE);
                    llEndTime.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                } else {//按标题
                    maskView.setVisibility(View.GONE);
                    etSearch.setVisibility(View.VISIBLE);
                    llStartTime.setVisibility(View.GONE);
                    llEndTime.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
                // The search button later compares this text, so it must come from mSelectList.
                if (tvSelectBlock != null) {
                    tvSelectBlock.setText(mSelectList[position]);
                }
            }
        });
    }

    /**
     * 搜索
     *
     * @param isMore 上啦加载(true)
     */
    private void search(final boolean isMore) {
        // Stays disabled until one of the two callbacks runs; both callbacks re-enable it, on
        // success and on error alike.
        btnSearch.setEnabled(false);
        if (!isMore) {
            pageNum = 1;
        } else {
            // The page moves forward before the request and moves back if the request fails.
            pageNum += 1;
        }
        // Asks for ten rows of page pageNum with whichever of the three filters are non-null. The
        // call runs on the IO scheduler and both callbacks run on the main thread, where views can
        // be touched.
        ApiFactory.getInstance().getContentApi().getNotificationRecordList(pageNum, 10, mStartTime, mEndTime, mTitle).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Only a first-page load swaps the loading state for the content view;
                        // load-more leaves the list view as it is.
                        if (!isMore) {
                            showBaseContent();
                        }
                        btnSearch.setEnabled(true);
                        // Status 0 means success: the payload from getDecodeData is parsed into
                        // NotificationRecordBean. If parsing yields null, nothing is updated and
                        // the load-more footer stays as it was.
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            mNotificationRecordBean = FastjsonUtil.toObject(decodeData, NotificationRecordBean.class);
                            if (mNotificationRecordBean != null) {
                                mDataList = mNotificationRecordBean.getList();
                                // isAll is true once the requested page reaches the reported
                                // total; with pageNum 3 and a page total of 3, no further
                                // load-more is offered.
                                updateRecycle(pageNum >= mNotificationRecordBean.getPageTotal(), isMore);
                            }
                        } else {
                            // On a non-zero status, only load-more rolls the page back and marks
                            // the footer failed; a first-page failure leaves pageNum at 1.
                            // startLoginActivity then receives the status and the message.
                            if (isMore) {
                                pageNum -= 1;
                                mAdapter.loadMoreFail();
                            }
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSearch.setEnabled(true);
                        // An error rolls a load-more back, for example from page 4 to page 3, so a
                        // retry asks for the same page again. A first-page error shows the base
                        // error view instead.
                        if (isMore) {
                            pageNum -= 1;
                            mAdapter.loadMoreFail();
                        } else {
                            showBaseError();
                        }
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * isMore chooses between appending and replacing, and isAll ends paging. An empty or null page
     * on load-more appends nothing; on a first load it clears the rows and shows the empty layout
     * inside the list's parent.
     */
    private void updateRecycle(boolean isAll, boolean isMore) {
        if (isMore) {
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
        if (isAll) {
            // In BaseQuickAdapter, passing true hides the end-of-list footer. So a first load that
            // fits in one page shows no footer, while reaching the end through load-more keeps it.
            mAdapter.loadMoreEnd(!isMore);
        } else {
            // More pages remain, so the footer goes back to its idle state, ready for the next
            // request.
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds the one date picker that both date fields share. Selectable dates run from one year
     * before today up to today, and the picker opens on today. Only the year, month and day wheels
     * are shown, and the choice is delivered through the custom layout's confirm button.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -1);//设置开始时间为一年前的当前日期
        // set(year, month, date) rewrites only those fields, so the current hour and minute stay
        // on both bounds.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE)); //设置开始时间：一年前


        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE)); //设置结束时间：当前时间


        //时间选择器 ，自定义布局
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd text written here is what the search button later parses with
                // DateUtils.yMd2long.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartTime) {
                    tvStartTime.setText(sdf.format(date));
                } else {
                    tvEndTime.setText(sdf.format(date));
                }
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);

                        // The custom layout replaces the built-in buttons, so confirm must call
                        // returnData itself to fire onTimeSelect before the picker closes. A
                        // repeat tap that ClickUtil flags is ignored.
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    //触发监听回调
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
                }).setContentTextSize(16).setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33)).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0)).build();
    }


}
