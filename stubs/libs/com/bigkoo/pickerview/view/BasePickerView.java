// Stand-in for Android-PickerView 4.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

// A bottom dialog. With setLayoutRes it shows the caller's layout (handed to CustomListener, whose
// buttons call returnData()/dismiss()) and takes its wheels by id name from it: a container
// (time: "timepicker", options: "optionspicker") holding com.contrarywind.view.WheelView views
// (time: "year" "month" "day" "hour" "min" "second"; options: "options1" "options2" "options3").
// A wheel or container the layout lacks is built in code, as is the whole picker (with a
// 取消/确定 bar) when no layout is given.
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected View clickView;
    private final Dialog mDialog;
    private final LinearLayout mRoot;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, mRoot, false);
            mRoot.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(barButton("取消", Gravity.START), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View confirm = barButton("确定", Gravity.END);
            bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView = v;
                    returnData();
                    dismiss();
                }
            });
            mRoot.addView(bar);
        }
        // The picker always opens in a Dialog pinned to the bottom of the window, with no slide
        // animation; the library by default adds the picker to the activity's decor view and uses
        // a dialog only when isDialog is set.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRoot);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barButton(String text, int gravity) {
        TextView button = new TextView(mPickerOptions.context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF057DFF);
        button.setGravity(gravity);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        if (gravity == Gravity.START) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return button;
    }

    protected WheelView[] initWheels(String containerName, String... wheelNames) {
        Context context = mPickerOptions.context;
        ViewGroup container = (ViewGroup) findByName(containerName);
        if (container == null) {
            LinearLayout row = new LinearLayout(context);
            mRoot.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container = row;
        }
        WheelView[] wheels = new WheelView[wheelNames.length];
        for (int i = 0; i < wheelNames.length; i++) {
            WheelView wheel = (WheelView) findByName(wheelNames[i]);
            if (wheel == null) {
                wheel = new WheelView(context);
                container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
            wheel.setTextColorCenter(mPickerOptions.textColorCenter);
            wheel.setDividerColor(mPickerOptions.dividerColor);
            wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            wheel.isCenterLabel(mPickerOptions.isCenterLabel);
            wheels[i] = wheel;
        }
        return wheels;
    }

    private View findByName(String name) {
        Context context = mPickerOptions.context;
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : mRoot.findViewById(id);
    }

    public abstract void returnData();

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
