/*
 * Shows a dialog with a title, a content text and a close button. It is built from one layout with
 * no title bar, a transparent window background and a width of 80% of the screen. Every
 * constructor stores the context and runs init, which sets up the window and binds the views, so
 * the chained setters can be called right after construction. The close button runs an optional
 * caller listener and then dismisses the dialog, ignoring clicks that ClickUtil reports as double
 * clicks.
 */
package com.belnevo.winerystar.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ClickUtil;

/**
 * 描述：带关闭按钮的dialog
 */

public class RightCloseDialog extends Dialog {
    private Context mContext;
    private TextView tv_title, tv_content;
    private ImageButton ib_btn_close;
    private View.OnClickListener mCloseClickListener;

    public RightCloseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RightCloseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected RightCloseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        // The no-title feature must be requested before setContentView, because the platform
        // rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_right_close, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();// 获取屏幕尺寸
        // The width is cast down to whole pixels, e.g. a widthPixels of 1080 gives 864; the height
        // is not touched here.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        ib_btn_close = findViewById(R.id.ib_btn_close);
        ib_btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog showing;
                // a click inside ClickUtil's double-click window does neither.
                if (!ClickUtil.isDoubleClick()) {
                    if (mCloseClickListener != null) {
                        mCloseClickListener.onClick(v);
                    }
                    dismiss();
                }
            }
        });
    }

    public RightCloseDialog setCloseClickListener(View.OnClickListener click) {
        this.mCloseClickListener = click;
        return this;
    }

    public RightCloseDialog setTitleText(CharSequence title) {
        tv_title.setText(title);
        return this;
    }

    public RightCloseDialog setContentText(CharSequence content) {
        tv_content.setText(content);
        return this;
    }

    public RightCloseDialog setContentGravity(int gravity) {
        tv_content.setGravity(gravity);
        return this;
    }

    /**
     * One flag drives both back-key cancelling and cancelling by a touch outside the dialog.
     */
    public RightCloseDialog setCancleEnable(boolean cancle) {
        this.setCancelable(cancle);
        this.setCanceledOnTouchOutside(cancle);
        return this;
    }

}
