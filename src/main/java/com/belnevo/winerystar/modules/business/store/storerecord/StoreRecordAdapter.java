/*
 * Binds each storage process record into a card with a header that is always shown and a detail
 * area that can be collapsed. convert first hides every optional detail row. The record's operType
 * then decides which rows to show, which key labels they get and which otherParam fields fill
 * them. When otherParam is null, the values are cleared so a recycled view does not keep an
 * earlier record's text. The expanded state is kept on the record through isExpanded and
 * setExpanded, so a rebound view restores it and the activity can open the first record ahead of
 * time.
 */
package com.belnevo.winerystar.modules.business.store.storerecord;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreProcessListResult;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;

import java.util.List;

public class StoreRecordAdapter extends BaseQuickAdapter<StoreProcessListResult.DataBean.ListBean, BaseViewHolder> {

    /**
     * Lets a caller supply another item layout, which must contain every view id that convert
     * looks up.
     */
    public StoreRecordAdapter(int layoutResId, @Nullable List<StoreProcessListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the store process record item layout.
     */
    public StoreRecordAdapter(@Nullable List<StoreProcessListResult.DataBean.ListBean> data) {
        this(R.layout.item_store_process_record_recycleview, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final StoreProcessListResult.DataBean.ListBean item) {
        MLog.i(TAG, item.getPotNo() + "-------item_position=" + holder.getAdapterPosition());

        // The title layout is the tap target for toggling; the detail layout is what gets shown or
        // hidden.
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);

        // The expanded state is applied on every bind, because the holder may last have shown a
        // record in the other state.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }
        holder.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);


        final View layout_1 = holder.getView(R.id.layout_1);
        final View layout_2 = holder.getView(R.id.layout_2);
        final View layout_3 = holder.getView(R.id.layout_3);
        final View layout_4 = holder.getView(R.id.layout_4);
        final View layout_5 = holder.getView(R.id.layout_5);
        final View layout_6 = holder.getView(R.id.layout_6);
        final View layout_pot = holder.getView(R.id.layout_change_pot);
        final View layout_log = holder.getView(R.id.layout_log);

        // All optional rows start hidden on each bind. Without this, a recycled holder would keep
        // rows that a previous record type had shown.
        layout_1.setVisibility(View.GONE);
        layout_2.setVisibility(View.GONE);
        layout_3.setVisibility(View.GONE);
        layout_4.setVisibility(View.GONE);
        layout_5.setVisibility(View.GONE);
        layout_6.setVisibility(View.GONE);
        layout_pot.setVisibility(View.GONE);
        layout_log.setVisibility(View.GONE);

        // An operType outside the cases below leaves every optional row hidden.
        switch (item.getOperType()) {
            // The subtitle is the pot number with " #". This is the only case that shows the pot
            // change row, filled with the target and origin pots.
            case 11:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo() + " #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_pot.setVisibility(View.VISIBLE);
                layout_log.setVisibility(View.VISIBLE);

                // Key labels are set before the null check, so the labels stay even when the
                // values are cleared.
                holder.setText(R.id.tv_1_key, "时间")
                        .setText(R.id.tv_2_key, "品类");

                // The header is always filled. The detail values come from otherParam and are
                // cleared when it is missing.
                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_2, item.getOtherParam().getCategoryName())
                            .setText(R.id.tv_change_pot_target, item.getOtherParam().getTargetPot() + " #")
                            .setText(R.id.tv_change_pot_origin, item.getOtherParam().getOriginalPot() + " #")
                            .setText(R.id.tv_log, item.getOtherParam().getLog());
                } else {
                    // tv_1 still gets the operation time, because it does not depend on
                    // otherParam.
                    holder.setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_2, "")
                            .setText(R.id.tv_change_pot_target, "")
                            .setText(R.id.tv_change_pot_origin, "")
                            .setText(R.id.tv_log, "");
                }
                break;

            // The subtitle is the batch number. tv_1 and tv_2 are filled before the null check and
            // again inside it, so the else branch only needs to clear tv_3 and the log.
            case 12:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_3.setVisibility(View.VISIBLE);
                layout_log.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_1_key, "时间")
                        .setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_2_key, "灌装批次号")
                        .setText(R.id.tv_2, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                        .setText(R.id.tv_3_key, "品类");

                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_2, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                            .setText(R.id.tv_3, item.getOtherParam().getCategoryName())
                            .setText(R.id.tv_log, item.getOtherParam().getLog());
                } else {
                    holder.setText(R.id.tv_3, "")
                            .setText(R.id.tv_log, "");
                }
                break;

            // All three values, including the filter time, come from otherParam, so all three are
            // cleared without it.
            case 13:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo() + " #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_3.setVisibility(View.VISIBLE);
                layout_log.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_1_key, "过滤设备")
                        .setText(R.id.tv_2_key, "过滤方式")
                        .setText(R.id.tv_3_key, "过滤时间");

                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, item.getOtherParam().getEquipName())
                            .setText(R.id.tv_2, item.getOtherParam().getFilterMode())
                            .setText(R.id.tv_3, DateUtils.long2yMdHm(item.getOtherParam().getFilterTime()))
                            .setText(R.id.tv_log, item.getOtherParam().getLog());
                } else {
                    holder.setText(R.id.tv_1, "")
                            .setText(R.id.tv_2, "")
                            .setText(R.id.tv_3, "")
                            .setText(R.id.tv_log, "");
                }
                break;

            // tv_2 joins dosage and unit with no space: dosage 2 and unit L read "2L". tv_3 uses
            // the operation time, so it is filled in both branches.
            case 14:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo() + " #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_3.setVisibility(View.VISIBLE);
                layout_log.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_1_key, "下胶剂")
                        .setText(R.id.tv_2_key, "使用量")
                        .setText(R.id.tv_3_key, "时间");

                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, item.getOtherParam().getName())
                            .setText(R.id.tv_2, item.getOtherParam().getDosage() + item.getOtherParam().getUnit())
                            .setText(R.id.tv_3, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_log, item.getOtherParam().getLog());
                } else {
                    holder.setText(R.id.tv_1, "")
                            .setText(R.id.tv_2, "")
                            .setText(R.id.tv_3, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_log, "");
                }
                break;

            // Shows five rows and no log row. tv_4 and tv_5 add unit suffixes to the oak count and
            // the number.
            case 17:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_3.setVisibility(View.VISIBLE);
                layout_4.setVisibility(View.VISIBLE);
                layout_5.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_1_key, "时间")
                        .setText(R.id.tv_2_key, "入桶批次号")
                        .setText(R.id.tv_3_key, "品类")
                        .setText(R.id.tv_4_key, "入桶数量")
                        .setText(R.id.tv_5_key, "灌装量");

                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_2, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                            .setText(R.id.tv_3, item.getOtherParam().getCategoryName())
                            .setText(R.id.tv_4, item.getOtherParam().getOakCount() + "只")
                            .setText(R.id.tv_5, item.getOtherParam().getNum() + " 吨");
                } else {
                    holder.setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_2, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                            .setText(R.id.tv_3, "")
                            .setText(R.id.tv_4, "")
                            .setText(R.id.tv_5, "");
                }
                break;


            // Shows two rows plus the log. The pot code here gets "#" with no space, unlike the "
            // #" used in header subtitles.
            case 18:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_log.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_1_key, "储酒罐号")
                        .setText(R.id.tv_2_key, "出桶量");

                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, item.getOtherParam().getCode() + "#")
                            .setText(R.id.tv_2, item.getOtherParam().getOutAmount() + "吨")
                            .setText(R.id.tv_log, item.getOtherParam().getLog());
                } else {
                    holder.setText(R.id.tv_1, "")
                            .setText(R.id.tv_2, "")
                            .setText(R.id.tv_log, "");
                }
                break;

            // tv_1 combines temperature and humidity: temp 15 and rh 60 read "15℃ / 60". tv_4 adds
            // a unit suffix to the added amount.
            case 19:
                holder.setText(R.id.tv_record_title, item.getProcessTitle())
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getBatchNo()) ? "" : item.getBatchNo())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_person, item.getOperUser());

                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                layout_3.setVisibility(View.VISIBLE);
                layout_4.setVisibility(View.VISIBLE);
                layout_log.setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_1_key, "温度/湿度")
                        .setText(R.id.tv_2_key, "品种")
                        .setText(R.id.tv_3_key, "所取酒罐号")
                        .setText(R.id.tv_4_key, "添酒量");

                if (item.getOtherParam() != null) {
                    holder.setText(R.id.tv_1, item.getOtherParam().getTemp() + "℃" + " / " + item.getOtherParam().getRh())
                            .setText(R.id.tv_2, item.getOtherParam().getCategoryName())
                            .setText(R.id.tv_3, item.getOtherParam().getCode() + "#")
                            .setText(R.id.tv_4, item.getOtherParam().getAddAmount() + "升")
                            .setText(R.id.tv_log, item.getOtherParam().getLog());
                } else {
                    holder.setText(R.id.tv_1, "")
                            .setText(R.id.tv_2, "")
                            .setText(R.id.tv_3, "")
                            .setText(R.id.tv_4, "")
                            .setText(R.id.tv_log, "");
                }
                break;
        }


        // The listener is replaced on every bind, so it works on the record and holder bound right
        // now. A toggle changes only this view and the record's flag, and the adapter is not
        // notified.
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isExpanded()) {
                    collapse(layout_detail);
                    holder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down);
                    item.setExpanded(false);
                } else {
                    expand(layout_detail);
                    holder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up);
                    item.setExpanded(true);
                }

            }
        });
    }

    /**
     * Uses GONE so the collapsed detail area takes up no space.
     */
    private void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Reverses collapse; convert and the header tap both call it.
     */
    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

}
