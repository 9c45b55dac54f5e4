/*
 * Backs a checkable list of barrel entries, each row a CheckBox labelled with the item's code.
 * Checked items are kept in an adapter-owned set rather than in the views, so each row's state is
 * rebuilt from that set whenever a view is rebound. Each check change updates the set and then
 * notifies the listener given to setOnChangeListener, if one is set.
 */
package com.belnevo.winerystar.modules.business.store.barrelhandle;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreOakListResult;
import com.belnevo.winerystar.interfaces.OnItemCheckChangeListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 类说明：选择桶的适配器
 */

public class BarrelAddPotsRecyclerAdapter extends BaseQuickAdapter<StoreOakListResult.DataBean, BaseViewHolder> {

    OnItemCheckChangeListener mOnItemCheckChangeListener;

    /**
     * Holds the checked items across view recycling; membership depends on the bean's own equals
     * and hashCode.
     */
    private final Set<StoreOakListResult.DataBean> mCheckedItems = new HashSet<>();

    public BarrelAddPotsRecyclerAdapter(int layoutResId, @Nullable List<StoreOakListResult.DataBean> data) {
        super(layoutResId, data);
    }

    public BarrelAddPotsRecyclerAdapter(@Nullable List<StoreOakListResult.DataBean> data) {
        this(R.layout.item_record_barrel_add_handle_recycleview, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final StoreOakListResult.DataBean item) {
        CheckBox cbItem = holder.getView(R.id.cb_item);
        cbItem.setText(item.getCode());
        // The old listener is removed first so that restoring the checked state of a recycled view
        // does not fire the previous item's callback and change the set.
        cbItem.setOnCheckedChangeListener(null);
        cbItem.setChecked(mCheckedItems.contains(item));
        cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckedItems.add(item);
                } else {
                    mCheckedItems.remove(item);
                }
                if(mOnItemCheckChangeListener != null){
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows any later moves of the row.
                    mOnItemCheckChangeListener.onItemCheckedChange(holder.getAdapterPosition(),isChecked);
                }
            }
        });
    }

    public void setOnChangeListener(OnItemCheckChangeListener listener) {
        mOnItemCheckChangeListener = listener;
    }
}
