/*
 * Binds one pest record to each row of the record list and expands or collapses its detail section
 * from the record's own expanded flag. Tapping the arrow area flips both the view and that flag,
 * so a recycled row shows the same state when it is bound again. The record's targets are joined
 * into one line, and its drugs are shown in a nested vertical list through
 * PestRecordDrugItemAdapter.
 */
package com.belnevo.winerystar.modules.business.plantrecord.pestrecord;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PestRecordListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

public class PestRecordAdapter extends BaseQuickAdapter<PestRecordListResult.DataBean.ListBean, BaseViewHolder> {

    public PestRecordAdapter(int layoutResId, @Nullable List<PestRecordListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default row layout; this is the constructor the activity calls.
     */
    public PestRecordAdapter(@Nullable List<PestRecordListResult.DataBean.ListBean> data) {
        this(R.layout.item_pest_record_recycleview, data);
    }

    public PestRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PestRecordListResult.DataBean.ListBean item) {

        View layout_click_arrow = helper.getView(R.id.layout_click_arrow);
        View layout_record_detail = helper.getView(R.id.layout_record_detail);

        // Visibility is set on every bind because row views are recycled and would otherwise keep
        // the previous record's state.
        if (item.isExpanded()) {
            expand(layout_record_detail);
        } else {
            collapse(layout_record_detail);
        }

        StringBuilder sbAim = new StringBuilder();
        List<PestRecordListResult.DataBean.ListBean.PestObjRelListBean> pestObjRelList = item.getPestObjRelList();
        // Joins the targets with "、" and none after the last one. Targets A, B and C give "A、B、C";
        // an empty list gives "".
        for (int i = 0; i < pestObjRelList.size(); i++) {
            sbAim.append(pestObjRelList.get(i).getObj());
            sbAim.append(i == pestObjRelList.size() - 1 ? "" : "、");
        }

        helper.setText(R.id.tv_record_title, item.getAimName())// 标题
                .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))// 日期
                .setText(R.id.tv_persons, item.getOperUser()) // 操作人
                .setText(R.id.tv_weather, item.getWeather())// 天气
                .setText(R.id.tv_blocks, item.getMassifName()) // 地块
                .setText(R.id.tv_pest_key, item.getAimName() + "病害") // 病虫害
                .setText(R.id.tv_pests, sbAim.toString())// 病虫害对象
                .setText(R.id.tv_record_daylog, item.getLog()) // 日志
        ;

        helper.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        // 部分使用RecycleView
        RecyclerView recycle_drugs = helper.getView(R.id.recycle_drugs);
        // A new layout manager and drug adapter are created on every bind, so the nested list
        // always shows this record's drugs.
        recycle_drugs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        PestRecordDrugItemAdapter mPestRecordDrugItemAdapter = new PestRecordDrugItemAdapter(item.getPestDrugRelList());
        recycle_drugs.setAdapter(mPestRecordDrugItemAdapter);

        // The listener is replaced on every bind. It flips the item's flag as well as the view, so
        // the next bind and the first-row default set by the activity stay in step.
        layout_click_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isExpanded()) {
                    collapse(layout_record_detail);
                    helper.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
                    item.setExpanded(false);
                } else {
                    expand(layout_record_detail);
                    helper.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up);
                    item.setExpanded(true);
                }
            }
        });
    }

    private void collapse(View mTargetView) {
        mTargetView.setVisibility(View.GONE);
    }

    private void expand(View mTargetView) {
        mTargetView.setVisibility(View.VISIBLE);
    }


}
