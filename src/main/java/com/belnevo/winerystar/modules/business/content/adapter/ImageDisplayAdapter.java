/*
 * Shows read-only square image tiles, three to a row by the same width formula as the editable
 * grid. A tap opens BigImagePagerActivity with the whole list and the tapped position, so paging
 * starts at that image. The Activity used for the launch comes only from setContext, so callers
 * set it before the user can tap.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DisplayUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.ScreenUtils;

import java.util.List;

/**
 * 图片展示适配器
 */

public class ImageDisplayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set only by setContext and passed as is to the pager launcher.
     */
    private Activity mActivity;


    public ImageDisplayAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        RelativeLayout rlItem = helper.getView(R.id.rl_item);

        ViewGroup.LayoutParams layoutParams = rlItem.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int marginLeft = (int) DisplayUtil.dip2px(7, mContext);

        layoutParams.height = (screenWidth - marginLeft * 2) / 3;
        layoutParams.width = (screenWidth - marginLeft * 2) / 3;
        rlItem.setLayoutParams(layoutParams);

        ImageUtils.loadImage(mContext, item, ivImage);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    // getData() hands over the full list rather than the one tapped entry, with
                    // the position read at click time.
                    BigImagePagerActivity.startImagePagerActivity(mActivity, getData(), helper.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Stores the Activity used to launch the pager; it is separate from the mContext the base
     * adapter uses for sizing and image loading.
     */
    public void setContext(Activity activity) {
        this.mActivity = activity;
    }
}
