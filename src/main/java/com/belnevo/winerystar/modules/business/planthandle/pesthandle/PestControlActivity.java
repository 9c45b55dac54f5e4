/*
 * Records one pest-control operation for a set of vineyard plots passed in through the launching
 * Intent, using a two-panel form. The first panel collects the medication date, the purpose
 * (prevention or treatment), the control objects picked in a dialog loaded from the server, and a
 * free-text log. The second panel holds up to six drug rows, each with a drug chosen from a server
 * list, a dosage and up to three photos. A photo reaches its row through a fixed chain: add-image
 * click, source dialog, runtime permission check, camera or gallery, onActivityResult, Luban
 * compression, multipart upload, and finally setImage, which writes into the row and slot
 * remembered in mPosition and mImagePosition. On confirm the rows are validated, everything is
 * packed into a PestControlBean and posted; on success the record screen opens and both this
 * screen and BlockHandleActivity are finished.
 */
package com.belnevo.winerystar.modules.business.planthandle.pesthandle;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.BlockHandleActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationMenu;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationMenuAdapter;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationPlotAdapter;
import com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle.FertilizerName;
import com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle.FertilizerNameAdapter;
import com.belnevo.winerystar.modules.business.plantrecord.pestrecord.PestRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Makes PermissionsDispatcher generate PestControlActivityPermissionsDispatcher, which wraps
 * showCamera and showDeniedForCamera and is used by the image dialog and
 * onRequestPermissionsResult.
 */
@RuntimePermissions
public class PestControlActivity extends BaseActivity {

    /**
     * Purpose codes sent to the server as the aim field; the radio group switches
     * mMedicationPurpose between these two values.
     */
    private final int PREVENTION = 1;
    private final int TREATMENT = 2;
    /**
     * Starts as PREVENTION, and initView checks the prevention button, so an untouched form is
     * submitted as prevention.
     */
    private int mMedicationPurpose = PREVENTION;                                //用药目的

    private TimePickerView mTimePicker;                                 //时间选择器
    private FarmOperationMenuAdapter mFarmOperationMenuAdapter;

    /**
     * Control objects confirmed in the multi-select dialog. getMultipleList uses it to pre-check
     * matching names, and the confirm step sends each entry's name as one object relation.
     */
    private ArrayList<FarmOperationMenu> mMultipleSelection = new ArrayList<>(); // 多选
    /**
     * Only filled when the first panel's next button is pressed, so the date that gets submitted
     * is whatever the text view showed at that moment.
     */
    private String mMedicationDate;                                     //用药日期
    private String mLog;                                                //备注

    /**
     * Backing list for the drug rows. Every row starts with an images list holding only the
     * IMAGE_ADD placeholder.
     */
    private ArrayList<DrugBean> mDrugList = new ArrayList<>();               //药品数据
    private FertilizerNameAdapter mFertilizerNameAdapter;

    //图片相关
    public final static int PHOTO_REQUEST_CAMERA = 1;                    //相机
    public final static int PHOTO_REQUEST_GALLERY = 2;                    //相册
    /**
     * Static and set in showCamera just before takePhoto builds mCameraPath from it, so it must be
     * assigned before any photo path is formed.
     */
    public static String SAVED_IMAGE_DIR_PATH;
    /**
     * Absolute path the camera is told to write to; onActivityResult reads the photo back from
     * here.
     */
    private String mCameraPath;

    /**
     * Sentinel kept in a row's images list to draw the add-image cell. Every path that builds an
     * upload, a preview list or a picture URL filters it out.
     */
    private final String IMAGE_ADD = "image_add";
    /**
     * Written by the image source dialog before the permission request, so that showCamera knows,
     * once permission is granted, whether to open the camera or the album.
     */
    private int mImageSelectedType;                                     //图片获取方式
    /**
     * These two indexes are captured on the add-image click and consumed later by setImage when
     * the upload returns. Another add click made before that replaces them, and the uploaded image
     * is then placed at the newer position.
     */
    private int mImagePosition;                                         //图片适配器位置
    private int mPosition;                                              //数据集的位置

