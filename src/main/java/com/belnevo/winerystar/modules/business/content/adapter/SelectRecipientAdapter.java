/*
 * Shows recipient groups, each with a header CheckBox for the role and a nested four-column grid
 * of member check boxes driven by SelectRecipientTwoAdapter. The headClick flag on each group
 * records what started the last change: a touch on the header sets it, and a touch on a member
 * clears it. When the header flips after its own touch, every member is set to match. When it
 * flips because a member changed, only the group's headCheck is updated, which keeps the two
 * listeners from feeding back into each other.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.RecipientInfoBean;
import com.belnevo.winerystar.modules.business.content.bean.RecipientListBean;

import java.util.List;

/**
 * 选择收件人适配器
 */

public class SelectRecipientAdapter extends BaseQuickAdapter<RecipientListBean, BaseViewHolder> {

    public SelectRecipientAdapter(int layoutResId, @Nullable List<RecipientListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, final RecipientListBean item) {
        final CheckBox cbHead = helper.getView(R.id.cb_head);
        // Detach the old listener first, since a recycled CheckBox may still carry one bound to
        // another group, and the setChecked below would otherwise fire it.
        cbHead.setOnCheckedChangeListener(null);
        cbHead.setChecked(item.isHeadCheck());
        cbHead.setText(item.getRoleName());

        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setNestedScrollingEnabled(false);
        // A fresh inner adapter is built on each bind over the group's own user list, so member
        // checks write straight into that list.
        final SelectRecipientTwoAdapter selectRecipientTwoAdapter = new SelectRecipientTwoAdapter(R.layout.item_recipient_dialog,item.getUserList());
        selectRecipientTwoAdapter.bindToRecyclerView(mRecyclerView);
        selectRecipientTwoAdapter.setOnItemCheckedChangeListener(new SelectRecipientTwoAdapter.OnItemCheckedChangeListener() {
            @Override
            public void OnItemCheckedChangeListener(int position, boolean isCheck) {
                cbHead.setChecked(isCheck);
            }

            @Override
            public void OnItemTouchListener(int position) {
                item.setHeadClick(false);
            }
        });

        cbHead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                item.setHeadClick(true);
                // Returning false leaves the touch unconsumed, so the CheckBox still toggles
                // itself.
                return false;
            }
        });

        cbHead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setHeadCheck(isChecked);
                // Only a header-started change cascades; a change pushed in by a member callback
                // stops after storing headCheck.
                if (item.isHeadClick()) {
                    List<RecipientInfoBean> data = selectRecipientTwoAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(isChecked);
                    }
                    selectRecipientTwoAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
