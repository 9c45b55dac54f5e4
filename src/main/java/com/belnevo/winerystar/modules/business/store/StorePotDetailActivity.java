/*
 * Shows one storage pot and launches the operations that can be performed on it. initData reads
 * the StoreWinePot passed under "StoreWinePot" and fills the title, category, volume, liquid level
 * and start time from it. Each onResume then requests the pot's detail by storage id, and
 * setDetailView overwrites volume, level and time and fills in batch numbers, the pot-transfer
 * chain and assay results. Without a pot or a storage id the screen shows a toast and closes. Each
 * operation button opens its own activity and passes, as extras, only the pot fields that
 * operation is given.
 */
package com.belnevo.winerystar.modules.business.store;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi03store.StorePotInfoDetail;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.store.adapter.AssayResultAdapter;
import com.belnevo.winerystar.modules.business.store.adapter.BatchNumAdapter;
import com.belnevo.winerystar.modules.business.store.models.StoreWinePot;
import com.belnevo.winerystar.modules.business.store.operation.BeiDongJiangWenActivity;
import com.belnevo.winerystar.modules.business.store.operation.DaoGuanActivity;
import com.belnevo.winerystar.modules.business.store.operation.GuanZhuangActivity;
import com.belnevo.winerystar.modules.business.store.operation.GuoLvActivity;
import com.belnevo.winerystar.modules.business.store.operation.LengDongActivity;
import com.belnevo.winerystar.modules.business.store.operation.RuTongActivity;
import com.belnevo.winerystar.modules.business.store.operation.XiaJiaoActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 储酒罐操作 界面
 */

