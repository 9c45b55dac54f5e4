/*
 * Login screen that checks the phone number and password locally, then signs in and loads the
 * user's profile. A tap on the login button goes through a double-click check, then checkType,
 * then login. login posts the phone, password and device number; on status 0 with data it stores
 * the authorization token and calls getUserInfo. That second request copies the returned profile
 * into the UserInfo singleton, then opens MainActivity and finishes. The loading dialog opened by
 * login is closed on every outcome, either by login's own callbacks or by getUserInfo's callbacks.
 */
package com.belnevo.winerystar.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.api.bean.request.LoginRequestBean;
import com.belnevo.winerystar.api.bean.response.user.LoginResult;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.PhoneUtil;
import com.belnevo.winerystar.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindString(R.string.phone_num_empty)
    String mStrPhoneNumEmpty;
    @BindString(R.string.phone_num_error)
    String mStrPhoneNumError;
    @BindString(R.string.password_empty)
    String mStrPasswordEmpty;
    @BindString(R.string.password_too_long)
    String mStrPasswordTooLong;
    @BindString(R.string.password_too_short)
    String mStrPasswordTooShort;
    /**
     * Lower bound on the trimmed password length, read from an integer resource.
     */
    @BindInt(R.integer.min_password_length)
    int mIntMinPasswordLength;

    @Override
    public boolean activityState() {
        return false;
    }

    @Override
    public void initTitle() {
        mStatusBar.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        addListener();
    }

    @Override
    public void initData() {


    }

    private void addListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil reports as a double click is ignored.
                if (ClickUtil.isDoubleClick()){
                    return;
                }
                // checkType returns true on failure, so a true result ends the click before any
                // request is made.
                if (checkType()) {
                    return;
                }

                login();
            }
        });
    }

    /**
     * 客户端 本地验证
     *
     * @return 校验不通过时为 true
     */
    private boolean checkType() {
        // Checks run in order and stop at the first failure, each showing its toast and shaking
        // the field at fault; an empty phone number, for example, is reported alone and the
        // password is never examined.
        if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim())) {
            showToast(mStrPhoneNumEmpty);
            startShakeAnimation(etPhoneNum);
            return true;
        }
        // PhoneUtil judges the number's format; the value is trimmed first, as it is again in
        // login.
        if (!PhoneUtil.isMobileNO(etPhoneNum.getText().toString().trim())) {
            showToast(mStrPhoneNumError);
            startShakeAnimation(etPhoneNum);
            return true;
        }
        String strPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)) {
            showToast(mStrPasswordEmpty);
            startShakeAnimation(etPassword);
            return true;
        }

        // Example: a five-character password fails here whenever the bound minimum is above five.
        // This method has no upper check on length.
        if (strPassword.length() < mIntMinPasswordLength) {
            showToast(mStrPasswordTooShort);
            startShakeAnimation(etPassword);
            return true;
        }
        return false;
    }

    /**
     * 登录方法
     */
    private void login() {
        showLoadingDialog("登录中...");
        // Both fields are trimmed again when the request is built, so leading or trailing spaces
        // are dropped before sending, including from the password.
        ApiFactory.getInstance()
                .getUserApi()
                .login(new BasePostRequest<>(new LoginRequestBean(etPhoneNum.getText().toString().trim(), etPassword.getText().toString().trim(), MyApplication.getDeviceNO())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResult>>() {
                    @Override
                    public void accept(BaseResponse<LoginResult> loginResultBaseResponse) throws Exception {
                        // Status 0 counts as success; any other status shows the server's message.
                        if (loginResultBaseResponse.getStatus() == 0) {
                            LoginResult loginResult = loginResultBaseResponse
                                    .getResponseBean(LoginResult.class);
                            if (loginResult != null&&loginResult.getData()!=null) {

                                // The token is kept in MyApplication and stored through SpUtils
                                // before getUserInfo runs; that request carries no arguments of
                                // its own.
                                MyApplication.authorization=loginResult.getData().getAuthorization();
                                SpUtils.getInstance().setToken(loginResult.getData().getAuthorization());
                                getUserInfo();

                            } else {
                                // A success status with no data only closes the dialog and shows
                                // no message.
                                closeLoadingDialog();
                            }
                        } else {
                            closeLoadingDialog();
                            showToast(loginResultBaseResponse.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // mStrNetRequestError is not declared in this class, so it comes from
                        // BaseActivity.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        ApiFactory.getInstance()
                .getUserApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserInfoResult>>() {
                    @Override
                    public void accept(BaseResponse<UserInfoResult> userInfoBaseResponse) throws Exception {
                        // Closing the dialog first means it goes away in every branch of this
                        // callback.
                        closeLoadingDialog();
                        if (userInfoBaseResponse.getStatus() == 0 ) {
                            UserInfoResult userInfoResult = userInfoBaseResponse
                                    .getResponseBean(UserInfoResult.class);

                            // A null result leaves the user on this screen with nothing shown.
                            if (userInfoResult != null) {
                                cacheUserInfo(userInfoResult.getData());
                                // MainActivity starts only after the cache is filled, and
                                // finishing removes the login screen from the back stack.
                                startActivity(MainActivity.class);
                                finish();
                            }
                        } else {
                            showToast(userInfoBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 缓存用户信息
     */
    private void cacheUserInfo(UserInfoResult.DataBean userInfoResponse) {
        // Every call dereferences userInfoResponse, so a null DataBean throws a
        // NullPointerException here. Otherwise each field, the password included, is copied one by
        // one into the shared UserInfo instance.
        UserInfo.getInstance().setCompanyId(userInfoResponse.getCompanyId());
        UserInfo.getInstance().setEmail(userInfoResponse.getEmail());
        UserInfo.getInstance().setId(userInfoResponse.getId());
        UserInfo.getInstance().setIsEnable(userInfoResponse.getIsEnable());
        UserInfo.getInstance().setLoginName(userInfoResponse.getLoginName());
        UserInfo.getInstance().setName(userInfoResponse.getName());
        UserInfo.getInstance().setPassword(userInfoResponse.getPassword());
        UserInfo.getInstance().setPhone(userInfoResponse.getPhone());
        UserInfo.getInstance().setRoleId(userInfoResponse.getRoleId());
        UserInfo.getInstance().setWorkNo(userInfoResponse.getWorkNo());
        UserInfo.getInstance().setOperTime(userInfoResponse.getOperTime());
        UserInfo.getInstance().setOperUser(userInfoResponse.getOperUser());
        UserInfo.getInstance().setSex(userInfoResponse.getSex());
        UserInfo.getInstance().setWineryId(userInfoResponse.getWineryId());
        UserInfo.getInstance().setHeadUrl(userInfoResponse.getHeadUrl());
        UserInfo.getInstance().setNoticeNewCount(userInfoResponse.getNoticeNewCount());
        UserInfo.getInstance().setInformNewCount(userInfoResponse.getInformNewCount());
        UserInfo.getInstance().setTaskNewCount(userInfoResponse.getTaskNewCount());
        UserInfo.getInstance().setCustomerPhone(userInfoResponse.getCustomerPhone());
        UserInfo.getInstance().setRoleName(userInfoResponse.getRoleName());
    }
}
