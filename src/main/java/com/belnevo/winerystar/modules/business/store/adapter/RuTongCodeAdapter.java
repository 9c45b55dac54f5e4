/*
 * Shows one row per spec code, with the code text marked selected according to the item's
 * isSelecet flag and its tap reported as a child click to the enclosing adapter.
 */
package com.belnevo.winerystar.modules.business.store.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.store.models.SpecCode;

import java.util.List;

public class RuTongCodeAdapter extends BaseQuickAdapter<SpecCode, BaseViewHolder> {

    public RuTongCodeAdapter(int layoutResId, @Nullable List<SpecCode> data) {
        super(layoutResId, data);
    }

    public RuTongCodeAdapter(@Nullable List<SpecCode> data) {
        this(R.layout.item_spec_code,data);
    }

    public RuTongCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecCode item) {
        // addOnClickListener makes taps on tvName reach any setOnItemChildClickListener set on
        // this adapter.
        holder.setText(R.id.tvName, item.getCode()).addOnClickListener(R.id.tvName);
        TextView tvName = holder.getView(R.id.tvName);
        // The selected state is set on every bind, so a changed flag appears only after the row is
        // bound again.
        tvName.setSelected(item.isSelecet());
    }


}
