/*
 * Binds one drug used in a pest record to each row. It shows a 1-based title number, the name, the
 * amount followed by its unit, the remarks and up to three pictures. The pictures come from one
 * "|"-separated URL string, and entry i goes to the i-th of three fixed image views.
 */
package com.belnevo.winerystar.modules.business.plantrecord.pestrecord;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PestRecordListResult;
import com.belnevo.winerystar.util.AppUtils;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.MLog;

import java.util.List;

/**
 * 病虫害：使用药品列表适配器
 */

public class PestRecordDrugItemAdapter extends BaseQuickAdapter<PestRecordListResult.DataBean.ListBean.PestDrugRelListBean, BaseViewHolder> {
    public PestRecordDrugItemAdapter(int layoutResId, @Nullable List<PestRecordListResult.DataBean.ListBean.PestDrugRelListBean> data) {
        super(layoutResId, data);
    }

    public PestRecordDrugItemAdapter(@Nullable List<PestRecordListResult.DataBean.ListBean.PestDrugRelListBean> data) {
        this(R.layout.item_pest_record_drug_recycleview, data);
    }

    public PestRecordDrugItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PestRecordListResult.DataBean.ListBean.PestDrugRelListBean item) {

        // getAdapterPosition is zero-based, so the first drug is labelled 1.
        helper.setText(R.id.tv_drug_title, "使用药品-" + (helper.getAdapterPosition() + 1))
                .setText(R.id.tv_drug_name, item.getName())// 病虫害药名
                .setText(R.id.tv_drug_num, item.getTotal() + item.getUnit()) // 病虫害药量和单位
                .setText(R.id.tv_drug_log, item.getRemarks()) // 病虫害药品备注
        ;

        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            MLog.d(TAG, "---position=" + helper.getAdapterPosition() + "---item.getPictureUrl=" + item.getPictureUrl());
            // 加载图片
            String[] url = item.getPictureUrl().split("\\|");
            if (url != null && url.length > 0) {
                helper.getView(R.id.layout_pic).setVisibility(View.VISIBLE);
            }

            // Only entries 0 to 2 have an image view; later entries are only logged. Empty entries
            // are skipped by position, so "a||c" loads a into the first view and c into the third
            // and leaves the second untouched.
            for (int i = 0; i < url.length; i++) {
                MLog.d(TAG, "---position=" + helper.getAdapterPosition() + "---url[" + i + "]=" + url[i]);

                if (!TextUtils.isEmpty(url[i])) {
                    if (i == 0) {
                        ImageUtils.loadImage(AppUtils.getContext(), url[i], (ImageView) helper.getView(R.id.iv_drug_pic01));
                    } else if (i == 1) {
                        ImageUtils.loadImage(AppUtils.getContext(), url[i], (ImageView) helper.getView(R.id.iv_drug_pic02));
                    } else if (i == 2) {
                        ImageUtils.loadImage(AppUtils.getContext(), url[i], (ImageView) helper.getView(R.id.iv_drug_pic03));
                    }
                }
            }
        }
    }
}
