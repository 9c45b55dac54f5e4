/*
 * Runs a barrel handling screen for one batch, with two modes chosen by a radio group: add mode
 * needs a pot and a typed amount, and out mode needs a pot and a set of checked barrels. initView
 * reads the batch from the intent extras and builds the barrel grid. initData then starts three
 * separate requests, for add pots, out pots and barrels, and each callback fills its own fields on
 * the main thread. Checking or unchecking a barrel updates a running spec total and an id array by
 * position, and updateOutNum derives the out amount from that total. Confirm checks the current
 * mode, builds one request body and posts it; on success it opens the store record screen.
 */
package com.belnevo.winerystar.modules.business.store.barrelhandle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.store.StoreHandleBucketBody;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelHandlePotList;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreOakListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnItemCheckChangeListener;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.MathUtils;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BarrelAddHandleActivity extends BaseActivity {

    @BindView(R.id.rg_barrel_handle)
    RadioGroup rgBarrelHandle;
    @BindView(R.id.tv_choose_add_pot)
    TextView tvChooseAddPot;
    @BindView(R.id.et_add_num)
    EditText etAddNum;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.tv_choose_out_pot)
    TextView tvChooseOutPot;
    @BindView(R.id.tv_out_num)
    TextView tvOutNum;
    @BindView(R.id.layout_out)
    LinearLayout layoutOut;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.recycle_pots)
    RecyclerView mRecyclePots;//木桶列表
    /**
     * The confirm handler and postStoreHandleBucket read this to choose which checks to run and
     * which request type to send: 0 sends type 1 and 1 sends type 2.
     */
    private int handleType = 0;//0-添桶， 1-出桶

    /**
     * Index 0 holds the placeholder, so entry i+1 labels mAddPotBeanList.get(i); the array stays
     * null until the add-pot request returns a non-empty list.
     */
    private String[] mAddPotArray;//所有罐子编号信息
    private List<BarrelHandlePotList.DataBean> mAddPotBeanList;//所有罐子信息
    /**
     * 0 means no pot has been chosen yet; a chosen value p maps to list entry p-1 when the request
     * is built.
     */
    private int mPotAddWinePosition = 0;//选择哪个罐子添加
    /**
     * Laid out like mAddPotArray, but built from mOutPotBeanList.
     */
    private String[] mOutPotArray;//所有罐子编号信息
    private List<BarrelHandlePotList.DataBean> mOutPotBeanList;//所有罐子信息
    /**
     * Uses the same offset rule as mPotAddWinePosition: 0 is the placeholder and p means out-pot
     * entry p-1.
     */
    private int mPotOutWinePosition = 0;//选择哪个罐子出桶
    /**
     * Required: initView closes the screen when this is empty, and every request passes it.
     */
    private String mBatch;//批次号

    /**
     * Starts as the empty list handed to the adapter; the barrel request later replaces the
     * reference, and check callbacks index the current list.
     */
    List<StoreOakListResult.DataBean> mOakList = new ArrayList<>();
    /**
     * Running sum of getSpec() over the checked barrels; the value is added on check and
     * subtracted on uncheck.
     */
    private double oakVolume = 0.0d;//木桶升数
    /**
     * Sized to the barrel list. Slot i holds barrel i's id while it is checked and "" after it is
     * unchecked, and it stays null if never touched. The submit step joins the slots into a comma
     * list.
     */
    String[] strArrayOak = null;//木桶id数组 用于提交时保存
    /**
     * Recomputed from oakVolume in updateOutNum; out mode refuses to submit while it is 0.
     */
    private double dun = 0.0d;//几吨酒

    private BarrelAddPotsRecyclerAdapter mRecyclerAdapter;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.barrel_handle));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_barrel_add_handle;
    }

    @Override
    public void initView() {
        EditTextUtils.setDecimalType(etAddNum, 5, 2);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mBatch = bundle.getString("batch");
            }
        }

        // No request can be built without a batch, so the screen closes and the return skips
        // setting up the grid and the listener.
        if (TextUtils.isEmpty(mBatch)) {
            showToast("未找到该批次号数据");
            finish();
            return;
        }

        // The adapter must exist before the callback in getStoreOakList calls setNewData on it.
        initRecyclerView();

        rgBarrelHandle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing mode only swaps which input block is visible and clears the log. Pot
                // choices, the typed amount and checked barrels all stay as they were.
                closeSoftKeyboard();

                switch (checkedId) {
                    case R.id.rb_add:
                        handleType = 0;
                        layoutAdd.setVisibility(View.VISIBLE);
                        layoutOut.setVisibility(View.GONE);

                        etLog.setText("");
                        etLog.setSelection(0);
                        break;
                    case R.id.rb_out:
                        handleType = 1;
                        layoutAdd.setVisibility(View.GONE);
                        layoutOut.setVisibility(View.VISIBLE);

                        etLog.setText("");
                        etLog.setSelection(0);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The three requests run at the same time and can finish in any order; only the add-pot
        // request switches the page between content and error.
        getBarrelHandleAddPotList();

        getBarrelHandleOutPotList();

        getStoreOakList();
    }


    /**
     * 获取能添桶的罐子 (1-添加，2-出桶)
     */
    private void getBarrelHandleAddPotList() {
        // Type 1 asks for pots usable in add mode, the same type code the add body sends.
        ApiFactory.getInstance().getStoreApi().getBarrelHandlePotList(1, mBatch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BarrelHandlePotList>>() {
                    @Override
                    public void accept(BaseResponse<BarrelHandlePotList> potListResultBaseResponse) throws Exception {
                        // The content view is shown for any reply, whatever its status.
                        showBaseContent();

                        // Status 0 means success; any other status goes to startLoginActivity
                        // together with the server message.
                        if (potListResultBaseResponse.getStatus() == 0) {
                            BarrelHandlePotList responseBean = potListResultBaseResponse.getResponseBean(BarrelHandlePotList.class);

                            if (responseBean != null) {
                                mAddPotBeanList = responseBean.getData();

                                // A non-empty list rebuilds the popup labels; a null or empty list
                                // leaves mAddPotArray unchanged and shows a toast.
                                if (mAddPotBeanList != null && mAddPotBeanList.size() > 0) {//获取罐子列表
                                    initAddPotsArray();
                                } else {
                                    showToast("暂无储酒罐");
                                }
                            } else {
                                showToast("暂无储酒罐");
                            }
                        } else {
                            startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the page switches to its error view as well as
                        // showing a toast.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 获取能出桶的罐子 (1-添加，2-出桶)
     */
    private void getBarrelHandleOutPotList() {
        // Type 2 asks for pots usable in out mode; this callback leaves the page state alone.
        ApiFactory.getInstance().getStoreApi().getBarrelHandlePotList(2, mBatch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BarrelHandlePotList>>() {
                    @Override
                    public void accept(BaseResponse<BarrelHandlePotList> potListResultBaseResponse) throws Exception {
                        if (potListResultBaseResponse.getStatus() == 0) {
                            BarrelHandlePotList responseBean = potListResultBaseResponse.getResponseBean(BarrelHandlePotList.class);

                            if (responseBean != null) {
                                mOutPotBeanList = responseBean.getData();

                                if (mOutPotBeanList != null && mOutPotBeanList.size() > 0) {//获取罐子列表
                                    initOutPotsArray();
                                } else {
                                    showToast("暂无储酒罐");
                                }
                            } else {
                                showToast("暂无储酒罐");
                            }
                        } else {
                            startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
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
     * 获取可取的木桶列表
     */
    private void getStoreOakList() {
        ApiFactory.getInstance().getStoreApi().getStoreOakList(mBatch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<StoreOakListResult>>() {
                    @Override
                    public void accept(BaseResponse<StoreOakListResult> potListResultBaseResponse) throws Exception {
                        if (potListResultBaseResponse.getStatus() == 0) {
                            StoreOakListResult responseBean = potListResultBaseResponse.getResponseBean(StoreOakListResult.class);

                            if (responseBean != null) {
                                mOakList = responseBean.getData();
                                // A fresh id array matching the new list replaces the old one, so
                                // earlier barrel picks no longer reach the request.
                                if (mOakList != null){
                                    strArrayOak = new String[mOakList.size()];
                                }
                                // Replaces the grid contents with the reloaded list.
                                mRecyclerAdapter.setNewData(mOakList);
                            }
                        } else {
                            startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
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
     * Builds the popup labels. With two pots the array has length 3: the placeholder, then one
     * label per pot made from its code and getVolume().
     */
    private void initAddPotsArray() {
        if (mAddPotBeanList != null && mAddPotBeanList.size() > 0) {
            mAddPotArray = new String[mAddPotBeanList.size() + 1];
            mAddPotArray[0] = "请选择";

            for (int i = 0; i < mAddPotBeanList.size(); i++) {
                mAddPotArray[i + 1] = mAddPotBeanList.get(i).getCode() + "#  当前储量" + mAddPotBeanList.get(i).getVolume() + "吨";
            }
        } else {
            showToast("暂无储酒罐");
        }
    }

    /**
     * 显示储酒罐列表
     */
    private void showAddWinePotListPop() {
        // The popup opens only when labels exist and the view is bound; otherwise the list is
        // requested again and the user is told to wait.
        if (mAddPotArray != null && mAddPotArray.length > 0 && tvChooseAddPot != null) {
            new PopListViewMatch(this, tvChooseAddPot, mAddPotArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);

                    // Picking the placeholder sets the position back to 0, which confirm then
                    // rejects.
                    if (mPotAddWinePosition != position) {
                        mPotAddWinePosition = position;

                        tvChooseAddPot.setText(mAddPotArray[position]);
                    }
                }
            });
        } else {
            showToast("获取储酒罐...请稍后");
            getBarrelHandleAddPotList();
        }
    }

    /**
     * Builds the same placeholder-first layout as initAddPotsArray, but each label shows remaining
     * capacity.
     */
    private void initOutPotsArray() {
        if (mOutPotBeanList != null && mOutPotBeanList.size() > 0) {
            mOutPotArray = new String[mOutPotBeanList.size() + 1];
            mOutPotArray[0] = "请选择";

            for (int i = 0; i < mOutPotBeanList.size(); i++) {
                mOutPotArray[i + 1] = mOutPotBeanList.get(i).getCode() + "#  剩余容量" + mOutPotBeanList.get(i).getVolume() + "吨";
            }
        } else {
            showToast("暂无储酒罐");
        }
    }

    /**
     * 显示储酒罐列表
     */
    private void showOutWinePotListPop() {
        // Uses the same guard and re-request fallback as showAddWinePotListPop.
        if (mOutPotArray != null && mOutPotArray.length > 0 && tvChooseOutPot != null) {
            new PopListViewMatch(this, tvChooseOutPot, mOutPotArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);

                    if (mPotOutWinePosition != position) {
                        mPotOutWinePosition = position;

                        tvChooseOutPot.setText(mOutPotArray[position]);
                    }
                }
            });

        } else {
            showToast("获取储酒罐...请稍后");
            getBarrelHandleOutPotList();
        }
    }


    /**
     * 初始化 木桶列表RecyclerView
     */
    private void initRecyclerView() {
        // Lays the barrels out in three columns that scroll vertically.
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setOrientation(OrientationHelper.VERTICAL);
        mRecyclePots.setLayoutManager(glm);
        mRecyclerAdapter = new BarrelAddPotsRecyclerAdapter(mOakList);
        mRecyclerAdapter.setOnChangeListener(new OnItemCheckChangeListener() {
            @Override
            public void onItemCheckedChange(int position, boolean isChecked) {
                MLog.d(TAG, "---checked=" + isChecked);
                if (isChecked) {
                    // position indexes mOakList directly, so it has to match the list the adapter
                    // is showing.
                    oakVolume = oakVolume + mOakList.get(position).getSpec();

                    // Bounds check, because strArrayOak stays null until the barrel list has
                    // loaded.
                    if (strArrayOak != null && position < strArrayOak.length){
                        strArrayOak[position] = mOakList.get(position).getId();
                    }
                } else {
                    oakVolume = oakVolume - mOakList.get(position).getSpec();

                    if (strArrayOak != null && position < strArrayOak.length){
                        strArrayOak[position] = "";
                    }
                }

                updateOutNum();
            }
        });

        mRecyclePots.setAdapter(mRecyclerAdapter);
    }

    /**
     * 更新出桶量
     */
    private void updateOutNum() {
        // The out amount is oakVolume passed through MathUtils.divFloor with divisor 995;
        // postStoreHandleBucket converts the add amount with the same divisor before its capacity
        // check.
        dun = MathUtils.divFloor(oakVolume, 995);

        if (tvOutNum != null) {
            // Displayed with two decimal places.
            tvOutNum.setText(String.format("%.2f", dun));
        }
    }

    @Override
    @OnClick({R.id.tv_choose_add_pot, R.id.tv_choose_out_pot, R.id.btn_confirm})
    public void onClick(View view) {
        super.onClick(view);

        // A second tap that comes too quickly, as ClickUtil judges it, is ignored.
        if (ClickUtil.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_choose_add_pot:
                showAddWinePotListPop();
                break;

            case R.id.tv_choose_out_pot:
                showOutWinePotListPop();
                break;

            case R.id.btn_confirm:
                // Only checks here that input is present; checks on the values themselves happen
                // in postStoreHandleBucket.
                if (handleType == 0) {//添桶(1)
                    if (mPotAddWinePosition == 0) {
                        showToast(getString(R.string.please_choose_pot));
                        return;
                    }

                    if (TextUtils.isEmpty(etAddNum.getText().toString())) {
                        showToast("请输入添酒量");
                        return;
                    }
                } else if (handleType == 1) {//出桶(2)
                    if (mPotOutWinePosition == 0) {
                        showToast(getString(R.string.please_choose_pot));
                        return;
                    }

                    // Rejects the submit when no barrel is checked or when the derived out amount
                    // is 0.
                    if (oakVolume == 0 || dun == 0.0d) {
                        showToast("请选择木桶");
                        return;
                    }
                }

                postStoreHandleBucket();
                break;
        }
    }

    /**
     * 桶处理操作
     */
    private void postStoreHandleBucket() {
        int type;
        String potId;
        String log;
        if (handleType == 0) {//添桶处理
            // Chosen position p reads list entry p-1. Position 2 in a two-pot list reads index 1,
            // and the size check stops a position left over from a longer list.
            if (mAddPotBeanList != null && mAddPotBeanList.size() > mPotAddWinePosition - 1) {
                type = 1;
                potId = mAddPotBeanList.get(mPotAddWinePosition - 1).getPotId();
                double addAmount = Double.parseDouble(etAddNum.getText().toString());
                log = etLog.getText().toString();

                // An amount below 0.01, such as 0.00, is rejected.
                if (addAmount < 0.01) {
                    showToast("添酒量不能为0");
                    return;
                }

                // Converts the typed amount with the same divisor used by updateOutNum, then
                // compares it with the pot's getVolume().
                if (MathUtils.divFloor(addAmount, 995) > mAddPotBeanList.get(mPotAddWinePosition - 1).getVolume()) {
                    showToast("添酒量不能大于储酒量");
                    return;
                }

                // The add body carries the amount; the out body carries barrel ids instead.
                StoreHandleBucketBody storeHandleBucketBody = new StoreHandleBucketBody(type, potId, addAmount, log, mBatch);
                postBarrelAdd(storeHandleBucketBody);
            } else {
                showToast("数据错误, 请重新选择");
            }
        } else if (handleType == 1) {//出桶处理
            if (mOutPotBeanList != null && mOutPotBeanList.size() > mPotOutWinePosition - 1) {
                type = 2;
                potId = mOutPotBeanList.get(mPotOutWinePosition - 1).getPotId();

                // The out amount may not exceed the chosen pot's getVolume().
                if (dun > mOutPotBeanList.get(mPotOutWinePosition - 1).getVolume()) {
                    showToast("出桶量不能大于剩余容量");
                    return;
                }

                log = etLog.getText().toString();
                String oakIds = "";
                // Slots ["7", "", null, "9"] build "7 9 "; trimming gives "7 9", and replacing
                // spaces gives "7,9". If no slot is set the result is "".
                if (strArrayOak != null){
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < strArrayOak.length; i++) {
                        if (!TextUtils.isEmpty(strArrayOak[i])){
                            sb.append(strArrayOak[i].trim()).append(" ");
                        }
                    }
                    oakIds = sb.toString().trim().replaceAll(" ", ",");
                }
                StoreHandleBucketBody storeHandleBucketBody = new StoreHandleBucketBody(type, potId, log, mBatch, oakIds);
                postBarrelAdd(storeHandleBucketBody);
            } else {
                showToast("数据错误, 请重新选择");
            }
        }
    }

    /**
     * 提交数据
     */
    private void postBarrelAdd(StoreHandleBucketBody storeHandleBucketBody) {
        // The loading dialog is closed in both the success and the error callback.
        showLoadingDialog();
        ApiFactory.getInstance().getStoreApi().postStoreHandleBucket(new BasePostRequest<>(storeHandleBucketBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            // On success the record screen opens and this screen finishes, so
                            // pressing back does not return to it.
                            startActivity(StoreRecordActivity.class);

                            finish();
                        } else {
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
    }
}
