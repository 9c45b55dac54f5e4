/*
 * Binds each entry of the pesticide stock result to a list row, showing label, name, manufacturer,
 * and inventory followed by the unit.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.PesticideStockListResult;

import java.util.List;

public class PesticideStockAdapter extends BaseQuickAdapter<PesticideStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Passes the row layout and the starting list, which may be null, to BaseQuickAdapter.
     */
    public PesticideStockAdapter(int layoutResId, @Nullable List<PesticideStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PesticideStockListResult.DataBean.ListBean item) {
        // The unit is appended directly after the inventory, so 8 and L show as 8L.
        helper.setText(R.id.tv1, item.getLabel())
                .setText(R.id.tv2, item.getName())
                .setText(R.id.tv3, item.getManufactor())
                .setText(R.id.tv4, item.getInventory() + item.getUnit());
    }
}
