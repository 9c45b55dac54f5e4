/*
 * Binds each fertilizer stock entry to a list row, showing its label, name, manufacturer, and
 * inventory followed by the unit in four text views.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.FertilizerStockListResult;

import java.util.List;

public class FertilizerStockAdapter extends BaseQuickAdapter<FertilizerStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Hands the layout id and the optional starting list to BaseQuickAdapter.
     */
    public FertilizerStockAdapter(int layoutResId, @Nullable List<FertilizerStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FertilizerStockListResult.DataBean.ListBean item) {
        // The inventory and the unit are concatenated with no separator; for example, 40 and bags
        // show as 40bags.
        helper.setText(R.id.tv1, item.getLabel())
                .setText(R.id.tv2, item.getName())
                .setText(R.id.tv3, item.getManufactor())
                .setText(R.id.tv4, item.getInventory() + item.getUnit());
    }
}
