/*
 * Binds a list of fertilizer items to rows with a title, a clickable fertilizer name, a unit and
 * several numeric inputs, and writes every edit straight back into the bound item. convert looks
 * up the row's views into shared fields, and the update methods then read those fields, so they
 * must run after the lookups in the same convert call. Each input keeps its current TextWatcher in
 * its view tag, which lets a recycled row drop the previous item's watcher. Name clicks are
 * throttled and reported by adapter position to one optional listener.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;

import java.util.Calendar;
import java.util.List;

public class WaterFertilizerUseAdapter extends BaseQuickAdapter<WaterFertilizerBean, BaseViewHolder> {

    private OnFertilizerNameClickListener mOnFertilizerNameClickListener;
    /**
     * Shared by every row, so an accepted click on any row starts the 500 ms window for all rows;
     * it starts at 0, so the first click passes the time check.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Overwritten on each convert call, so these point at the most recently bound row's views, not
     * at any fixed row.
     */
    private EditText etTotalAmount;
    private EditText etOne, etTwo, etThree;
    private EditText etFertilizerDosage;
    private LinearLayout llContentOne;
    private View line1;

    public WaterFertilizerUseAdapter(int layoutResId, @Nullable List<WaterFertilizerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaterFertilizerBean item) {
        TextView tvWaterFertilizerTitle = helper.getView(R.id.tv_waterFertilizer_title);
        llContentOne = helper.getView(R.id.ll_content_one);
        TextView tvFertilizerName = helper.getView(R.id.tv_fertilizer_name);
        LinearLayout llContentTwo = helper.getView(R.id.ll_content_two);
        etTotalAmount = helper.getView(R.id.et_total_amount);
        etOne = helper.getView(R.id.et_one);
        etTwo = helper.getView(R.id.et_two);
        etThree = helper.getView(R.id.et_three);
        line1 = helper.getView(R.id.line1);
        etFertilizerDosage = helper.getView(R.id.et_fertilizer_dosage);


        helper.setText(R.id.tv_unit, item.getUnit());

        // The dosage input gets the (3, 2) pair from EditTextUtils, while the four amount inputs
        // share (5, 0); these calls repeat on every bind.
        EditTextUtils.setDecimalType(etFertilizerDosage, 3, 2);
        EditTextUtils.setDecimalType(etTotalAmount, 5, 0);
        EditTextUtils.setDecimalType(etOne, 5, 0);
        EditTextUtils.setDecimalType(etTwo, 5, 0);
        EditTextUtils.setDecimalType(etThree, 5, 0);

        // Only the item titled 三元复合肥 (ternary compound fertilizer) shows line1 and the second
        // content row; every other title hides both, which also resets a recycled row that had
        // shown them.
        if (item.getWaterFertilizerTitle().equals("三元复合肥")) {
            line1.setVisibility(View.VISIBLE);
            llContentTwo.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
            llContentTwo.setVisibility(View.GONE);
        }

        tvWaterFertilizerTitle.setText(item.getWaterFertilizerTitle());
        tvFertilizerName.setText(item.getFertilizerName());
        tvFertilizerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two guards run in turn: ClickUtil.isDoubleClick first, then this adapter's own
                // 500 ms check.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                // Strictly greater than: with lastClickTime at 1000, a click at 1500 is ignored
                // and one at 1501 is reported, and only accepted clicks move lastClickTime.
                if (currentTimeMillis - lastClickTime >MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;
                    if (mOnFertilizerNameClickListener != null) {
                        // The position is read at click time, so it reflects the row's current
                        // place and can be RecyclerView.NO_POSITION if the row has been removed.
                        mOnFertilizerNameClickListener.onFertilizerNameClick(helper.getAdapterPosition());
                    }
                }
            }
        });
        // These must run after the view lookups above, because each update method works on the
        // field just reassigned.
        updateTotalAmount(item);
        updateOne(item);
        updateTwo(item);
        updateThree(item);
        updateFertilizerDosage(item);
    }

    /**
     * Passing null turns off name-click reporting, since the click handler checks for null.
     */
    public void setOnFertilizerNameClickListener(@Nullable OnFertilizerNameClickListener onFertilizerNameClickListener) {
        mOnFertilizerNameClickListener = onFertilizerNameClickListener;
    }

    /**
     * Removes the watcher tagged by an earlier bind before setText, so loading this item's text
     * cannot write into the previous item; the new watcher is added only after setText, so the
     * loaded text is not written back.
     */
    private void updateTotalAmount(WaterFertilizerBean item) {
        if (etTotalAmount.getTag() instanceof TextWatcher) {
            etTotalAmount.removeTextChangedListener((TextWatcher) etTotalAmount.getTag());
        }
        etTotalAmount.setText(item.getTotalAmount());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches store the text as typed; an emptied field is saved as an empty
                // string, not null.
                if (s.length() > 0) {
                    item.setTotalAmount(s.toString());
                } else {
                    item.setTotalAmount("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etTotalAmount.addTextChangedListener(textWatcher);
        // The next bind of this view reads this tag to find and remove the watcher.
        etTotalAmount.setTag(textWatcher);
    }

    /**
     * Same remove, set, watch and tag sequence as updateTotalAmount, applied to the oneText value.
     */
    private void updateOne(WaterFertilizerBean item) {
        if (etOne.getTag() instanceof TextWatcher) {
            etOne.removeTextChangedListener((TextWatcher) etOne.getTag());
        }
        etOne.setText(item.getOneText());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    item.setOneText(s.toString());
                } else {
                    item.setOneText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etOne.addTextChangedListener(textWatcher);
        etOne.setTag(textWatcher);
    }

    /**
     * Same sequence, applied to the twoText value.
     */
    private void updateTwo(WaterFertilizerBean item) {
        if (etTwo.getTag() instanceof TextWatcher) {
            etTwo.removeTextChangedListener((TextWatcher) etTwo.getTag());
        }
        etTwo.setText(item.getTwoText());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    item.setTwoText(s.toString());
                } else {
                    item.setTwoText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etTwo.addTextChangedListener(textWatcher);
        etTwo.setTag(textWatcher);
    }

    /**
     * Same sequence, applied to the threeText value.
     */
    private void updateThree(WaterFertilizerBean item) {
        if (etThree.getTag() instanceof TextWatcher) {
            etThree.removeTextChangedListener((TextWatcher) etThree.getTag());
        }
        etThree.setText(item.getThreeText());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    item.setThreeText(s.toString());
                } else {
                    item.setThreeText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etThree.addTextChangedListener(textWatcher);
        etThree.setTag(textWatcher);
    }

    /**
     * Same sequence for the dosage text, whose input uses the (3, 2) pair set in convert.
     */
    private void updateFertilizerDosage(WaterFertilizerBean item) {
        if (etFertilizerDosage.getTag() instanceof TextWatcher) {
            etFertilizerDosage.removeTextChangedListener((TextWatcher) etFertilizerDosage.getTag());
        }
        etFertilizerDosage.setText(item.getFertilizerDosage());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    item.setFertilizerDosage(s.toString());
                } else {
                    item.setFertilizerDosage("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etFertilizerDosage.addTextChangedListener(textWatcher);
        etFertilizerDosage.setTag(textWatcher);
    }

    //设置条目名称的onclik接口
    public interface OnFertilizerNameClickListener {
        /**
         * Called once per accepted click, after both throttling checks pass.
         */
        void onFertilizerNameClick(int position);
    }
}
