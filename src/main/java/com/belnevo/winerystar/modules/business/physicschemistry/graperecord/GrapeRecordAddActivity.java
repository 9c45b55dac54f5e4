/*
 * Collects one grape test record: a vineyard, one of its blocks, a count, an optional log text and
 * up to four test items, each with a numeric result and unit. At start it fetches the
 * yard-with-blocks list and the test-item list. Each list is turned into a string array with a
 * placeholder at index 0 for the pop-up pickers. Every position field indexes one of those arrays,
 * so the matching list entry is always at position minus one. The add and delete buttons show or
 * hide slots three and four. Confirm runs validation in order and posts the record; on success it
 * posts a BusiPhysicsEvent on EventBus and finishes.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.graperecord;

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
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveGrapeTestBody;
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
 * Views are bound by ButterKnife, so they can only be used after the base activity has bound the
 * layout returned by contentLayoutResId.
 */
public class GrapeRecordAddActivity extends BaseActivity {
    /**
     * Each test slot has a picker text, a result field and a unit label; slots three and four also
     * have a container layout and a delete button.
     */
    @BindView(R.id.et_log) EditText etLog;
    @BindView(R.id.tv_choose_add_vineyard) TextView tvChooseAddVineyard;
    @BindView(R.id.tv_choose_block) TextView tvChooseBlock;
    @BindView(R.id.et_num) EditText etNum;
    @BindView(R.id.tv_choose_one) TextView tvChooseOne;
    @BindView(R.id.et_add_one) EditText etAddOne;
    @BindView(R.id.tv_add_one_unit) TextView tvAddOneUnit;
    @BindView(R.id.tv_choose_two) TextView tvChooseTwo;
    @BindView(R.id.et_add_two) EditText etAddTwo;
    @BindView(R.id.tv_add_two_unit) TextView tvAddTwoUnit;
    @BindView(R.id.layout_add_btn) FrameLayout layoutAddBtn;
    @BindView(R.id.tv_choose_add_three) TextView tvChooseAddThree;
    @BindView(R.id.et_add_three) EditText etAddThree;
    @BindView(R.id.tv_add_three_unit) TextView tvAddThreeUnit;
    @BindView(R.id.layout_add_three) FrameLayout layoutAddThree;
    @BindView(R.id.ib_delete_three) ImageButton ibDeleteThree;
    @BindView(R.id.tv_choose_add_four) TextView tvChooseAddFour;
    @BindView(R.id.et_add_four) EditText etAddFour;
    @BindView(R.id.tv_add_four_unit) TextView tvAddFourUnit;
    @BindView(R.id.layout_add_four) FrameLayout layoutAddFour;
    @BindView(R.id.ib_delete_four) ImageButton ibDeleteFour;

    /**
     * Index into mVineyardArray, where 0 is the placeholder and means no yard is chosen; yard i of
     * mYardAndMassifList sits at position i + 1.
     */
    int            mVineyardPosition = 0;
    /**
     * Stays null until the yard list arrives, which is how showVineyardListPop knows to fetch it
     * again.
     */
    String[]       mVineyardArray;
    /**
     * Starts with only the placeholder so the block picker always has an array. It is replaced
     * only by arrays of two or more entries.
     */
    String[]       mBlockArray       = { "请选择" };
    int            mBlockPosition    = 0;
    /**
     * Positions of the four test slots in mChemicalFiledArray; 0 means the slot has no item, and
     * the save step skips such slots.
     */
    int            mOnePosition      = 0;
    int            mTwoPosition      = 0;
    int            mThreePosition    = 0;
    int            mFourPosition     = 0;
    /**
     * Built from mChemicalFiledList with the placeholder at index 0, so entry i + 1 names list
     * item i. It is shared by all four slot pickers.
     */
    String[]       mChemicalFiledArray;
    private List<ChemicalFiledListResult.DataBean> mChemicalFiledList;// 化验项列表

