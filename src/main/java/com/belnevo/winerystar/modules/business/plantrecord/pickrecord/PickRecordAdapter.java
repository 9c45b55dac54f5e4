/*
 * Binds each pick record to an expandable row, with a title line that always shows and a detail
 * block whose visibility follows the item's expanded flag. Tapping the title flips that flag,
 * swaps the arrow icon and toggles the detail view in place. Because the flag lives on the data
 * item, the open or closed state is restored whenever the row is bound again.
 */
package com.belnevo.winerystar.modules.business.plantrecord.pickrecord;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PickRecordListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 种植业-采摘记录数据适配器
 */
public class PickRecordAdapter extends BaseQuickAdapter<PickRecordListResult.DataBean.ListBean, BaseViewHolder> {

    public PickRecordAdapter(int layoutResId, @Nullable List<PickRecordListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Constructor used by the activity; it fixes the row layout to item_pick_record_recycleview.
     */
    public PickRecordAdapter(@Nullable List<PickRecordListResult.DataBean.ListBean> data) {
        this(R.layout.item_pick_record_recycleview, data);
    }

    public PickRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PickRecordListResult.DataBean.ListBean item) {
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        // Visibility is set on every bind because row views are recycled and may still show
        // another item's state.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }
        
        //填充标题和详情数据
        holder.setText(R.id.tv_record_title,"采摘批次号: "+item.getBatch())
        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
        .setText(R.id.tv_persons, item.getOperUser())
        .setText(R.id.tv_batch, item.getBatch())
        .setText(R.id.tv_blocks, item.getMassifName())
        .setText(R.id.tv_pick_num, item.getTotal()+" 吨")
        .setText(R.id.tv_worker_num, item.getNum()+" 人")
        .setText(R.id.tv_mode, item.getModeName())
        .setText(R.id.tv_daylog, item.getLog())
        .setImageResource(R.id.iv_arrow, item.isExpanded()?R.drawable.icon_arrow_up:R.drawable.icon_arrow_down);

        // The listener captures this holder and item and updates the views directly, without
        // notifying the adapter.
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isExpanded()) {
                    collapse(layout_detail);
                    holder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
                    item.setExpanded(false);
                } else {
                    expand(layout_detail);
                    holder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up);
                    item.setExpanded(true);
                }
            }
        });
    }

    private void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
