/*
 * Binds brewing process records to list rows: each row has a header with title, subtitle, date and
 * an arrow, and a detail area that expands or collapses. The record's operType picks which one of
 * seven detail sections is shown and filled, while the other six are hidden. Open or closed state
 * is stored on each item bean rather than on the view, so it follows the record when rows are
 * recycled. Each bind sets the section's text again, and clicking the header flips both the view
 * and the bean's flag.
 */
package com.belnevo.winerystar.modules.business.brewing.record_process;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewProcessListResult;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * Row holders are reused for different records, so convert must set or clear every view it touches
 * on each bind.
 */
public class BrewProcessRecordAdapter extends BaseQuickAdapter<BrewProcessListResult.DataBean.ListBean, BaseViewHolder> {

    /**
     * Lets a caller supply its own row layout, which must still contain every view id that convert
     * looks up.
     */
    public BrewProcessRecordAdapter(int layoutResId, @Nullable List<BrewProcessListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default row layout that holds all seven detail sections.
     */
    public BrewProcessRecordAdapter(@Nullable List<BrewProcessListResult.DataBean.ListBean> data) {
       this(R.layout.item_craft_process_record_recycleview,data);
    }

    /**
     * Called once per bind. It resets the shared parts of the row, fills the section for the
     * item's operType, and then attaches a new click listener.
     */
    @Override
    protected void convert(BaseViewHolder holder, BrewProcessListResult.DataBean.ListBean item) {
        // The header area is the click target and layout_detail is the part that opens and closes;
        // both are captured by the listener set at the end.
        final View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        // Reads the open state from the bean, so a recycled holder that was open for another
        // record takes this record's state instead.
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        // Sets the arrow image from the same flag, so the icon matches the detail area: up when
        // open, down when closed.
        holder.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down );
        //结束发酵
        final View layout_record_end_fermentation = holder.getView(R.id.layout_record_end_fermentation);
        //倒罐
        final View layout_record_change_pot = holder.getView(R.id.layout_record_change_pot);
        //辅料添加
        final View layout_record_add_excipients = holder.getView(R.id.layout_record_add_excipients);
        //循环
        final View layout_record_circulation = holder.getView(R.id.layout_record_circulation);
        //过滤
        final View layout_record_filtration = holder.getView(R.id.layout_record_filtration);
        //入料
        final View layout_record_feed = holder.getView(R.id.layout_record_feed);
        //下胶
        final View layout_record_fining = holder.getView(R.id.layout_record_fining);

        // Hides all seven sections before the switch, so a reused row never shows a section left
        // from an earlier operType. An operType outside 1 and 3 to 8 (for example 2) leaves all of
        // them hidden and sets no text here.
        layout_record_end_fermentation.setVisibility(View.GONE);
        layout_record_change_pot.setVisibility(View.GONE);
        layout_record_add_excipients.setVisibility(View.GONE);
        layout_record_circulation.setVisibility(View.GONE);
        layout_record_filtration.setVisibility(View.GONE);
        layout_record_feed.setVisibility(View.GONE);
        layout_record_fining.setVisibility(View.GONE);

        // otherParam can be null. Each case then has an else branch that writes empty strings, so
        // no detail text from an earlier bind stays on screen.
        BrewProcessListResult.DataBean.ListBean.OtherParamBean otherParam = item.getOtherParam();
        switch (item.getOperType()){

            // Subtitle rule, also used in cases 3, 4, 6, 7 and 8: a pot number of "12" shows as
            // "12 #", and an empty or null one shows as "".
            case 1: //入料
                layout_record_feed.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"入料" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo()+" #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_feed_record_person, item.getOperUser())
                ;

                // The detail fields come from otherParam and are cleared when it is null.
                if (otherParam != null){
                    // The input amount shows only when it is above zero: 3.5 becomes "3.5 吨" and 0
                    // becomes "无". An end date of 0 or less shows "". The excipients field starts
                    // as "无" and is overwritten below only when additives exist.
                    holder
                            .setText(R.id.tv_feed_record_class, otherParam.getVarietyName()) //品种
                            .setText(R.id.tv_feed_record_batch, TextUtils.isEmpty(otherParam.getBatchNo()) ? "无" : otherParam.getBatchNo()) //批号
                            .setText(R.id.tv_feed_record_feed_num, otherParam.getVolume() > 0 ? otherParam.getVolume()+" 吨" : "无") //入料量
                            .setText(R.id.tv_feed_record_feed_level, otherParam.getLevel()) //等级
                            .setText(R.id.tv_feed_record_excipients, "无") //辅料
                            .setText(R.id.tv_feed_record_start_time, DateUtils.long2yMdHm(otherParam.getStartFeedDate())) //投料开始日期
                            .setText(R.id.tv_feed_record_end_time, otherParam.getEndFeedDate() > 0 ? DateUtils.long2yMdHm(otherParam.getEndFeedDate()) : "") //投料结束日期
                    ;

                    //拼接加入的辅料，每项一行
                    List<BrewProcessListResult.DataBean.ListBean.AdditiveBean> additiveList = item.getAdditiveList();
                    // Builds the additive list only inside the non-null otherParam branch. With a
                    // null otherParam the field stays "无" even if the item has additives, which
                    // differs from case 3.
                    if(additiveList != null && additiveList.size() > 0){
                        StringBuilder builder = new StringBuilder();
                        // Puts a newline between entries but not after the last one. Two additives
                        // (A, X, 5, g) and (B, Y, 2, kg) give "A  X : 5g\nB  Y : 2kg".
                        for(int i = 0; i < additiveList.size(); i++){
                            builder.append(additiveList.get(i).getLabel()+"  "+ additiveList.get(i).getAdditiveName() +" : "+ additiveList.get(i).getDosage()+additiveList.get(i).getUnit());
                            builder.append(i == additiveList.size() - 1 ? "" : "\n");
                        }
                        holder.setText(R.id.tv_feed_record_excipients, builder.toString());
                    }

                    //把批号分行间隔
                    if(!TextUtils.isEmpty(otherParam.getBatchNo())){
                        // Overwrites the batch text set above. It trims the value and turns every
                        // comma into a line break, so " B01,B02 " becomes "B01\nB02", one batch
                        // per line.
                        String replace = otherParam.getBatchNo().trim().replaceAll(",", "\n");
                        holder.setText(R.id.tv_feed_record_batch, replace);
                    }
                } else {
                    // Blanks the fields but sets excipients to "无", which matches the non-null
                    // branch when there are no additives.
                    holder
                            .setText(R.id.tv_feed_record_class, "")
                            .setText(R.id.tv_feed_record_batch, "")
                            .setText(R.id.tv_feed_record_feed_num, "")
                            .setText(R.id.tv_feed_record_feed_level, "")
                            .setText(R.id.tv_feed_record_excipients, "无")
                            .setText(R.id.tv_feed_record_start_time, "")
                            .setText(R.id.tv_feed_record_end_time, "")
                    ;
                }

                break;

            // The operation time appears twice: as a date only in the header and with hours and
            // minutes in the detail section.
            case 3: //辅料添加
                layout_record_add_excipients.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"辅料添加" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo()+" #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_add_excipients_record_person, item.getOperUser())
                        .setText(R.id.tv_add_excipients_record_time, DateUtils.long2yMdHm(item.getOperTime()))
                ;

                if (otherParam != null){
                    holder
                            .setText(R.id.tv_add_excipients_record_log, otherParam.getLog()) //备注
                    ;
                } else {
                    holder
                            .setText(R.id.tv_add_excipients_record_log, "")
                    ;
                }

                // Unlike case 1, additives are read whatever otherParam holds, so this list shows
                // even when otherParam is null.
                List<BrewProcessListResult.DataBean.ListBean.AdditiveBean> additiveList = item.getAdditiveList();
                // With no additives the excipients field shows "无" rather than the previous
                // item's list.
                if(additiveList != null && additiveList.size() > 0){
                    // Uses the same join format as case 1: label, two spaces, name, " : ", then
                    // dosage and unit with nothing between them, one entry per line.
                    StringBuilder builder = new StringBuilder();
                    for(int i = 0; i < additiveList.size(); i++){
                        builder.append(additiveList.get(i).getLabel()+"  "+ additiveList.get(i).getAdditiveName() +" : "+ additiveList.get(i).getDosage()+additiveList.get(i).getUnit());
                        builder.append(i == additiveList.size() - 1 ? "" : "\n");
                    }
                    holder.setText(R.id.tv_add_excipients_record_excipients, builder.toString());
                } else {
                    // Sets the empty case explicitly. Without it, a reused holder would still show
                    // the list from the record it bound last time.
                    holder.setText(R.id.tv_add_excipients_record_excipients, "无");
                }

                break;

            // The amounts get " 吨" and the pots get " #" with no zero or empty check, so every
            // field in the non-null branch always shows its suffix.
            case 4: //倒罐
                layout_record_change_pot.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"倒罐" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo()+" #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_change_pot_record_person, item.getOperUser())
                        .setText(R.id.tv_change_pot_record_time, DateUtils.long2yMdHm(item.getOperTime()))
                ;

                // When otherParam is present, the detail shows the amount moved, the amount of
                // residue removed, the target pot, the original pot and the log.
                if (otherParam != null){
                    holder
                            .setText(R.id.tv_change_pot_record_change_pot_num, otherParam.getNum()+" 吨" )//倒罐量
                            .setText(R.id.tv_change_pot_record_slag_num, otherParam.getDeslaggingNum() + " 吨")//去渣量
                            .setText(R.id.tv_change_pot_record_change_pot_target, otherParam.getTargetPot()+" #") //倒罐目标罐
                            .setText(R.id.tv_change_pot_record_change_pot_origin, otherParam.getOriginalPot()+" #") //原罐
                            .setText(R.id.tv_change_pot_record_log, otherParam.getLog()) //备注
                    ;
                } else {
                    holder
                            .setText(R.id.tv_change_pot_record_change_pot_num, "")
                            .setText(R.id.tv_change_pot_record_slag_num, "")
                            .setText(R.id.tv_change_pot_record_change_pot_target, "")
                            .setText(R.id.tv_change_pot_record_change_pot_origin, "")
                            .setText(R.id.tv_change_pot_record_log, "")
                    ;
                }

                break;

            // The header subtitle here uses the storage batch instead of the pot number and adds
            // no " #". The same batch is repeated in the detail section.
            case 5: //结束发酵
                layout_record_end_fermentation.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"结束发酵" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getStorageBatch()) ? "" : item.getStorageBatch())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_end_fermentation_record_person, item.getOperUser())
                        .setText(R.id.tv_end_fermentation_record_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_end_fermentation_record_batch, item.getStorageBatch())
                ;
                // Target and original pots get " #" and the amount gets " 吨" without checks, the
                // same as case 4.
                if (otherParam != null){
                    holder
                            .setText(R.id.tv_end_fermentation_record_change_pot_num, otherParam.getNum()+" 吨" ) //倒罐量
                            .setText(R.id.tv_end_fermentation_record_state, otherParam.getFerState()) //状态
                            .setText(R.id.tv_end_fermentation_record_class, otherParam.getVarietyName()) //品种
                            .setText(R.id.tv_end_fermentation_record_change_pot_target, otherParam.getTargetPot()+" #" ) //倒入目标罐
                            .setText(R.id.tv_end_fermentation_record_change_pot_origin, otherParam.getOriginalPot()+" #" ) //原罐
                            .setText(R.id.tv_end_fermentation_record_log, otherParam.getLog()) //备注
                    ;
                } else {
                    holder
                            .setText(R.id.tv_end_fermentation_record_change_pot_num, "")
                            .setText(R.id.tv_end_fermentation_record_state, "")
                            .setText(R.id.tv_end_fermentation_record_class, "")
                            .setText(R.id.tv_end_fermentation_record_change_pot_target, "")
                            .setText(R.id.tv_end_fermentation_record_change_pot_origin, "")
                            .setText(R.id.tv_end_fermentation_record_log, "")
                    ;
                }

                break;

            // Circulation details (label, duration, log) all come from otherParam. Only the person
            // and time come from the item itself.
            case 6: //循环
                layout_record_circulation.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"循环" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo()+" #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_circulation_record_person, item.getOperUser())
                        .setText(R.id.tv_circulation_record_time, DateUtils.long2yMdHm(item.getOperTime()))
                ;

                if (otherParam != null){
                    holder
                            .setText(R.id.tv_circulation_record_excipients_class, otherParam.getLabel()) //辅料分类
                            .setText(R.id.tv_circulation_record_total_time, otherParam.getDuration()) //持续时间
                            .setText(R.id.tv_circulation_record_log, otherParam.getLog()) //备注
                    ;
                } else {
                    holder
                            .setText(R.id.tv_circulation_record_excipients_class, "")
                            .setText(R.id.tv_circulation_record_total_time, "")
                            .setText(R.id.tv_circulation_record_log, "")
                    ;
                }

                break;

            // This case shows no time in the detail section from the item itself. The filtration
            // time comes from otherParam, so it is blank when otherParam is null.
            case 7: //过滤
                layout_record_filtration.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"过滤" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo()+" #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_filtration_record_person, item.getOperUser())
                ;

                // Equipment, method, filter time and log are all read from otherParam.
                if (otherParam != null){
                    holder
                            .setText(R.id.tv_filtration_record_equipment, otherParam.getEquipName())
                            .setText(R.id.tv_filtration_record_method, otherParam.getFilterMode())
                            .setText(R.id.tv_filtration_record_time, DateUtils.long2yMdHm(otherParam.getFilterTime()))
                            .setText(R.id.tv_filtration_record_log, otherParam.getLog())
                    ;
                } else {
                    holder
                            .setText(R.id.tv_filtration_record_equipment, "")
                            .setText(R.id.tv_filtration_record_method, "")
                            .setText(R.id.tv_filtration_record_time, "")
                            .setText(R.id.tv_filtration_record_log, "")
                    ;
                }

                break;

            // The detail time uses the item's operTime in both branches, so it stays visible even
            // when otherParam is null.
            case 8: //下胶
                layout_record_fining.setVisibility(View.VISIBLE);

                holder
                        .setText(R.id.tv_record_title,"下胶" )
                        .setText(R.id.tv_record_subtitle, TextUtils.isEmpty(item.getPotNo()) ? "" : item.getPotNo()+" #")
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_fining_record_person, item.getOperUser())
                ;

                if (otherParam != null){
                    // Dosage and unit are joined with no space: a dosage of 5 and a unit of "g"
                    // show as "5g".
                    holder
                            .setText(R.id.tv_fining_record_fining_name, otherParam.getName()) //胶名
                            .setText(R.id.tv_fining_record_fining_num, otherParam.getDosage()+otherParam.getUnit()) //用量
                            .setText(R.id.tv_fining_record_time, DateUtils.long2yMdHm(item.getOperTime())) //添加时间
                            .setText(R.id.tv_fining_record_log, otherParam.getLog()) //备注
                    ;
                } else {
                    holder
                            .setText(R.id.tv_fining_record_fining_name, "")
                            .setText(R.id.tv_fining_record_fining_num, "")
                            .setText(R.id.tv_fining_record_time, DateUtils.long2yMdHm(item.getOperTime()))
                            .setText(R.id.tv_fining_record_log, "")
                    ;
                }


                break;
        }

        // Sets a new listener on every bind, replacing the previous one. The new one refers to the
        // item and holder bound now, so after recycling a click changes the current record, not an
        // old one.
        layout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtil.isDoubleClick() returns true, the click does nothing. This stops
                // a quick second tap from flipping the state straight back.
                if (!ClickUtil.isDoubleClick()){
                    // The visibility, the arrow and the bean flag change together. The next
                    // convert reads the flag, so the three must stay in agreement. Only this
                    // holder's views change; no adapter notification is sent.
                    if (item.isExpanded()) {
                        collapse(layout_detail);
                        holder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_down );
                        item.setExpanded(false);
                    } else {
                        expand(layout_detail);
                        holder.setImageResource(R.id.iv_arrow, R.drawable.icon_arrow_up );
                        item.setExpanded(true);
                    }
                }
            }
        });
    }

    /**
     * Sets visibility to GONE with no animation, so the detail area takes up no space and the row
     * shrinks to its header.
     */
    private void collapse(View view){
        view.setVisibility(View.GONE);
    }

    /**
     * Sets visibility to VISIBLE with no animation. The caller is responsible for setting the
     * arrow and the bean flag.
     */
    private void expand(View view){
        view.setVisibility(View.VISIBLE);
    }

}
