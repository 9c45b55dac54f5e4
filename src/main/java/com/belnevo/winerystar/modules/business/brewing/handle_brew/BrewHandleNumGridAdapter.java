/*
 * Lays out per-category tank counts in a three-column grid, padded so the last cell of the last
 * row always holds the grand total. getItemCount computes a padded size that is a multiple of COL.
 * getItem maps each position to category text, to blank padding, or to the sum, and
 * onBindViewHolder styles the last cell as "共计：" in red. setData replaces the single data object
 * and redraws everything.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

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
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotCount;

public class BrewHandleNumGridAdapter extends RecyclerView.Adapter<BrewHandleNumGridAdapter.ViewHolder> {
    /**
     * Must match the span count of the GridLayoutManager that hosts this adapter, or the total
     * will not land at the end of a row.
     */
    public static final int COL = 3; //一行列数

    private FermentationPotCount mData;

    public BrewHandleNumGridAdapter(FermentationPotCount Data) {
        this.mData = Data;
    }

    /**
     * Accepts null, which makes the grid show zero cells.
     */
    public void setData(FermentationPotCount Data) {
        this.mData = Data;
        notifyDataSetChanged();
    }

    /**
     * Positions inside the list give name + count + "罐". Positions past the end make get() throw,
     * and the catch gives the sum only to cells that end a row. For example, with 2 categories,
     * positions 0 and 1 are categories and position 2 is "sum罐". A null list also lands in the
     * catch.
     */
    public String getItem(int position) {
        String str = null;
        if (getItemCount() == 0) {
            return str;
        } else {
            try {
                str = mData.getList().get(position).getName() +
                        mData.getList().get(position).getCount() + "罐";
            } catch (Exception e) {
                if ((position + 1) % COL == 0) {
                    str = mData.getSum() + "罐";
                }
            }
        }
        return str;
    }

    @NonNull
    @Override
    public BrewHandleNumGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pot_num_recycle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The last position is never a list index, so its getItem always comes from the sum branch.
     */
    @Override
    public void onBindViewHolder(@NonNull BrewHandleNumGridAdapter.ViewHolder holder, final int position) {
        if (position == getItemCount() - 1) {
            holder.ivGrape.setVisibility(View.GONE);
            holder.tvBlockArea.setText(Html.fromHtml(
                    "<font color=\"#FF0000\">共计：</font>" + getItem(position)
            ));
            return;
        }

        // Padding cells get null from getItem, so they hide the pot icon and show no text.
        if (TextUtils.isEmpty(getItem(position))) {
            holder.ivGrape.setVisibility(View.GONE);
        } else {
            holder.ivGrape.setVisibility(View.VISIBLE);
            holder.ivGrape.setImageResource(R.drawable.icon_pot);
        }
        holder.tvBlockArea.setText(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reserves one extra cell for the total, then rounds up to full rows. Examples: 5 categories
     * give 6 cells; 3 give 6 (positions 3 and 4 blank, 5 the total); fewer than 3, or a null list,
     * give 3; null data gives 0.
     */
    @Override
    public int getItemCount() {
        int total = 3;
        if (mData == null) {
            total = 0;
        } else if (mData.getList() == null || mData.getList().size() < COL) {
            total = COL;
        } else {
            int trueCount = mData.getList().size();
            int toaddCount = (trueCount + 1) % COL; //判断一行
            int baseCount = (trueCount + 1) / COL; //判断整行数
            if (toaddCount == 0) {
                total = trueCount + 1;
            } else {
                total = (baseCount + 1) * COL;
            }
        }
        return total;
    }

    /**
     * Caches the icon and text views so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGrape;
        TextView tvBlockArea;

        public ViewHolder(View view) {
            super(view);
            ivGrape = (ImageView) view.findViewById(R.id.ivGrape);
            tvBlockArea = (TextView) view.findViewById(R.id.tvBlockArea);
        }
    }
}
