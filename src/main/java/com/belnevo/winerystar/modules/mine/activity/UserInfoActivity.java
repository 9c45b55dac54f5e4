/*
 * Shows the signed-in user's profile and lets the user replace the avatar. initView paints the
 * cached UserInfo values, and initData requests fresh data and overwrites the views when that
 * request succeeds. Tapping the avatar opens a bottom dialog. Either choice records
 * mImageSelectedType and passes through the permission check into showCamera, which starts the
 * camera (writing to mCameraPath) or the gallery picker. onActivityResult hands the chosen file
 * path to Luban for compression. The compressed file is uploaded as multipart, and the returned
 * address goes to updateAvatar, which changes the cache and the view only after the server accepts
 * it.
 */
package com.belnevo.winerystar.modules.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.mine.bean.UserInfoBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息：头像（拍照/相册 → 压缩 → 上传 → 修改头像）、姓名、手机号、角色，修改密码入口
 */
@RuntimePermissions
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_role)
    TextView tvRole;
    /**
     * Request codes that onActivityResult switches on to tell a camera result from a gallery
     * result.
     */
    public static final int PHOTO_REQUEST_CAMERA = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 1 means camera and 2 means gallery. It is set before the permission check because showCamera
     * may run only later, after the system permission prompt, and must still know which source was
     * chosen.
     */
    private int mImageSelectedType;
    /**
     * Set in takePhoto before the camera starts and read back in onActivityResult. The camera
     * writes to the path given in EXTRA_OUTPUT and does not return it, so this field is the only
     * record of where the photo is.
     */
    private String mCameraPath;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.user_info);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        //先显示本地缓存的用户信息
        ImageUtils.loadAvatar2(this, UserInfo.getInstance().getHeadUrl(), civAvatar);
        // The phone field is not filled from the cache here and stays blank until getUserInfo
        // succeeds.
        tvName.setText(UserInfo.getInstance().getName());
        tvRole.setText(UserInfo.getInstance().getRoleName());
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Runs the request on the io scheduler and handles the result on the main thread, because
        // the callbacks touch views.
        ApiFactory.getInstance().getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserInfoResult>>() {
                    @Override
                    public void accept(BaseResponse<UserInfoResult> userInfoBaseResponse) throws Exception {
                        // Status 0 is success. Any other status goes to startLoginActivity
                        // together with the server message, and a missing data object changes
                        // nothing, leaving the cached values on screen.
                        if (userInfoBaseResponse.getStatus() == 0) {
                            UserInfoResult responseBean = userInfoBaseResponse.getResponseBean(UserInfoResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                UserInfoResult.DataBean data = responseBean.getData();
                                ImageUtils.loadAvatar2(UserInfoActivity.this, data.getHeadUrl(), civAvatar);
                                tvName.setText(data.getName());
                                tvPhone.setText(data.getPhone());
                                tvRole.setText(data.getRoleName());
                            }
                        } else {
                            startLoginActivity(userInfoBaseResponse.getStatus(), userInfoBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing failure shows the shared error text and keeps
                        // whatever is already displayed.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    @OnClick({R.id.ll_avatar, R.id.tv_change_password})
    public void onViewClicked(View view) {
        // One guard covers both buttons, so a repeated tap neither opens a second dialog nor
        // starts the password screen twice.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_avatar:
                showImageSelectedDialog();
                break;
            case R.id.tv_change_password:
                startActivity(ChangePasswordActivity.class);
                break;
        }
    }

    /**
     * 选择图片来源对话框
     */
    private void showImageSelectedDialog() {
        // Bottom sheet with camera, album and cancel actions. Cancel dismisses it directly without
        // the double-click check.
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_image_selected, null);
        TextView tvCamera = root.findViewById(R.id.tv_camera);
        TextView tvPhoto = root.findViewById(R.id.tv_photo);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    // The camera and album actions differ only in this type value: both dismiss
                    // the sheet and go through the same permission check.
                    mImageSelectedType = 1;
                    UserInfoActivityPermissionsDispatcher.showCameraWithPermissionCheck(UserInfoActivity.this);
                }
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    mImageSelectedType = 2;
                    // The album path requests the same three permissions as the camera path,
                    // because both lead into showCamera.
                    UserInfoActivityPermissionsDispatcher.showCameraWithPermissionCheck(UserInfoActivity.this);
                }
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
        // The window is sized after show() to the full display width and pinned to the bottom, so
        // the sheet spans the screen edge to edge.
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 跳转到相机或相册
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera() {
        // The permission dispatcher calls this only after all three permissions are granted. Type
        // 1 takes a photo, and any other value opens the picker, whose result Uri comes back in
        // data.getData().
        if (mImageSelectedType == 1) {
            takePhoto();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        }
    }

    /**
     * 没有权限
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // The dialog cannot be dismissed by back or by an outside tap, so the user must choose
        // cancel or settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //启动应用的设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme with this app's package name opens this app's own details
                // page, where the permissions can be switched on.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets the dispatcher go on to showCamera or
        // showDeniedForCamera. Without this call, nothing happens after the user answers the
        // system prompt.
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 启动相机拍照
     */
    private void takePhoto() {
        // 判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The cache directory is created if it is missing, and each shot gets a new name from
            // the current time in milliseconds, so an earlier photo is not overwritten.
            String dirPath = ImageUtils.getCachePath(this);
            File dir = new File(dirPath);
            if (!dir.exists()) dir.mkdirs();
            mCameraPath = dirPath + System.currentTimeMillis() + ".png";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //兼容Android7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.belnevo.winerystar.fileprovide", new File(mCameraPath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } else {
            Toast.makeText(this, R.string.sd_card_hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns a code other than RESULT_OK and is ignored, so the
        // avatar stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:
                    // A photo result carries no data, so the path saved in takePhoto is used.
                    if (!TextUtils.isEmpty(mCameraPath)) {
                        compressImage(mCameraPath);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // The gallery gives back a content Uri, which ImageUtils turns into a file
                        // path. An empty path stops the flow here.
                        String path = ImageUtils.getRealFilePath(this, data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            compressImage(path);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Luban图片压缩
     */
    private void compressImage(String path) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter excludes GIFs and
        // empty paths from compression. onSuccess is the only step that continues to the upload.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .launch();
    }

    /**
     * 上传头像图片，返回的数据为图片地址
     */
    private void uploadImage(File file) {
        // Sends the file as the multipart field imgFile under its own file name, and the server's
        // image address comes back through getDecodeData.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile));
        // The loading dialog is closed in both the success and the error callback, so neither
        // outcome leaves it showing.
        showLoadingDialog();
        ApiFactory.getInstance().getCommonApi().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            // The decoded response is passed on as the new head URL. The profile
                            // itself is not changed until updateAvatar succeeds.
                            updateAvatar(baseResponse.getDecodeData());
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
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
     * 修改头像
     */
    private void updateAvatar(final String headUrl) {
        // The head URL is wrapped in a UserInfoBean inside BasePostRequest. The parameter is final
        // so the callback can store and show the same address that was sent.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setHeadUrl(headUrl);
        showLoadingDialog();
        ApiFactory.getInstance().getUserApi().updateAvatar(new BasePostRequest<>(userInfoBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // Only status 0 updates the cache and the view. On any other status the
                        // old avatar stays and startLoginActivity receives the status and message.
                        if (baseResponse.getStatus() == 0) {
                            //更新缓存和界面
                            UserInfo.getInstance().setHeadUrl(headUrl);
                            ImageUtils.loadAvatar2(UserInfoActivity.this, headUrl, civAvatar);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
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
}