public class StorePotDetailActivity extends BaseActivity {

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvPutMaterialNum)
    TextView tvPutMaterialNum;
    @BindView(R.id.tvLiquidLevel)
    TextView tvLiquidLevel;
    /**
     * Batch numbers for the pot; a new BatchNumAdapter is set on it with every detail response.
     */
    @BindView(R.id.gvBatchNums)
    NoScrollGridView gvBatchNums;
    /**
     * Holds the pot-transfer chain; it is emptied and rebuilt from the comma-separated pot codes
     * on each detail response.
     */
    @BindView(R.id.llSwitchPotRecord)
    LinearLayout llSwitchPotRecord;
    @BindView(R.id.rv_assay)
    RecyclerView rvAssay;
    /**
     * Category text; only initData sets it, so detail responses never change it.
     */
    @BindView(R.id.tvKind)
    android.widget.TextView tvKind;
    /**
     * Shown in place of rvAssay when the detail has no test data.
     */
    @BindView(R.id.tv_assay_hint)
    TextView tvAssayHint;
    @BindView(R.id.btnFilter)
    Button btnFilter;
    @BindView(R.id.btnXiaJiao)
    Button btnXiaJiao;
    @BindView(R.id.btnCooling)
    Button btnCooling;
    @BindView(R.id.btnPassiveCooling)
    Button btnPassiveCooling;
    @BindView(R.id.btnDaoGuan)
    Button btnDaoGuan;
    @BindView(R.id.btnGuanZhuang)
    Button btnGuanZhuang;
    @BindView(R.id.btnRuTong)
    Button btnRuTong;
    @BindView(R.id.llTest)
    LinearLayout llTest;

    /**
     * Two-column assay grid adapter; it starts on the empty mAssayResultList and is given new data
     * through setNewData.
     */
    private AssayResultAdapter mAssayResultAdapter;
    private List<StorePotInfoDetail.DataBean.TestDataBean> mAssayResultList = new ArrayList<>();
    /**
     * The pot passed in by the caller; stays null when the intent has no "StoreWinePot" extra, and
     * onResume then closes the screen.
     */
    private StoreWinePot mData;


    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        // Default title, replaced with the pot code followed by #罐操作 once initData finds a pot.
        setTitle("#罐操作");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_pot_detail;
    }

    @Override
    public void initView() {
        // Two columns, with dividers added in both directions so each assay cell is boxed.
        rvAssay.setLayoutManager(new GridLayoutManager(this, 2));
        rvAssay.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvAssay.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        mAssayResultAdapter = new AssayResultAdapter(R.layout.item_assay_result, mAssayResultList);
        rvAssay.setAdapter(mAssayResultAdapter);
    }

    @Override
    public void initData() {
        // The key matches the one StoreHandleActivity uses when it opens this screen.
        mData = getIntent().getParcelableExtra("StoreWinePot");
        if (mData != null) {
            setTitle(mData.getPotCode() + "#罐操作");

            tvKind.setText(mData.getCategory());
            // Volume is shown in tons (吨); the detail response later overwrites it with its own
            // volume.
            tvPutMaterialNum.setText(mData.getVolume() + "吨");
            tvLiquidLevel.setText(mData.getLevel());
            // Start time comes from the pot's date as a long and is formatted by
            // DateUtils.long2yMdHm; setDetailView replaces it with the detail's time.
            tvStartTime.setText(DateUtils.long2yMdHm(mData.getDate()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request repeats on every resume, so returning from an operation screen reloads the
        // detail.
        if (mData != null && !TextUtils.isEmpty(mData.getStorageId())) {
            getStorePotDetail(mData.getStorageId());
        } else {
            // Without a pot or a storage id nothing can be loaded, so the screen toasts the
            // network-error string and closes itself.
            showToast(mStrNetRequestError);
            finish();
        }
    }

    /**
     * One handler serves all seven operation buttons, dispatching on the view id.
     */
    @OnClick({R.id.btnFilter, R.id.btnCooling, R.id.btnPassiveCooling, R.id.btnDaoGuan, R.id.btnGuanZhuang, R.id.btnXiaJiao, R.id.btnRuTong})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // When ClickUtil.isDoubleClick returns true, the click is dropped before any screen is
        // started.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnFilter:
                // Each case passes the storage id and then only the fields that operation is
                // given; filter and XiaJiao get the pot id, and the two cooling screens get the
                // pot code.
                startActivity(new Intent(this, GuoLvActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("PotId", mData.getPotId()));
                break;
            case R.id.btnCooling:
                startActivity(new Intent(this, LengDongActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("PotCode", mData.getPotCode()));
                break;
            case R.id.btnPassiveCooling:
                startActivity(new Intent(this, BeiDongJiangWenActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("PotCode", mData.getPotCode()));
                break;
            case R.id.btnDaoGuan:
                // DaoGuan receives the most extras: storage id, pot code, pot id, volume, category
                // id and variety id.
                startActivity(new Intent(this, DaoGuanActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("PotCode", mData.getPotCode())
                        .putExtra("PotId", mData.getPotId())
                        .putExtra("Volume", mData.getVolume())
                        .putExtra("CategoryId", mData.getCategoryId())
                        .putExtra("VarietyId", mData.getVarietyId()));
                break;
            case R.id.btnGuanZhuang:
                // GuanZhuang gets the category name, not its id, along with the volume.
                startActivity(new Intent(this, GuanZhuangActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("Volume", mData.getVolume())
                        .putExtra("Category", mData.getCategory()));
                break;
            case R.id.btnXiaJiao:
                startActivity(new Intent(this, XiaJiaoActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("PotId", mData.getPotId()));
                break;
            case R.id.btnRuTong:
                startActivity(new Intent(this, RuTongActivity.class)
                        .putExtra("StorageId", mData.getStorageId())
                        .putExtra("Volume", mData.getVolume()));
                break;
            default:
                break;
        }
    }

    private void getStorePotDetail(String storageId) {
        // The response is typed as StorePotInfoDetail and parsed with getResponseBean below.
        ApiFactory.getInstance().getStoreApi().getStoreDetail(storageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StorePotInfoDetail>>() {
                    @Override
                    public void accept(BaseResponse<StorePotInfoDetail> baseResponse) throws Exception {
                        // Content is shown before the status check, so it also appears when the
                        // status is nonzero or parsing fails.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            try {
                                // A parse failure is caught, logged and reported with the
                                // network-error toast, and the values from initData stay on
                                // screen.
                                StorePotInfoDetail responseBean = baseResponse.getResponseBean(StorePotInfoDetail.class);
                                // A null bean leaves every view as initData filled it.
                                if (responseBean != null) {
                                    StorePotInfoDetail.DataBean potInfo = responseBean.getData();
                                    setDetailView(potInfo);
                                }
                            } catch (Exception e) {
                                MLog.i(TAG, e.getMessage());
                                showToast(mStrNetRequestError);
                            }
                        } else {
                            // Any nonzero status goes to startLoginActivity with the server's
                            // status and message.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request failure switches to the error state and toasts the same
                        // network-error string.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Does nothing for a null potInfo; otherwise it refreshes volume, level and time and fills
     * batches, the transfer chain and assay results.
     */
    private void setDetailView(StorePotInfoDetail.DataBean potInfo) {
        if (potInfo != null) {

            //批次号
            BatchNumAdapter batchNumAdapter = new BatchNumAdapter(potInfo.getBatch());
            // A new adapter is created per response rather than updating an old one.
            gvBatchNums.setAdapter(batchNumAdapter);

            //罐原料数量，吨
            tvPutMaterialNum.setText(potInfo.getVolume() + "吨");

            //液位
            tvLiquidLevel.setText(potInfo.getLevel());

            // The detail's time replaces the date from the passed pot.
            tvStartTime.setText(DateUtils.long2yMdHm(potInfo.getTime()));

            //转罐记录
            String potCodes = potInfo.getPotCodes();
            // potCodes is a comma-separated chain, e.g. "12,15,3", which is drawn as 12# → 15# →
            // 3# with an arrow icon between codes.
            if (!TextUtils.isEmpty(potCodes)) {
                List<String> potCodeList;
                // A value without a comma becomes a one-element list, e.g. "12" shows just 12#.
                if (potCodes.contains(",")) {
                    potCodeList = Arrays.asList(potCodes.split(","));
                } else {
                    potCodeList = Arrays.asList(potCodes);
                }
                // A value made only of commas, such as ",", splits into an empty array; nothing is
                // then cleared or drawn, and the earlier chain stays.
                if (potCodeList != null && potCodeList.size() > 0) {
                    // Clearing first keeps repeated resumes from appending the chain again.
                    llSwitchPotRecord.removeAllViews();
                    for (int i = 0; i < potCodeList.size(); i++) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // An arrow goes before every code except the first, so n codes produce n−1
                        // arrows.
                        if (i > 0) {

                            //添加箭头
                            ImageView imageView = new ImageView(this);
                            imageView.setImageResource(R.drawable.icon_dao_guan);
                            // 10 px of padding on each side separates the arrow from the codes
                            // around it.
                            imageView.setPadding(10, 0, 10, 0);
                            llSwitchPotRecord.addView(imageView, params);

                            TextView textView = new TextView(this);
                            textView.setText(potCodeList.get(i) + "#");
                            llSwitchPotRecord.addView(textView, params);
                        } else {
                            TextView textView = new TextView(this);
                            textView.setText(potCodeList.get(i) + "#");
                            llSwitchPotRecord.addView(textView, params);
                        }
                    }
                }
            }

            //检验记录
            List<StorePotInfoDetail.DataBean.TestDataBean> testData = potInfo.getTestData();
            // Non-empty test data shows the assay grid and hides the hint; null or empty data does
            // the reverse.
            if (testData != null && testData.size() > 0) {
                rvAssay.setVisibility(View.VISIBLE);
                tvAssayHint.setVisibility(View.GONE);
                // setNewData replaces the adapter's list with the response's list.
                mAssayResultAdapter.setNewData(testData);
            } else {
                rvAssay.setVisibility(View.GONE);
                tvAssayHint.setVisibility(View.VISIBLE);
            }
        }

    }

}
