/*
 * Drives the app's home screen: a four-page pager that cannot be swiped, kept in step with a
 * bottom radio group, plus a winery picker in the title bar. Startup requests the winery list and
 * the company authorization. Once the list arrives, the cached winery, or else the first one after
 * a server-side switch, sets the title and triggers the yard list, menu and weather updates, with
 * the menu pushed into the business and data fragments. Every resume refreshes the user profile
 * into the UserInfo cache and toggles the red dot on the "mine" tab. Requests run on the IO
 * scheduler, are handled on the main thread, and pass any non-zero status with its message to
 * startLoginActivity.
 */
package com.belnevo.winerystar.home.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.api.bean.response.common.CommonCompanyPowerResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.api.bean.response.user.UserMenuResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.home.adapter.HomeVpFragmentAdapter;
import com.belnevo.winerystar.home.fragment.HomeBusinessFragment;
import com.belnevo.winerystar.home.fragment.HomeDataFragment;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.HomeWineryListPop;
import com.belnevo.winerystar.views.popview.PopListViewMatch;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.layout_need_money_tips)
    FrameLayout layoutNeedMoneyTips;//小条提示
    @BindView(R.id.tv_need_money_tips)
    TextView tvNeedMoneyTips;
    @BindView(R.id.vp_home)
    NoSlideViewPager vpHome;
    @BindView(R.id.rgTabs)
    RadioGroup rgTabs;

    @BindView(R.id.layout_stop)
    FrameLayout layoutStop;//停用的蒙层

    @BindView(R.id.pot_mine)
    View potMine;//“我的”右上角小红点

    private HomeVpFragmentAdapter mHomeVpAdapter;
    /**
     * Winery list from the last successful fetch, null until then. The picker, updateWineryInfo
     * and getCommonWineryChange all use indexes into this list.
     */
    private List<CommonWineryListResult.DataBean> mCommonWineryList;
    /**
     * Set by initData and cleared at the end of every onStart; while it is true, onStart skips its
     * reload.
     */
    private boolean isFirstCreate;
    /**
     * Direct references to pager pages 0 and 2, filled by initFragment; menu and weather updates
     * reach them only when they are non-null.
     */
    private HomeBusinessFragment homeBusinessFragment;
    private HomeDataFragment homeDataFragment;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        // The left title text replaces the back icon and acts as the winery picker; it also holds
        // the current winery name, which the picker compares against.
        mTitleIvLeft.setVisibility(View.GONE);
        mTitleTvLeft.setVisibility(View.VISIBLE);
        mTitleTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isDoubleClick filters rapid repeat taps, so a burst of taps opens one
                // popup.
                if (!ClickUtil.isDoubleClick()) {
                    //防止暴击>>>加个防暴击
                    showPopWineryList();//显示酒庄列表
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initFragment();
        // Setting a click listener makes the stop overlay clickable, so while it is shown it takes
        // the taps meant for the pages under it; the handler only logs.
        layoutStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.d("-------------layoutStop---onClick");
            }
        });
    }

    @Override
    public void initData() {
        // The two requests run independently: the winery list leads on to updateWineryInfo, while
        // the company power result only drives the tip bar and the stop overlay.
        getCommonWineryList();
        getCommonCompanyPower();
        isFirstCreate = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads both lists only when MyApplication.beforeIsAppBackground is true and this is not
        // the first start. For example, with isFirstCreate still true the first start sends no
        // extra requests, and a later start with the flag set repeats both.
        boolean isHomeBack = MyApplication.beforeIsAppBackground && !isFirstCreate;
        MLog.i(TAG, "isHomeBack=" + isHomeBack);
        if (isHomeBack) {
            getCommonWineryList();
            getCommonCompanyPower();
        }
        isFirstCreate = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile, and with it the red dot, is refreshed on every resume, not only when coming
        // back from the background.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        MLog.i(TAG, "---获取用户信息-----");
        ApiFactory.getInstance()
                .getUserApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())//切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Consumer<BaseResponse<UserInfoResult>>() {
                    @Override
                    public void accept(BaseResponse<UserInfoResult> userInfoBaseResponse) throws Exception {
                        // Status 0 means success; any other status hides the dot and hands the
                        // status and message to startLoginActivity. A null response bean leaves
                        // the dot as it was.
                        if (userInfoBaseResponse.getStatus() == 0) {
                            UserInfoResult responseBean = userInfoBaseResponse.getResponseBean(UserInfoResult.class);
                            if (responseBean != null) {
                                UserInfoResult.DataBean useInfoBean = responseBean.getData();
                                if (useInfoBean != null) {
                                    cacheUserInfo(useInfoBean);
                                    // The dot shows when the three unread counts add up to more
                                    // than zero; for example, 0 informs + 2 notices + 0 tasks = 2,
                                    // so it is shown.
                                    boolean isPot = useInfoBean.getInformNewCount() + useInfoBean.getNoticeNewCount() + useInfoBean.getTaskNewCount() > 0;
                                    updateMinePot(isPot);
                                } else {
                                    updateMinePot(false);
                                }
                            }
                        } else {
                            updateMinePot(false);
                            startLoginActivity(userInfoBaseResponse.getStatus(), userInfoBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure only shows a toast; the cache and the dot keep their
                        // previous state.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * The null check covers callbacks that arrive after the view bindings are cleared, when
     * potMine is null.
     */
    private void updateMinePot(boolean show) {
        if (potMine != null) {
            potMine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the profile into the UserInfo singleton one setter per field, overwriting what was
     * cached before.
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
        UserInfo.getInstance().setHeadUrl(data.getHeadUrl());
        UserInfo.getInstance().setNoticeNewCount(data.getNoticeNewCount());
        UserInfo.getInstance().setInformNewCount(data.getInformNewCount());
        UserInfo.getInstance().setTaskNewCount(data.getTaskNewCount());
        UserInfo.getInstance().setCustomerPhone(data.getCustomerPhone());
        UserInfo.getInstance().setRoleName(data.getRoleName());
    }

    private void initFragment() {
        mHomeVpAdapter = new HomeVpFragmentAdapter(getSupportFragmentManager());
        // Pages 0 and 2 are kept so the menu and weather updates can reach them directly; the
        // casts assume the adapter puts those types at those positions. instantiateItem returns the
        // pages the fragment manager restores after a rotation, which the pager then shows.
        mHomeVpAdapter.startUpdate(vpHome);
        homeBusinessFragment = (HomeBusinessFragment) mHomeVpAdapter.instantiateItem(vpHome, 0);
        homeDataFragment = (HomeDataFragment) mHomeVpAdapter.instantiateItem(vpHome, 2);
        mHomeVpAdapter.finishUpdate(vpHome);
        vpHome.setAdapter(mHomeVpAdapter);
        // A limit of 4 exceeds the three neighbours any of the four pages has, so every page stays
        // alive once created and switching tabs does not rebuild it.
        vpHome.setOffscreenPageLimit(4);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio group in step when the page changes.
                setRpCheckItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Maps each tab to its page with no scroll animation and sets the title; the winery picker
        // text is visible only on the business tab.
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbBusiness:
                        vpHome.setCurrentItem(0, false);
                        mTvTitle.setText("业务");
                        mTitleTvLeft.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbNews:
                        vpHome.setCurrentItem(1, false);
                        mTvTitle.setText("资讯");
                        mTitleTvLeft.setVisibility(View.GONE);
                        break;
                    case R.id.rbData:
                        vpHome.setCurrentItem(2, false);
                        mTvTitle.setText("数据");
                        mTitleTvLeft.setVisibility(View.GONE);
                        break;
                    case R.id.rbMine:
                        vpHome.setCurrentItem(3, false);
                        mTvTitle.setText("我的");
                        mTitleTvLeft.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Opens on the business page and checks its tab. RadioGroup calls the listener above only
        // when the checked id actually changes, and that listener is what sets the title.
        vpHome.setCurrentItem(0);
        setRpCheckItem(0);
    }

    /**
     * Maps a page index 0–3 to its radio button; other indexes are ignored, and nothing happens
     * once rgTabs has been unbound.
     */
    private void setRpCheckItem(int position) {
        if (rgTabs != null) {
            switch (position) {
                case 0:
                    rgTabs.check(R.id.rbBusiness);
                    break;
                case 1:
                    rgTabs.check(R.id.rbNews);
                    break;
                case 2:
                    rgTabs.check(R.id.rbData);
                    break;
                case 3:
                    rgTabs.check(R.id.rbMine);
                    break;
                default:
                    break;
            }
        }
    }

    private void showPopWineryList() {
        // Does nothing until a winery list has been fetched. The names array is index-aligned with
        // mCommonWineryList, so a picked position is also a list index.
        if (mCommonWineryList != null) {
            final String mWineryNameArray[] = new String[mCommonWineryList.size()];
            for (int i = 0; i < mCommonWineryList.size(); i++) {
                mWineryNameArray[i] = mCommonWineryList.get(i).getName().trim();
            }
            new HomeWineryListPop(MainActivity.this, mTitleTvLeft, mWineryNameArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    // Comparing the trimmed title with the trimmed picked name avoids a switch
                    // request when the current winery is picked again.
                    if (TextUtils.equals(mTitleTvLeft.getText().toString().trim(), mWineryNameArray[position])) {
                        MLog.d(TAG, "没变, 不用管");
                    } else {
                        //切换到选中的酒庄
                        getCommonWineryChange(position);
                    }
                }
            });
        }
    }

    private void getCommonWineryList() {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonWineryList()
                .subscribeOn(Schedulers.io())//切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Consumer<BaseResponse<CommonWineryListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonWineryListResult> resultBaseResponse) throws Exception {
                        // Any response, success or not, clears the page loading state; a failed
                        // request clears it through showBaseError instead.
                        showBaseContent();
                        //状态等于0, 正常获取到了网络数据
                        if (resultBaseResponse.getStatus() == 0) {
                            CommonWineryListResult responseBean = resultBaseResponse.getResponseBean(CommonWineryListResult.class);
                            if (responseBean != null) {
                                // The list is kept even when empty, but only a non-empty list
                                // moves on to updateWineryInfo, so an empty result leaves the
                                // title and pages untouched.
                                mCommonWineryList = responseBean.getData();
                                if (mCommonWineryList != null && mCommonWineryList.size() > 0) {
                                    updateWineryInfo();
                                }
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    public void updateWineryInfo() {
        // The loading state is cleared by showBaseContent in getUserMenu, or by showBaseError if
        // that request fails; a failed winery switch clears it as well.
        showBaseLoading();
        //从缓存中拿之前选中的酒庄id
        String beforeWineryId = MyApplication.mUserInfo.getWineryId();
        // Example: cached id B against list ids A, B, C gives index 1, so the title becomes the
        // second winery and its data loads without a server switch. An empty or unknown id gives
        // -1 and falls back to switching to index 0.
        int wineryIndex = isContainBeforeWineryId(beforeWineryId, mCommonWineryList);
        MLog.d(TAG, "---wineryIndex=" + wineryIndex);
        if (wineryIndex > -1) {
            mTitleTvLeft.setText(mCommonWineryList.get(wineryIndex).getName());
            // The yard list, menu and weather calls run independently of one another.
            getCommonWineryYardList(mCommonWineryList.get(wineryIndex).getId());
            getUserMenu();
            getCommonWeather();
        } else {
            //如果是-1, 默认给个list第一个数据
            getCommonWineryChange(0);
        }
    }

    /**
     * 获取用户所有可操作菜单权限
     */
    private void getUserMenu() {
        ApiFactory.getInstance()
                .getUserApi()
                .getUserMenu()
                .subscribeOn(Schedulers.io())//切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Consumer<BaseResponse<UserMenuResult>>() {
                    @Override
                    public void accept(BaseResponse<UserMenuResult> userMenuResultBaseResponse) throws Exception {
                        // Clears the loading state on any response, including a non-zero status.
                        showBaseContent();
                        if (userMenuResultBaseResponse.getStatus() == 0) {
                            UserMenuResult responseBean = userMenuResultBaseResponse.getResponseBean(UserMenuResult.class);
                            if (responseBean != null) {
                                MLog.d(TAG, "responseBean.getData()");
                                //到这里拿到数据, 通知业务和数据页面
                                if (homeBusinessFragment != null)
                                    homeBusinessFragment.notifyUserMenu(responseBean.getData());
                                if (homeDataFragment != null)
                                    homeDataFragment.notifyUserMenu(responseBean.getData());
                            }
                        } else
                            startLoginActivity(userMenuResultBaseResponse.getStatus(), userMenuResultBaseResponse.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showBaseError();
                        MLog.d(TAG, throwable.getMessage());
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Sends no request itself; only the business fragment is told to refresh its weather.
     */
    private void getCommonWeather() {
        if (homeBusinessFragment != null)
            homeBusinessFragment.notifyWeather();
    }

    /**
     * 用户切换酒庄
     */
    private void getCommonWineryChange(final int wineryIndex) {
        MLog.d(TAG, "用户切换酒庄---wineryIndex=" + wineryIndex);
        // Accepts only indexes from 0 to size-1. For example, with three wineries, 3 or -1 returns
        // without a request or a dialog.
        if (mCommonWineryList == null || mCommonWineryList.size() <= wineryIndex || wineryIndex <= -1)
            return;//下标无效
        showLoadingDialog();
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonWineryChange(mCommonWineryList.get(wineryIndex).getId())
                .subscribeOn(Schedulers.io())//切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // On success the dialog closes before the follow-up requests start.
                        if (baseResponse.getStatus() == 0) {
                            closeLoadingDialog();
                            // Same follow-up steps as updateWineryInfo, done only after the server
                            // accepts the switch. The cache keeps the new winery, which later
                            // screens and the next winery list read.
                            UserInfo.getInstance().setWineryId(mCommonWineryList.get(wineryIndex).getId());
                            mTitleTvLeft.setText(mCommonWineryList.get(wineryIndex).getName());
                            getCommonWineryYardList(mCommonWineryList.get(wineryIndex).getId());
                            getUserMenu();
                            getCommonWeather();
                        } else {
                            // A rejected switch leaves the title and the cached winery unchanged
                            // and clears the page loading state that updateWineryInfo may have
                            // set.
                            closeLoadingDialog();
                            showBaseContent();
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 根据酒庄获取酒厂信息
     */
    private void getCommonWineryYardList(String wineryId) {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonWineryYardList(wineryId)
                .subscribeOn(Schedulers.io())//切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Consumer<BaseResponse<CommonWineryYardListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonWineryYardListResult> resultBaseResponse) throws Exception {
                        if (resultBaseResponse.getStatus() == 0) {
                            CommonWineryYardListResult responseBean = resultBaseResponse.getResponseBean(CommonWineryYardListResult.class);
                            if (responseBean != null) {
                                // Stored in the application-wide MyApplication.sWineryYardList. A
                                // failed request or a non-zero status keeps whatever list was
                                // there before.
                                MyApplication.sWineryYardList = responseBean.getData();
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }


    /**
     * 判断酒庄列表是不是包含了缓存的酒庄id
     *
     * @return 包含时返回所在下标, 不包含返回-1
     */
    private int isContainBeforeWineryId(String beforeWineryId, List<CommonWineryListResult.DataBean> wineryList) {
        // A null or empty cached id, or a null list, always yields -1.
        if (TextUtils.isEmpty(beforeWineryId) || wineryList == null) {
            return -1;
        }
        int index = -1;
        // The loop does not stop at the first match, so when an id occurs twice the later index is
        // returned; for example, ids A, B, A with cached A gives 2.
        for (int i = 0; i < wineryList.size(); i++) {
            if (TextUtils.equals(beforeWineryId, wineryList.get(i).getId())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 获取公司权限
     */
    private void getCommonCompanyPower() {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonCompanyPower()
                .subscribeOn(Schedulers.io())//切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程处理请求结果
                .subscribe(new Consumer<BaseResponse<CommonCompanyPowerResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonCompanyPowerResult> baseResponse) throws Exception {
                        //状态等于0, 正常获取到了网络数据
                        if (baseResponse.getStatus() == 0) {
                            CommonCompanyPowerResult responseBean = baseResponse.getResponseBean(CommonCompanyPowerResult.class);
                            if (responseBean != null) {
                                // Any authState above 0 shows the tip bar, and 2 also shows the
                                // stop overlay over the pages. Texts exist for 1, 2 and 3; another
                                // positive value shows the bar with whatever text it held before.
                                int authState = responseBean.getData().getAuthState();
                                responseBean.getData().isTipState();
                                layoutNeedMoneyTips.setVisibility(authState > 0 ? View.VISIBLE : View.GONE);
                                layoutStop.setVisibility(authState == 2 ? View.VISIBLE : View.GONE);
                                if (authState == 1) {
                                    tvNeedMoneyTips.setText("亲，马上不能与您为伴了，请您尽快续费。我会想你的！");
                                } else if (authState == 2) {
                                    tvNeedMoneyTips.setText("亲，服务授权已暂停，如有疑问请联系客服。");
                                } else if (authState == 3) {
                                    tvNeedMoneyTips.setText("亲，服务授权已过期，请您尽快续费。");
                                }

                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once; it goes through the two-press check.
        exitBy2Click(); //调用双击退出函数
    }

    /**
     * 上次按返回键的时间
     */
    private long exitTime = 0;

    /**
     * 双击退出
     */
    private void exitBy2Click() {
        // Example: a first press at 10000 ms, with exitTime 0, shows the hint and records 10000. A
        // press at 11500 falls within 2000 ms, so the activity finishes and the process exits; a
        // press at 12500 would show the hint again instead.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
