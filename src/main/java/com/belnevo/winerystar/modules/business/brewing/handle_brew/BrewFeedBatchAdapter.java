/*
 * Renders brewing input batches as selectable chips, each showing the batch code and its tonnage.
 * Batches whose code starts with "CZ" get the green color selector and background, and all others
 * get red. The selected state comes from each item and drives those selectors. Chip taps go to a
 * listener that the caller registers.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewInputBatchList;
import com.belnevo.winerystar.interfaces.OnMyItemClickListener;
import com.belnevo.winerystar.util.AppUtils;

import java.util.List;

public class BrewFeedBatchAdapter extends BaseQuickAdapter<BrewInputBatchList.DataBean.PicBean, BaseViewHolder> {
    private OnMyItemClickListener<BrewInputBatchList.DataBean.PicBean> mItemClickListener;
    /**
     * Color selectors loaded once in the constructor. They stay null when the layout-only
     * constructor is used, which is why convert checks them before use.
     */
    private ColorStateList csl_green, csl_red;

    /**
     * Loads both color selectors from the application context so that every bound row can reuse
     * them.
     */
    public BrewFeedBatchAdapter(int layoutResId, @Nullable List<BrewInputBatchList.DataBean.PicBean> data) {
        super(layoutResId, data);
        Resources resource = AppUtils.getContext().getResources();
        csl_green = resource.getColorStateList(R.color.selector_brew_feed_batch_green_text_color);
        csl_red = resource.getColorStateList(R.color.selector_brew_feed_batch_red_text_color);
    }

    public BrewFeedBatchAdapter(@Nullable List<BrewInputBatchList.DataBean.PicBean> data) {
        this(R.layout.item_batch_num_yl, data);
    }

    /**
     * Skips loading the color selectors, so rows built through this constructor keep the layout's
     * default text color.
     */
    public BrewFeedBatchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final BrewInputBatchList.DataBean.PicBean item) {
        final TextView tvName = holder.getView(R.id.tv);

        // Batch and total are joined with three spaces; for example, batch "CZ01" with total 5
        // shows "CZ01   5吨".
        tvName.setText(item.getBatch() + "   " + item.getTotal() + "吨");
        // A null batch code falls into the red branch instead of failing on startsWith.
        if (item.getBatch() != null && item.getBatch().startsWith("CZ")) {
            if (csl_green != null) {
                tvName.setTextColor(csl_green);
            }
            tvName.setBackgroundResource(R.drawable.selector_brew_feed_batch_green);
        } else {
            if (csl_red != null) {
                tvName.setTextColor(csl_red);
            }
            tvName.setBackgroundResource(R.drawable.selector_brew_feed_batch_red);
        }
        // The selected flag switches the state-list color and background between their selected
        // and unselected looks.
        tvName.setSelected(item.isSelected());
        // The position is read from the holder at tap time, so it is still correct after items
        // shift. Taps before a listener is set are dropped.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), item, tvName);
                }
            }
        });

    }

    public void setItemClickListener(OnMyItemClickListener<BrewInputBatchList.DataBean.PicBean> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
