/*
 * Adapts a list of spec codes to RecyclerView rows inflated from the spec code layout. A null list
 * counts as zero rows, and setData replaces the list and redraws every row.
 */
package com.belnevo.winerystar.modules.business.store.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.store.models.SpecCode;

import java.util.List;

public class RuTongSpecCodeAdapter extends RecyclerView.Adapter<RuTongSpecCodeAdapter.ViewHolder> {
    private static final String TAG = "RuTongSpecCodeAdapter";
    private List<SpecCode> mData;
    private List<SpecCode> mSelectedData;

    public RuTongSpecCodeAdapter(List<SpecCode> mData) {
        this.mData = mData;
    }

    /**
     * Returns null when there is no list; an index outside the list throws from List.get.
     */
    public SpecCode getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, with attachToRoot false because RecyclerView
        // attaches the row itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_code, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    public String getSelectedIds() {

        return null;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<SpecCode> mData) {
        this.mData = mData;
        // The new list is used as given, so later changes to it show up on the next redraw.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
