/*
 * Records a transfer of a pot's contents into another pot and the residue left behind, then
 * submits both to the brewing API. The source pot's id, code, volume and fermentor id come from
 * the launching intent. initData prefetches the list of candidate target pots, and a tap on the
 * target field opens a picker over that list. On confirm, onClick checks the inputs in a fixed
 * order: the transfer amount and residue must add up exactly to the source volume. Only then does
 * it post the transfer and move on to the process record screen.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.text.TextUtils;
import android.util.Log;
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
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveTransferPotBody;
import com.belnevo.winerystar.api.bean.response.busi02brew.PotChangeBean;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew.BrewPotDetailActivity;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.MathUtils;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 酿酒工作 倒罐
 */

public class ChangePotActivity extends BaseActivity {
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.tv_pot_code)
    TextView tvPotCode;
    @BindView(R.id.tv_transfer_pot)
    TextView tvTransferPot;
    @BindView(R.id.et_dao_guan_liang)
    EditText etDaoGuanLiang;
    @BindView(R.id.et_chu_zha_liang)
    EditText etChuZhaLiang;

    /**
     * Candidate target pots fetched for mPotId. It is null until the first successful fetch, and
     * the picker's click positions index straight into it.
     */
    private List<PotChangeBean> mPotList;
    private String mFermentorId;
    private String mPotCode;
    private String mPotId;
    /**
     * Set only when the user picks a pot in the picker, and sent as the transfer's target.
     */
    private String mTargetPotId;
    /**
     * Amount held by the source pot. Both the transfer amount alone and the transfer plus residue
     * are checked against it.
     */
    private double mVolume;
    /**
     * Remaining capacity of the chosen pot. It is 0 until a pot is picked, and the transfer amount
     * may not exceed it.
     */
    private double mTargetPotCapacity;

    @Override
    public void initTitle() {
        setTitle("倒罐");

    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_change_pot;
    }

    @Override
    public void initView() {
        EditTextUtils.setDecimalType(etDaoGuanLiang, 3, 2);
        EditTextUtils.setDecimalType(etChuZhaLiang, 3, 2);
    }

    @Override
    public void initData() {
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");
        // Falls back to 0 when the extra is absent, and then every positive transfer amount fails
        // the source-volume check.
        mVolume = getIntent().getDoubleExtra("Volume", 0);
        tvPotCode.setText(mPotCode + "#");
        // Prefetches quietly, so the first tap on the target field can open the picker at once
        // from the cached list.
        getPotList(false);
    }

    /**
     * 获取发酵罐列表
     */
    private void getPotList(final boolean showDialog) {
        // showDialog is true only when a tap on the target field found no list, so the picker
        // opens as soon as the data arrives. The prefetch from initData passes false, so loading
        // alone shows nothing.
        ApiFactory.getInstance().getBrewApi()
                .getPotList(mPotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 倒罐--获取发酵罐 = " + data);
                            mPotList = FastjsonUtil.toObjectList(data, PotChangeBean.class);
                            if (showDialog) {
                                showPotListDialog();
                            }
                        } else {
                            // A non-zero status goes to startLoginActivity with the server's
                            // status and message, and mPotList keeps its previous value.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure mPotList is unchanged, so the next tap on the
                        // target field fetches again.
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 发酵罐列表弹窗
     */
    private void showPotListDialog() {
        if (mPotList == null || mPotList.size() == 0) {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        new PopListViewMatch(ChangePotActivity.this, tvTransferPot, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Guards a selection that arrives after the bindings are cleared, since unbind
                // sets this field to null.
                if (tvTransferPot != null) {
                    // The label, the target id and the capacity all come from the same list entry,
                    // so what is shown and what is submitted stay in step.
                    tvTransferPot.setText(mPotList.get(position).getCode() + "#" + "  剩余容量" + mPotList.get(position).getCapacity() + "吨");
                    mTargetPotId = mPotList.get(position).getId();
                    mTargetPotCapacity = mPotList.get(position).getCapacity();
                }
            }
        });

    }

    /**
     * 发酵罐名称
     */
    private String[] getNamesFromList() {
        // Labels are built in list order; an empty or null list yields an empty array.
        List<String> names = new ArrayList<>();
        if (mPotList != null && mPotList.size() > 0) {
            for (PotChangeBean data : mPotList) {
                names.add(data.getCode() + "" + "  剩余容量" + data.getCapacity() + "吨");
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    @OnClick({R.id.btn_confirm, R.id.tv_transfer_pot})
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat taps are dropped after the base class has handled the click.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Each check shows a message, shakes the view at fault and breaks before any
                // request, so the check order decides which error appears first.
                if (TextUtils.isEmpty(tvTransferPot.getText().toString())) {
                    Toast.makeText(mActivity, "请选择目标罐", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvTransferPot);
                    break;
                }
                if (TextUtils.isEmpty(etDaoGuanLiang.getText().toString())) {
                    Toast.makeText(mActivity, "请输入倒罐量", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etDaoGuanLiang);
                    break;
                }
                double daoguanCount = 0;
                // Text that does not parse leaves the amount at 0, which the next check rejects.
                if (EditTextUtils.isStrToDouble(etDaoGuanLiang.getText().toString().trim())) {
                    daoguanCount = Double.parseDouble(etDaoGuanLiang.getText().toString().trim());
                }
                if (daoguanCount <= 0) {
                    Toast.makeText(mActivity, "倒罐量必须大于0", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etDaoGuanLiang);
                    break;
                }
                if (daoguanCount > 999.99) {
                    Toast.makeText(mActivity, "倒罐量不能大于999.99吨", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etDaoGuanLiang);
                    break;
                }
                if (daoguanCount > mVolume) {
                    Toast.makeText(mActivity, "倒罐量不能大于原始罐存量（"+ mVolume +"吨）", Toast.LENGTH_LONG).show();
                    startShakeAnimation(etDaoGuanLiang);
                    break;
                }
                // Compared with the capacity of the pot last picked; the shake points at the
                // target field, since a different pot is needed.
                if (daoguanCount > mTargetPotCapacity) {
                    Toast.makeText(mActivity, "倒罐量大于目标罐容量，请重新选择目标罐", Toast.LENGTH_LONG).show();
                    startShakeAnimation(tvTransferPot);
                    break;
                }
                if (TextUtils.isEmpty(etChuZhaLiang.getText().toString())) {
                    Toast.makeText(mActivity, "请输入出渣量/损耗量", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etChuZhaLiang);
                    break;
                }
                double chuzhaCount = 0;
                // Residue text that does not parse counts as 0, and the sum check below then
                // decides.
                if (EditTextUtils.isStrToDouble(etChuZhaLiang.getText().toString().trim())) {
                    chuzhaCount = Double.parseDouble(etChuZhaLiang.getText().toString().trim());
                }
                if (chuzhaCount > 999.99) {
                    Toast.makeText(mActivity, "出渣量/损耗量不能大于999.99吨", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etChuZhaLiang);
                    break;
                }
                // With mVolume 10, a transfer of 9.5 and a residue of 0.5 pass. A residue of 0.4
                // makes 9.9 and blocks submission. The result is compared with != and no
                // tolerance.
                if (MathUtils.BigDecimalAdd(daoguanCount, chuzhaCount) != mVolume) {
                    Toast.makeText(mActivity, "倒罐量和出渣量/损耗量之和必须等于原始罐存量: " + mVolume + "吨", Toast.LENGTH_LONG).show();
                    startShakeAnimation(etChuZhaLiang);
                    break;
                }
                BrewSaveTransferPotBody submitData = new BrewSaveTransferPotBody();
                submitData.setFermentorId(mFermentorId);
                submitData.setOriginalPot(mPotId);
                submitData.setTargetPot(mTargetPotId);
                submitData.setDeslaggingNum(chuzhaCount);
                submitData.setNum(daoguanCount);
                submitData.setLog(etLog.getText().toString().trim());
                // The loading dialog is closed in both the success and the error callback.
                showLoadingDialog();
                ApiFactory.getInstance().getBrewApi()
                        .postBrewTransferPot(new BasePostRequest<>(submitData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                if (baseResponse.getStatus() == 0) {
                                    // On success the pot detail screen is closed through
                                    // AppManager, the process record screen opens, and this screen
                                    // finishes.
                                    AppManager.getAppManager().finishActivity(BrewPotDetailActivity.class);
                                    startActivity(BrewProcessRecordActivity.class);
                                    finish();
                                } else {
                                    startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                closeLoadingDialog();
                                Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.tv_transfer_pot:
                // With no list yet, it fetches first and opens the picker when the response
                // arrives; otherwise it reuses the cached list.
                if (mPotList == null || mPotList.size() == 0) {
                    getPotList(true);
                } else {
                    showPotListDialog();
                }
                break;
            default:
        }
    }


}
