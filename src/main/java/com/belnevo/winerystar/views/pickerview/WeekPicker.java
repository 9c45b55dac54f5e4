/*
 * Builds a two-level year-then-week picker. It covers the weeks of the year five years back that
 * come after that date's week, the four full years in between, and the current year's weeks up to
 * now. getDateList produces the year entries with week labels of the form 第N周. initWeekData copies
 * those labels into per-year lists for the second wheel and preselects the newest week.
 * initWeekPicker builds the OptionsPickerView with a custom layout whose confirm button reports
 * the choice to the listener as the year text, the week label and the two joined.
 */
package com.belnevo.winerystar.views.pickerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：周选择器
 */
public class WeekPicker {
    private Context mContext;
    private OptionsPickerView mWeekPicker;
    private OnWeekPickerSelectListener mOnWeekPickerSelectListener;

    /**
     * options2Items.get(i) holds the week labels for options1Items.get(i); the two lists must stay
     * index-aligned for setPicker and for the lookups in the select callback.
     */
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<DateBean> options1Items = new ArrayList<>();

    /**
     * Wheel indices of the year and week, first set to the newest entry by initWeekData and
     * overwritten on each confirm.
     */
    private int mYearOptions, mWeekOptions;

    public WeekPicker(Context context, OnWeekPickerSelectListener listener) {
        this.mContext = context;
        this.mOnWeekPickerSelectListener = listener;
        initWeekData();
        initWeekPicker();
    }

