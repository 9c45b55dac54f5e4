/*
 * Binds each announcement record to a list row: title and content are shown as given, and operTime
 * goes through DateUtils.long2yMdHm before it is put in the time text.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.bean.AnnouncementRecordBean;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * 公告记录列表适配器
 */
public class AnnouncementRecordAdapter extends BaseQuickAdapter<AnnouncementRecordBean.ListBean, BaseViewHolder> {

    /**
     * The caller supplies the row layout, which must contain tv_title, tv_content and tv_time
     * because convert fills those three ids.
     */
    public AnnouncementRecordAdapter(int layoutResId, @Nullable List<AnnouncementRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementRecordBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()));
    }
}
