/*
 * Android screen for recording a lactic acid test on a chosen fermentor, with up to three extra
 * test items, and saving it to the server. initData starts two independent requests: one fills the
 * pot list and one fills the test-item list. Each list is turned into a picker label array whose
 * entry 0 is a prompt. Picker callbacks store the chosen index in mPotPosition, mTwoPosition,
 * mThreePosition or mFourPosition, where 0 means nothing chosen. onClick shows or hides optional
 * rows three and four and checks the required fields. postChemicalSaveLacticAcidTest then maps
 * each index back to its list entry (index - 1), checks ranges and duplicates, and posts the body;
 * on success it fires a BusiPhysicsEvent and finishes.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveLacticAcidTestBody;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFiledListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFindWineItemListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.events.BusiPhysicsEvent;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.MathUtils;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加乳酸记录
 * 规则：1.乳酸结果：0.01~1000.00
 * 2.化验结果 可新增加/删减
 * 3.化验结果 项目不能重复/结果0.01~1000.00
 */
public class LactateRecordAddActivity extends BaseActivity {

    /**
     * Pot entries from the server; null until getPotList succeeds. Index i here matches picker
     * label i + 1 in mPotsArray.
     */
    private List<ChemicalFindWineItemListResult.DataBean> mPotBeanList;
    /**
     * Test-item entries from the server; null until getChemicalFiledList succeeds. Picker index p
     * (p > 0) refers to entry p - 1, which supplies the id and unit sent for that row.
     */
    private List<ChemicalFiledListResult.DataBean> mChemicalFiledList;
    @BindView(R.id.tv_choose_pot)
    TextView tvChoosePot;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_add_one)
    EditText etAddOne;
    @BindView(R.id.tv_choose_two)
    TextView tvChooseTwo;
    @BindView(R.id.et_add_two)
    EditText etAddTwo;
    @BindView(R.id.tv_add_two_unit)
    TextView tvAddTwoUnit;
    @BindView(R.id.tv_choose_add_three)
    TextView tvChooseAddThree;
    @BindView(R.id.et_add_three)
    EditText etAddThree;
    @BindView(R.id.tv_add_three_unit)
    TextView tvAddThreeUnit;
    @BindView(R.id.ib_delete_three)
    ImageButton ibDeleteThree;
    @BindView(R.id.layout_add_three)
    FrameLayout layoutAddThree;
    @BindView(R.id.tv_choose_add_four)
    TextView tvChooseAddFour;
    @BindView(R.id.et_add_four)
    EditText etAddFour;
    @BindView(R.id.tv_add_four_unit)
    TextView tvAddFourUnit;
    @BindView(R.id.ib_delete_four)
    ImageButton ibDeleteFour;
    @BindView(R.id.layout_add_four)
    FrameLayout layoutAddFour;
    @BindView(R.id.layout_add_btn)
    FrameLayout layoutAddBtn;


    @BindView(R.id.et_log)
    EditText etLog;
    /**
     * Picker labels built from the lists above. Entry 0 is the prompt, so an array is one longer
     * than its list. The arrays stay null until the data loads, and the pickers will not open
     * while they are null.
     */
    String[] mPotsArray;
    String[] mChemicalFiledArray;
    /**
     * Selected picker indexes. 0 is the prompt entry and means no selection. For rows three and
     * four it also marks a deleted row, which is left out of the submitted list.
     */
    int mPotPosition = 0;//选择发酵罐 下拉
    int mTwoPosition = 0;
    int mThreePosition = 0;
    int mFourPosition = 0;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.add_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_lactate_record_add;
    }

    @Override
    public void initView() {
        setDecimalType(etNum, 3, 0);
        setDecimalType(etAddOne, 3, 2);
        setDecimalType(etAddTwo, 3, 2);
        setDecimalType(etAddThree, 3, 2);
        setDecimalType(etAddFour, 3, 2);

    }

    @Override
    public void initData() {
        // The two requests are not ordered against each other. Each runs on the io scheduler and
        // is delivered on the main thread, so the fields they set are only written on the UI
        // thread.
        getPotList();
        getChemicalFiledList();
    }

    /**
     * 获取罐子列表
     */
    private void getPotList() {

        // showBaseContent runs on any delivered response, whatever its status. A network error
        // switches to the error view and shows a toast instead.
        ApiFactory.getInstance().getPhysicsChemistryApi()
                .getChemicalFindWineItemList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalFindWineItemListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalFindWineItemListResult> potListResultBaseResponse) throws Exception {
                        showBaseContent();
                        // Status 0 is success. Any other status is passed with its message to
                        // startLoginActivity, and the pot list stays unchanged.
                        if (potListResultBaseResponse.getStatus() == 0) {
                            ChemicalFindWineItemListResult responseBean = potListResultBaseResponse.getResponseBean(ChemicalFindWineItemListResult.class);
                            if (responseBean != null) {
                                mPotBeanList = responseBean.getData();
                                initPotsArray();
                            }
                        } else {
                            startLoginActivity(potListResultBaseResponse.getStatus(), potListResultBaseResponse.getMsg());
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
     * 获取乳酸 项目数据检测项目列表
     */
    private void getChemicalFiledList() {

        // Unlike the pot request, this request does not switch the content or error view. A
        // failure only shows a toast, so the screen stays usable without test items.
        ApiFactory.getInstance().getPhysicsChemistryApi()
                .getChemicalFiledList(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalFiledListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalFiledListResult> chemicalFiledListResponse) throws Exception {

                        if (chemicalFiledListResponse.getStatus() == 0) {
                            ChemicalFiledListResult responseBean = chemicalFiledListResponse.getResponseBean(ChemicalFiledListResult.class);
                            if (responseBean != null) {
                                mChemicalFiledList = responseBean.getData();
                                initChemicalFiledArray();
                            }
                        } else {
                            startLoginActivity(chemicalFiledListResponse.getStatus(), chemicalFiledListResponse.getMsg());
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
     * Only a null list counts as no pots. An empty list yields an array holding just the prompt,
     * so the picker offers only "请选择". The test-item version below treats an empty list as no
     * items.
     */
    private void initPotsArray() {
        if (mPotBeanList != null) {
            // 第一项为提示项
            mPotsArray = new String[mPotBeanList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotBeanList.size(); i++) {
                // Example: with pots [A, B, C] the array is ["请选择", "A#", "B#", "C#"], and
                // choosing index 2 later maps to mPotBeanList.get(1).
                mPotsArray[i + 1] = mPotBeanList.get(i).getItem() + "#";
            }
        } else {
            showToast("暂无发酵罐");
        }
    }

    /**
     * Builds the labels shared by the pickers of rows two, three and four. All three rows
     * therefore use the same index-to-entry mapping.
     */
    private void initChemicalFiledArray() {
        if (mChemicalFiledList != null && mChemicalFiledList.size() > 0) {
            // 第一项为提示项
            mChemicalFiledArray = new String[mChemicalFiledList.size() + 1];
            mChemicalFiledArray[0] = "请选择";
            for (int i = 0; i < mChemicalFiledList.size(); i++) {
                mChemicalFiledArray[i + 1] = mChemicalFiledList.get(i).getName();
            }
        } else {
            showToast("暂无项目");
        }
    }

    private void showPotListPop() {
        // A non-null array always has at least the prompt entry, so the length test passes
        // whenever the data has loaded.
        if (mPotsArray != null && mPotsArray.length > 0) {
            new PopListViewMatch(this, tvChoosePot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the index already selected does nothing, so the label is not
                    // rewritten.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tvChoosePot.setText(mPotsArray[position]);
                    }
                }
            });
        }
    }

    /**
     * Row two is the first optional test item, and the add button works only after it has an item.
     * Picking an item sets the unit label from the matching list entry.
     */
    private void showTwoFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(this, tvChooseTwo, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mTwoPosition != position) {
                        mTwoPosition = position;
                        tvChooseTwo.setText(mChemicalFiledArray[position]);
                        // Index p > 0 takes the unit of entry p - 1. Choosing the prompt (0)
                        // blanks the unit.
                        tvAddTwoUnit.setText(position > 0 ? mChemicalFiledList.get(position - 1).getUnit() : "");
                    }
                    // Choosing the prompt clears the typed result even when the index did not
                    // change, so a row with no item never keeps a value.
                    if (position == 0) {
                        etAddTwo.setText("");
                    }
                }
            });
        }
    }

    /**
     * Same flow as row two, for the optional third row. This row is validated on save only when
     * mThreePosition > 0.
     */
    private void showThreeFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(this, tvChooseAddThree, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mThreePosition != position) {
                        mThreePosition = position;
                        tvChooseAddThree.setText(mChemicalFiledArray[position]);
                        tvAddThreeUnit.setText(position > 0 ? mChemicalFiledList.get(position - 1).getUnit() : "");
                    }
                    if (position == 0) {
                        etAddThree.setText("");
                    }
                }
            });
        }
    }

    /**
     * Same flow for the optional fourth row. On save, its index is checked against both row two
     * and row three for duplicates.
     */
    private void showFourFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(this, tvChooseAddFour, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mFourPosition != position) {
                        mFourPosition = position;
                        tvChooseAddFour.setText(mChemicalFiledArray[position]);
                        tvAddFourUnit.setText(position > 0 ? mChemicalFiledList.get(position - 1).getUnit() : "");
                    }
                    if (position == 0) {
                        etAddFour.setText("");
                    }
                }
            });
        }
    }

    @Override
    @OnClick({R.id.tv_choose_pot, R.id.tv_choose_two, R.id.tv_choose_add_three, R.id.tv_choose_add_four,
            R.id.ib_delete_three, R.id.ib_delete_four, R.id.layout_add_btn, R.id.btn_confirm})
    public void onClick(View view) {
        super.onClick(view);
        // While ClickUtil.isDoubleClick returns true the click is ignored entirely. Otherwise the
        // soft keyboard is closed before any branch runs.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.tv_choose_pot:
                    showPotListPop();
                    break;
                case R.id.tv_choose_two:
                    // The row two and row three pickers stay closed until a pot is chosen. Instead
                    // they show the choose-pot prompt.
                    if (mPotPosition == 0) {
                        showToast(getString(R.string.lactate_record_please_choose_pot));
                        return;
                    }
                    showTwoFiledPop();
                    break;
                case R.id.tv_choose_add_three:
                    if (mPotPosition == 0) {
                        showToast(getString(R.string.lactate_record_please_choose_pot));
                        return;
                    }
                    showThreeFiledPop();
                    break;
                case R.id.tv_choose_add_four:
                    showFourFiledPop();
                    break;
                case R.id.ib_delete_three:
                    // Position 0 is the prompt entry. Resetting to it excludes this row from the
                    // submit list; its label, unit and text are cleared so a re-added row starts empty.
                    mThreePosition = 0;//item选择0 表示删除
                    tvChooseAddThree.setText("");
                    tvAddThreeUnit.setText("");
                    etAddThree.setText("");
                    layoutAddThree.setVisibility(View.GONE);
                    layoutAddBtn.setVisibility(View.VISIBLE);
                    break;
                // Deleting row four puts back row three's delete button and the add button. The
                // add branch hid both when it opened row four, so only the last visible row can be
                // deleted.
                case R.id.ib_delete_four:
                    mFourPosition = 0;
                    tvChooseAddFour.setText("");
                    tvAddFourUnit.setText("");
                    etAddFour.setText("");
                    layoutAddFour.setVisibility(View.GONE);
                    ibDeleteThree.setVisibility(View.VISIBLE);
                    layoutAddBtn.setVisibility(View.VISIBLE);
                    break;
                // Rows are added one at a time. Row three appears only once row two has an item.
                // Row four appears only after row three is visible and has an item. Once row four
                // shows, the add button is hidden, so a record has at most three extra items.
                case R.id.layout_add_btn://添加
                    if (mTwoPosition == 0) {
                        showToast("请先完成上一个项目");
                        return;
                    }
                    if (layoutAddThree.getVisibility() != View.VISIBLE) {
                        layoutAddThree.setVisibility(View.VISIBLE);//第三行
                        ibDeleteThree.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The case where row three is visible but has no item falls through to the
                    // toast below.
                    if (layoutAddFour.getVisibility() != View.VISIBLE && mThreePosition > 0) {
                        layoutAddFour.setVisibility(View.VISIBLE);//第四行
                        ibDeleteFour.setVisibility(View.VISIBLE);
                        ibDeleteThree.setVisibility(View.GONE);
                        layoutAddBtn.setVisibility(View.GONE);
                        return;
                    }
                    showToast("请先完成上一个项目");
                    break;
                case R.id.btn_confirm:
                    // Only the pot, the count and the lactic acid result are required here. Range,
                    // duplicate and optional-row checks happen in postChemicalSaveLacticAcidTest.
                    if (mPotPosition == 0) {
                        showToast(getString(R.string.lactate_record_please_choose_pot));
                        return;
                    }
                    if (TextUtils.isEmpty(etNum.getText())) {
                        showToast(getString(R.string.grape_wine_record_please_input_num));
                        return;
                    }
                    if (TextUtils.isEmpty(etAddOne.getText())) {
                        showToast("请输入乳酸结果");
                        return;
                    }
                    postChemicalSaveLacticAcidTest();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交保存记录
     */
    private void postChemicalSaveLacticAcidTest() {
        // potId stays empty if the pot list is missing or the index is out of range; the empty
        // check near the end then rejects the save. Example: with 3 pots and index 3, 3 > 2 holds,
        // so get(2) is used.
        String potId = "";
        String strLog = etLog.getText().toString().trim();
        if (mPotBeanList != null && mPotBeanList.size() > mPotPosition - 1) {
            potId = mPotBeanList.get(mPotPosition - 1).getId();
        }
        // The count is parsed with the integer helper but stored as a double for the request body.
        double num = MathUtils.getIntfromStr(etNum.getText().toString().trim());
        double lacticAcid = MathUtils.getDoublefromStr(etAddOne.getText().toString().trim());
        // The lactic acid result must be above 0 and below 1000. For example, 999.99 passes, while
        // 0 and 1000 are both rejected.
        if (lacticAcid <= 0) {
            showToast("乳酸结果不能为0");
            return;
        }
        if (lacticAcid >= 1000) {
            showToast(getString(R.string.result_num_must_less_1k));
            return;
        }
        // Stays null when no optional item is selected, so the body then carries a null list
        // rather than an empty one.
        List<ChemicalSaveLacticAcidTestBody.TestRelListBean> testRelList = null;
        if (mTwoPosition > 0 || mThreePosition > 0 || mFourPosition > 0) {
            testRelList = new ArrayList<>();
            if (mTwoPosition > 0) {
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mTwoPosition - 1) {
                    // A row with an item needs a result of at least 0.01 and below 1000. Empty
                    // text and values such as 0.001 get the enter-result toast.
                    if (TextUtils.isEmpty(etAddTwo.getText().toString()) || MathUtils.getDoublefromStr(etAddTwo.getText().toString().trim()) < 0.01) {
                        showToast("请输入化验结果");
                        return;
                    }
                    if (MathUtils.getDoublefromStr(etAddTwo.getText().toString().trim()) >= 1000) {
                        showToast(getString(R.string.result_num_must_less_1k));
                        return;
                    }
                    ChemicalSaveLacticAcidTestBody.TestRelListBean testRelBean = new ChemicalSaveLacticAcidTestBody.TestRelListBean();
                    testRelBean.setTestInde(mChemicalFiledList.get(mTwoPosition - 1).getId());
                    // The result is sent as the raw field text, not as the parsed number used in
                    // the range checks.
                    testRelBean.setTestResult(etAddTwo.getText().toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mTwoPosition - 1).getUnit());
                    testRelList.add(testRelBean);
                }
            }
            if (mThreePosition > 0) {
                // Duplicates are found by comparing picker indexes, because each index maps to
                // exactly one list entry. Example: rows two and three both at index 2 are
                // rejected.
                if (mThreePosition == mTwoPosition) {
                    showToast("化验项不能重复");
                    return;
                }
                if (TextUtils.isEmpty(etAddThree.getText().toString()) || MathUtils.getDoublefromStr(etAddThree.getText().toString().trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                }
                if (MathUtils.getDoublefromStr(etAddThree.getText().toString().trim()) >= 1000) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mThreePosition - 1) {
                    ChemicalSaveLacticAcidTestBody.TestRelListBean testRelBean = new ChemicalSaveLacticAcidTestBody.TestRelListBean();
                    testRelBean.setTestInde(mChemicalFiledList.get(mThreePosition - 1).getId());
                    testRelBean.setTestResult(etAddThree.getText().toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mThreePosition - 1).getUnit());
                    testRelList.add(testRelBean);
                }
            }
            if (mFourPosition > 0) {
                // Row four is compared against both earlier rows. A deleted row three has index 0,
                // so it cannot match a selected row four.
                if (mFourPosition == mThreePosition || mFourPosition == mTwoPosition) {
                    showToast("化验项不能重复");
                    return;
                }
                if (TextUtils.isEmpty(etAddFour.getText().toString()) || MathUtils.getDoublefromStr(etAddFour.getText().toString().trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                }
                if (MathUtils.getDoublefromStr(etAddFour.getText().toString().trim()) >= 1000) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mFourPosition - 1) {
                    ChemicalSaveLacticAcidTestBody.TestRelListBean testRelBean = new ChemicalSaveLacticAcidTestBody.TestRelListBean();
                    testRelBean.setTestInde(mChemicalFiledList.get(mFourPosition - 1).getId());
                    testRelBean.setTestResult(etAddFour.getText().toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mFourPosition - 1).getUnit());
                    testRelList.add(testRelBean);
                }
            }
        }

        // This runs after the optional rows are checked, so a row error is shown before a
        // missing-pot error.
        if (TextUtils.isEmpty(potId)) {
            showToast(getString(R.string.lactate_record_please_choose_pot));
            return;
        }
        ChemicalSaveLacticAcidTestBody saveTestBody = new ChemicalSaveLacticAcidTestBody();
        saveTestBody.setFermentorId(potId);
        saveTestBody.setNum(num);
        saveTestBody.setLacticAcid(lacticAcid);
        saveTestBody.setLog(strLog);
        saveTestBody.setTestRelList(testRelList);

        // The loading dialog is closed in both the success and the error callback, so it never
        // stays open after the request ends.
        showLoadingDialog();
        ApiFactory.getInstance().getPhysicsChemistryApi()
                .postChemicalSaveLacticAcidTest(new BasePostRequest<>(saveTestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // On status 0 a BusiPhysicsEvent goes to the default EventBus and the
                        // screen finishes. Any other status is handed to startLoginActivity and
                        // the screen stays open.
                        if (baseResponse.getStatus() == 0) {
                            EventBus.getDefault().post(new BusiPhysicsEvent());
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
