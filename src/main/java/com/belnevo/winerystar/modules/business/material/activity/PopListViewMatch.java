/*
 * A list popup that is built and shown at once, below an anchor view, by either constructor. It
 * fills a ListView with the given items and reports a tapped row's position to a PopListItemClick
 * callback, then dismisses itself. The class extends PopupWindow, but the window that actually
 * appears is the separate mPopupWindow built inside it. The full-width constructor also dims the
 * activity while the popup is open and restores it on dismiss; the constructor that takes a width
 * does not.
 */
package com.belnevo.winerystar.modules.business.material.activity;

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

import java.util.List;

public class PopListViewMatch<T> extends PopupWindow {


    Activity mActivity;
    PopListItemClick mPopListItemClick;
    /**
     * The window that is actually shown and later dismissed; this object's own PopupWindow state
     * is never configured.
     */
    private final PopupWindow mPopupWindow;

    public PopListViewMatch(Activity activity, View view, List<T> strArray, PopListItemClick
            popListItemClick) {
        mActivity = activity;
        mPopListItemClick = popListItemClick;
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_width_list, null,
                false);
        initPopContentView(contentView, strArray);

        // The height of a quarter of the screen is replaced by WRAP_CONTENT right after, so the
        // window fits its rows; the last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth()
                , ScreenUtils.getScreenHeight() / 4, true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop);
        // The popup opens directly under the anchor with no offset, as soon as the constructor
        // runs.
        mPopupWindow.showAsDropDown(view, 0, 0);
        // dim the activity while the popup is shown, restore on dismiss
        showWindowAlpha(0.75f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the activity window back to full opacity when the popup closes by any
                // route, whether a row tap or a tap outside it.
                showWindowAlpha(1.0f);
            }
        });

    }

    public PopListViewMatch(Activity activity, View view, List<T> strArray, int popWidth,
            PopListItemClick
            popListItemClick) {
        mActivity = activity;
        mPopListItemClick = popListItemClick;
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_width_list, null,
                false);
        initPopContentView(contentView, strArray);
        mPopupWindow = new PopupWindow(contentView, popWidth, ScreenUtils.getScreenHeight() / 4,
                true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop);
        // Unlike the other constructor, this one neither dims the window nor adds a dismiss
        // listener.
        mPopupWindow.showAsDropDown(view, 0, 0);

    }

    /**
     * Changes the alpha of the whole activity window, for example 0.75 while the popup is open;
     * FLAG_DIM_BEHIND is also added on every call, including the restore to 1.0.
     */
    private void showWindowAlpha(float value) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = value;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Runs in the constructor before mPopupWindow is assigned, but the click listener only fires
     * after construction, so the null check is there for safety rather than expected to fail.
     */
    private void initPopContentView(View contentView, List<T> strArray) {
        ListView popListView = (ListView) contentView.findViewById(R.id.list_pop);
        initListAdapter(strArray, popListView);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopListItemClick != null) {
                    mPopListItemClick.onPopItemClick(position);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * ArrayAdapter shows each item's toString() in item_pop_list_textview; subclasses can override
     * this method to bind items another way.
     */
    protected void initListAdapter(List<T> strArray, ListView popListView) {
        ArrayAdapter<T> arrayAdapter = new ArrayAdapter<>(mActivity, R.layout
                .item_pop_list_textview, strArray);
        popListView.setAdapter(arrayAdapter);
    }

    /**
     * Receives the tapped row's position, which is its index in the list given to the constructor.
     */
    public interface PopListItemClick {
        void onPopItemClick(int position);
    }

}
