/*
 * Shows each DataBrewYeastPotResult.DataBean as a list row with its code and how many times it was
 * used, using item_data_yeast_detail_recycle unless another layout id is passed.
 */
package com.belnevo.winerystar.modules.data.data03_brew;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewYeastPotResult;
import com.belnevo.winerystar.util.MLog;

import java.util.List;

public class DataYeastDetailAdapter extends BaseQuickAdapter<DataBrewYeastPotResult.DataBean,BaseViewHolder> {


    public DataYeastDetailAdapter(int layoutResId, @Nullable List<DataBrewYeastPotResult.DataBean> data) {
        super(layoutResId, data);
    }

    public DataYeastDetailAdapter(@Nullable List<DataBrewYeastPotResult.DataBean> data) {
        this(R.layout.item_data_yeast_detail_recycle,data);
    }

    public DataYeastDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBrewYeastPotResult.DataBean item) {
        MLog.d("","------item="+item);
        // Code 3 with count 12 gives "3# 使用12次"; a null from either getter is written as "null".
        helper.setText(R.id.tv,item.getCode()+"# 使用"+item.getCout()+"次");
    }
}
