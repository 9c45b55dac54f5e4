/*
 * Drives the labeling form: it fetches a new labeling batch number (module 5) and the category
 * list when it starts, then loads that category's storage batches once the user picks one, and
 * shows the chosen batch's variety, year and unlabeled count. Both pickers show a placeholder at
 * index 0, so a picker position p maps to list index p - 1, and position 0 means nothing is
 * chosen. Changing the category clears all batch state, so a batch can only be picked after its
 * category's list has arrived. Confirm validates the inputs and posts the save; on success it
 * opens FillingRecordActivity and closes this screen.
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
import com.belnevo.winerystar.api.bean.request.filling.FillingSaveLabelingBody;
import com.belnevo.winerystar.api.bean.response.busi04filling.LabelingCategoryListResult;
import com.belnevo.winerystar.api.bean.response.busi04filling.LabelingStorageListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonBatchNumberResult;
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
 * 贴标处理
 */
public class LabelingHandleActivity extends BaseActivity {

    @BindView(R.id.tv_choose_filling_classes)
    TextView tvChooseFillingClasses;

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

    @BindView(R.id.et_number_of_filling)
    EditText etNumberOfFilling;

    @BindView(R.id.et_number_of_filling_workers)
    EditText etNumberOfFillingWorkers;

    @BindView(R.id.et_number_of_filling_losss_num)
    EditText etNumberOfFillingLosssNum;

    @BindView(R.id.tv_labeling_batch_num)
    TextView tvLabelingBatchNum;

    @BindView(R.id.et_log)
    EditText etLog;

    /**
     * Labeling batch number from the server. It is shown in tvLabelingBatchNum and sent as
     * labelingBatch, and stays null until getCommonBatchNumber succeeds.
     */
    private String mBatchNumber;

    /**
     * Categories from the server; mClassesArray is one entry longer, so the category at list index
     * i is shown at popup position i + 1.
     */
    private List<LabelingCategoryListResult.DataBean.CategoryListBean> mCategoryList;
    String[] mClassesArray;         // 分类数组
    /**
     * Current position in mClassesArray; 0 is the placeholder, which confirm rejects.
     */
    private int mChooseClassPosition = 0;

