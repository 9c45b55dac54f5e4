/*
 * Renders material stock movement records as expandable cards. For each record, convert resets the
 * optional detail rows and restores the expanded or collapsed state stored on the record. It then
 * switches on the material type code to pick the title, field captions and values, reading names,
 * units and specs from the nested otherParam object. A click on the header flips the stored flag
 * and the detail layout together, so the open state follows the record through recycling and
 * rebinding.
 */
package com.belnevo.winerystar.modules.business.material.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.user.MaterialUseRecordResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

public class OutInStoreRecordAdapter extends BaseQuickAdapter<MaterialUseRecordResult.DataBean.ListBean, BaseViewHolder> {
    public OutInStoreRecordAdapter(int layoutResId, @Nullable List<MaterialUseRecordResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default record row layout. convert looks up views by id, so a layout passed to the
     * other constructors needs the same ids.
     */
    public OutInStoreRecordAdapter(@Nullable List<MaterialUseRecordResult.DataBean.ListBean> data) {
        this(R.layout.item_outin_store_record_recycleview, data);
    }

    /**
     * Starts without data; records are supplied later through the base adapter.
     */
    public OutInStoreRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MaterialUseRecordResult.DataBean.ListBean item) {
        // Rows are recycled, so the optional sections are hidden first, and only the oak barrel
        // and raw material cases show them again. The detail section's visibility comes from the
        // record's own expanded flag.
        View layout_title = holder.getView(R.id.layout_click_arrow);
        final View layout_detail = holder.getView(R.id.layout_record_detail);
        View layout_more = holder.getView(R.id.layout_more);
        View layout_more_item0 = holder.getView(R.id.layout_more_item0);
        layout_more.setVisibility(View.GONE);
        layout_more_item0.setVisibility(View.GONE);
        if (item.isExpanded()) {
            expand(layout_detail);
        } else {
            collapse(layout_detail);
        }

        // May be null; each case then skips the values read from it.
        MaterialUseRecordResult.DataBean.ListBean.OtherParamBean otherParamBean = item.getOtherParam();

        // Codes 1, 2, 3, 5 and 6 share one name-and-quantity pattern, 4 shows oak barrel details
        // and 7 shows raw material details. Any other code matches no case, so only the resets
        // above and the arrow and click setup below run.
        switch (item.getMaterialType()) {
            case 1://肥料
                // Action word from the record type: 3 gives 领用 (issue), 2 gives 退还 (return), and
                // any other value gives 进货 (stock in). For example, type 2 yields the title 肥料退还
                // and the caption 退还数量. operTime appears in the header and in the detail through
                // two DateUtils formats.
                holder
                        .setText(R.id.tv_record_title, "肥料" + (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货"))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "肥料名称")
                        .setText(R.id.tv_num_key, item.getType() == 3 ? "领用数量" : item.getType() == 2 ? "退还数量" : "进货数量")
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                // When otherParam is null, the name and quantity views are not written and keep
                // any text from the row's previous binding.
                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getName())
                            .setText(R.id.tv_num, item.getNum() + otherParamBean.getUnit());
                }

                layout_more.setVisibility(View.GONE);
                break;
            case 2://药品
                // Same pattern as fertilizer; only the title prefix and the name caption differ.
                holder
                        .setText(R.id.tv_record_title, "药品" + (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货"))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "药品名称")
                        .setText(R.id.tv_num_key, (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货") + "数量")
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getName())
                            .setText(R.id.tv_num, item.getNum() + otherParamBean.getUnit());
                }

                layout_more.setVisibility(View.GONE);
                break;
            case 3://添加剂
                // Additive records follow the same pattern as codes 1 and 2.
                holder
                        .setText(R.id.tv_record_title, "添加剂" + (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货"))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "添加剂名称")
                        .setText(R.id.tv_num_key, (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货") + "数量")
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getName())
                            .setText(R.id.tv_num, item.getNum() + otherParamBean.getUnit());
                }

                layout_more.setVisibility(View.GONE);
                break;
            case 4://橡木桶
                // Oak records use only two action words: type 3 gives 出库 (outbound), type 1 gives
                // 进货, and any other type leaves just 橡木桶. The name row is relabelled 烘烤程度 and
                // holds otherParam's label, and the quantity row shows the barrel code instead of
                // a count.
                holder
                        .setText(R.id.tv_record_title, "橡木桶" + (item.getType() == 3 ? "出库" : (item.getType() == 1 ? "进货" : "")))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "烘烤程度")
                        .setText(R.id.tv_num_key, "木桶编号")
                        .setText(R.id.tv_num, item.getOakCode())
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                // The extra section shows three rows; row 0 stays hidden for every oak record.
                layout_more.setVisibility(View.VISIBLE);
                layout_more_item0.setVisibility(View.GONE);


                holder
                        .setText(R.id.tv_1_key, "分类")
                        .setText(R.id.tv_2_key, "品牌")
                        .setText(R.id.tv_3_key, "规格");

                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getLabel());

                    holder
                            .setText(R.id.tv_1, otherParamBean.getOakType())
                            .setText(R.id.tv_2, otherParamBean.getBrand())
                            .setText(R.id.tv_3, otherParamBean.getSpec() + "L");
                }

                break;
            case 5://化验试剂
                // Reagent records use the shared name-and-quantity pattern.
                holder
                        .setText(R.id.tv_record_title, "化验试剂" + (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货"))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "化验试剂名称")
                        .setText(R.id.tv_num_key, (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货") + "数量")
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getName())
                            .setText(R.id.tv_num, item.getNum() + otherParamBean.getUnit());
                }

                layout_more.setVisibility(View.GONE);
                break;
            case 6://灌装材料
                // Filling material records use the shared pattern too.
                holder
                        .setText(R.id.tv_record_title, "灌装材料" + (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货"))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "灌装材料名称")
                        .setText(R.id.tv_num_key, (item.getType() == 3 ? "领用" : item.getType() == 2 ? "退还" : "进货") + "数量")
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getName())
                            .setText(R.id.tv_num, item.getNum() + otherParamBean.getUnit());
                }
                layout_more.setVisibility(View.GONE);

                break;
            case 7://原料
                // Raw material titles use the oak action words, and the same word prefixes the
                // quantity caption, so a type other than 1 or 3 shows just 数量. The name row is
                // relabelled 供货商 and holds the supplier.
                holder
                        .setText(R.id.tv_record_title, "原料" + (item.getType() == 3 ? "出库" : (item.getType() == 1 ? "进货" : "")))
                        .setText(R.id.tv_record_subtitle, item.getLiableUser())
                        .setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
                        .setText(R.id.tv_persons, item.getRecordUser())
                        .setText(R.id.tv_name_key, "供货商")
                        .setText(R.id.tv_num_key, (item.getType() == 3 ? "出库" : (item.getType() == 1 ? "进货" : "")) + "数量")
                        .setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()))
                        .setText(R.id.tv_daylog, item.getLog());

                layout_more.setVisibility(View.VISIBLE);
                layout_more_item0.setVisibility(item.getType() == 3 ? View.VISIBLE : View.GONE);//原料进货隐藏批次号

                holder
                        .setText(R.id.tv_0_key, "原料批次号")
                        .setText(R.id.tv_1_key, "分类")
                        .setText(R.id.tv_2_key, "品名")
                        .setText(R.id.tv_3_key, "规格");

                if (otherParamBean != null) {
                    holder
                            .setText(R.id.tv_name, otherParamBean.getSupplier())
                            .setText(R.id.tv_num, item.getNum() + otherParamBean.getUnit());

                    holder
                            .setText(R.id.tv_0, item.getType() == 3 ? item.getBatch() : "")
                            .setText(R.id.tv_1, otherParamBean.getLabel())
                            .setText(R.id.tv_2, otherParamBean.getName())
                            .setText(R.id.tv_3, otherParamBean.getSpec());
                }

                break;

        }
        // The arrow points up when expanded, matching the detail visibility chosen at the top of
        // convert.
        holder.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        // A new listener is set on every bind and captures this holder and item, so a recycled
        // header toggles the record now shown. Updating the item's flag keeps the state when the
        // row is later bound again.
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
     * Hides the detail section at once; both helpers only change visibility and keep no state.
     */
    private void collapse(View layout_detail) {
        layout_detail.setVisibility(View.GONE);
    }

    private void expand(View layout_detail) {
        layout_detail.setVisibility(View.VISIBLE);
    }
}
