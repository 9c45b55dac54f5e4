/*
 * Shows one notification record passed in through the launching Intent as a Parcelable extra under
 * the key NotificationRecordBean. initView first reads the extra, then fills in the title, the
 * formatted time and the content. It splits the comma-separated recipient string into cells of a
 * four-column grid. When the extra is missing, the views keep their layout defaults and the grid
 * stays empty.
 */
package com.belnevo.winerystar.modules.business.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.content.adapter.NotificationRecipientAdapter;
import com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean;
import com.belnevo.winerystar.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通知记录详情
 * com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean.ListBean
 */
public class NotificationDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NotificationRecipientAdapter mAdapter;
    private NotificationRecordBean.ListBean mData;
    private List<String> mRecipientList = new ArrayList<>();

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.notification_details);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_notification_details;
    }

    @Override
    public void initView() {
        // Must run first, because the block below reads mData.
        getIntentData();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Nested scrolling is turned off so the grid does not scroll on its own inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new NotificationRecipientAdapter(R.layout.item_notification_recipient, mRecipientList);
        recyclerView.setAdapter(mAdapter);
        if (mData != null) {
            tvTitle.setText(mData.getTitle());
            tvTime.setText(DateUtils.long2yMdHm(mData.getOperTime()));
            tvContent.setText(mData.getContent());
            // Example: "a,b,c" gives three recipient cells, while a null or empty string leaves
            // the adapter on its empty list.
            String informUser = mData.getInformUser();
            if (!TextUtils.isEmpty(informUser)) {
                String[] split = informUser.split(",");
                ArrayList<String> recipient = new ArrayList<>(Arrays.asList(split));
                if (recipient.size() > 0) {
                    mAdapter.setNewData(recipient);
                }
            }
        }

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key or a missing extras Bundle leaves mData null, and initView then
                // skips filling the views.
                mData = extras.getParcelable("NotificationRecordBean");
            }
        }
    }

    @Override
    public void initData() {

    }
}
