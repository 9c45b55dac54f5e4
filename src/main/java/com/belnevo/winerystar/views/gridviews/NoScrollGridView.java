/*
 * Lets a grid grow to the full height of its rows so that a scrolling parent does the scrolling,
 * by swapping the height limit the parent passes in for a very large AT_MOST one.
 */
package com.belnevo.winerystar.views.gridviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开、自身不滚动的 GridView（用于 ScrollView / 列表项中）
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside the 30 bits a MeasureSpec holds, because the top two
        // bits carry the mode; with AT_MOST, GridView measures every row instead of cutting to the
        // parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
