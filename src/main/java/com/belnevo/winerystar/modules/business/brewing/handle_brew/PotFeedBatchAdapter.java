/*
 * Feeds an AdapterView one clickable text cell per batch entry, showing the batch label and total.
 * A cell is green when the label starts with "CZ" and red otherwise, and is selected according to
 * the entry's own flag. The list is held by reference, and setData replaces it and redraws. Clicks
 * go to an optional listener with the position, entry and cell. Both text colors are read once in
 * the constructor from the context given by AppUtils.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewInputBatchList;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.util.AppUtils;

import java.util.List;

public class PotFeedBatchAdapter extends BaseAdapter {

    /**
     * May be null; the adapter then reports zero rows.
     */
    private List<BrewInputBatchList.DataBean.PicBean> mData;

    /**
     * May be null; clicks are ignored until one is set, and the field is read at click time, so a
     * later setter call takes effect without a redraw.
     */
    private OnItemClickListener<BrewInputBatchList.DataBean.PicBean> mItemClickListener;

    /**
     * Loaded once and shared by every cell instead of being read from resources on each bind.
     */
    private final ColorStateList csl_green;
    private final ColorStateList csl_red;

    public PotFeedBatchAdapter(List<BrewInputBatchList.DataBean.PicBean> data) {
        this.mData = data;
        Resources resource = AppUtils.getContext().getResources();
        csl_green = resource.getColorStateList(R.color.selector_brew_feed_batch_green_text_color);
        csl_red = resource.getColorStateList(R.color.selector_brew_feed_batch_red_text_color);
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so getView never calls getItem on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BrewInputBatchList.DataBean.PicBean getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is just the position, so ids are not stable across setData calls that reorder
        // entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their old color, background, selection and listener, which is why
        // each of these is set again on every bind below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_num_yl, parent, false);
        }
        final TextView tvName = (TextView) convertView.findViewById(R.id.tv);

        final BrewInputBatchList.DataBean.PicBean item = getItem(position);
        // Shows the batch label, three spaces, the total and then a unit suffix; a null batch is
        // printed as the text null.
        tvName.setText(item.getBatch() + "   " + item.getTotal() + "吨");

        // A null batch, or any label not starting with upper-case CZ such as cz01, takes the red
        // branch.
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

        // Selection comes only from the entry's flag, so the adapter keeps no selection state;
        // changing it means updating the entry and redrawing.
        tvName.setSelected(item.isSelected());

        // Sets a new listener on each bind so a recycled cell reports its current position and
        // entry, not those of the row it showed before.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, item, tvName);
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces the list and redraws; passing null empties the view.
     */
    public void setData(List<BrewInputBatchList.DataBean.PicBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<BrewInputBatchList.DataBean.PicBean> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
