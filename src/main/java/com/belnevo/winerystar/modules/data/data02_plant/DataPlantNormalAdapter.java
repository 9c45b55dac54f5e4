/*
 * Shows a list of DataPlantManureResult.DataBean rows, each drawn with
 * R.layout.item_data_plant_normal_recycleview unless a different layout id is passed in.
 */
package com.belnevo.winerystar.modules.data.data02_plant;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data02plant.DataPlantManureResult;

import java.util.List;

public class DataPlantNormalAdapter extends BaseQuickAdapter<DataPlantManureResult.DataBean,BaseViewHolder>{
    public DataPlantNormalAdapter(int layoutResId, @Nullable List<DataPlantManureResult.DataBean> data) {
        super(layoutResId, data);
    }

    public DataPlantNormalAdapter(@Nullable List<DataPlantManureResult.DataBean> data) {
        this(R.layout.item_data_plant_normal_recycleview, data);
    }

    public DataPlantNormalAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Sets the name, then the total and unit joined with no space between them, so a total of 12
     * with unit kg is shown as 12kg.
     */
    @Override
    protected void convert(BaseViewHolder helper, DataPlantManureResult.DataBean item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_num,item.getTotal()+item.getUnit());
    }

}
