/*
 * Gives every activity the same frame: onCreate inflates activity_base and places the subclass
 * layout inside base_content, either directly or as the second page of a ViewAnimator whose pages
 * are loading, content, empty and error. It then binds the status bar and title views, calls
 * initTitle, initView and initData in that order, and registers with EventBus. The show methods
 * switch ViewAnimator pages, and tapping the empty or error page calls requestData. The helpers
 * share one lazily created loading dialog, open activities, clear the login and restart at
 * LoginActivity on an expired-login status, limit decimal input, and build a time picker with
 * custom confirm and cancel buttons.
 */
package com.belnevo.winerystar.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.events.BaseEvent;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.interfaces.OnDateSelectedListener;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.SignedDecimalInputFilter;
import com.belnevo.winerystar.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：状态栏 + 标题栏 + 内容区（activityState() 为 true 时内容区是 加载/内容/空/错误 四态），
 * 提供 toast、加载框、跳转、登录失效处理、时间选择器等。
 * 视图绑定由手写的 BaseActivity_ViewBinding 完成，这里的注解只说明它绑定了什么。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 登录失效（未带有效 token）时接口返回的 status。
     * 真实服务端的约定不在源码中，这里取后端替身（stubs/backend）使用的值。
     */
    public static final int STATUS_LOGIN_AGAIN = 401;

    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Assigned at the start of onCreate; null before that.
     */
    protected Activity mActivity;

    /**
     * These fields are filled during onCreate, by ButterKnife.bind or by BaseActivity_ViewBinding,
     * before initBaseTitle reads mStatusBar and mTitleIvLeft.
     */
    @BindView(R.id.base_status_bar)
    protected View mStatusBar;
    @BindView(R.id.base_title_layout)
    protected View mTitleLayout;
    @BindView(R.id.base_title_iv_left)
    protected ImageView mTitleIvLeft;
    @BindView(R.id.base_title_tv_left)
    protected TextView mTitleTvLeft;
    @BindView(R.id.base_title_tv)
    protected TextView mTvTitle;
    @BindView(R.id.base_title_iv_right)
    protected ImageView mTitleIvRight;

    /**
     * Read from resources by the binding, not looked up as a view.
     */
    @BindString(R.string.net_request_error)
    protected String mStrNetRequestError;

    /**
     * Non-null only when activityState() returned true while initContentView ran.
     */
    private ViewAnimator mViewAnimator;  //动画器
    /**
     * Created on the first showLoadingDialog call and reused after that; dismissed in onDestroy.
     */
    private Dialog mLoadingDialog;

    /**
     * The four hooks run from onCreate after binding, in the order initTitle, initView, initData;
     * contentLayoutResId is read earlier, during initContentView.
     */
    public abstract void initTitle();

    public abstract int contentLayoutResId();

    public abstract void initView();

    public abstract void initData();

    /**
     * 是否启用加载状态模式（加载/内容/空/错误）
     */
    public boolean activityState() {
        // Checked during onCreate to choose the layout, and again by every show call; when it is
        // false, show only logs.
        return false;
    }

    /**
     * 请求数据；空/错误界面点击重试时调用，默认重新执行 initData
     */
    protected void requestData() {
        // The retry path for the empty and error pages, so by default a retry repeats the first
        // load.
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d(TAG, "---onCreate---");
        mActivity = this;
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // The translucent status bar lets the layout draw under the system bar, which is why
        // initBaseTitle sizes mStatusBar to the system status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_base);
        // The content is inflated before binding so that subclass views inside the content layout
        // can be found by ButterKnife.bind.
        initContentView((ViewGroup) findViewById(R.id.base_content));

        // 不在 onDestroy 中解绑：销毁后才返回的网络回调仍可安全访问视图
        Unbinder unbinder = ButterKnife.bind(this);
        // 子类的绑定类不是继承自 BaseActivity_ViewBinding 时（例如编译期生成的），单独绑定基类的视图
        if (!(unbinder instanceof BaseActivity_ViewBinding)) {
            // Searches the decor view, which holds both activity_base and the inflated content.
            new BaseActivity_ViewBinding(this, getWindow().getDecorView());
        }
        // Runs only after binding, because it reads mStatusBar and mTitleIvLeft.
        initBaseTitle();

        initTitle();
        initView();
        // Registration follows the init hooks, so non-sticky events posted while they run are not
        // delivered to this activity.
        initData();

        // EventBus register throws if the subscriber is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 状态栏高度，返回按钮
     */
    private void initBaseTitle() {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the bar
        // then keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(resourceId);
            mStatusBar.setLayoutParams(params);
        }
        mTitleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title icon closes the activity.
                finish();
            }
        });
    }

    /**
     * activityState() 为 true 时，ViewAnimator 的子视图顺序固定为 加载(0)、内容(1)、空(2)、错误(3)
     */
    private void initContentView(ViewGroup contentLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (activityState()) {
            // With attachToRoot true, inflate returns contentLayout itself, so the R.id.home
            // lookup searches the whole attached tree.
            View animatorView = inflater.inflate(R.layout.pro_viewanimator, contentLayout, true);
            mViewAnimator = (ViewAnimator) animatorView.findViewById(R.id.home);
            // The inflation order fixes each child's index, and the STATE_ constants rely on it:
            // loading 0, content 1, empty 2, error 3.
            inflater.inflate(R.layout.base_layout_loading, mViewAnimator, true);
            inflater.inflate(contentLayoutResId(), mViewAnimator, true);
            inflater.inflate(R.layout.base_layout_empty, mViewAnimator, true);
            inflater.inflate(R.layout.base_layout_error, mViewAnimator, true);
        } else {
            inflater.inflate(contentLayoutResId(), contentLayout, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it is not left attached to a
        // destroyed activity.
        closeLoadingDialog();
        super.onDestroy();
        MLog.d(TAG, "---onDestroy---");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Empty by default; subclasses override it to handle views that were given this activity as
     * their click listener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * setTitle 的文字显示在标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTvTitle is null until binding in onCreate, so an earlier call only sets the window
        // title.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {

    }

    /***************************** 状态切换 *****************************/

    private static final int STATE_LOADING = 0;
    /**
     * These values are ViewAnimator child indexes and must match the inflation order in
     * initContentView.
     */
    private static final int STATE_CONTENT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    public void showBaseContent() {
        show(STATE_CONTENT);
    }

    public void showBaseLoading() {
        show(STATE_LOADING);
    }

    public void showBaseEmpty() {
        show(STATE_EMPTY);
    }

    public void showBaseError() {
        show(STATE_ERROR);
    }

    private void show(int showState) {
        // Covers activities that have not enabled state mode, where mViewAnimator stays null.
        if (!activityState() || mViewAnimator == null) {
            MLog.d(TAG, "当前activity没有打开加载状态模式! activityState() = false");
            return;
        }
        // Skips the switch and skips re-attaching the retry listener when the page is already
        // shown.
        if (mViewAnimator.getDisplayedChild() == showState) { //相同不需要重复切换
            return;
        }
        mViewAnimator.setDisplayedChild(showState);
        // 点击空/错误界面重新加载
        if (showState == STATE_EMPTY || showState == STATE_ERROR) {
            // The listener covers the whole page root. For example, showBaseError shows child 3; a
            // tap switches to child 0 and then calls requestData.
            mViewAnimator.getCurrentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBaseLoading();
                    requestData();
                }
            });
        }
    }

    /***************************** 提示 *****************************/

    public void showToast(String msgStr) {
        // Null or empty messages are dropped, so callers can pass a server message straight
        // through.
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }
        Toast.makeText(this, msgStr, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msgStr) {
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }
        Toast.makeText(this, msgStr, Toast.LENGTH_LONG).show();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void showLoadingDialog(String msg) {
        // One dialog per activity; later calls only change its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog(this);
        }
        ((TextView) mLoadingDialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        // It is never shown on a finishing activity. If it is already showing, only the message
        // text changes.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Taps outside do not close the dialog, but it keeps the default cancelable setting, so the
     * back key still closes it.
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /***************************** 跳转 *****************************/

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 带参跳转
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 接口返回 status != 0 时调用：登录失效则清除登录信息并打开登录页，否则提示 msg
     */
    public void startLoginActivity(int status, String msg) {
        // The message is shown for every status, including the expired-login one.
        showToast(msg);
        if (status == STATUS_LOGIN_AGAIN) {
            clearLogin();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task's activities, so back from the
            // login page cannot return to screens opened while logged in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * 清除 token 与缓存的用户信息
     */
    static void clearLogin() {
        // Clears the in-memory token, the persisted token and the cached user data together.
        MyApplication.authorization = "";
        SpUtils.getInstance().setToken("");
        UserInfo.getInstance().clearAll();
    }

    /***************************** 输入 *****************************/

    /**
     * 输入有误时抖动提示
     */
    public void startShakeAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    public void closeSoftKeyboard() {
        // When nothing has focus, it falls back to the decor view so that a window token is still
        // available.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 小数输入限制：maxLengthInt 整数位数，point 小数位数
     */
    public void setDecimalType(EditText et, int maxLengthInt, int point) {
        EditTextUtils.setDecimalType(et, maxLengthInt, point);
    }

    /**
     * 小数输入限制，isNegative 为 true 时允许负数（如温度）
     */
    public void setDecimalType(EditText et, int maxLengthInt, int point, boolean isNegative) {
        // Unsigned input goes to the shared EditTextUtils setup.
        if (!isNegative) {
            setDecimalType(et, maxLengthInt, point);
            return;
        }
        // The SIGNED flag lets the keyboard offer a minus sign.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is dropped.
        et.setFilters(new InputFilter[]{new SignedDecimalInputFilter(maxLengthInt, point)});
    }

    /***************************** 时间选择 *****************************/

    /**
     * 选择时间，按 pattern 格式写入 textView。
     * 6个 boolean 依次为 年、月、日、时、分、秒 是否显示
     */
    public void showCustomTimePicker(Calendar startDate, Calendar endDate, Calendar selectedDate, final TextView textView, final String pattern,
                                     boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        buildTimePicker(this, startDate, endDate, selectedDate, new boolean[]{year, month, day, hour, minute, second}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatter is built per selection from pattern; with "HH:mm", for example,
                // only the hour and minute are written.
                textView.setText(new SimpleDateFormat(pattern).format(date));
            }
        }).show();
    }

    /**
     * 选择时间，回调选中的 Date
     */
    public void showCustomTimePicker(Calendar startDate, Calendar endDate, Calendar selectedDate,
                                     boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second,
                                     final OnDateSelectedListener<Date> listener) {
        buildTimePicker(this, startDate, endDate, selectedDate, new boolean[]{year, month, day, hour, minute, second}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The position argument is always 0 here; only the date matters.
                listener.onItemSelected(0, date, v);
            }
        }).show();
    }

    static TimePickerView buildTimePicker(Context context, Calendar startDate, Calendar endDate, Calendar selectedDate,
                                          boolean[] type, OnTimeSelectListener listener) {
        // A one-element array lets the click listeners below refer to the picker, which only
        // exists once build() returns.
        final TimePickerView[] picker = new TimePickerView[1];
        picker[0] = new TimePickerBuilder(context, listener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to the
                                // OnTimeSelectListener; dismiss then closes the picker.
                                picker[0].returnData();
                                picker[0].dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picker[0].dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(ContextCompat.getColor(context, R.color.textColor33))
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(context, R.color.lineD0))
                .build();
        // Not shown yet; callers call show() on it.
        return picker[0];
    }
}
