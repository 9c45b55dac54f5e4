/*
 * Adds helpers that every fragment screen shares on top of ProFragment: a network-error message,
 * handling for a login that has expired, a loading dialog, hiding the soft keyboard, limits on
 * decimal input and a date/time picker. onCreateView makes sure mStrNetRequestError is filled even
 * when the subclass's binding class does not set it. The loading dialog is created on first use,
 * then reused, and onDestroyView dismisses it. The picker writes the chosen time into a TextView
 * as text formatted by a caller-supplied pattern.
 */
package com.belnevo.winerystar.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.pro.ProFragment;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.util.EditTextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import butterknife.BindString;

/**
 * Fragment 基类：在 ProFragment 之上加网络错误提示文字、登录失效处理、加载框、键盘、输入限制与时间选择器。
 * mStrNetRequestError 由手写的 BaseFragment_ViewBinding 设置。
 */
public abstract class BaseFragment extends ProFragment {

    /**
     * Null until a binding sets it. onCreateView checks for null to decide whether to set it a
     * second way.
     */
    @BindString(R.string.net_request_error)
    protected String mStrNetRequestError;

    /**
     * Created on the first showLoadingDialog call and kept for the fragment's lifetime, so
     * repeated calls reuse one dialog.
     */
    private Dialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 子类的绑定类不是继承自 BaseFragment_ViewBinding 时（例如编译期生成的），单独设置
        if (mStrNetRequestError == null) {
            // The binding object is built only for its constructor's side effect: it loads the
            // string from the view context's resources into the field. The object itself is thrown
            // away.
            new BaseFragment_ViewBinding(this, view.getContext());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down, so a dialog that is still showing
        // does not stay attached once its screen is gone.
        closeLoadingDialog();
        super.onDestroyView();
    }

    /**
     * 接口返回 status != 0 时调用：登录失效则清除登录信息并打开登录页，否则提示 msg
     */
    public void startLoginActivity(int status, String msg) {
        // The toast appears for every non-zero status, including the re-login case, so the user
        // always sees the server message.
        showToast(msg);
        // Only the re-login status with an attached activity clears the stored login. Login then
        // opens with NEW_TASK|CLEAR_TASK, so the existing task is cleared and Back cannot return
        // to the expired screen.
        if (status == BaseActivity.STATUS_LOGIN_AGAIN && getActivity() != null) {
            BaseActivity.clearLogin();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    public void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        // getActivity() was checked above, so the dialog is always built against a live activity
        // context.
        if (mLoadingDialog == null) {
            mLoadingDialog = BaseActivity.createLoadingDialog(getActivity());
        }
        ((TextView) mLoadingDialog.findViewById(R.id.tv_loading_msg)).setText(R.string.loading);
        // Guarding on isShowing makes back-to-back calls show the dialog once rather than raising
        // an error or stacking it.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        // Safe to call before any dialog exists or when it is already hidden. In both cases
        // nothing happens.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void closeSoftKeyboard() {
        if (getActivity() == null) {
            return;
        }
        // A window token is needed to hide the keyboard. When nothing has focus, the decor view's
        // token is used instead, so the call still reaches the window.
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = getActivity().getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 小数输入限制：maxLengthInt 整数位数，point 小数位数
     */
    public void setDecimalType(EditText et, int maxLengthInt, int point) {
        // Delegates to EditTextUtils. Following the doc above, (et, 6, 2) allows up to 6 integer
        // digits and 2 decimals, as in 123456.78.
        EditTextUtils.setDecimalType(et, maxLengthInt, point);
    }

    /**
     * 选择时间，按 pattern 格式写入 textView。
     * 6个 boolean 依次为 年、月、日、时、分、秒 是否显示
     */
    public void showCustomTimePicker(Calendar startDate, Calendar endDate, Calendar selectedDate, final TextView textView, final String pattern,
                                     boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        // The six flags are packed in year, month, day, hour, minute, second order. On selection,
        // the Date is formatted with pattern, e.g. "yyyy-MM-dd HH:mm" gives text with no seconds,
        // and written into textView.
        BaseActivity.buildTimePicker(getActivity(), startDate, endDate, selectedDate, new boolean[]{year, month, day, hour, minute, second}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(new SimpleDateFormat(pattern).format(date));
            }
        }).show();
    }
}
