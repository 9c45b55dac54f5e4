/*
 * Lets the user record a grape-picking operation for one plot and submit it to the server. Intent
 * extras supply the plot list and vineyard; initView takes the first plot's massif id and sets up
 * the inputs, radio group and date picker. initData then uses that id to fetch the picking batch
 * number and grape variety. On confirm the form is validated, a PickOperationBean is built from
 * the fields and fetched values, and it is posted. On success the user is sent to the pick record
 * screen, and both this screen and the block-handle screen are closed.
 */
package com.belnevo.winerystar.modules.business.planthandle.pickhandle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.belnevo.winerystar.modules.business.plantrecord.pickrecord.PickRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickOperationActivity extends BaseActivity {

    @BindView(R.id.tv_plot_size)
    TextView tvPlotSize;
    @BindView(R.id.tv_picking_lot_number)
    TextView tvPickingLotNumber;
    @BindView(R.id.tv_grape_variety)
    TextView tvGrapeVariety;
    @BindView(R.id.et_picking_total)
    EditText etPickingTotal;
    @BindView(R.id.et_number_of_workers)
    EditText etNumberOfWorkers;
    @BindView(R.id.tv_date_selection)
    TextView tvDateSelection;
    @BindView(R.id.rb_artificial)
    RadioButton rbArtificial;
    @BindView(R.id.rb_mechanical)
    RadioButton rbMechanical;
    @BindView(R.id.rg_content)
    RadioGroup rgContent;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Read from the intent; only the first entry is used, to fill the plot name and mMassifId.
     */
    private ArrayList<DirtBlock> mDirtBlockList;
    /**
     * Read from the intent and dereferenced on confirm and after a successful save without a null
     * check, so callers must pass the wineryYard extra.
     */
    private CommonWineryYardListResult.DataBean mWineryYard;

    private String mMassifId;
    /**
     * Filled only when the variety fetch returns a variety; otherwise the saved record carries a
     * null varietyId.
     */
    private String mGrapeId;
    private static final int MECHANICAL = 1;
    private static final int ARTIFICIAL = 2;
    /**
     * Starts as ARTIFICIAL to match the radio button checked in initView; the listener changes it
     * only when the checked button changes.
     */
    private int mPickingMethod = ARTIFICIAL;

    private TimePickerView mTimePicker;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.picking_operation));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pick_operation;
    }

    @Override
    public void initView() {
        initIntentData();
        EditTextUtils.setDecimalType(etNumberOfWorkers, 5, 0);
        EditTextUtils.setDecimalType(etPickingTotal, 3, 2);
        initCustomTimePicker();
        // With no plots, mMassifId stays empty and getGrapeName will close the screen.
        if (mDirtBlockList != null && mDirtBlockList.size() > 0) {
            tvPlotSize.setText(mDirtBlockList.get(0).getMassifName());
            mMassifId = mDirtBlockList.get(0).getMassifId();
        }
        // The check happens before the listener is attached, so it does not pass through the
        // listener; mPickingMethod already holds ARTIFICIAL.
        rgContent.check(R.id.rb_artificial);
        rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_artificial:
                        mPickingMethod = ARTIFICIAL;
                        break;
                    case R.id.rb_mechanical:
                        mPickingMethod = MECHANICAL;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        getGrapeName();
    }

    /**
     * 获取采摘批次号和葡萄品种
     */
    private void getGrapeName() {
        // Without a massif id there is nothing to look up or save, so the screen closes instead of
        // sending the request.
        if (TextUtils.isEmpty(mMassifId)) {
            finish();
            return;
        }
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views are filled. Status 0 means success; any other status goes to
        // startLoginActivity with the server's status and message. A network error shows the base
        // error view and a toast.
        ApiFactory.getInstance().getPlantApi()
                .getGrapeName(mMassifId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            // The response text is parsed into GrapeNameBean. A null parse result
                            // leaves the batch and variety views empty, which confirm later treats
                            // as a missing batch.
                            String data = baseResponse.getDecodeData();
                            GrapeNameBean grapeNameBean = FastjsonUtil.toObject(data, GrapeNameBean.class);
                            if (grapeNameBean != null) {
                                String batch = grapeNameBean.getBatch();
                                tvPickingLotNumber.setText(batch);
                                GrapeNameBean.VarietyBean variety = grapeNameBean.getVariety();
                                if (variety != null) {
                                    tvGrapeVariety.setText(variety.getName());
                                    mGrapeId = variety.getId();
                                }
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


    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDirtBlockList = bundle.getParcelableArrayList("dirtBlockList");
                mWineryYard = bundle.getParcelable("wineryYard");
            }
        }
    }

    @OnClick({R.id.tv_date_selection, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // ClickUtil.isDoubleClick filters rapid repeat taps for both the date field and the
        // confirm button.
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_date_selection:
                    closeSoftKeyboard();
                    if (mTimePicker != null) {
                        mTimePicker.show();
                    }
                    break;
                case R.id.btn_confirm:
                    String mPickingTotal = etPickingTotal.getText().toString().trim();
                    String mNumberOfWorkers = etNumberOfWorkers.getText().toString().trim();
                    String mDateSelection = tvDateSelection.getText().toString().trim();
                    String mPickingLotNumber = tvPickingLotNumber.getText().toString().trim();
                    String mLog = etLog.getText().toString().trim();
                    // The batch number comes only from getGrapeName, so an empty one means that
                    // call has not succeeded yet. This tap only retries the fetch, and the user
                    // must press confirm again.
                    if (TextUtils.isEmpty(mPickingLotNumber)) {
                        Toast.makeText(this, "正在生成采摘批次号，请稍后！", Toast.LENGTH_SHORT).show();
                        getGrapeName();
                        return;
                    }
                    // Checks run in order and stop at the first failure with a toast: total
                    // present, parsable as a number, at most 999.99, workers present and not 0,
                    // then date chosen. For example "1000" parses to 1000.0 and is rejected, while
                    // "999.99" passes.
                    if (TextUtils.isEmpty(mPickingTotal)) {
                        Toast.makeText(this, R.string.picking_total_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!EditTextUtils.isStrToDouble(mPickingTotal)) {
                        Toast.makeText(this, "格式错误，请输入重量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.parseDouble(mPickingTotal) > 999.99) {
                        Toast.makeText(this, "重量不能大于999.99", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mNumberOfWorkers)) {
                        Toast.makeText(this, R.string.number_of_workers_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A worker count of "0" or "00" both parse to 0 and are rejected.
                    if (Integer.parseInt(mNumberOfWorkers) == 0) {
                        Toast.makeText(this, "用工人数不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mDateSelection)) {
                        Toast.makeText(this, R.string.date_selection_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Built only after every check passes, so total and num are always set here;
                    // log is left unset when the field is blank.
                    PickOperationBean pickOperationBean = new PickOperationBean();
                    pickOperationBean.setVineyardId(mWineryYard.getId());
                    pickOperationBean.setMassifId(mMassifId);
                    pickOperationBean.setDate(mDateSelection);
                    pickOperationBean.setVarietyId(mGrapeId);
                    pickOperationBean.setBatch(mPickingLotNumber);
                    if (!TextUtils.isEmpty(mPickingTotal)) {
                        pickOperationBean.setTotal(Double.parseDouble(mPickingTotal));
                    }
                    // MECHANICAL is sent as 1 and ARTIFICIAL as 2.
                    pickOperationBean.setMode(mPickingMethod);
                    if (!TextUtils.isEmpty(mNumberOfWorkers)) {
                        pickOperationBean.setNum(Integer.parseInt(mNumberOfWorkers));
                    }
                    if (!TextUtils.isEmpty(mLog)) {
                        pickOperationBean.setLog(mLog);
                    }
                    savePickOperationRecord(pickOperationBean);
                    break;
            }
        }
    }

    private void savePickOperationRecord(PickOperationBean data) {
        // The loading dialog is closed on both success and error, so each call shows it once and
        // hides it once.
        showLoadingDialog();
        ApiFactory.getInstance().getPlantApi().savePickOperationRecord(new BasePostRequest<>(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // Status 0 means the record was saved. PickRecordActivity is then opened
                        // with the vineyard id under the key vineyardId, BlockHandleActivity is
                        // closed through AppManager, and this activity finishes.
                        if (baseResponse.getStatus() == 0) {
                            Toast.makeText(PickOperationActivity.this, "保存采摘操作信息成功", Toast.LENGTH_SHORT).show();
                            //跳转我的操作记录
                            Bundle bundle = new Bundle();
                            bundle.putString("vineyardId", mWineryYard.getId());
                            startActivity(PickRecordActivity.class, bundle);
                            AppManager.getAppManager().finishActivity(BlockHandleActivity.class);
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
     * Limits the picker to the last 60 days up to today: startDate is today moved back 60 days,
     * endDate is today, and the picker opens on today. For example a day 3 days ago can be picked,
     * while one 61 days ago is not offered.
     */
    private void initCustomTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -60);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Selected dates are written as yyyy-MM-dd text, which confirm sends unchanged as
                // the record date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tvDateSelection.setText(sdf.format(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        // These handlers read mTimePicker only when clicked, after build has
                        // assigned it. returnData passes the current wheel value to onTimeSelect
                        // above, and then the picker is dismissed.
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    mTimePicker.returnData();
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                        // Cancel dismisses without calling returnData, so the date field keeps its
                        // previous value.
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(16)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();


    }
}
