/*
 * Binds each MaintainMethodBean to a checkbox row through BaseQuickAdapter: the box shows the
 * bean's method text and its checked state, and each user toggle is written back onto the bean, so
 * the bean list itself holds the selection.
 */
package com.belnevo.winerystar.modules.business.maintain.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.maintain.bean.MaintainMethodBean;

import java.util.List;

public class MaintainMethodAdapter extends BaseQuickAdapter<MaintainMethodBean, BaseViewHolder> {

    public MaintainMethodAdapter(@LayoutRes int layoutResId, @Nullable List<MaintainMethodBean> data) {
        super(layoutResId, data);
    }

    public MaintainMethodAdapter(@Nullable List<MaintainMethodBean> data) {
        super(R.layout.item_maintain_method_recycleview, data);
    }

    public MaintainMethodAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MaintainMethodBean item) {
        helper.setText(R.id.cb_item, item.getMethod());
        final CheckBox cb = helper.getView(R.id.cb_item);
        // The old listener is removed first because a recycled view keeps the listener of the item
        // it showed before; calling setChecked with that listener attached would write this row's
        // state into the earlier bean.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isChecked());

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
    }
}
