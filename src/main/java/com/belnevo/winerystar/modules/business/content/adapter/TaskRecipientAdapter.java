/*
 * Shows task recipients by name and styles each row by whether the user name is non-empty and
 * equal to the user id. Matching rows are bold in textColor33, and all others are normal weight in
 * textColor9B.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.RecipientInfoBean;

import java.util.List;

/**
 * 任务接收人适配器
 */

public class TaskRecipientAdapter extends BaseQuickAdapter<RecipientInfoBean, BaseViewHolder> {

    public TaskRecipientAdapter(int layoutResId, @Nullable List<RecipientInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipientInfoBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getUserName());
        String userName = item.getUserName();
        // Both branches set typeface and colour, so a recycled row never keeps the previous item's
        // style; e.g. name "a1" with id "a1" is bold, while name "a1" with id "7" is normal.
        if (!TextUtils.isEmpty(userName) && userName.equals(item.getUserId())) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.textColor33));
        } else {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.textColor9B));
        }
    }
}
