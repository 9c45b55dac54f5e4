/*
 * Binds the fertilizer name and dosage pairs of a work record into grid cells. It numbers the name
 * and dosage labels only when the adapter holds more than one item.
 */
package com.belnevo.winerystar.modules.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.user.UserWorkListResult;

import java.util.List;

/**
 * 作业记录中肥料名称和用量的列表适配器
 */

public class MyWorkMoreManureAdapter extends BaseQuickAdapter<UserWorkListResult.DataBean.ListBean.OtherListBean, BaseViewHolder> {


    public MyWorkMoreManureAdapter(int layoutResId, @Nullable List<UserWorkListResult.DataBean.ListBean.OtherListBean> data) {
        super(layoutResId, data);
    }

    public MyWorkMoreManureAdapter(@Nullable List<UserWorkListResult.DataBean.ListBean.OtherListBean> data) {
        // Uses item_more_fertilizers_grid as the default cell layout.
        this(R.layout.item_more_fertilizers_grid, data);
    }

    public MyWorkMoreManureAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * With three items, the second cell reads 肥料名称-2 and 用量-2. A single item gets the plain labels
     * with no number. The dosage and unit are joined with no separator.
     */
    @Override
    protected void convert(BaseViewHolder holder, UserWorkListResult.DataBean.ListBean.OtherListBean item) {

        //肥料名称，多于一条时加序号
        holder.setText(R.id.tv_name_key, "肥料名称" + (getItemCount() > 1 ? "-" + (holder.getAdapterPosition() + 1) : ""))
                .setText(R.id.tv_fertilizers, item.getName())
                .setText(R.id.tv_num_key, "用量" + (getItemCount() > 1 ? "-" + (holder.getAdapterPosition() + 1) : ""))
                .setText(R.id.tv_num, item.getDosage() + item.getUnit());

    }

}
