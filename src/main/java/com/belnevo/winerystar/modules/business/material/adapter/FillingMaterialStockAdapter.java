/*
 * Binds each filling material stock entry to a list row. Unlike the other stock lists it shows no
 * label, only name, manufacturer, spec, and inventory followed by the unit.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.FillingMaterialStockListResult;

import java.util.List;

public class FillingMaterialStockAdapter extends BaseQuickAdapter<FillingMaterialStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Forwards the row layout and the optional starting list to BaseQuickAdapter.
     */
    public FillingMaterialStockAdapter(int layoutResId, @Nullable List<FillingMaterialStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FillingMaterialStockListResult.DataBean.ListBean item) {
        // The spec takes the third column where other stock rows show the manufacturer, and the
        // inventory and unit are joined with no space.
        helper.setText(R.id.tv1, item.getName())
                .setText(R.id.tv2, item.getManufactor())
                .setText(R.id.tv3, item.getSpec())
                .setText(R.id.tv4, item.getInventory() + item.getUnit());
    }
}
