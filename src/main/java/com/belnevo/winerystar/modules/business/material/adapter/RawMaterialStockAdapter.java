/*
 * Binds each raw material stock entry to a list row, showing label, name, supplier, and quantity
 * with its unit. It uses the supplier where other stock rows use the manufacturer.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.RawMaterialStockListResult;

import java.util.List;

public class RawMaterialStockAdapter extends BaseQuickAdapter<RawMaterialStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Forwards the layout id and the optional starting list to BaseQuickAdapter.
     */
    public RawMaterialStockAdapter(int layoutResId, @Nullable List<RawMaterialStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RawMaterialStockListResult.DataBean.ListBean item) {
        // The amount comes from getNum rather than an inventory field and is joined to the unit
        // with no space, so 300 and kg show as 300kg.
        helper.setText(R.id.tv1, item.getLabel())
                .setText(R.id.tv2, item.getName())
                .setText(R.id.tv3, item.getSupplier())
                .setText(R.id.tv4, item.getNum() + item.getUnit());
    }
}
