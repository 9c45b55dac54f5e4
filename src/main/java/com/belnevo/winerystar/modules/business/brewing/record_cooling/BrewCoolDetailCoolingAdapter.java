/*
 * Renders the rows of a cooling detail list for the mode that is still waiting. Each ListBean
 * becomes its product temperature plus a formatted start time and end time.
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
 *     desc  : 酿造管理 - 酿造记录 - 降温记录 - 详情 - 等待降温
 * </pre>
 */

public class BrewCoolDetailCoolingAdapter extends BaseQuickAdapter<BrewCoolingDetailResult.DataBean.ListBean, BaseViewHolder> {


    public BrewCoolDetailCoolingAdapter(int layoutResId, @Nullable List<BrewCoolingDetailResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Shares its row layout with BrewCoolDetailCooledAdapter, so tv_td_1 to tv_td_3 hold different
     * meanings depending on which adapter is attached.
     */
    public BrewCoolDetailCoolingAdapter(@Nullable List<BrewCoolingDetailResult.DataBean.ListBean> data) {
        this(R.layout.item_record_detail_cooling_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrewCoolingDetailResult.DataBean.ListBean item) {

        // Only the first cell shows a temperature. The start and end times both go through
        // DateUtils.long2MdHm, so a zero time is formatted like any other value.
        holder
                .setText(R.id.tv_td_1, item.getProductTemp() + " ℃")
                .setText(R.id.tv_td_2, DateUtils.long2MdHm(item.getStartTime()))
                .setText(R.id.tv_td_3, DateUtils.long2MdHm(item.getEndTime()));

    }
}
