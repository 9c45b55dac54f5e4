/*
 * Binds task records into a dated list where rows from the same day share one date header. For
 * each row, convert compares its day with the day of the previous item in getData(). It then picks
 * a status label, a text color and a circle icon from the status code. A tap opens
 * MyTaskDetailsActivity and passes only the task id. The status switch also writes the label back
 * into the bean through setStatusName, so binding a row changes its item.
 */
package com.belnevo.winerystar.modules.mine.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
import com.belnevo.winerystar.modules.mine.activity.MyTaskDetailsActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 功    能： 我的任务列表适配器 <br/>
 */
public class MyTaskAdapter extends BaseQuickAdapter<TaskRecordBean.ListBean, BaseViewHolder> {

    public MyTaskAdapter(int layoutResId, @Nullable List<TaskRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordBean.ListBean item) {
        //操作日期
        helper.setText(R.id.tv_date, DateUtils.long2yMdStr(item.getOperTime()));
        //与上一条同一天时隐藏日期
        TextView tvData = helper.getView(R.id.tv_date);
        View line = helper.getView(R.id.line);

        // Position 0 has no earlier item to compare with, so it always shows its date and divider
        // line.
        if (helper.getAdapterPosition() == 0) {
            tvData.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            // The previous item's time comes from the adapter's own list by position. For example,
            // if rows 3 and 4 give the same long2yMd string, row 4 hides its date and line. Row 5
            // shows them again if its day differs.
            long operTime = getData().get(helper.getAdapterPosition() - 1).getOperTime();
            String mTime = DateUtils.long2yMd(item.getOperTime());
            String headerWord = DateUtils.long2yMd(operTime);

            // Both branches set visibility because holders are reused. A holder that hid its
            // header for one row would otherwise keep it hidden for a row that starts a new day.
            if (mTime.equals(headerWord)) {
                tvData.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvData.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }

        LinearLayout llItem = helper.getView(R.id.ll_item);
        ImageView ivCircle = helper.getView(R.id.iv_circle);

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvStatus = helper.getView(R.id.tv_status);

        tvTitle.setText(item.getTitle());
        //操作时间
        tvTime.setText(DateUtils.long2hm(item.getOperTime()));

        tvContent.setText(item.getContent());


        // getStatus is a String, so the cases are matched with equals. A null status throws
        // NullPointerException at this switch.
        switch (item.getStatus()) {
            case "1":
                helper.setText(R.id.tv_status, "未接收");
                // Storing the label in the bean lets later readers of this item see the same text
                // as the row.
                item.setStatusName("未接收");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorRed));
                ivCircle.setImageResource(R.drawable.shape_circle_red_two);
                break;

            case "2":
                helper.setText(R.id.tv_status, "任务中");
                item.setStatusName("任务中");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlue));
                ivCircle.setImageResource(R.drawable.shape_circle_blue);
                break;

            case "3":
                helper.setText(R.id.tv_status, "已拒绝");
                item.setStatusName("已拒绝");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorPurple));
                ivCircle.setImageResource(R.drawable.shape_circle_purple);
                break;

            case "4":
                helper.setText(R.id.tv_status, "已完成");
                item.setStatusName("已完成");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGreen));
                ivCircle.setImageResource(R.drawable.shape_circle_green);
                break;

            case "5":
                helper.setText(R.id.tv_status, "已过期");
                item.setStatusName("已过期");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                ivCircle.setImageResource(R.drawable.shape_circle_black);
                break;

            case "6":
                helper.setText(R.id.tv_status, "延期完成");
                item.setStatusName("延期完成");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorYellow));
                ivCircle.setImageResource(R.drawable.shape_circle_yellow);
                break;

            // Codes outside 1 to 6 get white text and a white circle. In this case the tv_status
            // text and the item's statusName are not set.
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ivCircle.setImageResource(R.drawable.shape_circle_white);
                break;
        }


        //点击事件
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(mContext, MyTaskDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the id is put in the extras, under the key TaskId, unlike the record
                    // adapters that pass the whole bean.
                    bundle.putString("TaskId", item.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
