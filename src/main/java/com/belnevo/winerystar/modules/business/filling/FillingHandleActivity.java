/*
 * Screen for recording a bottling (filling) run. On start it loads categories and cellars and
 * turns each into a picker array with a placeholder at index 0. Picking a category clears any
 * batch choice and fetches that category's batches. Picking a batch fills the variety, year and
 * tonnage labels. Confirm checks the picks and inputs, then sends the save request. On success it
 * opens the record screen and closes this one. The three position fields are shared by the
 * pickers, the label updates and the submit code, and each is an array index, so the list entry it
 * refers to is always at position minus one.
 */
package com.belnevo.winerystar.modules.business.filling;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.filling.FillingSaveFillingBody;
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingCategoryListResult;
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingStorageListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.MathUtils;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 灌装流程界面
 */
public class FillingHandleActivity extends BaseActivity {
    @BindView(R.id.tv_choose_filling_batch_num)
    TextView tvChooseFillingBatchNum;
    @BindView(R.id.tv_filling_variety)
    TextView tvFillingVariety;
    @BindView(R.id.tv_filling_year)
    TextView tvFillingYear;
    @BindView(R.id.tv_filling_work_num)
    TextView tvFillingWorkNum;
    @BindView(R.id.layout_choose_one_class)
    LinearLayout layoutChooseOneClass;
    @BindView(R.id.tv_choose_filling_classes)
    TextView tvChooseFillingClasses;
    @BindView(R.id.et_number_of_filling)
    EditText etNumberOfFilling;
    @BindView(R.id.et_number_of_filling_workers)
    EditText etNumberOfFillingWorkers;
    @BindView(R.id.et_number_of_filling_losss_num)
    EditText etNumberOfFillingLosssNum;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.tv_choose_save_celler)
    TextView tvChooseSaveCeller;

    /**
     * 0 means the placeholder, so "nothing chosen"; a category at list index 2 has position 3.
     */
    private int mChooseClassPosition = 0;//选择的品类位置
    private int mChooseBathPosition = 0;//选择的批次位置
    private int mChooseCellerPosition = 0;//选择的酒窖位置

    private List<FillingCategoryListResult.DataBean.CategoryListBean> mCategoryList;//品类列表信息
    /**
     * Replaced by each batch response for the current category and set to null whenever the
     * category changes.
     */
    private List<FillingStorageListResult.DataBean> mBathList;//存储汇总列表信息(批次等相关列表)

    /**
     * The arrays are null until their lists load with at least one entry; each pop-up checks for
     * null and shows a "none" toast instead.
     */
    String[] mClassesArray;//品类数组
    String[] mBathArray;//批次数组
    String[] mCellerArray;//酒窖数组

    //灌装完成的酒窖列表
    private List<FillingCategoryListResult.DataBean.CellarListBean> mCellarList;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.filling_handle));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_filling_handle;
    }

    @Override
    public void initView() {
        setDecimalType(etNumberOfFilling, 5, 0);
        setDecimalType(etNumberOfFillingWorkers, 2, 0);
        setDecimalType(etNumberOfFillingLosssNum, 5, 0);
    }

    @Override
    public void initData() {
        // Only categories and cellars load here; batches wait until a category is chosen.
        getFillingCategoryList();
    }

    /**
     * 获取灌装首页-品类列表信息
     */
    private void getFillingCategoryList() {
        ApiFactory.getInstance().getFillingApi()
                .getFillingCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FillingCategoryListResult>>() {
                    @Override
                    public void accept(BaseResponse<FillingCategoryListResult> resultBaseResponse) throws Exception {
                        // Called before the status check, so the page content shows even when the
                        // server reports a failure.
                        showBaseContent();
                        if (resultBaseResponse.getStatus() == 0) {
                            FillingCategoryListResult responseBean =
                                    resultBaseResponse.getResponseBean(FillingCategoryListResult.class);
                            // If data is missing the arrays stay null, and the category and cellar
                            // pickers only toast.
                            if (responseBean != null && responseBean.getData() != null) {
                                mCategoryList = responseBean.getData().getCategoryList();
                                //品类数组
                                initClassesArray();
                                //酒窖数组
                                mCellarList = responseBean.getData().getCellarList();
                                initCellerArray();
                            }

                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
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
     * 获取灌装-存储汇总(批次)列表信息
     */
    private void getFillingStorageList(final String category) {
        ApiFactory.getInstance().getFillingApi()
                .getFillingStorageList(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<FillingStorageListResult>>() {
                    @Override
                    public void accept(BaseResponse<FillingStorageListResult> fillingStorageListResponse) throws Exception {
                        //品类已变更时忽略旧的批次结果
                        if (mChooseClassPosition == 0 || mCategoryList == null
                                || mCategoryList.size() < mChooseClassPosition
                                || !TextUtils.equals(category, mCategoryList.get(mChooseClassPosition - 1).getId())) {
                            return;
                        }
                        if (fillingStorageListResponse.getStatus() == 0) {
                            FillingStorageListResult responseBean =
                                    fillingStorageListResponse.getResponseBean(FillingStorageListResult.class);
                            if (responseBean != null) {
                                // An empty result leaves mBathArray null (it was cleared on the
                                // category change), so the batch picker reports that there are no
                                // batches.
                                mBathList = responseBean.getData();
                                initBathArray();
                            }
                        } else {
                            startLoginActivity(fillingStorageListResponse.getStatus(),
                                    fillingStorageListResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the category load, a failure here only toasts and leaves the page
                        // content in place.
                        showToast(mStrNetRequestError);
                    }
                });
    }


    /*
     * 初始化品类Array(主要给选择弹窗创建数据)
     * */
    private void initClassesArray() {
        // Three categories give an array of length 4: "请选择" followed by the three names. An empty
        // list leaves the array as it was.
        if (mCategoryList != null && mCategoryList.size() > 0) {
            mClassesArray = new String[mCategoryList.size() + 1];
            mClassesArray[0] = "请选择";
            for (int i = 0; i < mCategoryList.size(); i++) {
                mClassesArray[i + 1] = mCategoryList.get(i).getName();
            }
        }
    }

    /*
     * 显示选择品类分类弹窗
     * */
    private void showChooseClassPop() {
        if (mClassesArray != null && mClassesArray.length > 0) {
            new PopListViewMatch(this, tvChooseFillingClasses, mClassesArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the same row again does nothing, so the batch choice is not reset
                    // and no request is repeated.
                    if (mChooseClassPosition != position) {
                        mChooseClassPosition = position;
                        tvChooseFillingClasses.setText(mClassesArray[position]);
                        showOrHideClassDetailLayout();//显示或隐藏选择品类后的页面
                        // Picking the placeholder still hides and clears the detail section, but
                        // it requests no batches.
                        if (mChooseClassPosition > 0) {//不是“请选择”时，则请求获取批次列表信息
                            getFillingStorageList(mCategoryList.get(position - 1).getId());
                        }
                    }
                }
            });
        } else {
            showToast("暂无品类");
        }
    }

    /*
     * 初始化批次Array(主要给选择弹窗创建数据)
     * */
    private void initBathArray() {
        if (mBathList != null && mBathList.size() > 0) {
            mBathArray = new String[mBathList.size() + 1];
            mBathArray[0] = "请选择";
            for (int i = 0; i < mBathList.size(); i++) {
                String fillingBatch = mBathList.get(i).getFillingBatch();
                // A null or empty batch name becomes "", so the pop-up never gets a null entry.
                mBathArray[i + 1] = TextUtils.isEmpty(fillingBatch) ? "" : fillingBatch;
            }
        }
    }

    /*
     * 显示选择批次弹窗
     * */
    private void showChooseBathPop() {
        if (mBathArray != null && mBathArray.length > 0) {
            new PopListViewMatch(this, tvChooseFillingBatchNum, mBathArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mChooseBathPosition != position) {
                        mChooseBathPosition = position;
                        tvChooseFillingBatchNum.setText(mBathArray[position]);
                        updateBathInfo(position);
                    }
                }
            });
        } else {
            showToast("暂无批次号");
        }
    }

    /**
     * 更新灌装批次信息
     */
    private void updateBathInfo(int position) {
        String mFillingVariety = "";
        String mFillingYear = "";
        String mFillingWorkNum = "";
        // Position 2 reads mBathList.get(1). Position 0 or an index past the end keeps the empty
        // strings, so the labels show only their unit text.
        if (position > 0 && mBathList != null && mBathList.size() > (position - 1)) {
            FillingStorageListResult.DataBean dataBean = mBathList.get(position - 1);
            if (dataBean != null) {
                mFillingVariety = dataBean.getVarietyName();
                mFillingYear = dataBean.getYear();
                // Concatenation turns the numeric tonnage into text for the label.
                mFillingWorkNum = "" + dataBean.getFillingNum();
            }
        }
        tvFillingVariety.setText(mFillingVariety);
        tvFillingYear.setText(mFillingYear + getString(R.string.filling_year_unit));
        tvFillingWorkNum.setText(mFillingWorkNum + getString(R.string.ton_unit));
    }

    /*
     * 初始化酒窖Array(主要给选择弹窗创建数据)
     * */
    private void initCellerArray() {
        // Same layout as the category array: the cellar at list index i sits at position i + 1.
        if (mCellarList != null && mCellarList.size() > 0) {
            mCellerArray = new String[mCellarList.size() + 1];
            mCellerArray[0] = "请选择";
            for (int i = 0; i < mCellarList.size(); i++) {
                mCellerArray[i + 1] = mCellarList.get(i).getName();
            }
        }
    }

    /*
     * 显示选择酒窖弹窗
     * */
    private void showChooseCellerPop() {
        if (mCellerArray != null && mCellerArray.length > 0) {
            new PopListViewMatch(this, tvChooseSaveCeller, mCellerArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Changing the cellar does not depend on other choices and resets nothing.
                    if (mChooseCellerPosition != position) {
                        mChooseCellerPosition = position;
                        tvChooseSaveCeller.setText(mCellerArray[position]);
                    }
                }
            });
        } else {
            showToast("暂无酒窖");
        }
    }

    /**
     * 显示或隐藏选择品类后的页面
     */
    private void showOrHideClassDetailLayout() {
        // The batch state is cleared every time the category changes, because batches belong to
        // one category. A batch chosen under the old category can therefore never be submitted.
        layoutChooseOneClass.setVisibility(mChooseClassPosition == 0 ? View.GONE : View.VISIBLE);
        //清空数据
        mChooseBathPosition = 0;
        tvChooseFillingBatchNum.setText("");
        tvFillingVariety.setText("");
        tvFillingYear.setText("" + getString(R.string.filling_year_unit));
        tvFillingWorkNum.setText("" + getString(R.string.ton_unit));
        //清空batch相关数据
        mBathList = null;
        mBathArray = null;
    }

    @Override
    @OnClick({R.id.tv_choose_filling_classes, R.id.tv_choose_filling_batch_num,
            R.id.tv_choose_save_celler, R.id.btn_confirm})
    public void onClick(View view) {
        // The keyboard is closed before the double-click guard, so it closes even on a click that
        // the guard swallows.
        super.onClick(view);
        //关闭软键盘
        closeSoftKeyboard();
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_choose_filling_classes:
                //显示选择品类
                showChooseClassPop();
                break;
            case R.id.tv_choose_filling_batch_num:
                //显示选择批次号
                showChooseBathPop();
                break;
            case R.id.tv_choose_save_celler:
                //显示选择酒窖
                showChooseCellerPop();
                break;
            case R.id.btn_confirm:
                String mNumberOfFilling = etNumberOfFilling.getText().toString();
                String mNumberOfFillingWorkers = etNumberOfFillingWorkers.getText().toString().trim();
                // Checks run in screen order, and the first failure shows its toast and stops. The
                // loss count and the log are optional.
                if(mChooseClassPosition==0){
                    showToast(getString(R.string.please_choose_classes));
                    break;
                }
                if(mChooseBathPosition==0){
                    showToast(getString(R.string.please_choose_batch));
                    break;
                }
                if(TextUtils.isEmpty(mNumberOfFilling)){
                    showToast(getString(R.string.please_input_filling_num));
                    break;
                }
                if(TextUtils.isEmpty(mNumberOfFillingWorkers)){
                    showToast(getString(R.string.please_input_workers_num));
                    break;
                }
                if(mChooseCellerPosition==0){
                    showToast(getString(R.string.please_choose_save_celler));
                    break;
                }
                //提交-保存灌装数据
                postFillingSaveFilling();
                break;
        }
    }

    /**
     * 提交-保存灌装数据
     */
    private void postFillingSaveFilling() {
        // These defaults stay in place when a position does not match its list, and the check
        // further down catches the empty ones.
        String potId = "";
        String workspaceId = "";//保存酒窖-workspaceId（传cellarId）
        String category = "";
        String fillingbatch = "";
        String variety = "";
        String year = "";
        double fillingNum = 0;// 灌装吨数
        int fillingBottleNum = MathUtils.getIntfromStr(etNumberOfFilling.getText().toString().trim());//灌装瓶数
        int workersNum = MathUtils.getIntfromStr(etNumberOfFillingWorkers.getText().toString().trim());//操作人数
        int wastage = MathUtils.getIntfromStr(etNumberOfFillingLosssNum.getText().toString().trim());//损耗数
        String log = etLog.getText().toString().trim();//备注，日志

        if (mChooseClassPosition > 0 && mCategoryList != null && mCategoryList.size() > (mChooseClassPosition - 1)) {
            category = mCategoryList.get(mChooseClassPosition - 1).getId();
        }

        // Pot, batch, variety, year and tonnage all come from the one chosen storage entry, so
        // they always describe the same batch.
        if (mChooseBathPosition > 0 && mBathList != null && mBathList.size() > (mChooseBathPosition - 1)) {
            potId = mBathList.get(mChooseBathPosition - 1).getPotId();
            fillingbatch = mBathList.get(mChooseBathPosition - 1).getFillingBatch();
            variety = mBathList.get(mChooseBathPosition - 1).getVariety();
            year = mBathList.get(mChooseBathPosition - 1).getYear();
            fillingNum = mBathList.get(mChooseBathPosition - 1).getFillingNum();
        }

        if (mChooseCellerPosition > 0 && mCellarList != null && mCellarList.size() > (mChooseCellerPosition - 1)) {
            workspaceId = mCellarList.get(mChooseCellerPosition - 1).getId();
        }

        // A second check after the one in onClick: the positions can be valid while the server
        // data lacks a pot id, category id or batch name.
        if (TextUtils.isEmpty(potId) || TextUtils.isEmpty(category) || TextUtils.isEmpty(fillingbatch)) {
            showToast("请先完成必选项");
            return;
        }

        FillingSaveFillingBody saveFillingBody = new FillingSaveFillingBody();
        saveFillingBody.setPotId(potId);
        saveFillingBody.setWorkspaceId(workspaceId);//保存酒窖-workspaceId（传cellarId）
        saveFillingBody.setCategory(category);
        saveFillingBody.setFillingbatch(fillingbatch);
        saveFillingBody.setVariety(variety);
        saveFillingBody.setYear(year);
        saveFillingBody.setFillingNum(fillingNum);// 灌装吨数
        saveFillingBody.setFillingBottleNum(fillingBottleNum);//灌装瓶数
        saveFillingBody.setWorkersNum(workersNum);//操作人数
        saveFillingBody.setWastage(wastage);//损耗数
        saveFillingBody.setLog(log);//备注

        BasePostRequest<FillingSaveFillingBody> requestBody = new
                BasePostRequest<>(saveFillingBody);

        //显示加载等待框
        showLoadingDialog();
        ApiFactory.getInstance().getFillingApi()
                .postFillingSaveFilling(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // Status 0 means the save succeeded. Finishing afterwards means Back from
                        // the record screen does not return to this already-submitted form.
                        if (baseResponse.getStatus() == 0) {
                            //灌装记录界面
                            startActivity(FillingRecordActivity.class);
                            //关闭灌装流程界面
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
