/*
 * Drives a two-step water and fertilizer entry screen for the plots passed in through the intent
 * extras. Step one shows the plot names, loads selectable operation types from the plant API into
 * a three-column grid, and lets the user pick a date. nextStep turns each checked type into an
 * editable row in waterFertilizerList, which the use adapter shares, and swaps the first panel for
 * the second. In step two, tapping a row's name field fetches fertilizers for that row's type into
 * a bottom dialog that writes the choice back into the row. Confirm validates every row, builds a
 * record from the joined plot ids, date, vineyard id and one relation per row, and posts it;
 * success opens the record list and closes this screen and BlockHandleActivity.
 */
package com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.BlockHandleActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationMenu;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationMenuAdapter;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationPlotAdapter;
import com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord.WaterFertolizerRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 水肥操作
 */

public class WaterFertilizerOperationActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_plot_size)
    TextView tvPlotSize;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.rv_water_fertilizer_types)
    RecyclerView rvWaterFertilizerTypes;
    @BindView(R.id.tv_water_fertilizer_date)
    TextView tvWaterFertilizerDate;
    @BindView(R.id.ll_operation_one)
    LinearLayout llOperationOne;
    @BindView(R.id.rv_water_fertilizer_use)
    RecyclerView rvWaterFertilizerUse;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_operation_two)
    LinearLayout llOperationTwo;
    /**
     * Shows the plot names in a five-column grid; it only displays them and holds no selection.
     */
    private FarmOperationPlotAdapter mFarmOperationPlotAdapter;
    /**
     * Plots received from the intent extras under dirtBlockList. This stays null when there are no
     * extras, which leaves the plot grid empty and mMassifId null.
     */
    private ArrayList<DirtBlock> mDirtBlockList;
    private FarmOperationMenuAdapter mFarmOperationMenuAdapter;
    /**
     * Types checked in step one, rebuilt on each nextStep call and read only there.
     */
    private ArrayList<FarmOperationMenu> waterFertilizerTypes;
    /**
     * Trimmed text of the date view, captured by nextStep. The date sent on confirm is therefore
     * the one shown when step one was finished.
     */
    private String mWaterFertilizerDate;
    private TimePickerView mTimePicker;
    private WaterFertilizerUseAdapter mWaterFertilizerUseAdapter;
    /**
     * Held in a field so the dialog's confirm listener reads check state from the same adapter the
     * dialog displays.
     */
    private FertilizerNameAdapter mFertilizerNameAdapter;
    /**
     * Backs the step-two rows. The use adapter is created over this list, and nextStep clears and
     * refills this same list.
     */
    private ArrayList<WaterFertilizerBean> waterFertilizerList = new ArrayList<>();
    /**
     * Comma-joined plot ids built by getPlotData, sent as the record header's massif id.
     */
    private String mMassifId;
    private CommonWineryYardListResult.DataBean mWineryYard;
    /**
     * Type options for step one. The menu adapter is created over this list, and the load callback
     * clears and refills it before passing it to the adapter again.
     */
    private List<FarmOperationMenu> mWaterFertilizerTypeList = new ArrayList<>();

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.water_fertilizer_operation));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_water_fertlizer_operation;
    }

    /**
     * Order matters: intent data must be read before initRecyclerView, because getPlotData reads
     * mDirtBlockList. The picker is built here so the date view can show it on the first tap.
     */
    @Override
    public void initView() {
        initIntentData();
        initCustomTimePicker();
        initRecyclerView();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null) {
                mDirtBlockList = bundle.getParcelableArrayList("dirtBlockList");
                mWineryYard = bundle.getParcelable("wineryYard");
            }
        }
    }

    @Override
    public void initData() {
        // The type request relies on the menu adapter already existing, since its success callback
        // calls setNewData on it.
        getWaterFertilizerTypeList();
    }

    private void getWaterFertilizerTypeList() {
        ApiFactory.getInstance().getPlantApi().getWaterFertilizerTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Content is shown as soon as any response arrives, whatever its status.
                        // The error callback shows the base error view instead.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            List<WaterFertilizerTypeBean> mList = FastjsonUtil.toObjectList(data, WaterFertilizerTypeBean.class);
                            // A null or empty list keeps the previously loaded types and only
                            // shows a no-data toast.
                            if (mList!=null&&mList.size()>0){
                                mWaterFertilizerTypeList.clear();
                                for (int i=0;i<mList.size();i++){
                                    // Each label becomes the text shown in the grid. Each value is
                                    // later stored as a row's type and sent as the relation's data
                                    // field.
                                    FarmOperationMenu farmOperationMenu = new FarmOperationMenu();
                                    farmOperationMenu.setName(mList.get(i).getLabel());
                                    farmOperationMenu.setValue(mList.get(i).getValue());
                                    mWaterFertilizerTypeList.add(farmOperationMenu);
                                }
                                mFarmOperationMenuAdapter.setNewData(mWaterFertilizerTypeList);
                            }else {
                                showToast("暂无数据");
                            }
                        }else {
                            // Any non-zero status is handed to startLoginActivity along with the
                            // server message.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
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
     * Returns plot names in received order. As a side effect it rebuilds mMassifId by joining plot
     * ids with commas and no trailing comma, so ids 12 and 15 give 12,15. With no plots it returns
     * an empty list and leaves mMassifId unchanged.
     */
    private ArrayList<String> getPlotData() {
        ArrayList<String> plotData = new ArrayList<>();

        if (mDirtBlockList!=null&&mDirtBlockList.size()>0){
            StringBuffer sb = new StringBuffer();
            for (int i=0;i<mDirtBlockList.size();i++){
                String massifName = mDirtBlockList.get(i).getMassifName();
                String massifId = mDirtBlockList.get(i).getMassifId();
                sb.append(massifId);
                if (i!=mDirtBlockList.size()-1){
                    sb.append(",");
                }
                plotData.add(massifName);
            }
            mMassifId = sb.toString();
        }
        Log.e(TAG, "getPlotData: "+ mMassifId);
        return plotData;
    }

    private void initRecyclerView() {
        //地块列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mFarmOperationPlotAdapter  = new FarmOperationPlotAdapter(R.layout.item_farm_operation_plot,getPlotData());
        recyclerView.setAdapter(mFarmOperationPlotAdapter);
        // getPlotData runs a second time only to count the plots; it rebuilds the same id string.
        // Three plots give a label reading 3 followed by the plot suffix.
        tvPlotSize.setText(getPlotData().size()+"个地块");

        //水肥种类
        GridLayoutManager LayoutManager = new GridLayoutManager(this,3);
        rvWaterFertilizerTypes.setLayoutManager(LayoutManager);
        rvWaterFertilizerTypes.setNestedScrollingEnabled(false);
        // Starts over the still-empty type list, which the type request fills later.
        mFarmOperationMenuAdapter = new FarmOperationMenuAdapter(
                R.layout.item_water_fertilizer_types, mWaterFertilizerTypeList);
        rvWaterFertilizerTypes.setAdapter(mFarmOperationMenuAdapter);

        //水肥-水肥使用
        rvWaterFertilizerUse.setLayoutManager(new LinearLayoutManager(this));
        rvWaterFertilizerUse.setNestedScrollingEnabled(false);
        mWaterFertilizerUseAdapter = new WaterFertilizerUseAdapter(
                R.layout.item_water_fertilizer_use, waterFertilizerList);
        rvWaterFertilizerUse.setAdapter(mWaterFertilizerUseAdapter);
        // The row's adapter position comes back through this listener. Rows with an empty type
        // ignore the tap and send no request.
        mWaterFertilizerUseAdapter.setOnFertilizerNameClickListener(new WaterFertilizerUseAdapter
                .OnFertilizerNameClickListener() {
            @Override
            public void onFertilizerNameClick(int position) {
                WaterFertilizerBean waterFertilizerBean = mWaterFertilizerUseAdapter.getData().get(position);
                String type = waterFertilizerBean.getType();

                if (!TextUtils.isEmpty(type)){
                    getWaterFertilizerNameList(type,position);
                }

            }
        });
    }

    /**
     * position is final so the async callback can hand it to the dialog, which writes the chosen
     * fertilizer into the row at that index.
     */
    private void getWaterFertilizerNameList(String type,final int position) {
        ApiFactory.getInstance().getPlantApi().getWaterFertilizerNameList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            List<FertilizerName> mList = FastjsonUtil.toObjectList(data, FertilizerName.class);
                            // An empty result shows a toast and opens no dialog.
                            if (mList!=null&&mList.size()>0){
                                showFertilizerNameDialog(mList,position);
                            }else {
                                showToast("暂无数据");
                            }
                        }else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void showFertilizerNameDialog(List<FertilizerName> mList, final int position) {
        // Reuses the farming dialog layout. Select-all and reset are made INVISIBLE, so they keep
        // their space, and the hint line is shown.
        final Dialog mDialog = new Dialog(this,R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_farming_operation, null);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        final CheckBox cbAll = root.findViewById(R.id.cb_all);
        Button btnReset = root.findViewById(R.id.btn_reset);
        ImageView ivClose = root.findViewById(R.id.iv_close);
        Button btnConfirm = root.findViewById(R.id.btn_confirm);
        TextView tvHint = root.findViewById(R.id.tv_hint);

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);

        tvTitle.setText(R.string.select_fertilizer);
        cbAll.setVisibility(View.INVISIBLE);
        btnReset.setVisibility(View.INVISIBLE);
        tvHint.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mFertilizerNameAdapter = new FertilizerNameAdapter(R.layout.item_fertilizer_name, mList);
        recyclerView.setAdapter(mFertilizerNameAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()){
                    mDialog.dismiss();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()){
                    List<FertilizerName> data = mFertilizerNameAdapter.getData();
                    // Every checked entry is copied into the row in turn, so if several are
                    // checked, the last one in list order remains. If none is checked, the row is
                    // unchanged and the dialog still closes.
                    for (int i=0;i<data.size();i++){
                        if (data.get(i).getCheck()){
                            WaterFertilizerBean waterFertilizerBean = mWaterFertilizerUseAdapter.getData().get(position);
                            waterFertilizerBean.setFertilizerName(data.get(i).getName());
                            waterFertilizerBean.setId(data.get(i).getId());
                            waterFertilizerBean.setUnit(data.get(i).getUnit());
                            mWaterFertilizerUseAdapter.notifyItemChanged(position);
                        }
                    }

                    mDialog.dismiss();
                }

            }
        });

        // Window attributes are changed after show. Width becomes the full screen width and height
        // half the screen height, so a 1920-pixel-high display gives a 960-pixel dialog anchored
        // at the bottom.
        mDialog.setContentView(root);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = d.widthPixels;
        lp.height = (int) (d.heightPixels * 0.5);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.btn_next_step, R.id.tv_water_fertilizer_date, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // The base class click handling runs before the double-click guard, so it sees every tap,
        // including repeated ones.
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_water_fertilizer_date:
                    // The keyboard is closed first so it does not cover the picker. The picker is
                    // only null if initCustomTimePicker has not run.
                    closeSoftKeyboard();

                    if (mTimePicker != null) {
                        mTimePicker.show();
                    }
                    break;
                case R.id.btn_next_step:
                    nextStep();
                    break;
                case R.id.btn_confirm:
                    // Validation walks the rows in order and returns at the first failure with a
                    // toast, so nothing is sent unless every row passes.
                    List<WaterFertilizerBean> data = mWaterFertilizerUseAdapter.getData();

                    for (int i =0;i<data.size();i++){
                        WaterFertilizerBean waterFertilizerBean = data.get(i);
                        String waterFertilizerTitle = waterFertilizerBean.getWaterFertilizerTitle();
                        String fertilizerDosage = waterFertilizerBean.getFertilizerDosage();
                        String fertilizerName = waterFertilizerBean.getFertilizerName();
                        String oneText = waterFertilizerBean.getOneText();
                        String twoText = waterFertilizerBean.getTwoText();
                        String threeText = waterFertilizerBean.getThreeText();
                        String totalAmount = waterFertilizerBean.getTotalAmount();

                        // Every row needs a fertilizer name, which only the selection dialog sets.
                        if (TextUtils.isEmpty(fertilizerName)){
                            Toast.makeText(this, "请选择肥料名称", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Only rows titled with the compound fertilizer label must have a total
                        // amount and all three ratio parts. Other rows may leave these empty.
                        if (waterFertilizerTitle.equals("三元复合肥")){
                            if (TextUtils.isEmpty(totalAmount)){
                                Toast.makeText(this, "请输入肥料总量", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (TextUtils.isEmpty(oneText)||TextUtils.isEmpty(twoText)||
                                    TextUtils.isEmpty(threeText)){
                                Toast.makeText(this, "请输入肥料比例", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // The total amount is optional on other rows, but when present it must
                        // pass the integer check.
                        if (!TextUtils.isEmpty(totalAmount) && !EditTextUtils.isStrToInt(totalAmount)){
                            Toast.makeText(this, "格式错误，请输入肥料总量", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(fertilizerDosage)){
                            Toast.makeText(this, "请输入肥料用量", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Dosage is required on every row and must pass the decimal check before
                        // the upper bound is tested.
                        if (!EditTextUtils.isStrToDouble(fertilizerDosage)){
                            Toast.makeText(this, "格式错误，请输入肥料用量", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The bound is inclusive: 999.99 passes and 1000 is rejected. No lower
                        // bound is checked here.
                        if (Double.parseDouble(fertilizerDosage)>999.99){
                            Toast.makeText(this, "肥料用量不能大于999.99", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The header carries the plot ids and the date captured in step one, plus the
                    // vineyard id from the intent.
                    WaterFertilizerOperationRecordBean mData = new WaterFertilizerOperationRecordBean();
                    WaterFertilizerOperationRecordBean.WaterFertilizerBean bean = new WaterFertilizerOperationRecordBean.WaterFertilizerBean();
                    bean.setMassifId(mMassifId);
                    bean.setDate(mWaterFertilizerDate);
                    bean.setVineyardId(mWineryYard.getId());
                    mData.setWaterFertilizer(bean);

                    // One relation is built per row, in row order.
                    ArrayList<WaterFertilizerOperationRecordBean.WaterFertilizerRelBean> mList = new ArrayList<>();
                    for (int i =0;i<data.size();i++){
                        WaterFertilizerOperationRecordBean.WaterFertilizerRelBean relBean = new
                                WaterFertilizerOperationRecordBean.WaterFertilizerRelBean();
                        WaterFertilizerBean mBean = data.get(i);
                        // The row's type goes into the relation's data field, and the selected
                        // fertilizer's id goes into its name field.
                        relBean.setData(mBean.getType());
                        relBean.setName(mBean.getId());
                        // Dosage is parsed as a double. Validation above has already required it
                        // to be non-empty and numeric.
                        if (!TextUtils.isEmpty(mBean.getFertilizerDosage())){
                            relBean.setDosage(Double.parseDouble(mBean.getFertilizerDosage()));
                        }
                        if (!TextUtils.isEmpty(mBean.getTotalAmount())){
                            // Integer.parseInt runs on the total-amount text, which the validation
                            // above has already checked to parse as an integer.
                            relBean.setNkpTotal(Integer.parseInt(mBean.getTotalAmount()));
                        }
                        // The ratio is sent only when all three parts are present, joined as for
                        // example 15,15,15. A partial ratio on a non-compound row is dropped.
                        if (!TextUtils.isEmpty(mBean.getOneText())&&!TextUtils.
                                isEmpty(mBean.getTwoText())&&!TextUtils.isEmpty(mBean.getThreeText())){
                            StringBuilder builder = new StringBuilder();
                            builder.append(mBean.getOneText()).append(",").append(mBean.getTwoText())
                                    .append(",").append(mBean.getThreeText());
                            relBean.setNkpRatio(builder.toString());
                        }
                        mList.add(relBean);
                    }
                    mData.setWaterFertilizerRel(mList);

                    saveWaterFertilizerOperationRecord(mData);
                    break;
            }
        }
    }

    private void saveWaterFertilizerOperationRecord(WaterFertilizerOperationRecordBean data) {
        // The loading dialog opens before the request and is closed in both the success and the
        // error callback.
        showLoadingDialog();
        ApiFactory.getInstance().getPlantApi().saveWaterFertilizerOperationRecord(
                new BasePostRequest<>(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            Toast.makeText(WaterFertilizerOperationActivity.this, "保存水肥操作信息成功", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            // The vineyard id is passed to the record list under the key
                            // vineyardId.
                            bundle.putString("vineyardId", mWineryYard.getId());
                            startActivity(WaterFertolizerRecordActivity.class,bundle);
                            // BlockHandleActivity is finished through AppManager along with this
                            // screen, so going back from the record list skips both.
                            AppManager.getAppManager().finishActivity(BlockHandleActivity.class);
                            finish();
                        }else {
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

    /**
     * Collects the checked types, requires at least one type and a date, then builds one empty row
     * per type and switches to the second panel.
     */
    private void nextStep() {
        List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
        waterFertilizerTypes = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            if (data.get(i).getCheck()){
                waterFertilizerTypes.add(data.get(i));
            }
        }

        // With no type checked, a hint toast is shown and the screen stays on step one.
        if (waterFertilizerTypes.size()==0){
            Toast.makeText(this, getString(R.string.water_fertilizer_types_hint), Toast.LENGTH_SHORT).show();
        }else {
            mWaterFertilizerDate = tvWaterFertilizerDate.getText().toString().trim();
            if (TextUtils.isEmpty(mWaterFertilizerDate)){
                Toast.makeText(this, getString(R.string.water_fertilizer_date_hint), Toast.LENGTH_SHORT).show();
            }else {
                // Clearing first drops rows from any earlier call, including fertilizer data
                // already entered in them.
                waterFertilizerList.clear();
                for (int i=0;i<waterFertilizerTypes.size();i++){
                    WaterFertilizerBean waterFertilizerBean = new WaterFertilizerBean();
                    waterFertilizerBean.setWaterFertilizerTitle(waterFertilizerTypes.get(i).getName());
                    waterFertilizerBean.setType(waterFertilizerTypes.get(i).getValue());
                    waterFertilizerList.add(waterFertilizerBean);
                }
                mWaterFertilizerUseAdapter.setNewData(waterFertilizerList);
                // Step one is hidden with GONE, so only the second panel takes space.
                llOperationOne.setVisibility(View.GONE);
                llOperationTwo.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds the date picker once. It defaults to now and limits choices to the span from 60 days
     * before now up to today. The six type flags, labels and x offsets follow the order year,
     * month, day, hour, minute, second, and only the first three are shown.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH,-60);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written into the date view as yyyy-MM-dd, and nextStep reads
                // it back from there.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tvWaterFertilizerDate.setText(sdf.format(date));
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        // The custom layout supplies its own buttons, so confirm must call
                        // returnData to fire onTimeSelect before dismissing. Cancel only
                        // dismisses, leaving the date view unchanged.
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()){
                                    mTimePicker.returnData();
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()){
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this,R.color.lineD0))//设置分割线的颜色
                .build();


    }
}
