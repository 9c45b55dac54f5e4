/*
 * Binds each chemical wine test record in a list to a card row that has a detail section you can
 * collapse. convert fills the row's text from the record, builds a small grid of test-result cells
 * from the record's field list, and makes the title row toggle the detail. The expanded flag is
 * stored on the record, not the view. When a row view is reused for another record, convert
 * applies that record's own expanded or collapsed state.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalWineTestListResult;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import java.util.List;

public class GrapeWineRecordAdapter extends BaseQuickAdapter<ChemicalWineTestListResult.DataBean.ListBean, BaseViewHolder> {
    public GrapeWineRecordAdapter(int layoutResId, @Nullable List<ChemicalWineTestListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the grape wine record row layout. The other constructors let the caller pick the
     * layout.
     */
    public GrapeWineRecordAdapter(@Nullable List<ChemicalWineTestListResult.DataBean.ListBean> data) {
        this(R.layout.item_grape_wine_record_recycleview, data);
    }

    public GrapeWineRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChemicalWineTestListResult.DataBean.ListBean item) {
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        NoScrollGridView grid_projects = holder.getView(R.id.grid_projects);

        // The stored state is applied first, because a recycled row may still show the previous
        // record's detail visibility.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }
        // A "#" is appended to the pot code. The amount is cast to int, which drops the fraction,
        // so 12.7 shows as "12L".
        holder.setText(R.id.tv_record_title, item.getPotCode() +"#")
                .setText(R.id.tv_record_time, item.getOperTime())
                .setText(R.id.tv_persons, item.getUserName())
                .setText(R.id.tv_kind, item.getVariety())
                .setText(R.id.tv_state, item.getCurrentState())
                .setText(R.id.tv_num, (int) item.getNum()+"L")
                .setText(R.id.tv_daylog, item.getLog())
                .setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        String[] strArray;
        List<ChemicalWineTestListResult.DataBean.ListBean.FieldListBean> fieldList = item.getFieldList();
        MLog.d(TAG, "fieldList.size="+(fieldList == null ? 0 : fieldList.size()));
        // Only lists of 1 to 4 fields are shown. A null list, an empty one, or one with more than
        // four fields falls back to two " /" placeholder cells.
        if(fieldList != null && fieldList.size()>0 && fieldList.size()<=4){
            // The cell count is 2 for one or two fields and 4 for three or four, so the grid stays
            // in pairs. Slots that are not filled keep " /": three fields leave the fourth cell as
            // a placeholder.
            if(fieldList.size()>2) {
                strArray = new String[]{" /", " /", " /", " /"};
            }else{
                strArray = new  String[] {" /", " /"};
            }
            for (int i = 0; i < fieldList.size(); i++) {
                // Each cell is the name, a colon, a line break, then the result with the unit
                // joined on with no space.
                strArray[i] = fieldList.get(i).getName() + ": \n" + fieldList.get(i).getTestResult() +fieldList.get(i).getUnit();
            }
        }else {
            strArray = new String[]{" /", " /"};
        }

        // A new ArrayAdapter is built on every bind, so the grid never shows cells left over from
        // another record.
        grid_projects.setAdapter(new ArrayAdapter(mContext, R.layout.item_textview_soil_record_item_projects,  strArray));

        // The listener flips both the view and the item's flag, so a later rebind of this record
        // keeps the same state.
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
    /**
     * Only switches visibility between GONE and VISIBLE, with no animation. GONE also gives up the
     * detail's space in the layout.
     */
    private void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

}
