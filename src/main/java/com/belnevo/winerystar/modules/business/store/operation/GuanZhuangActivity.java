/*
 * Runs the filling step for one storage tank. On start it reads the tank's current volume,
 * category and storage id from the launching Intent, shows the category, and requests a batch
 * number from the common API. The confirm handler checks the batch number and the filled amount,
 * including that the amount is not above the tank volume, then posts a SubmitFilling request. On
 * success it opens the store record screen, asks AppManager to close the tank detail screen, and
 * finishes itself. Tapping the batch field requests a new batch number, but only while the field
 * is still empty.
 */
package com.belnevo.winerystar.modules.business.store.operation;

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
import com.belnevo.winerystar.api.bean.response.common.CommonBatchNumberResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.store.StorePotDetailActivity;
import com.belnevo.winerystar.modules.business.store.models.SubmitFilling;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 类描述：罐储操作 -- 灌装
 */
public class GuanZhuangActivity extends BaseActivity {

    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.et_guan_zhuang_liang)
    EditText etGuanZhuangLiang;
    @BindView(R.id.et_log)
    EditText etLog;

    /**
     * Volume passed in by the caller, in the same unit as the filled amount (tons, going by the
     * messages). It defaults to 0 when the extra is missing, and then every positive amount fails
     * the volume check on confirm.
     */
    private double mVolume;     // 罐内的酒量
    private String mCategory;
    private String mStorageId;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("灌装");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_guan_zhuang;
    }

    @Override
    public void initView() {
        // The 3 and 2 passed here line up with the 999.99 upper bound that confirm enforces again
        // after parsing.
        EditTextUtils.setDecimalType(etGuanZhuangLiang, 3, 2);
    }

    @Override
    public void initData() {
        // getDoubleExtra returns the default 0 when the "Volume" key is absent.
        mVolume = getIntent().getDoubleExtra("Volume", 0);
        mCategory = getIntent().getStringExtra("Category");
        mStorageId = getIntent().getStringExtra("StorageId");

        tvKind.setText(mCategory);

        // Requested as soon as the screen opens. The result lands in tvBatch, and confirm requires
        // that text to be non-empty.
        getCommonBatchNumber();
    }

    private void getCommonBatchNumber() {
        // The request runs on the io scheduler and is observed on the main thread, so both
        // callbacks can write to tvBatch and show toasts directly. The argument 4 is passed to the
        // batch-number endpoint as is.
        ApiFactory.getInstance().getCommonApi().getCommonBatchNumber(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<CommonBatchNumberResult>>() {
                            @Override
                            public void accept(BaseResponse<CommonBatchNumberResult> commonBatchNumberResponse) throws Exception {
                                // Page content is shown before the status check, so the page
                                // leaves its base state even when no batch number comes back.
                                showBaseContent();
                                // Status 0 means success. Any other status sets the retry hint and
                                // passes the status and message to startLoginActivity.
                                if (commonBatchNumberResponse.getStatus() == 0) {
                                    CommonBatchNumberResult responseBean = commonBatchNumberResponse.getResponseBean(CommonBatchNumberResult.class);
                                    if (responseBean != null) {
                                        String mBatchNumber = responseBean.getData();
                                        tvBatch.setText(mBatchNumber);
                                    } else {
                                        // A null body leaves tvBatch text empty. Only the hint
                                        // changes, so the empty-text check in the tv_batch click
                                        // branch lets the user retry by tapping.
                                        tvBatch.setHint("暂未获取到批次号，请点击再试");
                                    }
                                } else {
                                    tvBatch.setHint("暂未获取到批次号，请点击再试");
                                    startLoginActivity(commonBatchNumberResponse.getStatus(), commonBatchNumberResponse.getMsg());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network failure tvBatch stays empty, which also leaves the
                                // tap-to-retry path open.
                                showBaseError();
                                showToast(mStrNetRequestError);
                            }
                        }
                );
    }

    @OnClick({R.id.tv_batch, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The repeated-tap guard runs after super.onClick, so the base handling still happens for
        // every tap. Only this screen's switch is skipped.
        if (ClickUtil.isDoubleClick()) return;

        switch (v.getId()) {
            case R.id.tv_batch:
                // Refetches only when no batch number is shown, so a batch number already received
                // is never replaced by a tap.
                if (TextUtils.isEmpty(tvBatch.getText().toString().trim())) {
                    tvBatch.setHint("正在获取罐装批次号");
                    getCommonBatchNumber();
                }
                break;

            case R.id.btn_confirm:
                // 批次号
                if (TextUtils.isEmpty(tvBatch.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请获取罐装批次号", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvBatch);
                    return;
                }

                // 灌装量
                String mGuanZhangLiang = etGuanZhuangLiang.getText().toString().trim();
                if (TextUtils.isEmpty(mGuanZhangLiang)) {
                    Toast.makeText(mActivity, "请输入罐装量", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etGuanZhuangLiang);
                    return;
                }

                // 合法性判断
                if (!EditTextUtils.isStrToDouble(mGuanZhangLiang)) {
                    Toast.makeText(mActivity, "格式错误，请输入灌装量", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etGuanZhuangLiang);
                    return;
                }

                // Parses the field again. The value would stay 0 only if parsing failed, and that
                // case falls into the "must be greater than 0" branch.
                double guanzhuangCount = 0;
                if (EditTextUtils.isStrToDouble(etGuanZhuangLiang.getText().toString().trim())) {
                    guanzhuangCount = Double.parseDouble(etGuanZhuangLiang.getText().toString().trim());
                }
                // Checks run in this order. For example, with mVolume 12.5, entering 0 fails the
                // first check, 1000 fails the second, and 20 fails the third with a message
                // showing 12.5. An amount of 12.5 passes all three.
                if (guanzhuangCount <= 0) {
                    showToast("灌装量必须大于0吨");
                    startShakeAnimation(etGuanZhuangLiang);
                    return;
                } else if (guanzhuangCount > 999.99) {
                    showToast("罐装量不能大于999.99吨");
                    startShakeAnimation(etGuanZhuangLiang);
                    return;
                } else if (guanzhuangCount > mVolume) {
                    Toast.makeText(mActivity, "罐装量不能大于当前储量: " + mVolume + "吨", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etGuanZhuangLiang);
                    return;
                }

                SubmitFilling submitData = new SubmitFilling();
                submitData.setStorageId(mStorageId);
                // Uses the untrimmed batch text, while the emptiness check above used the trimmed
                // text.
                submitData.setBatch(tvBatch.getText().toString());
                submitData.setFillingNum(guanzhuangCount);
                submitData.setLog(etLog.getText().toString().trim());

                // The loading dialog is closed in both the success and the error callback.
                showLoadingDialog();
                ApiFactory.getInstance().getStoreApi().postFilling(new BasePostRequest<SubmitFilling>(submitData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                if (baseResponse.getStatus() == 0) {
                                    startActivity(StoreRecordActivity.class);
                                    // Besides finishing this screen, the tank detail screen is
                                    // closed through AppManager, so backing out of the record
                                    // screen does not return to either of them.
                                    AppManager.getAppManager().finishActivity(StorePotDetailActivity.class);
                                    finish();
                                } else {
                                    // A non-zero status leaves this screen open with the entered
                                    // values kept. The status and message are passed to
                                    // startLoginActivity.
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
                break;
        }
    }
}
