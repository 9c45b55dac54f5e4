/*
 * Binds each soil test record into a list row that has a header and a collapsible detail section.
 * Whether a row is expanded is stored on the record itself, not on the view. Because list views
 * are reused for other records, each bind restores the row's visibility and arrow from that flag.
 * Tapping the header updates the view, the arrow and the flag together. The detail section's grid
 * always shows organic matter and nitrogen, plus one or two extra test fields when the record has
 * one or two.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.soilrecord;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalSoilTestListResult;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import java.util.List;

public class SoilRecordAdapter extends BaseQuickAdapter<ChemicalSoilTestListResult.DataBean.ListBean, BaseViewHolder> {

    public SoilRecordAdapter(int layoutResId, @Nullable List<ChemicalSoilTestListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the soil record row layout.
     */
    public SoilRecordAdapter(@Nullable List<ChemicalSoilTestListResult.DataBean.ListBean> data) {
        this(R.layout.item_soil_record_recycleview, data);
    }

    public SoilRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChemicalSoilTestListResult.DataBean.ListBean item) {
        final View layout_title = helper.getView(R.id.layout_click_arrow);
        final View layout_detail = helper.getView(R.id.layout_record_detail);
        NoScrollGridView grid_projects  = helper.getView(R.id.grid_projects);
        // Reused rows may still show another record's state, so visibility is always set from this
        // item's flag.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        helper.setText(R.id.tv_record_title, item.getVineyardName())
                .setText(R.id.tv_record_subtitle, item.getMassifName())
                .setText(R.id.tv_record_time, item.getOperTime())
                .setText(R.id.tv_persons, item.getUserName())
                .setText(R.id.tv_deep, item.getDepth()+" cm")
                .setText(R.id.tv_daylog, item.getLog())
                .setImageResource(R.id.iv_arrow, item.isExpanded() ?
                        R.drawable.icon_arrow_up :
                        R.drawable.icon_arrow_down);
        List<ChemicalSoilTestListResult.DataBean.ListBean.FieldListBean> fieldList = item.getFieldList();
        MLog.d(TAG,"fieldList.size="+(fieldList == null ? 0 : fieldList.size()));
        String[] strArray;
        // With one or two extra fields the grid has four cells: organic matter, nitrogen, then the
        // fields in cells 2 and 3. With one field, cell 3 keeps " /". With none, or with more than
        // two, only the first two cells appear and the extra fields are not shown at all.
        if (fieldList != null && fieldList.size() > 0 && fieldList.size() <= 2) {
            strArray = new String[]{
                    "有机质: \n"+item.getOrganicMatter()+"g/kg",
                    "氮: \n"+item.getNitrogen()+"g/kg",
                    " /",
                    " /"
            };
            //最多显示4项
            for (int i = 0; i < fieldList.size(); i++) {
                strArray[i + 2] = fieldList.get(i).getName() + ": \n" + fieldList.get(i).getTestResult() + fieldList.get(i).getUnit();
            }
        } else {
            strArray = new String[]{
                    "有机质: \n"+item.getOrganicMatter()+"g/kg",
                    "氮: \n"+item.getNitrogen()+"g/kg"
            };
        }

        // A new ArrayAdapter is made on every bind so the grid never shows an earlier record's
        // values.
        grid_projects.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_textview_soil_record_item_projects,strArray));

        // The listener is set again on every bind so it acts on the record now in this row and not
        // on one from an earlier bind.
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 折叠
     */
    private void collapse(View view){
        // GONE, unlike INVISIBLE, also removes the section's space, so a collapsed row shrinks to
        // its header.
        view.setVisibility(View.GONE);
    }

    /**
     * 展开
     */
    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
