/*
 * Shows an activity with two pages, a chart and a results list, in a pager driven by a tab bar,
 * and lets the user add a lactic test record. The title-bar icon fetches the pot list from the
 * server, builds a pick list, and opens a bottom dialog where a pot is chosen and a picture
 * attached. The picture comes from the camera or the gallery after a runtime permission check. It
 * is then compressed and uploaded, and the string the server returns is kept in picUrl and shown
 * in the dialog. Confirming posts the pot id with picUrl, and on success the chart page reloads.
 * The flow runs through shared fields: mPotBeanList, mPotsArray, mPotPosition, picUrl, and the
 * dialog views ivAdd and ivClosePic.
 */
package com.belnevo.winerystar.modules.business.brewing.record_lactate;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewLacticAcidTestBody;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFindWineItemListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;
import com.belnevo.winerystar.views.popview.PopListViewMatch;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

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
 * 苹乳发酵记录
 */
@RuntimePermissions
public class BrewLactateRecordActivity extends BaseActivity {
    /**
     * Assigned by the view binding constructor from R.id.common_tablayout and set back to null by
     * its unbind.
     */
    @BindView(R.id.common_tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.vp_content)
    NoSlideViewPager mViewpager;

    /**
     * Tab titles; their order must match mFragments, because a tab's position is passed straight
     * to the pager as a page index.
     */
    String[] mTabTextArray = {"图表", "化验结果"};

    /**
     * Filled in initTabLayout. The same list object is handed to MyAdapter, so it sets which pages
     * the pager has.
     */
    ArrayList<BaseFragment> mFragments = new ArrayList<>();

    private LactateFermentationRecordChartFragment mChartFragment;
    private LactateFermentationRecordResultFragment mResultFragment;

    /**
     * Set from each pot-list response. Its index i pairs with position i + 1 in mPotsArray, and
     * postBrewLacticAcidTest reads the pot id from here.
     */
    List<ChemicalFindWineItemListResult.DataBean> mPotBeanList;
    /**
     * ivAdd and ivClosePic point at views of the most recently opened add dialog, so setImage can
     * update that dialog when an upload finishes later.
     */
    private ImageView ivAdd;
    private ImageView ivClosePic;
    private Button btnConfirm;

