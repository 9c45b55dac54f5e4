/*
 * Binds the drugs used in one work record to rows. Each row shows a numbered title, the name, the
 * amount with its unit, the remarks and up to three pictures. The picture URLs arrive as one
 * string separated by pipes, and convert loads the first three non-empty parts into three fixed
 * ImageViews. Before that, it hides the picture layout and clears all three images, so a reused
 * row never keeps pictures from another item.
 */
package com.belnevo.winerystar.modules.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.user.UserWorkListResult;
import com.belnevo.winerystar.util.AppUtils;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.MLog;

import java.util.List;

/**
 * 作业记录中使用药品的列表适配器
 */

public class MyWorkMoreDrugAdapter extends BaseQuickAdapter<UserWorkListResult.DataBean.ListBean.OtherListBean, BaseViewHolder> {


    public MyWorkMoreDrugAdapter(int layoutResId, @Nullable List<UserWorkListResult.DataBean.ListBean.OtherListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses item_pest_record_drug_recycleview as the default row layout.
     */
    public MyWorkMoreDrugAdapter(@Nullable List<UserWorkListResult.DataBean.ListBean.OtherListBean> data) {
        this(R.layout.item_pest_record_drug_recycleview, data);
    }

    public MyWorkMoreDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The title number is the adapter position plus one, so the first row reads 使用药品-1. The amount
     * joins the total and the unit directly, with no space between them.
     */
    @Override
    protected void convert(BaseViewHolder holder, UserWorkListResult.DataBean.ListBean.OtherListBean item) {
        //返回标题和药品名称
        holder.setText(R.id.tv_drug_title, "使用药品-" + (holder.getAdapterPosition() + 1))
                .setText(R.id.tv_drug_name, item.getName())
                .setText(R.id.tv_drug_num, item.getTotal() + item.getUnit())
                //如果没有日志就会显示空
                .setText(R.id.tv_drug_log, item.getRemarks());
        // A recycled row starts with no pictures shown.
        holder.getView(R.id.layout_pic).setVisibility(View.GONE);
        ((ImageView) holder.getView(R.id.iv_drug_pic01)).setImageDrawable(null);
        ((ImageView) holder.getView(R.id.iv_drug_pic02)).setImageDrawable(null);
        ((ImageView) holder.getView(R.id.iv_drug_pic03)).setImageDrawable(null);
        //有图片的时候显示展示图片的布局
        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            //把string 截取成 数组
            MLog.d(TAG, "---position=" + holder.getAdapterPosition() + "---item.getPictureUrl=" + item.getPictureUrl());
            // split takes a regular expression, so the pipe is escaped. For example, "a.jpg|b.jpg"
            // gives two parts. Trailing empty parts are dropped, but inner ones stay, as in
            // "a||b".
            String[] url = item.getPictureUrl().split("\\|");
            // A string made only of pipes, such as "|", splits into an empty array. The picture
            // layout then stays hidden.
            if (url != null && url.length > 0) {
                holder.getView(R.id.layout_pic).setVisibility(View.VISIBLE);
            }
            //判断显示图片view
            for (int j = 0; j < url.length; j++) {
                MLog.d(TAG, "---position=" + holder.getAdapterPosition() + "---url[" + j + "]=" + url[j]);
                //循环取数组中前三张图片，然后显示
                if (!TextUtils.isEmpty(url[j])) {
                    // The index picks the slot. Parts after the third are visited but never shown,
                    // and an empty part leaves its slot cleared. With "a||c", pictures 1 and 3
                    // load and picture 2 stays blank.
                    if (j == 0) {
                        // Images load with the context from AppUtils.getContext rather than the
                        // adapter's mContext.
                        ImageUtils.loadImage(AppUtils.getContext(), url[j], (ImageView) holder.getView(R.id.iv_drug_pic01));
                    } else if (j == 1) {
                        ImageUtils.loadImage(AppUtils.getContext(), url[j], (ImageView) holder.getView(R.id.iv_drug_pic02));
                    } else if (j == 2) {
                        ImageUtils.loadImage(AppUtils.getContext(), url[j], (ImageView) holder.getView(R.id.iv_drug_pic03));
                    }
                }
            }
        }

    }

}
