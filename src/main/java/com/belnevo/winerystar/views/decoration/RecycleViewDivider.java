/*
 * Item decoration that puts a solid line after each item of a linear RecyclerView. getItemOffsets
 * reserves a gap of mDividerHeight after every item, and onDraw paints the line in that gap. Both
 * methods must choose the same branch for each orientation value, or lines will overlap items.
 */
package com.belnevo.winerystar.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线。
 * orientation 为 HORIZONTAL(0) 时画横线（竖向列表的行间线），VERTICAL(1) 时画竖线（横向列表的列间线）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int mDividerHeight;
    /**
     * Any value other than LinearLayoutManager.HORIZONTAL takes the vertical-line branch.
     */
    private int mOrientation;

    /**
     * @param orientation   LinearLayoutManager.HORIZONTAL 画横线，VERTICAL 画竖线
     * @param dividerHeight 分割线宽度（px）
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // The bottom gap is added after every item, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    /**
     * Runs before the children are drawn, so the lines sit behind the items.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Counts only the children laid out right now, so lines are drawn only for visible items.
        int childSize = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            int left = parent.getPaddingLeft();
            // Horizontal lines span the parent's width inside its left and right padding.
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts right after the child's bottom margin, which is where the gap from
                // getItemOffsets begins.
                int top = child.getBottom() + layoutParams.bottomMargin;
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            // Vertical lines span the parent's height inside its top and bottom padding.
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts right after the child's right margin, matching the gap reserved on the
                // right.
                int left = child.getRight() + layoutParams.rightMargin;
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