    /**
     * Each yard entry carries its own block list, read through getMassifList both when the block
     * picker is built and when ids are resolved for saving.
     */
    private List<CommonYardAndMassifListResult.DataBean> mYardAndMassifList;// 园区列表

    @Override public int contentLayoutResId() {
        return R.layout.activity_grape_record_add;
    }

    @Override public void initTitle() {
        mTvTitle.setText(getString(R.string.add_record));
    }

    @Override public void initView() {
        // The count field and the four result fields are all set up through the base activity's
        // setDecimalType. The save step later reads the count with getIntfromStr and each result
        // with getDoublefromStr.
        setDecimalType(etNum, 3, 0);
        setDecimalType(etAddOne, 3, 2);
        setDecimalType(etAddTwo, 3, 2);
        setDecimalType(etAddThree, 3, 2);
        setDecimalType(etAddFour, 3, 2);
    }

    /**
     * Both requests start together and finish independently, in either order. The pickers check
     * for a missing array instead of assuming either one has arrived.
     */
    @Override public void initData() {
        getCommonYardAndMassifList();
        getChemicalFiledList();
    }

    // 园区列表
    private void getCommonYardAndMassifList() {
        // Runs the request on the io scheduler and delivers on the main thread, so the callbacks
        // can update views and fields directly. Of the two startup requests, only this one
        // switches the page between base content and base error.
        ApiFactory.getInstance()
                  .getCommonApi()
                  .getCommonYardAndMassifList(1)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseResponse<CommonYardAndMassifListResult>>() {
                                 @Override public void accept(
                                     BaseResponse<CommonYardAndMassifListResult> commonYardAndMassifListResponse)
                                     throws Exception {
                                     // Called before the status check, so the content view is
                                     // shown for any reply, including a non-zero status.
                                     showBaseContent();
                                     // Status 0 is success. Any other status, with its message,
                                     // goes to startLoginActivity from the base class.
                                     if (commonYardAndMassifListResponse.getStatus() == 0) {
                                         CommonYardAndMassifListResult responseBean = commonYardAndMassifListResponse
                                             .getResponseBean(CommonYardAndMassifListResult.class);
                                         if (responseBean != null) {
                                             // The list is replaced whole and the picker array is
                                             // rebuilt from it. An earlier yard position is not
                                             // reset here.
                                             mYardAndMassifList = responseBean.getData();
                                             initVineyardArray();
                                         }
                                     } else {
                                         startLoginActivity(commonYardAndMassifListResponse.getStatus(),
                                             commonYardAndMassifListResponse.getMsg());
                                     }
                                 }
                             },
                        new Consumer<Throwable>() {
                            @Override public void accept(Throwable throwable) throws Exception {
                                showBaseError();
                                showToast(mStrNetRequestError);
                            }
                        });
    }

    // 化验项目列表
    private void getChemicalFiledList() {
        // Same pattern as the yard request, but a failure only shows a toast and leaves the page
        // state alone.
        ApiFactory.getInstance()
                  .getPhysicsChemistryApi()
                  .getChemicalFiledList(2)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseResponse<ChemicalFiledListResult>>() {
                                 @Override public void accept(
                                     BaseResponse<ChemicalFiledListResult> chemicalFiledListResponse)
                                     throws Exception {
                                     if (chemicalFiledListResponse.getStatus() == 0) {
                                         ChemicalFiledListResult responseBean = chemicalFiledListResponse
                                             .getResponseBean(ChemicalFiledListResult.class);
                                         if (responseBean != null) {
                                             mChemicalFiledList = responseBean.getData();
                                             // Slot pickers opened after this point see the new
                                             // array. Positions already chosen still refer to the
                                             // old ordering.
                                             initChemicalFiledArray();
                                         }
                                     } else {
                                         startLoginActivity(chemicalFiledListResponse.getStatus(),
                                             chemicalFiledListResponse.getMsg());
                                     }
                                 }
                             },
                        new Consumer<Throwable>() {
                            @Override public void accept(Throwable throwable) throws Exception {
                                showToast(mStrNetRequestError);
                            }
                        });
    }

    /**
     * Builds an array one longer than the list. For example, two yards give a length-3 array: the
     * placeholder, yard 0 and yard 1. A null list only shows a toast and leaves mVineyardArray as
     * it was. An empty but non-null list yields an array holding just the placeholder.
     */
    private void initVineyardArray() {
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
     * Maps the chosen position back to list index mVineyardPosition - 1 after checking it is in
     * range. If the chosen yard's block list is null or empty, mBlockArray is left as it was.
     */
    private void updateBlocksArray() {
        if (mVineyardPosition > 0
            && mYardAndMassifList != null
            && mVineyardPosition - 1 < mYardAndMassifList.size()) {
            List<CommonYardAndMassifListResult.DataBean.MassifListBean> massifList =
                mYardAndMassifList.get(mVineyardPosition - 1).getMassifList();
            if (massifList != null && massifList.size() > 0) {
                mBlockArray = new String[massifList.size() + 1];
                mBlockArray[0] = "请选择";
                for (int i = 0; i < massifList.size(); i++) {
                    mBlockArray[i + 1] = massifList.get(i).getName();
                }
            }
        }
    }

    /**
     * Unlike the yard array, an empty list also counts as none here. The toast is shown and the
     * array is not built.
     */
    private void initChemicalFiledArray() {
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
     * Opens the yard picker anchored on its text view when the array exists. Otherwise it only
     * starts a new fetch, and the user has to tap again once the list has arrived.
     */
    private void showVineyardListPop() {
        if (mVineyardArray != null && mVineyardArray.length > 0) {
            new PopListViewMatch(GrapeRecordAddActivity.this, tvChooseAddVineyard,
                mVineyardArray, new PopListViewMatch.PopListItemClick() {
                @Override public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the same position again does nothing. Switching yards rebuilds the
                    // block choices and clears the block choice.
                    if (mVineyardPosition != position) {
                        mVineyardPosition = position;
                        mBlockPosition = 0;
                        // The block label and position are cleared on every yard change, so a
                        // block from the old yard is never kept with the new one.
                        tvChooseBlock.setText("");
                        tvChooseAddVineyard.setText(mVineyardArray[position]);
                        // Picking the placeholder again skips the rebuild. The block picker stays
                        // blocked anyway, because onClick refuses it while mVineyardPosition is 0.
                        if (position > 0) {
                            updateBlocksArray();
                        }
                    }
                }
            });
        } else {
            getCommonYardAndMassifList();
        }
    }

    /**
     * mBlockArray is never null and always has at least one entry, so this picker opens whenever a
     * yard is chosen. Before any rebuild it offers only the placeholder.
     */
    private void showBlockListPop() {
        if (mBlockArray != null && mBlockArray.length > 0) {
            new PopListViewMatch(GrapeRecordAddActivity.this, tvChooseBlock, mBlockArray,
                new PopListViewMatch.PopListItemClick() {
                    @Override public void onPopItemClick(int position) {
                        MLog.d("onItemClick---position=" + position);
                        if (mBlockPosition != position) {
                            mBlockPosition = position;
                            tvChooseBlock.setText(mBlockArray[position]);
                        }
                    }
                });
        }
    }

    /**
     * Slot one picker. A new position updates the label and sets the unit from
     * mChemicalFiledList.get(position - 1). For example, position 3 reads list item 2.
     */
    private void showOneFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(GrapeRecordAddActivity.this, tvChooseOne, mChemicalFiledArray,
                new PopListViewMatch.PopListItemClick() {
                    @Override public void onPopItemClick(int position) {
                        MLog.d("onItemClick---position=" + position);
                        if (mOnePosition != position) {
                            mOnePosition = position;
                            tvChooseOne.setText(mChemicalFiledArray[position]);
                            // The placeholder has no list entry, so it gets an empty unit instead
                            // of an index of -1.
                            tvAddOneUnit.setText(position > 0 ?
                                mChemicalFiledList.get(position - 1).getUnit() : "");
                        }
                        // Sits outside the change check, so choosing the placeholder clears the
                        // result text even when the slot was already empty.
                        if (position == 0) {
                            etAddOne.setText("");
                        }
                    }
                });
        } else {
            // Only slot one fetches the list again when the array is missing. Slots two to four do
            // nothing in that case.
            getChemicalFiledList();
        }
    }

    /**
     * Same behaviour as slot one, applied to slot two's label, unit and result views and
     * mTwoPosition.
     */
    private void showTwoFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(GrapeRecordAddActivity.this, tvChooseTwo, mChemicalFiledArray,
                new PopListViewMatch.PopListItemClick() {
                    @Override public void onPopItemClick(int position) {
                        MLog.d("onItemClick---position=" + position);
                        if (mTwoPosition != position) {
                            mTwoPosition = position;
                            tvChooseTwo.setText(mChemicalFiledArray[position]);
                            tvAddTwoUnit.setText(position > 0 ?
                                mChemicalFiledList.get(position - 1).getUnit() : "");
                        }
                        if (position == 0) {
                            etAddTwo.setText("");
                        }
                    }
                });
        }
    }

    /**
     * Slot three version of the same picker, writing mThreePosition. That value also decides
     * whether the add button may reveal slot four.
     */
    private void showThreeFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(GrapeRecordAddActivity.this, tvChooseAddThree,
                mChemicalFiledArray, new PopListViewMatch.PopListItemClick() {
                @Override public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mThreePosition != position) {
                        mThreePosition = position;
                        tvChooseAddThree.setText(mChemicalFiledArray[position]);
                        tvAddThreeUnit.setText(position > 0 ?
                            mChemicalFiledList.get(position - 1).getUnit() : "");
                    }
                    if (position == 0) {
                        etAddThree.setText("");
                    }
                }
            });
        }
    }

    /**
     * Slot four version of the same picker, writing mFourPosition and its own label, unit and
     * result views.
     */
    private void showFourFiledPop() {
        if (mChemicalFiledArray != null && mChemicalFiledArray.length > 0) {
            new PopListViewMatch(GrapeRecordAddActivity.this, tvChooseAddFour, mChemicalFiledArray,
                new PopListViewMatch.PopListItemClick() {
                    @Override public void onPopItemClick(int position) {
                        MLog.d("onItemClick---position=" + position);
                        if (mFourPosition != position) {
                            mFourPosition = position;
                            tvChooseAddFour.setText(mChemicalFiledArray[position]);
                            tvAddFourUnit.setText(position > 0 ?
                                mChemicalFiledList.get(position - 1).getUnit() : "");
                        }
                        if (position == 0) {
                            etAddFour.setText("");
                        }
                    }
                });
        }
    }

    @OnClick({ R.id.tv_choose_add_three, R.id.ib_delete_three, R.id.tv_choose_add_four,
               R.id.ib_delete_four, R.id.layout_add_btn, R.id.btn_confirm, R.id.tv_choose_one,
               R.id.tv_choose_two, R.id.tv_choose_add_vineyard, R.id.tv_choose_block }) @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps that ClickUtil.isDoubleClick reports are dropped entirely, so none of the branches
        // below run for them.
        if (!ClickUtil.isDoubleClick()) {
            // Runs before every branch, so the keyboard is closed before any picker opens or the
            // form is saved.
            closeSoftKeyboard();
            switch (view.getId()) {
                case R.id.btn_confirm:
                    // Checks run in order yard, block, count, and the first missing one produces a
                    // toast. Here the count is only checked for being non-empty; test items and
                    // results are checked inside postChemicalSaveGrapeTest.
                    if (mVineyardPosition == 0) {
                        showToast(getString(R.string.soil_record_please_choose_vineyard));
                    } else if (mBlockPosition == 0) {
                        showToast(getString(R.string.soil_record_please_choose_block));
                    } else if (!TextUtils.isEmpty(etNum.getText())) {
                        postChemicalSaveGrapeTest();
                    } else {
                        showToast(getString(R.string.soil_record_please_input_num));
                    }
                    break;
                case R.id.tv_choose_add_vineyard:
                    showVineyardListPop();
                    break;
                case R.id.tv_choose_block:
                    // The block array depends on the chosen yard, so the picker opens only after a
                    // yard is picked.
                    if (mVineyardPosition == 0) {
                        showToast(getString(R.string.soil_record_please_choose_vineyard));
                    } else {
                        showBlockListPop();
                    }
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
                    // The position is reset and the text, unit and result shown in the slot are
                    // cleared, so the slot reappears empty. The save step skips any slot whose
                    // position is 0.
                    mThreePosition = 0;
                    tvChooseAddThree.setText("");
                    tvAddThreeUnit.setText("");
                    etAddThree.setText("");
                    // Hiding slot three makes the add button visible again, so the slot can be
                    // added back.
                    layoutAddThree.setVisibility(View.GONE);
                    layoutAddBtn.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_choose_add_four:
                    showFourFiledPop();
                    break;
                // Clears slot four the same way as slot three. It also shows slot three's delete
                // button again, which the add step had hidden.
                case R.id.ib_delete_four:
                    mFourPosition = 0;
                    tvChooseAddFour.setText("");
                    tvAddFourUnit.setText("");
                    etAddFour.setText("");
                    layoutAddFour.setVisibility(View.GONE);
                    // Slot three's delete button is shown again only after slot four is removed,
                    // so the extra slots can only be removed last-first.
                    ibDeleteThree.setVisibility(View.VISIBLE);
                    layoutAddBtn.setVisibility(View.VISIBLE);
                    break;
                // Slots one and two must both have an item chosen; their results are not checked
                // here. The first press reveals slot three.
                case R.id.layout_add_btn:
                    if (mOnePosition == 0 || mTwoPosition == 0) {
                        showToast("请先完成上一个项目");
                    } else {
                        if (layoutAddThree.getVisibility() != View.VISIBLE) {
                            layoutAddThree.setVisibility(View.VISIBLE);
                            ibDeleteThree.setVisibility(View.VISIBLE);
                        } else if (layoutAddFour.getVisibility() != View.VISIBLE
                            && mThreePosition > 0) {
                            layoutAddFour.setVisibility(View.VISIBLE);
                            ibDeleteFour.setVisibility(View.VISIBLE);
                            ibDeleteThree.setVisibility(View.GONE);
                            layoutAddBtn.setVisibility(View.GONE);
                        } else {
                            showToast("请先完成上一个项目");
                        }
                    }
                    break;
            }
        }
    }

    // 提交葡萄化验记录
    private void postChemicalSaveGrapeTest() {
        // Both ids stay empty if the lookups below fail, and the checks before sending turn that
        // into a toast.
        String vineyardId = "";
        String massifId = "";
        String log = etLog.getText()
                          .toString()
                          .trim();

        // Stays null when no slot has an item, which the empty check further down treats the same
        // as an empty list.
        List<ChemicalSaveGrapeTestBody.TestRelListBean> testRelList = null;
        if (mOnePosition > 0 || mTwoPosition > 0 || mThreePosition > 0 || mFourPosition > 0) {
            testRelList = new ArrayList<>();
            // Slots are checked in order one to four. Any failing check shows a toast and returns
            // before a request is built, so a record is never sent with only some of its items.
            if (mOnePosition > 0) {
                // A result must be non-empty, at least 0.01 and under 1000 as read by
                // getDoublefromStr. For example, "0.005" is rejected as missing, "12.5" passes and
                // "1000" hits the under-1000 toast.
                if (TextUtils.isEmpty(etAddOne.getText()
                                              .toString())
                    || MathUtils.getDoublefromStr(etAddOne.getText()
                                                           .toString()
                                                           .trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                } else if ((MathUtils.getDoublefromStr(etAddOne.getText()
                                                                .toString()
                                                                .trim()) >= 1000.00)) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                // The list-size guard protects get(mOnePosition - 1). If it fails, the slot is
                // left out without a message.
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mOnePosition - 1) {
                    ChemicalSaveGrapeTestBody.TestRelListBean testRelBean =
                        new ChemicalSaveGrapeTestBody.TestRelListBean();
                    // Each entry carries the item id and unit from the list and the result text as
                    // typed; the trimmed copy is used only for the range checks.
                    testRelBean.setTestInde(mChemicalFiledList.get(mOnePosition - 1)
                                                              .getId());
                    testRelBean.setTestResult(etAddOne.getText()
                                                      .toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mOnePosition - 1)
                                                          .getUnit());
                    testRelList.add(testRelBean);
                }
            }

            if (mTwoPosition > 0) {
                // Each slot is compared with every earlier slot, so any two slots holding the same
                // item are caught. For example, one=4 and three=4 stops at slot three. A slot at 0
                // never matches, because this branch runs only when the current position is above
                // 0.
                if (mTwoPosition == mOnePosition) {
                    showToast("化验项不能重复");
                    return;
                } else if (TextUtils.isEmpty(etAddTwo.getText()
                                                     .toString())
                    || MathUtils.getDoublefromStr(etAddTwo.getText()
                                                           .toString()
                                                           .trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                } else if (MathUtils.getDoublefromStr(etAddTwo.getText()
                                                              .toString()
                                                              .trim()) >= 1000.00) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mTwoPosition - 1) {
                    ChemicalSaveGrapeTestBody.TestRelListBean testRelBean =
                        new ChemicalSaveGrapeTestBody.TestRelListBean();
                    testRelBean.setTestInde(mChemicalFiledList.get(mTwoPosition - 1)
                                                              .getId());
                    testRelBean.setTestResult(etAddTwo.getText()
                                                      .toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mTwoPosition - 1)
                                                          .getUnit());
                    testRelList.add(testRelBean);
                }
            }
            // Slot three is checked against slots one and two, then passes the same result range
            // checks.
            if (mThreePosition > 0) {
                if (mThreePosition == mTwoPosition || mThreePosition == mOnePosition) {
                    showToast("化验项不能重复");
                    return;
                } else if (TextUtils.isEmpty(etAddThree.getText()
                                                       .toString())
                    || MathUtils.getDoublefromStr(etAddThree.getText()
                                                             .toString()
                                                             .trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                } else if (MathUtils.getDoublefromStr(etAddThree.getText()
                                                                .toString()
                                                                .trim()) >= 1000.00) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mThreePosition - 1) {
                    ChemicalSaveGrapeTestBody.TestRelListBean testRelBean =
                        new ChemicalSaveGrapeTestBody.TestRelListBean();
                    testRelBean.setTestInde(mChemicalFiledList.get(mThreePosition - 1)
                                                              .getId());
                    testRelBean.setTestResult(etAddThree.getText()
                                                        .toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mThreePosition - 1)
                                                          .getUnit());
                    testRelList.add(testRelBean);
                }
            }
            // Slot four is compared with all three earlier slots before its result range checks.
            if (mFourPosition > 0) {
                if (mFourPosition == mThreePosition
                    || mFourPosition == mTwoPosition
                    || mFourPosition == mOnePosition) {
                    showToast("化验项不能重复");
                    return;
                } else if (TextUtils.isEmpty(etAddFour.getText()
                                                      .toString())
                    || MathUtils.getDoublefromStr(etAddFour.getText()
                                                            .toString()
                                                            .trim()) < 0.01) {
                    showToast("请输入化验结果");
                    return;
                } else if (MathUtils.getDoublefromStr(etAddFour.getText()
                                                               .toString()
                                                               .trim()) >= 1000.00) {
                    showToast(getString(R.string.result_num_must_less_1k));
                    return;
                }
                if (mChemicalFiledList != null && mChemicalFiledList.size() > mFourPosition - 1) {
                    ChemicalSaveGrapeTestBody.TestRelListBean testRelBean =
                        new ChemicalSaveGrapeTestBody.TestRelListBean();
                    testRelBean.setTestInde(mChemicalFiledList.get(mFourPosition - 1)
                                                              .getId());
                    testRelBean.setTestResult(etAddFour.getText()
                                                       .toString());
                    testRelBean.setUnit(mChemicalFiledList.get(mFourPosition - 1)
                                                          .getUnit());
                    testRelList.add(testRelBean);
                }
            }
        }

        // Covers both no item chosen in any slot and every chosen slot being skipped by its
        // list-size guard.
        if (testRelList == null || testRelList.size() == 0) {
            showToast("请完成化验项目");
            return;
        }

        // Uses the same offset of one as the pickers. onClick only lets confirm through when both
        // positions are above 0, so neither index can go below 0.
        if (mYardAndMassifList != null && mYardAndMassifList.size() > mVineyardPosition - 1) {
            vineyardId = mYardAndMassifList.get(mVineyardPosition - 1)
                                           .getId();
            List<CommonYardAndMassifListResult.DataBean.MassifListBean> massifList =
                mYardAndMassifList.get(mVineyardPosition - 1)
                                  .getMassifList();
            if (massifList != null && massifList.size() > mBlockPosition - 1) {
                massifId = massifList.get(mBlockPosition - 1)
                                     .getId();
            }
        }
        // The count was only checked for being non-empty; getIntfromStr produces the number that
        // is sent.
        int num = MathUtils.getIntfromStr(etNum.getText()
                                               .toString()
                                               .trim());

        // Acts as a second check on yard and block. It catches a position that no longer fits the
        // list it came from.
        if (TextUtils.isEmpty(vineyardId)) {
            showToast(getString(R.string.soil_record_please_choose_vineyard));
        } else if (TextUtils.isEmpty(massifId)) {
            showToast(getString(R.string.soil_record_please_choose_block));
        } else {
            ChemicalSaveGrapeTestBody chemicalSaveGrapeTestBody = new ChemicalSaveGrapeTestBody();
            chemicalSaveGrapeTestBody.setVineyardId(vineyardId);
            chemicalSaveGrapeTestBody.setMassifId(massifId);
            chemicalSaveGrapeTestBody.setNum(num);
            chemicalSaveGrapeTestBody.setLog(log);
            chemicalSaveGrapeTestBody.setTestRelList(testRelList);
            // The loading dialog is closed in both the success and the error callback.
            showLoadingDialog();
            ApiFactory.getInstance()
                      .getPhysicsChemistryApi()
                      .postChemicalSaveGrapeTest(new BasePostRequest<>(
                          chemicalSaveGrapeTestBody))
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<BaseResponse>() {
                                     @Override public void accept(BaseResponse baseResponse)
                                         throws Exception {
                                         closeLoadingDialog();
                                         // The event is posted before finish, so subscribers
                                         // receive it while this screen is closing. A non-zero
                                         // status leaves the form open and passes status and
                                         // message to startLoginActivity.
                                         if (baseResponse.getStatus() == 0) {
                                             EventBus.getDefault()
                                                     .post(new BusiPhysicsEvent());
                                             finish();
                                         } else {
                                             startLoginActivity(baseResponse.getStatus(),
                                                 baseResponse.getMsg());
                                         }
                                     }
                                 },
                          new Consumer<Throwable>() {
                              // On a network or parsing failure the form stays as entered, so the
                              // user can tap confirm again.
                              @Override public void accept(Throwable throwable) throws Exception {
                                  closeLoadingDialog();
                                  showToast(mStrNetRequestError);
                              }
                          });
        }
    }

    /**
     * Returns a fixed true to the base activity's hook.
     */
    @Override public boolean activityState() {
        return true;
    }
}
