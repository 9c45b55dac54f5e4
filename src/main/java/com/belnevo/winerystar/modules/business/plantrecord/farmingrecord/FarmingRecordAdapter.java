/*
 * Binds each farming record to a row with a title bar and a detail section that opens and closes.
 * The open state is kept on the record itself through isExpanded and setExpanded, so a recycled
 * row shows the right state when it is bound again, and the activity can open a record before it
 * is shown.
 */
package com.belnevo.winerystar.modules.business.plantrecord.farmingrecord;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.FarmRecordListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

public class FarmingRecordAdapter extends BaseQuickAdapter<FarmRecordListResult.DataBean.ListBean, BaseViewHolder> {

    public FarmingRecordAdapter(int layoutResId, @Nullable List<FarmRecordListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public FarmingRecordAdapter(@Nullable List<FarmRecordListResult.DataBean.ListBean> data) {
        this(R.layout.item_farming_record_recycleview, data);
    }

    public FarmingRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FarmRecordListResult.DataBean.ListBean item) {
        View layout_title = holder.getView(R.id.layout_click_arrow);
        View layout_detail = holder.getView(R.id.layout_record_detail);
        // Rows are reused, so the detail visibility is set from the record's flag on every bind in
        // both directions.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        // Joins the names of all operations with "、", e.g. A, B, C becomes "A、B、C"; the title
        // shows only the first one, or is blank when there is none.
        StringBuilder handles = new StringBuilder();
        List<FarmRecordListResult.DataBean.ListBean.FarmRelListBean> farmRelList = item.getFarmRelList();
        for (int i = 0; i < farmRelList.size(); i++) {
            handles.append(farmRelList.get(i).getData());
            handles.append(i == farmRelList.size() - 1 ? "" : "、");
        }
        holder.setText(R.id.tv_record_title, farmRelList.size() > 0 ? farmRelList.get(0).getData() : "")
                .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getDate()))
                .setText(R.id.tv_persons, item.getOperUser())
                .setText(R.id.tv_handles, handles.toString())
                .setText(R.id.tv_blocks, item.getMassifName())
                //是否用工，0 自用劳力计算工人工时；1 即付的外包服务费用
                .setText(R.id.tv_isOut, item.getIsOutsource() == 0 ? "用工人数" : "外包费用")
                .setText(R.id.tv_person_num, item.getIsOutsource() == 0 ? item.getWorkersNum() + "人" : String.format("%.2f", item.getOutsourcedCost()) + "元")
                .setText(R.id.tv_daylog, item.getLog())
                .setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);


        // The listener is set again on every bind so it toggles the record currently bound to this
        // row, and it stores the new state on the record so the state survives rebinding.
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
