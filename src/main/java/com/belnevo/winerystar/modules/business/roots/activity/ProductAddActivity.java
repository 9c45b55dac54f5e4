/*
 * Runs one screen that either creates a new product record or edits an existing one, and the mode
 * is chosen by comparing the "from" extra with a fixed edit title. initTitle sets up mData,
 * initView fills the brand, name, image grid and enable switch, and initData fetches the option
 * lists, whose arrival calls initPopView to show names and store matching codes in mData. A picked
 * image goes from the selection dialog through the permission dispatcher to the camera or gallery,
 * then to onActivityResult, Luban compression and upload, and the returned path lands in
 * mImageList. Confirm validates the fields, joins the image paths with "|" and posts mData.
 */
package com.belnevo.winerystar.modules.business.roots.activity;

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
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;
import com.belnevo.winerystar.modules.business.roots.bean.ParamBean;
import com.belnevo.winerystar.modules.business.roots.bean.ProductInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.ProductParamBean;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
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
 * PermissionsDispatcher generates ProductAddActivityPermissionsDispatcher from this annotation;
 * that class wraps showCamera in the runtime permission check and routes a refusal to
 * showDeniedForCamera.
 */
@RuntimePermissions
public class ProductAddActivity extends BaseActivity {
    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;
    @BindView(R.id.et_product_brand)
    EditText etProductBrand;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.rv_image_content)
    RecyclerView rvImageContent;
    @BindView(R.id.tv_product_specification)
    TextView tvProductSpecification;
    @BindView(R.id.tv_product_capacity)
    TextView tvProductCapacity;
    @BindView(R.id.tv_product_area)
    TextView tvProductArea;
    @BindView(R.id.tv_product_level)
    TextView tvProductLevel;
    @BindView(R.id.tv_product_color)
    TextView tvProductColor;
    @BindView(R.id.tv_product_sweetness)
    TextView tvProductSweetness;
    @BindView(R.id.tv_product_package)
    TextView tvProductPackage;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.sc_product_switch)
    SwitchCompat scProductSwitch;

    /**
     * Sentinel entry in mImageList that stands for the add-image cell; every loop that collects
     * real paths skips entries equal to it, and the code keeps it as the last entry only while
     * fewer than three images are present.
     */
    private final String IMAGE_ADD = "image_add";
    /**
     * Handed to mImageAdapter at construction; the code edits this list and then calls
     * notifyDataSetChanged, while confirm reads the entries back through mImageAdapter.getData().
     */
    private ArrayList<String> mImageList;
    /**
     * Created in initView with mImageList; its click callbacks drive adding, deleting and viewing
     * images.
     */
    private ImageAdapter mImageAdapter;
    // 拍照调用的系统API的 requestCode
    public static final int PHOTO_REQUEST_CAMERA = 1;
    // 从本地相册选取的照片的 requestCode
    public static final int PHOTO_REQUEST_GALLERY = 2;
    // 保存图片本地路径的文件夹路径
    public static String SAVED_IMAGE_DIR_PATH;
    // 拍照的图片路径
    private String mCameraPath;
    //产品规格，容量，产区，等级，颜色，甜度，包装
    private List<ParamBean> mSpec, mCapacity, mProductionArea, mLevel, mColor, mSweetness, mPacking;
    // title
    private String mTitle;
    // 选择图片是从相机拍照还是从图库中选取
    private int mImageSelectedType;
    //产品信息对象
    private ProductInfoBean mData;
    // 产品编辑标题
    private final String mProductEditTitle = "编辑产品";

    @Override
    public boolean activityState() {
        return true;
    }

    /**
     * initView and initPopView both read mTitle and mData, so both must be set here before they
     * run; without extras both stay null.
     */
    @Override
    public void initTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mTitle = extras.getString("from");
                mTvTitle.setText(mTitle);
                // Any "from" value other than the edit title, such as an add title, gets a fresh
                // empty bean that the pickers and confirm fill in.
                if (mTitle.equals(mProductEditTitle)) {
                    mData = extras.getParcelable("ProductBean");
                } else {
                    mData = new ProductInfoBean();
                }
            }
        }
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.ativity_product_add;
    }

    /**
     * In edit mode, brand and name are shown as read-only text views and the edit texts are
     * hidden, but the edit texts still receive the same values because confirm reads them.
     */
    @Override
    public void initView() {
        if (mTitle.equals(mProductEditTitle)) {
            tvProductBrand.setText(mData.getBrand());
            tvProductName.setText(mData.getName());
            etProductBrand.setText(mData.getBrand());
            etProductName.setText(mData.getName());
            tvProductBrand.setVisibility(View.VISIBLE);
            tvProductName.setVisibility(View.VISIBLE);
            etProductBrand.setVisibility(View.GONE);
            etProductName.setVisibility(View.GONE);
            String pictureUrl = mData.getPictrueUrl();
            if (!TextUtils.isEmpty(pictureUrl)) {
                // Stored pictures come as one string joined with "|", the same format confirm
                // builds, so a split gives one path per image; for example "a|b" yields [a, b],
                // and the placeholder is then appended to make three cells.
                String[] split = pictureUrl.split("\\|");
                mImageList = new ArrayList<>(Arrays.asList(split));
                // Three is the image limit, so the placeholder is added only when there is room; a
                // product with three pictures shows no add cell.
                if (mImageList.size() < 3)
                    mImageList.add(IMAGE_ADD);
            } else {
                mImageList = new ArrayList<>();
                mImageList.add(IMAGE_ADD);
            }
            // The enable flag is a string; only "1" checks the switch, and any other value, null
            // included, leaves it off.
            if ("1".equals(mData.getIsEnable())) {
                scProductSwitch.setChecked(true);
            } else {
                scProductSwitch.setChecked(false);
            }
        } else {
            mImageList = new ArrayList<>();
            mImageList.add(IMAGE_ADD);
        }

        // Three columns match the three-entry limit, so the images and the placeholder fit on a
        // single row.
        rvImageContent.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageContent.setNestedScrollingEnabled(false);
        mImageAdapter = new ImageAdapter(R.layout.item_image, mImageList);
        rvImageContent.setAdapter(mImageAdapter);
        mImageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onAddImageClick(int position) {
                showImageSelectedDialog();
            }

            @Override
            public void onDeleteImageClick(int position) {
                // When the placeholder is already last, the list had room, so only the tapped
                // entry is removed. When the list was full with no placeholder, removing one frees
                // a slot and the placeholder comes back; for example [a, b, c] minus b becomes [a,
                // c, add].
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
                // The viewer gets only real paths. Because the placeholder sits last, position
                // still points to the same image in the filtered list.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < mImageList.size(); i++) {
                    if (!mImageList.get(i).equals(IMAGE_ADD))
                        list.add(mImageList.get(i));
                }
                BigImagePagerActivity.startImagePagerActivity(ProductAddActivity.this, list, position);
            }
        });
        scProductSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching off shows a notice; the switch state itself is read only when
                // confirm builds the request.
                if (!isChecked) {
                    Toast.makeText(ProductAddActivity.this, "此产品已停用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the option lists are fetched here; in edit mode the product itself already came from
     * the intent extras.
     */
    @Override
    public void initData() {
        //产品参数
        getProductParamList();
    }

    /**
     * Fetches all seven option lists in one request on the IO scheduler and handles the reply on
     * the main thread. Status 0 means success: the decoded data becomes a ProductParamBean and
     * initPopView applies it. Any other status is passed with its message to startLoginActivity,
     * and a thrown error shows the base error view and a toast. It is called from initData and
     * again from any picker tap whose list is still null or empty.
     */
    private void getProductParamList() {
        ApiFactory.getInstance().getRootApi().getProductParamList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            // If parsing yields null, the seven list fields keep their old values
                            // and initPopView is not called.
                            ProductParamBean productParamBean = FastjsonUtil.toObject(data, ProductParamBean.class);
                            if (productParamBean != null) {
                                mCapacity = productParamBean.getCapacity();
                                mColor = productParamBean.getColor();
                                mLevel = productParamBean.getLevel();
                                mPacking = productParamBean.getPacking();
                                mProductionArea = productParamBean.getProductionArea();
                                mSpec = productParamBean.getSpec();
                                mSweetness = productParamBean.getSweetness();
                                initPopView();
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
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

    /**
     * For each of the seven lists, add mode preselects the first entry, showing its name and
     * storing its code in mData. Edit mode instead looks for the entry whose name equals the value
     * already in mData, then shows that name and replaces the field with the entry's code. The
     * pickers and the save request work with codes. A null or empty list is skipped and leaves its
     * text view and field untouched.
     */
    private void initPopView() {
        // mData is null when the activity was started without extras, and then nothing is
        // preselected.
        if (mData == null) return;
        if (mSpec != null && mSpec.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mSpec.size(); i++) {
                    // Matching is by name, not code. If no name matches, neither this text view
                    // nor the spec field in mData is changed here; the other six lists follow the
                    // same rule.
                    if (mSpec.get(i).getName().equals(mData.getSpec())) {
                        tvProductSpecification.setText(mSpec.get(i).getName());
                        mData.setSpec(mSpec.get(i).getCode());
                    }
                }
            } else {
                // Add mode starts every picker on its first option, so each one has a value before
                // the user touches it.
                tvProductSpecification.setText(mSpec.get(0).getName());
                mData.setSpec(mSpec.get(0).getCode());
            }
        }
        if (mCapacity != null && mCapacity.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mCapacity.size(); i++) {
                    if (mCapacity.get(i).getName().equals(mData.getCapacity())) {
                        tvProductCapacity.setText(mCapacity.get(i).getName());
                        mData.setCapacity(mCapacity.get(i).getCode());
                    }
                }
            } else {
                tvProductCapacity.setText(mCapacity.get(0).getName());
                mData.setCapacity(mCapacity.get(0).getCode());
            }
        }
        if (mProductionArea != null && mProductionArea.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mProductionArea.size(); i++) {
                    if (mProductionArea.get(i).getName().equals(mData.getProductionArea())) {
                        tvProductArea.setText(mProductionArea.get(i).getName());
                        mData.setProductionArea(mProductionArea.get(i).getCode());
                    }
                }
            } else {
                tvProductArea.setText(mProductionArea.get(0).getName());
                mData.setProductionArea(mProductionArea.get(0).getCode());
            }
        }
        if (mLevel != null && mLevel.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mLevel.size(); i++) {
                    if (mLevel.get(i).getName().equals(mData.getLevel())) {
                        tvProductLevel.setText(mLevel.get(i).getName());
                        mData.setLevel(mLevel.get(i).getCode());
                    }
                }
            } else {
                tvProductLevel.setText(mLevel.get(0).getName());
                mData.setLevel(mLevel.get(0).getCode());
            }
        }
        if (mColor != null && mColor.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mColor.size(); i++) {
                    if (mColor.get(i).getName().equals(mData.getColor())) {
                        tvProductColor.setText(mColor.get(i).getName());
                        mData.setColor(mColor.get(i).getCode());
                    }
                }
            } else {
                tvProductColor.setText(mColor.get(0).getName());
                mData.setColor(mColor.get(0).getCode());
            }
        }
        if (mSweetness != null && mSweetness.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mSweetness.size(); i++) {
                    if (mSweetness.get(i).getName().equals(mData.getSweetness())) {
                        tvProductSweetness.setText(mSweetness.get(i).getName());
                        mData.setSweetness(mSweetness.get(i).getCode());
                    }
                }
            } else {
                tvProductSweetness.setText(mSweetness.get(0).getName());
                mData.setSweetness(mSweetness.get(0).getCode());
            }
        }
        if (mPacking != null && mPacking.size() > 0) {
            if (mTitle.equals(mProductEditTitle)) {
                for (int i = 0; i < mPacking.size(); i++) {
                    if (mPacking.get(i).getName().equals(mData.getPacking())) {
                        tvProductPackage.setText(mPacking.get(i).getName());
                        mData.setPacking(mPacking.get(i).getCode());
                    }
                }
            } else {
                tvProductPackage.setText(mPacking.get(0).getName());
                mData.setPacking(mPacking.get(0).getCode());
            }
        }

    }

    /**
     * One handler serves the seven pickers and confirm. Taps for which ClickUtil.isDoubleClick
     * returns true are dropped before any branch runs.
     */
    @OnClick({R.id.tv_product_specification, R.id.tv_product_capacity, R.id.tv_product_area, R.id.tv_product_level,
            R.id.tv_product_color, R.id.tv_product_sweetness, R.id.tv_product_package, R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_confirm:
                // These are read in both modes, but the emptiness checks below apply only in add
                // mode, because edit mode shows brand and name as read-only.
                String mProductBrand = etProductBrand.getText().toString().trim();
                String mProductName = etProductName.getText().toString().trim();

                if (!mTitle.equals(mProductEditTitle) && TextUtils.isEmpty(mProductBrand)) {
                    Toast.makeText(ProductAddActivity.this, getString(R.string.product_brand_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mTitle.equals(mProductEditTitle) && TextUtils.isEmpty(mProductName)) {
                    Toast.makeText(ProductAddActivity.this, getString(R.string.product_name_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The placeholder is dropped so that only real image paths count, and at least one
                // is required before the other checks run.
                List<String> images = mImageAdapter.getData();
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).equals(IMAGE_ADD))
                        list.add(images.get(i));
                }
                if (list.size() == 0) {
                    Toast.makeText(ProductAddActivity.this, "请上传产品照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each field is judged by its picker's text, not by mData, so a field counts as
                // chosen once its text view shows a name, either preselected by initPopView or
                // picked from the popup.
                String mProductSpecification = tvProductSpecification.getText().toString().trim();
                if (TextUtils.isEmpty(mProductSpecification)) {
                    Toast.makeText(ProductAddActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mProductCapacity = tvProductCapacity.getText().toString().trim();
                if (TextUtils.isEmpty(mProductCapacity)) {
                    Toast.makeText(ProductAddActivity.this, "请选择容量", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mProductArea = tvProductArea.getText().toString().trim();
                if (TextUtils.isEmpty(mProductArea)) {
                    Toast.makeText(ProductAddActivity.this, "请选择产区", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mProductLevel = tvProductLevel.getText().toString().trim();
                if (TextUtils.isEmpty(mProductLevel)) {
                    Toast.makeText(ProductAddActivity.this, "请选择级别", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mProductColor = tvProductColor.getText().toString().trim();
                if (TextUtils.isEmpty(mProductColor)) {
                    Toast.makeText(ProductAddActivity.this, "请选择颜色", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mProductSweetness = tvProductSweetness.getText().toString().trim();
                if (TextUtils.isEmpty(mProductSweetness)) {
                    Toast.makeText(ProductAddActivity.this, "请选择甜度", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mProductPackage = tvProductPackage.getText().toString().trim();
                if (TextUtils.isEmpty(mProductPackage)) {
                    Toast.makeText(ProductAddActivity.this, "请选择包装", Toast.LENGTH_SHORT).show();
                    return;
                }

                // In edit mode these are the hidden edit texts, filled in initView with the
                // product's brand and name.
                mData.setBrand(mProductBrand);
                mData.setName(mProductName);

                // Always true at this point, since an empty list returned earlier. Paths are
                // joined with "|" and no trailing separator, so [a, b] gives "a|b", the format
                // initView splits.
                if (list.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i));
                        if (i != list.size() - 1)
                            sb.append("|");
                    }
                    mData.setPictrueUrl(sb.toString());
                }
                // The switch becomes "1" or "0", mirroring the "1" test in initView.
                mData.setIsEnable(scProductSwitch.isChecked() ? "1" : "0");
                saveProductInfo(mData);
                break;
            // Each picker opens its popup once its list is loaded; otherwise it refetches every
            // list instead, so the user taps again after the reply. The number passed to
            // showSelectPop selects which mData field the choice fills.
            case R.id.tv_product_specification:
                if (mSpec != null && mSpec.size() > 0) {
                    showSelectPop(mSpec, tvProductSpecification, 0);
                } else {
                    getProductParamList();
                }
                break;
            case R.id.tv_product_capacity:
                if (mCapacity != null && mCapacity.size() > 0) {
                    showSelectPop(mCapacity, tvProductCapacity, 1);
                } else {
                    getProductParamList();
                }
                break;
            case R.id.tv_product_area:
                if (mProductionArea != null && mProductionArea.size() > 0) {
                    showSelectPop(mProductionArea, tvProductArea, 2);
                } else {
                    getProductParamList();
                }
                break;
            case R.id.tv_product_level:
                if (mLevel != null && mLevel.size() > 0) {
                    showSelectPop(mLevel, tvProductLevel, 3);
                } else {
                    getProductParamList();
                }
                break;
            case R.id.tv_product_color:
                if (mColor != null && mColor.size() > 0) {
                    showSelectPop(mColor, tvProductColor, 4);
                } else {
                    getProductParamList();
                }
                break;
            case R.id.tv_product_sweetness:
                if (mSweetness != null && mSweetness.size() > 0) {
                    showSelectPop(mSweetness, tvProductSweetness, 5);
                } else {
                    getProductParamList();
                }
                break;
            case R.id.tv_product_package:
                if (mPacking != null && mPacking.size() > 0) {
                    showSelectPop(mPacking, tvProductPackage, 6);
                } else {
                    getProductParamList();
                }
                break;
        }
    }

    /**
     * Posts the whole bean wrapped in BasePostRequest while a loading dialog shows, and closes the
     * dialog on every outcome. On status 0, AppManager is asked to finish ProductListActivity, a
     * new ProductListActivity is started, and this screen finishes; other statuses go to
     * startLoginActivity.
     */
    private void saveProductInfo(ProductInfoBean mData) {
        showLoadingDialog();
        ApiFactory.getInstance().getRootApi().saveProductInfo(new BasePostRequest<>(mData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            AppManager.getAppManager().finishActivity(ProductListActivity.class);
                            startActivity(ProductListActivity.class);
                            finish();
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
     * The generated dispatcher calls this only once camera and storage permissions are held.
     * mImageSelectedType, set by the selection dialog just before the check, picks the camera for
     * 1 and the gallery for anything else. The camera branch sets the static folder path first
     * because takePhoto builds the file name from it.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera() {
        if (mImageSelectedType == 1) {
            SAVED_IMAGE_DIR_PATH = ImageUtils.getCachePath(this);
            takePhoto();
        } else {
            openAlbum();
        }
    }

    /**
     * Starts the system picker for any image type; the chosen item comes back to onActivityResult
     * under PHOTO_REQUEST_GALLERY.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // 允许选择图片
        intent.setType("image/*");
        setResult(RESULT_OK, intent);
        // 打开系统相册
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are forwarded to the generated dispatcher, which then runs showCamera
        // on a grant or showDeniedForCamera on a refusal.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ProductAddActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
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
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens the system details screen for this app's package, where the user can grant the
     * permissions by hand.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or picker changes nothing. The camera
     * result carries no data; the photo sits at mCameraPath, which takePhoto set before launching.
     * For the gallery, ImageUtils turns the returned URI into a file path, and either path goes on
     * to compression.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA:
                    if (!TextUtils.isEmpty(mCameraPath)) {
                        // 压缩拍照的图片
                        compressImages(mCameraPath);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    if (!TextUtils.isEmpty(ImageUtils.getRealFilePath(this, data.getData()))) {
                        // 压缩相册的图片
                        compressImages(ImageUtils.getRealFilePath(this, data.getData()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compresses one file with Luban and hands the file it reports to uploadImages, so each
     * captured or picked image causes one upload. ignoreBy(100) sets Luban's size threshold below
     * which a file is not compressed, and the filter excludes empty paths and GIFs from
     * compression.
     */
    private void compressImages(String path) {
        Luban.with(ProductAddActivity.this)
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
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        uploadImages(files);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    /**
     * Sends each file as an "imgFile" multipart part named after the file. Confirm is disabled
     * until the reply arrives, so a save cannot start while an image is uploading; it is
     * re-enabled on success, on a non-zero status and on a thrown error alike. On status 0 the
     * decoded data is used as the stored image path and passed to setImage.
     */
    private void uploadImages(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File f : files) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), f);
            MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", f.getName(), body);
            parts.add(part);
        }
        btnConfirm.setEnabled(false);
        ApiFactory.getInstance().getCommonApi().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        btnConfirm.setEnabled(true);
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
                        btnConfirm.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void setImage(String path) {
        // Removes the add placeholder, appends the uploaded path, then re-adds a placeholder while
        // fewer than three entries remain. Example: ["a", add] becomes ["a", "b", add];
        // ["a", "b", add] becomes ["a", "b", "c"] with no placeholder.
        mImageList.remove(IMAGE_ADD);
        mImageList.add(path);
        if (mImageList.size() < 3)
            mImageList.add(IMAGE_ADD);
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * Bottom dialog with camera, gallery and cancel choices; both choices record
     * mImageSelectedType and then run the permission check that leads to showCamera.
     */
    private void showImageSelectedDialog() {
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_image_selected, null);
        TextView tvCamera = root.findViewById(R.id.tv_camera);
        TextView tvPhoto = root.findViewById(R.id.tv_photo);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick()) return;
                mDialog.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick()) return;
                mDialog.dismiss();
                // The type must be set before the check because the dispatcher can call showCamera
                // at once when the permissions are already held.
                mImageSelectedType = 1;
                ProductAddActivityPermissionsDispatcher.showCameraWithPermissionCheck(ProductAddActivity.this);
            }
        });

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick()) return;
                mDialog.dismiss();
                mImageSelectedType = 2;
                ProductAddActivityPermissionsDispatcher.showCameraWithPermissionCheck(ProductAddActivity.this);
            }
        });

        mDialog.setContentView(root);
        mDialog.show();
        // Width and gravity are applied after show(). The window spans the full screen width, and
        // the final setGravity replaces the CENTER set in lp, so the dialog ends up at the bottom.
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
     * Relies on SAVED_IMAGE_DIR_PATH, which showCamera sets just before. The file is named from
     * the current time in milliseconds, such as the folder path plus "123456789.png", so each shot
     * gets a new name. mCameraPath is kept so onActivityResult can find the photo, since the
     * camera result itself carries no data.
     */
    private void takePhoto() {
        // android7.0 文件保存方式改变
        // 检测是否有存储卡
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 用当前时间给取得的图片命名，同名会覆盖
            mCameraPath = SAVED_IMAGE_DIR_PATH + System.currentTimeMillis() + ".png";
            String out_file_path = SAVED_IMAGE_DIR_PATH;
            File dir = new File(out_file_path);
            if (!dir.exists()) {
                dir.mkdirs(); //创建文件夹
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.belnevo.winerystar.fileprovide", new File(mCameraPath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));
            }
            // 通过此方法来保存图片
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } else {
            // Without mounted external storage, no photo is taken and only a toast is shown.
            Toast.makeText(ProductAddActivity.this, R.string.sd_card_hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the option popup for the given text view. A tap shows the option's name in that view
     * and stores its code in the mData field chosen by tag, using the same numbers onViewClicked
     * passes; an unknown tag only updates the text.
     */
    private void showSelectPop(List<ParamBean> mSelectList, TextView view, int tag) {
        new ProductPopListViewMatch(this, view, mSelectList, new ProductPopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                String name = mSelectList.get(position).getName();
                String code = mSelectList.get(position).getCode();
                //  0:规格,1:容量,2:产区
                //3:等级,4:颜色 , 5:甜度   6:包装
                if (view != null) {
                    view.setText(name);
                }
                if (mData != null) {
                    switch (tag) {
                        case 0:
                            mData.setSpec(code);
                            break;
                        case 1:
                            mData.setCapacity(code);
                            break;
                        case 2:
                            mData.setProductionArea(code);
                            break;
                        case 3:
                            mData.setLevel(code);
                            break;
                        case 4:
                            mData.setColor(code);
                            break;
                        case 5:
                            mData.setSweetness(code);
                            break;
                        case 6:
                            mData.setPacking(code);
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }
}
