/*
 * Binds each ProductRootInfoBean to an expandable row showing name, time, year, enabled state,
 * batch, trace entry and operator, plus a QR image loaded from the bean's url. The expanded flag
 * lives in the bean rather than the view. Each bind restores a recycled row to the right state,
 * and a tap toggles it in place. Preview opens LatestNewsActivity on a trace page address, amend
 * opens ProductRootInfoActivity with the bean, and the header toggles the detail area.
 */
package com.belnevo.winerystar.modules.business.roots.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiIp;
import com.belnevo.winerystar.modules.business.roots.activity.ProductRootInfoActivity;
import com.belnevo.winerystar.modules.business.roots.bean.ProductRootInfoBean;
import com.belnevo.winerystar.modules.news.activity.LatestNewsActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.ImageUtils;

import java.util.List;

public class ProductRootAdapter extends BaseQuickAdapter<ProductRootInfoBean, BaseViewHolder> {

    public ProductRootAdapter(int layoutResId, @Nullable List<ProductRootInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final ProductRootInfoBean item) {
        // This runs on every bind, so the first position is set expanded again whenever it is
        // rebound, even after a tap collapsed it.
        if (helper.getAdapterPosition()==0){
            item.setExpand(true);
        }
        // Year gets the character 年 appended. isEnable maps "1" to the enabled label and anything
        // else, null included, to the disabled one, since equals is called on the literal.
        helper.setText(R.id.tv_name,item.getProductName())
                .setText(R.id.tv_time,item.getOperTime())
                .setText(R.id.tv_year,item.getYear()+"年")
                .setText(R.id.tv_status,"1".equals(item.getIsEnable())?"启用":"停用")
                .setText(R.id.tv_product_roots_code,item.getProductBatch())
                .setText(R.id.tv_product_roots_options,item.getTraceItem())
                .setText(R.id.tv_operator,item.getUserName());
        Button btnPreview = helper.getView(R.id.btn_preview);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()){
                    Intent intent = new Intent(mContext, LatestNewsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from","预览");
                    // The address is ApiIp.BASE_URL followed by html/trace.html?id= and the bean
                    // id, so for id 42 it ends in html/trace.html?id=42.
                    bundle.putString("url",ApiIp.BASE_URL+"html/trace.html?id="+item.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        ImageView ivQrCode = helper.getView(R.id.iv_qr_code);
        ImageUtils.loadImage(mContext,item.getUrl(),ivQrCode);
        final ImageView ivArrow = helper.getView(R.id.iv_arrow);
        final RelativeLayout rlContent = helper.getView(R.id.rl_content);
        // Both branches set the arrow and the visibility, because a recycled view may still show
        // the previous row's state.
        if (item.isExpand()){
            ivArrow.setImageResource(R.drawable.icon_arrow_up);
            rlContent.setVisibility(View.VISIBLE);
        }else {
            ivArrow.setImageResource(R.drawable.icon_arrow_down);
            rlContent.setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()){
                    // The new state is written to the bean first, and then the captured views are
                    // updated directly without notifying the adapter, so the next bind reads the
                    // same state.
                    item.setExpand(!item.isExpand());
                    if (item.isExpand()){
                        ivArrow.setImageResource(R.drawable.icon_arrow_up);
                        rlContent.setVisibility(View.VISIBLE);
                    }else {
                        ivArrow.setImageResource(R.drawable.icon_arrow_down);
                        rlContent.setVisibility(View.GONE);
                    }
                }
            }
        });
        helper.getView(R.id.btn_amend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()){
                    Intent intent = new Intent(mContext, ProductRootInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the integer 1 under "from" and the whole bean as a Parcelable, so the
                    // bean's writeToParcel order governs what arrives.
                    bundle.putInt("from",1);
                    bundle.putParcelable("ProductRootInfoBean",item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
