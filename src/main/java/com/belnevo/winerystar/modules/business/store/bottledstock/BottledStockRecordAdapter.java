/*
 * Binds each stock record of a StoreBottlesListResult reply to one list row. It shows the variety
 * name, the year with a "年" suffix, the date as formatted by DateUtils.long2yMd, the bottle count
 * with a "瓶" suffix, and the batch.
 */
package com.belnevo.winerystar.modules.business.store.bottledstock;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreBottlesListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 描述：已灌装酒库存记录
 */

public class BottledStockRecordAdapter extends BaseQuickAdapter<StoreBottlesListResult.DataBean.ListBean, BaseViewHolder> {

    public BottledStockRecordAdapter(int layoutResId, @Nullable List<StoreBottlesListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Fixes the row layout to item_bottled_stock_record_recycleview; the activity creates the
     * adapter through this constructor.
     */
    public BottledStockRecordAdapter(@Nullable List<StoreBottlesListResult.DataBean.ListBean> data) {
        this(R.layout.item_bottled_stock_record_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBottlesListResult.DataBean.ListBean item) {
        // Setters chain on the same holder; year and bottle count are joined with their units by
        // string concatenation.
        helper.setText(R.id.tv_variety, item.getName())
                .setText(R.id.tv_year, item.getYear() + "年")
                .setText(R.id.tv_time, DateUtils.long2yMd(item.getTime()))
                .setText(R.id.tv_stock_num, item.getBottleNum() + "瓶")
                .setText(R.id.tv_batch_num, item.getBatch());
    }
}
