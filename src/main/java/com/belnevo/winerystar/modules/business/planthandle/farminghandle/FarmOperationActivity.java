/*
 * Records one farm operation for a set of plots. The screen takes the plots and the vineyard from
 * its launching intent, then the user picks a growth period, a set of operations for that period,
 * a date, and either a worker count with a cost or an outsourcing cost, and the record is posted.
 * Loading the stage list checks the first period button, and that button's listener sets the
 * period name. Tapping the operation field maps that name to a stage value, fetches that stage's
 * operation names and opens a bottom dialog; confirming the dialog writes the chosen items into a
 * shared list. Submitting validates the fields and builds a request bean from the shared list, the
 * plot ids, the stage and the inputs; on success it opens the farming record screen and closes
 * both itself and the block handling screen.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.bean.FarmOperationBean;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.bean.StageBean;
import com.belnevo.winerystar.modules.business.plantrecord.farmingrecord.FarmingRecordActivity;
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
 * Screen for entering and saving one farm operation record across the plots passed in through the
 * intent extras "dirtBlockList" and "wineryYard".
 */
public class FarmOperationActivity extends BaseActivity {

    @BindView(R.id.tv_farming_operation_selection)
    TextView tvFarmingOperationSelection;
    @BindView(R.id.tv_date_selection)
    TextView tvDateSelection;

