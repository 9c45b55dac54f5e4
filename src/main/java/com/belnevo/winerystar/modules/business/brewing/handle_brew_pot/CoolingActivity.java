/*
 * Records a cooling step for a fermentor: a product temperature plus a start and end time picked
 * from the last 60 days. The ids come from the launching intent. Taps on the two time fields open
 * pickers that write the chosen time into those fields. On confirm, onClick checks the temperature
 * range, that both times are present and that they are in order, then posts the record. On success
 * it opens the cooling detail screen.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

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
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolDetailActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.EditTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 酿酒工作 降温
 */

public class CoolingActivity extends BaseActivity {
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_temperature)
    EditText etTemperature;
    /**
     * Ids from the launching intent. Only the fermentor id is sent as the record's id; it and the
     * pot code are passed on to the detail screen.
     */
    private String mFermentorId;
    private String mPotCode;
    private String mPotId;
    @Override
    public void initTitle() {
        setTitle("降温");

    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_cooling;
    }

    @Override
    public void initView() {
        setDecimalType(etTemperature, 2, 1, true);
    }

    @Override
    public void initData() {
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");
    }


    @Override
    @OnClick({R.id.tv_start_time,R.id.tv_end_time,R.id.btn_confirm})
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat taps are ignored after the base class has handled the click.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Both pickers allow any time from 60 days ago up to now and preselect the current
            // moment. The chosen value is written into the tapped text view as yyyy-MM-dd HH:mm,
            // the same pattern used when comparing and converting below.
            case R.id.tv_start_time:
                Calendar startDate1 = Calendar.getInstance();
                startDate1.add(Calendar.DAY_OF_YEAR, -60);
                Calendar endDate1 = Calendar.getInstance();
                showCustomTimePicker(startDate1, endDate1, endDate1, tvStartTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                break;
            case R.id.tv_end_time:
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.DAY_OF_YEAR, -60);
                Calendar endDate = Calendar.getInstance();
                showCustomTimePicker(startDate, endDate, endDate, tvEndTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                break;
            case R.id.btn_confirm:
                // Each check shows a message, shakes the field at fault and breaks before any
                // request, so the first failing check is the only one reported.
                if (TextUtils.isEmpty(etTemperature.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etTemperature);
                    break;
                }
                // Text that will not parse is rejected and the user is asked again.
                double temp = 0;
                if (EditTextUtils.isStrToDouble(etTemperature.getText().toString().trim())) {
                    temp = Double.parseDouble(etTemperature.getText().toString().trim());
                } else {
                    Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etTemperature);
                    break;
                }
                // The accepted range runs from -99.9 to 99.9: -100 is rejected here, 100 by the
                // next check, and 99.9 passes both.
                if (temp < -99.9f) {
                    showToast("品温不能低于-99.9℃");
                    startShakeAnimation(etTemperature);
                    break;
                }
                if (temp > 99.9f) {
                    showToast("品温不能超过99.9℃");
                    startShakeAnimation(etTemperature);
                    break;
                }
                // An empty time field blocks submission, so both times must be set before the
                // order check.
                if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    Toast.makeText(mActivity, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvStartTime);
                    break;
                }
                if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    Toast.makeText(mActivity, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvEndTime);
                    break;
                }
                // Both strings go to DateUtils.compare with the picker's pattern, and a true
                // result blocks submission.
                if (DateUtils.compare(tvStartTime.getText().toString(), tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    Toast.makeText(mActivity, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvStartTime);
                    break;
                }
                BrewSaveCoolingBody submitData = new BrewSaveCoolingBody();
                submitData.setId(mFermentorId);
                // Both times are sent as the long values DateUtils.yMdHm2long gives for the
                // displayed text.
                submitData.setStartTime(DateUtils.yMdHm2long(tvStartTime.getText().toString()));
                submitData.setEndTime(DateUtils.yMdHm2long(tvEndTime.getText().toString().trim()));
                submitData.setProductTemp(temp);
                showLoadingDialog();
                ApiFactory.getInstance().getBrewApi()
                        .postBrewCooling(new BasePostRequest<>(submitData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                // COOL_TYPE 2 goes to the detail screen with the pot code and
                                // fermentor id, and this screen finishes so the back button does
                                // not return to it.
                                if (baseResponse.getStatus() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("POT_CODE", mPotCode);
                                    bundle.putString("FermentorId", mFermentorId);
                                    bundle.putInt("COOL_TYPE", 2);
                                    startActivity(BrewCoolDetailActivity.class, bundle);
                                    finish();
                                } else {
                                    // Any other status goes to startLoginActivity with the
                                    // server's status and message, and the form stays as filled
                                    // in.
                                    startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The dialog is closed on failure too, so the user can correct the
                                // form and confirm again.
                                closeLoadingDialog();
                                Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            default:
        }
    }

}
