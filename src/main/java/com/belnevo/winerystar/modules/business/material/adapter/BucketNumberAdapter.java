/*
 * Shows an editable list of bucket numbers in which each row has a number field and a delete icon.
 * Each text change is written straight back into that row's BucketNumberBean, so the bound list
 * holds the latest input. Deletion is not done here: a tap on the icon only reports the row's
 * adapter position through OnDeleteItemClickListener, which the host must register.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.material.bean.BucketNumberBean;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

public class BucketNumberAdapter extends BaseQuickAdapter<BucketNumberBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on the delete icon do nothing.
     */
    private OnDeleteItemClickListener mOnDeleteItemClickListener;

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener onDeleteItemClickListener) {
        mOnDeleteItemClickListener = onDeleteItemClickListener;
    }

    public BucketNumberAdapter(int layoutResId, @Nullable List<BucketNumberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BucketNumberBean item) {
        final EditText etNum = (EditText) helper.getView(R.id.et_bucket_number2);
        ImageView ivClose = (ImageView) helper.getView(R.id.iv_bucket_number2);
        // ClickUtil.isDoubleClick filters rapid repeat taps. The position is read when the click
        // happens, not when the row is bound, so it reflects rows that have moved since then.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    if (mOnDeleteItemClickListener != null) {
                        mOnDeleteItemClickListener.onDeleteItemClick(helper.getAdapterPosition());
                    }
                }
            }
        });

        // A recycled row reuses the same EditText. The watcher from its previous binding, kept in
        // the view tag, is removed first, so the setText below cannot write this row's number into
        // the earlier item.
        if (etNum.getTag() instanceof TextWatcher) {
            TextWatcher oldTextWatcher = (TextWatcher) etNum.getTag();
            etNum.removeTextChangedListener(oldTextWatcher);
        }
        etNum.setText(item.getNumber());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches store the field's current text, which leaves an empty string in
                // the bean when the field is cleared.
                if (s.length() > 0) {
                    item.setNumber(s.toString());
                } else {
                    item.setNumber("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNum.addTextChangedListener(textWatcher);
        // Keeping the watcher in the tag lets the next convert call on this view find it and
        // detach it.
        etNum.setTag(textWatcher);
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped. Removing the item and
     * refreshing the list is left to the implementer.
     */
    public interface OnDeleteItemClickListener {
        void onDeleteItemClick(int pos);
    }

}
