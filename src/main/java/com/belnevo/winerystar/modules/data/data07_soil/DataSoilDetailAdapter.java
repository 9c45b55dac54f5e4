/*
 * Shows a list of image address strings, loading each into the row's iv_pic ImageView through
 * ImageUtils.loadImage. The one-argument constructor uses the soil detail image row layout, and
 * its items are the trimmed pieces produced by DataSoilDetailActivity.
 */
package com.belnevo.winerystar.modules.data.data07_soil;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ImageUtils;

import java.util.List;

/**
 * 土壤图片
 */

public class DataSoilDetailAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public DataSoilDetailAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public DataSoilDetailAdapter(@Nullable List<String> data) {
        this(R.layout.item_data_soil_detail_recycleview,data);
    }

    public DataSoilDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each item string goes to the loader unchanged, with the adapter's context.
        ImageUtils.loadImage(mContext,item,(ImageView)helper.getView(R.id.iv_pic));
    }
}