    @BindView(R.id.rg_content)
    RadioGroup rgContent;
    @BindView(R.id.rb_prevention)
    RadioButton rbPrevention;
    @BindView(R.id.rb_treatment)
    RadioButton rbTreatment;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;                                  //下一步
    @BindView(R.id.btn_confirm)
    Button btnConfirm;                                  //确认
    @BindView(R.id.btn_add_drug)
    Button btnAddDrug;

    @BindView(R.id.ll_content_one)
    LinearLayout llContentOne;                                  //内容一

    @BindView(R.id.ll_content_two)
    LinearLayout llContentTwo;                                  //内容二

    /**
     * Vineyard received from the Intent; its id is sent in the request and passed on to the record
     * screen after saving.
     */
    private CommonWineryYardListResult.DataBean mWineryYard;               //葡萄园
    /**
     * Comma-joined ids of all received plots, built by getPlotData; for example ids "a", "b", "c"
     * give "a,b,c".
     */
    private String mMassifId;                                           //地块id
    @BindView(R.id.tv_plot_size)
    TextView tvPlotSize;                                                //地块大小
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FarmOperationPlotAdapter mFarmOperationPlotAdapter;

    private ArrayList<DirtBlock> mDirtBlockList;
    @BindView(R.id.tv_medication_date)
    TextView tvMedicationDate;                                         //用药选择控件
    @BindView(R.id.tv_multiple_selection)
    TextView tvMultipleSelection;                                      //多选
    @BindView(R.id.rv_drug_content)
    RecyclerView rvDrugContent;
    private DrugAdapter mDrugAdapter;


    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.pest_control));
    }

    @Override
    public boolean activityState() {
        return false;
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pest_control;
    }

    /**
     * Order matters here: intent data must be read before initRecyclerView, because getPlotData
     * reads mDirtBlockList. The time picker must exist before the date field can open it.
     */
    @Override
    public void initView() {
        initIntentData();
        initCustomTimePicker();
        initRecyclerView();
        rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_prevention:
                        mMedicationPurpose = PREVENTION;
                        break;
                    case R.id.rb_treatment:
                        mMedicationPurpose = TREATMENT;
                        break;
                }
            }
        });
        // Checking programmatically fires the listener registered just above, so
        // mMedicationPurpose is set through the same path a user tap takes.
        rgContent.check(R.id.rb_prevention);
        // Seeds the first drug row after the adapter was created over mDrugList, so the second
        // panel opens with one empty row whose only image cell is the add placeholder.
        DrugBean drugBean = new DrugBean();
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(IMAGE_ADD);
        drugBean.setImages(imageList);
        mDrugList.add(drugBean);
    }

    /**
     * 获取传递数据
     */
    private void initIntentData() {
        // Missing extras leave mDirtBlockList and mWineryYard null. getPlotData tolerates that,
        // but the confirm step and the save callback dereference mWineryYard.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDirtBlockList = bundle.getParcelableArrayList("dirtBlockList");
                mWineryYard = bundle.getParcelable("wineryYard");
            }
        }
    }

    /**
     * 获取地块名称
     */
    private ArrayList<String> getPlotData() {
        // Collects plot names for display and, as a side effect, rebuilds mMassifId from the ids
        // in the same order. A comma goes between ids only, never after the last one. With no
        // plots the list is empty and mMassifId keeps its previous value.
        ArrayList<String> plotData = new ArrayList<>();
        if (mDirtBlockList != null && mDirtBlockList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mDirtBlockList.size(); i++) {
                String massifName = mDirtBlockList.get(i).getMassifName();
                String massifId = mDirtBlockList.get(i).getMassifId();
                sb.append(massifId);
                if (i != mDirtBlockList.size() - 1) {
                    sb.append(",");
                }
                plotData.add(massifName);
            }
            mMassifId = sb.toString();
        }
        Log.e(TAG, "getPlotData: " + mMassifId);
        return plotData;
    }

    @Override
    public void initData() {
    }

    private void initRecyclerView() {
        // Plot names are shown five per row. Nested scrolling is turned off on this list and on
        // the drug list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mFarmOperationPlotAdapter = new FarmOperationPlotAdapter(R.layout.item_farm_operation_plot, getPlotData());
        recyclerView.setAdapter(mFarmOperationPlotAdapter);

        // Calls getPlotData a second time only to count the plots; this rebuilds the same list and
        // the same mMassifId.
        tvPlotSize.setText(getPlotData().size() + "个地块");

        rvDrugContent.setLayoutManager(new LinearLayoutManager(this));
        rvDrugContent.setNestedScrollingEnabled(false);
        // Drug rows receive this Activity as context through setContext, and their image cells
        // report back through the listener below with a row index and an image index within that
        // row.
        mDrugAdapter = new DrugAdapter(R.layout.item_drug, mDrugList);
        mDrugAdapter.setContext(this);
        mDrugAdapter.bindToRecyclerView(rvDrugContent);
        mDrugAdapter.setOnImageClickListener(new DrugAdapter.OnImageClickListener() {
            @Override
            public void onAddImageClick(int position, int imagePosition) {
                // Remembers the target row and slot for the asynchronous upload chain that
                // showImageSelectedDialog starts.
                mPosition = position;
                mImagePosition = imagePosition;
                showImageSelectedDialog();
            }

            @Override
            public void onDeleteImageClick(int position, int imagePosition) {
                // Both branches remove the tapped image. If the last entry was not the
                // placeholder, the row was full, so a placeholder is appended again to bring back
                // the add cell. Example: [u1, u2, u3] with index 1 deleted becomes [u1, u3,
                // IMAGE_ADD].
                List<String> images = mDrugAdapter.getData().get(position).getImages();
                if (images.get(images.size() - 1).equals(IMAGE_ADD)) {
                    images.remove(imagePosition);
                } else {
                    images.remove(imagePosition);
                    images.add(IMAGE_ADD);
                }
                mDrugAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLookBigImageClick(int position, int imagePosition) {
                // The placeholder is dropped before paging, and imagePosition is passed unchanged
                // as the start page; it indexes the row's images list, which holds the placeholder
                // only as its last entry.
                ArrayList<String> list = new ArrayList<>();
                List<String> images = mDrugAdapter.getData().get(position).getImages();
                for (int i = 0; i < images.size(); i++) {
                    if (!images.get(i).equals(IMAGE_ADD)) {
                        list.add(images.get(i));
                    }
                }
                BigImagePagerActivity.startImagePagerActivity(PestControlActivity.this, list, imagePosition);
            }
        });
    }

    /**
     * One handler covers date, object selection, next step, add drug and confirm. The double-click
     * guard runs after super.onClick and stops repeated taps from firing twice.
     */
    @OnClick({R.id.tv_medication_date, R.id.tv_multiple_selection, R.id.btn_next_step, R.id.btn_add_drug, R.id.btn_confirm})
    public void onViewClicked(View view) {
        super.onClick(view);
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.tv_medication_date://用药日期
                closeSoftKeyboard();
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            case R.id.tv_multiple_selection://多选
                getMultipleList();
                break;
            case R.id.btn_next_step://下一步
                closeSoftKeyboard();
                // Date, selected-object text and log are captured here and reused by the confirm
                // step. Because the selected-object text is cleared whenever nothing is chosen, an
                // empty string means no objects.
                mMedicationDate = tvMedicationDate.getText().toString();
                // This local String hides the field of the same name, which is why the confirm
                // branch writes this.mMultipleSelection.
                String mMultipleSelection = tvMultipleSelection.getText().toString().trim();
                mLog = etLog.getText().toString().trim();
                if (TextUtils.isEmpty(mMedicationDate)) {
                    Toast.makeText(this, getString(R.string.date_selection_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mMultipleSelection)) {
                    Toast.makeText(this, getString(R.string.control_object_hint1), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Moves from the first panel to the second only after both required fields pass;
                // the panels are never swapped back in this class.
                llContentOne.setVisibility(View.GONE);
                llContentTwo.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_add_drug://添加⽤药
                List<DrugBean> data = mDrugAdapter.getData();
                // A new row gets the same one-placeholder images list as the seed row. The add
                // button is hidden once the list reaches six, so at most six rows can be added
                // through this button; deleteItem shows it again.
                DrugBean drugBean = new DrugBean();
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(IMAGE_ADD);
                drugBean.setImages(imageList);
                data.add(drugBean);
                mDrugAdapter.notifyDataSetChanged();
                if (data.size() < 6) {
                    btnAddDrug.setVisibility(View.VISIBLE);
                } else {
                    btnAddDrug.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_confirm: //确认
                // Validation stops at the first failing row and shows one toast. A row fails for a
                // missing drug name, an empty dosage, a dosage that EditTextUtils.isStrToDouble
                // rejects, or a dosage above 999.99. Example: "1000" passes the numeric check but
                // fails the upper bound.
                List<DrugBean> mList = mDrugAdapter.getData();
                MLog.d(TAG, "mList.size=" + mList.size());
                if (mList.size() > 0) {
                    // The flag is cleared together with each break, so after the loop it tells
                    // whether some row failed, and a failure aborts before any request is built.
                    boolean b = true;
                    for (int i = 0; i < mList.size(); i++) {
                        DrugBean mListBean = mList.get(i);
                        if (b) {
                            //判断药品名称是否填写
                            if (TextUtils.isEmpty(mListBean.getDrugName())) {
                                Toast.makeText(this, "请选择药品名称", Toast.LENGTH_SHORT).show();
                                b = false;
                                break;
                            }
                            //判断用量是否填写
                            if (TextUtils.isEmpty(mListBean.getDrugCount())) {
                                Toast.makeText(this, "药品" + (i + 1) + "请输入用量", Toast.LENGTH_SHORT).show();
                                b = false;
                                break;
                            }
                            if (!EditTextUtils.isStrToDouble(mListBean.getDrugCount())) {
                                Toast.makeText(this, "格式错误，请输入用量", Toast.LENGTH_SHORT).show();
                                b = false;
                                break;
                            }
                            // Parsing here relies on the isStrToDouble check just above having
                            // passed.
                            if (Double.parseDouble(mListBean.getDrugCount()) > 999.99) {
                                Toast.makeText(PestControlActivity.this, "用量不能大于999.99", Toast.LENGTH_SHORT).show();
                                b = false;
                                break;
                            }
                        }
                    }
                    if (!b) {
                        return;
                    }
                }
                PestControlBean pestControlBean = new PestControlBean();
                PestControlBean.PestBean pestBean = new PestControlBean.PestBean();
                // Sends the plot ids as one comma-joined string and the purpose as the numeric
                // code 1 or 2.
                pestBean.setVineyardId(mWineryYard.getId());
                pestBean.setMassifId(mMassifId);
                pestBean.setDate(mMedicationDate);
                pestBean.setLog(mLog);
                pestBean.setAim(mMedicationPurpose);
                pestControlBean.setPest(pestBean);
                ArrayList<PestControlBean.PestObjRelBean> pestObjRelBeans = new ArrayList<>();
                // One object relation is created per confirmed control object, carrying only its
                // name.
                for (int i = 0; i < this.mMultipleSelection.size(); i++) {
                    PestControlBean.PestObjRelBean pestObjRelBean = new PestControlBean.PestObjRelBean();
                    pestObjRelBean.setObj(this.mMultipleSelection.get(i).getName());
                    pestObjRelBeans.add(pestObjRelBean);
                }
                pestControlBean.setPestObjRel(pestObjRelBeans);
                ArrayList<PestControlBean.PestDrugRelBean> pestDrugRelBeans = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    PestControlBean.PestDrugRelBean pestDrugRelBean = new PestControlBean.PestDrugRelBean();
                    pestDrugRelBean.setRemarks(mList.get(i).getRemarks());
                    // The drug id from the chosen list entry goes into the name field; the
                    // displayed drug name is not sent.
                    pestDrugRelBean.setName(mList.get(i).getId());
                    // The total is set only for a non-empty dosage; after the validation above,
                    // every row has one.
                    if (!TextUtils.isEmpty(mList.get(i).getDrugCount())) {
                        pestDrugRelBean.setTotal(mList.get(i).getDrugCount());
                    }
                    List<String> images = mList.get(i).getImages();
                    ArrayList<String> list = new ArrayList<>();
                    // Uploaded URLs are joined with "|" after the placeholder is removed, e.g.
                    // [u1, u2, IMAGE_ADD] becomes "u1|u2". A row with no photos gets no picture
                    // URL at all.
                    for (int k = 0; k < images.size(); k++) {
                        if (!images.get(k).equals(IMAGE_ADD)) {
                            list.add(images.get(k));
                        }
                    }
                    if (list.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < list.size(); j++) {
                            sb.append(list.get(j));
                            if (j != list.size() - 1) {
                                sb.append("|");
                            }
                        }
                        pestDrugRelBean.setPictureUrl(sb.toString());
                    }
                    pestDrugRelBeans.add(pestDrugRelBean);
                }
                pestControlBean.setPestDrugRel(pestDrugRelBeans);
                savePestControl(pestControlBean);
                break;
            default:
                break;
        }
    }

    /**
     * A loading dialog is shown for the whole request and closed in both the success and the error
     * callback.
     */
    private void savePestControl(PestControlBean data) {
        showLoadingDialog();
        ApiFactory.getInstance().getPlantApi().savePestControl(new BasePostRequest<PestControlBean>(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        closeLoadingDialog();
                        // Status 0 means success. Any other status is passed with its message to
                        // startLoginActivity.
                        if (response.getStatus() == 0) {
                            Toast.makeText(PestControlActivity.this, "保存病虫防控信息成功", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            bundle.putString("vineyardId", mWineryYard.getId());
                            // The vineyard id travels to the record screen in the bundle; then
                            // BlockHandleActivity is finished through AppManager and this screen
                            // finishes itself.
                            startActivity(PestRecordActivity.class, bundle);

                            AppManager.getAppManager().finishActivity(BlockHandleActivity.class);
                            PestControlActivity.this.finish();
                        } else {
                            PestControlActivity.this.startLoginActivity(response.getStatus(), response.getMsg());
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
     * The text view is disabled while the request runs, so repeated taps cannot start parallel
     * loads, and it is re-enabled in both callbacks.
     */
    private void getMultipleList() {
        tvMultipleSelection.setEnabled(false);
        ApiFactory.getInstance().getPlantApi().getMultipleList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        tvMultipleSelection.setEnabled(true);
                        if (response.getStatus() == 0) {
                            // Entries whose name equals an already confirmed selection are
                            // pre-checked, so reopening the dialog shows the earlier choice. Names
                            // are compared, not object identity, because this list is freshly
                            // parsed on every call.
                            String data = response.getDecodeData();
                            List<FarmOperationMenu> farmOperationMenus = FastjsonUtil.toObjectList(data, FarmOperationMenu.class);
                            if (farmOperationMenus != null && farmOperationMenus.size() > 0) {
                                for (int i = 0; i < farmOperationMenus.size(); i++) {
                                    String name = farmOperationMenus.get(i).getName();
                                    for (int j = 0; j < mMultipleSelection.size(); j++) {
                                        if (name.equals(mMultipleSelection.get(j).getName())) {
                                            farmOperationMenus.get(i).setCheck(true);
                                        }
                                    }
                                }
                                showMultipleSelectionDialog(farmOperationMenus);
                            } else {
                                showToast("暂无数据");
                            }
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                        tvMultipleSelection.setEnabled(true);
                    }
                });
    }

    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {/**
     * 注意事项：
     * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
     */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The selectable range runs from 60 days before today up to today, and the picker opens on
        // today.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -60);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        // The chosen date is written as yyyy-MM-dd. This text is what the next step reads and what
        // gets submitted.
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tvMedicationDate.setText(sdf.format(date));
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick())
                                    return;
                                // In the custom layout, returnData is what triggers onTimeSelect
                                // above, so the date field only changes when confirm is pressed;
                                // cancel just dismisses.
                                mTimePicker.returnData();
                                mTimePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isDoubleClick())
                                    return;
                                mTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))//设置选中项的颜色
                .setType(new boolean[]{true, true, true, false, false, false})//显示的单位
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)//行距
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }

    /**
     * 弹出选择多选dialog
     */
    private void showMultipleSelectionDialog(final List<FarmOperationMenu> farmOperationMenus) {
        // Works on the freshly loaded menu list. Checks made here change only that list, and
        // mMultipleSelection is replaced only when the dialog's confirm button is pressed.
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_farming_operation, null);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        final CheckBox cbAll = root.findViewById(R.id.cb_all);
        Button btnReset = root.findViewById(R.id.btn_reset);
        ImageView ivClose = root.findViewById(R.id.iv_close);
        Button btnConfirm = root.findViewById(R.id.btn_confirm);
        TextView view = root.findViewById(R.id.tv_hint);
        final RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        tvTitle.setText(getString(R.string.control_object));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        mFarmOperationMenuAdapter = new FarmOperationMenuAdapter(R.layout.item_farm_operation_menu, farmOperationMenus);
        mFarmOperationMenuAdapter.setOnItemCheckedChangeListener(new FarmOperationMenuAdapter.OnItemCheckedChangeListener() {
            @Override
            public void OnItemCheckedChangeListener(int position, boolean isCheck) {
                cbAll.setChecked(isCheck);
            }
        });
        recyclerView.setAdapter(mFarmOperationMenuAdapter);
        int size = mFarmOperationMenuAdapter.getData().size();
        // The select-all box starts checked only when the confirmed count equals the list size and
        // the list is not empty. Example: 4 of 4 checked gives checked; 0 of 0 gives unchecked.
        if (size > 0 && mMultipleSelection.size() == size) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                // The box has already toggled when the click arrives, so its new state is copied
                // to every item and the grid is redrawn.
                List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(cbAll.isChecked());
                }
                mFarmOperationMenuAdapter.notifyDataSetChanged();

            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                // Reset clears the box first and then copies its unchecked state to every item,
                // which unchecks them all.
                cbAll.setChecked(false);
                List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(cbAll.isChecked());
                }
                mFarmOperationMenuAdapter.notifyDataSetChanged();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                mDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
                // Rebuilds the selection from the checked items. An empty result clears the field,
                // which makes the next step reject the form.
                mMultipleSelection.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCheck()) {
                        mMultipleSelection.add(data.get(i));
                    }
                }
                if (mMultipleSelection.size() == 0) {
                    tvMultipleSelection.setText("");
                } else {
                    SpannableString spannableString = new SpannableString("已选 " + mMultipleSelection.size() + "个对象");
                    // Only the first two characters of the summary text, the label before the
                    // count, are drawn in the secondary color.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PestControlActivity.this, R.color.textColor9B)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMultipleSelection.setText(spannableString);
                }
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(root);
        mDialog.show();

        // Window sizing is applied after show. The dialog takes the full screen width and half the
        // height, and the setGravity call made after setAttributes replaces the CENTER gravity,
        // leaving the dialog at the bottom.
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = (int) (d.heightPixels * 0.5);
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 图片获取方式弹框
     */
    private void showImageSelectedDialog() {
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_image_selected, null);
        TextView tvCamera = root.findViewById(R.id.tv_camera);//拍照
        TextView tvPhoto = root.findViewById(R.id.tv_photo);//相册
        TextView tvCancel = root.findViewById(R.id.tv_cancel);//取消

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                mDialog.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                mDialog.dismiss();
                // The source type is stored before the permission request because showCamera,
                // which runs once permission is granted, branches on it. Both buttons ask for the
                // same three permissions.
                mImageSelectedType = PHOTO_REQUEST_CAMERA;
                PestControlActivityPermissionsDispatcher.showCameraWithPermissionCheck(PestControlActivity.this);

            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                mDialog.dismiss();
                mImageSelectedType = PHOTO_REQUEST_GALLERY;
                PestControlActivityPermissionsDispatcher.showCameraWithPermissionCheck(PestControlActivity.this);

            }
        });

        mDialog.setContentView(root);
        mDialog.show();

        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        //判断内存卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the current time in milliseconds plus ".png", which keeps
            // successive shots apart; the directory is created first if missing.
            mCameraPath = SAVED_IMAGE_DIR_PATH + System.currentTimeMillis() + ".png";
            String out_file_path = SAVED_IMAGE_DIR_PATH;
            File dir = new File(out_file_path);
            if (!dir.exists())
                dir.mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 on, the output location is passed as a FileProvider content URI with a
            // read grant; older versions receive a plain file URI. The authority string must match
            // the provider declared for the app.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.belnevo.winerystar.fileprovide", new File(mCameraPath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraPath)));
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } else {
            // With no mounted external storage no intent is started and mCameraPath keeps its
            // previous value.
            Toast.makeText(PestControlActivity.this, R.string.sd_card_hint, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 删除条目
     */
    public void deleteItem(int position) {
        // Removes a drug row by index and then applies the same six-row rule as the add button, so
        // a deletion from a full list shows the button again.
        List<DrugBean> data = mDrugAdapter.getData();
        data.remove(position);
        mDrugAdapter.notifyDataSetChanged();
        if (data.size() < 6) {
            btnAddDrug.setVisibility(View.VISIBLE);
        } else {
            btnAddDrug.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the drug list on every call and opens the chooser for the given row index. An empty or
     * missing list shows a toast instead of the dialog.
     */
    public void selectDrugName(final int position) {
        ApiFactory.getInstance().getPlantApi().getDrugNameList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if (response.getStatus() == 0) {
                            String data = response.getDecodeData();
                            List<FertilizerName> drugNameBeans = FastjsonUtil.toObjectList(data, FertilizerName.class);
                            if (drugNameBeans != null && drugNameBeans.size() > 0) {
                                showDrugNameDialog(drugNameBeans, position);
                            } else {
                                showToast("暂无数据");
                            }
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Camera results are read from mCameraPath, the file handed
        // to the camera. Gallery results resolve the returned URI to a file path through
        // ImageUtils, and an empty path skips compression.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAMERA://拍照
                    if (!TextUtils.isEmpty(mCameraPath)) {
                        compressImages(mCameraPath);
                    }
                    break;
                case PHOTO_REQUEST_GALLERY://相册选取
                    if (!TextUtils.isEmpty(ImageUtils.getRealFilePath(this, data.getData()))) {
                        compressImages(ImageUtils.getRealFilePath(this, data.getData()));
                    }
                    break;
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param path 压缩图片地址
     */
    private void compressImages(String path) {
        // Images below the threshold given to ignoreBy are left uncompressed. The filter keeps
        // empty paths and GIFs out of compression, and each compressed file is uploaded on its
        // own.
        Luban.with(this)
                .load(path)// 传入要压缩的图片
                .ignoreBy(100)// 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { // 设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ArrayList<File> files = new ArrayList<>();
                        files.add(file);
                        uploadImages(files);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();//启动压缩
    }

    /**
     * 上传图片
     *
     * @param files 压缩过的照片
     */
    private void uploadImages(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File f : files) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), f);
            MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", f.getName(), body);
            parts.add(part);
        }
        // Confirm is disabled while an upload is in flight, so the form cannot be submitted before
        // the returned URL is stored; both callbacks enable it again.
        btnConfirm.setEnabled(false);
        ApiFactory.getInstance().getCommonApi().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        btnConfirm.setEnabled(true);
                        if (response.getStatus() == 0) {
                            String decodeData = response.getDecodeData();
                            setImage(decodeData);
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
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

    /**
     * 将返回的图片地址，添加到数据集
     *
     * @param path 图片地址
     */
    private void setImage(String path) {
        // Replaces the slot that was clicked, normally the trailing placeholder, then appends the
        // URL, and adds a new placeholder only while the row holds fewer than three entries.
        // Example: [u1, u2, IMAGE_ADD] with slot 2 becomes [u1, u2, u3] and the add cell
        // disappears, which caps a row at three photos.
        List<String> images = mDrugAdapter.getData().get(mPosition).getImages();
        images.remove(mImagePosition);
        images.add(path);
        if (images.size() < 3) {
            images.add(IMAGE_ADD);
        }
        mDrugAdapter.notifyDataSetChanged();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCamera() {
        // Runs only after the generated dispatcher confirms all three permissions. The cache path
        // is refreshed just before each camera shot.
        if (mImageSelectedType == PHOTO_REQUEST_CAMERA) {
            SAVED_IMAGE_DIR_PATH = ImageUtils.getCachePath(this);
            takePhoto();
        } else {
            openAlbum();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // ACTION_PICK with an image type lets the user choose one image; its URI comes back under
        // PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        setResult(RESULT_OK, intent);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the generated dispatcher, which then calls showCamera
        // or showDeniedForCamera.
        PestControlActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ClickUtil.isDoubleClick())
                    return;
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ClickUtil.isDoubleClick())
                    return;
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details screen of this app in particular.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void showDrugNameDialog(List<FertilizerName> mList, final int position) {
        // Reuses the object-selection layout but hides select-all, reset and the hint, leaving a
        // plain list with close and confirm.
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_farming_operation, null);
        final TextView tvTitle = root.findViewById(R.id.tv_title);
        final CheckBox cbAll = root.findViewById(R.id.cb_all);
        Button btnReset = root.findViewById(R.id.btn_reset);
        ImageView ivClose = root.findViewById(R.id.iv_close);
        Button btnConfirm = root.findViewById(R.id.btn_confirm);
        TextView tvHint = root.findViewById(R.id.tv_hint);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        tvTitle.setText("选择药品");
        cbAll.setVisibility(View.INVISIBLE);
        btnReset.setVisibility(View.INVISIBLE);
        tvHint.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mFertilizerNameAdapter = new FertilizerNameAdapter(R.layout.item_fertilizer_name, mList);
        recyclerView.setAdapter(mFertilizerNameAdapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                mDialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isDoubleClick())
                    return;
                // Every checked entry writes its name, id and unit into the same row, so if
                // several are checked, the last one in list order wins. With none checked the row
                // stays unchanged and the dialog still closes.
                List<FertilizerName> data = mFertilizerNameAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCheck()) {
                        DrugBean drugBean = mDrugAdapter.getData().get(position);
                        drugBean.setDrugName(data.get(i).getName());
                        drugBean.setId(data.get(i).getId());
                        drugBean.setUnit(data.get(i).getUnit());
                        mDrugAdapter.notifyItemChanged(position);
                    }
                }
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(root);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.widthPixels;
        // Lists of more than five drugs are capped at half the screen height; shorter ones wrap
        // their content. Width is always the full screen, with the dialog at the bottom.
        if (mFertilizerNameAdapter.getData().size() > 5) {
            lp.height = (int) (d.heightPixels * 0.5);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }
}
