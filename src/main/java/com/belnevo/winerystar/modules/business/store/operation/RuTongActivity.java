/*
 * Lets the user pick a cellar, fetch a batch number, build up to five oak-barrel rows by brand and
 * spec, and tick individual barrel codes, then posts a fill amount taken from the storage unit
 * passed in the intent. Each row is a BrandSpec in rutongList, shown by RuTongAdapter. Choosing a
 * brand loads that row's spec list, choosing a spec loads its codes, and every selection change
 * runs updateCurrCount. updateCurrCount keeps currLiang (tons) and mCodeStrs in step with the
 * ticked codes, and the confirm handler checks the entered amount against both currLiang and
 * mVolume before submitting.
 */
package com.belnevo.winerystar.modules.business.store.operation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.belnevo.winerystar.modules.business.store.adapter.RuTongAdapter;
import com.belnevo.winerystar.modules.business.store.models.BrandSpec;
import com.belnevo.winerystar.modules.business.store.models.FilterDevice;
import com.belnevo.winerystar.modules.business.store.models.SpecCode;
import com.belnevo.winerystar.modules.business.store.models.SubmitBucket;
import com.belnevo.winerystar.modules.business.store.models.XiangMuTong;
import com.belnevo.winerystar.modules.business.store.models.XmtSpec;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.MathUtils;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 入桶
 */
public class RuTongActivity extends BaseActivity {

