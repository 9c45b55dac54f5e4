/*
 * Binds each record row: date, operator, weather and block, plus a grid of the record's fertilizer
 * entries, with the first entry's type name as the title. Expanded state is kept on the item
 * rather than the view, so a recycled view restores its detail visibility and arrow from
 * item.isExpanded(). Clicking the title row flips the view, the arrow and the flag together.
 */
package com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.WaterRecordListResult;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import java.util.List;

/**
 * 类描述:水肥记录适配器
 */
public class WaterFertolizerRecordAdapter extends BaseQuickAdapter<WaterRecordListResult.DataBean.ListBean, BaseViewHolder> {

    /**
     * The other constructors delegate here or to the base class; the one-argument list constructor
     * supplies the record row layout.
     */
    public WaterFertolizerRecordAdapter(int layoutResId, @Nullable List<WaterRecordListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public WaterFertolizerRecordAdapter(@Nullable List<WaterRecordListResult.DataBean.ListBean> data) {
        this(R.layout.item_water_fertolizer_record_recycleview, data);
    }

    public WaterFertolizerRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WaterRecordListResult.DataBean.ListBean item) {
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        NoScrollGridView grid_others = holder.getView(R.id.grid_others);
        // The state comes from the item because a recycled holder may carry another row's
        // visibility.
        if(item.isExpanded()){
            expand(layout_detail);
        }else{
            collapse(layout_detail);
        }
        // A fixed fertilizer title is used as a fallback and is overwritten below when the item
        // has fertilizer entries.
        holder.setText(R.id.tv_record_title, "肥料")
                .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                .setText(R.id.tv_persons, item.getOperUser())//操作人员
                .setText(R.id.tv_weather, item.getWeather())//天气
                .setText(R.id.tv_blocks, item.getMassifName())//分区
                .setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
        //标题更改为第一位的操作名称
        List<WaterRecordListResult.DataBean.ListBean.WaterFertilizerRelListBean> fertilizerRelList = item.getWaterFertilizerRelList();
        if (fertilizerRelList != null && fertilizerRelList.size() > 0) {
            // The first entry becomes the title, and the grid below still lists every entry,
            // including the first.
            holder.setText(R.id.tv_record_title, fertilizerRelList.get(0).getTypeName());
            //其他肥料
            grid_others.setVisibility(View.VISIBLE);
            //其他农事信息初始化
            grid_others.setAdapter(new ItemMoreFertilizersGridAdapter(mContext, fertilizerRelList));
        } else {
            // Hidden so a recycled row does not show the previous item's grid.
            grid_others.setVisibility(View.GONE);
        }
        //点击变化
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

    // items collapse/expand

    private void collapse(View layout) {
        // Collapse and expand only change visibility, with no animation.
        layout.setVisibility(View.GONE);
    }

    private void expand(View layout) {
        layout.setVisibility(View.VISIBLE);
    }
}
