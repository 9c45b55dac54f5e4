/*
 * Lets the user compose and publish an announcement, a notification or a task, showing or hiding
 * input sections by the chosen radio type. Recipient groups are loaded in initData. The selection
 * dialog keeps check flags on those group beans, and syncRecipientCheck realigns the flags with
 * mRecipientList after each load, removal and dialog dismissal. A task image goes through a
 * camera-or-album choice, a runtime permission check, onActivityResult, Luban compression and
 * upload, and the path the server returns is appended to mImageList. release validates the fields
 * for the current type, calls one of three endpoints and closes the screen on success.
 */
package com.belnevo.winerystar.modules.business.content.activity;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.content.adapter.ImageAdapter;
import com.belnevo.winerystar.modules.business.content.adapter.RecipientAdapter;
import com.belnevo.winerystar.modules.business.content.adapter.SelectRecipientAdapter;
import com.belnevo.winerystar.modules.business.content.bean.RecipientInfoBean;
import com.belnevo.winerystar.modules.business.content.bean.RecipientListBean;
import com.belnevo.winerystar.modules.business.content.bean.ReleaseBean;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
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
 * 通知发布：发布公告、通知或任务
 * 公告：标题、内容；通知：再加接收人；任务：再加要求完成时间和图片
 */
@RuntimePermissions
public class ReleaseMessageActivity extends BaseActivity {
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    /**
     * Hidden for announcements and visible for notifications and tasks; setType sets it.
     */
    @BindView(R.id.ll_recipient)
    LinearLayout llRecipient;
    @BindView(R.id.rv_recipient)
    RecyclerView rvRecipient;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_finish_time)
    LinearLayout llFinishTime;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.btn_release)
    Button btnRelease;

    public static final int TYPE_ANNOUNCEMENT = 1;//公告
    public static final int TYPE_NOTIFICATION = 2;//通知
    public static final int TYPE_TASK = 3;//任务
    /**
     * One of the three TYPE_ constants. release reads it both to decide which fields are required
     * and to choose the endpoint.
     */
    private int mType = TYPE_ANNOUNCEMENT;

    //接收人分组（按角色），来自 api/v1/content/recipients
    private List<RecipientListBean> mRecipientGroupList;
    //已选接收人
    private List<RecipientInfoBean> mRecipientList = new ArrayList<>();
    /**
     * Shows mRecipientList in a 4-column grid. Code that changes the list calls
     * notifyDataSetChanged afterwards.
     */
    private RecipientAdapter mRecipientAdapter;

    //任务图片，最后一项为添加图标
    private final String IMAGE_ADD = "image_add";
    /**
     * Holds server paths of uploaded images, followed by IMAGE_ADD only while fewer than three
     * images exist, so the sentinel is always last when present, e.g. [p1, IMAGE_ADD] or [p1, p2,
     * p3].
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private ImageAdapter mImageAdapter;
    /**
     * 1 means camera and 2 means album. It is kept in a field because the permission request is
     * asynchronous, and showCamera reads it only after permission is granted.
     */
    private int mImageSelectedType;
    /**
     * The file path the camera is told to write to. onActivityResult compresses the file found
     * here rather than reading a path from the result Intent.
     */
    private String mCameraPath;
    public static final int PHOTO_REQUEST_CAMERA = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * Static. It is set from ImageUtils.getCachePath just before each capture and becomes the
     * prefix of mCameraPath.
     */
    public static String SAVED_IMAGE_DIR_PATH;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.release_message);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_release_message;
    }

    @Override
    public void initView() {
        //已选接收人，点击移除
        rvRecipient.setLayoutManager(new GridLayoutManager(this, 4));
        // Nested scrolling is off so the grid moves with its scrolling parent instead of scrolling
        // by itself.
        rvRecipient.setNestedScrollingEnabled(false);
        mRecipientAdapter = new RecipientAdapter(R.layout.item_recipient, mRecipientList);
        rvRecipient.setAdapter(mRecipientAdapter);
        mRecipientAdapter.setOnItemRemoveClickListener(new RecipientAdapter.OnItemRemoveClickListener() {
            @Override
            public void OnItemRemoveClickListener(int position) {
                // The bounds check ignores a stale position, for example a second tap on an item
                // after an earlier removal has shifted the list.
                if (position >= 0 && position < mRecipientList.size()) {
                    mRecipientList.remove(position);
                    mRecipientAdapter.notifyDataSetChanged();
                    // Re-syncing clears the removed person's check in the group beans, so the
                    // dialog no longer shows them as selected.
                    syncRecipientCheck();
                }
            }
        });

        //任务图片
        mImageList.add(IMAGE_ADD);
        // The 3-column grid matches the three-image limit that setImage enforces.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setNestedScrollingEnabled(false);
        mImageAdapter = new ImageAdapter(R.layout.item_image, mImageList);
        rvImage.setAdapter(mImageAdapter);
        mImageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onAddImageClick(int position) {
                showImageSelectedDialog();
            }

            @Override
            public void onDeleteImageClick(int position) {
                // If the sentinel is last, only the image is removed: [a, b, +] with position 0
                // gives [b, +]. A full list has no sentinel, so one is appended back: [a, b, c]
                // with position 1 gives [a, c, +].
                if (mImageList.get(mImageList.size() - 1).equals(IMAGE_ADD)) {
                    mImageList.remove(position);
                } else {
                    mImageList.remove(position);
                    mImageList.add(IMAGE_ADD);
                }
                mImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLookBigImageClick(int position) {
                // The sentinel is skipped. Because it can only sit at the end, each image keeps
                // the same index here as in mImageList, so position still points at the tapped
                // image.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < mImageList.size(); i++) {
                    if (!mImageList.get(i).equals(IMAGE_ADD)) {
                        list.add(mImageList.get(i));
                    }
                }
                BigImagePagerActivity.startImagePagerActivity(ReleaseMessageActivity.this, list, position);
            }
        });

        //发布类型
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Closing the keyboard on a type switch keeps it from covering sections that
                // appear or disappear.
                closeSoftKeyboard();
                switch (checkedId) {
                    case R.id.rb_announcement:
                        setType(TYPE_ANNOUNCEMENT);
                        break;
                    case R.id.rb_notification:
                        setType(TYPE_NOTIFICATION);
                        break;
                    case R.id.rb_task:
                        setType(TYPE_TASK);
                        break;
                }
            }
        });
        // setType is also called directly because check() only notifies the listener when the
        // checked id actually changes.
        rgType.check(R.id.rb_announcement);
        setType(TYPE_ANNOUNCEMENT);
    }

    /**
     * 公告只有标题和内容；通知加接收人；任务加接收人、要求完成时间和图片
     */
    private void setType(int type) {
        // Only visibility changes here. Recipients or a time already entered stay in memory, but
        // release sends them only for the types that use them.
        mType = type;
        llRecipient.setVisibility(type == TYPE_ANNOUNCEMENT ? View.GONE : View.VISIBLE);
        llFinishTime.setVisibility(type == TYPE_TASK ? View.VISIBLE : View.GONE);
        llImage.setVisibility(type == TYPE_TASK ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        getRecipientList();
    }

    /**
     * 获取接收人列表，data 为按角色分组的 [{roleId, roleName, userList:[{userId, userName}]}]
     */
    private void getRecipientList() {
        // Runs once from initData, and again when the dialog is opened while no groups are loaded.
        ApiFactory.getInstance().getContentApi().getRecipientList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            // The parsed list replaces the old beans. Syncing right after marks
                            // people already in mRecipientList as checked in the new objects.
                            mRecipientGroupList = FastjsonUtil.toObjectList(baseResponse.getDecodeData(), RecipientListBean.class);
                            syncRecipientCheck();
                        } else {
                            // A non-zero status leaves mRecipientGroupList as it was, so an
                            // earlier successful load stays usable.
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

    /**
     * 让弹框里的勾选与已选接收人一致：选中已选的人，分组头部在组内有人选中时勾选
     */
    private void syncRecipientCheck() {
        // Null until the first successful load, so calls made before then do nothing.
        if (mRecipientGroupList == null) {
            return;
        }
        for (RecipientListBean group : mRecipientGroupList) {
            // A group's head is checked when at least one member is selected. For example, with A
            // selected and B not, A is checked, B is unchecked and the head is checked.
            boolean headCheck = false;
            if (group.getUserList() != null) {
                for (RecipientInfoBean user : group.getUserList()) {
                    user.setCheck(isSelected(user.getUserId()));
                    if (user.isCheck()) {
                        headCheck = true;
                    }
                }
            }
            group.setHeadCheck(headCheck);
            // headClick is reset to false on every sync, whatever it was before.
            group.setHeadClick(false);
        }
    }

    /**
     * Linear scan comparing userId. A selected entry whose userId is null never matches, and a
     * null argument matches nothing.
     */
    private boolean isSelected(String userId) {
        for (RecipientInfoBean bean : mRecipientList) {
            if (bean.getUserId() != null && bean.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择接收人弹框：按角色分组，勾选分组头部选中组内全部人员
     */
    private void showSelectRecipientDialog() {
        // With no groups there is nothing to pick, so the user is told and a fresh load starts,
        // allowing a later tap to open the dialog.
        if (mRecipientGroupList == null || mRecipientGroupList.size() == 0) {
            showToast("暂无接收人");
            getRecipientList();
            return;
        }
        // Syncing before showing starts the dialog from the confirmed selection.
        syncRecipientCheck();
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_select_recipient, null);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        TextView tvConfirm = root.findViewById(R.id.tv_confirm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the shared group list. The confirm handler later reads each user's
        // isCheck from these same beans.
        SelectRecipientAdapter adapter = new SelectRecipientAdapter(R.layout.item_select_recipient, mRecipientGroupList);
        recyclerView.setAdapter(adapter);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click guard keeps a fast second tap from rebuilding the list and
                // dismissing twice.
                if (!ClickUtil.isDoubleClick()) {
                    //同一个人出现在多个角色中时只取一次
                    mRecipientList.clear();
                    // The list is cleared first, so unchecked people drop out. Checked people are
                    // then added in group order, and isSelected against the growing list adds
                    // someone checked under two roles only once, keeping the bean from the first
                    // group.
                    for (RecipientListBean group : mRecipientGroupList) {
                        if (group.getUserList() != null) {
                            for (RecipientInfoBean user : group.getUserList()) {
                                if (user.isCheck() && !isSelected(user.getUserId())) {
                                    mRecipientList.add(user);
                                }
                            }
                        }
                    }
                    mRecipientAdapter.notifyDataSetChanged();
                    // Dismissal runs the listener below, which re-syncs against the newly
                    // confirmed list.
                    mDialog.dismiss();
                }
            }
        });
        //取消或关闭时恢复为已选接收人
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                syncRecipientCheck();
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
        // After show, the dialog window is stretched to the screen width and pinned to the bottom.
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_add_recipient, R.id.tv_finish_time, R.id.btn_release})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One guard covers all three buttons, so a quick double tap cannot open two dialogs or
        // send two releases.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (v.getId()) {
                case R.id.tv_add_recipient:
                    showSelectRecipientDialog();
                    break;
                case R.id.tv_finish_time:
                    //要求完成时间：今天起一年内
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    // The range runs from now until one year later, and the picker opens at the
                    // current time.
                    endDate.add(Calendar.YEAR, 1);
                    // Seconds are hidden and the pattern stops at minutes. release parses this
                    // same yyyy-MM-dd HH:mm text back into a time.
                    showCustomTimePicker(startDate, endDate, startDate, tvFinishTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                    break;
                case R.id.btn_release:
                    release();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发布
     */
    private void release() {
        // Input is trimmed, so a title of only spaces counts as empty and stops the release with a
        // prompt.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // Checks run in order: title, content, then recipients for notifications and tasks, then
        // finish time for tasks only. The first failure shows its message and stops.
        if (mType != TYPE_ANNOUNCEMENT && mRecipientList.size() == 0) {
            showToast("请选择接收人");
            return;
        }
        // tvFinishTime stays empty until the picker sets it, so an empty text means no time was
        // chosen.
        if (mType == TYPE_TASK && TextUtils.isEmpty(tvFinishTime.getText().toString())) {
            showToast("请选择要求完成时间");
            return;
        }

        ReleaseBean releaseBean = new ReleaseBean();
        releaseBean.setTitle(title);
        releaseBean.setContent(content);
        Observable<BaseResponse> observable;
        // An announcement sends only title and content. Notifications add the joined recipient
        // ids, and tasks also add the finish time and the joined images.
        if (mType == TYPE_ANNOUNCEMENT) {
            observable = ApiFactory.getInstance().getContentApi().releaseAnnouncement(new BasePostRequest<>(releaseBean));
        } else {
            releaseBean.setInformUser(joinRecipientIds());
            if (mType == TYPE_NOTIFICATION) {
                observable = ApiFactory.getInstance().getContentApi().releaseNotification(new BasePostRequest<>(releaseBean));
            } else {
                releaseBean.setFinishTime(DateUtils.yMdHm2long(tvFinishTime.getText().toString()));
                // Images are optional. With none uploaded, joinImages returns an empty string.
                releaseBean.setTaskPicture(joinImages());
                observable = ApiFactory.getInstance().getContentApi().releaseTask(new BasePostRequest<>(releaseBean));
            }
        }

        // The button stays disabled until either callback runs. Both callbacks re-enable it, which
        // blocks duplicate submits while a request is pending.
        showLoadingDialog();
        btnRelease.setEnabled(false);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        btnRelease.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            showToast("发布成功");
                            // The screen closes only on success. Any other status stays on the
                            // page with the fields intact.
                            finish();
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        btnRelease.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 接收人 userId，逗号分隔
     */
    private String joinRecipientIds() {
        // Joins ids in selection order, e.g. u1, u2, u3 becomes "u1,u2,u3". An empty list gives
        // "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mRecipientList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(mRecipientList.get(i).getUserId());
        }
        return sb.toString();
    }

    /**
     * 图片地址（去掉添加图标），逗号分隔
     */
    private String joinImages() {
        // A comma is written only once something has been appended, so [p1, p2, IMAGE_ADD] gives
        // "p1,p2" with no trailing separator.
        StringBuilder sb = new StringBuilder();
        for (String image : mImageList) {
            if (!image.equals(IMAGE_ADD)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(image);
            }
        }
        return sb.toString();
    }

    /**
     * 选择图片来源对话框
     */
    private void showImageSelectedDialog() {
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
                    // The choice is recorded before the permission check, so showCamera knows
                    // which action to take once the grant arrives.
                    mImageSelectedType = 1;
                    ReleaseMessageActivityPermissionsDispatcher.showCameraWithPermissionCheck(ReleaseMessageActivity.this);
                }
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    mImageSelectedType = 2;
                    // The album path uses the same dispatcher method, so it also asks for camera
                    // and both storage permissions.
                    ReleaseMessageActivityPermissionsDispatcher.showCameraWithPermissionCheck(ReleaseMessageActivity.this);
                }
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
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
        // Type 1 prepares the cache directory and opens the camera. Any other value opens the
        // album.
        if (mImageSelectedType == 1) {
            SAVED_IMAGE_DIR_PATH = ImageUtils.getCachePath(this);
            takePhoto();
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 启动相机拍照
     */
    private void takePhoto() {
        // Capture runs only when external storage is mounted. Otherwise a hint toast is shown and
        // no camera is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the current time in milliseconds plus .png, so each capture gets a
            // new file.
            mCameraPath = SAVED_IMAGE_DIR_PATH + System.currentTimeMillis() + ".png";// 照片命名
            File dir = new File(SAVED_IMAGE_DIR_PATH);
            if (!dir.exists()) dir.mkdirs();// 创建照片的存储目录
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
            //兼容Android7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.belnevo.winerystar.fileprovide", new File(mCameraPath)));
            } else {
                // Before Android 7.0, a plain file Uri to the same path is accepted.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } else {
            Toast.makeText(this, R.string.sd_card_hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the generated dispatcher, which calls showCamera on grant or
        // showDeniedForCamera on denial.
        ReleaseMessageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 没有权限
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // Explains the missing permission and offers a shortcut to this app's system settings
        // page, where the user can grant it by hand.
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
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        // Not cancelable, so the user must choose either Cancel or Settings.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture or pick, are ignored, and
        // nothing is added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:
                    // mCameraPath is only set once a capture has been launched, so an empty value
                    // means there is no file to compress.
                    if (!TextUtils.isEmpty(mCameraPath)) {
                        compressImages(mCameraPath);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // The picked content Uri is resolved to a file path. If the path cannot be
                    // resolved, the pick is dropped.
                    if (data != null && !TextUtils.isEmpty(ImageUtils.getRealFilePath(this, data.getData()))) {
                        compressImages(ImageUtils.getRealFilePath(this, data.getData()));
                    }
                    break;
            }
        }
    }

    /**
     * Luban图片压缩
     */
    private void compressImages(String path) {
        // Luban skips compressing files under 100 KB. The filter also leaves empty paths and GIFs
        // uncompressed. Each result goes to onSuccess and is uploaded as a single-file list.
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
                        ArrayList<File> files = new ArrayList<>();
                        files.add(file);
                        uploadImages(files);
                    }

                    // On a compression error nothing is uploaded and no message is shown.
                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .launch();
    }

    /**
     * 上传图片
     */
    private void uploadImages(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File f : files) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), f);
            // Every file is sent under the form field name imgFile, with its own file name.
            parts.add(MultipartBody.Part.createFormData("imgFile", f.getName(), requestFile));
        }
        //上传中不能发布
        btnRelease.setEnabled(false);
        ApiFactory.getInstance().getCommonApi().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The button is re-enabled in both callbacks, so a failed upload does not
                        // leave release blocked.
                        btnRelease.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            // The decoded response data is taken as the path of the uploaded
                            // image.
                            setImage(baseResponse.getDecodeData());
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnRelease.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 添加图片，最多3张
     */
    private void setImage(String path) {
        // Removing the sentinel, adding the path and then adding the sentinel back only under
        // three images keeps it last. For example, [p1, +] becomes [p1, p2, +], and [p1, p2, +]
        // becomes [p1, p2, p3].
        mImageList.remove(IMAGE_ADD);
        mImageList.add(path);
        if (mImageList.size() < 3) {
            mImageList.add(IMAGE_ADD);
        }
        mImageAdapter.notifyDataSetChanged();
    }
}