    @BindView(R.id.layout_list)
    RecyclerView recycleList;
    @BindView(R.id.tv_select_jiu_jiao)
    TextView tvSelectJiuJiao;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.et_dang_qian_liang)
    TextView etDangQianLiang;
    @BindView(R.id.et_guan_zhuang_liang)
    EditText etGuanZhuangLiang;
    @BindView(R.id.layout_add_item)
    FrameLayout layoutAddItem;

    /**
     * Created in initView and reused by onResume, which calls setNewData on it, so initView must
     * run before the first resume.
     */
    private RuTongAdapter ruTongAdapter;
    /**
     * Backing list for the adapter, one BrandSpec per row; each row carries its brand, spec in
     * litres, spec choices and code list, all filled in step by step by the popups and requests
     * below.
     */
    private List<BrandSpec> rutongList = new ArrayList<>();
    /**
     * Cellar choices from getCellar; stays null until that request succeeds, and the cellar popup
     * refetches instead of opening while it is empty.
     */
    private List<FilterDevice> mJiuJiaoList;
    /**
     * Set only together with the cellar label in showSelectDialog, and sent as the workspace id on
     * submit.
     */
    private String mJiuJiaoId;
    private String mStorageId;
    private double mVolume;                     //罐储酒量（吨）
    /**
     * Brand choices from getOakList, used as both the labels and the lookup for the brand popup.
     */
    private List<XiangMuTong> mXmtList;
    /**
     * Shared by getOakSpect and showSelectSpecDialog; it holds whichever row's spec list was
     * loaded or opened last, and it feeds the spec popup labels.
     */
    private List<XmtSpec> mXmtSpecList;
    /**
     * Selected barrel capacity in tons, recomputed by updateCurrCount and compared against mVolume
     * before a code or row is added and against the fill amount on submit.
     */
    private double currLiang;
    /**
     * Comma-joined ids of every ticked code, for example ids 7 and 9 give "7,9"; sent as the oak
     * ids on submit.
     */
    private String mCodeStrs;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("入桶");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_ru_tong;
    }

    @Override
    public void initView() {
        // Both extras come from the caller; when Volume is missing it defaults to 0, so currLiang
        // >= mVolume holds at once and no row or code can be added.
        mStorageId = getIntent().getStringExtra("StorageId");
        mVolume = getIntent().getDoubleExtra("Volume",0d);
        //限制罐装量的小数输入格式
        EditTextUtils.setDecimalType(etGuanZhuangLiang, 3, 2);

        // Turns off nested scrolling so the list scrolls as part of the surrounding layout rather
        // than on its own.
        recycleList.setNestedScrollingEnabled(false);

        recycleList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        ruTongAdapter = new RuTongAdapter(rutongList);
        recycleList.setAdapter(ruTongAdapter);
        // The adapter reports taps by row position, except for codeOnClick, where index is the row
        // and position is the code inside that row.
        ruTongAdapter.setItemCodeClick(new RuTongAdapter.OnMyItemClickListener() {
            @Override
            public void brandOnClick(View view, int position) {
                TextView tv_pin_pai = (TextView) view;
                showSelectBrandDialog(tv_pin_pai,position);
                updateCurrCount();
            }

            @Override
            public void specOnClick(View view, int position) {
                // A spec can only be picked for a row that exists; the brand check itself happens
                // in showSelectSpecDialog.
                if (rutongList != null && rutongList.size() > position) {
                    String brand = rutongList.get(position).getBrand();
                    TextView tv_gui_ge = (TextView) view;
                    showSelectSpecDialog(tv_gui_ge,position,brand);
                    updateCurrCount();
                } else {
                    showToast("请选择橡木桶品牌");
                }
            }

            @Override
            public void deleteOnClick(View view,int position) {
                // Removes the tapped row and redraws; the add button is shown again because the
                // list is now below the five-row limit.
                if (rutongList != null && rutongList.size() > 0) {
                    rutongList.remove(position);
                    if (ruTongAdapter != null) {
                        ruTongAdapter.notifyDataSetChanged();
                    }
                }

                layoutAddItem.setVisibility(View.VISIBLE);

                // Recomputes the totals so the codes of the deleted row no longer count toward
                // currLiang or mCodeStrs.
                updateCurrCount();
            }

            @Override
            public void codeOnClick(View view, int position, int index) {
                MLog.d(TAG,"click------index="+index+"---position="+position);
                // Looks up the code first by row (index) and then by its place in that row's code
                // list.
                SpecCode specCode = rutongList.get(index).getCodeList().get(position);
                boolean selecet = specCode.isSelecet();
                MLog.d(TAG,"click------selecet="+selecet);
                //取消选中总是允许，新选中时检测当前量是否超出罐储量
                if (selecet || currLiang < mVolume) {
                    specCode.setSelecet(!selecet);
                    // 刷新布局
                    if (ruTongAdapter != null) {
                        ruTongAdapter.notifyDataSetChanged();
                    }
                    updateCurrCount();
                } else {
                    showToast("已超过罐储量");
                }
            }
        });
    }

    // 更新当前量
    private void updateCurrCount() {
        // Sums litres as spec times ticked-code count for each row, while gathering the ids of
        // every ticked code for mCodeStrs.
        double currCount = 0;
        StringBuilder mStringBuilder = new StringBuilder();
        if (rutongList != null && rutongList.size() > 0) {
            int codeCount;
            List<SpecCode> codeList;
            for (int i = 0; i < rutongList.size(); i++) {
                codeCount = 0;
                codeList = rutongList.get(i).getCodeList();
                if (codeList != null && codeList.size() > 0) {
                    for (int j = 0; j < codeList.size(); j++) {
                        if (codeList.get(j).isSelecet()) {
                            codeCount++;
                            mStringBuilder.append(codeList.get(j).getId());
                            mStringBuilder.append(",");
                        }
                    }
                }

                // A row with no spec chosen adds nothing; for example, a 225 L row with two ticked
                // codes adds 450 L.
                currCount += rutongList.get(i).getSpec() * codeCount;
            }
        }

        // 单位"L"转为"吨"，1吨=995L
        currLiang = MathUtils.divFloor(currCount, 995d);
        // 450 L over 995 gives about 0.45 tons, shown with two decimals; when nothing is ticked
        // the field is cleared instead, and the confirm handler treats that as no barrels chosen.
        etDangQianLiang.setText(currCount == 0 ? "" : String.format("%.2f", currLiang));

        // The trailing comma is cut off; when no code is ticked the builder is empty and mCodeStrs
        // is not reassigned.
        if (mStringBuilder.length() > 0) {
            String s = mStringBuilder.toString();
            mCodeStrs = s.substring(0, s.length() - 1);
        }
    }

    /**
     * 选择品牌
     */
    private void showSelectBrandDialog(TextView textView, final int index) {
        // The brand popup needs getOakList to have returned; until then it only shows a toast.
        if (mXmtList == null || mXmtList.size() == 0) {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Popup positions match the order of getNamesFromXmtList, so position indexes mXmtList
        // directly.
        new PopListViewMatch(mActivity, textView, getNamesFromXmtList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                final String brand = mXmtList.get(position).getBrand();
                if (rutongList != null && rutongList.size() > index) {
                    rutongList.get(index).setBrand(mXmtList.get(position).getBrand());
                }

                if (ruTongAdapter != null) {
                    ruTongAdapter.notifyDataSetChanged();
                }

                // Spec choices are loaded only after a brand is set; the row's earlier spec, spec
                // list and codes are left unchanged until the later requests replace them.
                getOakSpect(brand,index);


            }
        });
    }

    /**
     * 选择规格
     */
    private void showSelectSpecDialog(TextView textView, final int index, final String brand) {
        // The brand is read from the row before the popup opens, so a row with no brand cannot
        // open the spec list.
        if (TextUtils.isEmpty(brand)) {
            showToast("请选择橡木桶品牌");
            return;
        }
        if (rutongList == null || rutongList.get(index) == null) {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty spec list usually means getOakSpect has not yet returned for this row, so the
        // user has to tap again.
        if (rutongList.get(index).getSpecList() == null || rutongList.get(index).getSpecList().size() == 0) {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Points mXmtSpecList at this row's list so the popup labels and the lookup by position
        // refer to the same entries.
        mXmtSpecList = rutongList.get(index).getSpecList();

        new PopListViewMatch(mActivity, textView, getNamesFromXmtSpecList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // The spec is read from this row's own specList. The popup labels come from
                // mXmtSpecList, which is set to this row's list before the popup opens.
                int spec = rutongList.get(index).getSpecList().get(position).getSpec();
                if (rutongList != null && rutongList.size() > index) {
                    // 是否存在相同的品牌规格
                    for (int i = 0; i < rutongList.size(); i++) {
                        // The duplicate check scans every row, this one included, so a brand and
                        // spec pair can appear in only one row, and choosing the row's current
                        // spec again is refused.
                        if (rutongList.get(i).getSpec() == spec
                                && TextUtils.equals(rutongList.get(i).getBrand(),brand)) {
                            showToast("已存在此规格");
                            return;
                        }
                    }

                    // The spec is written before its codes are loaded; the codes then arrive
                    // asynchronously in getSpecCode.
                    rutongList.get(index).setSpec(spec);
                }

                if (ruTongAdapter != null) {
                    ruTongAdapter.notifyDataSetChanged();
                }

                // Brand and spec together select which barrel codes come back for this row.
                getSpecCode(spec,brand,index);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the table to one empty row, which discards every brand, spec and code
        // choice. The totals are recomputed afterwards.
        if (rutongList == null) {
            rutongList = new ArrayList<>();
        }
        rutongList.clear();
        rutongList.add(new BrandSpec());
        ruTongAdapter.setNewData(rutongList);
        updateCurrCount();
    }

    @Override
    public void initData() {
        // The three lookups start together and finish in any order; only the cellar request
        // switches the page from its loading state to content or error.
        getCellar();

        getCommonBatchNumber();
        getOakList();
    }

    //获取批次号
    private void getCommonBatchNumber(){
        // The status value 0 marks success throughout this activity; any other status goes to
        // startLoginActivity along with the server message.
        ApiFactory.getInstance().getCommonApi().getCommonBatchNumber(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonBatchNumberResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonBatchNumberResult> CommonBatchNumberResponse) throws Exception {
                        if (CommonBatchNumberResponse.getStatus() == 0) {
                            CommonBatchNumberResult responseBean = CommonBatchNumberResponse.getResponseBean(CommonBatchNumberResult.class);
                            if (responseBean!=null){
                                String mBatchNumber = responseBean.getData();
                                tvBatch.setText(mBatchNumber);
                            }else {
                                // The field is left empty with only a hint, so tapping it again
                                // retries through the tv_batch branch of onClick.
                                tvBatch.setHint("暂未获取到批次号，请点击再试");
                            }
                        } else {
                            tvBatch.setHint("暂未获取到批次号，请点击再试");
                            startLoginActivity(CommonBatchNumberResponse.getStatus(),CommonBatchNumberResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 获取酒窖列表
     */
    private void getCellar() {
        ApiFactory.getInstance().getStoreApi()
                .getCellar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Shows the base content whether or not the status is success; only a
                        // network failure shows the error view.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取酒窖 = " + data);
                            mJiuJiaoList = FastjsonUtil.toObjectList(data, FilterDevice.class);
                        } else {
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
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

    /**
     * 获取所有橡木桶信息
     */
    private void getOakList() {
        ApiFactory.getInstance().getStoreApi()
                .getStoreOakList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // A parse failure is only logged, leaving mXmtList as it was, so the brand
                        // popup keeps showing "no data" until another load succeeds.
                        try {
                            if (baseResponse.getStatus() == 0) {
                                String data = baseResponse.getDecodeData();
                                Log.i(TAG, "accept: 获取橡木桶品牌 = " + data);
                                mXmtList = FastjsonUtil.toObjectList(data, XiangMuTong.class);
                            } else {
                                startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                            }
                        } catch (Exception e) {
                            MLog.d(TAG, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 根据所选择的木桶品牌，获取木桶规格
     */
    private void getOakSpect(final String brand,final int index) {
        // The loading dialog covers the spec request so the spec popup is less likely to open
        // before this row's list arrives.
        showLoadingDialog();
        ApiFactory.getInstance().getStoreApi()
                .getOakSpec(brand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        try {
                            if (baseResponse.getStatus() == 0) {
                                String data = baseResponse.getDecodeData();
                                Log.i(TAG, "accept: 获取橡木桶规格 = " + data);
                                // Stores the parsed list both as the shared popup source and on
                                // the row itself, and the row's copy is what showSelectSpecDialog
                                // checks and reads.
                                mXmtSpecList = FastjsonUtil.toObjectList(data, XmtSpec.class);
                                if (rutongList != null && rutongList.size() > index) {
                                    rutongList.get(index).setSpecList(mXmtSpecList);
                                }
                            } else {
                                startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                            }
                        } catch (Exception e) {
                            MLog.d(TAG, e.getMessage());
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
     * 规格编码
     * @param spec
     * @param brand
     */
    private void getSpecCode(final int spec, final String brand,final int index) {
        // No loading dialog or exception guard here; the row at index must still exist when the
        // response arrives.
        ApiFactory.getInstance().getStoreApi()
                .getSpecCode(spec,brand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取规格编码 = " + data);
                            List<SpecCode> specCodeList = FastjsonUtil.toObjectList(data, SpecCode.class);
                            // The code list replaces any earlier selection for this row. Old
                            // selections vanish from the list, so the totals are recalculated.
                            rutongList.get(index).setCodeList(specCodeList);
                            ruTongAdapter.setNewData(rutongList);
                            updateCurrCount();
                        } else {
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }


    @Override
    @OnClick({R.id.btn_confirm, R.id.tv_batch, R.id.tv_select_jiu_jiao,R.id.layout_add_item})
    public void onClick(View v) {
        super.onClick(v);
        // Quick repeat taps are dropped, which also guards the submit request from being sent
        // twice.
        if (ClickUtil.isDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.layout_add_item:
                // New rows are blocked once the ticked barrels already reach the tank volume, as
                // code selection is in codeOnClick.
                if (currLiang >= mVolume) {
                    showToast("已超过罐储量");
                    return;
                }

                // A row is added whenever the list exists, including after the last row was
                // deleted.
                if (rutongList != null) {
                    rutongList.add(new BrandSpec());

                    if (ruTongAdapter != null) {
                        ruTongAdapter.notifyDataSetChanged();
                    }
                }

                // 最多添加5项
                if (rutongList != null) {
                    // Hides the add button at five rows; deleting a row shows it again.
                    layoutAddItem.setVisibility(rutongList.size() >= 5 ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.tv_select_jiu_jiao:
                // With no cellar list yet this tap only refetches, and the user must tap again to
                // open the popup.
                if (mJiuJiaoList == null || mJiuJiaoList.size() == 0) {
                    getCellar();
                    return;
                }
                showSelectDialog();
                break;
            case R.id.tv_batch:
                // The batch number is refetched only while the field is empty; a failure only sets
                // the hint, so this tap retries it.
                if (TextUtils.isEmpty(tvBatch.getText().toString())){
                    tvBatch.setHint("正在获取批次号，请稍候...");
                    getCommonBatchNumber();
                }
                break;
            case R.id.btn_confirm:
                // The checks run in order and stop at the first failure: cellar, batch, a
                // non-empty current amount, ticked code ids, a non-zero current amount, then the
                // entered fill amount.
                if (TextUtils.isEmpty(tvSelectJiuJiao.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择酒窖", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvBatch.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请点击获取入桶批次号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etDangQianLiang.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择木桶", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mCodeStrs)) {
                    Toast.makeText(mActivity, "请选择木桶", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field holds either "" (caught above) or text made with "%.2f" in
                // updateCurrCount, so it parses as a number here.
                if (Double.valueOf(etDangQianLiang.getText().toString().trim()) == 0) {
                    Toast.makeText(mActivity, "请选择木桶", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etGuanZhuangLiang.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请输入罐装量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Text that isEmpty-checks fine but fails isStrToDouble leaves the amount at 0,
                // which the next check rejects.
                double guanzhuangLiang = 0;
                if (EditTextUtils.isStrToDouble(etGuanZhuangLiang.getText().toString().trim())){
                    guanzhuangLiang = Double.parseDouble(etGuanZhuangLiang.getText().toString().trim());
                }

                // The accepted range is 0.01 to 999.99 tons, and then the amount must also be
                // within currLiang and mVolume.
                if(guanzhuangLiang < 0.01) {
                    showToast("罐装量不能为0");
                    return;
                }

                if (guanzhuangLiang > 999.99) {
                    showToast("罐装量不能超过999.99");
                    return;
                }

                // For example, with 0.45 t of barrels ticked, entering 0.5 is refused here and
                // both fields shake.
                if (guanzhuangLiang > currLiang) {
                    showToast("罐装量不能超过当前量");
                    startShakeAnimation(etDangQianLiang);
                    startShakeAnimation(etGuanZhuangLiang);
                    return;
                }

                // Compares against the tank volume from the intent, so with a Volume of 2.0 an
                // entry of 2.5 is refused even when enough barrels are ticked.
                if (guanzhuangLiang > mVolume) {
                    showToast("罐装量不能超过储酒量:"+mVolume+"吨");
                    return;
                }


                // Sends the source storage id, the fill amount in tons, the cellar id, the batch
                // text and the ticked code ids.
                SubmitBucket submitData = new SubmitBucket();
                submitData.setStorageId(mStorageId);
                submitData.setNum(guanzhuangLiang);
                submitData.setWorkspaceId(mJiuJiaoId);
                // The batch text is sent exactly as displayed; an empty field is blocked above, and a
                // failure only sets the hint, so it is never sent.
                submitData.setBatch(tvBatch.getText().toString());
                submitData.setOakIds(mCodeStrs);

                // The dialog is closed in both the success and the error callback.
                showLoadingDialog();
                ApiFactory.getInstance().getStoreApi()
                        .postBucket(new BasePostRequest<>(submitData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                if (baseResponse.getStatus() == 0) {
                                    startActivity(StoreRecordActivity.class);
                                    // On success the record screen opens, and both the pot detail
                                    // screen and this activity are finished.
                                    AppManager.getAppManager().finishActivity(StorePotDetailActivity.class);
                                    finish();
                                } else {
                                    startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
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

        }
    }

    /**
     * 选择酒窖
     */
    private void showSelectDialog() {
        // Guard for direct calls; the click path already refetches instead of reaching here with
        // an empty list.
        if (mJiuJiaoList == null || mJiuJiaoList.size() == 0) {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        new PopListViewMatch(mActivity, tvSelectJiuJiao, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvSelectJiuJiao != null) {
                    tvSelectJiuJiao.setText(mJiuJiaoList.get(position).getName());
                }
                // The label and mJiuJiaoId are set from the same entry, so the shown cellar and
                // the submitted id stay matched.
                mJiuJiaoId = mJiuJiaoList.get(position).getId();
            }
        });
    }

    /**
     * 取出酒窖名称
     * @return
     */
    private String[] getNamesFromList() {
        // Returns an empty array while the cellar list is null, keeping popup positions aligned
        // with mJiuJiaoList.
        List<String> names = new ArrayList<>();
        if (mJiuJiaoList != null && mJiuJiaoList.size() > 0) {
            for (FilterDevice data : mJiuJiaoList) {
                names.add(data.getName());
            }
        }

        return names.toArray(new String[0]);
    }

    /**
     * 取出橡木桶品牌
     * @return
     */
    private String[] getNamesFromXmtList() {
        // Brand labels follow mXmtList order one to one, which the brand popup relies on to map a
        // position back to a brand.
        List<String> names = new ArrayList<>();
        if (mXmtList != null && mXmtList.size() > 0) {
            for (XiangMuTong data : mXmtList) {
                names.add(data.getBrand());
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * 取出橡木桶规格
     * @return
     */
    private String[] getNamesFromXmtSpecList() {
        // Labels follow mXmtSpecList order; a spec of 225 is shown as "225L".
        List<String> names = new ArrayList<>();
        if (mXmtSpecList != null && mXmtSpecList.size() > 0) {
            for (XmtSpec data : mXmtSpecList) {
                names.add(data.getSpec()+"L");
            }
        }
        return names.toArray(new String[0]);
    }

}
