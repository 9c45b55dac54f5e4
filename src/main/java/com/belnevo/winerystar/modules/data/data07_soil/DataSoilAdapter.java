/*
 * Binds each soil record to a row that shows only its operation time, formatted as a date by
 * DateUtils.long2yMd. The one-argument list constructor supplies the default soil record row
 * layout, and the other two constructors take a layout explicitly.
 */
package com.belnevo.winerystar.modules.data.data07_soil;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data07soil.DataSoilListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 土壤记录
 */

public class DataSoilAdapter extends BaseQuickAdapter<DataSoilListResult.DataBean.ListBean,BaseViewHolder> {

    public DataSoilAdapter(int layoutResId, @Nullable List<DataSoilListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public DataSoilAdapter(@Nullable List<DataSoilListResult.DataBean.ListBean> data) {
        this(R.layout.item_data_soil_record_recycleview,data);
    }

    public DataSoilAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only tv_time is filled here. The record's other fields reach the user through the click
     * handler in DataSoilActivity, which copies them to the detail screen.
     */
    @Override
    protected void convert(BaseViewHolder helper, DataSoilListResult.DataBean.ListBean item) {
        //时间
        helper.setText(R.id.tv_time,DateUtils.long2yMd(item.getOperTime()));
    }
}
