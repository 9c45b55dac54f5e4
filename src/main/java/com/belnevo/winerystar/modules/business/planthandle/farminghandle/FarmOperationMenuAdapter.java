/*
 * Shows each FarmOperationMenu item as a checkbox and keeps the item's check flag in step with the
 * box. After every toggle it counts checked items across the whole list and reports to an optional
 * listener whether all of them are checked.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;

import java.util.List;

public class FarmOperationMenuAdapter extends BaseQuickAdapter<FarmOperationMenu,BaseViewHolder> {
    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Receives the toggled row's adapter position and true only when every item in the list is
     * checked.
     */
    public interface  OnItemCheckedChangeListener{
        void OnItemCheckedChangeListener(int position, boolean isCheckAll);
    }

    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;
    public FarmOperationMenuAdapter(int layoutResId, @Nullable List<FarmOperationMenu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FarmOperationMenu item) {
        final CheckBox cbItem = helper.getView(R.id.cb_item);
        cbItem.setText(item.getName());
        // Removing the old listener before setChecked stops a recycled row's previous listener
        // from firing and writing this state into another item.
        cbItem.setOnCheckedChangeListener(null);
        cbItem.setChecked(item.getCheck());
        cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the box's new state into the item before counting, so the count includes
                // this toggle.
                item.setCheck(cbItem.isChecked());
                // 遍历子项
                List<FarmOperationMenu> data = getData();
                int checkCount =0;
                int unCheckCount =0;
                for(int i=0; i<data.size(); i++){
                    if(data.get(i).getCheck())
                        checkCount++;
                    else
                        unCheckCount++;
                }
                // With three items and two checked, checkCount 2 differs from size 3 and
                // unCheckCount is 1, so false is reported. If not all are checked, at least one is
                // unchecked, so every toggle reports one outcome or the other.
                if(checkCount == data.size()) {
                    // 全部被选
                    if (mOnItemCheckedChangeListener != null) {
                        // The position is read when the click happens, so it reflects the row's
                        // current place in the adapter.
                        mOnItemCheckedChangeListener.OnItemCheckedChangeListener(helper.getAdapterPosition(), true);
                    }
                }else if(unCheckCount>0){
                    //有未被被选
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.OnItemCheckedChangeListener(helper.getAdapterPosition(), false);
                    }
                }
            }
        });
    }
}
