/*
 * Collects one soil test record and posts it to the server. The user picks a vineyard, one of its
 * blocks and a depth, enters organic matter and total nitrogen, and may add up to two more test
 * items. initData starts two independent requests, one for vineyards with their blocks and one for
 * test items. Each result becomes a string array with "请选择" at index 0, so a popup position p maps
 * to list entry p-1. Selections are kept only as int positions. postChemicalSaveSoilTest turns
 * them back into ids and units, validates, and sends the body. On success it posts a
 * BusiPhysicsEvent and finishes.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.soilrecord;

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
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveSoilTestBody;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFiledListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonYardAndMassifListResult;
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
 * 土壤记录添加页
 */
public class SoilRecordAddActivity extends BaseActivity {

    @BindView(R.id.tv_choose_add_vineyard)
    TextView tvChooseAddVineyard;//园
    @BindView(R.id.tv_choose_add_address)
    TextView tvChooseAddAddress;//地块
    @BindView(R.id.tv_choose_add_deep)
    TextView tvChooseAddDeep;//土壤深度
    @BindView(R.id.et_add_soil_organic_matter)
    EditText etAddSoilOrganicMatter;//有机质
    @BindView(R.id.et_add_nitrogen)
    EditText etAddNitrogen;//全氮
    @BindView(R.id.et_log)
    EditText etLog;//备注

    @BindView(R.id.layout_add_btn)
    FrameLayout layoutAddBtn; //+添加按钮
    @BindView(R.id.layout_add_three)
    FrameLayout layoutAddThree; //添加第三项布局
    @BindView(R.id.layout_add_four)
    FrameLayout layoutAddFour; //添加第四项布局
    @BindView(R.id.tv_choose_add_three)
    TextView tvChooseAddThree; //第三项
    @BindView(R.id.et_add_three)
    EditText etAddThree; //第三项值
    @BindView(R.id.tv_add_three_unit)
    TextView tvAddThreeUnit; //第三项单位
    @BindView(R.id.ib_delete_three)
    ImageButton ibDeleteThree; //第三个删除按钮
    @BindView(R.id.tv_choose_add_four)
    TextView tvChooseAddFour; //第四项
    @BindView(R.id.et_add_four)
    EditText etAddFour; //第四项数值
    @BindView(R.id.tv_add_four_unit)
    TextView tvAddFourUnit; //第四项单位
    @BindView(R.id.ib_delete_four)
    ImageButton ibDeleteFour; //第四个删除按钮

    /**
     * Indexes mDeepArray directly, with no placeholder offset. Left at 0, it still yields a depth
     * of 10 in postChemicalSaveSoilTest.
     */
    int mDeepPosition = 0; //深度下标
    /**
     * 0 means no vineyard chosen. A value p > 0 refers to mYardAndMassifList.get(p - 1).
     */
    int mVineyardPosition = 0; //园下标
    /**
     * 0 means no block chosen. It is reset to 0 whenever a different vineyard is picked.
     */
    int mAddressPosition = 0; //地块下标
    /**
     * 0 means the third row has no item. A value p > 0 refers to mChemicalFiledList.get(p - 1),
     * and postChemicalSaveSoilTest skips the row while this is 0.
     */
    int mThreePosition = 0; //第三项下标
    /**
     * Same convention as mThreePosition, for the fourth row.
     */
    int mFourPosition = 0; //第四项下标

    /**
     * Stays null until the vineyard request succeeds. While it is null, tapping the vineyard field
     * refetches instead of opening a popup.
     */
    String[] mVineyardArray; //园数组
    String[] mDeepArray;//深度数组
    /**
     * Holds only the placeholder until a vineyard with blocks is chosen.
     */
    String[] mAddressArray = {"请选择"};//地块数组

