/*
 * Holds a year label with its list of weeks as one picker item: the picker shows the year through
 * getPickerViewText, and getWeek hands over the WeekBean entries, each carrying one week's label.
 */
package com.belnevo.winerystar.views.pickerview;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 周选择器数据：年份及其周列表
 */
public class DateBean implements IPickerViewData {

    private String year;
    private List<WeekBean> week;

    public DateBean(String year, List<WeekBean> week) {
        this.year = year;
        this.week = week;
    }

    public List<WeekBean> getWeek() {
        return week;
    }

    /**
     * The picker library calls this for the item's visible text, so the year string is exactly
     * what appears in the wheel.
     */
    @Override
    public String getPickerViewText() {
        return year;
    }

    public static class WeekBean {
        private String week;
        private List<String> name;

        public WeekBean(String week) {
            this.week = week;
        }

        public String getWeek() {
            return week;
        }

        public List<String> getName() {
            return name;
        }
    }
}
