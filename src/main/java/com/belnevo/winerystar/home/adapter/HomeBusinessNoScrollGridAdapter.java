/*
 * Feeds a grid of business entries from two parallel arrays: the name at index i goes with the
 * icon resource at the same index i. Each cell shows its name with the icon drawn above the text.
 * A tap on the cell's button area reports the cell position to the supplied listener. getCount
 * uses the name array, so the icon array must be at least as long.
 */
package com.belnevo.winerystar.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;

/**
 * 功能项框架
 */

public class HomeBusinessNoScrollGridAdapter extends BaseAdapter {

    Context context;

    String[] mBusinessNameArray;
    int[] mBusinessIconArray;

    OnItemClickListener mItemClickListener;

    public HomeBusinessNoScrollGridAdapter(Context context, String[] businessArray, int[] businessIconArray, OnItemClickListener itemClickListener) {
        // Keeps the application context rather than the passed one, so the adapter does not hold a
        // reference to an activity.
        this.context = context.getApplicationContext();
        this.mBusinessNameArray = businessArray;
        this.mBusinessIconArray = businessIconArray;

        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return mBusinessNameArray.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the name or icon, so callers must look up the arrays
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Text, icon and click listener are set only when a cell is first inflated; a recycled
        // convertView is returned as it came in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_business, parent, false);
            TextView tv_grid_business_item = (TextView) convertView.findViewById(R.id.tv_business_name);
            View layout_btn = convertView.findViewById(R.id.layout_btn);

            tv_grid_business_item.setText(mBusinessNameArray[position]);

            Drawable drawable = context.getResources().getDrawable(mBusinessIconArray[position]);
            // setCompoundDrawables draws with the drawable's current bounds, so they must be set
            // first; here they are the drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_grid_business_item.setCompoundDrawables(null, drawable, null, null);

            layout_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtil.isDoubleClick drops rapid repeat taps. The listener receives only
                    // the position, with null for its other two arguments.
                    if (!ClickUtil.isDoubleClick()) {
                        MLog.d("NoScrollGrid---click", "");
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position, null, null);
                        }
                    }
                }
            });
        }
        return convertView;
    }

}
