/*
 * Binds each entry to a checkbox showing its name and checked flag. Clicks are reported by adapter
 * position to one optional listener, except clicks that ClickUtil flags as double clicks, which
 * are dropped.
 */
package com.belnevo.winerystar.modules.news.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.news.bean.IncidencePointBean;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

public class DiseaseDescriptionAdapter extends BaseQuickAdapter<IncidencePointBean,
		BaseViewHolder> {
	public interface OnCheckBoxClickListener{
		void onCheckBoxClick(int position);
	}
	
	/**
	 * Stays null until set; while it is null, a click only changes the box itself.
	 */
	private OnCheckBoxClickListener mOnCheckBoxClickListener;
	
	public void setOnCheckBoxClickListener(
			OnCheckBoxClickListener onCheckBoxClickListener) {
		mOnCheckBoxClickListener = onCheckBoxClickListener;
	}
	
	public DiseaseDescriptionAdapter(int layoutResId,
	                                  @Nullable List<IncidencePointBean> data) {
		super(layoutResId, data);
	}
	
	@Override protected void convert(final BaseViewHolder helper, IncidencePointBean item) {
		CheckBox cbItem = helper.getView(R.id.cb_item);
		cbItem.setChecked(item.isCheck());
		cbItem.setText(item.getName());
		cbItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isDoubleClick()) {
					((CheckBox) v).toggle();
					return;
				}
				if (mOnCheckBoxClickListener != null)
					mOnCheckBoxClickListener.onCheckBoxClick(helper.getAdapterPosition());
			}
		});
	}
	
}
