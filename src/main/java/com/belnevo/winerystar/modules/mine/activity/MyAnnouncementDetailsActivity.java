/*
 * Shows one announcement's title, time and content in the message-details layout that the
 * notification detail screen also uses. The record arrives as a Parcelable extra. initView unpacks
 * it and fills the three views, and initData does nothing because no request is made.
 */
package com.belnevo.winerystar.modules.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.content.bean.AnnouncementRecordBean;
import com.belnevo.winerystar.util.DateUtils;

/**
 * 我的公告详情
 */
public class MyAnnouncementDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Null until getIntentData finds the extra, and stays null when the screen is opened without
     * it.
     */
    private AnnouncementRecordBean.ListBean mData;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.announcement_details);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_my_message_details;
    }

    @Override
    public void initView() {
        // When no record came in, the views keep what the layout shows by default. operTime goes
        // through DateUtils.long2yMdHm before it is displayed.
        getIntentData();
        if (mData != null) {
            tvTitle.setText(mData.getTitle());
            tvTime.setText(DateUtils.long2yMdHm(mData.getOperTime()));
            tvContent.setText(mData.getContent());
        }
    }

    /**
     * The intent and its extras are each null-checked in turn, so a bare launch leaves mData null
     * instead of throwing.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // 与 MyAnnouncementRecordAdapter 放入的 key 一致
                mData = extras.getParcelable("MyAnnouncementRecordBean");
            }
        }
    }

    @Override
    public void initData() {

    }
}
