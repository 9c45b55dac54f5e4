/*
 * Extends the design-library TabLayout so that every tab added through addTab carries a custom
 * view inflated from one item layout, holding a title text and an indicator view. The static
 * getTabView helpers build that view, and addTab wraps it in a new tab.
 * addOnCommonTabSelectedListener stores a listener in a field and registers a TabLayout listener
 * that forwards tab positions to it and shows or hides the tab's indicator. selectTabAt picks
 * fixed or scrollable mode from the current tab count before selecting, so it is meant to run
 * after the tabs are added.
 */
package com.belnevo.winerystar.views.commontablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ScreenUtils;

public class CommonTabLayout extends TabLayout {
    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Uses the plain tab view, whose title has a minimum width of a quarter of the screen width
     * and whose indicator keeps the size from the layout.
     */
    public void addTab(String tabName) {
        View tabView = getTabView(getContext(), tabName);
        addTab(newTab().setCustomView(tabView));
    }

    public void addTab(String tabName, int indicatorWidth, int indicatorHeight, int indicatorTextSize) {
        View tabView = getTabView(getContext(), tabName, indicatorWidth, indicatorHeight, indicatorTextSize);
        addTab(newTab().setCustomView(tabView));
    }


    /**
     * The indicator keeps its XML size unless indicatorWidth is positive; then both width and
     * height are overwritten, so indicatorHeight is used only together with a positive width.
     * setTextSize(int) reads the value as sp, while the indicator sizes go into layout params as
     * raw pixels.
     */
    public static View getTabView(Context context, String name, int indicatorWidth, int indicatorHeight, int
            indicatorTextSize) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.item_tabview_common_tablayout, null);
        TextView title = item_view.findViewById(R.id.tab_item_text);
        if (indicatorWidth > 0) {
            View indicator = item_view.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
            layoutParams.width = indicatorWidth;
            layoutParams.height = indicatorHeight;
            indicator.setLayoutParams(layoutParams);
        }
        // The text size is applied whatever the width is, so callers must always pass a real size.
        title.setTextSize(indicatorTextSize);
        title.setText(name);
        return item_view;
    }

    /**
     * The title's minimum width is the screen width divided by four; for a screen width of 1080
     * this gives 270, so about four tabs fit side by side.
     */
    public static View getTabView(Context context, String name) {
        View item_view = LayoutInflater.from(context).inflate(R.layout.item_tabview_common_tablayout, null);
        TextView title = item_view.findViewById(R.id.tab_item_text);
        title.setText(name);
        title.setMinWidth(ScreenUtils.getScreenWidth() / 4);
        View indicator = item_view.findViewById(R.id.tab_item_indicator);
        return item_view;
    }

    /**
     * Only the listener from the latest call is kept, and every inner listener registered by
     * addOnCommonTabSelectedListener reads this same field.
     */
    OnCommonTabSelectedListener mListener;

    public interface OnCommonTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public void addOnCommonTabSelectedListener(@NonNull OnCommonTabSelectedListener listener) {
        mListener = listener;
        // Each call registers another TabLayout listener; all of them forward to whatever
        // mListener holds at the time of the event.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (mListener != null) {
                    mListener.onTabSelected(tab.getPosition());
                }
                // The indicator is toggled only when there is more than one tab, so a single tab
                // keeps the visibility its layout gives it.
                if (tab != null && tab.getCustomView() != null && getTabCount() > 1) {
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (mListener != null) {
                    mListener.onTabUnselected(tab.getPosition());
                }
                if (tab != null && tab.getCustomView() != null && getTabCount() > 1) {
                    // GONE rather than INVISIBLE, so an unselected tab's indicator takes no space
                    // in the item layout.
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (mListener != null) {
                    mListener.onTabReselected(tab.getPosition());
                }
                if (tab != null && tab.getCustomView() != null && getTabCount() > 1) {
                    // Reselecting shows the indicator again, so it stays visible even if something
                    // else hid it.
                    tab.getCustomView().findViewById(R.id.tab_item_indicator).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void selectTabAt(int position) {
        // With fewer than three tabs they share the width (MODE_FIXED); with three or more they
        // scroll, e.g. five tabs give MODE_SCROLLABLE. A position outside 0..count-1 makes
        // getTabAt return null, so nothing is selected.
        setTabMode(getTabCount() < 3 ? MODE_FIXED : MODE_SCROLLABLE);
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }
}
