/*
 * Grid adapter listing the fertilizers of one water-fertilizer record, one cell each with type,
 * name and dosage plus unit. It reads straight from the list passed in, with no copy, and inflates
 * a cell layout only when no recycled view is offered.
 */
package com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.WaterRecordListResult;

import java.util.List;

/**
 * 水肥记录中使用的肥料：种类、名称、用量
 */
public class ItemMoreFertilizersGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<WaterRecordListResult.DataBean.ListBean.WaterFertilizerRelListBean> mData;

    public ItemMoreFertilizersGridAdapter(Context context, List<WaterRecordListResult.DataBean.ListBean.WaterFertilizerRelListBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of crashing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the items carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when given one and inflates only when none exists, so scrolling
        // does not inflate a new layout each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_fertilizers_grid, parent, false);
        }
        // Dosage and unit are concatenated with no space, e.g. "5" and "kg" show as "5kg".
        WaterRecordListResult.DataBean.ListBean.WaterFertilizerRelListBean item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_fertilizer_type)).setText(item.getTypeName());
        ((TextView) convertView.findViewById(R.id.tv_fertilizer_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_fertilizer_dosage)).setText(item.getDosage() + item.getUnit());
        return convertView;
    }
}
