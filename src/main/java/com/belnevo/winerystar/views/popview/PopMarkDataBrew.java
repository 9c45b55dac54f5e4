/*
 * Shows a fixed 160 by 100 dp popup that lists the given strings and has a close button, placed
 * relative to an anchor view at once. It builds and shows its own inner window. The close button
 * dismisses it, and touches outside it do not.
 */
package com.belnevo.winerystar.views.popview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.DisplayUtil;
import com.belnevo.winerystar.util.ScreenUtils;

public class PopMarkDataBrew extends PopupWindow {
    private final PopupWindow mPopupWindow;
    Activity mActivity;

    public PopMarkDataBrew(Activity activity, View parent, String[] brewList) {
        mActivity = activity;
        View popWinodowView = LayoutInflater.from(mActivity).inflate(R.layout.pop_mark_data_brew, null, false);
        initPopContentView(popWinodowView, brewList);
        mPopupWindow = new PopupWindow(popWinodowView, (int) DisplayUtil.dip2px(160, mActivity), (int) DisplayUtil.dip2px(100, mActivity), true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        // The x offset is half the screen width left over beside the popup, measured from the
        // anchor's left edge. If 160 dp is 480 px on a 1080 px screen, x is 300. The negative y
        // offset lifts the popup 216 dp.
        mPopupWindow.showAsDropDown(parent, (int) ((ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(160, mActivity)) / 2f), -(int) DisplayUtil.dip2px(216, mActivity));

    }


    private void initPopContentView(View popWinodowView, String[] list) {
        ListView popListView = (ListView) popWinodowView.findViewById(R.id.list);
        ImageButton ib_btn_close = (ImageButton) popWinodowView.findViewById(R.id.ib_btn_close);
        popListView.setAdapter(new ArrayAdapter(mActivity, R.layout.item_mark_list_textview, list));
        ib_btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

}
