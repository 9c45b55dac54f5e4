/*
 * Binds notification records to rows in the same way as announcements (title, content and operTime
 * formatted by DateUtils.long2yMdHm). Each row also opens NotificationDetailsActivity with its
 * record attached. This works because ListBean is Parcelable, so the whole item can travel in the
 * Intent's Bundle.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.activity.NotificationDetailsActivity;
import com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 通知记录列表适配器，点击进入通知详情
 */
public class NotificationRecordAdapter extends BaseQuickAdapter<NotificationRecordBean.ListBean, BaseViewHolder> {

    public NotificationRecordAdapter(int layoutResId, @Nullable List<NotificationRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotificationRecordBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()));

        //点击事件
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is skipped when ClickUtil.isDoubleClick() returns true, so a fast
                // repeated tap does not open the detail screen a second time.
                if (!ClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(mContext, NotificationDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // A reader of this extra must use the key "NotificationRecordBean", and it
                    // gets back a copy rebuilt through ListBean.CREATOR.
                    bundle.putParcelable("NotificationRecordBean", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
