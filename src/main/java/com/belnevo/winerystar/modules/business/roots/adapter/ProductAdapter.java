/*
 * Binds each ProductInfoBean to a list row: name and operation time as text, the first of the
 * bar-separated picture addresses as the thumbnail, or a placeholder drawable when the address
 * string is null or empty. A row tap opens ProductDetailsActivity with the bean under the key
 * "ProductBean". Taps for which ClickUtil.isDoubleClick returns true do nothing.
 */
package com.belnevo.winerystar.modules.business.roots.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.roots.activity.ProductDetailsActivity;
import com.belnevo.winerystar.modules.business.roots.bean.ProductInfoBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductInfoBean, BaseViewHolder> {

    public ProductAdapter(int layoutResId, @Nullable List<ProductInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductInfoBean item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_time,item.getOperTime());
        ImageView ivImage = helper.getView(R.id.iv_image);
        String pictureUrl = item.getPictrueUrl();
        if (!TextUtils.isEmpty(pictureUrl)){
            // The bar is escaped because split takes a regular expression, so "a.jpg|b.jpg" gives
            // two entries and only the first is shown.
            String[] split = pictureUrl.split("\\|");
            //获取产品图片列表
            List<String> pictureList = new ArrayList<>(Arrays.asList(split));
            // A string made only of separators, such as "|", splits into zero parts, so this check
            // keeps get(0) from throwing.
            if (pictureList.size()>0){
                ImageUtils.loadImage(mContext,pictureList.get(0),ivImage);
            }
        }else {
            ivImage.setImageResource(R.drawable.ic_empty_picture);
        }
        // The listener is replaced on every bind, so a recycled row opens the product it currently
        // shows.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()){
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ProductBean",item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
