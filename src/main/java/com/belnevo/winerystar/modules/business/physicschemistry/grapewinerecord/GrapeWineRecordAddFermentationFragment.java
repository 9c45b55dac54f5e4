/*
 * Builds the fermentation step of a wine record: the user picks a tank (or a batch when the type
 * is 3), enters a quantity and an optional log, fills up to four test-item slots with results, and
 * submits them as one ChemicalSaveWineTestBody. initData starts two independent server requests.
 * Their results become the tank list and the test-item list, each mirrored into a string array
 * whose index 0 is a "please select" placeholder. The popups store the chosen array index per
 * slot, so a stored position p maps to list element p - 1 and 0 means nothing is chosen. The
 * confirm click validates these positions and inputs, posts the record, and on success broadcasts
 * a BusiPhysicsEvent and finishes the host activity.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord;

import android.os.Bundle;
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
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveWineTestBody;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFiledListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFindWineItemListResult;
import com.belnevo.winerystar.base.BaseFragment;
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
 * 葡萄酒档案添加 -发酵信息
 */
public class GrapeWineRecordAddFermentationFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the record type that onCreate reads back into
     * mType.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.tv_type_title)
    TextView tvTypeTitle;
    @BindView(R.id.tv_choose_pot)
    TextView tvChoosePot;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.tv_choose_one)
    TextView tvChooseOne;
    @BindView(R.id.et_add_one)
    EditText etAddOne;
    @BindView(R.id.tv_choose_two)
    TextView tvChooseTwo;
    @BindView(R.id.et_add_two)
    EditText etAddTwo;
    @BindView(R.id.tv_choose_add_three)
    TextView tvChooseAddThree;
    @BindView(R.id.et_add_three)
    EditText etAddThree;
    @BindView(R.id.layout_add_three)
    FrameLayout layoutAddThree;
    @BindView(R.id.tv_choose_add_four)
    TextView tvChooseAddFour;
    @BindView(R.id.et_add_four)
    EditText etAddFour;
    @BindView(R.id.layout_add_four)
    FrameLayout layoutAddFour;
    @BindView(R.id.layout_add_btn)
    FrameLayout layoutAddBtn;
    @BindView(R.id.tv_add_one_unit)
    TextView tvAddOneUnit;
    @BindView(R.id.tv_add_two_unit)
    TextView tvAddTwoUnit;
    @BindView(R.id.tv_add_three_unit)
    TextView tvAddThreeUnit;
    @BindView(R.id.tv_add_four_unit)
    TextView tvAddFourUnit;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.ib_delete_three)
    ImageButton ibDeleteThree;
    @BindView(R.id.ib_delete_four)
    ImageButton ibDeleteFour;


    /**
     * Test items as returned by the server; element i backs entry i + 1 of mChemicalFiledArray and
     * supplies the id and unit sent for a slot whose position is i + 1.
     */
    private List<ChemicalFiledListResult.DataBean> mChemicalFiledList;
    /**
     * Tanks or batches returned for mType; element i backs entry i + 1 of mPotsArray and supplies
     * the relId of the saved record.
     */
    private List<ChemicalFindWineItemListResult.DataBean> mPotBeanList;
    /**
     * 发酵缸列表
     */
    String[] mPotsArray;
    /**
     * 化验字段列表
     */
    String[] mChemicalFiledArray;
    /**
     * 类型，3为批次
     */
    int mType = 1;
    /**
     * 0：未选择，其他为发酵缸数组position
     */
    int mPotPosition = 0;
    /**
     * 化验指标1 position
     */
    int mOnePosition = 0;
    /**
     * 化验指标2 position
     */
    int mTwoPosition = 0;
    /**
     * 化验指标3 position
     */
    int mThreePosition = 0;
    /**
     * 化验指标4 position
     */
    int mFourPosition = 0;

    /**
     * Passes the type through fragment arguments so onCreate can read it back; a fragment created
     * without arguments keeps mType at its default of 1.
     */
    public static GrapeWineRecordAddFermentationFragment newInstance(int type) {
        GrapeWineRecordAddFermentationFragment fragment = new GrapeWineRecordAddFermentationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_grapewinerecordadd_fermentation;
    }

    @Override
    protected void initView() {
        MLog.d(TAG, "---type=" + mType);
        // The same mType == 3 test also picks the toast wording on confirm and decides whether
        // tank names get a suffix in initPotsArray.
        tvTypeTitle.setText(mType == 3 ? getString(R.string.grape_wine_record_add_pot_batch) : getString(R.string.grape_wine_record_add_pot));
        // The quantity field and the four result fields are set up through the base-class
        // setDecimalType helper, the quantity with a last argument of 0 and the results with 2.
        setDecimalType(etNum, 3, 0);
        setDecimalType(etAddOne, 3, 2);
        setDecimalType(etAddTwo, 3, 2);
        setDecimalType(etAddThree, 3, 2);
        setDecimalType(etAddFour, 3, 2);
    }

    @Override
    public boolean activityState() {
        return true;
    }


    @Override
    protected void initData() {
        // The two requests run independently and may complete in either order; each popup checks
        // its own array for null, so one list can be usable before the other arrives.
        getPotList();
        getChemicalFiledList();
    }

    /**
     * 获取发酵缸列表
     */
    private void getPotList() {
        // Requests the tanks or batches for the current mType on the IO scheduler and handles the
        // response on the main thread, where views and fields are touched.
        ApiFactory.getInstance().getPhysicsChemistryApi().getChemicalFindWineItemList(mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChemicalFindWineItemListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalFindWineItemListResult> potListResultBaseResponse) throws Exception {
                        // Any delivered response, even one with a non-zero status, switches the
                        // screen to its content state; only the error callback switches it to the
                        // error state.
                        showBaseContent();
                        // Status 0 marks success; any other status is handed with its message to
                        // the base-class startLoginActivity. A null response bean leaves the
                        // previous list and array untouched.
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
                        // mPotsArray stays null after a failed load unless an earlier load built
                        // it, so the tank popup then ignores clicks.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 获取化验项目
     */
    private void getChemicalFiledList() {
        // Requests the test items with a fixed argument of 3, independent of mType; unlike the
        // tank request this one leaves the screen's content and error state alone and only shows a
        // toast on failure.
        ApiFactory.getInstance().getPhysicsChemistryApi().getChemicalFiledList(3)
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
     * 初始化发酵缸数组
     */
    private void initPotsArray() {
        // A null list leaves mPotsArray as it was and shows a toast; an empty list still builds an
        // array holding only the placeholder.
        if (mPotBeanList != null) {
            mPotsArray = new String[mPotBeanList.size() + 1];
            mPotsArray[0] = "请选择";
            for (int i = 0; i < mPotBeanList.size(); i++) {
                // Non-batch names get a trailing "#", batch names are shown as returned. Example:
                // items "A" and "B" with mType 1 give {placeholder, "A#", "B#"}, and picking index
                // 2 later resolves to mPotBeanList.get(1).
                mPotsArray[i + 1] = mPotBeanList.get(i).getItem() + (mType == 3 ? "" : "#");
            }
        } else {
            showToast("暂无发酵罐");
        }
    }

    /**
     * 初始化化验项目 数组
     */
    private void initChemicalFiledArray() {
        // Unlike the tank array, an empty test-item list is treated like a null one: no array is
        // built and any earlier array is kept.
        if (mChemicalFiledList != null && mChemicalFiledList.size() > 0) {
            mChemicalFiledArray = new String[mChemicalFiledList.size() + 1];
            mChemicalFiledArray[0] = "请选择";
            for (int i = 0; i < mChemicalFiledList.size(); i++) {
                mChemicalFiledArray[i + 1] = mChemicalFiledList.get(i).getName();
            }
        } else {
            showToast("暂无项目");
        }
    }

    /**
     * 选择发酵缸
     */
    private void showPotListPop() {
        // Until the tank list has loaded the click does nothing; the popup writes the picked index
        // into mPotPosition, which the confirm click and postChemicalSaveWineTest both read.
        if (mPotsArray != null && mPotsArray.length > 0) {
            new PopListViewMatch(mActivity, tvChoosePot, mPotsArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Re-picking the same entry changes nothing; picking the placeholder resets
                    // mPotPosition to 0, which blocks saving.
                    if (mPotPosition != position) {
                        mPotPosition = position;
                        tvChoosePot.setText(mPotsArray[position]);
                    }
                }
            });
        }
    }

    /**
     * 第一个化验项
     */
    private void showOneFiledPop() {
        // Only this first slot re-requests the test items when its array is missing or the
        // activity is gone; the other three slots ignore the click in that case.
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0 && mActivity != null) {
            new PopListViewMatch(mActivity, tvChooseOne, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mOnePosition != position) {
                        mOnePosition = position;
                        tvChooseOne.setText(mChemicalFiledArray[position]);
                        // The unit label comes from the list element behind the picked entry
                        // (position - 1); the placeholder clears it.
                        tvAddOneUnit.setText(position>0? mChemicalFiledList.get(position-1).getUnit():"");
                    }
                    // Choosing the placeholder also clears the typed result, even when the slot
                    // was already unset, so a deselected slot never carries a stale number.
                    if (position == 0) {
                        etAddOne.setText("");
                    }
                }
            });
        } else {
            getChemicalFiledList();
        }
    }

    /**
     * 第二个化验字段
     */
    private void showTwoFiledPop() {
        // Same flow as the first slot, writing mTwoPosition and its own label, unit and input; a
        // missing array is not re-requested here.
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0 && mActivity != null) {
            new PopListViewMatch(mActivity, tvChooseTwo, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mTwoPosition != position) {
                        mTwoPosition = position;
                        tvChooseTwo.setText(mChemicalFiledArray[position]);
                        tvAddTwoUnit.setText(position>0? mChemicalFiledList.get(position-1).getUnit():"");
                    }
                    if (position == 0) {
                        etAddTwo.setText("");
                    }
                }
            });
        }
    }

    /**
     * 第三个化验字段
     */
    private void showThreeFiledPop() {
        // Slot three is reachable only after the add button has revealed it; its position is 0
        // while hidden because deleting the slot resets it.
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0 && mActivity != null) {
            new PopListViewMatch(mActivity, tvChooseAddThree, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mThreePosition != position) {
                        mThreePosition = position;
                        tvChooseAddThree.setText(mChemicalFiledArray[position]);
                        tvAddThreeUnit.setText(position>0? mChemicalFiledList.get(position-1).getUnit():"");
                    }
                    if (position == 0) {
                        etAddThree.setText("");
                    }
                }
            });
        }
    }

    /**
     * 第4个化验字段
     */
    private void showFourFiledPop() {
        // Slot four is revealed only once slot three holds a choice; its picked position is
        // compared with all three earlier slots when saving.
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0 && mActivity != null) {
            new PopListViewMatch(mActivity, tvChooseAddFour, mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mFourPosition != position) {
                        mFourPosition = position;
                        tvChooseAddFour.setText(mChemicalFiledArray[position]);
                        tvAddFourUnit.setText(position>0? mChemicalFiledList.get(position-1).getUnit():"");
                    }
                    if (position == 0) {
                        etAddFour.setText("");
                    }
                }
            });
        }
    }


    /**
     * One handler serves confirm, the four slot pickers, the add button and both delete buttons;
     * the soft keyboard is closed before any branch runs.
     */
    @OnClick({R.id.btn_confirm, R.id.tv_choose_pot, R.id.tv_choose_one, R.id.tv_choose_two, R.id.tv_choose_add_three, R.id.ib_delete_three, R.id.tv_choose_add_four, R.id.ib_delete_four, R.id.layout_add_btn})
    public void onClick(View view) {
        // Clicks for which ClickUtil.isDoubleClick returns true are dropped entirely, repeated
        // confirms included.
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.btn_confirm:

                    // Position 0 is the placeholder, so no tank or batch is chosen; the message
                    // wording follows mType.
                    if (mPotPosition == 0) {
                        showToast(mType == 3 ? getString(R.string.grape_wine_record_please_choose_pot_batch) : getString(R.string.grape_wine_record_please_choose_pot));
                        return;
                    }
                    // Only emptiness of the quantity is checked here; the text is converted later
                    // in postChemicalSaveWineTest.
                    if (TextUtils.isEmpty(etNum.getText())) {
                        showToast(getString(R.string.grape_wine_record_please_input_num));
                        return;
                    }
                    postChemicalSaveWineTest();
                    break;
                case R.id.tv_choose_pot:
                    showPotListPop();
                    break;
                case R.id.tv_choose_one:
                    showOneFiledPop();
                    break;
                case R.id.tv_choose_two:
                    showTwoFiledPop();
                    break;
                case R.id.tv_choose_add_three:
                    showThreeFiledPop();
                    break;
                case R.id.ib_delete_three:
                    // Resetting the position to 0 makes the save skip slot three. Its label, unit
                    // and typed text are cleared so a re-added slot starts empty.
                    mThreePosition = 0;
                    tvChooseAddThree.setText("");
                    tvAddThreeUnit.setText("");
                    etAddThree.setText("");
                    layoutAddThree.setVisibility(View.GONE);
                    layoutAddBtn.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_choose_add_four:
                    showFourFiledPop();
                    break;
                case R.id.ib_delete_four:
                    // Removing slot four gives the delete button back to slot three and shows the
                    // add button again, restoring the state from before slot four was added.
                    mFourPosition = 0;
                    tvChooseAddFour.setText("");
                    tvAddFourUnit.setText("");
                    etAddFour.setText("");
                    layoutAddFour.setVisibility(View.GONE);
                    ibDeleteThree.setVisibility(View.VISIBLE);
                    layoutAddBtn.setVisibility(View.VISIBLE);
                    break;
                case R.id.layout_add_btn:
                    // Extra slots are offered only after both fixed slots hold a choice.
                    if (mOnePosition == 0 || mTwoPosition == 0) {
                        showToast("请先完成上一个项目");
                        return;
                    }
                    // The first press reveals slot three. A later press reveals slot four only if
                    // slot three has a choice, and then hides slot three's delete button and the
                    // add button, so only the last visible slot can be removed and no more than
                    // four slots appear.
                    if (layoutAddThree.getVisibility() != View.VISIBLE) {
                        layoutAddThree.setVisibility(View.VISIBLE);
                        ibDeleteThree.setVisibility(View.VISIBLE);
                    } else if (layoutAddFour.getVisibility() != View.VISIBLE && mThreePosition > 0) {
                        layoutAddFour.setVisibility(View.VISIBLE);
                        ibDeleteFour.setVisibility(View.VISIBLE);
                        ibDeleteThree.setVisibility(View.GONE);
                        layoutAddBtn.setVisibility(View.GONE);
                    } else {
                        showToast("请先完成上一个项目");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存葡萄酒记录
     */
    private void postChemicalSaveWineTest() {
        // Reads everything from the current views and positions, validates slot by slot from one
        // to four, and stops at the first failure with a toast, so nothing is sent until every
        // chosen slot passes.
        int type = mType;
        String relId = "";
        String mLog = etLog.getText().toString().trim();
        // Position p maps to list index p - 1; the size check leaves relId empty when the position
        // lies beyond the current list, and that empty id is rejected further down.
        if (mPotBeanList != null && mPotBeanList.size() > mPotPosition - 1) {
            relId = mPotBeanList.get(mPotPosition - 1).getId();
        }
        // The quantity text is converted with MathUtils.getIntfromStr and widened to a double for
        // the request body.
        double num = MathUtils.getIntfromStr(etNum.getText().toString().trim());
        /*
        试验结果
         */
        List<ChemicalSaveWineTestBody.TestRelListBean> testRelList = null;
        // The list stays null when no slot holds a choice, and the check after the slot blocks
        // turns that into the "complete the test items" toast.
        if (mOnePosition > 0 || mTwoPosition > 0 || mThreePosition > 0 || mFourPosition > 0) {
            testRelList = new ArrayList<>();
            if (mOnePosition > 0) {
                // A result must parse to at least 0.01 and, by the next check, below 1000.
                // Example: an empty field and "0.005" are rejected, "999.99" passes, "1000" is
                // rejected.
                if(TextUtils.isEmpty(etAddOne.getText().toString()) || MathUtils.getDoublefromStr(etAddOne.getText().toString().trim())<0.01){
                    showToast("请输入化验结果");
                    return;
                }
                if(MathUtils.getDoublefromStr(etAddOne.getText().toString().trim())>=1000){
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                // The bean is added only when the position still fits the current test-item list;
                // a position beyond it is skipped without a message.
                if(mChemicalFiledList != null && mChemicalFiledList.size()>mOnePosition-1){
                    ChemicalSaveWineTestBody.TestRelListBean testRelBean1 = new ChemicalSaveWineTestBody.TestRelListBean();
                    testRelBean1.setTestInde(mChemicalFiledList.get(mOnePosition - 1).getId());
                    // The result is sent as the raw field text, while the range checks above parse
                    // the trimmed text.
                    testRelBean1.setTestResult(etAddOne.getText().toString());
                    testRelBean1.setUnit(mChemicalFiledList.get(mOnePosition-1).getUnit());
                    testRelList.add(testRelBean1);
                }
            }
            if (mTwoPosition > 0) {
                // Duplicates are compared only with earlier slots: two with one, three with one
                // and two, four with all three. Example: item 2 in slots one and three fails at
                // slot three after slots one and two were accepted, and nothing is sent.
                if(mTwoPosition == mOnePosition){
                    showToast("化验项不能重复");
                    return;
                }
                if(TextUtils.isEmpty(etAddTwo.getText().toString()) || MathUtils.getDoublefromStr(etAddTwo.getText().toString().trim())<0.01){
                    showToast("请输入化验结果");
                    return;
                }
                if(MathUtils.getDoublefromStr(etAddTwo.getText().toString().trim())>=1000){
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if(mChemicalFiledList != null && mChemicalFiledList.size()>mTwoPosition-1){
                    ChemicalSaveWineTestBody.TestRelListBean testRelBean2 = new ChemicalSaveWineTestBody.TestRelListBean();
                    testRelBean2.setTestInde(mChemicalFiledList.get(mTwoPosition - 1).getId());
                    testRelBean2.setTestResult(etAddTwo.getText().toString());
                    testRelBean2.setUnit(mChemicalFiledList.get(mTwoPosition-1).getUnit());
                    testRelList.add(testRelBean2);
                }
            }
            if (mThreePosition > 0) {
                if(mThreePosition == mTwoPosition || mThreePosition == mOnePosition){
                    showToast("化验项不能重复");
                    return;
                }
                if(TextUtils.isEmpty(etAddThree.getText().toString()) || MathUtils.getDoublefromStr(etAddThree.getText().toString().trim())<0.01){
                    showToast("请输入化验结果");
                    return;
                }
                if(MathUtils.getDoublefromStr(etAddThree.getText().toString().trim())>=1000){
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if(mChemicalFiledList != null && mChemicalFiledList.size()>mThreePosition-1){
                    ChemicalSaveWineTestBody.TestRelListBean testRelBean3 = new ChemicalSaveWineTestBody.TestRelListBean();
                    testRelBean3.setTestInde(mChemicalFiledList.get(mThreePosition - 1).getId());
                    testRelBean3.setTestResult(etAddThree.getText().toString());
                    testRelBean3.setUnit(mChemicalFiledList.get(mThreePosition-1).getUnit());
                    testRelList.add(testRelBean3);
                }
            }
            if (mFourPosition > 0) {
                if(mFourPosition == mThreePosition || mFourPosition == mTwoPosition || mFourPosition == mOnePosition){
                    showToast("化验项不能重复");
                    return;
                }
                if(TextUtils.isEmpty(etAddFour.getText().toString()) || MathUtils.getDoublefromStr(etAddFour.getText().toString().trim())<0.01){
                    showToast("请输入化验结果");
                    return;
                }
                if(MathUtils.getDoublefromStr(etAddFour.getText().toString().trim())>=1000){
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if(mChemicalFiledList != null && mChemicalFiledList.size()>mFourPosition-1){
                    ChemicalSaveWineTestBody.TestRelListBean testRelBean4 = new ChemicalSaveWineTestBody.TestRelListBean();
                    testRelBean4.setTestInde(mChemicalFiledList.get(mFourPosition - 1).getId());
                    testRelBean4.setTestResult(etAddFour.getText().toString());
                    testRelBean4.setUnit(mChemicalFiledList.get(mFourPosition-1).getUnit());
                    testRelList.add(testRelBean4);
                }
            }
        }

        // Also reached with an empty list when every chosen position falls outside the current
        // test-item list.
        if (testRelList == null || testRelList.size() == 0) {
            showToast("请完成化验项目");
            return;
        }

        // The tank check runs after the test-item checks, so test-item errors are reported first.
        if (TextUtils.isEmpty(relId)) {
            showToast(mType == 3 ? getString(R.string.grape_wine_record_please_choose_pot_batch) : getString(R.string.grape_wine_record_please_choose_pot));
            return;
        }
        ChemicalSaveWineTestBody saveWineTestBody = new ChemicalSaveWineTestBody();
        saveWineTestBody.setType(type);
        saveWineTestBody.setRelId(relId);
        saveWineTestBody.setNum(num);
        saveWineTestBody.setLog(mLog);
        saveWineTestBody.setTestRelList(testRelList);
        // The dialog is closed in both callbacks, so it stays up only while the request is in
        // flight.
        showLoadingDialog();
        ApiFactory.getInstance().getPhysicsChemistryApi().postChemicalSaveWineTest(new BasePostRequest<>(saveWineTestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            // A successful save broadcasts a BusiPhysicsEvent to EventBus
                            // subscribers before closing the host; the cast requires the host to
                            // be a GrapeWineRecordAddActivity, otherwise it throws
                            // ClassCastException.
                            EventBus.getDefault().post(new BusiPhysicsEvent());
                            GrapeWineRecordAddActivity activity = (GrapeWineRecordAddActivity) getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        } else {
                            // On a non-zero status the dialog is already closed and the inputs
                            // stay as entered, so the screen remains open for another attempt.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves every input and position in place, so the same
                        // record can be submitted again.
                        closeLoadingDialog();
                        showToast(mStrNetRequestError);

                    }
                });
    }
}
