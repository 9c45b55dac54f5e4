/*
 * Shows the signed-in user's profile and unread counts, refreshes them from the server, and
 * handles the links, the dial action and sign-out on the mine page. The display reads only from
 * the UserInfo singleton: initViewLocalData draws what is cached, and getUserInfo fetches fresh
 * data, copies it into UserInfo through cacheUserInfo, then draws again. Loading depends on two
 * flags: isVisable comes from setUserVisibleHint and isPrepared from onResume, and loadData does
 * its work only when both are true. Sign-out asks for confirmation, then, after a successful
 * server reply, clears the global and cached login state before opening the login screen.
 */
package com.belnevo.winerystar.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.ApiIp;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.mine.activity.MaterialUseActivity;
import com.belnevo.winerystar.modules.mine.activity.MyAnnouncementRecordActivity;
import com.belnevo.winerystar.modules.mine.activity.MyNotificationRecordActivity;
import com.belnevo.winerystar.modules.mine.activity.MyTaskActivity;
import com.belnevo.winerystar.modules.mine.activity.MyWorkActivity;
import com.belnevo.winerystar.modules.mine.activity.UserInfoActivity;
import com.belnevo.winerystar.modules.news.activity.LatestNewsActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页我的
 */
public class HomeMineFragment extends BaseFragment {

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.ll_announcement)
    LinearLayout llAnnouncement;
    @BindView(R.id.tv_task_message)
    ImageView tvTaskMessage;
    @BindView(R.id.tv_my_task)
    TextView tvMyTask;
    @BindView(R.id.tv_material_use)
    TextView tvMaterialUse;
    @BindView(R.id.tv_my_job)
    TextView tvMyJob;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_sign_out)
    TextView tvSignOut;
    /**
     * 当前Fragment是否可见
     */
    protected boolean isVisable = false;
    /**
     * Set in onResume and never reset in this class, so after the first resume a visibility change
     * alone can trigger a load.
     */
    public boolean isPrepared = false;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home_mine;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MLog.d(TAG, "isVisibleToUser---" + isVisibleToUser);
        // 如果可见，进行数据加载
        if (this.getUserVisibleHint()) {
            isVisable = true;
            // Becoming visible asks for a load, but loadData still waits for isPrepared, so a hint
            // that arrives before the first onResume loads nothing.
            loadData();
        } else {
            isVisable = false;
        }
    }

    protected void loadData() {
        // Both flags must be true: isPrepared shows that onResume has run, and isVisable that the
        // page was last reported visible. For example, a visible hint before the first resume is
        // skipped, and that resume then finds both flags true and loads.
        if (isPrepared && isVisable) {
            //刷新本地数据
            initViewLocalData();
            // Cached values are drawn first so the page is filled while the request is in flight;
            // the reply then redraws from the refreshed cache.
            getUserInfo();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment ready; while the page is marked visible, this reloads on every
        // resume.
        isPrepared = true;
        loadData();
    }

    private void initViewLocalData() {
        // Every value shown comes from the UserInfo cache, never directly from a server reply.
        ImageUtils.loadAvatar2(getActivity(), UserInfo.getInstance().getHeadUrl(), civAvatar);
        tvName.setText(UserInfo.getInstance().getName());
        tvRole.setText(UserInfo.getInstance().getRoleName());

        long informNewCount = UserInfo.getInstance().getInformNewCount();
        // Unread notification badge: hidden at 0, shows the number from 1 to 99, and shows "···"
        // above 99. For example, 5 shows "5" and 150 shows "···".
        tvNotification.setText(informNewCount + "");
        tvNotification.setVisibility(informNewCount == 0 ? View.GONE : View.VISIBLE);
        // The over-99 case replaces the text set above; it also sets visibility again, although a
        // count above 99 is already visible.
        if (informNewCount > 99) {
            tvNotification.setText("···");
            tvNotification.setVisibility(View.VISIBLE);
        }
        long noticeNewCount = UserInfo.getInstance().getNoticeNewCount();
        // The announcement badge follows the same rule as the notification badge.
        tvAnnouncement.setText(noticeNewCount + "");
        tvAnnouncement.setVisibility(noticeNewCount == 0 ? View.GONE : View.VISIBLE);
        if (noticeNewCount > 99) {
            tvAnnouncement.setText("···");
            tvAnnouncement.setVisibility(View.VISIBLE);
        }
        long taskNewCount = UserInfo.getInstance().getTaskNewCount();
        // Tasks show only an image marker without a number, for any count above zero.
        tvTaskMessage.setVisibility(taskNewCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        MLog.i(TAG, "visiable-----");
        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because the handlers write to views.
        ApiFactory.getInstance().getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserInfoResult>>() {
                    @Override
                    public void accept(BaseResponse<UserInfoResult> userInfoBaseResponse) throws Exception {
                        // Status 0 is success; any other status is passed with its message to
                        // startLoginActivity from the base class.
                        if (userInfoBaseResponse.getStatus() == 0) {
                            UserInfoResult responseBean = userInfoBaseResponse.getResponseBean(UserInfoResult.class);

                            // A null body leaves both the cache and the views unchanged.
                            if (responseBean != null) {
                                //缓存用户信息
                                cacheUserInfo(responseBean.getData());
                                //刷新本地数据
                                initViewLocalData();
                            }
                        }else {
                            startLoginActivity(userInfoBaseResponse.getStatus(),userInfoBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the stream only shows the shared request-error text; the
                        // cached values stay on screen.
                        showToast(mStrNetRequestError);
                    }
                });
    }
    /**
     * 缓存用户信息
     * @param data
     */
    private void cacheUserInfo(UserInfoResult.DataBean data) {
        // Copies each server field into the UserInfo singleton, overwriting the cached value; the
        // three unread counts set here are what initViewLocalData then shows.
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

    @OnClick({R.id.ll_user_info, R.id.ll_announcement, R.id.ll_notification,
            R.id.tv_my_task, R.id.tv_my_job, R.id.tv_material_use, R.id.tv_help, R.id.tv_contact_us, R.id.tv_sign_out})
    public void onViewClicked(View view) {
        // A tap that ClickUtil reports as a double click is dropped before any screen or dialog
        // opens.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_user_info:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.ll_announcement:
                startActivity(MyAnnouncementRecordActivity.class);
                break;
            case R.id.ll_notification:
                startActivity(MyNotificationRecordActivity.class);
                break;
            case R.id.tv_my_task:
                startActivity(MyTaskActivity.class);
                break;
            case R.id.tv_my_job:
                startActivity(MyWorkActivity.class);
                break;
            case R.id.tv_material_use:
                startActivity(MaterialUseActivity.class);
                break;
            case R.id.tv_help:
                // Help opens LatestNewsActivity with a Bundle: "from" carries the help title
                // string and "url" carries the help page under ApiIp.BASE_URL.
                Bundle bundle = new Bundle();
                bundle.putString("from", getString(R.string.help));
                bundle.putString("url", ApiIp.BASE_URL + "html/help.html");
                startActivity(LatestNewsActivity.class, bundle);
                break;
            case R.id.tv_contact_us:
                // The phone number comes from the cache that cacheUserInfo fills.
                callPhone(UserInfo.getInstance().getCustomerPhone());
                break;
            case R.id.tv_sign_out:
                // Sign-out only asks here; nothing is cleared until the user confirms and the
                // server accepts.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("确定要退出登录吗？");
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A confirm tap that ClickUtil reports as a double click sends no logout
                        // request.
                        if (ClickUtil.isDoubleClick()) {
                            return;
                        }
                        logout();
                    }
                });
                // A null listener only closes the dialog.
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    private void logout(){
        ApiFactory.getInstance().getUserApi().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // Local state is cleared only after the server confirms; on a non-zero
                        // status it stays as it is, and startLoginActivity gets the status and
                        // message.
                        if (response.getStatus() == 0) {
                            // note1:App退出登录后，需要置空全局口令、支持当前用户的酒窖信息和跳转到登录页面
                            MyApplication.authorization = "";
                            MyApplication.sWineryYardList = null;
                            // note2:App退出登录后，需要把本地缓存的用户信息和登录信息全部清空
                            UserInfo.getInstance().clearAll();
                            SpUtils.getInstance().setToken("");
                            //  note3:然后再进行跳转界面
                            startActivity(LoginActivity.class);
                            // The reply can arrive after the fragment is detached, in which case
                            // there is no activity to finish.
                            if (getActivity() != null)
                                getActivity().finish();
                        }else {
                            startLoginActivity(response.getStatus(),response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error the user stays signed in locally and only sees the
                        // request-error text.
                        showToast(mStrNetRequestError);
                    }
                });

    }
}
