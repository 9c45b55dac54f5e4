/*
 * Binds each grape test record to a row that has a title bar and a detail area, which is shown or
 * hidden. The open or closed state is stored on the record itself through isExpanded. Every bind
 * applies that state again, so a recycled row shows the right state, and the activity can open the
 * first record by setting the flag before handing over the data. The detail area also fills a grid
 * with up to four test results.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.graperecord;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalGrapeTestListResult;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import java.util.List;

public class GrapeRecordAdapter extends BaseQuickAdapter<ChemicalGrapeTestListResult.DataBean.ListBean, BaseViewHolder> {

    public GrapeRecordAdapter(int layoutResId, @Nullable List<ChemicalGrapeTestListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default grape record item layout.
     */
    public GrapeRecordAdapter(@Nullable List<ChemicalGrapeTestListResult.DataBean.ListBean> data) {
        this(R.layout.item_grape_record_recycleview, data);
    }

    public GrapeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChemicalGrapeTestListResult.DataBean.ListBean item) {
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        NoScrollGridView grid_projects = holder.getView(R.id.grid_projects);

        // The state is applied on every bind because a recycled view may still show the previous
        // record's state.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        holder.setText(R.id.tv_record_title, item.getVineyardName())
                .setText(R.id.tv_record_subtitle, item.getMassifName())
                .setText(R.id.tv_record_time, item.getOperTime())
                .setText(R.id.tv_persons, item.getUserName())
                .setText(R.id.tv_address, item.getMassifName())
                .setText(R.id.tv_num, ((int)item.getNum()) + "粒")
                .setText(R.id.tv_daylog, item.getLog())
                .setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        List<ChemicalGrapeTestListResult.DataBean.ListBean.FieldListBean> fieldList = item.getFieldList();
        MLog.d(TAG, "fieldList.size=" + (fieldList == null ? 0 : fieldList.size()));
        String[] projectsText;
        // One to four fields fill an array of 4 cells if there are more than 2 fields, otherwise 2
        // cells, and unused cells keep " /". For example, 3 fields give 4 cells with the last one
        // " /". A null list, an empty list or more than 4 fields give two " /" cells.
        if (fieldList != null && fieldList.size() > 0 && fieldList.size() <= 4) {
            projectsText = ((fieldList.size()>2)?new String[]{" /"," /"," /"," /"}:new String[]{" /"," /"});
            for (int i = 0; i < fieldList.size(); i++) {
                // Each cell shows the field name, a line break, then the test result followed by
                // its unit.
                projectsText[i] = fieldList.get(i).getName() + ": \n" + fieldList.get(i).getTestResult() + fieldList.get(i).getUnit();
            }
        } else {
            projectsText = new String[]{" /", " /"};
        }

        grid_projects.setAdapter(new ArrayAdapter(mContext, R.layout.item_textview_soil_record_item_projects, projectsText));
        // A tap on the title bar changes the view, the arrow icon and the record's flag directly
        // without notifying the adapter. The flag lets the state survive when the row is bound
        // again.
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

    private void collapse(final View v) {
        v.setVisibility(View.GONE);
    }

    private void expand(final View v) {
        v.setVisibility(View.VISIBLE);
    }
}
