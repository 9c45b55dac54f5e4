/*
 * Binds oak material records to a list row layout: for each record, the adapter calls convert,
 * which writes the manufactor, spec, new oak, old oak and total values into five text views of the
 * row.
 */
package com.belnevo.winerystar.modules.data.data06_materials;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data06material.DataMaterialOakListResult;

import java.util.List;

public class DataMateriaOakAdapter extends BaseQuickAdapter<DataMaterialOakListResult.DataBean, BaseViewHolder> {

    public DataMateriaOakAdapter(int layoutResId, @Nullable List<DataMaterialOakListResult.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default oak row layout; the data list may be null.
     */
    public DataMateriaOakAdapter(@Nullable List<DataMaterialOakListResult.DataBean> data) {
        this(R.layout.item_data_material_oak_recycleview, data);
    }

    public DataMateriaOakAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataMaterialOakListResult.DataBean item) {
        // Concatenating with "" turns each value into a String, so the CharSequence form of
        // setText is used for the last three fields.
        helper.setText(R.id.tv1, item.getManufactor())
                .setText(R.id.tv2, item.getSpec())
                .setText(R.id.tv3, item.getNewOak() + "")
                .setText(R.id.tv4, item.getOldOak() + "")
                .setText(R.id.tv5, item.getTotal() + "");
    }
}
