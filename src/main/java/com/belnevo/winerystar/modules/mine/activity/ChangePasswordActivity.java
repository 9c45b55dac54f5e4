/*
 * Collects the old, new and confirmed passwords and, once they pass local checks, sends the old
 * and new ones to the user API in a UserInfoBean. The save handler drops rapid repeat taps, hides
 * the keyboard and shows a toast for the first rule that fails. Only when every check passes does
 * updatePassword run, showing a loading dialog, sending the request on an IO thread and handling
 * the reply on the main thread.
 */
package com.belnevo.winerystar.modules.mine.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.mine.bean.UserInfoBean;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.btn_save)
    Button btnSave;


    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.change_password);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    /**
     * Checks run in a fixed order, and only the first failure is reported. Lengths are counted
     * after trimming, so "  12345 " counts as 5 characters and is rejected. An old password of
     * "abc12" shows password_hint even when the new field is empty.
     */
    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        closeSoftKeyboard();   //收起键盘
        String mOldPassword = etOldPassword.getText().toString().trim();
        String mNewPassword = etNewPassword.getText().toString().trim();
        String mConfirmPassword = etConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mOldPassword)) {
            Toast.makeText(this, R.string.old_password_hint, Toast.LENGTH_SHORT).show();
        } else if (mOldPassword.length() < 6) {
            Toast.makeText(this, R.string.password_hint, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mNewPassword)) {
            Toast.makeText(this, R.string.password_hint, Toast.LENGTH_SHORT).show();
        } else if (mNewPassword.length() < 6) {
            Toast.makeText(this, R.string.password_hint, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mConfirmPassword)) {
            Toast.makeText(this, R.string.password_hint, Toast.LENGTH_SHORT).show();
        } else if (mConfirmPassword.length() < 6) {
            Toast.makeText(this, R.string.password_hint, Toast.LENGTH_SHORT).show();
        } else if (!mConfirmPassword.equals(mNewPassword)) {
            Toast.makeText(this, R.string.password_hint2, Toast.LENGTH_SHORT).show();
        } else {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setNewPassword(mNewPassword);
            userInfoBean.setOldPassword(mOldPassword);
            updatePassword(userInfoBean);
        }

    }


    /**
     * 修改密码
     */
    private void updatePassword(UserInfoBean userInfoBean) {
        // Both the success and the error consumer close this dialog, so every outcome dismisses
        // it.
        showLoadingDialog();
        ApiFactory.getInstance()
                .getUserApi()
                .updatePassword(new BasePostRequest<>(userInfoBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // Status 0 closes UserInfoActivity through AppManager as well as this
                        // screen. Any other status is passed, with the server message, to
                        // startLoginActivity.
                        if (baseResponse.getStatus() == 0) {
                            AppManager.getAppManager().finishActivity(UserInfoActivity.class);
                            finish();
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // A transport or parsing failure only shows the generic network error, and
                        // the entered passwords stay in the fields.
                        showToast(mStrNetRequestError);
                    }
                });
    }
}
