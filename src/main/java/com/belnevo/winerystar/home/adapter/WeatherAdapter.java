/*
 * Binds one day of a weekly weather forecast to each list row: the reformatted date, the daytime
 * condition text, and the maximum and minimum temperatures. The row's day label and colours depend
 * on its position in the list, not on its date. Position 0 is labelled today and drawn in red with
 * a red icon. Position 1 is labelled tomorrow, and later rows show the weekday name; all of these
 * are gray. Icons are loaded from asset folders by condition code.
 */
package com.belnevo.winerystar.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.common.CommonWeatherResult;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.ImageUtils;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<CommonWeatherResult.DataBean.WeekBean, BaseViewHolder> {

    public WeatherAdapter(int layoutResId, @Nullable List<CommonWeatherResult.DataBean.WeekBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default weekly-forecast row layout when no layout id is given.
     */
    public WeatherAdapter(@Nullable List<CommonWeatherResult.DataBean.WeekBean> data) {
        this(R.layout.item_weather_week_recycleview, data);
    }

    public WeatherAdapter(int weather_week_recycleview) {
        super(weather_week_recycleview);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonWeatherResult.DataBean.WeekBean item) {
        // A degree sign is appended to each temperature as a string, so a maximum of 25 is shown
        // as "25°".
        holder.setText(R.id.tv_date, DateUtils.yMd2M_d(item.getDate()))
                .setText(R.id.tv_weather_desc, item.getCond_txt_d())
                .setText(R.id.tv_weather_max, item.getTmp_max() + "°")
                .setText(R.id.tv_weather_min, item.getTmp_min() + "°");
        // Labels come from the adapter position, so the list must start with today's entry for
        // "today" and "tomorrow" to match the dates.
        if (holder.getAdapterPosition() == 0) {
            holder.setText(R.id.tv_day, "今天");
        } else if (holder.getAdapterPosition() == 1) {
            holder.setText(R.id.tv_day, "明天");
        } else {
            holder.setText(R.id.tv_day, DateUtils.yMd2getWeekDayName(item.getDate()));
        }
        // Both branches set every colour and the icon, because holders are reused. A row that was
        // red at position 0 is reset to gray when it is rebound at another position.
        if (holder.getAdapterPosition() == 0) {
            ((TextView) holder.getView(R.id.tv_day)).setTextColor(mContext.getResources().getColor(R.color.common_red));
            ((TextView) holder.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.common_red));
            ((TextView) holder.getView(R.id.tv_weather_desc)).setTextColor(mContext.getResources().getColor(R.color.common_red));
            ((TextView) holder.getView(R.id.tv_weather_max)).setTextColor(mContext.getResources().getColor(R.color.common_red));
            ((TextView) holder.getView(R.id.tv_weather_min)).setTextColor(mContext.getResources().getColor(R.color.common_red));
            ImageUtils.loadImage(mContext, "file:///android_asset/redsmall/" + item.getCond_code_d() + "_copy_4_2x.png", (ImageView) holder.getView(R.id.iv_weather_pic));
        } else {
            ((TextView) holder.getView(R.id.tv_day)).setTextColor(mContext.getResources().getColor(R.color.textColor9B));
            ((TextView) holder.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.textColor9B));
            ((TextView) holder.getView(R.id.tv_weather_desc)).setTextColor(mContext.getResources().getColor(R.color.textColor9B));
            ((TextView) holder.getView(R.id.tv_weather_max)).setTextColor(mContext.getResources().getColor(R.color.textColor9B));
            ((TextView) holder.getView(R.id.tv_weather_min)).setTextColor(mContext.getResources().getColor(R.color.textColor9B));
            // Gray icons come from a different asset folder with a different file-name suffix, so
            // both image sets must contain a file for every condition code.
            ImageUtils.loadImage(mContext, "file:///android_asset/graysmall/" + item.getCond_code_d() + "_copy_8_2x.png", (ImageView) holder.getView(R.id.iv_weather_pic));
        }

    }

}
