/*
 * Shows each recipient string in the tv_name view of a row whose layout the caller chooses.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;

import java.util.List;

/**
 * 通知接收人适配器
 */
public class NotificationRecipientAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NotificationRecipientAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is set exactly as given, with no trimming, splitting or formatting.
        helper.setText(R.id.tv_name, item);
    }
}
