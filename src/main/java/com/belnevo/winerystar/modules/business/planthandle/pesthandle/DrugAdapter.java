/*
 * Binds each DrugBean to one row of a drug-entry list and writes edits back into that bean as the
 * user types. convert fills the row, builds its image grid and forwards image clicks with the row
 * position, while updateDrugDosage and updateRemarks swap the row's text watchers. Deleting a row
 * and choosing a drug name are handed to the PestControlActivity given through setContext. That
 * context must be set before any row is bound, because convert uses it for the grid layout and the
 * click handlers.
 */
package com.belnevo.winerystar.modules.business.planthandle.pesthandle;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.adapter.ImageAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.MLog;

import java.util.Calendar;
import java.util.List;

public class DrugAdapter extends BaseQuickAdapter<DrugBean, BaseViewHolder> {

    private OnImageClickListener mOnImageClickListener;
    private PestControlActivity context;

    public OnImageClickListener getOnImageClickListener() {
        return mOnImageClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }


    /**
     * These view fields are reassigned on every convert call, so they refer only to the row being
     * bound at that moment; the update helpers rely on this and must run inside convert.
     */
    private TextView tvTitle, tvDrugName;
    private EditText etDrugDosage, etRemarks;
    private ImageView ivClose;
    //定义每次点击之间的最小间隔
    public static final int MIN_CLICK_DELAY_TIME = 500;
    //定义点击时间的变量
    private long lastClickTime = 0;
    /**
     * Overwritten on each bind. Every row gets its own ImageAdapter over that item's image list,
     * and these fields keep only the last one created.
     */
    private List<String> mImageList;
    private ImageAdapter mImageAdapter;
    private int widthPixels;

    public DrugAdapter(int layoutResId, @Nullable List<DrugBean> data) {
        super(layoutResId, data);
    }

    public void setContext(PestControlActivity context) {
        this.context = context;
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
    }

    public PestControlActivity getContext() {
        return context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DrugBean item) {
        tvTitle = helper.getView(R.id.tv_title);
        tvDrugName = helper.getView(R.id.tv_drug_name);
        etDrugDosage = helper.getView(R.id.et_drug_dosage);
        etRemarks = helper.getView(R.id.et_remarks);
        ivClose = helper.getView(R.id.iv_close);
        helper.setText(R.id.tv_unit, item.getUnit());
        final RecyclerView rvImageContent = helper.getView(R.id.rv_image_content);
        //设置输入药品剂量的EditText的数字规则
        EditTextUtils.setDecimalType(etDrugDosage, 3, 2);
        mImageList = item.getImages();
        rvImageContent.setLayoutManager(new GridLayoutManager(context, 3));
        rvImageContent.setNestedScrollingEnabled(false);
        mImageAdapter = new ImageAdapter(R.layout.item_image, mImageList);
        rvImageContent.setAdapter(mImageAdapter);
        // Image events carry only the image index within the row. Each is forwarded with
        // helper.getAdapterPosition() as drugPosition, read at click time, so it follows the row's
        // current place after rows above it are removed.
        mImageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onAddImageClick(int position) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onAddImageClick(helper.getAdapterPosition(), position);
                }
            }

            @Override
            public void onDeleteImageClick(int position) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onDeleteImageClick(helper.getAdapterPosition(), position);
                }
            }

            @Override
            public void onLookBigImageClick(int position) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onLookBigImageClick(helper.getAdapterPosition(), position);
                }
            }
        });
        // The row at position 0 shows no close button, so the first entry offers no delete
        // control.
        if (helper.getAdapterPosition() == 0) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    context.deleteItem(helper.getAdapterPosition());
                }
            }
        });
        // Titles are numbered from 1: the row at adapter position 2 shows the prefix followed by
        // 3.
        tvTitle.setText("使用药品-" + (helper.getAdapterPosition() + 1));
        tvDrugName.setText(item.getDrugName());
        updateDrugDosage(item);
        updateRemarks(item);
        tvDrugName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two guards apply: ClickUtil's double-click check, then a local 500 ms gap
                // against lastClickTime. A click 300 ms after the last accepted one is dropped;
                // one 600 ms after is accepted and moves lastClickTime forward. lastClickTime is
                // shared by all rows, so a quick tap on another row's name is dropped too.
                if (!ClickUtil.isDoubleClick()) {
                    //获取当前的时间戳
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    //当前点击时间减去上次点击时间，如果小于最小时间间隔，则不触发点击事件
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        context.selectDrugName(helper.getAdapterPosition());
                    }
                }
            }
        });

    }

    /**
     * A recycled row keeps the watcher added for its previous bean in the view's tag. That watcher
     * is removed before setText, so filling in this item's dosage does not write into the old
     * bean. The new watcher is added only after setText, so the fill does not echo back into this
     * item, and the tag then holds it for the next bind.
     */
    private void updateDrugDosage(final DrugBean item) {
        if (etDrugDosage.getTag() instanceof TextWatcher) {
            etDrugDosage.removeTextChangedListener((TextWatcher) etDrugDosage.getTag());
        }
        etDrugDosage.setText(item.getDrugCount());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MLog.i(TAG, "onTextChanged---s=" + s.toString());
                // Stores the current text on every change; clearing the field stores an empty
                // string rather than null.
                if (s.length() > 0) {
                    item.setDrugCount(s.toString());
                } else {
                    item.setDrugCount("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etDrugDosage.addTextChangedListener(textWatcher);
        etDrugDosage.setTag(textWatcher);
    }

    /**
     * Same watcher swap as the dosage field, applied to the remarks field and the item's remarks.
     */
    private void updateRemarks(final DrugBean item) {
        if (etRemarks.getTag() instanceof TextWatcher) {
            etRemarks.removeTextChangedListener((TextWatcher) etRemarks.getTag());
        }
        etRemarks.setText(item.getRemarks());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    item.setRemarks(s.toString());
                } else {
                    item.setRemarks("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etRemarks.addTextChangedListener(textWatcher);
        etRemarks.setTag(textWatcher);
    }

    /**
     * drugPosition is the row's adapter position, and position is the image index inside that
     * row's grid.
     */
    public interface OnImageClickListener {
        void onAddImageClick(int drugPosition, int position);

        void onDeleteImageClick(int drugPosition, int position);

        void onLookBigImageClick(int drugPosition, int position);
    }
}
