/*
 * Binds each additive stock entry to one list row, filling four text views in order with the
 * entry's label, name, manufacturer and inventory, with the unit appended to the inventory.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.AdditiveStockListResult;

import java.util.List;

public class AdditiveStockAdapter extends BaseQuickAdapter<AdditiveStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Passes the row layout id and the starting list, which may be null, to BaseQuickAdapter.
     */
    public AdditiveStockAdapter(int layoutResId, @Nullable List<AdditiveStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdditiveStockListResult.DataBean.ListBean item) {
        // The unit is appended directly after the inventory with no space, so inventory 12 and
        // unit kg show as 12kg.
        helper.setText(R.id.tv1, item.getLabel())
                .setText(R.id.tv2, item.getName())
                .setText(R.id.tv3, item.getManufactor())
                .setText(R.id.tv4, item.getInventory() + item.getUnit());
    }
}
