/*
 * Binds each StoreCoolingDetailResult list entry to one row of
 * item_record_detail_cooling_recycleview: the import temperature, the export temperature, and the
 * entry time formatted by DateUtils.long2MdHm. The one-argument constructor fixes that layout, and
 * the two-argument one lets a caller pass another layout that has the same three ids.
 */
package com.belnevo.winerystar.modules.business.store.record_cool;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCoolingDetailResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

public class StoreCoolDetailCooledAdapter extends BaseQuickAdapter<StoreCoolingDetailResult.DataBean.ListBean, BaseViewHolder> {

    public StoreCoolDetailCooledAdapter(int layoutResId, @Nullable List<StoreCoolingDetailResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public StoreCoolDetailCooledAdapter(@Nullable List<StoreCoolingDetailResult.DataBean.ListBean> data) {
        this(R.layout.item_record_detail_cooling_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCoolingDetailResult.DataBean.ListBean item) {
        helper.setText(R.id.tv_td_1, item.getImportTemp() + " ℃")
                .setText(R.id.tv_td_2, item.getExportTemp() + " ℃")
                .setText(R.id.tv_td_3, DateUtils.long2MdHm(item.getTime()));
    }
}
