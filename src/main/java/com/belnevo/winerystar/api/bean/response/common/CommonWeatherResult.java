/*
 * Holds the weather reply, where DataBean pairs one NowBean for current conditions with a list of
 * WeekBean days. Every value, temperatures included, is a String, so any number shown or compared
 * must be parsed and may be null. Field names keep their underscores, and the accessors follow
 * them (for example getCond_code). Renaming a field therefore changes the accessor names that
 * callers use.
 */
package com.belnevo.winerystar.api.bean.response.common;

import java.util.List;

/**
 * 天气 api/v1/common/weather：now 实况, week 七天预报(第一项为今天), date 为 yyyy-MM-dd
 */
public class CommonWeatherResult {

    private String msg;
    private int status;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null until set, so callers reading current conditions must check it before
         * calling its getters.
         */
        private NowBean now;
        /**
         * Per the class comment, the first entry is today, so week.get(0) is today's forecast and
         * a seven-item list ends at index 6. An empty list has no index 0.
         */
        private List<WeekBean> week;

        public NowBean getNow() {
            return now;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        public List<WeekBean> getWeek() {
            return week;
        }

        public void setWeek(List<WeekBean> week) {
            this.week = week;
        }

        public static class NowBean {
            private String cond_code;
            /**
             * The temperature is a String, not a number, so parse it before comparing; for example
             * "23" becomes 23.
             */
            private String tmp;
            private String cond_txt;
            private String wind_dir;
            /**
             * The value is held as text exactly as given; nothing here parses or checks it.
             */
            private String wind_sc;
            private String pcpn;

            public String getCond_code() {
                return cond_code;
            }

            public void setCond_code(String cond_code) {
                this.cond_code = cond_code;
            }

            public String getTmp() {
                return tmp;
            }

            public void setTmp(String tmp) {
                this.tmp = tmp;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public void setCond_txt(String cond_txt) {
                this.cond_txt = cond_txt;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public void setWind_dir(String wind_dir) {
                this.wind_dir = wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }

            public void setWind_sc(String wind_sc) {
                this.wind_sc = wind_sc;
            }

            public String getPcpn() {
                return pcpn;
            }

            public void setPcpn(String pcpn) {
                this.pcpn = pcpn;
            }
        }

        public static class WeekBean {
            /**
             * Per the class comment this follows yyyy-MM-dd, so parsing needs that exact pattern.
             * For such values, plain string order matches day order.
             */
            private String date;
            private String cond_txt_d;
            /**
             * Max and min are separate Strings, and either may be null. A range label needs both
             * of them parsed or joined.
             */
            private String tmp_max;
            private String tmp_min;
            private String cond_code_d;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getCond_txt_d() {
                return cond_txt_d;
            }

            public void setCond_txt_d(String cond_txt_d) {
                this.cond_txt_d = cond_txt_d;
            }

            public String getTmp_max() {
                return tmp_max;
            }

            public void setTmp_max(String tmp_max) {
                this.tmp_max = tmp_max;
            }

            public String getTmp_min() {
                return tmp_min;
            }

            public void setTmp_min(String tmp_min) {
                this.tmp_min = tmp_min;
            }

            public String getCond_code_d() {
                return cond_code_d;
            }

            public void setCond_code_d(String cond_code_d) {
                this.cond_code_d = cond_code_d;
            }
        }
    }
}
