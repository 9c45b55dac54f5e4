/*
 * Shows a list of DataWineDetailBean pairs in a grid, writing each bean's name and result into two
 * text views of the item layout.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;

import java.util.List;

public class DataWineDetailAdapter extends BaseQuickAdapter<DataWineDetailBean, BaseViewHolder> {

    public DataWineDetailAdapter(int layoutResId, @Nullable List<DataWineDetailBean> data) {
        super(layoutResId, data);
    }

    public DataWineDetailAdapter(@Nullable List<DataWineDetailBean> data) {
        // This data-only constructor, used by the detail activity, defaults to the shared item
        // layout.
        this(R.layout.item_data_wine_detail_recycleview, data);
    }

    public DataWineDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataWineDetailBean item) {
        // Both labels of the recycled holder are set on every bind, so no stale text from an
        // earlier item remains.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_result, item.getResult());
    }
}
