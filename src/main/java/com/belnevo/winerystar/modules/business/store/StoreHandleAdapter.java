/*
 * Feeds a RecyclerView with storage pots, one tile for each StoreWinePot, and reports taps to a
 * single OnItemClickListener. The adapter holds the caller's list by reference. setData swaps that
 * list and redraws every row, and each bind installs a fresh click listener that captures that
 * row's item.
 */
package com.belnevo.winerystar.modules.business.store;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.modules.business.store.models.StoreWinePot;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

/**
 * 储酒罐列表（3 列）
 */
public class StoreHandleAdapter extends RecyclerView.Adapter<StoreHandleAdapter.ViewHolder> {

    /**
     * May be null: getItemCount treats null as an empty list, so no row is bound.
     */
    private List<StoreWinePot> mData;
    private OnItemClickListener<StoreWinePot> mListener;

    public StoreHandleAdapter(List<StoreWinePot> data) {
        this.mData = data;
    }

    /**
     * Replaces the reference without copying it and calls notifyDataSetChanged, because no finer
     * change is known and every visible row must be rebound.
     */
    public void setData(List<StoreWinePot> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<StoreWinePot> listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_handle_pot_recycle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final StoreWinePot item = mData.get(position);
        // The pot code gets a # suffix and the volume gets a 吨 suffix, so potCode 3 and volume 12
        // show as 3# and 12吨.
        holder.tvNum.setText(item.getPotCode() + "#");
        holder.tvState.setText(item.getStatus());
        holder.tvVolume.setText(item.getVolume() + "吨");
        holder.tvKind.setText(item.getCategory());
        holder.tvYear.setText(item.getYear());
        // A new listener replaces the old one on every bind, so a recycled holder never reports
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when no listener is set or when ClickUtil reports a repeated
                // click. The position is read at tap time through getAdapterPosition, so it
                // reflects any moves made since the row was bound.
                if (mListener != null && !ClickUtil.isDoubleClick()) {
                    mListener.onItemClick(holder.getAdapterPosition(), item, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;
        TextView tvState;
        TextView tvVolume;
        TextView tvKind;
        TextView tvYear;

        ViewHolder(View view) {
            super(view);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvState = (TextView) view.findViewById(R.id.tvState);
            tvVolume = (TextView) view.findViewById(R.id.tvVolume);
            tvKind = (TextView) view.findViewById(R.id.tvKind);
            tvYear = (TextView) view.findViewById(R.id.tvYear);
        }
    }
}
