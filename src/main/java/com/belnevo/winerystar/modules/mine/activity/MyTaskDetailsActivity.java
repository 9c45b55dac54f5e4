/*
 * Shows one task fetched by the id in the launching Intent, and lets the user accept it, refuse
 * it, or send feedback text with up to three images. Each of these ends in a status update
 * request, after which the details are fetched again so setView can redraw for the new status.
 * Adding an image goes through several steps in order: the add tile, the source dialog, the
 * permission check, the camera or album, onActivityResult, Luban compression, then upload.
 * setImage finally stores the reference the server returns. These steps share the fields
 * mImageSelectedType, mCameraPath and SAVED_IMAGE_DIR_PATH, and the requests share mId.
 */
package com.belnevo.winerystar.modules.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.belnevo.winerystar.modules.business.content.adapter.ImageDisplayAdapter;
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;
import com.belnevo.winerystar.modules.mine.bean.MyTaskInfoBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
 * 任务详情
 */
@RuntimePermissions
public class MyTaskDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_publisher)
    TextView tvPublisher;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_request_completion_time)
    TextView tvRequestCompletionTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_image_description)
    RecyclerView rvImageDescription;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_task_feedback)
    TextView tvTaskFeedback;
    @BindView(R.id.rv_image_content)
    RecyclerView rvImageContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_image_feedback)
    RecyclerView rvImageFeedback;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_accept)
    Button btnAccept;
    @BindView(R.id.btn_refuse)
    Button btnRefuse;
    @BindView(R.id.btn_expired)
    Button btnExpired;
    @BindView(R.id.ll_complete_time)
    LinearLayout llCompleteTime;
    @BindView(R.id.tv_image_description)
    TextView tvImageDescription;
    @BindView(R.id.tv_image_feedback)
    TextView tvImageFeedback;
    @BindView(R.id.tv_log_title)
    TextView tvLogTitle;
    @BindView(R.id.tv_log)
    TextView tvLog;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_no_image_feedback)
    TextView tvNoImageFeedback;
    @BindView(R.id.tv_no_image_description_)
    TextView tvNoImageDescription;
    /**
     * Read-only grid of the task's own pictures; the list given here starts empty and is replaced
     * through setNewData once details arrive.
     */
    private ImageDisplayAdapter mImageDescriptionAdapter;
    private List<String> mImageDescriptionList = new ArrayList<>();
    /**
     * Read-only grid of the pictures already submitted as feedback, filled the same way from the
     * submitPicture field.
     */
    private ImageDisplayAdapter mImageFeedbackAdapter;
    private List<String> mImageFeedbackList = new ArrayList<>();
    /**
     * Editable grid for new feedback images, backed directly by mImageList, so every change to
     * that list must be followed by notifyDataSetChanged.
     */
    private ImageAdapter mImageAdapter;
    /**
     * Holds uploaded image references plus at most one IMAGE_ADD marker, which the code here
     * always keeps as the last entry. The marker is removed once three images are present.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Marker value that stands for the add tile; it is filtered out before previewing or
     * submitting, so it never reaches the server.
     */
    private final String IMAGE_ADD = "image_add";
    /**
     * Id read from the Intent extra "TaskId" and used only to fetch details; it stays null if the
     * extra is missing.
     */
    private String mTaskId;
    /**
     * Last task returned by the server; setView reads all display values from it.
     */
    private TaskRecordBean.ListBean mData;
    /**
     * Set by the source dialog before the permission check: 1 means camera, any other value opens
     * the album in showCamera.
     */
    private int mImageSelectedType;
    /**
     * Target file for the camera; it is kept here because the result is read back from this path
     * rather than from the returned Intent.
     */
    private String mCameraPath;
    public static final int PHOTO_REQUEST_CAMERA = 1;
    public static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * Static so takePhoto can read it; showCamera assigns it just before takePhoto, which appends
     * the file name straight onto it.
     */
    public static String SAVED_IMAGE_DIR_PATH;
    /**
     * Task id taken from the server response; every status update request is sent with this value,
     * not with mTaskId.
     */
    private String mId;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.task_details);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_my_task_details;
    }

    @Override
    public void initView() {
        // Three columns for each image grid; nested scrolling is turned off so the grids scroll
        // with the surrounding page rather than on their own.
        rvImageDescription.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageDescription.setNestedScrollingEnabled(false);
        mImageDescriptionAdapter = new ImageDisplayAdapter(R.layout.item_image, mImageDescriptionList);
        mImageDescriptionAdapter.setContext(this);
        rvImageDescription.setAdapter(mImageDescriptionAdapter);

        rvImageFeedback.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageFeedback.setNestedScrollingEnabled(false);
        mImageFeedbackAdapter = new ImageDisplayAdapter(R.layout.item_image, mImageFeedbackList);
        mImageFeedbackAdapter.setContext(this);
        rvImageFeedback.setAdapter(mImageFeedbackAdapter);

        // The marker is added before the adapter is built, so the grid starts with just the add
        // tile.
        mImageList.add(IMAGE_ADD);
        rvImageContent.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageContent.setNestedScrollingEnabled(false);
        mImageAdapter = new ImageAdapter(R.layout.item_image, mImageList);
        rvImageContent.setAdapter(mImageAdapter);
        mImageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onAddImageClick(int position) {
                // Image source is chosen in a dialog; the chosen image is added later, in
                // setImage, once upload succeeds.
                showImageSelectedDialog();
            }

            @Override
            public void onDeleteImageClick(int position) {
                // A marker in last place means the list is below three images, so removing the
                // entry is enough. Otherwise the list is full, for example [a,b,c]; deleting index
                // 1 gives [a,c], and the marker is appended again to give [a,c,IMAGE_ADD].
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
                // Builds a list of real images only. Because the marker is always last, a tapped
                // position is the same index in this filtered list, so it is passed on unchanged.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < mImageList.size(); i++) {
                    if (!mImageList.get(i).equals(IMAGE_ADD)) {
                        list.add(mImageList.get(i));
                    }
                }
                BigImagePagerActivity.startImagePagerActivity(MyTaskDetailsActivity.this, list, position);
            }
        });
    }

    /**
     * getIntentData must run first, because the request built in getTaskDetails reads mTaskId.
     */
    @Override
    public void initData() {
        getIntentData();
        getTaskDetails();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mTaskId = extras.getString("TaskId");
            }
        }
    }

    /**
     * Fetches the task, then runs its callbacks on the main thread so they can touch views. It is
     * called on first load and again after every successful status update.
     */
    private void getTaskDetails() {
        ApiFactory.getInstance().getUserApi().getTaskDetail(mTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Status 0 is success: the decoded payload is parsed as one task and
                        // drawn. Any other status is passed with its message to
                        // startLoginActivity.
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            mData = FastjsonUtil.toObject(decodeData, TaskRecordBean.ListBean.class);
                            setView();
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure only shows a toast; mData and the screen keep
                        // their previous state.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void setView() {
        if (mData != null) {
            //任务id
            mId = mData.getId();
            //发布人
            tvPublisher.setText(getString(R.string.publisher) + mData.getUserName());
            //发布时间
            tvReleaseTime.setText(DateUtils.long2yMdHm(mData.getOperTime()));
            //标题
            tvTitle.setText(mData.getTitle());
            //要求完成时间
            tvRequestCompletionTime.setText(getString(R.string.request_completion_time) + DateUtils.long2yMdHm(mData.getFinishTime()));
            //任务内容
            tvContent.setText(mData.getContent());
            //任务图片
            String taskPicture = mData.getTaskPicture();
            // Pictures arrive as one comma-joined string, for example "a.jpg,b.jpg", which becomes
            // two grid entries. A string of only "," splits into zero elements, because
            // String.split drops trailing empty strings, so the else branch shows the no-image
            // label.
            if (!TextUtils.isEmpty(taskPicture)) {
                String[] split = taskPicture.split(",");
                ArrayList<String> images = new ArrayList<>(Arrays.asList(split));
                if (images.size() > 0) {
                    mImageDescriptionAdapter.setNewData(images);
                    tvNoImageDescription.setVisibility(View.GONE);
                    rvImageDescription.setVisibility(View.VISIBLE);
                } else {
                    tvNoImageDescription.setVisibility(View.VISIBLE);
                    rvImageDescription.setVisibility(View.GONE);
                }
            } else {
                tvNoImageDescription.setVisibility(View.VISIBLE);
                rvImageDescription.setVisibility(View.GONE);
            }
            //实际完成时间
            tvCompleteTime.setText(DateUtils.long2yMdHm(mData.getRealFinishTime()));
            //任务反馈图片
            String submitPicture = mData.getSubmitPicture();
            // The feedback grid's visibility is chosen here, before the status switch. Cases "4"
            // and "6" leave it untouched, so this choice holds for them, while the other cases
            // hide both views afterwards.
            if (!TextUtils.isEmpty(submitPicture)) {
                String[] split = submitPicture.split(",");
                ArrayList<String> images = new ArrayList<>(Arrays.asList(split));
                if (images.size() > 0) {
                    mImageFeedbackAdapter.setNewData(images);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.VISIBLE);
                }else {
                    tvNoImageFeedback.setVisibility(View.VISIBLE);
                    rvImageFeedback.setVisibility(View.GONE);
                }
            }else {
                tvNoImageFeedback.setVisibility(View.VISIBLE);
                rvImageFeedback.setVisibility(View.GONE);
            }
            //反馈日志
            tvLog.setText(mData.getSubmitContent());
            //状态
            tvStatus.setText(mData.getStatusName());
            // Status codes "1" to "6" each set the full visible state of the screen. Only "1"
            // shows accept and refuse, only "2" shows and enables the feedback input and send
            // button, only "5" shows btnExpired, and "4" and "6" show the completion time,
            // feedback images and log. Any other code only sets the status color and keeps
            // whatever visibility was there before.
            switch (mData.getStatus()) {
                case "1":
                    tvStatus.setText("未接收");
                    //状态
                    tvStatus.setVisibility(View.GONE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorRed));
                    //拒绝 接收
                    btnRefuse.setVisibility(View.VISIBLE);
                    btnAccept.setVisibility(View.VISIBLE);
                    //已过期
                    btnExpired.setVisibility(View.GONE);
                    //发送
                    btnSend.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                    //任务反馈 内容
                    tvTaskFeedback.setVisibility(View.GONE);
                    rvImageContent.setVisibility(View.GONE);
                    etContent.setVisibility(View.GONE);
                    //实际完成时间 反馈图片
                    llCompleteTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    break;
                case "2":
                    tvStatus.setText("任务中");
                    //状态
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorBlue));
                    //拒绝 接收
                    btnRefuse.setVisibility(View.GONE);
                    btnAccept.setVisibility(View.GONE);
                    //已过期
                    btnExpired.setVisibility(View.GONE);
                    //发送
                    btnSend.setEnabled(true);
                    btnSend.setVisibility(View.VISIBLE);
                    //任务反馈 内容
                    tvTaskFeedback.setVisibility(View.VISIBLE);
                    rvImageContent.setVisibility(View.VISIBLE);
                    etContent.setVisibility(View.VISIBLE);
                    //实际完成时间 反馈图片
                    llCompleteTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    break;
                case "3":
                    tvStatus.setText("已拒绝");
                    //状态
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorPurple));
                    //拒绝 接收
                    btnRefuse.setVisibility(View.GONE);
                    btnAccept.setVisibility(View.GONE);
                    //已过期
                    btnExpired.setVisibility(View.GONE);
                    //发送
                    btnSend.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                    //任务反馈 内容
                    tvTaskFeedback.setVisibility(View.GONE);
                    rvImageContent.setVisibility(View.GONE);
                    etContent.setVisibility(View.GONE);
                    //实际完成时间 反馈图片
                    llCompleteTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    break;
                case "4":
                    tvStatus.setText("已完成");
                    //状态
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorGreen));
                    //拒绝 接收
                    btnRefuse.setVisibility(View.GONE);
                    btnAccept.setVisibility(View.GONE);
                    //已过期
                    btnExpired.setVisibility(View.GONE);
                    //发送
                    btnSend.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                    //任务反馈 内容
                    tvTaskFeedback.setVisibility(View.GONE);
                    rvImageContent.setVisibility(View.GONE);
                    etContent.setVisibility(View.GONE);
                    //实际完成时间 反馈图片
                    llCompleteTime.setVisibility(View.VISIBLE);
                    tvImageFeedback.setVisibility(View.VISIBLE);
                    tvLogTitle.setVisibility(View.VISIBLE);
                    tvLog.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    tvStatus.setText("已过期");
                    //状态
                    tvStatus.setVisibility(View.GONE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack));
                    //拒绝 接收
                    btnRefuse.setVisibility(View.GONE);
                    btnAccept.setVisibility(View.GONE);
                    //已过期
                    btnExpired.setVisibility(View.VISIBLE);
                    //发送
                    btnSend.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                    //任务反馈 内容
                    tvTaskFeedback.setVisibility(View.GONE);
                    rvImageContent.setVisibility(View.GONE);
                    etContent.setVisibility(View.GONE);
                    //实际完成时间 反馈图片
                    llCompleteTime.setVisibility(View.GONE);
                    tvImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    tvLogTitle.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tvNoImageFeedback.setVisibility(View.GONE);
                    rvImageFeedback.setVisibility(View.GONE);
                    break;
                case "6":
                    tvStatus.setText("延期完成");
                    //状态
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.textColorYellow));
                    //拒绝 接收
                    btnRefuse.setVisibility(View.GONE);
                    btnAccept.setVisibility(View.GONE);
                    //已过期
                    btnExpired.setVisibility(View.GONE);
                    //发送
                    btnSend.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                    //任务反馈 内容
                    tvTaskFeedback.setVisibility(View.GONE);
                    rvImageContent.setVisibility(View.GONE);
                    etContent.setVisibility(View.GONE);
                    //实际完成时间 反馈图片
                    llCompleteTime.setVisibility(View.VISIBLE);
                    tvImageFeedback.setVisibility(View.VISIBLE);
                    tvLogTitle.setVisibility(View.VISIBLE);
                    tvLog.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
            }
        }
    }

    /**
     * 跳转到相机或相册
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera() {
        if (mImageSelectedType == 1) {
            SAVED_IMAGE_DIR_PATH = ImageUtils.getCachePath(this);
            takePhoto();
        } else {
            openAlbum();
        }
    }

    /**
     * Opens a picker for any image type; the chosen item comes back in onActivityResult under
     * PHOTO_REQUEST_GALLERY.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        setResult(RESULT_OK, intent);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * The forward to the dispatcher is what lets a grant reach showCamera, or a denial reach
     * showDeniedForCamera, after the system permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyTaskDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 没有权限
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        //取消, 关闭对话框
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置页面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片
                case PHOTO_REQUEST_CAMERA:
                    if (!TextUtils.isEmpty(mCameraPath)) {
                        compressImages(mCameraPath);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (!TextUtils.isEmpty(ImageUtils.getRealFilePath(this, data.getData()))) {
                        compressImages(ImageUtils.getRealFilePath(this, data.getData()));
                    }
                    break;
            }
        }
    }

    /**
     * Luban图片压缩
     *
     * @param path 文件路径
     */
    private void compressImages(String path) {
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
                        // 压缩成功后调用，返回压缩后的图片文件
                        ArrayList<File> files = new ArrayList<>();
                        files.add(file);
                        uploadImages(files);
                    }

                    // A compression error does nothing, so the image list stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .launch();    //启动压缩
    }

    /**
     * 上传图片
     */
    private void uploadImages(List<File> files) {
        // MediaType.parse() 里面是上传的文件类型。
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File f : files) {
            // create RequestBody instance from file
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), f);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("imgFile", f.getName(), requestFile);
            parts.add(body);
        }
        // Send stays disabled while the upload runs, so feedback cannot go out without the image.
        // Both callbacks enable it again.
        btnSend.setEnabled(false);
        ApiFactory.getInstance().getCommonApi().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        btnSend.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String decodeData = baseResponse.getDecodeData();
                            setImage(decodeData);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        btnSend.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 添加图片
     */
    private void setImage(String path) {
        //删除最后的+图标
        mImageList.remove(IMAGE_ADD);
        //设置新图片
        mImageList.add(path);
        //判断是否小于3，小于3补+图标
        if (mImageList.size() < 3) {
            mImageList.add(IMAGE_ADD);
        }
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * 选择图片来源对话框
     */
    private void showImageSelectedDialog() {
        Dialog mDialog;
        mDialog = new Dialog(this, R.style.BottomDialog);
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
                // The double-click guard stops a fast second tap from starting two permission
                // flows or two intents.
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    mImageSelectedType = 1;
                    MyTaskDetailsActivityPermissionsDispatcher.showCameraWithPermissionCheck(MyTaskDetailsActivity.this);
                }
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    mImageSelectedType = 2;
                    MyTaskDetailsActivityPermissionsDispatcher.showCameraWithPermissionCheck(MyTaskDetailsActivity.this);
                }
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
        // The window is stretched to the full screen width in pixels. The final setGravity call,
        // made after the attributes are applied, is what places it at the bottom.
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 启动相机拍照
     */
    private void takePhoto() {
        // 判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            mCameraPath = SAVED_IMAGE_DIR_PATH
                    + System.currentTimeMillis() + ".png";// 照片命名
            String out_file_path = SAVED_IMAGE_DIR_PATH;
            File dir = new File(out_file_path);
            // The cache directory may not exist yet, and the camera cannot write into a missing
            // folder.
            if (!dir.exists()) dir.mkdirs();// 创建照片的存储目录
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
            //兼容Android7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //授予相机读取Uri的权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //通过内容提供者指定图片输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.belnevo.winerystar.fileprovide", new File(mCameraPath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));// 指定图片输出地址
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);// 启动相机程序
        } else {
            // Without mounted external storage no photo is taken and mCameraPath keeps its old
            // value.
            Toast.makeText(this, R.string.sd_card_hint, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Every button goes through one double-click guard. The expired button opens the same confirm
     * dialog as accept.
     */
    @OnClick({R.id.btn_refuse, R.id.btn_accept, R.id.btn_expired, R.id.btn_send})
    public void onViewClicked(View view) {
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_refuse:
                    showRefuseDialog();
                    break;
                case R.id.btn_accept:
                    showAccept(0);
                    break;
                case R.id.btn_expired:
                    showAccept(1);
                    break;
                case R.id.btn_send:
                    // Feedback text is required after trimming, so whitespace alone is rejected;
                    // images are optional.
                    String mContent = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(mContent)) {
                        Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<String> images = mImageAdapter.getData();
                    ArrayList<String> list = new ArrayList<>();
                    // Joins real image references with commas and leaves out the marker:
                    // [a,b,IMAGE_ADD] gives "a,b", and a list with only the marker gives "".
                    for (int i = 0; i < images.size(); i++) {
                        if (!images.get(i).equals(IMAGE_ADD)) {
                            list.add(images.get(i));
                        }
                    }
                    StringBuffer sb = new StringBuffer();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            sb.append(list.get(i));
                            if (i != list.size() - 1) {
                                sb.append(",");
                            }
                        }
                    }

                    // Operation 3 sends feedback with the text and the joined image references;
                    // its success triggers the same re-fetch as accept and refuse.
                    MyTaskInfoBean myTaskInfoBean = new MyTaskInfoBean();
                    myTaskInfoBean.setId(mId);
                    myTaskInfoBean.setOper(3);
                    myTaskInfoBean.setSubmitContent(mContent);
                    myTaskInfoBean.setSubmitPicture(sb.toString());
                    updateTaskState(myTaskInfoBean);
                    break;
            }
        }
    }

    /**
     * 拒绝
     */
    private void showRefuseDialog() {
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_refuse, null);
        // This local etContent is the dialog's own input and hides the activity field of the same
        // name, so the reason is read from the dialog.
        EditText etContent = root.findViewById(R.id.et_content);
        Button btnCancel = root.findViewById(R.id.btn_cancel);
        Button btnConfirm = root.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    String mContent = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(mContent)) {
                        Toast.makeText(MyTaskDetailsActivity.this, getString(R.string.refuse_hint), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mDialog.dismiss();
                    //oper 2 拒绝
                    MyTaskInfoBean myTaskInfoBean = new MyTaskInfoBean();
                    myTaskInfoBean.setId(mId);
                    myTaskInfoBean.setSubmitContent(mContent);
                    // Operation 2 means refuse, and the reason travels in submitContent.
                    myTaskInfoBean.setOper(2);
                    updateTaskState(myTaskInfoBean);
                }
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog takes 80 percent of the screen width, for example 864 of 1080 pixels, and is
        // centered.
        lp.width = (int) (d.widthPixels * 0.8F);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * 接受
     *
     * @param tag 0 接收，1 已过期
     */
    private void showAccept(int tag) {
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_accept, null);
        TextView view = root.findViewById(R.id.tv_title);
        Button btnCancel = root.findViewById(R.id.btn_cancel);
        Button btnConfirm = root.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    //oper 1 接收
                    MyTaskInfoBean myTaskInfoBean = new MyTaskInfoBean();
                    myTaskInfoBean.setId(mId);
                    myTaskInfoBean.setOper(1);
                    updateTaskState(myTaskInfoBean);
                }
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (d.widthPixels * 0.8F);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * 修改接受  拒绝  已过期状态
     */
    private void updateTaskState(MyTaskInfoBean myTaskInfoBean) {
        closeSoftKeyboard();
        showLoadingDialog();
        ApiFactory.getInstance().getUserApi().updateTaskState(new BasePostRequest<>(myTaskInfoBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            getTaskDetails();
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
