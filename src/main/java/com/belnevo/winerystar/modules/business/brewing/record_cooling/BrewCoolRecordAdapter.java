/*
 * Binds each cooling record to one list row: the pot code with a "#" suffix, the variety name, and
 * the year followed by "年". The one-argument constructor supplies the default row layout, and the
 * given list is used as the adapter's starting data.
 */
package com.belnevo.winerystar.modules.business.brewing.record_cooling;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingRecordResult;

import java.util.List;

/**
 * @desc 降温记录recycleview适配器
 */
public class BrewCoolRecordAdapter extends BaseQuickAdapter<BrewCoolingRecordResult.DataBean.ListBean, BaseViewHolder> {
    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        initial data
     */
    public BrewCoolRecordAdapter(int layoutResId, @Nullable List<BrewCoolingRecordResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * @param data initial data
     */
    public BrewCoolRecordAdapter(@Nullable List<BrewCoolingRecordResult.DataBean.ListBean> data) {
        this(R.layout.item_cooling_record_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrewCoolingRecordResult.DataBean.ListBean item) {
        // Values are joined as they come, so a null code shows as "null#".
        helper.setText(R.id.tv_pot, item.getCode() + "#")
                .setText(R.id.tv_variety, item.getName())
                .setText(R.id.tv_year, item.getYear() + "年");

    }


}