    /**
     * Batches of the selected category; showOrHideClassDetailLayout sets this and mBathArray to
     * null whenever the category changes.
     */
    private List<LabelingStorageListResult.DataBean> mBathList;
    String[] mBathArray;         // 批次数组
    /**
     * Current position in mBathArray; for example, position 3 refers to mBathList.get(2), and 0
     * means no batch.
     */
    private int mChooseBathPosition = 0;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.labeling_handle));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_labeling_handle;
    }

    @Override
    public void initView() {
        setDecimalType(etNumberOfFilling, 5, 0);
        setDecimalType(etNumberOfFillingWorkers, 2, 0);
        setDecimalType(etNumberOfFillingLosssNum, 5, 0);
    }

    @Override
    public void initData() {
        // The two requests run independently: a failed batch-number request closes the screen,
        // while a failed category request only shows the error state.
        getCommonBatchNumber(5);
        getLabelingCategoryList();
    }

    /**
     * 获取批次号
     */
    private void getCommonBatchNumber(int module) {
        // Only status 0 with a non-null body stores and shows the number; a null body, a nonzero
        // status (handed to startLoginActivity) or a network error all finish the activity, so the
        // form is never used without a batch number.
        ApiFactory.getInstance().getCommonApi()
                .getCommonBatchNumber(module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonBatchNumberResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonBatchNumberResult> commonBatchNumberResponse) throws Exception {
                        if (commonBatchNumberResponse.getStatus() == 0) {
                            CommonBatchNumberResult responseBean = commonBatchNumberResponse.getResponseBean(CommonBatchNumberResult.class);
                            if (responseBean != null) {
                                mBatchNumber = responseBean.getData();
                                tvLabelingBatchNum.setText(mBatchNumber);
                            } else {
                                finish();
                            }
                        } else {
                            startLoginActivity(commonBatchNumberResponse.getStatus(), commonBatchNumberResponse.getMsg());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                        finish();
                    }
                });
    }

    /**
     * 分类列表
     */
    private void getLabelingCategoryList() {
        ApiFactory.getInstance().getFillingApi()
                .getLabelingCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LabelingCategoryListResult>>() {
                    @Override
                    public void accept(BaseResponse<LabelingCategoryListResult> labelingCategoryListResponse) throws Exception {
                        // Called before the status check, so the content is shown even when the
                        // server returns a nonzero status.
                        showBaseContent();
                        if (labelingCategoryListResponse.getStatus() == 0) {
                            LabelingCategoryListResult responseBean = labelingCategoryListResponse.getResponseBean(LabelingCategoryListResult.class);
                            // If the body or its data is null, mClassesArray stays null and
                            // tapping the category field shows the no-category toast.
                            if (responseBean != null && responseBean.getData() != null) {
                                mCategoryList = responseBean.getData().getCategoryList();
                                initClassesArray();
                            }
                        } else {
                            startLoginActivity(labelingCategoryListResponse.getStatus(), labelingCategoryListResponse.getMsg());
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
     * 批次列表
     */
    private void getLabelingStorageList(String category) {
        // A successful response replaces mBathList and rebuilds mBathArray; a failure only toasts,
        // leaving both null as the category change left them, so the batch picker reports that no
        // batch exists.
        ApiFactory.getInstance().getFillingApi()
                .getLabelingStorageList(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LabelingStorageListResult>>() {
                    @Override
                    public void accept(BaseResponse<LabelingStorageListResult> labelingStorageListResponse) throws Exception {
                        if (labelingStorageListResponse.getStatus() == 0) {
                            LabelingStorageListResult responseBean = labelingStorageListResponse.getResponseBean(LabelingStorageListResult.class);
                            if (responseBean != null) {
                                mBathList = responseBean.getData();
                                initBathArray();
                            }
                        } else {
                            startLoginActivity(labelingStorageListResponse.getStatus(), labelingStorageListResponse.getMsg());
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
     * 设置分类数据
     */
    private void initClassesArray() {
        // A null or empty list leaves mClassesArray as it was; two categories give an array of
        // length 3: placeholder, first name, second name.
        if (mCategoryList != null && mCategoryList.size() > 0) {
            mClassesArray = new String[mCategoryList.size() + 1];
            mClassesArray[0] = "请选择";
            for (int i = 0; i < mCategoryList.size(); i ++) {
                mClassesArray[i + 1] = mCategoryList.get(i).getName();
            }
        }
    }

    /**
     * 弹窗选择分类
     */
    private void showChooseClassPop() {
        if (mClassesArray != null && mClassesArray.length > 0) {
            new PopListViewMatch(LabelingHandleActivity.this, tvChooseFillingClasses, mClassesArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the current position again does nothing, so the batch choice is not
                    // reset and the list is not refetched.
                    if (mChooseClassPosition != position) {
                        mChooseClassPosition = position;
                        tvChooseFillingClasses.setText(mClassesArray[position]);
                        // Batch state is cleared before the new fetch starts, so batches of the
                        // previous category cannot be picked while the request is in flight.
                        showOrHideClassDetailLayout();
                        if (mChooseClassPosition > 0) {
                            // position - 1 turns the popup position back into a list index;
                            // picking the placeholder only hides the batch section.
                            getLabelingStorageList(mCategoryList.get(position - 1).getId());
                        }
                    }
                }
            });
        } else {
            showToast("暂无品类");
        }
    }

    /**
     * 设置批次数据
     */
    private void initBathArray() {
        // An empty result leaves mBathArray null (the category change already cleared it), so the
        // batch picker shows its toast.
        if (mBathList != null && mBathList.size() > 0) {
            mBathArray = new String[mBathList.size() + 1];
            mBathArray[0] = "请选择";
            for (int i = 0; i < mBathList.size(); i ++) {
                mBathArray[i + 1] = mBathList.get(i).getFillingBatch();
            }
        }
    }

    /**
     * 弹窗选择批次
     */
    private void showChooseBathPop() {
        if (mBathArray != null && mBathArray.length > 0) {
            new PopListViewMatch(LabelingHandleActivity.this, tvChooseFillingBatchNum, mBathArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mChooseBathPosition != position) {
                        mChooseBathPosition = position;
                        tvChooseFillingBatchNum.setText(mBathArray[position]);
                        // Position 0 clears the detail fields through updateBathInfo's defaults.
                        updateBathInfo(position);
                    }
                }
            });
        } else {
            showToast("暂无批次号");
        }
    }

    /**
     * 更新选择批号的信息
     */
    private void updateBathInfo(int position) {
        // Empty defaults mean that position 0 or a missing bean blanks the details, while the unit
        // strings are still appended, so the year field shows only its unit.
        String varietyName = "", year = "", workNum = "";
        if (position > 0 && mBathList != null && mBathList.size() > position - 1) {
            LabelingStorageListResult.DataBean bean = mBathList.get(position - 1);
            if (bean != null) {
                varietyName = bean.getVarietyName();
                year = bean.getYear();
                // The unlabeled count is cast to int, so it is displayed as a whole number of
                // bottles.
                workNum = "" + (int) bean.getNoLabelingNum();
            }
        }
        tvFillingVariety.setText(varietyName);
        tvFillingYear.setText(year + getString(R.string.filling_year_unit));
        tvFillingWorkNum.setText(workNum + getString(R.string.vase_unit));
    }

    /**
     * 根据选择分类情况，展示批次选择布局
     */
    private void showOrHideClassDetailLayout() {
        // The batch section is visible only for a real category; every call also resets the batch
        // position, the detail texts and the cached batch list and array.
        layoutChooseOneClass.setVisibility(mChooseClassPosition == 0 ? View.GONE : View.VISIBLE);
        mChooseBathPosition = 0;
        tvChooseFillingBatchNum.setText("");
        tvFillingVariety.setText("");
        tvFillingYear.setText("" + getString(R.string.filling_year_unit));
        tvFillingWorkNum.setText("" + getString(R.string.vase_unit));
        mBathList = null;
        mBathArray = null;
    }

    @OnClick({R.id.tv_choose_filling_classes, R.id.tv_choose_filling_batch_num, R.id.btn_confirm})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps that ClickUtil reports as double clicks are ignored after the base handler has run.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // The keyboard is closed before a popup opens, so it does not cover the list.
        closeSoftKeyboard();
        switch (view.getId()) {
            case R.id.tv_choose_filling_classes:
                showChooseClassPop();
                break;
            case R.id.tv_choose_filling_batch_num:
                showChooseBathPop();
                break;
            case R.id.btn_confirm:
                // Checks run in this order: category, batch, labeling count, workers count; the
                // loss count and log are optional here.
                String fillingNum = etNumberOfFilling.getText().toString();
                String workersNum = etNumberOfFillingWorkers.getText().toString().trim();
                if (mChooseClassPosition == 0) {
                    showToast(getString(R.string.please_choose_classes));
                    return;
                }
                if (mChooseBathPosition == 0) {
                    showToast(getString(R.string.please_choose_batch));
                    return;
                }
                if (TextUtils.isEmpty(fillingNum)) {
                    showToast(getString(R.string.please_input_labeling_num));
                    return;
                }
                if (TextUtils.isEmpty(workersNum)) {
                    showToast(getString(R.string.please_input_workers_num));
                    return;
                }
                postFillingSaveLabeling();
                break;
            default:
                break;
        }
    }

    /**
     * 提交贴标数量数据
     */
    private void postFillingSaveLabeling() {
        // The inputs are read again here, and the selected batch supplies its id, batch code and
        // unlabeled count, which is used as the workload.
        String fillingInfoId = "";
        String fillingBatch = "";
        int workload = 0;
        int fillingNum = MathUtils.getIntfromStr(etNumberOfFilling.getText().toString().trim());
        int workersNum = MathUtils.getIntfromStr(etNumberOfFillingWorkers.getText().toString().trim());
        int lossNum = MathUtils.getIntfromStr(etNumberOfFillingLosssNum.getText().toString().trim());
        String log = etLog.getText().toString().trim();
        String batchNumber = mBatchNumber;
        // The bounds check guards against mBathList having been replaced by a shorter list after
        // the batch was picked.
        if (mChooseBathPosition > 0 && mBathList != null && mBathList.size() > mChooseBathPosition - 1) {
            fillingInfoId = mBathList.get(mChooseBathPosition - 1).getId();
            fillingBatch = mBathList.get(mChooseBathPosition - 1).getFillingBatch();
            workload = (int) mBathList.get(mChooseBathPosition - 1).getNoLabelingNum();
        }
        // A batch whose id comes back empty is rejected with the same message as a missing
        // category.
        if (TextUtils.isEmpty(fillingInfoId)) {
            showToast(getString(R.string.please_choose_classes));
            return;
        }
        if (TextUtils.isEmpty(fillingBatch)) {
            showToast(getString(R.string.please_choose_batch));
            return;
        }
        // The labeled count plus the loss may not exceed the unlabeled workload: with a workload
        // of 100, 95 + 5 passes but 95 + 6 = 101 is rejected.
        if (fillingNum + lossNum > workload) {
            showToast("贴标量不能大于工作量");
            return;
        }

        FillingSaveLabelingBody labelingBody = new FillingSaveLabelingBody();
        labelingBody.setFillingInfoId(fillingInfoId);
        labelingBody.setLabelingNum(fillingNum);
        labelingBody.setWorkersNum(workersNum);
        labelingBody.setWastage(lossNum);
        labelingBody.setLog(log);
        labelingBody.setLabelingBatch(batchNumber);
        labelingBody.setFillingBatch(fillingBatch);
        labelingBody.setWorkload(workload);
        // The dialog is closed in both the success and the error callback.
        showLoadingDialog();
        ApiFactory.getInstance().getFillingApi()
                .postFillingSaveLabeling(new BasePostRequest<FillingSaveLabelingBody>(labelingBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // On success the record screen opens and this one finishes; on any other
                        // outcome the user stays on the form with the entered values intact.
                        if (baseResponse.getStatus() == 0) {
                            startActivity(FillingRecordActivity.class);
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
