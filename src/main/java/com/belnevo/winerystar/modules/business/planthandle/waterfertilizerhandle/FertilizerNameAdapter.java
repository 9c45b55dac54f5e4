/*
 * Shows a list of FertilizerName items, each with a name, a recommendation text and a check mark.
 * A tap on a row unchecks every item in the adapter's list, checks the tapped item and redraws the
 * list, so the tapped item ends up as the only checked one. The check flag lives on the shared
 * data items, so the selection is read straight from the list.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

public class FertilizerNameAdapter extends BaseQuickAdapter<FertilizerName, BaseViewHolder> {
    public FertilizerNameAdapter(int layoutResId, @Nullable List<FertilizerName> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FertilizerName item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvRecommend = helper.getView(R.id.tv_recommend);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        LinearLayout llItem = helper.getView(R.id.ll_item);

        tvName.setText(item.getName());
        tvRecommend.setText(item.getRecommend());
        // INVISIBLE keeps the icon's space, so the text does not shift when the check mark appears
        // or disappears.
        ivCheck.setVisibility(item.getCheck() ? View.VISIBLE : View.INVISIBLE);

        // single selection: clear every item, then check the tapped one
        llItem.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, so the item it captures always matches the
            // row's current position.
            @Override
            public void onClick(View view) {
                // Taps for which ClickUtil.isDoubleClick returns true are ignored entirely.
                if (!ClickUtil.isDoubleClick()) {
                    List<FertilizerName> data = getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(false);
                    }
                    item.setCheck(true);
                    // Redraws every row, because the item that was checked before may be anywhere
                    // in the list. For example, tapping row 3 while row 0 was checked needs both
                    // rows redrawn.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
