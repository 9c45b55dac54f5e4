/*
 * Binds each wine record to a row showing its variety, its vintage year with the 年 suffix, and its
 * operation time formatted by DateUtils.long2yMd. The one-argument list constructor supplies the
 * default wine record row layout, and the other two constructors take a layout explicitly.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data08wine.DataWineListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 酒样记录
 */

public class DataWineAdapter extends BaseQuickAdapter<DataWineListResult.DataBean.ListBean,BaseViewHolder> {

    public DataWineAdapter(int layoutResId, @Nullable List<DataWineListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public DataWineAdapter(@Nullable List<DataWineListResult.DataBean.ListBean> data) {
        this(R.layout.item_data_wine_record_recycleview,data);
    }

    public DataWineAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The setText calls are chained because each returns the same holder. Row taps are handled in
     * DataWineActivity, which passes the whole list to the detail screen.
     */
    @Override
    protected void convert(BaseViewHolder helper, DataWineListResult.DataBean.ListBean item) {
        //品种、年份、时间
        helper.setText(R.id.tv_name,item.getVariety())
                .setText(R.id.tv_year,item.getWineYear()+"年")
                .setText(R.id.tv_time, DateUtils.long2yMd(item.getOperTime()));
    }
}