    private void initWeekData() {
        options1Items = getDateList();
        // With an empty year list, no week lists are added and both indices stay at 0.
        if (options1Items != null && options1Items.size() > 0) {
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> weekList = new ArrayList<>();
                ArrayList<ArrayList<String>> thirdList = new ArrayList<>();
                for (int c = 0; c < options1Items.get(i).getWeek().size(); c++) {
                    String weekName = options1Items.get(i).getWeek().get(c).getWeek();
                    weekList.add(weekName);
                    ArrayList<String> list = new ArrayList<>();
                    if (options1Items.get(i).getWeek().get(c).getName() == null || options1Items.get(i).getWeek().get
                            (c).getName().size() == 0) {
                        list.add("");
                    } else {
                        list.addAll(options1Items.get(i).getWeek().get(c).getName());
                    }
                    thirdList.add(list);
                }
                options2Items.add(weekList);
            }
            // Preselect the last entry, i.e. the current year and its latest week; if that year's
            // week list is empty, mWeekOptions becomes -1.
            mYearOptions = options1Items.size() - 1;
            mWeekOptions = options1Items.get(mYearOptions).getWeek().size() - 1;
        }
    }

    private List<DateBean> getDateList() {
        ArrayList<DateBean> list = new ArrayList<>();
        //五年前第一周到最后一周
        List<DateBean.WeekBean> weekData5 = getWeekData(DateUtils.long2yearWeekNums(DateUtils.getOldYearTime(-5)));
        //五年前当周之后的周数
        ArrayList<DateBean.WeekBean> list5 = new ArrayList<>();
        // mWeek5 is the week number of the date five years back, and the loop starts at index
        // mWeek5, whose label is 第(mWeek5+1)周, so only weeks after that one are listed. For
        // example, with mWeek5 = 10 and 52 weeks, this gives 第11周 to 第52周, 42 entries. If mWeek5
        // exceeds the week count, the year gets an empty list.
        int mWeek5 = DateUtils.long2Week(DateUtils.getOldYearTime(-5));
        if (mWeek5 <= weekData5.size()) {
            for (int i = mWeek5; i < weekData5.size(); i++) {
                StringBuffer sb = new StringBuffer();
                sb.append("第").append(i + 1).append("周");
                list5.add(new DateBean.WeekBean(sb.toString()));
            }
        }
        // Only list5 is used for the oldest year; weekData5 serves just to know how many weeks
        // that year has.
        list.add(new DateBean(DateUtils.getOldYear(-5), list5));
        //四到一年前第一周到最后一周
        list.add(new DateBean(DateUtils.getOldYear(-4), getWeekData(DateUtils.long2yearWeekNums(DateUtils
                .getOldYearTime(-4)))));
        list.add(new DateBean(DateUtils.getOldYear(-3), getWeekData(DateUtils.long2yearWeekNums(DateUtils
                .getOldYearTime(-3)))));
        list.add(new DateBean(DateUtils.getOldYear(-2), getWeekData(DateUtils.long2yearWeekNums(DateUtils
                .getOldYearTime(-2)))));
        list.add(new DateBean(DateUtils.getOldYear(-1), getWeekData(DateUtils.long2yearWeekNums(DateUtils
                .getOldYearTime(-1)))));
        //当年至今的周数
        ArrayList<DateBean.WeekBean> list1 = new ArrayList<>();
        // The current year lists weeks 1 through mWeek, e.g. a mWeek of 20 gives 第1周 to 第20周.
        int mWeek = DateUtils.long2Week(DateUtils.getOldYearTime(0));
        for (int i = 0; i < mWeek; i++) {
            StringBuffer sb = new StringBuffer();
            sb.append("第").append(i + 1).append("周");
            list1.add(new DateBean.WeekBean(sb.toString()));
        }
        list.add(new DateBean(DateUtils.getOldYear(0), list1));
        return list;
    }

    /**
     * Returns weekNum labels from 第1周 to 第weekNum周; a zero or negative weekNum gives an empty
     * list.
     */
    private List<DateBean.WeekBean> getWeekData(int weekNum) {
        ArrayList<DateBean.WeekBean> list = new ArrayList<>();
        for (int i = 0; i < weekNum; i++) {
            StringBuffer sb = new StringBuffer();
            sb.append("第").append(i + 1).append("周");
            list.add(new DateBean.WeekBean(sb.toString()));
        }
        return list;
    }

    private void initWeekPicker() {
        // setSelectOptions设置初始位置，并不会回调
        mWeekPicker = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mYearOptions = options1;
                mWeekOptions = options2;
                // options1 indexes the year list and options2 the week list of that year; the date
                // is the year text followed directly by the week label, with no separator.
                String year = options1Items.get(options1).getPickerViewText();
                String week = options2Items.get(options1).get(options2);
                String date = year + week;
                if (mOnWeekPickerSelectListener != null) {
                    mOnWeekPickerSelectListener.onWeekPickerSelect(date, year, week);
                }
            }
        }).setSelectOptions(mYearOptions, mWeekOptions).setLayoutRes(R.layout.pickerview_custom_week, new
                CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel positions to the select listener
                        // above; the picker is then closed.
                        mWeekPicker.returnData();
                        mWeekPicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without calling the select listener, so the
                        // stored indices keep their previous values.
                        mWeekPicker.dismiss();
                    }
                });
            }
        }).setContentTextSize(16).setTextColorCenter(ContextCompat.getColor(mContext, R.color.textColor33))
                .setLineSpacingMultiplier(2.8f).isCenterLabel(true).setDividerColor(ContextCompat.getColor(mContext, R
                        .color.lineD0)).build();
        // Only year and week lists are supplied, so the picker shows two wheels, and each week
        // list follows the year chosen on the first wheel.
        mWeekPicker.setPicker(options1Items, options2Items);
    }

    public void show() {
        // The isShowing checks make repeated show or dismiss calls do nothing.
        if (mWeekPicker != null && !mWeekPicker.isShowing()) {
            mWeekPicker.show();
        }
    }

    public void dismiss() {
        if (mWeekPicker != null && mWeekPicker.isShowing()) {
            mWeekPicker.dismiss();
        }
    }

    public interface OnWeekPickerSelectListener {
        void onWeekPickerSelect(String date, String year, String week);
    }
}
