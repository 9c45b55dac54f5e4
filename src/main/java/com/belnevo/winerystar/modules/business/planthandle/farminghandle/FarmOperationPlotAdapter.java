/*
 * List adapter that shows each selected plot name in its own cell, one string per item.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;

import java.util.List;

/**
 * 已选地块名称，一格一个
 */
public class FarmOperationPlotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FarmOperationPlotAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each item is the plot name itself, written straight into the cell's text view.
        helper.setText(R.id.tv_plot_name, item);
    }
}
