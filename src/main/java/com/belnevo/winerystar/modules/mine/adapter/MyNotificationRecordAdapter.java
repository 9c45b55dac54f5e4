/*
 * Binds notification records to list rows. For each item, convert fills in the title, the content
 * and an operation time formatted by DateUtils.long2yMdHm. It shows a red dot while the read state
 * is 0. It also sets a click listener that opens MyNotificationDetailsActivity and passes the
 * whole record in the extras as a Parcelable.
 */
package com.belnevo.winerystar.modules.mine.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean;
import com.belnevo.winerystar.modules.mine.activity.MyNotificationDetailsActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 功    能： 通知记录界面显示适配器 <br/>
 */
public class MyNotificationRecordAdapter extends BaseQuickAdapter<NotificationRecordBean.ListBean, BaseViewHolder> {

    public MyNotificationRecordAdapter(int layoutResId, @Nullable List<NotificationRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationRecordBean.ListBean item) {

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()));

        ImageView ivRedPoint = helper.getView(R.id.iv_red_point);
        // Only a read state of exactly 0 shows the dot. Any other value uses GONE, so the dot
        // takes no space.
        ivRedPoint.setVisibility(item.getReadState() == 0 ? View.VISIBLE : View.GONE);

        //点击事件
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen opens only when ClickUtil.isDoubleClick returns false for
                // this tap.
                if (!ClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(mContext, MyNotificationDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The record travels under the key MyNotificationRecordBean, and the receiving
                    // screen has to use that same key. putParcelable needs ListBean to be
                    // Parcelable.
                    bundle.putParcelable("MyNotificationRecordBean", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
