/*
 * Binds each entry to a checkbox with its name and checked flag, and forwards every click,
 * unfiltered, by adapter position to one optional listener.
 */
package com.belnevo.winerystar.modules.news.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.news.bean.IncidencePointBean;

import java.util.List;

public class IncidencePointAdapter extends BaseQuickAdapter<IncidencePointBean,
		BaseViewHolder> {
	public interface OnCheckBoxClickListener{
		void onCheckBoxClick(int position);
	}
	
	/**
	 * Null until set; while it is null, clicks only flip the box itself.
	 */
	private OnCheckBoxClickListener mOnCheckBoxClickListener;
	
	public void setOnCheckBoxClickListener(
			OnCheckBoxClickListener onCheckBoxClickListener) {
		mOnCheckBoxClickListener = onCheckBoxClickListener;
	}
	
	public IncidencePointAdapter(int layoutResId,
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
				// There is no double-click filter here, so each tap reaches the listener. The box
				// has already flipped itself, and the listener's redraw then sets the shown state
				// from the data.
				if (mOnCheckBoxClickListener != null)
					mOnCheckBoxClickListener.onCheckBoxClick(helper.getAdapterPosition());
				
			}
		});
	}
	
}
