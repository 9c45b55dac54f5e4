/*
 * Shows one fermentation pot and launches the operations that can be run on it. The pot summary
 * arrives in the intent extra "FermentationPotList" and fills the header fields. That summary's
 * fermentor id is then used to fetch the full pot detail from the brew API. When the detail
 * arrives it is stored in mPotInfor and setDetailView builds the batch grid, the pot-transfer
 * chain and the additive and test values. The operation buttons need both the intent summary and
 * the fetched detail, and onResume re-runs initData so each return to this screen reloads
 * everything.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewPotInfoDetail;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.AddIngredientActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.ChangePotActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.CoolingActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.EndFermentationActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.FilterActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.FiningActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.LoopActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.PassiveCoolingActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.ProportionActivity;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.modules.business.store.adapter.BatchNumAdapter;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class BrewPotDetailActivity extends BaseActivity {
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tvKind)
    TextView tvKind;
    @BindView(R.id.tvPutMaterialNum)
    TextView tvPutMaterialNum;
    @BindView(R.id.tvLiquidLevel)
    TextView tvLiquidLevel;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.gvBatchNums)
    NoScrollGridView gvBatchNums;
    @BindView(R.id.ll12)
    LinearLayout ll12;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tvNum1)
    TextView tvNum1;
    @BindView(R.id.tvNum2)
    TextView tvNum2;
    @BindView(R.id.tvName1)
    TextView tvName1;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.ll34)
    LinearLayout ll34;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.tvNum3)
    TextView tvNum3;
    @BindView(R.id.tvNum4)
    TextView tvNum4;
    @BindView(R.id.tvName3)
    TextView tvName3;
    @BindView(R.id.tvName4)
    TextView tvName4;
    @BindView(R.id.ll56)
    LinearLayout ll56;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.tvNum5)
    TextView tvNum5;
    @BindView(R.id.tvNum6)
    TextView tvNum6;
    @BindView(R.id.tvName5)
    TextView tvName5;
    @BindView(R.id.tvName6)
    TextView tvName6;
    @BindView(R.id.ll78)
    LinearLayout ll78;
    @BindView(R.id.ll7)
    LinearLayout ll7;
    @BindView(R.id.ll8)
    LinearLayout ll8;
    @BindView(R.id.tvNum7)
    TextView tvNum7;
    @BindView(R.id.tvNum8)
    TextView tvNum8;
    @BindView(R.id.tvName7)
    TextView tvName7;
    @BindView(R.id.tvName8)
    TextView tvName8;
    @BindView(R.id.llSwitchPotRecord)
    LinearLayout llSwitchPotRecord;
    @BindView(R.id.llTest)
    LinearLayout llTest;

    /**
     * Pot summary read from the intent; if the extra is missing it stays null, nothing is shown or
     * requested, and every operation button does nothing.
     */
    private FermentationPotList mData;

    /**
     * 获取当前罐对象
     */
    private BrewPotInfoDetail.DataBean mPotInfor;

    /**
     * 当前发酵批次使用过的发酵罐编号集合
     */
    private List<String> mPotCodes;

    @Override
    public void initTitle() {
        setTitle(R.string.pot_operation);
    }

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_pot_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Cleared on every load so End Fermentation is allowed only when the latest detail
        // actually lists pot codes; mPotInfor is not cleared, so the other buttons keep using the
        // previous detail until a new one arrives.
        mPotCodes = null;

        mData = getIntent().getParcelableExtra("FermentationPotList");
        if (mData != null) {
            //罐编号
            setTitle(mData.getPotCode() + "#罐操作");
            //酒种类
            tvKind.setText(mData.getType());
            //投料量
            tvPutMaterialNum.setText(mData.getVolume() + "吨");
            //液位
            tvLiquidLevel.setText(mData.getLevel());
            //开始时间
            tvStartTime.setText(mData.getStartDateMdhm());
            //停止时间
            tvEndTime.setText(mData.getEndDateMdhm());

            //获取详情
            getPotInforById(mData.getFermentorId());
        }
    }

    @Override
    protected void onResume() {
        // Reloading here means that after an operation screen finishes, the summary and detail are
        // fetched again and the views reflect the new state.
        super.onResume();
        //初始化数据
        initData();
    }

    /**
     * 根据罐体编号查询罐详情
     *
     * @param fermentorId
     */
    private void getPotInforById(String fermentorId) {
        // The request runs on the io scheduler and results are delivered on the main thread, which
        // the callbacks rely on because they update views directly.
        ApiFactory.getInstance().getBrewApi().getPotInfoByFermentorId(fermentorId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrewPotInfoDetail>>() {
                    @Override
                    public void accept(BaseResponse<BrewPotInfoDetail> response) throws Exception {
                        // The base content is shown for every response that arrives, whatever its
                        // status; only a thrown error switches to showBaseError.
                        showBaseContent();
                        //返回正常
                        if (response.getStatus() == 0) {
                            try {
                                // Parsing errors are caught here: they are logged and toasted, and
                                // mPotInfor keeps whatever it held before.
                                BrewPotInfoDetail responseBean = response.getResponseBean(BrewPotInfoDetail.class);
                                // A null bean leaves mPotInfor and the detail views untouched.
                                if (responseBean != null) {
                                    mPotInfor = responseBean.getData();
                                    setDetailView();
                                }
                            } catch (Exception e) {
                                MLog.i(TAG, e.getMessage());
                                showToast(mStrNetRequestError);
                            }
                        } else {
                            //登录失效, 自动跳转到登录界面
                            startLoginActivity(response.getStatus(), response.getMsg());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the previous mPotInfor is kept, so buttons keep
                        // working with any detail loaded earlier.
                        MLog.e(TAG, throwable.getMessage());
                        showBaseError();
                        Toast.makeText(BrewPotDetailActivity.this, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Rebuilds the detail area from mPotInfor; if it is null nothing changes.
     */
    private void setDetailView() {
        if (mPotInfor != null) {
            // A new adapter is created on each refresh, so the grid always shows the latest batch
            // list.
            gvBatchNums.setAdapter(new BatchNumAdapter(mPotInfor.getBatch()));
            if (!TextUtils.isEmpty(mPotInfor.getPotCodes())) {
                // The server sends pot codes as one comma-separated string, e.g. "3,7,12" becomes
                // ["3","7","12"]; Arrays.asList gives a fixed-size list.
                mPotCodes = Arrays.asList(mPotInfor.getPotCodes().split(","));

                // The size check matters: a string of only commas, such as ",", is not empty but
                // split returns no elements, leaving mPotCodes empty so End Fermentation is still
                // refused.
                if ( mPotCodes != null && mPotCodes.size() > 0) {
                    // Cleared first so repeated reloads from onResume do not append the chain
                    // again.
                    llSwitchPotRecord.removeAllViews();
                    for (int i = 0; i < mPotCodes.size(); i++) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every code after the first gets the transfer icon in front, so "3,7,12"
                        // displays as 3#, icon, 7#, icon, 12#, the order in which the pot codes
                        // were sent.
                        if (i > 0) {
                            ImageView img = new ImageView(this);
                            img.setImageResource(R.drawable.icon_dao_guan);
                            img.setPadding(10, 0, 10, 0);
                            llSwitchPotRecord.addView(img, params);
                            TextView textView = new TextView(this);
                            textView.setText(mPotCodes.get(i) + "#");
                            llSwitchPotRecord.addView(textView, params);
                        } else {
                            TextView textView = new TextView(this);
                            textView.setText(mPotCodes.get(i) + "#");
                            llSwitchPotRecord.addView(textView, params);
                        }
                    }
                }
            }

            List<BrewPotInfoDetail.DataBean.TestDataBean> testData = mPotInfor.getTestData();
            List<BrewPotInfoDetail.DataBean.OtherAccessBean> otherAccess = mPotInfor.getOtherAccess();

            int size1 = testData == null ? 0 : testData.size();
            int size2 = otherAccess == null ? 0 : otherAccess.size();
            int size = Math.max(size1, size2);
            // The test section is made visible whenever detail exists, even if both lists are
            // empty.
            llTest.setVisibility(View.VISIBLE);

            // Each additive is routed by category: SO2 to tvNum1, pectinase to tvNum3, yeast to
            // tvNum5, and any other entry with a non-empty name fills row 7. Later entries
            // overwrite earlier ones, so with two "other" additives only the last is shown; a
            // value is dosage followed directly by unit, e.g. 50 and "mg/L" give "50mg/L". Null
            // entries are skipped, and rows with no matching entry keep their previous text.
            if (otherAccess != null) {
                for (BrewPotInfoDetail.DataBean.OtherAccessBean otherAccessBean : otherAccess) {
                    if (otherAccessBean != null && "SO2".equals(otherAccessBean.getCategory())) {
                        tvNum1.setText(otherAccessBean.getDosage() + otherAccessBean.getUnit());
                    } else if (otherAccessBean != null && "果胶酶".equals(otherAccessBean.getCategory())) {
                        tvNum3.setText(otherAccessBean.getDosage() + otherAccessBean.getUnit());
                    } else if (otherAccessBean != null && "酵母".equals(otherAccessBean.getCategory())) {
                        tvNum5.setText(otherAccessBean.getDosage() + otherAccessBean.getUnit());
                    } else if (otherAccessBean != null && !TextUtils.isEmpty(otherAccessBean.getName())) {
                        tvName7.setText(otherAccessBean.getCategory() + " " + otherAccessBean.getName());
                        tvNum7.setText(otherAccessBean.getDosage() + otherAccessBean.getUnit());
                    }
                }
            }
            if (testData != null) {
                for (BrewPotInfoDetail.DataBean.TestDataBean testDataBean : testData) {
                    // Test results are routed by indicator: total SO2 to tvNum2, reducing sugar to
                    // tvNum4, total acid to tvNum6 and pH to tvNum8. Only the SO2 and pH names are
                    // compared ignoring case; a repeated indicator leaves the last result shown.
                    if (testDataBean != null && "总SO2".equalsIgnoreCase(testDataBean.getTestInde())) {
                        tvNum2.setText(testDataBean.getTestResult() + "");
                    } else if (testDataBean != null && "还原糖".equals(testDataBean.getTestInde())) {
                        tvNum4.setText(testDataBean.getTestResult() + "");
                    } else if (testDataBean != null && "总酸".equals(testDataBean.getTestInde())) {
                        tvNum6.setText(testDataBean.getTestResult() + "");
                    } else if (testDataBean != null && "PH值".equalsIgnoreCase(testDataBean.getTestInde())) {
                        tvNum8.setText(testDataBean.getTestResult() + "");
                    }
                }
            }
        }
    }

    @Override
    @OnClick({R.id.btnAddIngredient, R.id.btnProportion, R.id.btnLoop, R.id.btnChangePot,
            R.id.btnFining, R.id.btnFilter, R.id.btnCooling, R.id.btnPassiveCooling, R.id.btnEndFermentation})
    public void onClick(View v) {
        // The base handler runs first, then taps that ClickUtil.isDoubleClick reports are ignored.
        super.onClick(v);
        if (!ClickUtil.isDoubleClick()) {
            // Buttons do nothing until both the intent summary and the fetched detail are present,
            // because every launch needs values from each.
            if (mPotInfor == null || mData == null)
                return;

            switch (v.getId()) {
                // Every operation passes FermentorId from the fetched detail and PotId from the
                // intent summary; most also pass PotCode, and Change Pot and End Fermentation add
                // Volume.
                case R.id.btnAddIngredient:
                    //加辅料
                    startActivity(new Intent(BrewPotDetailActivity.this, AddIngredientActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnProportion:
                    //调配
                    startActivity(new Intent(BrewPotDetailActivity.this, ProportionActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotCode", mData.getPotCode())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnLoop:
                    //循环
                    startActivity(new Intent(BrewPotDetailActivity.this, LoopActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnChangePot:
                    //倒罐
                    startActivity(new Intent(BrewPotDetailActivity.this, ChangePotActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotCode", mData.getPotCode())
                            .putExtra("PotId", mData.getPotId())
                            .putExtra("Volume", mData.getVolume()));
                    break;
                case R.id.btnFining:
                    //下胶
                    startActivity(new Intent(BrewPotDetailActivity.this, FiningActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotCode", mData.getPotCode())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnFilter:
                    //过滤
                    startActivity(new Intent(BrewPotDetailActivity.this, FilterActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotCode", mData.getPotCode())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnCooling:
                    //主动冷却
                    startActivity(new Intent(BrewPotDetailActivity.this, CoolingActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotCode", mData.getPotCode())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnPassiveCooling:
                    //被动冷却
                    startActivity(new Intent(BrewPotDetailActivity.this, PassiveCoolingActivity.class)
                            .putExtra("FermentorId", mPotInfor.getFermentorId())
                            .putExtra("PotCode", mData.getPotCode())
                            .putExtra("PotId", mData.getPotId()));
                    break;
                case R.id.btnEndFermentation:
                    //结束发酵
                    if (mPotCodes != null && mPotCodes.size() != 0) {
                        startActivity(new Intent(BrewPotDetailActivity.this, EndFermentationActivity.class)
                                .putExtra("FermentorId", mPotInfor.getFermentorId())
                                .putExtra("PotCode", mData.getPotCode())
                                .putExtra("PotId", mData.getPotId())
                                .putExtra("Volume", mData.getVolume()));
                    } else {
                        // The toast uses mActivity from the base class as its context.
                        Toast.makeText(mActivity, "当前罐没有倒罐记录, 不能结束发酵", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
