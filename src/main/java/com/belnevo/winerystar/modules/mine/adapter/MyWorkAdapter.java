/*
 * Renders each work-record item as one expandable row inside a RecyclerView, building on
 * BaseQuickAdapter's binding callback. For every bind, convert first shows or hides the detail
 * panel from the item's own expanded flag, then hides all seven numbered key/value rows, the
 * pot-transfer row, the log row and the inner list. A switch on the item's operation type then
 * fills the header and turns back on only the rows that type uses. Expanded state lives on the
 * item, not the holder, so a recycled holder always rebuilds from the item it is given. A click on
 * the title row flips both the panel and that flag.
 */
package com.belnevo.winerystar.modules.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.user.UserWorkListResult;
import com.belnevo.winerystar.util.DateUtils;

import java.util.List;

/**
 * Adapter whose items are UserWorkListResult list beans and whose holders are plain
 * BaseViewHolders. All per-item view work happens in convert; the two private helpers only switch
 * a view between VISIBLE and GONE.
 */
public class MyWorkAdapter extends BaseQuickAdapter<UserWorkListResult.DataBean.ListBean, BaseViewHolder> {

	/**
	 * Lets a caller supply a different row layout. That layout must still contain every view id
	 * that convert looks up, or the lookups there have no view to return.
	 */
	public MyWorkAdapter(int layoutResId, @Nullable List<UserWorkListResult.DataBean.ListBean> data) {
		super(layoutResId, data);
	}


	/**
	 * Default constructor that binds rows to the item_my_work_recycleview layout. The list is
	 * handed straight to the base adapter and may be null, as the annotation allows.
	 */
	public MyWorkAdapter(@Nullable List<UserWorkListResult.DataBean.ListBean> data) {
		this(R.layout.item_my_work_recycleview, data);
	}