    /**
     * Stays null until the test-item request returns a non-empty list. Both item popups share it.
     */
    String[] mChemicalFiledArray; //化验项数组
    private List<CommonYardAndMassifListResult.DataBean> mYardAndMassifList;//园列表
    private List<ChemicalFiledListResult.DataBean> mChemicalFiledList; //化验项列表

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
        return R.layout.activity_soil_record_add;
    }

    @Override
    public void initView() {
        // Depth labels come from resources, not from the server, so they are available before
        // either request completes.
        mDeepArray = getResources().getStringArray(R.array.soil_record_soil_deep);
        setDecimalType(etAddSoilOrganicMatter, 3, 2);
        setDecimalType(etAddNitrogen, 3, 2);
        setDecimalType(etAddThree, 3, 2);
        setDecimalType(etAddFour, 3, 2);
    }

    @Override
    public void initData() {
        // The two requests may finish in either order. Each one fills only its own array, and
        // neither depends on the other.
        getCommonYardAndMassifList();
        getChemicalFiledList();
    }

    /**
     * 获取化验项列表
     */
    private void getChemicalFiledList() {
        // Only this request switches the page between its base content and error views. A failure
        // of the vineyard request only shows a toast.
        ApiFactory.getInstance().getPhysicsChemistryApi().
                getChemicalFiledList(1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<BaseResponse<ChemicalFiledListResult>>() {
                    @Override
                    public void accept(BaseResponse<ChemicalFiledListResult> chemicalFiledListResponse) throws Exception {
                        showBaseContent();
                        // Status 0 is success. Any other status is passed with its message to
                        // startLoginActivity.
                        if (chemicalFiledListResponse.getStatus() == 0) {
                            ChemicalFiledListResult responseBean = chemicalFiledListResponse.getResponseBean(ChemicalFiledListResult.class);
                            if (responseBean != null) {
                                mChemicalFiledList = responseBean.getData();
                                initChemicalFiledArray();//初始化化验项数组
                            }
                        } else {
                            startLoginActivity(chemicalFiledListResponse.getStatus(), chemicalFiledListResponse.getMsg());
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
     * 获取园子和地块
     */
    private void getCommonYardAndMassifList() {
        // A failure here leaves mVineyardArray null. The next tap on the vineyard field retries
        // through showVineyardListPop.
        ApiFactory.getInstance().getCommonApi()
                .getCommonYardAndMassifList(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonYardAndMassifListResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonYardAndMassifListResult> commonYardAndMassifListResponse) throws Exception {
                        if (commonYardAndMassifListResponse.getStatus() == 0) {
                            CommonYardAndMassifListResult responseBean = commonYardAndMassifListResponse.getResponseBean(CommonYardAndMassifListResult.class);
                            if (responseBean != null) {
                                mYardAndMassifList = responseBean.getData();
                                initVineyardArray();
                            }
                        } else {
                            startLoginActivity(commonYardAndMassifListResponse.getStatus(), commonYardAndMassifListResponse.getMsg());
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
     * 初始化园子
     */
    private void initVineyardArray() {
        // Builds n + 1 labels, for example two vineyards A and B give ["请选择", A, B]. An empty but
        // non-null list gives just the placeholder and shows no toast.
        if (mYardAndMassifList != null) {
            mVineyardArray = new String[mYardAndMassifList.size() + 1];
            mVineyardArray[0] = "请选择";
            for (int i = 0; i < mYardAndMassifList.size(); i++) {
                mVineyardArray[i + 1] = mYardAndMassifList.get(i).getName();
            }
        } else {
            showToast("暂无葡萄园");
        }
    }

    /**
     * 更新地块
     */
    private void updateAddressArray() {
        // Bounds-checks p - 1 against the list, so a stale position cannot index past the end.
        if (mVineyardPosition > 0 && mYardAndMassifList != null && mVineyardPosition - 1 < mYardAndMassifList.size()) {
            List<CommonYardAndMassifListResult.DataBean.MassifListBean> massifListBeans = mYardAndMassifList.get(mVineyardPosition - 1).getMassifList();
            // If the vineyard has no blocks, mAddressArray keeps its old contents. That can be the
            // block list of the vineyard chosen before.
            if (massifListBeans != null && massifListBeans.size() > 0) {
                mAddressArray = new String[massifListBeans.size() + 1];
                mAddressArray[0] = "请选择";
                for (int i = 0; i < massifListBeans.size(); i++) {
                    //有名字的展示格式 name code
                    if (TextUtils.isEmpty(massifListBeans.get(i).getName())) {
                        // Blocks without a name show only their code. Named blocks show "name
                        // code", so name N and code C3 become "N C3".
                        mAddressArray[i + 1] = massifListBeans.get(i).getCode();
                    } else {
                        mAddressArray[i + 1] = massifListBeans.get(i).getName() + " " + massifListBeans.get(i).getCode();
                    }
                }
            }
        }
    }

    /**
     * 初始化化验项数组
     */
    private void initChemicalFiledArray() {
        // A null or empty list shows a toast and leaves mChemicalFiledArray unchanged, which is
        // null on first load.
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
     * 展示园子list弹框
     */
    private void showVineyardListPop() {
        // The popup only opens once the array exists. Otherwise a fetch starts, and the user has
        // to tap again after it arrives.
        if (mVineyardArray != null && mVineyardArray.length > 0) {
            new PopListViewMatch(this, tvChooseAddVineyard, mVineyardArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Re-picking the same vineyard leaves the block list and block selection as
                    // they are. A new vineyard rebuilds the list and clears the block choice.
                    if (mVineyardPosition != position) {
                        mVineyardPosition = position;
                        mAddressPosition = 0;
                        tvChooseAddAddress.setText("");
                        // When position is 0, the field shows the placeholder text and the block
                        // list is not rebuilt. The confirm check then blocks saving.
                        tvChooseAddVineyard.setText(mVineyardArray[position]);
                        if (position > 0) {
                            updateAddressArray();
                        }
                    }

                }
            });
        } else {
            getCommonYardAndMassifList();
        }
    }

    /**
     * 展示地块list弹框
     */
    private void showAddressListPop() {
        // Reached only after a vineyard is chosen, because onClick checks mVineyardPosition first.
        // Positions index mAddressArray, whose entry p matches massif p - 1.
        if (mAddressArray != null && mAddressArray.length > 0) {
            new PopListViewMatch(this, tvChooseAddAddress, mAddressArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mAddressPosition != position) {
                        mAddressPosition = position;
                        tvChooseAddAddress.setText(mAddressArray[position]);
                    }
                }
            });
        }
    }

    /**
     * 展示深度list弹框
     */
    private void showDeepListPop() {
        if (mDeepArray != null && mDeepArray.length > 0) {
            new PopListViewMatch(this, tvChooseAddDeep, mDeepArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Re-picking the current depth changes nothing. The depth value is computed
                    // later from this position.
                    if (mDeepPosition != position) {
                        mDeepPosition = position;
                        tvChooseAddDeep.setText(mDeepArray[position]);
                    }
                }
            });
        }
    }

    /**
     * 展示第三项化验项
     */
    private void showThreeFiledPop() {
        // Opens the item list for the third row. A chosen item p sets the label and the unit taken
        // from list entry p - 1.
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
                    // Runs even when the position is unchanged, so picking the placeholder always
                    // clears the typed value as well as the unit.
                    if (position == 0) {
                        etAddThree.setText("");
                    }
                }
            });
        } else {
            // With no item array loaded, this fetches it instead of showing a popup.
            getChemicalFiledList();
        }
    }

    /**
     * 展示第四项化验项
     */
    private void showFourFiledPop() {
        // No fetch happens here when the array is missing. The fourth row only appears after a
        // third item is chosen, and choosing one needs the array.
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

    @OnClick({R.id.btn_confirm, R.id.tv_choose_add_vineyard, R.id.tv_choose_add_three, R.id.ib_delete_three, R.id.tv_choose_add_four, R.id.ib_delete_four, R.id.layout_add_btn, R.id.tv_choose_add_address, R.id.tv_choose_add_deep})
    @Override
    public void onClick(View view) {
        // The base handler runs before the double-click guard, so it sees every click, including
        // the ones ignored below.
        super.onClick(view);
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        //隐藏软键盘
        closeSoftKeyboard();
        switch (view.getId()) {
            case R.id.btn_confirm: //确定
                // These checks cover the vineyard, the block and the two fixed fields. Checks on
                // the extra rows and on the ids happen in postChemicalSaveSoilTest.
                if (mVineyardPosition == 0) {
                    showToast(getString(R.string.soil_record_please_choose_vineyard));
                } else if (mAddressPosition == 0) {
                    showToast(getString(R.string.soil_record_please_choose_address));
                } else if (TextUtils.isEmpty(etAddSoilOrganicMatter.getText().toString())) {
                    showToast("请输入化验结果");
                } else if (TextUtils.isEmpty(etAddNitrogen.getText().toString())) {
                    showToast("请输入化验结果");
                } else {
                    postChemicalSaveSoilTest();
                }
                break;
            case R.id.tv_choose_add_vineyard: //点击选择园子
                showVineyardListPop();
                break;
            case R.id.tv_choose_add_three: //点击选择化验项
                showThreeFiledPop();
                break;
            case R.id.ib_delete_three: //点击删除第三行
                // Resetting the position to 0 is what removes the row from the request. Hiding the
                // layout alone would not.
                mThreePosition = 0;
                tvChooseAddThree.setText("");
                tvAddThreeUnit.setText("");
                etAddThree.setText("");
                layoutAddThree.setVisibility(View.GONE);
                layoutAddBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_choose_add_four: //点击选择第四个化验项
                showFourFiledPop();
                break;
            case R.id.ib_delete_four: //点击删除第四行
                // Showing the third row's delete button again makes the third row the last
                // removable row. That keeps removals in reverse order of adding.
                mFourPosition = 0;
                tvChooseAddFour.setText("");
                tvAddFourUnit.setText("");
                etAddFour.setText("");
                layoutAddFour.setVisibility(View.GONE);
                ibDeleteThree.setVisibility(View.VISIBLE);
                layoutAddBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_add_btn: //点击添加
                // First tap shows the third row. Second tap shows the fourth row only if a third
                // item is chosen. It then hides the add button and the third row's delete button,
                // so at most two extra rows exist and only the last can be removed.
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
            case R.id.tv_choose_add_address://地块
                if (mVineyardPosition == 0) {
                    showToast(getString(R.string.soil_record_please_choose_vineyard));
                } else {
                    showAddressListPop();
                }
                break;
            case R.id.tv_choose_add_deep://土壤深度
                showDeepListPop();
                break;
        }
    }

    /**
     * 新增土壤化验记录
     */
    private void postChemicalSaveSoilTest() {
        // Both ids stay empty if a lookup fails. The checks before sending catch that and show the
        // matching toast.
        String vineryId = "", massifId = "";
        // Confirm already ensured mVineyardPosition >= 1, so the index p - 1 is non-negative. The
        // size check keeps it inside the list.
        if (mYardAndMassifList != null && mYardAndMassifList.size() > mVineyardPosition - 1) {
            vineryId = mYardAndMassifList.get(mVineyardPosition - 1).getId();
            List<CommonYardAndMassifListResult.DataBean.MassifListBean> massifListBeans = mYardAndMassifList.get(mVineyardPosition - 1).getMassifList();
            if (massifListBeans != null && massifListBeans.size() > mAddressPosition - 1) {
                massifId = massifListBeans.get(mAddressPosition - 1).getId();
            }
        }
        // Maps the depth position to centimetre-like steps of ten: position 0 gives 10, position 2
        // gives 30.
        int depth = (mDeepPosition + 1) * 10;//深度
        double organicMatter = MathUtils.getDoublefromStr(etAddSoilOrganicMatter.getText().toString().trim());
        double nitrogen = MathUtils.getDoublefromStr(etAddNitrogen.getText().toString().trim());
        String log = etLog.getText().toString().trim();//备注

        List<ChemicalSaveSoilTestBody.TestRelListBean> testRelList = null;
        // The third row is sent only when an item is chosen and its position still falls inside
        // the loaded list.
        if (mThreePosition > 0 && mChemicalFiledList != null && mChemicalFiledList.size() > mThreePosition - 1) {//第三项有内容
            // The value must be at least 0.01 and below 1000. For example, 0.005 and 1000 are
            // rejected and 999.99 is accepted.
            if (TextUtils.isEmpty(etAddThree.getText().toString()) || MathUtils.getDoublefromStr(etAddThree.getText().toString().trim()) < 0.01) {
                showToast("请输入化验结果");
                return;
            } else if (MathUtils.getDoublefromStr(etAddThree.getText().toString().trim()) >= 1000.0) {
                showToast(getString(R.string.result_num_must_less_1k));
                return;
            }
            testRelList = new ArrayList<>();
            ChemicalSaveSoilTestBody.TestRelListBean testRelListBean1 = new ChemicalSaveSoilTestBody.TestRelListBean();
            testRelListBean1.setTestInde(mChemicalFiledList.get(mThreePosition - 1).getId()); //id
            // The result is sent as the text the user typed, not as the parsed number used in the
            // range checks.
            testRelListBean1.setTestResult(etAddThree.getText().toString()); //值
            testRelListBean1.setUnit(mChemicalFiledList.get(mThreePosition - 1).getUnit());//单位
            testRelList.add(testRelListBean1);

            // If both rows name the same item, saving stops here before any request is made. The
            // partly built list is discarded.
            if (mFourPosition == mThreePosition) {
                showToast("化验项不能重复");
                return;
            }

            // The fourth row is only considered inside the third-row branch. It is validated with
            // the same range checks and appended as a second entry.
            if (mFourPosition > 0 && mChemicalFiledList != null && mChemicalFiledList.size() > mFourPosition - 1) {//第四项有内容
                if (TextUtils.isEmpty(etAddFour.getText().toString()) || MathUtils.getDoublefromStr(etAddFour.getText().toString().trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                } else if (MathUtils.getDoublefromStr(etAddFour.getText().toString().trim()) >= 1000.0) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                ChemicalSaveSoilTestBody.TestRelListBean testRelListBean2 = new ChemicalSaveSoilTestBody.TestRelListBean();
                testRelListBean2.setTestInde(mChemicalFiledList.get(mFourPosition - 1).getId()); //id
                testRelListBean2.setTestResult(etAddFour.getText().toString()); //值
                testRelListBean2.setUnit(mChemicalFiledList.get(mFourPosition - 1).getUnit());//单位
                testRelList.add(testRelListBean2);
            }
        }

        // Final guard on the id lookups. A block position beyond the current massif list leaves
        // massifId empty and lands here.
        if (TextUtils.isEmpty(vineryId)) {
            showToast(getString(R.string.soil_record_please_choose_vineyard));
        } else if (TextUtils.isEmpty(massifId)) {
            showToast(getString(R.string.soil_record_please_choose_block));
        } else {
            ChemicalSaveSoilTestBody saveSoilTestBody = new ChemicalSaveSoilTestBody();
            saveSoilTestBody.setVineyardId(vineryId);
            saveSoilTestBody.setMassifId(massifId);
            saveSoilTestBody.setDepth(depth);
            saveSoilTestBody.setOrganicMatter(organicMatter);
            saveSoilTestBody.setNitrogen(nitrogen);
            saveSoilTestBody.setLog(log);
            // testRelList stays null when no third item is chosen, so the extra-items field is
            // left unset in that case.
            saveSoilTestBody.setTestRelList(testRelList);
            // Both the success callback and the error callback close this dialog.
            showLoadingDialog();
            ApiFactory.getInstance().getPhysicsChemistryApi()
                    .postChemicalSaveSoilTest(new BasePostRequest<>(saveSoilTestBody))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            closeLoadingDialog();
                            if (baseResponse.getStatus() == 0) { //请求成功
                                // Notifies BusiPhysicsEvent subscribers before this screen closes.
                                EventBus.getDefault().post(new BusiPhysicsEvent());
                                finish();
                            } else {
                                // A non-zero status leaves the form open and passes the status and
                                // message to startLoginActivity.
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
}
