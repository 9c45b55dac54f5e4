/*
 * Supplies batch-number strings to a grid, one cell per string. A null list counts as zero cells,
 * so the grid never asks for an item.
 */
package com.belnevo.winerystar.modules.business.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.winerystar.R;

import java.util.List;

/**
 * 批次号表格（NoScrollGridView），一格一个批次号
 */
public class BatchNumAdapter extends BaseAdapter {

    private List<String> mData;

    public BatchNumAdapter(List<String> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the grid offers one and inflates item_batch_num only otherwise.
        // The TextView is looked up again on every call because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_num, parent, false);
        }
        TextView tvBatch = (TextView) convertView.findViewById(R.id.tv_batch_num);
        tvBatch.setText(getItem(position));
        return convertView;
    }
}
