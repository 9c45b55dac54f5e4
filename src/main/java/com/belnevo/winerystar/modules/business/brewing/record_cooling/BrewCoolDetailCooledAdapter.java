/*
 * Renders the rows of an already-cooled detail list. Each ListBean becomes its import temperature,
 * export temperature and a formatted time, filled into the shared row layout.
 */
package com.belnevo.winerystar.modules.business.brewing.record_cooling;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingDetailResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * <pre>
 *     desc  : 酿造管理 - 酿造记录 - 降温记录 - 详情 - 已降温
 * </pre>
 */

public class BrewCoolDetailCooledAdapter extends BaseQuickAdapter<BrewCoolingDetailResult.DataBean.ListBean, BaseViewHolder> {


    public BrewCoolDetailCooledAdapter(int layoutResId, @Nullable List<BrewCoolingDetailResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the same row layout as BrewCoolDetailCoolingAdapter; only the values put into the three
     * cells differ.
     */
    public BrewCoolDetailCooledAdapter(@Nullable List<BrewCoolingDetailResult.DataBean.ListBean> data) {
        this(R.layout.item_record_detail_cooling_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrewCoolingDetailResult.DataBean.ListBean item) {

        // Each temperature is joined with " ℃" by string concatenation without any number
        // formatting, and the time is passed through DateUtils.long2MdHm.
        holder
                .setText(R.id.tv_td_1, item.getImportTemp() + " ℃")
                .setText(R.id.tv_td_2, item.getExportTemp() + " ℃")
                .setText(R.id.tv_td_3, DateUtils.long2MdHm(item.getTime()));

    }
}
