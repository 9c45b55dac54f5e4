/*
 * Shows assay test results as a list in which each row gets the item's index name, result value
 * and unit.
 */
package com.belnevo.winerystar.modules.business.store.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.StorePotInfoDetail;

import java.util.List;

public class AssayResultAdapter extends BaseQuickAdapter<StorePotInfoDetail.DataBean.TestDataBean, BaseViewHolder> {
    public AssayResultAdapter(int layoutResId, @Nullable List<StorePotInfoDetail.DataBean.TestDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorePotInfoDetail.DataBean.TestDataBean item) {
        // The result goes through String.valueOf because setText needs text; the three setText
        // calls chain on the same holder.
        helper.setText(R.id.tv_name, item.getTestInde())
                .setText(R.id.tv_num, String.valueOf(item.getTestResult()))
                .setText(R.id.tv_unit, item.getUnit());
    }
}
