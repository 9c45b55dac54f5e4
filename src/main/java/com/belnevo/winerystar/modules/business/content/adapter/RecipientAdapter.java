/*
 * Lists recipients by user name. Tapping anywhere on a row reports that row's current adapter
 * position to an OnItemRemoveClickListener, and the listener decides what removal means, since the
 * adapter does not change its own data here.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.RecipientInfoBean;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

/**
 * 收件人列表适配器
 */

public class RecipientAdapter extends BaseQuickAdapter<RecipientInfoBean, BaseViewHolder> {

    private OnItemRemoveClickListener mOnItemRemoveClickListener;

    public OnItemRemoveClickListener getOnItemRemoveClickListener() {
        return mOnItemRemoveClickListener;
    }

    public void setOnItemRemoveClickListener(OnItemRemoveClickListener mOnItemRemoveClickListener) {
        this.mOnItemRemoveClickListener = mOnItemRemoveClickListener;
    }

    public RecipientAdapter(int layoutResId, @Nullable List<RecipientInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RecipientInfoBean item) {
        helper.setText(R.id.tv_name, item.getUserName());

        // The whole row is the tap target; the tap is dropped when ClickUtil.isDoubleClick()
        // reports true, and nothing happens if no listener is set.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    if (mOnItemRemoveClickListener != null) {
                        mOnItemRemoveClickListener.OnItemRemoveClickListener(helper.getAdapterPosition());
                    }
                }
            }
        });
    }


    public interface OnItemRemoveClickListener {

        /**
         * Receives the adapter position read at click time, not at bind time.
         */
        void OnItemRemoveClickListener(int position);
    }
}
