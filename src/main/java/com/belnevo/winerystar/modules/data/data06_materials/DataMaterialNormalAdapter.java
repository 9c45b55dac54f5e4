/*
 * Binds normal material records to a list row layout: convert fills the name and the in and out
 * quantities, each followed by its unit.
 */
package com.belnevo.winerystar.modules.data.data06_materials;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data06material.DataMaterialNormalListResult;

import java.util.List;

public class DataMaterialNormalAdapter extends BaseQuickAdapter<DataMaterialNormalListResult.DataBean, BaseViewHolder> {

    public DataMaterialNormalAdapter(int layoutResId, @Nullable List<DataMaterialNormalListResult.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Falls back to the normal material row layout when only data is given.
     */
    public DataMaterialNormalAdapter(@Nullable List<DataMaterialNormalListResult.DataBean> data) {
        this(R.layout.item_data_material_normal_recycleview, data);
    }

    public DataMaterialNormalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataMaterialNormalListResult.DataBean item) {
        // Quantity and unit are joined with no separator, so 12 and "kg" show as "12kg"; a null
        // unit would show as "null".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_in_num, item.getIntoNum() + item.getUnit())
                .setText(R.id.tv_out_num, item.getOutNum() + item.getUnit());
    }
}
