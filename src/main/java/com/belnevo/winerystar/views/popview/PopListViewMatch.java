/*
 * Shows a single-choice list in a popup that drops down under an anchor view as soon as it is
 * constructed. The class extends PopupWindow but works through a separate inner window that it
 * creates and shows itself. A tap on a row reports the row index to the callback and then closes
 * that window. The four-argument form spans the screen width and dims the activity while open. The
 * width form neither dims nor restores.
 */
package com.belnevo.winerystar.views.popview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ScreenUtils;

public class PopListViewMatch extends PopupWindow {
    private final PopupWindow mPopupWindow;
    Activity mActivity;
    PopListItemClick mPopListItemClick;

    public PopListViewMatch(Activity activity, View parent, String[] datas, PopListItemClick popListItemClick) {
        mActivity = activity;
        mPopListItemClick = popListItemClick;
        View popWinodowView = LayoutInflater.from(mActivity).inflate(R.layout.pop_width_list, null, false);
        initPopContentView(popWinodowView, datas);
        // The quarter-screen height is replaced by WRAP_CONTENT on the next line, so the list sets
        // the height. The true argument makes the window focusable.
        mPopupWindow = new PopupWindow(popWinodowView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 4, true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop);
        mPopupWindow.showAsDropDown(parent, 0, 0);
        // Fades the activity to 75 percent opacity. The dismiss listener sets it back to 1 so the
        // screen does not stay faded.
        showWindowAlpha(0.75f);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showWindowAlpha(1f);
            }
        });
    }

    public PopListViewMatch(Activity activity, View parent, String[] datas,int width, PopListItemClick popListItemClick) {
        mActivity = activity;
        mPopListItemClick = popListItemClick;
        View popWinodowView = LayoutInflater.from(mActivity).inflate(R.layout.pop_width_list, null, false);
        initPopContentView(popWinodowView, datas);
        // Caller-supplied width in pixels. No dismiss listener is needed because this form leaves
        // window alpha untouched.
        mPopupWindow = new PopupWindow(popWinodowView, width, ScreenUtils.getScreenHeight() / 4, true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop);
        mPopupWindow.showAsDropDown(parent, 0, 0);
    }

    /**
     * Changes the opacity of the whole activity window, not the popup. FLAG_DIM_BEHIND is added on
     * each call and is not cleared here.
     */
    private void showWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    private void initPopContentView(View popWinodowView, String[] list) {
        ListView popListView = (ListView) popWinodowView.findViewById(R.id.list_pop);
        // Hook that subclasses override. It runs during construction, before mPopupWindow is
        // assigned.
        initListAdapter(list, popListView);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                   // The callback runs before the dismiss, while the
                                                   // popup is still open. A null callback still closes
                                                   // the window.
                                                   if (mPopListItemClick != null) {
                                                       mPopListItemClick.onPopItemClick(position);
                                                   }
                                                   if (mPopupWindow != null) {
                                                       mPopupWindow.dismiss();
                                                   }
                                               }
                                           }
        );

    }

    /**
     * One row per array entry using the plain item layout. An empty array still shows the popup
     * with no rows.
     */
    protected void initListAdapter(String[] datas, ListView popListView) {
        ArrayAdapter<String> arrayAdapter;
        arrayAdapter = new ArrayAdapter(mActivity, R.layout.item_pop_list_textview, datas);
        popListView.setAdapter(arrayAdapter);
    }

    public interface PopListItemClick {
        void onPopItemClick(int position);
    }
}
