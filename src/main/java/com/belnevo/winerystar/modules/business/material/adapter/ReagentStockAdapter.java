/*
 * Binds each lab reagent stock entry to a list row, filling four text views with label, name,
 * manufacturer, and inventory followed by the unit.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.ReagentStockListResult;

import java.util.List;

public class ReagentStockAdapter extends BaseQuickAdapter<ReagentStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Passes the row layout id and the optional starting list to BaseQuickAdapter.
     */
    public ReagentStockAdapter(int layoutResId, @Nullable List<ReagentStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReagentStockListResult.DataBean.ListBean item) {
        // Inventory and unit are concatenated with no separator, so 2 and bottles show as
        // 2bottles.
        helper.setText(R.id.tv1, item.getLabel())
                .setText(R.id.tv2, item.getName())
                .setText(R.id.tv3, item.getManufactor())
                .setText(R.id.tv4, item.getInventory() + item.getUnit());
    }
}
