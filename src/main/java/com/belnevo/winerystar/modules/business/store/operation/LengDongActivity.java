/*
 * Records a cooling step for a storage tank. It reads the storage id and pot code from the Intent.
 * The user enters a product temperature and picks a start and an end time. Confirm checks that the
 * temperature parses and lies between -99.9 and 99.9, that both times are set, and that the start
 * is not later than the end. It then posts a BrewSaveCoolingBody. On success it opens the cooling
 * detail screen with the pot code, the storage id and COOL_TYPE 2, then finishes.
 */
package com.belnevo.winerystar.modules.business.store.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCoolingBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.store.record_cool.StoreCoolDetailActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.EditTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 类描述：罐储操作 -- 冷冻
 */
public class LengDongActivity extends BaseActivity {

    @BindView(R.id.et_pin_wen)
    EditText etPinWen;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    private String mStorageId;
    /**
     * Used only to pass on to the cooling detail screen after a successful post.
     */
    private String mPotCode;

    @Override
    public void initTitle() {
        setTitle("冷冻");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_leng_dong;
    }

    @Override
    public void initView() {
        // Only the input format is limited here. The ±99.9 range is checked separately on confirm.
        setDecimalType(etPinWen, 2, 1, true);
    }

    @Override
    public void initData() {
        mStorageId = getIntent().getStringExtra("StorageId");
        mPotCode = getIntent().getStringExtra("PotCode");
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtil.isDoubleClick()) return;

        switch (v.getId()) {
            case R.id.tv_start_time:
                // 获取时间选择控件
                Calendar startDate1 = Calendar.getInstance();
                // Both pickers use the same window, from 60 days ago to now, and start at now. The
                // two times are picked independently, so their order is checked only on confirm.
                startDate1.add(Calendar.DAY_OF_YEAR, -60);
                Calendar endDate1 = Calendar.getInstance();

                showCustomTimePicker(startDate1, endDate1, endDate1, tvStartTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                break;

            case R.id.tv_end_time:
                // 获取时间选择控件
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.DAY_OF_YEAR, -60);
                Calendar endDate = Calendar.getInstance();

                showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                break;

            case R.id.btn_confirm:
                String mPinWen = etPinWen.getText().toString().trim();
                if (TextUtils.isEmpty(mPinWen)) {
                    Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etPinWen);
                    return;
                }

                // Text that does not parse is rejected and the user is asked again.
                double temp = 0;
                if (EditTextUtils.isStrToDouble(etPinWen.getText().toString().trim())) {
                    temp = Double.parseDouble(etPinWen.getText().toString().trim());
                } else {
                    Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etPinWen);
                    return;
                }
                // The float literals widen to doubles slightly beyond ±99.9, so an entered -99.9
                // or 99.9 still passes. For example, 100 fails with the "cannot exceed" toast and
                // -100 fails with the "cannot be below" toast.
                if (temp < -99.9f) {
                    showToast("品温不能低于-99.9℃");
                    startShakeAnimation(etPinWen);
                    return;
                } else if (temp > 99.9f) {
                    showToast("品温不能超过99.9℃");
                    startShakeAnimation(etPinWen);
                    return;
                }

                // The time fields are checked without trimming. They are expected to hold text
                // written by the picker.
                if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    Toast.makeText(mActivity, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvStartTime);
                    return;
                }

                if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    Toast.makeText(mActivity, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvEndTime);
                    return;
                }

                // Rejects the input when DateUtils.compare returns true for (start, end) in the
                // picker's format. The toast describes this case as the start being later than the
                // end.
                if (DateUtils.compare(tvStartTime.getText().toString(), tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    Toast.makeText(mActivity, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvStartTime);
                    return;
                }

                BrewSaveCoolingBody submitData = new BrewSaveCoolingBody();
                // The storage id is sent as the body's id. The end time is trimmed before parsing,
                // while the start time is parsed as shown.
                submitData.setId(mStorageId);
                submitData.setStartTime(DateUtils.yMdHm2long(tvStartTime.getText().toString()));
                submitData.setEndTime(DateUtils.yMdHm2long(tvEndTime.getText().toString().trim()));
                submitData.setProductTemp(temp);
                showLoadingDialog();
                ApiFactory.getInstance().getStoreApi().postCooling(new BasePostRequest<BrewSaveCoolingBody>(submitData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                if (baseResponse.getStatus() == 0) {
                                    // Passes the pot code, the storage id and COOL_TYPE 2 to the
                                    // cooling detail screen before this screen finishes.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("POT_CODE", mPotCode);
                                    bundle.putString("StorageId", mStorageId);
                                    bundle.putInt("COOL_TYPE", 2);
                                    startActivity(StoreCoolDetailActivity.class, bundle);

                                    finish();
                                } else {
                                    startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                closeLoadingDialog();
                                // Shows the net request error string directly from resources when
                                // the request fails. The form stays open with its inputs.
                                Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }
}