    @BindView(R.id.et_number_of_workers)
    EditText etNumberOfWorkers;
    @BindView(R.id.et_cost)
    EditText etCost;
    @BindView(R.id.et_weather)
    EditText etWeather;
    @BindView(R.id.et_temperature)
    EditText etTemperature;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.tv_plot_size)
    TextView tvPlotSize;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Adapter for the read-only grid of plot names shown at the top of the form; it is built once
     * in initRecyclerView.
     */
    private FarmOperationPlotAdapter mFarmOperationPlotAdapter;
    /**
     * Growth stages from the server, each with a display label and a value. It is filled by
     * getStageList and searched by label in getFarmingOperationList.
     */
    private List<StageBean> mStageList;
    /**
     * Adapter of the currently open operation dialog. It is replaced each time the dialog is
     * shown, so it always holds fresh item objects.
     */
    private FarmOperationMenuAdapter mFarmOperationMenuAdapter;
    /**
     * Trimmed text of the checked period radio button. It stays null until the stage list loads
     * and the first button is checked.
     */
    private String mPeriodName;
    /**
     * Vineyard passed in the intent. It supplies the company, winery and vineyard ids for the
     * record and the vineyardId handed to the record screen.
     */
    private CommonWineryYardListResult.DataBean mWineryYard;
    /**
     * Plots passed in the intent. They are the source of both the plot names shown and the
     * comma-joined mMassifId.
     */
    private ArrayList<DirtBlock> mDirtBlockList;
    /**
     * Date picker built once in initView. Its confirm writes a yyyy-MM-dd string into
     * tvDateSelection.
     */
    private TimePickerView mTimePicker;
    /**
     * Stage value matched to mPeriodName; it is assigned only in getFarmingOperationList and sent
     * as the record's stage.
     */
    private String mStage;
    /**
     * Operations confirmed in the dialog. The dialog pre-checks these, the period listener clears
     * them, and submit sends one FarmRelBean per entry.
     */
    private ArrayList<FarmOperationMenu> mFarmOperationMenus = new ArrayList<>();
    /**
     * Comma-joined plot ids built by getPlotData. For plots with ids 7 and 9 it becomes "7,9"; it
     * stays null when no plots were passed.
     */
    private String mMassifId;

    @BindView(R.id.rb_infancy_period)
    RadioButton rbInfancyPeriod;
    @BindView(R.id.rb_flowering_period)
    RadioButton rbFloweringPeriod;
    @BindView(R.id.rb_result_period)
    RadioButton rbResultPeriod;
    @BindView(R.id.rb_deciduous_period)
    RadioButton rbDeciduousPeriod;
    @BindView(R.id.rb_dormant_period)
    RadioButton rbDormantPeriod;
    @BindView(R.id.rg_content)
    RadioGroup rgContent;
    @BindView(R.id.switchCompat)
    SwitchCompat switchCompat;
    @BindView(R.id.et_outsourcing_cost)
    EditText etOutsourcingCost;
    @BindView(R.id.ll_outsourcing_cost)
    LinearLayout llOutsourcingCost;
    @BindView(R.id.ll_workers)
    LinearLayout llWorkers;
    @BindView(R.id.et_rainfall)
    EditText etRainfall;

    /**
     * 获取地块的数据源
     */
    private ArrayList<String> getPlotData() {
        // Returns the plot names in list order and, as a side effect, rebuilds mMassifId from the
        // same list; with a null or empty list it returns an empty list and leaves mMassifId
        // untouched.
        ArrayList<String> plotData = new ArrayList<>();
        if (mDirtBlockList != null && mDirtBlockList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mDirtBlockList.size(); i++) {
                String massifName = mDirtBlockList.get(i).getMassifName();
                String massifId = mDirtBlockList.get(i).getMassifId();
                sb.append(massifId);
                // The separator goes between ids only, so three plots 3, 5, 8 give "3,5,8" with no
                // trailing comma.
                if (i != mDirtBlockList.size() - 1) {
                    sb.append(",");
                }
                plotData.add(massifName);
            }
            mMassifId = sb.toString();
        }
        // Each call recomputes mMassifId from the same mDirtBlockList, so calling this twice
        // yields the same string.
        Log.e(TAG, "getPlotData: " + mMassifId);
        return plotData;
    }

    /**
     * 根据作业对应查询的数据 进行展示
     */
    private ArrayList<FarmOperationMenu> getFarmingOperationMenuData(List<String> farmOperList) {
        // Builds fresh menu items from the server's operation names and checks each one whose name
        // equals an already confirmed operation. For example, with names [A, B, C] and confirmed
        // [B], only B starts checked. Because the items are new objects, dialog edits touch only
        // these items until confirm copies them over.
        ArrayList<FarmOperationMenu> list = new ArrayList<>();
        for (int i = 0; i < farmOperList.size(); i++) {
            FarmOperationMenu farmOperationMenu = new FarmOperationMenu();
            farmOperationMenu.setName(farmOperList.get(i));
            // Any match sets the check; names absent from the server list are simply dropped from
            // the pre-check.
            for (int j = 0; j < mFarmOperationMenus.size(); j++) {
                if (farmOperList.get(i).equals(mFarmOperationMenus.get(j).getName())) {
                    farmOperationMenu.setCheck(true);
                }
            }
            list.add(farmOperationMenu);
        }
        return list;
    }

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.farm_operation));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_farm_operation;
    }

    @Override
    public void initView() {
        // Input limits are applied before any data loads; temperature uses the activity's own
        // helper while the other fields use EditTextUtils.
        setDecimalType(etTemperature, 2, 1, true);
        EditTextUtils.setDecimalType(etRainfall, 2, 0);
        EditTextUtils.setDecimalType(etNumberOfWorkers, 5, 0);
        EditTextUtils.setDecimalType(etCost, 6, 2);
        EditTextUtils.setDecimalType(etOutsourcingCost, 6, 2);
        // Order matters here: the intent extras must be read before initRecyclerView, because
        // getPlotData reads mDirtBlockList to build the grid and mMassifId.
        initIntentData();
        initCustomTimePicker();
        initRecyclerView();
        // Fires when getStageList checks the first period button and on every later user choice,
        // keeping mPeriodName equal to the checked button's text.
        rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_infancy_period:
                        mPeriodName = rbInfancyPeriod.getText().toString().trim();
                        break;
                    case R.id.rb_flowering_period:
                        mPeriodName = rbFloweringPeriod.getText().toString().trim();
                        break;
                    case R.id.rb_result_period:
                        mPeriodName = rbResultPeriod.getText().toString().trim();
                        break;
                    case R.id.rb_deciduous_period:
                        mPeriodName = rbDeciduousPeriod.getText().toString().trim();
                        break;
                    case R.id.rb_dormant_period:
                        mPeriodName = rbDormantPeriod.getText().toString().trim();
                        break;
                }
                // Changing the period drops the displayed selection and the confirmed operations,
                // so operations from one period are not submitted under another; submit then
                // refuses until operations are picked again.
                tvFarmingOperationSelection.setText("");
                mFarmOperationMenus.clear();
            }
        });
        /**
         * 更改标签后，清空数据
         */
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The keyboard is closed because the visible input block changes under it.
                closeSoftKeyboard();
                // Each mode clears the inputs of the mode it hides, so no leftover from the other
                // mode is read and sent on submit.
                if (switchCompat.isChecked()) {
                    etNumberOfWorkers.setText("");
                    etCost.setText("");
                    llWorkers.setVisibility(View.GONE);
                    llOutsourcingCost.setVisibility(View.VISIBLE);
                } else {
                    etOutsourcingCost.setText("");
                    llWorkers.setVisibility(View.VISIBLE);
                    llOutsourcingCost.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Both extras are optional here. If the bundle is missing, mDirtBlockList and mWineryYard stay
     * null, and the plot grid comes out empty.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDirtBlockList = bundle.getParcelableArrayList("dirtBlockList");
                mWineryYard = bundle.getParcelable("wineryYard");
            }
        }
    }

    @Override
    public void initData() {
        // Only the stage list is loaded up front; operation names are fetched on demand per
        // period.
        getStageList();
    }

    /**
     * 获取所有生长周期列表
     */
    private void getStageList() {
        // Runs the request on the io scheduler and delivers on the main thread, because the
        // callbacks touch views.
        ApiFactory.getInstance().getPlantApi().getStageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The base content is shown for any response, whether the status is
                        // success or not.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            // The list must be parsed before the button is checked, so that
                            // mStageList is ready when the user taps the operation field.
                            mStageList = FastjsonUtil.toObjectList(data, StageBean.class);
                            // Checking the button triggers the RadioGroup listener, which sets
                            // mPeriodName to the first period's text and clears any selection.
                            rgContent.check(R.id.rb_infancy_period);
                        } else {
                            // Any non-zero status is passed with its message to
                            // startLoginActivity.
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

    /**
     * 获取对应的所有生长周期下对应的标签列表
     */
    private void getFarmingOperationList() {
        // Finds the stage whose label equals the chosen period's text; if several labels match,
        // the last one wins.
        if (mStageList != null && mStageList.size() > 0) {
            for (int i = 0; i < mStageList.size(); i++) {
                String label = mStageList.get(i).getLabel();
                if (label.equals(mPeriodName)) {
                    mStage = mStageList.get(i).getValue();
                }
            }
        }
        // With no stage resolved, nothing is requested and the tap does nothing.
        if (!TextUtils.isEmpty(mStage)) {
            // Disabling the field while the request is in flight stops repeated taps from opening
            // several dialogs. Both callbacks re-enable it.
            tvFarmingOperationSelection.setEnabled(false);
            ApiFactory.getInstance().getPlantApi().getFarmOperationList(mStage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            tvFarmingOperationSelection.setEnabled(true);
                            if (baseResponse.getStatus() == 0) {
                                String data = baseResponse.getDecodeData();
                                List<String> farmOperList = FastjsonUtil.toObjectList(data, String.class);
                                // The dialog opens only when the stage has at least one operation;
                                // an empty or null list shows a toast instead.
                                if (farmOperList != null && farmOperList.size() > 0) {
                                    showFarmingOperationDialog(farmOperList);
                                } else {
                                    showToast("暂无数据");
                                }
                            } else {
                                startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(mStrNetRequestError);
                            tvFarmingOperationSelection.setEnabled(true);
                        }
                    });
        }
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        // Shows five plot names per row. Nested scrolling is turned off so the grid scrolls with
        // the page instead of on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mFarmOperationPlotAdapter = new FarmOperationPlotAdapter(R.layout.item_farm_operation_plot, getPlotData());
        recyclerView.setAdapter(mFarmOperationPlotAdapter);
        // The count comes from a second getPlotData call, which returns the same number of names
        // as the adapter received.
        tvPlotSize.setText(getPlotData().size() + "个地块");
    }

    @OnClick({R.id.tv_farming_operation_selection, R.id.tv_date_selection, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // The base handler runs before the double-click guard, so it sees every click, even ones
        // this method then ignores.
        super.onClick(view);
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        String mFarmingOperationSelection;
        switch (view.getId()) {
            case R.id.tv_farming_operation_selection:
                // An operation list cannot be fetched until a period is set, which happens only
                // after the stage list has loaded.
                if (TextUtils.isEmpty(mPeriodName)) {
                    Toast.makeText(this, "请选择种植周期", Toast.LENGTH_SHORT).show();
                } else {
                    getFarmingOperationList();
                }
                break;
            case R.id.tv_date_selection:
                closeSoftKeyboard();
                if (mTimePicker != null) {
                    mTimePicker.show();
                }
                break;
            case R.id.btn_confirm:
                //提交并保存记录
                mFarmingOperationSelection = tvFarmingOperationSelection.getText().toString();
                String mDateSelection = tvDateSelection.getText().toString().trim();
                String mNumberOfWorkers = etNumberOfWorkers.getText().toString().trim();
                String mCost = etCost.getText().toString().trim();
                String mWeather = etWeather.getText().toString().trim();
                String mTemperature = etTemperature.getText().toString().trim();
                String mLog = etLog.getText().toString().trim();
                String mRainfall = etRainfall.getText().toString().trim();
                String mOutsourcingCost = etOutsourcingCost.getText().toString().trim();
                // Each failed check shows one message and leaves the switch, so only the first
                // problem is reported.
                if (TextUtils.isEmpty(mFarmingOperationSelection)) {
                    Toast.makeText(this, getString(R.string.farming_operation_selection_hint), Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(mDateSelection)) {
                    Toast.makeText(this, getString(R.string.date_selection_hint), Toast.LENGTH_SHORT).show();
                    break;
                } else if (!TextUtils.isEmpty(mTemperature) && !EditTextUtils.isStrToDouble(mTemperature)) {
                    Toast.makeText(this, "格式错误，请输入温度", Toast.LENGTH_SHORT).show();
                    break;
                }
                // In outsourced mode the outsourcing cost is required and capped: 999999.99 passes
                // and 1000000 is rejected. Worker count and cost are not checked, since the switch
                // listener cleared them.
                if (switchCompat.isChecked()) {
                    if (TextUtils.isEmpty(mOutsourcingCost)) {
                        Toast.makeText(this, getString(R.string.outsourcing_cost_hint), Toast.LENGTH_SHORT).show();
                        break;
                    } else if (!EditTextUtils.isStrToDouble(mOutsourcingCost)) {
                        Toast.makeText(this, "格式错误，请输入外包费用", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (Double.parseDouble(mOutsourcingCost) > 999999.99) {
                        Toast.makeText(this, "外包费用不能大于999999.99", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    // In in-house mode the worker count is required and may not be 0, while the
                    // cost is optional but, if given, must parse and stay within 999999.99.
                    if (TextUtils.isEmpty(mNumberOfWorkers)) {
                        Toast.makeText(this, getString(R.string.number_of_workers_hint), Toast.LENGTH_SHORT).show();
                        break;
                    } else if (Integer.parseInt(mNumberOfWorkers) == 0) {
                        Toast.makeText(this, "用工人数不能为0", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (!TextUtils.isEmpty(mCost)) {
                        if (!EditTextUtils.isStrToDouble(mCost)) {
                            Toast.makeText(this, "格式错误，请输入费用", Toast.LENGTH_SHORT).show();
                            break;
                        } else if (Double.parseDouble(mCost) > 999999.99) {
                            Toast.makeText(this, "费用不能大于999999.99", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                }
                // The bean carries both cost fields whatever the mode. The hidden mode's fields
                // were emptied by the switch listener, so they are sent as empty strings.
                FarmOperationBean data = new FarmOperationBean();
                FarmOperationBean.FarmBean farmBean = new FarmOperationBean.FarmBean();
                farmBean.setCompanyId(mWineryYard.getCompanyId());
                farmBean.setWineryId(mWineryYard.getWineryId());
                farmBean.setVineyardId(mWineryYard.getId());
                // mMassifId covers every plot passed in, as one comma-joined string, and mStage is
                // the value resolved on the last operation-field tap.
                farmBean.setMassifId(mMassifId);
                farmBean.setStage(mStage);
                farmBean.setWeather(mWeather);
                farmBean.setTemperature(mTemperature);
                farmBean.setRainfall(mRainfall);
                farmBean.setDate(mDateSelection);
                // Outsourcing is sent as the string "1" when the switch is on and "0" otherwise.
                farmBean.setIsOutsource(switchCompat.isChecked() ? "1" : "0");
                farmBean.setCost(mCost);
                farmBean.setWorkersNum(mNumberOfWorkers);
                farmBean.setOutsourcedCost(mOutsourcingCost);
                farmBean.setLog(mLog);
                data.setFarm(farmBean);
                // Adds one relation entry per confirmed operation, in the order the dialog listed
                // them.
                List<FarmOperationBean.FarmRelBean> mList = new ArrayList<>();
                for (int i = 0; i < mFarmOperationMenus.size(); i++) {
                    FarmOperationBean.FarmRelBean farmRelBean = new FarmOperationBean.FarmRelBean();
                    farmRelBean.setData(mFarmOperationMenus.get(i).getName());
                    mList.add(farmRelBean);
                }
                data.setFarmRel(mList);
                saveRecord(data);
                break;
        }
    }

    /**
     * 保存记录
     */
    private void saveRecord(FarmOperationBean data) {
        // The loading dialog is closed in both the success and the error callback.
        showLoadingDialog();
        ApiFactory.getInstance().getPlantApi().saveFarmOperationRecord(new BasePostRequest<>(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            //跳转种植记录页面
                            Bundle bundle = new Bundle();
                            // The record screen is opened for the same vineyard the record was
                            // saved under.
                            bundle.putString("vineyardId", mWineryYard.getId());
                            startActivity(FarmingRecordActivity.class, bundle);
                            //销毁一次页面
                            AppManager.getAppManager().finishActivity(BlockHandleActivity.class);
                            finish();
                        } else {
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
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

    @SuppressLint("ClickableViewAccessibility")
    private void showFarmingOperationDialog(List<String> farmOperList) {
        // Builds a fresh bottom dialog on each call; items not confirmed are thrown away when it
        // is closed.
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_farming_operation, null);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        CheckBox cbAll = root.findViewById(R.id.cb_all);
        Button btnReset = root.findViewById(R.id.btn_reset);
        ImageView ivClose = root.findViewById(R.id.iv_close);
        Button btnConfirm = root.findViewById(R.id.btn_confirm);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // The title joins the chosen period's text with the farm operation label.
        tvTitle.setText(mPeriodName + getString(R.string.farm_operation));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Shows four operations per row. Items come pre-checked from the confirmed list via
        // getFarmingOperationMenuData.
        mFarmOperationMenuAdapter = new FarmOperationMenuAdapter(R.layout.item_farm_operation_menu, getFarmingOperationMenuData(farmOperList));
        mFarmOperationMenuAdapter.setOnItemCheckedChangeListener(new FarmOperationMenuAdapter.OnItemCheckedChangeListener() {
            @Override
            public void OnItemCheckedChangeListener(int position, boolean isCheck) {
                // The select-all box takes the checked state reported for the item that was just
                // toggled.
                cbAll.setChecked(isCheck);
            }
        });
        recyclerView.setAdapter(mFarmOperationMenuAdapter);
        int size = mFarmOperationMenuAdapter.getData().size();
        // Select-all starts checked only when the list is non-empty and the confirmed count equals
        // the number of items. For example, with 4 items, it starts checked only if 4 were
        // confirmed.
        if (size > 0 && mFarmOperationMenus.size() == size) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }

        //全选
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(cbAll.isChecked());
                    }
                    mFarmOperationMenuAdapter.notifyDataSetChanged();
                }
            }
        });

        //重置
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    // Unchecks select-all first, then copies that unchecked state to every item.
                    // The confirmed list is left alone until confirm is pressed.
                    cbAll.setChecked(false);
                    List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(cbAll.isChecked());
                    }
                    mFarmOperationMenuAdapter.notifyDataSetChanged();
                }
            }
        });

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                }
            }
        });

        //确认
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    List<FarmOperationMenu> data = mFarmOperationMenuAdapter.getData();
                    // Rebuilds the confirmed list from scratch, so an item unchecked in the dialog
                    // is dropped.
                    mFarmOperationMenus.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getCheck()) {
                            mFarmOperationMenus.add(data.get(i));
                        }
                    }
                    // With nothing checked the summary is cleared, which also makes submit refuse
                    // for lack of an operation.
                    if (mFarmOperationMenus.size() == 0) {
                        tvFarmingOperationSelection.setText("");
                    } else {
                        SpannableString spannableString = new SpannableString("已选 " + mFarmOperationMenus.size() + "项操作");
                        // Only the first two characters of the summary, the fixed prefix, take the
                        // textColor9B color; the count and the rest keep the view's default color.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FarmOperationActivity.this, R.color.textColor9B)), 0, 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvFarmingOperationSelection.setText(spannableString);
                    }
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(root);
        mDialog.show();
        // Stretches the dialog to the full screen width and half the screen height, anchored at
        // the bottom. On a 1080×1920 display that is 1080×960 pixels.
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = metrics.widthPixels;
            params.height = (int) (metrics.heightPixels * 0.5);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);  //默认为Bottom
        }
    }

    private void initCustomTimePicker() {
        // The allowed range runs from 60 days before today up to today, and the wheel opens on
        // today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, -60);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        mTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is stored as yyyy-MM-dd text, which submit sends unchanged as the
                // record date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tvDateSelection.setText(sdf.format(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtil.isDoubleClick()) {
                                    // returnData delivers the wheel's current date to
                                    // onTimeSelect, and only then is the picker dismissed.
                                    mTimePicker.returnData();
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses without calling returnData, so the date field
                                // keeps its previous value.
                                if (!ClickUtil.isDoubleClick()) {
                                    mTimePicker.dismiss();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(ContextCompat.getColor(this, R.color.textColor33))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.8f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.lineD0))
                .build();
    }

}
