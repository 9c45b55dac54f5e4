/*
 * Customizes the shared list popup for the winery list by changing only how rows are styled and
 * filled. The base class still inflates, shows and dismisses the window and passes taps to the
 * callback.
 */
package com.belnevo.winerystar.views.popview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.DisplayUtil;

public class HomeWineryListPop extends PopListViewMatch {
    public HomeWineryListPop(Activity activity, View parent, String[] datas, PopListItemClick popListItemClick) {
        super(activity, parent, datas, popListItemClick);
    }

    public HomeWineryListPop(Activity activity, View parent, String[] datas, int width, PopListItemClick popListItemClick) {
        super(activity, parent, datas, width, popListItemClick);
    }

    /**
     * Runs from inside the base constructor, before this class's constructor body, so it can rely
     * only on mActivity, which the base sets first.
     */
    @Override
    protected void initListAdapter(String[] datas, ListView popListView) {
        // Color 0 makes the dividers fully transparent, so their 12 dp height only adds spacing
        // between rows.
        popListView.setDivider(new ColorDrawable(0));
        popListView.setDividerHeight((int) DisplayUtil.dip2px(12, mActivity));
        popListView.setPadding((int) DisplayUtil.dip2px(16, mActivity), (int) DisplayUtil.dip2px(16, mActivity), (int) DisplayUtil.dip2px(16, mActivity), (int) DisplayUtil.dip2px(16, mActivity));
        ArrayAdapter<String> arrayAdapter;
        arrayAdapter = new ArrayAdapter(mActivity, R.layout.item_pop_list_textview_winerylist, datas);
        popListView.setAdapter(arrayAdapter);
    }
}
