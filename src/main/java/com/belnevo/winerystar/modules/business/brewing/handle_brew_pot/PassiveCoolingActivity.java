/*
 * Records a passive-cooling reading for one fermentor. On start it asks the brew API for earlier
 * cooling data. If that data exists, it fills and locks the product and required temperature
 * fields, so the user only enters the inlet and outlet readings. On confirm, onClick validates the
 * editable fields, builds a BrewSaveCooledBody from the checked inputs plus the stored
 * productTemp, requireTemp and coolingId, and posts it. On success it opens BrewCoolDetailActivity
 * and closes this screen. mFirstCooledInfo, coolingId, productTemp and requireTemp carry state
 * from the first request into the submit, so whether that request has answered decides which
 * fields onClick checks.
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
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCooledBody;
import com.belnevo.winerystar.api.bean.response.busi02brew.FirstCooledResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolDetailActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PassiveCoolingActivity extends BaseActivity {

    @BindView(R.id.et_temperature)
    EditText etTemperature;
    @BindView(R.id.et_temperature_require)
    EditText etTemperatureRequire;
    @BindView(R.id.et_temperature_out)
    EditText etTemperatureOut;
    @BindView(R.id.et_temperature_in)
    EditText etTemperatureIn;

    /**
     * These are read from the launching intent in initData. mFermentorId keys both the first
     * request and the saved body, and mPotCode is passed on to the detail screen.
     */
    private String mFermentorId;
    private String mPotCode;
    private String mPotId;

    /**
     * This is non-null only after getPassiveCoolingFirst got status 0 with data. onClick uses it
     * to decide whether the first two temperatures come from the server or from the user.
     */
    private FirstCooledResult.DataBean mFirstCooledInfo;
    /**
     * This stays null unless an earlier record supplied one, and it is sent unchanged in the save
     * body.
     */
    private String coolingId;
    /**
     * This is filled either from the server response or, when there is none, from the validated
     * user entry in onClick.
     */
    private double productTemp;//品温
    private double requireTemp;//要求冷冻温度

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("被动降温");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_passive_cooling;
    }

    @Override
    public void initView() {
        setDecimalType(etTemperature, 2,1,true);
        setDecimalType(etTemperatureRequire, 2,1,true);
        setDecimalType(etTemperatureOut, 2,1,true);
        setDecimalType(etTemperatureIn, 2,1,true);
    }

    @Override
    public void initData() {
        // getStringExtra yields null for any key the caller did not set. The first request then
        // runs asynchronously, so the form is usable before its answer arrives.
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");
        getPassiveCoolingFirst();
    }

    /**
     * 首次被动降温
     */
    private void getPassiveCoolingFirst() {
        // The request runs on the io scheduler and delivers to the main thread, so the callbacks
        // can touch the EditTexts.
        ApiFactory.getInstance().getBrewApi().getPassiveCoolingFirst(mFermentorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FirstCooledResult>>() {
                    @Override
                    public void accept(BaseResponse<FirstCooledResult> response) throws Exception {
                        // This is called for every delivered response, before the status is
                        // checked, so a non-zero status still shows the content area.
                        showBaseContent();
                        // Status 0 is success. Any other status is handed to startLoginActivity
                        // together with the server message.
                        if (response.getStatus() == 0) {
                            FirstCooledResult firstCooledResult = response.getResponseBean(FirstCooledResult.class);
                            if (firstCooledResult != null) {
                                mFirstCooledInfo = firstCooledResult.getData();
                                // Both the wrapper and its data can be null. In either case
                                // nothing is filled and mFirstCooledInfo stays null, so onClick
                                // will require the user's own values.
                                if (mFirstCooledInfo != null) {
                                    MLog.d(TAG, "请求到了首次被动降温的信息");
                                    coolingId = mFirstCooledInfo.getCoolingId();
                                    productTemp = mFirstCooledInfo.getProductTemp();
                                    requireTemp = mFirstCooledInfo.getRequireTemp();
                                    // String concatenation uses Double.toString, so 12.0 appears
                                    // as "12.0" and 4.5 as "4.5". Disabling the fields keeps what
                                    // the user sees equal to what is sent, because onClick ignores
                                    // these fields while mFirstCooledInfo is set.
                                    etTemperature.setText(productTemp + "");
                                    etTemperatureRequire.setText(requireTemp + "");
                                    etTemperature.setEnabled(false);
                                    etTemperatureRequire.setEnabled(false);
                                }
                            }
                        } else {
                            startLoginActivity(response.getStatus(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure shows the base error state and a toast.
                        // mFirstCooledInfo remains null, so the user must type the product and
                        // required temperatures.
                        showBaseError();
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // A tap that ClickUtil reports as a double click is dropped before any validation or
        // request.
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        // When earlier cooling data was loaded, the product and required temperatures were already
        // taken from the server, so only the inlet and outlet fields are checked below.
        if (mFirstCooledInfo == null) {
            //===========校验品温===========S
            if (TextUtils.isEmpty(etTemperature.getText().toString().trim())) {
                Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etTemperature);
                return;
            }

            // Text that is not empty but fails isStrToDouble is rejected and the user is asked again.
            double tmpProduct = 0;
            if (EditTextUtils.isStrToDouble(etTemperature.getText().toString().trim())) {
                tmpProduct = Double.parseDouble(etTemperature.getText().toString().trim());
            } else {
                Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etTemperature);
                return;
            }

            // The bounds are float literals widened to double; for example, 99.9f becomes
            // 99.90000152587890625. So an entry of exactly 99.9 or -99.9 is accepted and 100 is
            // rejected, and the same holds for the three range checks that follow.
            if (tmpProduct < -99.9f) {
                showToast("品温不能低于-99.9℃");
                startShakeAnimation(etTemperature);
                return;
            } else if (tmpProduct > 99.9f) {
                showToast("品温不能超过99.9℃");
                startShakeAnimation(etTemperature);
                return;
            }
//============校验要求冷冻温度==========S
            if (TextUtils.isEmpty(etTemperatureRequire.getText().toString().trim())) {
                Toast.makeText(mActivity, "请输入要求冷冻温度", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etTemperatureRequire);
                return;
            }

            double tmpReqTemp = 0;
            if (EditTextUtils.isStrToDouble(etTemperatureRequire.getText().toString().trim())) {
                tmpReqTemp = Double.parseDouble(etTemperatureRequire.getText().toString().trim());
            } else {
                Toast.makeText(mActivity, "请输入要求冷冻温度", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etTemperatureRequire);
                return;
            }

            if (tmpReqTemp < -99.9f) {
                showToast("要求冷冻温度不能低于-99.9℃");
                startShakeAnimation(etTemperatureRequire);
                return;
            } else if (tmpReqTemp > 99.9f) {
                showToast("要求冷冻温度不能超过99.9℃");
                startShakeAnimation(etTemperatureRequire);
                return;
            }

            // The fields are overwritten only after both checks have passed, so a rejected entry
            // leaves the previous values untouched.
            productTemp = tmpProduct;
            requireTemp = tmpReqTemp;
        }

        //===========校验进口温度===========S
        if (TextUtils.isEmpty(etTemperatureIn.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入进口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTemperatureIn);
            return;
        }

        // This follows the same empty, parse and range sequence as above. Each failure shows a
        // toast, shakes the field and returns before anything is sent.
        double tmpIn = 0;
        if (EditTextUtils.isStrToDouble(etTemperatureIn.getText().toString().trim())) {
            tmpIn = Double.parseDouble(etTemperatureIn.getText().toString().trim());
        } else {
            Toast.makeText(mActivity, "请输入进口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTemperatureIn);
            return;
        }

        if (tmpIn < -99.9f) {
            showToast("进口温度不能低于-99.9℃");
            startShakeAnimation(etTemperatureIn);
            return;
        } else if (tmpIn > 99.9f) {
            showToast("进口温度不能超过99.9℃");
            startShakeAnimation(etTemperatureIn);
            return;
        }

        //============校验出口温度==========S
        if (TextUtils.isEmpty(etTemperatureOut.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入出口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTemperatureOut);
            return;
        }

        double tmpOut = 0;
        if (EditTextUtils.isStrToDouble(etTemperatureOut.getText().toString().trim())) {
            tmpOut = Double.parseDouble(etTemperatureOut.getText().toString().trim());
        } else {
            Toast.makeText(mActivity, "请输入出口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTemperatureOut);
            return;
        }

        if (tmpOut < -99.9f) {
            showToast("出口温度不能低于-99.9℃");
            startShakeAnimation(etTemperatureOut);
            return;
        } else if (tmpOut > 99.9f) {
            showToast("出口温度不能超过99.9℃");
            startShakeAnimation(etTemperatureOut);
            return;
        }

        // The body mixes the fresh inlet and outlet readings with productTemp, requireTemp and
        // coolingId, taken from either the server or the checks above. coolingId is null when no
        // earlier record was loaded.
        BrewSaveCooledBody submitData = new BrewSaveCooledBody();
        submitData.setId(mFermentorId);
        submitData.setImportTemp(tmpIn);
        submitData.setExportTemp(tmpOut);
        submitData.setProductTemp(productTemp);
        submitData.setRequireTemp(requireTemp);
        submitData.setCoolingId(coolingId);
        // The loading dialog is closed in both the success and the error callback.
        showLoadingDialog();
        ApiFactory.getInstance().getBrewApi().postBrewCooled(new BasePostRequest<>(submitData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        closeLoadingDialog();
                        if (response.getStatus() == 0) {
                            // On success the detail screen gets the pot code, the fermentor id and
                            // COOL_TYPE 1. finish then removes this screen, so going back does not
                            // return to the filled form.
                            Bundle bundle = new Bundle();
                            bundle.putString("POT_CODE", mPotCode);
                            bundle.putString("FermentorId", mFermentorId);
                            bundle.putInt("COOL_TYPE", 1);
                            startActivity(BrewCoolDetailActivity.class, bundle);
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