	/**
	 * Called by the base adapter for each visible position. The holder may have been used for a
	 * different operation type before, so every view this method can change is reset or set again
	 * here. The order is: expand state, reset visibility, per-type fill, then the click listener.
	 */
	@Override
	protected void convert(final BaseViewHolder holder, final UserWorkListResult.DataBean.ListBean item) {

		// The title area is the tap target for expanding and collapsing. The detail layout is the
		// panel being toggled; it is final so the click listener below can reach it.
		View layout_title = holder.getView(R.id.layout_click_arrow);
		final View layout_detail = holder.getView(R.id.layout_record_detail);

		// The panel state is read from the item on every bind. This is how a row scrolled off and
		// back on keeps the state the user left it in.
		if (item.isExpanded()) {
			expand(layout_detail);
		} else {
			collapse(layout_detail);
		}
		// The arrow icon is chosen from the same flag, so panel and arrow always agree after a
		// bind: up when expanded, down when collapsed.
		holder.setImageResource(R.id.iv_arrow, item.isExpanded() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);


		// These are the nine optional sections of the detail panel: seven numbered rows (layout_1
		// to layout_7), each with a tv_N_key label and a tv_N value, plus the pot-transfer row and
		// the log row.
		final View layout_1 = holder.getView(R.id.layout_1);
		final View layout_2 = holder.getView(R.id.layout_2);
		final View layout_3 = holder.getView(R.id.layout_3);
		final View layout_4 = holder.getView(R.id.layout_4);
		final View layout_5 = holder.getView(R.id.layout_5);
		final View layout_6 = holder.getView(R.id.layout_6);
		final View layout_7 = holder.getView(R.id.layout_7);
		final View layout_pot = holder.getView(R.id.layout_change_pot);
		final View layout_log = holder.getView(R.id.layout_log);
		// The inner list is only filled by the fertilizer and pest-control types further down. Its
		// nested scrolling is turned off so it does not scroll on its own inside the outer list. A
		// new vertical LinearLayoutManager is attached on every bind.
		RecyclerView recycle_list = holder.getView(R.id.recycle_list);
		recycle_list.setNestedScrollingEnabled(false);
		recycle_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
		// Every optional section starts hidden. Each case below then makes visible only the rows
		// it fills, so rows left over from a previous type on a recycled holder never show stale
		// text.
		layout_1.setVisibility(View.GONE);
		layout_2.setVisibility(View.GONE);
		layout_3.setVisibility(View.GONE);
		layout_4.setVisibility(View.GONE);
		layout_5.setVisibility(View.GONE);
		layout_6.setVisibility(View.GONE);
		layout_7.setVisibility(View.GONE);
		layout_pot.setVisibility(View.GONE);
		layout_log.setVisibility(View.GONE);
		recycle_list.setVisibility(View.GONE);

		// otherParam carries the per-type detail fields and may be null. Every case checks it
		// before touching any row, so a null still gives a header with title, date and module but
		// no detail rows. additiveList is the per-item list of additives, fertilizers or drugs.
		UserWorkListResult.DataBean.ListBean.OtherParamBean otherParam = item.getOtherParam();
		List<UserWorkListResult.DataBean.ListBean.OtherListBean> additiveList = item.getOtherList();
		// Header module labels group the types: 1 and 3–8 are 酿造, 11–14 and 17–19 are 藏储, 20–22
		// and 24 are 种植, 25–26 are 灌装, 27–28 are 维护. Any other value, such as 2, 9, 10, 15, 16 or
		// 23, goes to default.
		switch (item.getOperType()) {

			// ---------------------------- 酿造 ------------------------------

			case 1:
				//入料
				holder.setText(R.id.tv_record_title, "入料")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
				.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				// Everything below, including the row visibility, depends on otherParam. Without
				// it, only the header set just above is shown.
				if(otherParam != null){

					//全部参数显示
					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_5.setVisibility(View.VISIBLE);
					layout_6.setVisibility(View.VISIBLE);
					layout_7.setVisibility(View.VISIBLE);

					// TextUtils.isEmpty is true for null or "", so a missing pot number gives an
					// empty subtitle instead of a lone " #". A pot number of A3 shows as "A3 #".
					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");

					// tv_2 and tv_5 are first set to "" so that, on a recycled holder, they never
					// keep an older item's text when the batch number or the additive list is
					// missing. The two blocks below overwrite them when data exists.
					holder.setText(R.id.tv_1_key, "品种").setText(R.id.tv_1, otherParam.getVarietyName())
							.setText(R.id.tv_2_key, "采摘/原料批次号").setText(R.id.tv_2, "")
							.setText(R.id.tv_3_key, "入料量").setText(R.id.tv_3, otherParam.getVolume() + " 吨")
							.setText(R.id.tv_4_key, "液位").setText(R.id.tv_4, otherParam.getLevel())
							.setText(R.id.tv_5_key, "辅料").setText(R.id.tv_5, "")
							.setText(R.id.tv_6_key, "开始时间").setText(R.id.tv_6, DateUtils.long2yMdHm(otherParam.getStartFeedDate()))
							.setText(R.id.tv_7_key, "结束时间").setText(R.id.tv_7, DateUtils.long2yMdHm(otherParam.getEndFeedDate()));

					// The batch field holds several numbers separated by commas. Each comma
					// becomes a line break, so "B01,B02" shows as two lines, B01 then B02. trim
					// only strips the ends of the whole string, not spaces around each comma.
					if (!TextUtils.isEmpty(otherParam.getBatchNo())) {
						String revBatchNo = otherParam.getBatchNo().trim().replaceAll(",", "\n");
						holder.setText(R.id.tv_2, revBatchNo);
					}

					//辅料
					if (additiveList != null && additiveList.size() > 0) {
						// Each additive becomes "label  name : dosageunit". For example, label L1,
						// name X, dosage 2 and unit kg give "L1  X : 2kg". The pieces are joined
						// as strings from left to right.
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < additiveList.size(); i++) {
							sb.append(
									additiveList.get(i).getLabel() + "  " +
											additiveList.get(i).getAdditiveName() +
											" : " +
											additiveList.get(i).getDosage() + additiveList.get(i).getUnit()
							);
							// A line break is added after every entry except the last, so the text
							// never ends with an empty line. A single additive gives one line with
							// no newline at all.
							sb.append(i == (additiveList.size() - 1) ? "" : "\n");
						}
						// Only reached when the list has at least one entry; an empty or null list
						// leaves the "" set above.
						holder.setText(R.id.tv_5, sb.toString());
					}

				}

				break;
			// Additive addition shows a time row, the additive text in row 2 and the log. Rows 3–7
			// and the pot row stay hidden.
			case 3:
				//辅料添加
				holder.setText(R.id.tv_record_title, "辅料添加")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");
					// The header date uses long2yMd while this row formats the same operTime with
					// long2yMdHm, so the detail row also shows hours and minutes.
					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "辅料").setText(R.id.tv_2, "")
							.setText(R.id.tv_log, otherParam.getLog());

