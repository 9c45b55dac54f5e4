/*
 * Shows one task record passed in through the launching Intent, with no network call.
 * getIntentData reads the parcelable into mData during initTitle, which also sets the screen title
 * to the record's status name. initView then fills the recipient grid and the two image grids from
 * comma-separated strings, and fills the text fields from mData. A final switch on the status code
 * decides which of the feedback, completion-time, log and denial-reason views stay visible,
 * overriding the image-grid visibility set earlier.
 */
package com.belnevo.winerystar.modules.business.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.content.adapter.ImageDisplayAdapter;
import com.belnevo.winerystar.modules.business.content.adapter.TaskRecipientAdapter;
import com.belnevo.winerystar.modules.business.content.bean.RecipientInfoBean;
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
import com.belnevo.winerystar.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_image_description)
    TextView tvImageDescription;
    @BindView(R.id.rv_image_description)
    RecyclerView rvImageDescription;
    @BindView(R.id.tv_no_image_description_)
    TextView tvNoImageDescription;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_image_feedback)
    TextView tvImageFeedback;
    @BindView(R.id.rv_image_feedback)
    RecyclerView rvImageFeedback;
    @BindView(R.id.tv_no_image_feedback)
    TextView tvNoImageFeedback;
    @BindView(R.id.tv_log_title)
    TextView tvLogTitle;
    @BindView(R.id.tv_log)
    TextView tvLog;
    @BindView(R.id.tv_denial_reason)
    TextView tvDenialReason;
    @BindView(R.id.tv_denial_reason_title)
    TextView tvDenialReasonTitle;
    /**
     * Null when the Intent carries no TaskRecordBean extra; initView then skips every fill step
     * and leaves the layout as inflated.
     */
    private TaskRecordBean.ListBean mData;

    private ImageDisplayAdapter mImageDescriptionAdapter, mImageFeedbackAdapter;
    private TaskRecipientAdapter mRecipientAdapter;
    private List<String> mImageDescriptionList = new ArrayList<>();
    private List<String> mImageFeedbackList = new ArrayList<>();
    private List<RecipientInfoBean> mRecipientList = new ArrayList<>();

    @Override
    public void initTitle() {
        // mData is loaded here; initView uses it and fills nothing if this has not run first.
        getIntentData();
        if (mData != null) {
            mTvTitle.setText(mData.getStatusName());
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Expects the extra under the key TaskRecordBean; if the key is missing, mData
                // stays null.
                mData = extras.getParcelable("TaskRecordBean");
            }
        }
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_task_details;
    }

    @Override
    public void initView() {
        //收件人
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setNestedScrollingEnabled(false);
        mRecipientAdapter = new TaskRecipientAdapter(R.layout.item_notification_recipient, mRecipientList);
        recyclerView.setAdapter(mRecipientAdapter);

        //任务说明图片
        rvImageDescription.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageDescription.setNestedScrollingEnabled(false);
        mImageDescriptionAdapter = new ImageDisplayAdapter(R.layout.item_image, mImageDescriptionList);
        mImageDescriptionAdapter.setContext(this);
        rvImageDescription.setAdapter(mImageDescriptionAdapter);

        //反馈图片
        rvImageFeedback.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageFeedback.setNestedScrollingEnabled(false);
        mImageFeedbackAdapter = new ImageDisplayAdapter(R.layout.item_image, mImageFeedbackList);
        mImageFeedbackAdapter.setContext(this);
        rvImageFeedback.setAdapter(mImageFeedbackAdapter);

        if (mData != null) {
            // Planned finish time formatted by long2yMdHm; tvCompleteTime below gets the actual
            // finish time.
            tvTime.setText(DateUtils.long2yMdHm(mData.getFinishTime()));
            //收件人
            if (!TextUtils.isEmpty(mData.getInformUser())) {
                String s = mData.getInformUser();
                // Each comma-separated name becomes one recipient, so "a,b" gives two, and every
                // bean gets the same userId, the record's getUserName. String.split drops trailing
                // empty parts, so a value made only of commas yields zero names and the list is
                // left unchanged.
                String[] split = s.split(",");
                ArrayList<String> recipients = new ArrayList<>(Arrays.asList(split));
                if (recipients.size() > 0) {
                    // Cleared before the refill so the list holds only this record's names.
                    mRecipientList.clear();
                    for (int i = 0; i < recipients.size(); i++) {
                        RecipientInfoBean bean = new RecipientInfoBean();
                        bean.setUserId(mData.getUserName());
                        bean.setUserName(recipients.get(i));
                        mRecipientList.add(bean);
                    }
                    mRecipientAdapter.setNewData(mRecipientList);
                }
            }

            //任务标题
            tvTitle.setText(mData.getTitle());

            //任务内容
            tvContent.setText(mData.getContent());

            //任务说明图片
            String taskPicture = mData.getTaskPicture();
            // An empty string skips both branches and leaves the grid and the no-image text as the
            // layout defines them. A string made only of commas splits into zero parts and shows
            // the no-image text.
            if (!TextUtils.isEmpty(taskPicture)) {
                String[] split = taskPicture.split(",");
                ArrayList<String> images = new ArrayList<>(Arrays.asList(split));
                if (images.size() > 0) {
                    rvImageDescription.setVisibility(View.VISIBLE);
                    tvNoImageDescription.setVisibility(View.GONE);
                    mImageDescriptionAdapter.setNewData(images);
                } else {
                    rvImageDescription.setVisibility(View.GONE);
                    tvNoImageDescription.setVisibility(View.VISIBLE);
                }
            }
            //实际完成时间
            tvCompleteTime.setText(DateUtils.long2yMdHm(mData.getRealFinishTime()));

            //反馈图片
            String submitPicture = mData.getSubmitPicture();
            // Feedback images are parsed the same way, but the visibility set here is overwritten
            // by the status switch below.
            if (!TextUtils.isEmpty(submitPicture)) {
                String[] split = submitPicture.split(",");
                ArrayList<String> images = new ArrayList<>(Arrays.asList(split));
                if (images.size() > 0) {
                    rvImageFeedback.setVisibility(View.VISIBLE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    mImageFeedbackAdapter.setNewData(images);
                } else {
                    rvImageFeedback.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.VISIBLE);
                }
            }

            //反馈日志
            tvLog.setText(mData.getSubmitContent());
            //拒绝理由
            tvDenialReason.setText(mData.getSubmitContent());

            tvStatus.setText(mData.getStatusName());

            // Status arrives as a string code. Codes 1, 2 and 5 hide every feedback view and the
            // denial reason; 3 shows only the denial reason; 4 and 6 show the completion time,
            // feedback images and log. Each code sets its own status text colour. A code outside 1
            // to 6 changes nothing, so the earlier visibility stands.
            switch (mData.getStatus()) {
                case "1":
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorRed));
                    tvDenialReason.setVisibility(View.GONE);
                    tvDenialReasonTitle.setVisibility(View.GONE);
                    llTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    break;
                case "2":
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorBlue));
                    tvDenialReason.setVisibility(View.GONE);
                    tvDenialReasonTitle.setVisibility(View.GONE);
                    llTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    break;
                case "3"://显示拒绝理由
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorPurple));
                    tvDenialReason.setVisibility(View.VISIBLE);
                    tvDenialReasonTitle.setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    break;
                case "4":
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen));
                    tvDenialReason.setVisibility(View.GONE);
                    tvDenialReasonTitle.setVisibility(View.GONE);
                    llTime.setVisibility(View.VISIBLE);
                    tvImageFeedback.setVisibility(View.VISIBLE);
                    // The grid is shown only when parsing put at least one image into the feedback
                    // adapter; otherwise the no-image text takes its place.
                    if (mImageFeedbackAdapter.getData().size() > 0) {
                        rvImageFeedback.setVisibility(View.VISIBLE);
                        tvNoImageFeedback.setVisibility(View.GONE);
                    } else {
                        rvImageFeedback.setVisibility(View.GONE);
                        tvNoImageFeedback.setVisibility(View.VISIBLE);
                    }
                    tvLogTitle.setVisibility(View.VISIBLE);
                    tvLog.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack));
                    tvDenialReason.setVisibility(View.GONE);
                    tvDenialReasonTitle.setVisibility(View.GONE);
                    llTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    break;
                case "6":
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorYellow));
                    tvDenialReason.setVisibility(View.GONE);
                    tvDenialReasonTitle.setVisibility(View.GONE);
                    llTime.setVisibility(View.VISIBLE);
                    tvImageFeedback.setVisibility(View.VISIBLE);
                    if (mImageFeedbackAdapter.getData().size() > 0) {
                        rvImageFeedback.setVisibility(View.VISIBLE);
                        tvNoImageFeedback.setVisibility(View.GONE);
                    } else {
                        rvImageFeedback.setVisibility(View.GONE);
                        tvNoImageFeedback.setVisibility(View.VISIBLE);
                    }
                    tvLogTitle.setVisibility(View.VISIBLE);
                    tvLog.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public void initData() {

    }
}
