/*
 * Binds the member check boxes for one recipient group, storing each toggle in the item's check
 * flag and reporting it so the parent can keep the group header in step. A touch is reported
 * through OnItemTouchListener before the resulting check change arrives through
 * OnItemCheckedChangeListener. The parent relies on this order to tell member-driven changes from
 * header-driven ones.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.RecipientInfoBean;

import java.util.List;

/**
 * 选择收件人适配器
 */

public class SelectRecipientTwoAdapter extends BaseQuickAdapter<RecipientInfoBean, BaseViewHolder> {

    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public OnItemCheckedChangeListener getOnItemCheckedChangeListener() {
        return mOnItemCheckedChangeListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener mOnItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = mOnItemCheckedChangeListener;
    }

    public SelectRecipientTwoAdapter(int layoutResId, @Nullable List<RecipientInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RecipientInfoBean item) {
        final CheckBox cbName = helper.getView(R.id.cb_name);
        // Cleared before setChecked so that rebinding a recycled view does not fire the listener
        // left from its previous item.
        cbName.setOnCheckedChangeListener(null);
        cbName.setChecked(item.isCheck());
        cbName.setText(item.getUserName());

        cbName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnItemCheckedChangeListener != null) {
                    mOnItemCheckedChangeListener.OnItemTouchListener(helper.getAdapterPosition());
                }
                // Returning false leaves the touch unconsumed, so the CheckBox still toggles.
                return false;
            }
        });
        cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
                List<RecipientInfoBean> data = getData();
                // Counts the members now unchecked, after this item's new state has been stored.
                int size = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).isCheck()) {
                        size++;
                    }
                }

                // Any newly checked member reports true, so the header turns on as soon as one
                // member is chosen.
                if (isChecked) {
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.OnItemCheckedChangeListener(helper.getAdapterPosition(), true);
                    }
                }

                // Reports false only when every member is unchecked; e.g. with three members,
                // unchecking the last checked one makes size 3, equal to data.size(). A check can
                // never reach this branch, because the item just checked is not counted.
                if (size == data.size()) {
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.OnItemCheckedChangeListener(helper.getAdapterPosition(), false);
                    }

                }
            }
        });
    }


    public interface OnItemCheckedChangeListener {

        void OnItemTouchListener(int position);

        void OnItemCheckedChangeListener(int position, boolean isCheck);
    }
}
