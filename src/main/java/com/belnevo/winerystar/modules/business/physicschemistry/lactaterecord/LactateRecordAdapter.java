/*
 * Binds each lactic acid test record to a row with a header and a detail section whose visibility
 * follows the item's expanded flag. Because the state lives in the item rather than the view, a
 * recycled row shows the right state. The detail grid shows the lactic acid value followed by up
 * to three other test fields, and tapping the header toggles the flag and the detail in place.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalLacticAcidTestListResult;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import java.util.List;

public class LactateRecordAdapter extends BaseQuickAdapter<ChemicalLacticAcidTestListResult.DataBean.ListBean, BaseViewHolder> {
    public LactateRecordAdapter(int layoutResId, @Nullable List<ChemicalLacticAcidTestListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public LactateRecordAdapter(@Nullable List<ChemicalLacticAcidTestListResult.DataBean.ListBean> data) {
        this(R.layout.item_lactate_record_recycleview, data);
    }

    public LactateRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChemicalLacticAcidTestListResult.DataBean.ListBean item) {
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        final NoScrollGridView grid_projects = (NoScrollGridView) holder.getView(R.id.grid_projects);

        // Visibility is set from the flag on every bind, because a recycled row may still show
        // another record's state.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        holder.setText(R.id.tv_record_title, item.getPotCode() + "#")
                .setText(R.id.tv_record_time, item.getOperTime())
                .setText(R.id.tv_persons, item.getUserName())
                .setText(R.id.tv_num, (int) item.getNum() + "L")
                .setText(R.id.tv_daylog, item.getLog())
                .setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        List<ChemicalLacticAcidTestListResult.DataBean.ListBean.FieldListBean> fieldList = item.getFieldList();
        MLog.d(TAG, "fieldList.size=" + (fieldList == null ? 0 : fieldList.size()));
        final String[] strArray;
        // The cell count depends on the field count: one field gives two cells, and two or three
        // fields give four, with unused cells left as " /". For example, two fields give [lactic
        // acid, field 1, field 2, " /"], while null, empty or more than three fields show only
        // lactic acid and " /".
        if (fieldList != null && fieldList.size() > 0 && fieldList.size() <= 3) {

            if (fieldList.size() > 1) {
                strArray = new String[]{"乳酸: \n" + String.valueOf(item.getLacticAcid()) + "mmol/L", " /", " /", " /"};
            } else {
                strArray = new String[]{"乳酸: \n" + String.valueOf(item.getLacticAcid()) + "mmol/L", " /"};
            }

            for (int i = 0; i < fieldList.size(); i++) {
                // Each field cell reads name, a line break, then result and unit, filling from
                // index 1 after the lactic acid cell.
                strArray[i + 1] = fieldList.get(i).getName() + ": \n" + fieldList.get(i).getTestResult() + fieldList.get(i).getUnit();
            }
        } else {
            strArray = new String[]{"乳酸: \n" + String.valueOf(item.getLacticAcid()) + "mmol/L", " /"};
        }

        grid_projects.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_textview_soil_record_item_projects, strArray));
        // The toggle updates the row's views directly and stores the flag in the item, so the row
        // keeps its state when rebound without notifying the adapter.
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
     * GONE removes the detail from layout, so a collapsed row takes no space for it.
     */
    private void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
