/*
 * Records a specific-gravity reading for one fermentor. The fermentor and pot extras are read when
 * the view is set up. onClick checks for a temperature between 5 and 25 and an integer gravity
 * between 900 and 1200, then posts them with an optional log text. On success it opens
 * FermentationTrackingRecordActivity with the pot id and code and closes itself. A non-zero status
 * goes to startLoginActivity, and a network error only shows a toast.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveProportionBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.record_specgravity.FermentationTrackingRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 比重记录
 */
public class ProportionActivity extends BaseActivity {

    @BindView(R.id.et_temperature)
    EditText etTemperature;
    @BindView(R.id.et_proportion)
    EditText etProportion;
    @BindView(R.id.et_log)
    EditText etLog;

    private String mFermentorId;
    /**
     * The empty defaults are replaced in initView by getStringExtra, which returns null when the
     * caller left the extra out.
     */
    private String mPotId = "";
    private String mPotCode = "";

    @Override
    public void initTitle() {
        setTitle("比重记录");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_proportion;
    }

    @Override
    public void initView() {
        EditTextUtils.setDecimalType(etTemperature, 2, 1);
        EditTextUtils.setDecimalType(etProportion, 4, 0);

        // The extras are read here because initData is left empty, and they must be set before the
        // first click builds the request.
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        //===========校验温度===========S
        if (TextUtils.isEmpty(etTemperature.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTemperature);
            return;
        }

        // Text that isStrToDouble refuses is not rejected at this point. tmpTmp stays 0, so the
        // range check below rejects it with the below-5 message.
        double tmpTmp = 0;
        if (EditTextUtils.isStrToDouble(etTemperature.getText().toString().trim())) {
            tmpTmp = Double.parseDouble(etTemperature.getText().toString().trim());
        }

        // Both bounds are inclusive, so 5.0 and 25.0 pass while 4.9 and 25.1 fail.
        if (tmpTmp < 5.0) {
            showToast("温度不能低于5℃");
            startShakeAnimation(etTemperature);
            return;
        } else if (tmpTmp > 25.0) {
            showToast("温度不能超过25℃");
            startShakeAnimation(etTemperature);
            return;
        }
        //===========校验比重记录===========S
        if (TextUtils.isEmpty(etProportion.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入比重记录", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etProportion);
            return;
        }

        // Text that isStrToInt refuses leaves tmpProp at 0, which falls under 900 and gets the
        // lower-bound message. A value such as 1000 passes.
        int tmpProp = 0;
        if (EditTextUtils.isStrToInt(etProportion.getText().toString().trim())) {
            tmpProp = Integer.parseInt(etProportion.getText().toString().trim());
        }

        if (tmpProp < 900) {
            showToast("比重不能小于900");
            startShakeAnimation(etProportion);
            return;
        } else if (tmpProp > 1200) {
            showToast("比重不能大于1200");
            startShakeAnimation(etProportion);
            return;
        }

        final BrewSaveProportionBody submitData = new BrewSaveProportionBody();
        submitData.setFermentorId(mFermentorId);
        submitData.setTemp(tmpTmp);
        submitData.setProportion(tmpProp);
        // The log is optional; an empty field sends an empty string.
        submitData.setLog(etLog.getText().toString().trim());

        // The loading dialog opened here is closed in both callbacks before any navigation or
        // toast.
        showLoadingDialog();
        ApiFactory.getInstance().getBrewApi()
                .postBrewProportion(new BasePostRequest<BrewSaveProportionBody>(submitData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        closeLoadingDialog();
                        if (response.getStatus() == 0) {
                            Bundle bundle = new Bundle();
                            // The pot id and code go out under the keys "mPotId" and "mPotCode",
                            // not under the "PotId" and "PotCode" keys this screen was started
                            // with.
                            bundle.putString("mPotId", mPotId);
                            bundle.putString("mPotCode", mPotCode);
                            startActivity(FermentationTrackingRecordActivity.class, bundle);
                            finish();
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
