/*
 * Binds each oak barrel stock entry to a six-column list row: label, brand, manufacturer, then
 * spec, blank count and use count, each with a fixed suffix.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi07material.OakStockListResult;

import java.util.List;

public class OakStockAdapter extends BaseQuickAdapter<OakStockListResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * Passes the layout id and the optional starting list to BaseQuickAdapter.
     */
    public OakStockAdapter(int layoutResId, @Nullable List<OakStockListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OakStockListResult.DataBean.ListBean item) {
        // Spec gets the suffix 升 (litres) and both counts get the measure word 只, so spec 225
        // shows as 225升 and a count of 3 as 3只.
        helper.setText(R.id.tv1, item.getLabel())
                .setText(R.id.tv2, item.getBrand())
                .setText(R.id.tv3, item.getManufactor())
                .setText(R.id.tv4, item.getSpec() + "升")
                .setText(R.id.tv5, item.getBlankNum() + "只")
                .setText(R.id.tv6, item.getUseNum() + "只");
    }
}
