/*
 * Binds each filling or labeling record to one row. The record's type decides which of two detail
 * sections is shown and which texts are filled. The detail area's visibility follows the record's
 * expanded flag. Tapping the title toggles that flag, the visibility and the arrow icon together.
 * Because the state lives on the record and not the view, a recycled row shows the right state
 * when it is bound again.
 */
package com.belnevo.winerystar.modules.business.filling;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingLabelingRecordListResult;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 功能描述: 灌装-灌装贴标记录适配器
 *
 */

public class FillingRecordAdapter extends BaseQuickAdapter<FillingLabelingRecordListResult.DataBean.ListBean, BaseViewHolder> {

    public FillingRecordAdapter(int layoutResId, @Nullable List<FillingLabelingRecordListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The constructor the activity uses; it fixes the row layout.
     */
    public FillingRecordAdapter(@Nullable List<FillingLabelingRecordListResult.DataBean.ListBean> data) {
        this(R.layout.item_filling_record_recycleview,data);
    }

    public FillingRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FillingLabelingRecordListResult.DataBean.ListBean item) {

        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        final View layout_filling = holder.getView(R.id.layout_record_filling);
        final View layout_labeling = holder.getView(R.id.layout_record_labeling);

        // Visibility is set on every bind because holders are recycled and may carry another
        // record's state.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        // For a type other than these two, neither section's visibility nor texts are set, so the
        // row keeps whatever an earlier binding left.
        if (TextUtils.equals("灌装",item.getType())) {
            layout_filling.setVisibility(View.VISIBLE);
            layout_labeling.setVisibility(View.GONE);
            // The `(int)` casts drop any fractional part, e.g. 12.7 becomes "12瓶". Here workload
            // is shown uncast in tons, while the labeling branch casts it and shows it in bottles.
            holder.setText(R.id.tv_record_title,"灌装")//title
                    .setText(R.id.tv_record_variety,item.getVariety())//品种
                    .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))//时间
                    .setText(R.id.tv_persons,item.getOperUser())//人员
                    .setText(R.id.tv_year,item.getYear()+"年")//年份
                    .setText(R.id.tv_filling_batch,item.getFillingBatch())//灌装批次
                    .setText(R.id.tv_filling_work_num,item.getWorkload()+"吨")//工作量
                    .setText(R.id.tv_filling_num, (int)item.getFillingNum()+"瓶")//灌装数量
                    .setText(R.id.tv_person_num,(int)item.getWorkersNum()+"人")//灌装人数
                    .setText(R.id.tv_daylog,item.getLog());//日志
        } else if (TextUtils.equals("贴标",item.getType())) {
            layout_filling.setVisibility(View.GONE);
            layout_labeling.setVisibility(View.VISIBLE);

            holder.setText(R.id.tv_record_title,"贴标")//title
                    .setText(R.id.tv_record_variety,item.getVariety())//品种
                    .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))//时间
                    .setText(R.id.tv_labeling_persons,item.getOperUser())//人员
                    .setText(R.id.tv_filling_labeling_batch,item.getFillingBatch())//灌装贴标批次
                    .setText(R.id.tv_labeling_year,item.getYear()+"年")//年份
                    .setText(R.id.tv_labeling_batch,item.getLabelingBatch())//贴标批次（NA）
                    .setText(R.id.tv_labeling_work_num,(int)item.getWorkload()+"瓶")//工作量
                    .setText(R.id.tv_labeling_num, (int)item.getFillingNum()+"瓶")//贴标数量
                    .setText(R.id.tv_labeling_person_num,(int)item.getWorkersNum()+"人")//贴标人数
                    .setText(R.id.tv_labeling_daylog,item.getLog());//日志

        }

        // The arrow and click handling are set up after the texts, for both branches and for
        // unknown types alike.
        vievClick(holder,item,layout_title,layout_detail);
    }

    private void vievClick(final BaseViewHolder holder, final FillingLabelingRecordListResult.DataBean.ListBean item, View layout_title, final View layout_detail) {
        // The arrow icon is set at bind time to match the expanded flag.
        holder.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        //点击事件
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    // Writing the flag back to the record keeps the choice when the row scrolls
                    // away and is rebound.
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
            }
        });
    }

    //收缩
    private void collapse(View view) {
        // Collapse and expand only switch visibility, with no animation.
        view.setVisibility(View.GONE);
    }

    //展开
    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
