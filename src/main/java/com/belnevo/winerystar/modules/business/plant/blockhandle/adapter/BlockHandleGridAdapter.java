/*
 * Shows a BlockArea's plant list as a grid of three columns, padded so the cell count is a
 * multiple of three, with the last cell holding the total area. getItemCount adds one slot for the
 * total and rounds up. getItem and getCount read each real entry's variety name and area, and
 * outside the list they fall back to the total on every third position and null elsewhere.
 * onBindViewHolder labels the last cell "共计:" and hides the grape icon on empty padding cells.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.BlockArea;

public class BlockHandleGridAdapter extends RecyclerView.Adapter<BlockHandleGridAdapter.ViewHolder> {
    private BlockArea mData;
    private Context mContext;

    public BlockHandleGridAdapter(Context context, BlockArea data) {
        this.mData = data;
        this.mContext = context;
    }

    public void setData(BlockArea mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        String item;
        if (getItemCount() == 0) {
            item = null;
        } else {
            try {
                item = mData.getPlantList().get(position).getVarietyName().trim();
            } catch (Exception e) {
                // Positions past the end of the list, or entries with a null name, land here; for
                // example, with 2 plants, position 2 gives (2 + 1) % 3 == 0, so it shows the total
                // area.
                item = (position + 1) % 3 == 0 ? mData.getTotalArea() + "亩" : null;
            }
        }
        return item;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_area, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The count is always a multiple of three, so getItem on the last position falls back to
        // the total; for example, with 4 plants the count is 6, and position 5 gives (5 + 1) % 3
        // == 0.
        if (position == getItemCount() - 1) {
            holder.ivGrape.setVisibility(View.GONE);
            holder.tvBlockArea.setText(Html.fromHtml("<font color=\"#D0273E\">共计:</font>" + getItem(position)));
        } else {
            // Empty padding cells hide the grape icon and clear the text, so a recycled view does
            // not keep earlier text.
            if (TextUtils.isEmpty(getItem(position))) {
                holder.ivGrape.setVisibility(View.GONE);
                holder.tvBlockArea.setText("");
            } else {
                holder.ivGrape.setVisibility(View.VISIBLE);
                // A real entry shows its name over its area, for example a name line followed by
                // "3.5亩".
                holder.tvBlockArea.setText(getItem(position) + "\n" + getCount(position));
            }
        }
    }

    private String getCount(int position) {
        String count;
        if (getItemCount() == 0) {
            count = null;
        } else {
            try {
                // An exception here has the same causes as in getItem, so area and name fall back
                // together.
                double varietyArea = mData.getPlantList().get(position).getVarietyArea();
                count = varietyArea + "亩";
            } catch (Exception e) {
                count = (position + 1) % 3 == 0 ? mData.getTotalArea() + "亩" : null;
            }
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        int count;
        if (mData == null) {
            count = 0;
        } else {
            // An empty list gives three cells: positions 0 and 1 are empty and position 2 shows
            // the total.
            if (mData.getPlantList() == null || mData.getPlantList().size() == 0) {
                //显示一个加号+汇总
                count = 3;
            } else {
                // One extra slot is reserved for the total, then rounded up to a multiple of
                // three: 2 plants give 3 cells, 3 plants give 4, rounded to 6, and 5 plants give
                // exactly 6.
                int trueCount = mData.getPlantList().size();
                int toaddCount = (trueCount + 1) % 3;
                int baseCount = (trueCount + 1) / 3;
                count = toaddCount == 0 ? (trueCount + 1) : ((baseCount + 1) * 3);
            }
        }
        return count;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGrape;
        TextView tvBlockArea;

        public ViewHolder(View view) {
            super(view);
            ivGrape = view.findViewById(R.id.ivGrape);
            tvBlockArea = view.findViewById(R.id.tvBlockArea);
        }

    }
}
