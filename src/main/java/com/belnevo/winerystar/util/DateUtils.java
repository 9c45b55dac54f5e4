/*
 * Converts between epoch milliseconds and date strings in fixed patterns, and computes the start
 * of the current, previous or next month and year. Each method builds its own SimpleDateFormat or
 * Calendar, so no formatter instance is shared between calls. All of them use the device's default
 * time zone and locale. Parsers differ in how they fail: some return the current time, some 0,
 * some an empty string or false. yearWeek2long reads the year-week label format that long2yearWeek
 * writes.
 */
package com.belnevo.winerystar.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转化
 */

public class DateUtils {
    private static final String TAG = "mDateUtils";

    /**
     * long转化["yyyy-MM-dd"]格式
     */
    public static String long2yMd(long millSec) {//millSec毫秒数
        // Formatting uses the default time zone, so the same millis can print as different days on
        // devices in different zones; near midnight UTC, a value can land on the previous or next
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    public static String long2yMdHms(long millSec) {
        // HH is the 0 to 23 hour, so one in the afternoon prints as 13, and the seconds field is
        // included.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * long转化["yyyy年MM月dd日"]格式
     */
    public static String long2yMdStr(long millSec) {//millSec毫秒数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(millSec);
        return sdf.format(date);
    }


    /**
     * long转化["yyyy-MM-dd HH:mm"]格式，0返回空字符串
     */
    public static String long2yMdHm(long millSec) {
        String retDate = "";
        // A value of 0 is treated as no time set and yields an empty string. Any other value,
        // including a negative one, is formatted.
        if (millSec == 0) {

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(millSec);
            retDate = sdf.format(date);
        }
        return retDate;
    }

    /**
     * long转化["MM-dd HH:mm"]格式
     */
    public static String long2MdHm(long millSec) {//millSec毫秒数
        // The year is dropped, so two instants exactly one year apart can print the same text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * long转化["yyyy"]格式
     */
    public static String long2y(long millSec) {//millSec毫秒数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * long转化["HH:mm"]格式
     */
    public static String long2hm(long millSec) {//millSec毫秒数
        // Only hour and minute are kept, in local time: epoch 0 prints 00:00 in UTC and 08:00 in a
        // UTC+8 zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(millSec);
        return sdf.format(date);
    }


    /**
     * Parses a yyyy-MM-dd string and reprints only month and day. DateFormat.parse reads only the
     * leading date, so trailing text such as a time is ignored. A string that does not start with
     * a date prints its stack trace and returns an empty string.
     */
    public static String yMd2Md(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        String retStr = "";
        try {
            retStr = sdf2.format(sdf.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retStr;
    }

    public static String yMd2M_d(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd");
        String retStr = "";
        try {
            retStr = sdf2.format(sdf.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retStr;
    }


    /**
     * TextUtils.isEmpty covers both null and empty, and the catch takes any Exception, so every
     * bad input yields the current time rather than an error value. A good string yields local
     * midnight of that day.
     */
    public static long yMd2long(String yMdStr) {
        if (TextUtils.isEmpty(yMdStr)) {
            return System.currentTimeMillis();
        } else {
            long mills;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(yMdStr);
                mills = date.getTime();
            } catch (Exception e) {
                mills = System.currentTimeMillis();
            }
            return mills;
        }
    }


    /**
     * Same fallbacks as yMd2long, with minute precision. This pattern matches the output of
     * getCurrYMdHm and long2yMdHm.
     */
    public static long yMdHm2long(String yMdHmStr) {
        if (TextUtils.isEmpty(yMdHmStr)) {
            return System.currentTimeMillis();
        } else {
            long mills;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = simpleDateFormat.parse(yMdHmStr);
                mills = date.getTime();
            } catch (Exception e) {
                mills = System.currentTimeMillis();
            }
            return mills;
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a Chinese weekday name. That field always runs from 1 for
     * Sunday to 7 for Saturday, whatever the locale's first weekday, so 1 maps to 周日 and 2 to 7
     * map to 周一 through 周六. An unparseable string leaves the name empty.
     */
    public static String yMd2getWeekDayName(String mDateTime) {
        String weekDayName = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(mDateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayForWeek = 0;
            dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayForWeek == 1) {
                weekDayName = "周日";
            } else if (dayForWeek == 2) {
                weekDayName = "周一";
            } else if (dayForWeek == 3) {
                weekDayName = "周二";
            } else if (dayForWeek == 4) {
                weekDayName = "周三";
            } else if (dayForWeek == 5) {
                weekDayName = "周四";
            } else if (dayForWeek == 6) {
                weekDayName = "周五";
            } else if (dayForWeek == 7) {
                weekDayName = "周六";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekDayName;
    }

    public static String getCurrentYear() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * Gives the current local time in the yyyy-MM-dd HH:mm pattern that yMdHm2long parses back.
     */
    public static String getCurrYMdHm() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * If either string fails to parse, the matching Date stays null and false is returned.
     */
    public static boolean isDate1Bigger(String date1, String date2) {
        boolean isDate1Bigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1 == null || dt2 == null) {
            return isDate1Bigger;
        }
        // Equal days give false, so only a strictly later date1 counts. Times of day play no part,
        // because only yyyy-MM-dd is parsed.
        if (dt1.getTime() > dt2.getTime()) {
            isDate1Bigger = true;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isDate1Bigger = false;
        }
        return isDate1Bigger;

    }

    /**
     * Parses with a pattern supplied by the caller. A ParseException yields 0, unlike yMd2long,
     * which falls back to the current time. An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException, and this method does not catch it.
     */
    public static long getTimeMillis(String time, String rule) {
        SimpleDateFormat sdf = new SimpleDateFormat(rule);
        long time2 = 0;
        try {
            Date date = sdf.parse(time);
            time2 = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time2;
    }


    /**
     * date1, date2 都是指定格式的日期字符串
     * pattern 指定格式 例如:2014-04-04 ,对应的pattern为yyyy-MM-dd
     * return true 表示 date1 时间比date2时间大
     */
    public static boolean compare(String date1, String date2, String pattern) {
        // fomatDateToString returns the parsed Date, or null on failure. It is called again for
        // the comparison, so each string is parsed twice. Unparseable input and equal instants
        // both return false.
        if (fomatDateToString(date1, pattern) == null || fomatDateToString(date2, pattern) == null) {
            return false;
        }
        if (fomatDateToString(date1, pattern).getTime() > fomatDateToString(date2, pattern).getTime()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when dateStr does not match pattern, after printing the exception, so callers
     * must check for null before using the Date.
     */
    public static Date fomatDateToString(String dateStr, String pattern) {
        Date date = null;
        try {
            date = new SimpleDateFormat(pattern).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 根据指定时间获取年份共有多少周
     */
    public static int long2yearWeekNums(long millSec) {
        // The week count depends on the default locale's first day of the week and on its minimum
        // number of days in the first week, so the same year can give 52 on one device and 53 on
        // another.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millSec);
        int maxweek = calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
        MLog.d(TAG, "maxweek=" + maxweek);
        return maxweek;

    }

    /**
     * 根据指定时间获取年份当前是第多少周
     */
    public static int long2Week(long millSec) {
        // Week numbers follow the same locale rules. A day late in December can report week 1,
        // which is the case long2yearWeek adjusts for.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millSec);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        return week;
    }

    /**
     * 根据指定时间获取["yyyy年第w周"]格式
     */
    public static String long2yearWeek(long millSec) {
        //1计算millSec是第几年第几周
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.setTimeInMillis(millSec);
        int year = cal.get(Calendar.YEAR);
        // Near a year boundary WEEK_OF_YEAR can belong to the next year while YEAR is still the
        // old one, so a late December day in week 1 is labelled with the next year.
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        if (week == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        }
        // The label has no padding. Week 5 prints as 第5周 after the year and 年, which is the shape
        // yearWeek2long splits on 第.
        return year + "年" + "第" + week + "周";

    }

    public static long yearWeek2long(String yearWeekStr) {

        // Stays 0 when the text lacks any of 年, 第 or 周, when it does not split into exactly two
        // parts, or when a number fails to parse. Every exception is swallowed.
        long mills = 0;
        try {
            if (yearWeekStr.contains("年") && yearWeekStr.contains("第") && yearWeekStr.contains("周")) {
                // Removing 周 and 年 turns a label of the form year年第5周 into year第5. Splitting that
                // on 第 gives the year and 5.
                yearWeekStr = yearWeekStr.replaceAll("周", "").replaceAll("年", "").trim();
                String[] split = yearWeekStr.split("第");
                for (int i = 0; i < split.length; i++) {
                    MLog.d(TAG, "split[" + i + "]=" + split[i]);
                }

                if (split.length == 2) {
                    int year = Integer.parseInt(split[0].trim());
                    int week = Integer.parseInt(split[1].trim());

                    MLog.d(TAG, "---year=" + year + "---week=" + week);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_WEEK), 0, 0, 0);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.WEEK_OF_YEAR, week);
                    mills = calendar.getTimeInMillis();


                }

            }

        } catch (Exception e) {

        }
        return mills;

    }

    /**
     * 获取指定时间的年月 yyyy年MM月
     */
    public static String long2yearMonth(long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Parses the long2yearMonth label. The day and time it leaves out default to day 1 at 00:00,
     * so the result is the start of that month in local time. A failure yields the current time.
     */
    public static long yearMonth2long(String dateStr) {
        long mills;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
            Date date = simpleDateFormat.parse(dateStr);
            mills = date.getTime();
        } catch (Exception e) {
            mills = System.currentTimeMillis();
        }
        return mills;
    }

    public static String long2year(long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Parses the long2year label to the start of that year in local time. A failure yields the
     * current time.
     */
    public static long year2long(String dateStr) {
        long mills;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年");
            Date date = simpleDateFormat.parse(dateStr);
            mills = date.getTime();
        } catch (Exception e) {
            mills = System.currentTimeMillis();
        }
        return mills;
    }


    public static long long2getPreWeek(long currMillSec) {
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, a fixed-length week. Across a daylight-saving
        // change the local clock time shifts by an hour.
        return currMillSec - 604800000;
    }

    public static long long2getNextWeek(long currMillSec) {
        return currMillSec + 604800000;
    }

    public static long long2getCurrMonth(long currMillSec) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currMillSec);
        MLog.d(TAG, "CurrMonth---before=" + long2yMdHms(calendar.getTimeInMillis()));

        // Rebuilds the same date at 00:00:00, so that the next step only has to move the day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        // Day 1 with the clock already zeroed gives the start of the month that contains
        // currMillSec.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        MLog.d(TAG, "CurrMonth---after=" + long2yMdHms(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();
    }

    public static long long2getPreMonth(long currMillSec) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currMillSec);

        // The month moves before the day is reset. add clamps a day 31 date to the last day of a
        // shorter month, and the next step replaces that day with 1 anyway. In January the step
        // lands in December of the previous year.
        calendar.add(Calendar.MONTH, -1);

        MLog.d(TAG, "PreMonth---before=" + long2yMdHms(calendar.getTimeInMillis()));

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));


        MLog.d(TAG, "PreMonth---after=" + long2yMdHms(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();
    }


    public static long long2getNextMonth(long currMillSec) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currMillSec);

        // Same as long2getPreMonth but one month forward. From December it moves into January of
        // the next year.
        calendar.add(Calendar.MONTH, 1);
        MLog.d(TAG, "NextMonth---before=" + long2yMdHms(calendar.getTimeInMillis()));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));


        MLog.d(TAG, "NextMonth---after=" + long2yMdHms(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();
    }

    public static long long2getCurrYear(long currMillSec) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currMillSec);

        MLog.d(TAG, "CurrYear---before=" + long2yMdHms(calendar.getTimeInMillis()));
        calendar.set(calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_YEAR)
                , 0, 0, 0);
        // Sets the day of the year to 1, aiming at the start of the year the calendar holds after
        // the hour, minute and second were zeroed.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        MLog.d(TAG, "CurrYear---after=" + long2yMdHms(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();

    }

    public static long long2getPreYear(long currMillSec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currMillSec);

        // The year moves before the start-of-year steps below. add keeps the month and day,
        // clamping a leap day to day 28 of February in a non-leap year.
        calendar.add(Calendar.YEAR, -1);
        MLog.d(TAG, "PreYear---before=" + long2yMdHms(calendar.getTimeInMillis()));
        calendar.set(calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_YEAR)
                , 0, 0, 0);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        MLog.d(TAG, "PreYear---after=" + long2yMdHms(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();
    }

    public static long long2getNextYear(long currMillSec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currMillSec);

        // Same as long2getPreYear but one year forward.
        calendar.add(Calendar.YEAR, 1);
        MLog.d(TAG, "NextYear---before=" + long2yMdHms(calendar.getTimeInMillis()));
        calendar.set(calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_YEAR)
                , 0, 0, 0);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        MLog.d(TAG, "NextYear---after=" + long2yMdHms(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();
    }

    /**
     * The argument is added as a number of years, so -1 gives the previous year's label with the 年
     * marker.
     */
    public static String getOldYear(int distanceDay) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年");
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.add(Calendar.YEAR, distanceDay);
        Date endDate = date.getTime();
        return simpleDateFormat.format(endDate);
    }

    /**
     * Returns the current instant shifted by the given number of years, keeping today's time of
     * day.
     */
    public static long getOldYearTime(int distanceDay) {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.add(Calendar.YEAR, distanceDay);
        Date endDate = date.getTime();
        return endDate.getTime();
    }


    public static boolean isMoreThen3Month(long startMilliseconds, long endMilliseconds) {

        // The three-month check runs only when start is at most 86400 seconds (one day) after end.
        // A start more than a day after end returns true at once.
        if ((startMilliseconds / 1000 - endMilliseconds / 1000) <= 24 * 60 * 60) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startMilliseconds);
            calendar.add(Calendar.MONTH, 3);
            long afterThreeMillis = calendar.getTimeInMillis();
            // Both instants are cut to 10-second units before comparing, so an end up to 9999 ms
            // past the three-month mark can count as within range. For example, with the mark at
            // 20000 ms, an end of 29999 gives false and 30000 gives true.
            return !((afterThreeMillis / 1000 / 10) >= (endMilliseconds / 1000 / 10));

        } else {
            return true;
        }

    }

}
