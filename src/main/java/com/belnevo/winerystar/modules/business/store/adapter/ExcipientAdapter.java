/*
 * Shows editable accessory rows, each with category, name, unit and a dosage field, and writes
 * every edit to the dosage straight back into the row's item. Taps on name, kind, delete and add
 * are sent to an optional listener with the row's current adapter position, and that listener
 * changes the list. The first row cannot be deleted, and only the last row shows the add control
 * while the list has fewer than four items. The view fields are refilled on each convert call and
 * updateCount relies on etNew being set just before it runs.
 */
package com.belnevo.winerystar.modules.business.store.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.store.models.SubmitDaoGuan;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;

import java.util.List;

public class ExcipientAdapter extends BaseQuickAdapter<SubmitDaoGuan.AccessoriesBean, BaseViewHolder> {

    /**
     * These fields point only at the views of the row most recently bound and are overwritten on
     * every convert call.
     */
    private TextView tvName;
    private TextView tvKind;
    private TextView tvUnit;
    private EditText etNew;
    private RelativeLayout rlDelete;
    private LinearLayout llAdd;
    private View line1;
    private View line2;



    /**
     * The listener may stay null; row taps are then ignored.
     */
    public void setOnMyItemClickListener(OnMyItemClickListener mOnMyItemClickListener) {
        this.mOnMyItemClickListener = mOnMyItemClickListener;
    }

    private OnMyItemClickListener mOnMyItemClickListener;


    public interface OnMyItemClickListener {

        void nameOnClick(View view, int position);

        void kindOnClick(View view, int position);

        void addOnClick(View view, int position);

        void deleteOnClick(View view, int position);
    }

    public ExcipientAdapter(int layoutResId, @Nullable List<SubmitDaoGuan.AccessoriesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SubmitDaoGuan.AccessoriesBean item) {

        tvName = helper.getView(R.id.tv_name);
        tvKind = helper.getView(R.id.tv_kind);
        tvUnit = helper.getView(R.id.tv_unit);
        etNew = (EditText) helper.getView(R.id.et_new);
        rlDelete = (RelativeLayout) helper.getView(R.id.rl_delete);
        llAdd = (LinearLayout) helper.getView(R.id.ll_add);
        line1 = helper.getView(R.id.line1);
        line2 = helper.getView(R.id.line2);

        tvName.setText(item.getCategory());
        tvKind.setText(item.getName());
        tvUnit.setText(item.getUnit());
        // The input limits are set again on every bind because recycled rows reuse the same
        // EditText.
        EditTextUtils.setDecimalType(etNew, 3, 2);
        // Must run after etNew is assigned above so it works on this row's field.
        updateCount(item);


        // INVISIBLE rather than GONE keeps the first row's layout aligned with rows that show a
        // delete control.
        if (helper.getAdapterPosition() == 0){
            rlDelete.setVisibility(View.INVISIBLE);
        }else {
            rlDelete.setVisibility(View.VISIBLE);
        }

        // Example: with 3 items the row at position 2 shows add, so there can be a fourth; with 4
        // items no row shows it.
        if (getData().size() > 0 && getData().size() < 4 && getData().size() - 1 == helper.getAdapterPosition()) {
            llAdd.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            llAdd.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // Position is read at tap time, not at bind time, so it follows any rows inserted or
        // removed since then.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()&& (mOnMyItemClickListener != null)) {
                    mOnMyItemClickListener.nameOnClick(v ,  helper.getAdapterPosition());
                }
            }
        });

        tvKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()&& (mOnMyItemClickListener != null)) {
                    mOnMyItemClickListener.kindOnClick(v, helper.getAdapterPosition());
                }
            }
        });

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( !ClickUtil.isDoubleClick() && (mOnMyItemClickListener != null) ) {
                    mOnMyItemClickListener.deleteOnClick(v, helper.getAdapterPosition());
                }
            }
        });

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()&&(mOnMyItemClickListener != null)) {
                    mOnMyItemClickListener.addOnClick(v, helper.getAdapterPosition());
                }
            }
        });


    }

    private void updateCount(SubmitDaoGuan.AccessoriesBean item) {
        // The previous watcher is kept in the view's tag. It is removed before setText because a
        // recycled field would otherwise write this item's dosage into the item it showed before.
        if (etNew.getTag() instanceof TextWatcher) {
            etNew.removeTextChangedListener((TextWatcher) etNew.getTag());
        }
        // The text is set before the new watcher is attached, so filling the field does not echo
        // back into the item.
        etNew.setText(item.getDosage());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the field's current text as the dosage string, and an
                // empty field stores an empty string.
                if (s.length() > 0) {
                    item.setDosage(s.toString());
                } else {
                    item.setDosage("");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etNew.addTextChangedListener(textWatcher);
        // Storing the watcher in the tag lets the next bind of this view find and remove it.
        etNew.setTag(textWatcher);
    }
}
