/*
 * Lists task records with a title built from the user name, the operation time formatted by
 * DateUtils.long2yMdHm, and a coloured status label. Binding also writes the label back into the
 * item with setStatusName. A tap sends that same item as a Parcelable under the key
 * "TaskRecordBean" to TaskDetailsActivity. The details screen therefore receives a status name
 * only for items that have been bound at least once.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.activity.TaskDetailsActivity;
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 任务记录适配器
 */

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordBean.ListBean, BaseViewHolder> {


    public TaskRecordAdapter(int layoutResId, @Nullable List<TaskRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaskRecordBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getUserName() + "的任务")
                .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()));
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Status codes "1" to "6" each set the label text, the item's status name and a colour;
        // e.g. "4" gives 已完成 in textColorGreen.
        switch (item.getStatus()) {
            case "1":
                helper.setText(R.id.tv_status, "未接收");
                item.setStatusName("未接收");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorRed));
                break;


            case "2":
                helper.setText(R.id.tv_status, "任务中");
                item.setStatusName("任务中");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlue));
                break;

            case "3":
                helper.setText(R.id.tv_status, "已拒绝");
                item.setStatusName("已拒绝");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorPurple));
                break;

            case "4":
                helper.setText(R.id.tv_status, "已完成");
                item.setStatusName("已完成");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGreen));
                break;

            case "5":
                helper.setText(R.id.tv_status, "已过期");
                item.setStatusName("已过期");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                break;
            case "6":
                helper.setText(R.id.tv_status, "延期完成");
                item.setStatusName("延期完成");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorYellow));
                break;

            // Any other code only turns the text white; the label text and the item's status name
            // stay as they were.
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                break;

        }

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while ClickUtil.isDoubleClick() reports true.
                if (!ClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The item travels in a Bundle, so TaskRecordBean.ListBean must remain
                    // Parcelable for this call to compile.
                    bundle.putParcelable("TaskRecordBean", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
