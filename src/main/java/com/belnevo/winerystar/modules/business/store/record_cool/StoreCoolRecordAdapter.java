/*
 * Binds each cooling record to one row of item_cooling_record_recycleview. The one-argument
 * constructor is the one the record activity uses; it supplies that layout.
 */
package com.belnevo.winerystar.modules.business.store.record_cool;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCoolingRecordResult;

import java.util.List;

public class StoreCoolRecordAdapter extends BaseQuickAdapter<StoreCoolingRecordResult.DataBean.ListBean,
        BaseViewHolder> {

    public StoreCoolRecordAdapter(int layoutResId, @Nullable List<StoreCoolingRecordResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public StoreCoolRecordAdapter(@Nullable List<StoreCoolingRecordResult.DataBean.ListBean> data) {
        this(R.layout.item_cooling_record_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCoolingRecordResult.DataBean.ListBean item) {
        // Pot code gets a "#" suffix and year a "年" suffix; null values would show as "null".
        helper.setText(R.id.tv_pot, item.getCode() + "#")//酒罐编号
                .setText(R.id.tv_variety, item.getName())//品种
                .setText(R.id.tv_year, item.getYear() + "年");//年份
    }
}