					//辅料
					if (additiveList != null && additiveList.size() > 0) {
						// Builds the same additive text as the 入料 case, but writes it into tv_2,
						// because this type uses row 2 for additives.
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < additiveList.size(); i++) {
							sb.append(
									additiveList.get(i).getLabel() + "  " +
											additiveList.get(i).getAdditiveName() +
											" : " +
											additiveList.get(i).getDosage() + additiveList.get(i).getUnit()
							);
							sb.append(i == (additiveList.size() - 1) ? "" : "\n");
						}
						holder.setText(R.id.tv_2, sb.toString());
					}

				}

				break;
			// Tank transfer in brewing. The subtitle here is the target pot, not the pot number
			// used by most other types. The pot-transfer row shows origin and target side by side.
			case 4:
				//倒灌

				holder.setText(R.id.tv_record_title, "倒罐")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				if(otherParam != null){
					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					// The pot-transfer row is only made visible by types 4, 5 and 11. Every other
					// type leaves it hidden from the reset above.
					layout_pot.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getTargetPot()) ? "" : otherParam.getTargetPot() + " #");
					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "倒罐量").setText(R.id.tv_2, otherParam.getNum() + " 吨")
							.setText(R.id.tv_3_key, "出渣量").setText(R.id.tv_3, otherParam.getDeslaggingNum() + " 吨")
							.setText(R.id.tv_change_pot_target, otherParam.getTargetPot() + " #")
							.setText(R.id.tv_change_pot_origin, otherParam.getOriginalPot() + " #")
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Ending fermentation records a storage batch. That batch becomes the subtitle with no
			// " #" suffix, and it is also repeated in row 2.
			case 5:
				//结束发酵
				holder.setText(R.id.tv_record_title, "结束发酵")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				// This type uses rows 1–5, the pot-transfer row and the log, so it is the brewing
				// case with the most sections after 入料.
				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_5.setVisibility(View.VISIBLE);
					layout_pot.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getStorageBatch()) ? "" : otherParam.getStorageBatch());
					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "藏储批次号").setText(R.id.tv_2, otherParam.getStorageBatch())
							.setText(R.id.tv_3_key, "倒罐量").setText(R.id.tv_3, otherParam.getNum() + " 吨")
							.setText(R.id.tv_4_key, "状态").setText(R.id.tv_4, otherParam.getFerState())
							.setText(R.id.tv_5_key, "品类").setText(R.id.tv_5, otherParam.getVarietyName())
							.setText(R.id.tv_change_pot_target, otherParam.getTargetPot() + " #")
							.setText(R.id.tv_change_pot_origin, otherParam.getOriginalPot() + " #")
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Circulation shows the label as the circulation type and passes the duration value to
			// the row exactly as it comes from the bean.
			case 6:
				//循环
				holder.setText(R.id.tv_record_title, "循环")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");

					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "循环类型").setText(R.id.tv_2, otherParam.getLabel())
							.setText(R.id.tv_3_key, "循环时长").setText(R.id.tv_3, otherParam.getDuration())
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// The brewing filter type takes its time row from otherParam.getFilterTime, not from
			// the record's operTime as most time rows do.
			case 7:
				//过滤
				holder.setText(R.id.tv_record_title, "过滤")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");

					holder.setText(R.id.tv_1_key, "过滤设备").setText(R.id.tv_1, otherParam.getEquipName())
							.setText(R.id.tv_2_key, "过滤方式").setText(R.id.tv_2, otherParam.getFilterMode())
							.setText(R.id.tv_3_key, "过滤时间").setText(R.id.tv_3, DateUtils.long2yMdHm(otherParam.getFilterTime()))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Fining shows the agent name and a usage amount. The amount is dosage and unit joined
			// with no separator, so 5 and g read as "5g".
			case 8:
				//下胶
				holder.setText(R.id.tv_record_title, "下胶")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "酿造");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");
					holder.setText(R.id.tv_1_key, "下胶剂").setText(R.id.tv_1, otherParam.getName())
							.setText(R.id.tv_2_key, "使用量").setText(R.id.tv_2, otherParam.getDosage() + otherParam.getUnit())
							.setText(R.id.tv_3_key, "时间").setText(R.id.tv_3, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;

			// ---------------------------- 藏储 ------------------------------

			case 11:
				//倒罐
				holder.setText(R.id.tv_record_title, "倒罐")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");

				// Storage tank transfer uses the pot number as the subtitle. It fills rows 1 and 2
				// and the pot-transfer row, and leaves row 3 hidden, unlike brewing type 4.
				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);

					layout_pot.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");
					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "品类").setText(R.id.tv_2, otherParam.getCategoryName())
							.setText(R.id.tv_change_pot_target, otherParam.getTargetPot() + " #")
							.setText(R.id.tv_change_pot_origin, otherParam.getOriginalPot() + " #")
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Filling in storage uses the batch number both as the subtitle and in row 2. Both are
			// guarded with isEmpty, so a missing batch gives empty text.
			case 12:
				//灌装
				holder.setText(R.id.tv_record_title, "灌装")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");
				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getBatchNo()) ? "" : otherParam.getBatchNo());

					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "灌装批次号").setText(R.id.tv_2, TextUtils.isEmpty(otherParam.getBatchNo()) ? "" : otherParam.getBatchNo())
							.setText(R.id.tv_3_key, "品类").setText(R.id.tv_3, otherParam.getCategoryName())
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Same rows and sources as brewing filter type 7; only the module label in the header
			// differs.
			case 13:
				//过滤
				holder.setText(R.id.tv_record_title, "过滤")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");
					holder.setText(R.id.tv_1_key, "过滤设备").setText(R.id.tv_1, otherParam.getEquipName())
							.setText(R.id.tv_2_key, "过滤方式").setText(R.id.tv_2, otherParam.getFilterMode())
							.setText(R.id.tv_3_key, "过滤时间").setText(R.id.tv_3, DateUtils.long2yMdHm(otherParam.getFilterTime()))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Same rows and sources as brewing fining type 8; only the module label in the header
			// differs.
			case 14:
				//下胶
				holder.setText(R.id.tv_record_title, "下胶")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getPotNo()) ? "" : otherParam.getPotNo() + " #");
					holder.setText(R.id.tv_1_key, "下胶剂").setText(R.id.tv_1, otherParam.getName())
							.setText(R.id.tv_2_key, "使用量").setText(R.id.tv_2, otherParam.getDosage() + otherParam.getUnit())
							.setText(R.id.tv_3_key, "时间").setText(R.id.tv_3, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Barrel entry shows rows 1–5 but never turns on the log row, so no log text appears
			// for this type even if the bean has one.
			case 17:
				//入桶
				holder.setText(R.id.tv_record_title, "入桶")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_5.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getBatchNo()) ? "" : otherParam.getBatchNo());

					holder.setText(R.id.tv_1_key, "时间").setText(R.id.tv_1, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_2_key, "入桶批次号").setText(R.id.tv_2, TextUtils.isEmpty(otherParam.getBatchNo()) ? "" : otherParam.getBatchNo())
							.setText(R.id.tv_3_key, "品类").setText(R.id.tv_3, otherParam.getCategoryName())
							.setText(R.id.tv_4_key, "入桶数量").setText(R.id.tv_4, otherParam.getOakCount() + "只")
							.setText(R.id.tv_5_key, "灌装量").setText(R.id.tv_5, otherParam.getNum() + " 吨");

				}

				break;
			// Barrel exit uses the batch number as the subtitle. Row 1 is the wine pot number
			// followed directly by "#", with no space as in other subtitles.
			case 18:
				//出桶
				holder.setText(R.id.tv_record_title, "出桶")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, TextUtils.isEmpty(otherParam.getBatchNo()) ? "" : otherParam.getBatchNo());
					holder.setText(R.id.tv_1_key, "储酒罐号").setText(R.id.tv_1, otherParam.getPotNo() + "#")
							.setText(R.id.tv_2_key, "出桶数量").setText(R.id.tv_2, "" + otherParam.getOutAmount())
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Topping up puts the bucket batch straight into the subtitle, without the isEmpty
			// check used in other cases.
			case 19:
				//添酒
				holder.setText(R.id.tv_record_title, "添酒")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "藏储");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, otherParam.getBucketBatch());
					// Temperature and humidity share row 1. For example, 12 and 80 give "12℃ /
					// 80". The added amount in row 4 gets the 升 suffix.
					holder.setText(R.id.tv_1_key, "温度/湿度").setText(R.id.tv_1, otherParam.getTemp() + "℃ / " + otherParam.getRh())
							.setText(R.id.tv_2_key, "品种").setText(R.id.tv_2, otherParam.getCategoryName())
							.setText(R.id.tv_3_key, "所取酒罐号").setText(R.id.tv_3, otherParam.getPotNo() + "#")
							.setText(R.id.tv_4_key, "添酒量").setText(R.id.tv_4, otherParam.getAddAmount() + "升")
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;

			// ---------------------------- 农事 ------------------------------

			case 20:
				//田间
				holder.setText(R.id.tv_record_title, "农事操作")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "种植");

				// The field operation type has no subtitle; the header keeps the "" set above.
				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					// Comma-separated lists of items and plots are shown with "、" between entries,
					// so "a,b" reads as "a、b". Null or empty input gives "".
					holder.setText(R.id.tv_1_key, "操作项目").setText(R.id.tv_1, TextUtils.isEmpty(otherParam.getOperData()) ? "" : otherParam.getOperData().replaceAll(",", "、"))
							.setText(R.id.tv_2_key, "操作地块").setText(R.id.tv_2,TextUtils.isEmpty(otherParam.getOperMassif()) ? "" : otherParam.getOperMassif().replaceAll(",", "、"))
							.setText(R.id.tv_3_key, otherParam.getIsOutsource() == 0 ? "用工人数" : "外包费用")
							.setText(R.id.tv_3, otherParam.getIsOutsource() == 0 ?  otherParam.getWorkersNum()+"人" :  String.format("%.2f",otherParam.getCost())+"元" )
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			case 21:
				//施肥
				holder.setText(R.id.tv_record_title, "水肥操作")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "种植");

				// Fertilizing shows weather, plots and the log in the detail rows. The
				// per-fertilizer details go into the inner list below instead.
				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_1_key, "施肥天气").setText(R.id.tv_1, otherParam.getWeather())
							.setText(R.id.tv_2_key, "操作地块").setText(R.id.tv_2, TextUtils.isEmpty(otherParam.getOperMassif()) ? "" : otherParam.getOperMassif().replaceAll(",", "、"))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				// This check sits outside the otherParam guard, so the inner list can show even
				// when otherParam is null. A non-null but empty list still makes the list visible,
				// just with no rows.
				if(additiveList != null){

					recycle_list.setVisibility(View.VISIBLE);
					// A new adapter is built on every bind and replaces the one left by any
					// earlier bind of this holder.
					recycle_list.setAdapter(new MyWorkMoreManureAdapter(additiveList));
				}

				break;
			// Pest control follows the same pattern as fertilizing: weather, plots, aim and
			// targets in rows 1–4, and the drug entries in the inner list.
			case 22:
				//喷药
				holder.setText(R.id.tv_record_title, "病虫防控")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "种植");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_1_key, "用药天气").setText(R.id.tv_1, otherParam.getWeather())
							.setText(R.id.tv_2_key, "操作地块").setText(R.id.tv_2, TextUtils.isEmpty(otherParam.getOperMassif()) ? "" : otherParam.getOperMassif().replaceAll(",", "、"))
							.setText(R.id.tv_3_key, "用药目的").setText(R.id.tv_3, otherParam.getAim() == 1 ? "预防" : "治疗")
							.setText(R.id.tv_4_key, otherParam.getAim() == 1 ? "预防病害" : "治疗病害").setText(R.id.tv_4, TextUtils.isEmpty(otherParam.getOperData()) ? "" : otherParam.getOperData().replaceAll(",", "、"))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				if(additiveList != null){

					recycle_list.setVisibility(View.VISIBLE);
					// The drug list reuses the same additiveList field and is shown through its
					// own adapter type.
					recycle_list.setAdapter(new MyWorkMoreDrugAdapter(additiveList));
				}

				break;
			// Picking shows the batch number, plots, amount in 吨, method and worker count. getMode
			// of 1 shows machine picking; any other value shows manual.
			case 24:
				//采摘
				holder.setText(R.id.tv_record_title, "采摘")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "种植");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_5.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_1_key, "采摘批次号").setText(R.id.tv_1, otherParam.getBatchNo())
							.setText(R.id.tv_2_key, "操作地块").setText(R.id.tv_2, TextUtils.isEmpty(otherParam.getOperMassif()) ? "" : otherParam.getOperMassif().replaceAll(",", "、"))
							.setText(R.id.tv_3_key, "采摘量").setText(R.id.tv_3, otherParam.getTotal() + " 吨")
							.setText(R.id.tv_4_key, "采摘方式").setText(R.id.tv_4, otherParam.getMode() == 1 ? "机械" : "人工")
							.setText(R.id.tv_5_key, "用工人数").setText(R.id.tv_5, otherParam.getWorkersNum() + " 人")
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			case 25:
				//灌装
				holder.setText(R.id.tv_record_title, "灌装")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "灌装");

				// Both filling-module types leave row 1 hidden and start their detail rows at row
				// 2. The variety name is shown in the subtitle instead.
				if(otherParam != null){

					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_5.setVisibility(View.VISIBLE);
					layout_6.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, otherParam.getVarietyName())
							.setText(R.id.tv_2_key, "年份").setText(R.id.tv_2, otherParam.getYear() + "年")
							.setText(R.id.tv_3_key, "灌装批次号").setText(R.id.tv_3, otherParam.getBatchNo())
							.setText(R.id.tv_4_key, "工作量").setText(R.id.tv_4, otherParam.getFillingNum() + " 吨")
							.setText(R.id.tv_5_key, "灌装瓶数").setText(R.id.tv_5, otherParam.getFillingBottleNum() + " 瓶")
							.setText(R.id.tv_6_key, "用工人数").setText(R.id.tv_6, otherParam.getWorkersNum() + " 人")
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Labeling is the only type besides 入料 that uses all rows up to 7. Row 5 is the
			// workload and row 6 the labeled count, both in 瓶.
			case 26:
				//贴标
				holder.setText(R.id.tv_record_title, "贴标")
						.setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "灌装");

				if(otherParam != null){

					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_5.setVisibility(View.VISIBLE);
					layout_6.setVisibility(View.VISIBLE);
					layout_7.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_subtitle, otherParam.getVarietyName())
							.setText(R.id.tv_2_key, "年份").setText(R.id.tv_2, otherParam.getYear() + "年")
							.setText(R.id.tv_3_key, "灌装批次号").setText(R.id.tv_3, otherParam.getBatchNo())
							.setText(R.id.tv_4_key, "贴标批次号").setText(R.id.tv_4, otherParam.getLabelingBatch())
							.setText(R.id.tv_5_key, "工作量").setText(R.id.tv_5, otherParam.getWorkload() + " 瓶")
							.setText(R.id.tv_6_key, "贴标量").setText(R.id.tv_6, otherParam.getLabelingNum() + " 瓶")
							.setText(R.id.tv_7_key, "用工人数").setText(R.id.tv_7, otherParam.getWorkersNum() + " 人")
							.setText(R.id.tv_log, otherParam.getLog());
				}
				break;
			// Maintenance types put the fixed type text in the subtitle and leave the title blank.
			// When otherParam exists, the workspace name is written into the title below.
			case 27:
				//维修保养

				holder.setText(R.id.tv_record_title, "")
						.setText(R.id.tv_record_subtitle, "维修保养")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "维护");

				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_title, otherParam.getWorkspaceName());
					holder.setText(R.id.tv_1_key, "维修设备").setText(R.id.tv_1, otherParam.getEquipName())
							.setText(R.id.tv_2_key, "维修数量").setText(R.id.tv_2, otherParam.getCount() + "")
							.setText(R.id.tv_3_key, "操作方法").setText(R.id.tv_3, otherParam.getMethod())
							.setText(R.id.tv_4_key, "时间").setText(R.id.tv_4, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;
			// Cleaning mirrors maintenance type 27 row for row; only the fixed subtitle and the
			// row 1 and row 2 labels differ.
			case 28:
				//清洗消毒

				holder.setText(R.id.tv_record_title, "")
						.setText(R.id.tv_record_subtitle, "清洗消毒")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()))
						.setText(R.id.tv_0_key, "操作模块").setText(R.id.tv_0, "维护");
				if(otherParam != null){

					layout_1.setVisibility(View.VISIBLE);
					layout_2.setVisibility(View.VISIBLE);
					layout_3.setVisibility(View.VISIBLE);
					layout_4.setVisibility(View.VISIBLE);
					layout_log.setVisibility(View.VISIBLE);

					holder.setText(R.id.tv_record_title, otherParam.getWorkspaceName());
					holder.setText(R.id.tv_1_key, "清洗设备").setText(R.id.tv_1, otherParam.getEquipName())
							.setText(R.id.tv_2_key, "清洗数量").setText(R.id.tv_2, otherParam.getCount() + "")
							.setText(R.id.tv_3_key, "操作方法").setText(R.id.tv_3, otherParam.getMethod())
							.setText(R.id.tv_4_key, "时间").setText(R.id.tv_4, DateUtils.long2yMdHm(item.getOperTime()))
							.setText(R.id.tv_log, otherParam.getLog());

				}

				break;

			// Unknown operation types show only the date in the header, with every detail row and
			// the inner list hidden.
			default:
				holder.setText(R.id.tv_record_title, "").setText(R.id.tv_record_subtitle, "")
						.setText(R.id.tv_record_time, DateUtils.long2yMd(item.getOperTime()));
				layout_1.setVisibility(View.GONE);
				layout_2.setVisibility(View.GONE);
				layout_3.setVisibility(View.GONE);
				layout_4.setVisibility(View.GONE);
				layout_5.setVisibility(View.GONE);
				layout_6.setVisibility(View.GONE);
				layout_7.setVisibility(View.GONE);
				layout_pot.setVisibility(View.GONE);
				layout_log.setVisibility(View.GONE);
				recycle_list.setVisibility(View.GONE);
				break;
		}

		// A new listener is set on every bind and replaces the previous one, so a click always
		// acts on the item currently bound to this holder.
		layout_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Panel, arrow and the item's flag are changed together. The next bind of this
				// item then rebuilds the same state through the check at the top of convert.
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
	 * GONE removes the panel from layout entirely, so the row shrinks back to its header.
	 */
	private void collapse(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Makes the panel visible again. Which rows inside it show is still decided by the last bind.
	 */
	private void expand(View view) {
		view.setVisibility(View.VISIBLE);
	}


}
