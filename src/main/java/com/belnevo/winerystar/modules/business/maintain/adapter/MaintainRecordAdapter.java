/*
 * Shows maintenance records as collapsible rows, where tapping the header reveals or hides a
 * detail block. The expanded flag is stored on each record bean, so every bind reapplies the
 * detail visibility and arrow icon from it, and the click listener changes the view and the flag
 * together. The record type picks the subtitle and field labels: 1 for repair, 2 for cleaning and
 * disinfection, while other values leave the text fields unset.
 */
package com.belnevo.winerystar.modules.business.maintain.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainRecordListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

public class MaintainRecordAdapter extends BaseQuickAdapter<MaintainRecordListResult.DataBean.ListBean, BaseViewHolder> {


    public MaintainRecordAdapter(@LayoutRes int layoutResId, @Nullable List<MaintainRecordListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public MaintainRecordAdapter(@Nullable List<MaintainRecordListResult.DataBean.ListBean> data) {
        super(R.layout.item_maintain_record_recycleview, data);
    }

    public MaintainRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaintainRecordListResult.DataBean.ListBean item) {

        final View layout_title = helper.getView(R.id.layout_click_arrow);
        final View layout_detail = helper.getView(R.id.layout_record_detail);
        // Visibility is set on every bind, in both directions, because a recycled view may still
        // show the expanded or collapsed state of another record.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        // Both cases fill the same views and differ only in the subtitle and the equipment and
        // count labels; operTime appears twice, as a date in the header and with hours and minutes
        // in the detail.
        switch (item.getType()) {
            // repair record
            case 1:
                helper.setText(R.id.tv_record_title, item.getWorkspaceName())
                        .setText(R.id.tv_record_subtitle, "维修")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))

                        .setText(R.id.tv_persons, item.getOperUser())
                        .setText(R.id.tv_equipment_key, "维修设备")
                        .setText(R.id.tv_equipment, item.getEquipmentName())
                        .setText(R.id.tv_num_key, "维修数量")
                        .setText(R.id.tv_num, item.getCount() + "")
                        .setText(R.id.tv_method, item.getMethod())
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());
                break;
            // cleaning and disinfection record
            case 2:
                helper.setText(R.id.tv_record_title, item.getWorkspaceName())
                        .setText(R.id.tv_record_subtitle, "清洗消毒")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))

                        .setText(R.id.tv_persons, item.getOperUser())
                        .setText(R.id.tv_equipment_key, "清洗设备")
                        .setText(R.id.tv_equipment, item.getEquipmentName())
                        .setText(R.id.tv_num_key, "清洗数量")
                        .setText(R.id.tv_num, item.getCount() + "")
                        .setText(R.id.tv_method, item.getMethod())
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());
                break;
        }

        helper.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        // A new listener is set on every bind so it captures this row's item and helper rather
        // than those of an earlier record shown in the same view.
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the bean, not the view, so the next bind after scrolling
                // restores exactly the state chosen here.
                if (item.isExpanded()) {
                    collapse(layout_detail);
                    helper.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
                    item.setExpanded(false);
                } else {
                    expand(layout_detail);
                    helper.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up);
                    item.setExpanded(true);
                }
            }
        });
    }


    /**
     * GONE rather than INVISIBLE, so a collapsed row takes no space for its detail block.
     */
    private void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
