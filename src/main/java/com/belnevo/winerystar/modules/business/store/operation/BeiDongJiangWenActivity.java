/*
 * Screen for entering a passive-cooling record for one storage. It reads the storage id and pot
 * code from the starting Intent, then asks the server for that storage's first passive-cooling
 * record. If a record exists, its product and required temperatures are filled in and those two
 * fields are locked. On confirm, onClick checks each editable temperature (it must parse as a
 * number between -99.9 and 99.9) and builds a BrewSaveCooledBody from these and the stored values.
 * It posts the body and, on success, opens StoreCoolDetailActivity and closes itself.
 */
package com.belnevo.winerystar.modules.business.store.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCooledBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.store.models.FirstPassiveCooling;
import com.belnevo.winerystar.modules.business.store.record_cool.StoreCoolDetailActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BeiDongJiangWenActivity extends BaseActivity{
    @BindView(R.id.et_pin_wen)
    EditText etPinWen;
    @BindView(R.id.et_require_temp)
    EditText etRequireTemp;
    @BindView(R.id.et_temp_out)
    EditText etTempOut;
    @BindView(R.id.et_in_temp)
    EditText etTempIn;
    /**
     * Both are read from the Intent extras "StorageId" and "PotCode" in initData. mStorageId keys
     * both requests; mPotCode is only passed on to the detail screen.
     */
    private String mPotCode, mStorageId;
    /**
     * Stays null until the fetch returns a record, so a submit made without one sends a null
     * cooling id.
     */
    private String coolingId;
    /**
     * These hold either the values from the server's first record or, when there is none, the
     * values checked from the form in onClick. They are what gets submitted, not the text of the
     * two fields.
     */
    private double productTemp; // 品温
    private double requireTemp; // 要求冷冻温度
    /**
     * Non-null only after a fetch returns a payload that parses; onClick then skips the checks on
     * the two locked fields.
     */
    private FirstPassiveCooling mFirstPassiveCooling;
    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("被动制冷");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_bei_dong_jiang_wen;
    }

    @Override
    public void initView() {
        // All four fields get the same setDecimalType arguments, so every temperature input
        // follows one format; the numeric range is still checked in onClick.
        setDecimalType(etPinWen, 2, 1, true);
        setDecimalType(etRequireTemp, 2, 1, true);
        setDecimalType(etTempOut, 2, 1, true);
        setDecimalType(etTempIn, 2, 1, true);
    }

    @Override
    public void initData() {
        mStorageId = getIntent().getStringExtra("StorageId");
        mPotCode = getIntent().getStringExtra("PotCode");

        // The fetch starts only after the extras are read, because it needs mStorageId; if the
        // extra is absent the request is sent with a null id.
        getPassiveCoolingFirst();
    }

    /**
     * 获取 某藏储 的 首次 被动降温信息
     */
    private void getPassiveCoolingFirst() {
        ApiFactory.getInstance().getStoreApi().getPassiveCoolingFirst(mStorageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Called for every server reply, including a non-zero status, so the
                        // screen leaves its loading state either way.
                        showBaseContent();
                        // Status 0 means success; any other status goes to startLoginActivity
                        // along with the message.
                        if (baseResponse.getStatus() == 0) {
                            Log.i(TAG, "获取某藏储的首次被动降温信息: "+ baseResponse.getDecodeData());
                            // An empty payload means no first cooling yet. The fields stay
                            // editable and mFirstPassiveCooling stays null, so onClick will check
                            // them.
                            if (!TextUtils.isEmpty(baseResponse.getDecodeData())){

                                // 获取 首次被动降温时 信息
                                mFirstPassiveCooling = FastjsonUtil.toObject(baseResponse.getDecodeData(), FirstPassiveCooling.class);
                                // If parsing gives null, the form stays editable in the same way.
                                if (mFirstPassiveCooling != null) {
                                    coolingId = mFirstPassiveCooling.getCoolingId();
                                    productTemp = mFirstPassiveCooling.getProductTemp();
                                    requireTemp = mFirstPassiveCooling.getRequireTemp();

                                    // 界面赋值
                                    etPinWen.setText("" + productTemp);
                                    etRequireTemp.setText("" + requireTemp);
                                    etPinWen.setEnabled(false);
                                    etRequireTemp.setEnabled(false);
                                }
                            }
                        }else{
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a request failure the error view is shown and mFirstPassiveCooling
                        // stays null.
                        showBaseError();
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Returns early on a repeat click detected by ClickUtil, so quick double taps do not post
        // the record twice.
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        // Product and required temperature are read from the form only when no first record was
        // loaded; otherwise the locked values fetched earlier are sent as they are.
        if (mFirstPassiveCooling == null) {
            // -99.9℃ ~ 99.9℃
            if (TextUtils.isEmpty(etPinWen.getText().toString().trim())) {
                Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etPinWen);
                return;
            }
            // Text that is not a number, for example a lone "-", is rejected and the user is
            // asked to enter the value again.
            double temp = 0.0;
            if (EditTextUtils.isStrToDouble(etPinWen.getText().toString().trim())){
                temp = Double.parseDouble(etPinWen.getText().toString().trim());
            } else {
                Toast.makeText(mActivity, "请输入品温", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etPinWen);
                return;
            }
            // Both ends are inclusive: -99.9 and 99.9 pass, while -100 and 100 are rejected.
            if (temp < -99.9f) {
                showToast("品温不能低于-99.9℃");
                startShakeAnimation(etPinWen);
                return;
            } else if (temp > 99.9f) {
                showToast("品温不能超过99.9℃");
                startShakeAnimation(etPinWen);
                return;
            }

            if (TextUtils.isEmpty(etRequireTemp.getText().toString().trim())) {
                Toast.makeText(mActivity, "请输入要求冷冻温度", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etRequireTemp);
                return;
            }
            double tempRequire = 0.0;
            if (EditTextUtils.isStrToDouble(etRequireTemp.getText().toString().trim())){
                tempRequire = Double.parseDouble(etRequireTemp.getText().toString().trim());
            } else {
                Toast.makeText(mActivity, "请输入要求冷冻温度", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etRequireTemp);
                return;
            }
            if (tempRequire < -99.9f) {
                showToast("要求冷冻温度不能低于-99.9℃");
                startShakeAnimation(etRequireTemp);
                return;
            } else if (tempRequire > 99.9f) {
                showToast("要求冷冻温度不能超过99.9℃");
                startShakeAnimation(etRequireTemp);
                return;
            }
            // Stored in fields rather than locals, so the submit below reads the same variables
            // whether the values came from the form or from the server.
            productTemp = temp;
            requireTemp = tempRequire;
        }


        // -99.9℃ ~ 99.9℃
        if (TextUtils.isEmpty(etTempIn.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入进口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTempIn);
            return;
        }
        // The same parse rule applies: unparsable text is rejected and the user is asked again.
        double tempIn = 0.0;
        if (EditTextUtils.isStrToDouble(etTempIn.getText().toString().trim())){
            tempIn = Double.parseDouble(etTempIn.getText().toString().trim());
        } else {
            Toast.makeText(mActivity, "请输入进口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTempIn);
            return;
        }
        if (tempIn < -99.9f) {
            showToast("进口温度不能低于-99.9℃");
            startShakeAnimation(etTempIn);
            return;
        } else if (tempIn > 99.9f) {
            showToast("进口温度不能超过99.9℃");
            startShakeAnimation(etTempIn);
            return;
        }

        if (TextUtils.isEmpty(etTempOut.getText().toString().trim())) {
            Toast.makeText(mActivity, "请输入出口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTempOut);
            return;
        }
        double tempOut = 0.0;
        if (EditTextUtils.isStrToDouble(etTempOut.getText().toString().trim())){
            tempOut = Double.parseDouble(etTempOut.getText().toString().trim());
        } else {
            Toast.makeText(mActivity, "请输入出口温度", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etTempOut);
            return;
        }
        if (tempOut < -99.9f) {
            showToast("出口温度不能低于-99.9℃");
            startShakeAnimation(etTempOut);
            return;
        } else if (tempOut > 99.9f) {
            showToast("出口温度不能超过99.9℃");
            startShakeAnimation(etTempOut);
            return;
        }

        // The body mixes sources: the id is the storage id, inlet and outlet come from this click,
        // and product temperature, required temperature and cooling id come from the fields set
        // above or by the fetch.
        BrewSaveCooledBody submitData =new BrewSaveCooledBody();
        submitData.setId(mStorageId);
        submitData.setImportTemp(tempIn);
        submitData.setExportTemp(tempOut);
        submitData.setProductTemp(productTemp);
        submitData.setRequireTemp(requireTemp);
        submitData.setCoolingId(coolingId);

        // Both the success consumer and the error consumer close this dialog.
        showLoadingDialog();
        ApiFactory.getInstance().getStoreApi().postPassiveCooling(new BasePostRequest<BrewSaveCooledBody>(submitData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("POT_CODE", mPotCode);
                            bundle.putString("StorageId", mStorageId);
                            // COOL_TYPE 1 selects the passive-cooling detail, as the note says;
                            // the pot code and storage id are passed under these keys.
                            bundle.putInt("COOL_TYPE", 1); // 被动降温详情
                            startActivity(StoreCoolDetailActivity.class, bundle);
                            // Finishing here removes the submitted form from the back stack, so
                            // going back from the detail does not return to it.
                            finish();
                        }else{
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        // On failure the form stays open with its input, so the user can submit
                        // again.
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
