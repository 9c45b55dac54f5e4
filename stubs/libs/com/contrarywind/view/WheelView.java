// Stand-in for Android-PickerView 4.x wheel (not served by any registry we reach): only the members this app calls, written from its callers.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

// A wheel of text rows: the middle row is the chosen one. Drag to turn it, or tap a row to choose it.
public class WheelView extends View {
    /**
     * The wheel is drawn flat in a box five rows tall, not on the library wheel's 3D curve.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentItem;
    private float dragOffset;
    private float downY, lastY;
    private OnItemSelectedListener listener;
    private String label;
    private boolean centerLabel = true;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private final int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private int textXOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<?> data) {
        items.clear();
        if (data != null) {
            for (Object o : data) {
                items.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
            }
        }
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    /**
     * The size is taken as pixels, while the library's setTextSize multiplies its argument by the
     * screen density.
     */
    public void setTextSize(float px) {
        textSize = px;
        requestLayout();
    }

    /**
     * Any multiplier is kept, and rowHeight only raises it to 1.2 when drawing; the library clamps
     * the multiplier to 1.0 through 4.0 when it is set.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTextXOffset(int px) {
        textXOffset = px;
    }

    private float rowHeight() {
        return textSize * Math.max(lineSpacingMultiplier, 1.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (textSize * 4), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + textXOffset;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        float scroll = currentItem * h + dragOffset;
        int first = (int) Math.floor((scroll - centerY) / h) - 1;
        int last = (int) Math.ceil((scroll + centerY) / h) + 1;
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            float y = centerY + i * h - scroll;
            boolean center = Math.abs(y - centerY) < h / 2;
            String text = items.get(i);
            if (label != null && !centerLabel) {
                text += label;
            }
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(text, centerX, y + baseline, paint);
        }
        if (label != null && centerLabel && !items.isEmpty()) {
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.LEFT);
            String widest = items.get(currentItem);
            canvas.drawText(label, centerX + paint.measureText(widest) / 2 + textSize / 4, centerY + baseline, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        float h = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                float top = -currentItem * h, bottom = (items.size() - 1 - currentItem) * h;
                dragOffset = Math.max(top, Math.min(bottom, dragOffset));
                lastY = event.getY();
                invalidate();
                break;
            // A release snaps straight to the nearest row and tells the listener at once, with no
            // fling momentum; the library keeps a flung wheel turning and reports the choice only
            // after it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (Math.abs(event.getY() - downY) < h / 4) {
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / h);
                } else {
                    target = currentItem + Math.round(dragOffset / h);
                }
                selectItem(target);
                break;
        }
        return true;
    }

    private void selectItem(int index) {
        int old = currentItem;
        setCurrentItem(index);
        if (currentItem != old && listener != null) {
            listener.onItemSelected(currentItem);
        }
    }
}
