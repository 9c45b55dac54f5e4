/*
 * Binds each fermentation tracking row: temperature with a degree sign, proportion as text, and
 * time formatted by DateUtils.long2MdHm. Each row also has a log button that shows only when the
 * row has a log.
 */
package com.belnevo.winerystar.modules.business.brewing.record_specgravity;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * Describe: 发酵跟踪记录列表适配器
 */
public class FermentationTrackingRecordAdapter extends BaseQuickAdapter<BrewTrackingListResult.DataBean.ListBean, BaseViewHolder> {

    public FermentationTrackingRecordAdapter(int layoutResId, @Nullable List<BrewTrackingListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The activity uses this constructor, which defaults to the
     * item_fermentation_track_record_recycleview row layout.
     */
    public FermentationTrackingRecordAdapter(@Nullable List<BrewTrackingListResult.DataBean.ListBean> dataList) {
        this(R.layout.item_fermentation_track_record_recycleview, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrewTrackingListResult.DataBean.ListBean item) {
        // The button is hidden when the log is empty, in step with the activity's showLogDialog,
        // which ignores such rows.
        holder.getView(R.id.ib_btn_dialog).setVisibility(TextUtils.isEmpty(item.getLog()) ? View.GONE : View.VISIBLE);
        // addOnClickListener registers the log button so its taps reach the adapter's
        // OnItemChildClickListener with the row position.
        holder.setText(R.id.tv_temperature, item.getTemp() + "°")
                .setText(R.id.tv_gravity, item.getProportion() + "")
                .setText(R.id.tv_time, DateUtils.long2MdHm(item.getTime()))
                .addOnClickListener(R.id.ib_btn_dialog);
    }
}
