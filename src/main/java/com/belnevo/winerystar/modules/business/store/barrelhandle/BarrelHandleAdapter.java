/*
 * Binds each barrel handling record to one row of three cells: the brand, the spec followed by
 * "L", and the count followed by "只". Each bean's values are concatenated straight into the text
 * with no formatting.
 */
package com.belnevo.winerystar.modules.business.store.barrelhandle;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelHandleResult;

import java.util.List;

/**
 * 类说明：酒桶处理信息列表
 */

public class BarrelHandleAdapter extends BaseQuickAdapter<BarrelHandleResult.DataBean.ListBean, BaseViewHolder> {

    public BarrelHandleAdapter(int layoutResId, @Nullable List<BarrelHandleResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public BarrelHandleAdapter(@Nullable List<BarrelHandleResult.DataBean.ListBean> data) {
        // Uses the fixed row layout whose cells tv_td_1 to tv_td_3 are filled in convert.
        this(R.layout.item_barrel_handle_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BarrelHandleResult.DataBean.ListBean bean) {
        helper.setText(R.id.tv_td_1,bean.getBrand())
                .setText(R.id.tv_td_2,bean.getSpec()+"L")
                .setText(R.id.tv_td_3,bean.getCount()+"只");
    }
}
