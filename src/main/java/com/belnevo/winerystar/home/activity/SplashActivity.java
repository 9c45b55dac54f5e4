/*
 * Shows a splash screen that fades in over four seconds and then decides where the app starts. On
 * the first launch it opens the intro screen. Otherwise it reads the saved token into the global
 * MyApplication.authorization. With no token it opens login. With a token it requests the user
 * info on an IO thread and handles the reply on the main thread: a usable reply is cached in the
 * UserInfo singleton before MainActivity opens, and anything else leads to login. Every branch
 * calls finish() after starting the next screen, so the splash is removed from the back stack.
 */
package com.belnevo.winerystar.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.api.bean.request.TokenBean;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.SharedUtil;
import com.belnevo.winerystar.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    @BindView(R.id.layout_splash)
    RelativeLayout layoutSplash;

    @Override
    public boolean activityState() {
        return false;
    }

    @Override
    public void initTitle() {
        // Hides the status bar and title views supplied by BaseActivity so that only the splash
        // layout is visible.
        mStatusBar.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The fade runs from fully transparent to opaque over 4000 ms, and routing waits for
        // onAnimationEnd, so the splash always lasts about four seconds even when the token check
        // could finish sooner.
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(4000);
        layoutSplash.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // runOnUiThread runs the routing immediately if it is already on the main thread
                // and posts it there otherwise, so the activity starts and the network
                // subscription always begin from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initApplication();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The checks run in a fixed order: the first-open flag is checked before the token, so a fresh
     * install reaches the intro even if a token were somehow stored.
     */
    private void initApplication() {
        if (SharedUtil.isFirstOpen(this)) {
            startActivity(IntroduceActivity.class);//第一次启动app 的时候进入引导页面
            finish();
        } else {
            // The token is written to the global before the emptiness check, so a null or empty
            // token is stored as well; TextUtils.isEmpty treats both null and "" as missing.
            MyApplication.authorization = SpUtils.getInstance().getToken();
            if (TextUtils.isEmpty(MyApplication.authorization)) {
                //token不存在，跳转到登录页面
                startActivity(LoginActivity.class);
                finish();
            } else {
                // token存在,获取用户信息，成功后跳转到主页
                getUserInfo();
            }
        }
    }

    /**
     * Sends the stored token wrapped in a TokenBean. Status 0 opens MainActivity, any other status
     * passes the status and message to startLoginActivity, and a request error shows the
     * network-error toast before opening login.
     */
    private void autoLogin() {
        ApiFactory.getInstance().getUserApi().autoLogin(new BasePostRequest<>(new TokenBean(MyApplication.authorization))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            //自动登录成功,跳转到主页
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            //自动登录失败,跳转到登录页面
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //请求出错，跳转到登录页面
                        showToast(mStrNetRequestError);
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });
    }

    private void getUserInfo() {
        ApiFactory.getInstance().getUserApi().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<UserInfoResult>>() {
            @Override
            public void accept(BaseResponse<UserInfoResult> userInfoBaseResponse) throws Exception {

                // Status 0 alone is not enough to continue. The parsed bean must also be non-null,
                // and a null bean goes to login without a toast. A non-zero status shows the
                // server message, and a request error goes to login with no message.
                if (userInfoBaseResponse.getStatus() == 0) {
                    UserInfoResult responseBean = userInfoBaseResponse.getResponseBean(UserInfoResult.class);
                    if (responseBean != null) {
                        cacheUserInfo(responseBean.getData());
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        startActivity(LoginActivity.class);
                        finish();
                    }
                } else {
                    showToast(userInfoBaseResponse.getMsg());
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * Copies the 14 fields of the returned data into the UserInfo singleton one setter at a time.
     * data must be non-null, because every line dereferences it.
     */
    private void cacheUserInfo(UserInfoResult.DataBean data) {
        UserInfo.getInstance().setCompanyId(data.getCompanyId());
        UserInfo.getInstance().setEmail(data.getEmail());
        UserInfo.getInstance().setId(data.getId());
        UserInfo.getInstance().setIsEnable(data.getIsEnable());
        UserInfo.getInstance().setLoginName(data.getLoginName());
        UserInfo.getInstance().setName(data.getName());
        UserInfo.getInstance().setPassword(data.getPassword());
        UserInfo.getInstance().setPhone(data.getPhone());
        UserInfo.getInstance().setRoleId(data.getRoleId());
        UserInfo.getInstance().setWorkNo(data.getWorkNo());
        UserInfo.getInstance().setOperTime(data.getOperTime());
        UserInfo.getInstance().setOperUser(data.getOperUser());
        UserInfo.getInstance().setSex(data.getSex());
        UserInfo.getInstance().setWineryId(data.getWineryId());
    }
}
