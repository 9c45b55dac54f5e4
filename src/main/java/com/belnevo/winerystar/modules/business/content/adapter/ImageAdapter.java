/*
 * Renders a grid of square image tiles from a list of strings. Each entry is either an image
 * source passed to ImageUtils.loadImage or the marker held in IMAGE_ADD, which shows an
 * add-picture tile instead. convert sizes every tile, picks one of the two looks, and wires two
 * click handlers that forward to the OnImageClickListener set on the adapter. Callers own the list
 * and decide where the marker sits; the adapter only reacts to it.
 */
package com.belnevo.winerystar.modules.business.content.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DisplayUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.ScreenUtils;

import java.util.List;

/**
 * 图片适配器
 */

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * List entries equal to this marker are drawn as the add tile with the delete button hidden,
     * and their taps go to onAddImageClick instead of onLookBigImageClick.
     */
    private final String IMAGE_ADD = "image_add";

    /**
     * Optional; with no listener set, taps on the image and on the delete button do nothing.
     */
    private OnImageClickListener mOnImageClickListener;

    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    public OnImageClickListener getOnImageClickListener() {
        return mOnImageClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        final ImageView ivImage = helper.getView(R.id.iv_image);
        RelativeLayout rlItem = helper.getView(R.id.rl_item);

        ViewGroup.LayoutParams layoutParams = rlItem.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int marginLeft = (int) DisplayUtil.dip2px(7, mContext);

        // Three tiles per row fill the screen width minus two 7dp margins, and integer division
        // drops the remainder; e.g. a 1080px screen with a 21px margin gives (1080 - 42) / 3 =
        // 346px per side.
        layoutParams.height = (screenWidth - marginLeft * 2) / 3;
        layoutParams.width = (screenWidth - marginLeft * 2) / 3;
        rlItem.setLayoutParams(layoutParams);

        ImageView ivDelete = helper.getView(R.id.iv_delete);
        // Both branches set the image and the delete button's visibility, so a recycled tile never
        // keeps the previous entry's look.
        if (item.equals(IMAGE_ADD)) {
            ivImage.setImageResource(R.drawable.ic_add_picture);
            ivDelete.setVisibility(View.GONE);
        } else {
            ImageUtils.loadImage(mContext, item, ivImage);
            ivDelete.setVisibility(View.VISIBLE);
        }

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    if (mOnImageClickListener != null) {
                        // The position is read at click time rather than at bind time, so it
                        // reflects inserts or removals made after this tile was bound.
                        if (item.equals(IMAGE_ADD)) {
                            mOnImageClickListener.onAddImageClick(helper.getAdapterPosition());
                        } else {
                            mOnImageClickListener.onLookBigImageClick(helper.getAdapterPosition());
                        }
                    }
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onDeleteImageClick(helper.getAdapterPosition());
                    }
                }
            }
        });
    }


    public interface OnImageClickListener {

        void onAddImageClick(int position);

        void onDeleteImageClick(int position);

        void onLookBigImageClick(int position);
    }
}
