/*
 * Binds each fermentation tank into a grid card with its number, status and capacity. For a tank
 * whose status is "空罐", the level, current volume, kind, year and time rows are hidden; otherwise
 * they are shown and filled. getIsFeedEnd decides whether the feed button shows and whether an end
 * time follows the start time. Card taps go to an OnMyItemClickListener registered through
 * setOnItemClickListener.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.interfaces.OnMyItemClickListener;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

public class BrewHandleAdapter extends BaseQuickAdapter<FermentationPotList, BaseViewHolder> {

    public BrewHandleAdapter(int layoutResId, @Nullable List<FermentationPotList> datas) {
        super(layoutResId, datas);
    }

    public BrewHandleAdapter(@Nullable List<FermentationPotList> datas) {
        this(R.layout.item_brew_handle_pot_recycle, datas);
    }

    public BrewHandleAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Every visibility is set in both branches because views are recycled; a card reused from an
     * empty tank must have its rows shown again.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final FermentationPotList item) {

        // For example, pot code 3 with capacity 20 shows "3#" and "20吨".
        holder.setText(R.id.tvNum, item.getPotCode()+"#")
                .setText(R.id.tvState, item.getStatus())
                .setText(R.id.tvVolume, item.getCapacity()+"吨");

        if ("空罐".equals(item.getStatus())) {
            holder.getView(R.id.llLiquidLevel).setVisibility(View.GONE);
            holder.getView(R.id.llCurrentCount).setVisibility(View.GONE);
            holder.getView(R.id.llKind).setVisibility(View.GONE);
            holder.getView(R.id.llYear).setVisibility(View.GONE);
            holder.getView(R.id.llTime).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.llLiquidLevel).setVisibility(View.VISIBLE);
            holder.getView(R.id.llCurrentCount).setVisibility(View.VISIBLE);
            holder.getView(R.id.llKind).setVisibility(View.VISIBLE);
            holder.getView(R.id.llYear).setVisibility(View.VISIBLE);
            holder.getView(R.id.llTime).setVisibility(View.VISIBLE);

            holder.setText(R.id.tvLiquidLevel, item.getLevel())
                    .setText(R.id.tvCurrentCount, item.getVolume()+"吨")
                    .setText(R.id.tvKind, item.getType())
                    .setText(R.id.tvYear, item.getYear());
        }
        // A value of 0 means feeding is still in progress, so only the start time shows, alongside
        // the feed button.
        if (item.getIsFeedEnd() == 0) {
            holder.getView(R.id.tv_btn_feed).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvTime, item.getStartDateMdhm());
        } else {
            holder.getView(R.id.tv_btn_feed).setVisibility(View.GONE);
            holder.setText(R.id.tvTime, item.getStartDateMdhm());

            // The end time goes on a second line only when getEndFeedDate is positive. Otherwise
            // the start time set just above stays alone.
            if (item.getEndFeedDate() > 0) {
                holder.setText(R.id.tvTime, item.getStartDateMdhm() + "\n" + item.getEndDateMdhm());
            }
        }

        // The card listener is attached only if a listener was already set at bind time, so
        // setOnItemClickListener must be called before rows are bound.
        if (mListener != null) {
            holder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Double taps are dropped, and the view argument is always null here.
                    if (!ClickUtil.isDoubleClick()) {
                        mListener.onItemClick(holder.getAdapterPosition(), item, null);
                    }
                }
            });
        }
    }

    private OnMyItemClickListener<FermentationPotList> mListener;

    public void setOnItemClickListener(OnMyItemClickListener<FermentationPotList> listener) {
        this.mListener = listener;
    }
}