    /**
     * Index into mPotsArray, not mPotBeanList: 0 is the "请选择" placeholder, so pot i in the list
     * sits at position i + 1. It is reset when the add dialog opens.
     */
    int mPotPosition = 0;
    /**
     * Set in showCamera just before takePhoto; takePhoto appends the file name directly to this
     * string to build mCameraPath.
     */
    public static String SAVED_IMAGE_DIR_PATH;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Server-returned picture value from the last upload; empty means no picture, and both the
     * confirm button and postBrewLacticAcidTest refuse to post while it is empty.
     */
    String picUrl = "";

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.business_module_2_4));
        mTitleIvRight.setVisibility(View.VISIBLE);
        mTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil guards against a rapid second tap, which would otherwise start two
                // pot-list requests and open two dialogs.
                if (!ClickUtil.isDoubleClick()) {
                    addNewLactateFermentationRecord();
                }
            }
        });
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_record_lactate_fermentation;
    }

    @Override
    public void initView() {
        initTabLayout();
    }

    @Override
    public void initData() {

    }

    /**
     * Builds both fragments, adds one tab per title, attaches the adapter, and links tab selection
     * to the pager.
     */
    private void initTabLayout() {
        // Clears the list first so a repeated call does not leave stale fragments ahead of the new
        // ones.
        mFragments.clear();
        mChartFragment = new LactateFermentationRecordChartFragment();
        mResultFragment = new LactateFermentationRecordResultFragment();
        mFragments.add(mChartFragment);
        mFragments.add(mResultFragment);
        for (int i = 0; i < mTabTextArray.length; i++) {
            mTablayout.addTab(mTabTextArray[i]);
        }
        //创建适配器
        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager(), mFragments);
        mViewpager.setAdapter(mAdapter);
        // After a rotation the pager shows the chart page that the fragment manager restores;
        // instantiateItem returns that one, so it is the page asked to reload.
        mAdapter.startUpdate(mViewpager);
        mChartFragment = (LactateFermentationRecordChartFragment) mAdapter.instantiateItem(mViewpager, 0);
        mAdapter.finishUpdate(mViewpager);
        // Every tab event hides the soft keyboard; selecting or reselecting a tab also moves the
        // pager to the same index.
        mTablayout.addOnCommonTabSelectedListener(new CommonTabLayout.OnCommonTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                MLog.d("---onTabSelected---position=" + position);
                closeSoftKeyboard();
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {
                MLog.d("---onTabUnselected---position=" + position);
                closeSoftKeyboard();
            }

            @Override
            public void onTabReselected(int position) {
                MLog.d("---onTabReselected---position=" + position);
                closeSoftKeyboard();
                mViewpager.setCurrentItem(position);
            }
        });
        // Selects the first tab at start so the tab bar and the pager's first page agree.
        mTablayout.selectTabAt(0);
    }

    /**
     * The dialog is not opened here; getPotList opens it from its response, so each add starts
     * from a fresh pot list.
     */
    private void addNewLactateFermentationRecord() {
        getPotList();
    }

    //罐列表
    String[] mPotsArray;

    /**
     * Builds the labels shown in the pop list, with the placeholder first. For example, items "3"
     * and "7" give {"请选择", "3#", "7#"}.
     */
    private void initPotsArray() {
        if (mPotBeanList != null) {
            mPotsArray = new String[mPotBeanList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotBeanList.size(); i++) {
                mPotsArray[i + 1] = mPotBeanList.get(i).getItem() + "#";
            }
        } else {
            showToast("暂无发酵罐");
        }
    }

    /**
     * Shows a pop list as wide as the anchor text view. The picked position goes into mPotPosition
     * and the text view shows that label; picking position 0 brings the placeholder back.
     */
    private void showPotListPop(final TextView tv) {
        if (mPotsArray != null && mPotsArray.length > 0 && tv != null) {
            new PopListViewMatch(BrewLactateRecordActivity.this, tv, mPotsArray, tv.getWidth(), new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // A repeated pick of the same row changes nothing.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tv.setText(mPotsArray[position]);
                    }
                }
            });
        }
    }

    //添加苹乳化验记录dialog
    private void showAddNewDialog() {
        // Resets the pot choice and picture first, so nothing from an earlier dialog carries into
        // a new record.
        mPotPosition = 0;
        picUrl = "";
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.dialog_lactate_fermentation_record_add_new, null);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        // These fields are overwritten on each open, so later uploads update only the newest
        // dialog.
        ivAdd = (ImageView) root.findViewById(R.id.iv_add);
        ivClosePic = (ImageView) root.findViewById(R.id.iv_close_pic);
        final TextView tv_choose_pot = (TextView) root.findViewById(R.id.tv_choose_pot);
        btnConfirm = (Button) root.findViewById(R.id.btn_confirm);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    // Closing also clears the picture, so a late upload result is the only way
                    // picUrl becomes non-empty again before the next open.
                    picUrl = "";
                }
            }
        });
        tv_choose_pot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    showPotListPop(tv_choose_pot);
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    showImageSelectedDialog();
                }
            }
        });
        ivClosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    // Removing the picture restores the add placeholder, hides this close icon,
                    // and empties picUrl so confirm will refuse until a new picture is uploaded.
                    ImageUtils.loadImage(BrewLactateRecordActivity.this, R.drawable.ic_add_picture, ivAdd);
                    ivClosePic.setVisibility(View.GONE);
                    picUrl = "";
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    // Checks the pot first and the picture second. For example, with a pot chosen
                    // but no picture, only the picture toast appears.
                    if (mPotPosition == 0) {
                        showToast(getString(R.string.lactate_record_please_choose_pot));
                    } else if (TextUtils.isEmpty(picUrl)) {
                        showToast("请添加图片");
                    } else {
                        postBrewLacticAcidTest();
                        // The dialog is dismissed as soon as the request starts; a server or
                        // network failure is reported later by toast alone.
                        mDialog.dismiss();
                    }
                }
            }
        });

        // The window is adjusted after show(). Its width is set to the full screen width, and
        // setGravity then replaces the CENTER gravity set just above, so the dialog ends up at the
        // bottom.
        mDialog.setContentView(root);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = metrics.widthPixels;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /*************************************** 动态权限获取相机和存储权限 *************************************************/
    private String mCameraPath; // 拍照的照片存储位置
    /**
     * 1 for camera and 2 for gallery. It is set before the permission check because showCamera
     * takes no arguments and reads the choice from here.
     */
    private int mImageSelectedType;

    /**
     * Runs only after all three permissions are granted. Camera and gallery share this entry point
     * and split on mImageSelectedType.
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

    //打开相册
    private void openAlbum() {
        // ACTION_PICK limited to images; the chosen item's URI comes back in onActivityResult
        // under PHOTO_REQUEST_GALLERY.
        Intent in = new Intent(Intent.ACTION_PICK);
        in.setType("image/*");
        setResult(RESULT_OK, in);
        startActivityForResult(in, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the PermissionsDispatcher helper, which then calls
        // showCamera or showDeniedForCamera.
        BrewLactateRecordActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 权限拒绝的时候
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // Shows a dialog that cannot be cancelled, with a choice between dismissing it and opening
        // this app's settings page so the permissions can be granted there.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 取消, 关闭对话框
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

    //启动app设置
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI makes the settings screen open on this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; both accepted cases continue into
        // compressImages.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:
                    // The camera wrote to mCameraPath, which was passed as EXTRA_OUTPUT, so the
                    // returned intent is not read here.
                    if (!TextUtils.isEmpty(mCameraPath)) {
                        compressImages(mCameraPath);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // The gallery URI is turned into a file path; a URI that gives no path is
                    // skipped with no message.
                    if (!TextUtils.isEmpty(ImageUtils.getRealFilePath(this, data.getData())))
                        compressImages(ImageUtils.getRealFilePath(this, data.getData()));
                    break;
            }
        }

    }

    /**
     * 压缩图片
     *
     * @param imagePath 图片路径
     */
    private void compressImages(String imagePath) {
        //压缩图片
        Luban.with(this).load(imagePath).ignoreBy(100).filter(new CompressionPredicate() {
            // Returning false for an empty path or a .gif excludes those files from compression.
            // ignoreBy(100) sets the size threshold in kilobytes below which Luban leaves a file
            // as it is.
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                //压缩开始前调用
            }

            @Override
            public void onSuccess(File file) {
                //压缩成功后调用，返回压缩后的图片文件
                List<File> mFileList = new ArrayList<>();//这是要返回的压缩后的文件
                mFileList.add(file);
                uploadImages(mFileList);
            }

            // Compression errors are ignored: no message is shown and picUrl stays as it was.
            @Override
            public void onError(Throwable e) {
                //当压缩过程出现问题时调用
            }
        }).launch();//启动压缩
    }

    //上传图片
    private void uploadImages(List<File> fileList) {
        // Each file becomes one multipart part under the field name "imgFile", carrying its own
        // file name.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File f : fileList) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), f);
            MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", f.getName(), requestBody);
            parts.add(part);
        }
        // The upload runs on the IO scheduler and its results come back on the main thread, where
        // the dialog views are changed.
        ApiFactory.getInstance().getCommonApi().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Status 0 means success, and the decoded data is the picture value. Any
                        // other status goes to startLoginActivity with the server's status and
                        // message.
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
                        showToast(mStrNetRequestError);
                    }
                });
    }

    //显示图片
    private void setImage(String path) {
        // Stores the uploaded picture value and shows it in the dialog. An empty value asks the
        // user to choose again.
        MLog.d(TAG, "---path=" + path);
        if (TextUtils.isEmpty(path)) {
            showToast("请重新选择");
        } else {
            picUrl = path;
            // Null checks are needed because these views exist only after an add dialog has been
            // opened.
            if (ivAdd != null) ImageUtils.loadImage(this, picUrl, ivAdd);
            if (ivClosePic != null) ivClosePic.setVisibility(View.VISIBLE);
        }
    }

    //拍照
    private void takePhoto() {
        // Works only while external storage is mounted; the file is named with the current time in
        // milliseconds plus ".png".
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            mCameraPath = SAVED_IMAGE_DIR_PATH
                    + System.currentTimeMillis() + ".png";
            // 保存拍照的照片
            String out_file_path = SAVED_IMAGE_DIR_PATH;
            File dir = new File(out_file_path);
            // Creates the directory so the camera app can write the file there.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On API 24 and above, a file URI cannot be handed to another app, so a FileProvider
            // content URI with read permission is used. Older versions pass the file URI directly.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this,
                                "com.belnevo.winerystar.fileprovide",
                                new File(mCameraPath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } else {
            Toast.makeText(this, R.string.sd_card_hint, Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Both choices close this dialog and go through the same permission-checked showCamera; only
     * mImageSelectedType tells them apart.
     */
    private void showImageSelectedDialog() {
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.dialog_image_selected, null);
        TextView tvCamera = (TextView) root.findViewById(R.id.tv_camera);
        TextView tvPhoto = (TextView) root.findViewById(R.id.tv_photo);
        TextView tvCancel = (TextView) root.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                }
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    mImageSelectedType = 1;
                    BrewLactateRecordActivityPermissionsDispatcher.showCameraWithPermissionCheck(BrewLactateRecordActivity.this);
                }
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    mImageSelectedType = 2;
                    //打开相册
                    BrewLactateRecordActivityPermissionsDispatcher.showCameraWithPermissionCheck(BrewLactateRecordActivity.this);
                }
            }
        });


        mDialog.setContentView(root);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = metrics.widthPixels;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    //获取罐列表
    private void getPotList() {
        // Requests the pot list with argument 1. A dialog opens only for status 0 with a non-empty
        // list; an empty list or a missing body shows a toast instead.
        ApiFactory.getInstance().getPhysicsChemistryApi().getChemicalFindWineItemList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalFindWineItemListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalFindWineItemListResult> potListResultBaseResponse) throws Exception {
                        if (potListResultBaseResponse.getStatus() == 0) {
                            // Parses the typed result out of the base response.
                            ChemicalFindWineItemListResult responseBean = potListResultBaseResponse.getResponseBean(ChemicalFindWineItemListResult.class);
                            if (responseBean != null) {
                                mPotBeanList = responseBean.getData();
                                if (mPotBeanList != null && mPotBeanList.size() > 0) {
                                    initPotsArray();
                                    showAddNewDialog();
                                } else {
                                    showToast("暂无发酵罐");
                                }
                            } else {
                                showToast("暂无发酵罐");
                            }
                        } else {
                            startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    //新增苹乳化验记录
    private void postBrewLacticAcidTest() {
        // Turns the dialog position back into a list index. For example, position 3 reads index 2,
        // and with a two-item list, position 3 fails the size check, so fermentorId stays empty
        // and the toast appears.
        String fermentorId = "";
        if (mPotPosition > 0 && mPotBeanList != null && mPotBeanList.size() > mPotPosition - 1) {
            fermentorId = mPotBeanList.get(mPotPosition - 1).getId();
        }
        if (TextUtils.isEmpty(fermentorId)) {
            showToast(getString(R.string.lactate_record_please_choose_pot));
        } else if (TextUtils.isEmpty(picUrl)) {
            showToast("请添加图片");
        } else {
            BrewLacticAcidTestBody lacticAcidTestBody = new BrewLacticAcidTestBody();
            lacticAcidTestBody.setFermentorId(fermentorId);
            lacticAcidTestBody.setPic(picUrl);
            // The body is wrapped in BasePostRequest before it is sent.
            ApiFactory.getInstance().getBrewApi().postBrewLacticAcidTest(new BasePostRequest<>(lacticAcidTestBody))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.getStatus() == 0) {
                                // On success it switches to the chart tab and asks the chart
                                // fragment from instantiateItem to reload its data.
                                mTablayout.selectTabAt(0);
                                if (mChartFragment != null) mChartFragment.requestAgainRecycle();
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
    }

    /**
     * Pager adapter over the shared fragment list. The page title is only the index as text, such
     * as "1"; the visible titles come from the tab bar.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the activity's mFragments, so what is added there is what the
         * adapter serves.
         */
        private ArrayList<BaseFragment> fragments;

        public MyAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "" + position;
        }
    }

}
