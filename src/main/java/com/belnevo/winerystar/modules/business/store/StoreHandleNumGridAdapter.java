/*
 * Lays out the pot-count summary as a grid of COL columns whose last cell holds the total.
 * getItemCount adds one cell for the total to the pot entries and rounds up to whole rows. getItem
 * gives each cell inside the list its name and count, and gives each cell past the list either the
 * sum or null. onBindViewHolder hides the pot icon for empty cells and for the total. setData
 * swaps the whole FermentationPotCount and redraws.
 */
package com.belnevo.winerystar.modules.business.store;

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

/**
 * 储酒罐统计控件
 */
public class StoreHandleNumGridAdapter extends RecyclerView.Adapter<StoreHandleNumGridAdapter.ViewHolder> {

    /**
     * Null gives zero cells; otherwise there are always at least COL cells, and the last one is
     * the total.
     */
    private FermentationPotCount mData;

    public StoreHandleNumGridAdapter(FermentationPotCount data) {
        this.mData = data;
    }

    /**
     * Also used as the grid's span count in StoreHandleActivity, so the padding and the layout
     * share one column count.
     */
    public static final int COL = 3;

    public void setData(FermentationPotCount mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Inside the list a cell reads name + count + 罐. Past the list, get throws and the catch turns
     * the cell into the sum if it ends a row of three, or into null otherwise.
     */
    public String getItem(int position) {
        String content;

        if (getItemCount() == 0) {
            return null;
        }

        // Example with 4 pots and 6 cells: positions 0–3 are pots; position 4 gives (4+1)%3 ≠ 0,
        // so null; position 5 gives 6%3 == 0, so sum + 罐.
        try {
            content = mData.getList().get(position).getName() + mData.getList().get(position).getCount() + "罐";
        } catch (Exception e) {
            //行中的空格，进行照片位置空的问题进行处理
            if ((position + 1) % 3 == 0) {
                content = mData.getSum() + "罐";
            } else {
                content = null;
            }
        }
        return content;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pot_num_recycle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //最后一个是合计
        if (position == getItemCount() - 1) {
            // The last cell always lies past the list, so getItem returns the sum here; it gets a
            // red 共计： prefix and no icon.
            holder.ivGrape.setVisibility(View.GONE);
            holder.tvBlockArea.setText(Html.fromHtml("<font color=\"#FF0000\">共计：</font>" + getItem(position)));
        } else {
            // Padding cells get null from getItem, so the icon is hidden and the text is left
            // blank.
            if (TextUtils.isEmpty(getItem(position))) {
                holder.ivGrape.setVisibility(View.GONE);
            } else {
                holder.ivGrape.setVisibility(View.VISIBLE);
                holder.ivGrape.setImageResource(R.drawable.icon_store_pot);
            }
            holder.tvBlockArea.setText(getItem(position));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        //因合计占一项，将占用grid的空格，需要在此重新计算
        if (mData == null) {
            return 0;
        } else {
            // With no list or fewer than COL pots there is still one full row: the pots, then
            // blanks, with the total in the third cell (1 pot → pot, blank, total).
            if (mData.getList()==null||mData.getList().size() < COL) {
                return  COL;
            } else {
                // Counts the pots plus the total cell, rounded up to a multiple of COL: 5 pots
                // give 6%3 == 0, so 6 cells; 4 pots give (5/3+1)*3 = 6; 7 pots give (8/3+1)*3 = 9.
                int trueCount = mData.getList().size();
                int toaddCount = (trueCount + 1) % COL;
                int baseCount = (trueCount + 1) / COL;
                return toaddCount == 0 ? trueCount + 1 : (baseCount + 1) * COL;
            }

        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBlockArea;
        ImageView ivGrape;

        public ViewHolder(View view) {
            super(view);
            ivGrape = (ImageView) view.findViewById(R.id.ivGrape);
            tvBlockArea = (TextView) view.findViewById(R.id.tvBlockArea);
        }
    }

}
