/*
 * Records one feeding of a fermentation pot. The pot passed in the intent decides whether the form
 * starts empty or continues a filled pot. Selected grape batches drive a live liquid-level and
 * remaining-capacity readout, and four optional additive rows are filled from server lists.
 * initData runs initLocalData, which seeds capacity and level and then loads varieties or batches;
 * each batch tap recomputes the readout through updateValueView. The confirm button checks the
 * form, builds a BrewSaveFeedBody and posts it, opening the process record screen on success, and
 * every network call runs on the io scheduler and delivers its result on the main thread.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveFeedBody;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewInputBatchList;
import com.belnevo.winerystar.api.bean.response.common.CommonVarietyResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.interfaces.OnMyItemClickListener;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelOne;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelTwo;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.util.MathUtils;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @desc: 操作投料, 设置弹窗
 */
public class BrewPotFeedActivity extends BaseActivity {
    @BindView(R.id.tvYear)
    TextView tvYear;
    /**
     * Shows the variety name. It is clickable only for an empty pot, and a pick there re-seeds the
     * form through initLocalData and then reloads the batches.
     */
    @BindView(R.id.tvKind)
    TextView tvKind;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    /**
     * Besides display, its text acts as state: the end switch and the confirm button both refuse
     * while it reads exactly "0%", and its trimmed text is sent as the level in the request body.
     */
    @BindView(R.id.tvLiquidLevel)
    TextView tvLiquidLevel;
    /**
     * When on, the save counts as the end of feeding: it lifts the full-pot content requirement,
     * turns on the start/end time checks and forces an end date into the body.
     */
    @BindView(R.id.swEnd)
    Switch swEnd;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.swAir)
    Switch swAir;
    @BindView(R.id.recycle_batch)
    RecyclerView recycleBatch;    //批次号
    @BindView(R.id.etPectinase)
    EditText etPectinase;
    @BindView(R.id.etYeast)
    EditText etYeast;
    @BindView(R.id.etNew)
    EditText etNew;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.tvNewKind)
    TextView tvNewKind;
    @BindView(R.id.tvNewUnit)
    TextView tvNewUnit;

    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.llNew)
    LinearLayout llNew;
    @BindView(R.id.etSO2)
    EditText etSO2;
    @BindView(R.id.tvPectinaseUnit)
    TextView tvPectinaseUnit;
    @BindView(R.id.tvYeastUnit)
    TextView tvYeastUnit;
    @BindView(R.id.tvPectinaseKind)
    TextView tvPectinaseKind;
    @BindView(R.id.tvYeastKind)
    TextView tvYeastKind;
    @BindView(R.id.tvSO2Unit)
    TextView tvSO2Unit;
    @BindView(R.id.tvSO2Kind)
    TextView tvSO2Kind;
    /**
     * Shows the sum of the selected batch totals after it is capped at the remaining capacity.
     */
    @BindView(R.id.tvPutMaterialNum_)
    TextView tvPutMaterialNum_;

    @BindView(R.id.tvMaterialAndBatchnum)
    TextView tvMaterialAndBatchnum;

    /**
     * Filled by getCommonVarietyList and null until that call succeeds; the variety click checks
     * it before opening the picker, and picker positions index it directly.
     */
    private List<CommonVarietyResult.DataBean> mGrapeVarietyList;  //品种列表
    /**
     * Built over mBatchList; getBatchNumsByKind refills that same list object and hands it back to
     * the adapter.
     */
    private BrewFeedBatchAdapter mBatchAdapter;
    List<BrewInputBatchList.DataBean.PicBean> mBatchList = new ArrayList<>();
    /**
     * Holds references to beans from mBatchList in tap order, and that order becomes the order of
     * batch numbers in the request.
     */
    List<BrewInputBatchList.DataBean.PicBean> mBatchSelectedList = new ArrayList<>();
    private FermentationPotList mPotInfo;//罐的信息
    /**
     * Set by initLocalData. A value of 1 lets confirm pass with additives only, while 0 always
     * requires at least one batch.
     */
    private int mStatus = 0; //罐的状态, ==0空罐, !=0满罐
    /**
     * Percentage from 0 to 100 kept as a double; the label shows it truncated to an int, and new
     * batch selections are refused once it reaches 100.
     */
    private double mLevel;   //液位
    /**
     * Capacity minus current volume, clamped at zero and set once per initLocalData;
     * updateValueView subtracts the selections from it without changing it.
     */
    private double mLeftCount;  //剩余容量
    private double mPutCount;   //投入量
    /**
     * Sent as the variety; taken from the pot when it is full, or from the picked variety when the
     * pot is empty.
     */
    private String mKindId;  //品种id

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_brew_pot_feed;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.put_materials_operation));
    }

    /**
     * Runs view setup before any data arrives: it limits the four dosage inputs, builds the batch
     * grid and installs the end switch guard.
     */
    @Override
    public void initView() {
        setDecimalType(etSO2, 3, 2);  //最多有二位小数
        setDecimalType(etYeast, 3, 2);
        setDecimalType(etPectinase, 3, 2);
        setDecimalType(etNew, 3, 2);

        //设置recycleview
        initBatchRecycleView();

        swEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //只有在页面有液位变化, 才能结束投料
                    if (TextUtils.equals("0%", tvLiquidLevel.getText().toString().trim())){
                        showToast("没有入料, 不能结束");
                        // Setting the switch back off re-enters this listener with false, which
                        // does nothing, so there is no loop. The listener only vetoes turning it
                        // on.
                        swEnd.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Sets up a two-column grid over mBatchList and a tap handler that toggles a batch in or out
     * of mBatchSelectedList, then refreshes the readout.
     */
    private void initBatchRecycleView() {
        recycleBatch.setNestedScrollingEnabled(false);//设置不能滑动
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        recycleBatch.setLayoutManager(glm);
        mBatchAdapter = new BrewFeedBatchAdapter(mBatchList);
        recycleBatch.setAdapter(mBatchAdapter);

        //itemclick
        mBatchAdapter.setItemClickListener(new OnMyItemClickListener<BrewInputBatchList.DataBean.PicBean>() {
            @Override
            public void onItemClick(int position, BrewInputBatchList.DataBean.PicBean itemBean, View view) {
                // The bean's flag, the row view's selected state and membership in
                // mBatchSelectedList change together, so the three stay in step.
                boolean selected = itemBean.isSelected();
                MLog.d(TAG, "---position=" + position + "---selected=" + selected);
                if (selected) {//选中的 --> 改为非选中, 从集合中移除
                    if (mBatchSelectedList.contains(itemBean)) {
                        mBatchSelectedList.remove(itemBean);
                        itemBean.setSelected(false);
                        view.setSelected(false);
                    }
                } else {
                    // Only new selections are refused at a full pot; deselecting is always
                    // possible, and it lowers the level again.
                    if (mLevel >= 100) {
                        showToast("已满");
                    } else {
                        //非选中的 --> 改为选中, 添加到集合
                        mBatchSelectedList.add(itemBean);
                        itemBean.setSelected(true);
                        view.setSelected(true);
                    }
                }
                updateValueView();
            }
        });
    }

    /**
     * Recomputes the readout from scratch on every call, so the order of toggling does not matter.
     * Example with capacity 50 and volume 20: mLeftCount is 30, and selecting batches totalling 10
     * gives leftCount 20 and a level of 100 - 20/50*100 = 60, shown as 60%. With a capacity of
     * zero the level is not recomputed and keeps its previous value.
     */
    private void updateValueView() {
        //先计算列表被选中的投入量总和
        double putCount = 0;
        for (int i = 0; i < mBatchSelectedList.size(); i++) {
            BrewInputBatchList.DataBean.PicBean picBean = mBatchSelectedList.get(i);
            putCount = putCount + picBean.getTotal();
        }

        // Caps the sum at the free space. With 30 free and 40 selected, putCount becomes 30,
        // leftCount 0 and the level exactly 100, which then blocks further selections and makes
        // confirm add an end date.
        putCount = putCount > mLeftCount ? mLeftCount : putCount;
        double leftCount = MathUtils.BigDecimaleSub(mLeftCount, putCount);
        //先计算液位
        if (mPotInfo.getCapacity() != 0)
            mLevel = 100 - MathUtils.div(leftCount, mPotInfo.getCapacity()) * 100;

        // The labels use the double values, but the level is truncated, so a level of 0.4 shows as
        // 0% and confirm treats it as no feed at all.
        tvLeft.setText(Html.fromHtml("剩余容量<font color=\"#FF0000\">" + leftCount + "</font>吨"));
        tvPutMaterialNum_.setText(String.valueOf(putCount));
        tvLiquidLevel.setText((int)mLevel + "%");
    }

    /**
     * Seeds the form from the FermentationPotList parcelable. It runs from initData and again
     * after each variety pick, so every step here must be safe to repeat. A pot counts as empty
     * when its status text is 空罐 or its volume is 0; otherwise its year, variety and start time
     * are shown read-only and its batches are loaded. Without the extra nothing is set and
     * mPotInfo stays null.
     */
    private void initLocalData() {
        if (getIntent() != null) {
            mPotInfo = getIntent().getParcelableExtra("FermentationPotList");
            if (mPotInfo != null) {
                // Empty branch: the level resets to 0 and the variety list is fetched so a kind
                // can be picked; batches load only after that pick.
                if (TextUtils.equals("空罐", mPotInfo.getStatus()) || 0 == mPotInfo.getVolume()) {
                    mStatus = 0;
                    tvYear.setText(DateUtils.getCurrentYear() + "年");
                    tvKind.setClickable(true);
                    // 选品种时会再走这里, 不覆盖已选的开始时间
                    if (TextUtils.isEmpty(tvStartTime.getText()))
                        tvStartTime.setText(DateUtils.getCurrYMdHm());
                    //空罐, 液位是0
                    mLevel = 0;
                    tvLiquidLevel.setText((int) mLevel + "%");
                    getCommonVarietyList();
                } else {
                    // Full branch: the variety is fixed, so the batch list is requested at once
                    // with the pot's type id.
                    mStatus = 1;
                    tvYear.setText(mPotInfo.getYear() + "年");
                    tvKind.setText(mPotInfo.getType());
                    tvKind.setClickable(false);
                    tvKind.setCompoundDrawables(null,null,null,null);
                    tvStartTime.setText(mPotInfo.getStartDateYmdhm());
                    tvStartTime.setEnabled(false);
                    // An end time is shown only when the pot already has a positive end feed
                    // timestamp.
                    if (mPotInfo.getEndFeedDate() > 0)
                        tvEndTime.setText(mPotInfo.getEndDateYmdhm());

                    //获取满罐液位！
                    if (mPotInfo.getCapacity() != 0){
                        // Example: volume 30 in capacity 40 gives 75, shown as 75%.
                        mLevel = MathUtils.div(mPotInfo.getVolume(), mPotInfo.getCapacity()) * 100;
                        tvLiquidLevel.setText((int)mLevel + "%");
                    } else {
                        // With no capacity the level counts as full, so batch selection is refused
                        // and only additives or ending the feed remain; the label shows the pot's
                        // own level text.
                        mLevel = 100;
                        tvLiquidLevel.setText(mPotInfo.getLevel());
                    }

                    //取 mPotInfo 的品种 id, 查询品种相关批次号
                    mKindId = mPotInfo.getTypeId();
                    getBatchNumsByKind(mKindId);
                }
                //剩余容量 = 总容量 - 当前容量
                mLeftCount = MathUtils.BigDecimaleSub(mPotInfo.getCapacity(), mPotInfo.getVolume());
                // Clamped so an overfilled pot, such as volume 45 in capacity 40, shows 0 instead
                // of -5.
                mLeftCount = mLeftCount < 0 ? 0 : mLeftCount;
                tvLeft.setText(Html.fromHtml("剩余容量<font color=\"#FF0000\">" + mLeftCount +
                                                    "</font>吨"));

                //投入量
                mPutCount = 0;
                tvPutMaterialNum_.setText(String.valueOf(mPutCount));
            }
            // The adapter is given null here; the new batch list arrives later through
            // getBatchNumsByKind.
            if (mBatchAdapter != null) {
                mBatchAdapter.setNewData(null);
            }
        }
    }

    /**
     * Only seeds local state from the intent; the network loads start from inside initLocalData.
     */
    @Override
    public void initData() {
        //初始数据
        initLocalData();
    }

    /**
     * Loads the variety list into mGrapeVarietyList. A non-zero status goes to startLoginActivity
     * with the server message, and a transport error only shows the network toast, leaving the
     * list as it was.
     */
    private void getCommonVarietyList() {
        ApiFactory.getInstance().getCommonApi()
                .getCommonVariety(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonVarietyResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonVarietyResult> baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            CommonVarietyResult responseBean = baseResponse.getResponseBean(CommonVarietyResult.class);
                            if (responseBean != null)
                                mGrapeVarietyList = responseBean.getData();
                        } else {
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

    /**
     * Clears the selection before anything else, so a new variety or a reload never keeps batches
     * from the previous one, even when the kind id is empty and no request is made.
     */
    private void getBatchNumsByKind(String kindId) {
        //清空一下本地选中集合
        mBatchSelectedList.clear();
        if (TextUtils.isEmpty(kindId)){
            showToast("暂无批次号数据");
            return;
        }
        ApiFactory.getInstance().getBrewApi()
                .getBatchNumsByKind(kindId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BrewInputBatchList>>() {
                    @Override
                    public void accept(BaseResponse<BrewInputBatchList> baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            // mBatchList is cleared only on a status 0 reply; on any other outcome
                            // the adapter keeps what it showed.
                            mBatchList.clear();
                            BrewInputBatchList responseBean = baseResponse.getResponseBean(BrewInputBatchList.class);
                            if (responseBean != null) {
                                BrewInputBatchList.DataBean dataBean = responseBean.getData();
                                if(dataBean != null) {
                                    // The reply carries two lists, pic and then yl; both are
                                    // appended into one list in that order, and either may be
                                    // missing.
                                    if(dataBean.getPic() != null)
                                        mBatchList.addAll(dataBean.getPic());
                                    if(dataBean.getYl() != null)
                                        mBatchList.addAll(dataBean.getYl());
                                }
                            }
                            if(mBatchList.size() == 0){
                                showToast("暂无批次号数据");
                            }
                            mBatchAdapter.setNewData(mBatchList);
                        } else {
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

    /**
     * One handler serves every bound view. The double-click guard runs after the base handler, so
     * taps that ClickUtil reports as repeats stop before any branch.
     */
    @OnClick({R.id.tvKind, R.id.tvStartTime, R.id.tvEndTime, R.id.tvSO2Kind, R.id.tvPectinaseKind,
            R.id.tvYeastKind, R.id.tvSelect, R.id.tvNewKind, R.id.rlDelete, R.id.tvAdd, R.id.btnConfirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtil.isDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tvKind:
                // Lazy load: without a list the tap only starts the request and shows a retry
                // hint, and the user has to tap again once the list has arrived.
                if (mGrapeVarietyList == null || mGrapeVarietyList.size() == 0){
                    getCommonVarietyList();
                    Toast.makeText(this, "暂无数据，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                new PopListViewMatch(this, tvKind, getNamesFromGrapeVarietiesData(), new PopListViewMatch.PopListItemClick() {
                    @Override
                    public void onPopItemClick(int position) {
                        if (tvKind != null) {
                            // The pick resets level, capacity and put amount through
                            // initLocalData, then requests this variety's batches, which also
                            // drops earlier selections.
                            tvKind.setText(mGrapeVarietyList.get(position).getName());
                            mKindId = mGrapeVarietyList.get(position).getId();
                            //更新液位
                            initLocalData();
                            //查询品种相关批次号
                            getBatchNumsByKind(mKindId);
                        }
                    }
                });
                break;
            case R.id.tvStartTime:
                // Both time pickers allow from ten days before now up to now, with now
                // preselected, and use the same yyyy-MM-dd HH:mm pattern that confirm parses.
                Calendar startDate1 = Calendar.getInstance();
                Calendar endDate1 = Calendar.getInstance();
                startDate1.add(Calendar.DAY_OF_YEAR, -10);
                showCustomTimePicker(startDate1, endDate1, endDate1, tvStartTime, "yyyy-MM-dd HH:mm",
                        true, true, true,
                        true, true, false);
                break;
            case R.id.tvEndTime:
                Calendar startDate2 = Calendar.getInstance();
                Calendar endDate2 = Calendar.getInstance();
                startDate2.add(Calendar.DAY_OF_YEAR, -10);
                showCustomTimePicker(startDate2, endDate2, endDate2, tvEndTime, "yyyy-MM-dd HH:mm",
                        true, true, true,
                        true, true, false);
                break;
            case R.id.tvSO2Kind:
                // The three fixed additive rows share one pattern: the first tap fetches the
                // second-level list with that row's code and opens the picker when it arrives,
                // while later taps reuse the cached list.
                if (mMaterialsLevelTwolistSO2 == null || mMaterialsLevelTwolistSO2.size() == 0)
                    getLevelTwoList("2", tvSO2Kind);
                else
                    showSO2();
                break;
            case R.id.tvPectinaseKind:
                if (mMaterialsLevelTwolistGjm == null || mMaterialsLevelTwolistGjm.size() == 0)
                    getLevelTwoList("1", tvPectinaseKind);
                else
                    showGjm();
                break;
            case R.id.tvYeastKind:
                if (mMaterialsLevelTwolistJmu == null || mMaterialsLevelTwolistJmu.size() == 0)
                    getLevelTwoList("6", tvYeastKind);
                else
                    showJmu();
                break;
            case R.id.tvSelect:
                if (mMaterialsLevelOnelist == null || mMaterialsLevelOnelist.size() == 0)
                    getLevelOneList();
                else
                    showDialogNewLevelOne();
                break;
            case R.id.tvNewKind:
                //必须先选择辅料一级
                if (TextUtils.isEmpty(tvSelect.getText().toString())){
                    Toast.makeText(mActivity, "请先选择辅料类型", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvSelect);
                    return;
                }
                if (mMaterialsLevelTwolistNew == null || mMaterialsLevelTwolistNew.size() == 0)
                    getLevelTwoList(mSelectedMaterialsLevelOne.getValue(), tvNewKind);    //请求数据
                else
                    showDialogNewLevelTwo();    //直接显示dialog
                break;
            case R.id.rlDelete:
                //点击删除, 将辅料二级清空, 并再次显示添加item
                llNew.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                tvSelect.setText("");
                tvNewKind.setText("");
                etNew.setText("");
                tvNewUnit.setText("");
                mSelectedMaterialsLevelOne = null;
                mSelectedMaterialsLevelTwoNew = null;
                break;
            case R.id.tvAdd:
                tvAdd.setVisibility(View.GONE);
                llNew.setVisibility(View.VISIBLE);
                break;
            case R.id.btnConfirm:
                // Checks run in a fixed order and stop at the first failure: variety, non-zero
                // level, each dosage at most 999.99, the content rule, then the times. The body is
                // built only after all of them pass.
                if (TextUtils.isEmpty(tvKind.getText().toString().trim())){
                    Toast.makeText(this, "请选择品种", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvKind);
                    return;
                }
                if (TextUtils.equals("0%", tvLiquidLevel.getText().toString().trim())){
                    showToast("没有入料");
                    return;
                }
                //判断各个辅料的值小于等于999.99
                if (!TextUtils.isEmpty(etSO2.getText().toString().trim()) &&
                            Double.valueOf(etSO2.getText().toString().trim()) > 999.99){
                    startShakeAnimation(etSO2);
                    Toast.makeText(mActivity, "SO2使用量不能大于999.99L", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(etPectinase.getText().toString().trim()) &&
                        Double.valueOf(etPectinase.getText().toString().trim()) > 999.99){
                    startShakeAnimation(etPectinase);
                    Toast.makeText(mActivity, "果胶酶使用量不能大于999.99g", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(etYeast.getText().toString().trim()) &&
                        Double.valueOf(etYeast.getText().toString().trim()) > 999.99){
                    startShakeAnimation(etYeast);
                    Toast.makeText(mActivity, "酵母使用量不能大于999.99kg", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(etNew.getText().toString().trim()) &&
                        Double.valueOf(etNew.getText().toString().trim()) > 999.99){
                    startShakeAnimation(etNew);
                    Toast.makeText(mActivity, "添加剂使用量不能大于999.99" + tvNewUnit.getText().toString(), Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断批次号是否填写, 本地是满罐, 批次号或者辅料至少填写一项, 不然不添加
                // 结束投料开关没打开时
                if (mStatus == 1){      //以前留下的是满罐
                    // Full pot with the switch off: either a batch or at least one positive dosage
                    // is needed. With the switch on nothing is required, so a bare end-of-feed
                    // save passes.
                    if (!swEnd.isChecked()){
                        // 批次号没有选择
                        if (mBatchSelectedList == null || mBatchSelectedList.size() == 0) {
                            // 辅料都没有填
                            if (!hasAddAccess()) {
                                showToast("请填写完整信息");
                                return;
                            }
                        }
                    }
                } else {
                    // An empty pot always needs at least one batch, whatever the switch says.
                    if (mBatchSelectedList == null || mBatchSelectedList.size() == 0) {
                        showToast("请选择批次号");
                        return;
                    }
                }

                //结束时间合法性
                if (swEnd.isChecked() && !TextUtils.isEmpty(tvStartTime.getText().toString())
                        && !TextUtils.isEmpty(tvEndTime.getText().toString())){
                    //开始时间不可大于结束时间
                    if (DateUtils.compare(tvStartTime.getText().toString(), tvEndTime.getText().toString(), "yyyy-MM-dd HH:mm")){
                        // A true result from DateUtils.compare on the start and end text is
                        // treated as start after end. These checks run only when ending the feed
                        // with both times filled; otherwise the times are sent unchecked.
                        Toast.makeText(mActivity, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        startShakeAnimation(tvStartTime);
                        return;
                    }
                    //结束时间不能大于当前
                    if (DateUtils.yMdHm2long(tvEndTime.getText().toString()) > System.currentTimeMillis()){
                        Toast.makeText(mActivity, "结束时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                        startShakeAnimation(tvEndTime);
                        return;
                    }
                }

                // Fermentor id and pot number come from mPotInfo, dates and level from the labels,
                // and isCanister is always "0".
                BrewSaveFeedBody brewSaveFeedBody = new BrewSaveFeedBody();
                List<BrewSaveFeedBody.OtherAccessBean> otherAccess = new ArrayList<>();

                brewSaveFeedBody.setFermentorId(mPotInfo.getFermentorId());
                brewSaveFeedBody.setIsCanister("0");
                brewSaveFeedBody.setIsFeedEnd(swEnd.isChecked() ? "1" : "0"); //是否投料结束1==是,0==否
                brewSaveFeedBody.setLevel(tvLiquidLevel.getText().toString().trim());
                brewSaveFeedBody.setVariety(mKindId);
                // Strips the year suffix that initLocalData appended to the label.
                brewSaveFeedBody.setYear(tvYear.getText().toString().trim().replaceAll("年", ""));
                brewSaveFeedBody.setStartFeedDate(DateUtils.yMdHm2long(tvStartTime.getText().toString().trim()));
                // No end date while feeding goes on. Once the switch is on or the level is exactly
                // 100, the end time label is used, or the current time when it is blank. A pot
                // filled by the cap in updateValueView reaches exactly 100 and so gets an end date
                // even with the switch off.
                if (!swEnd.isChecked() && mLevel != 100)
                    brewSaveFeedBody.setEndFeedDate(null);
                else {      //投料结束按钮打开了, 或者液位是100
                    if (TextUtils.isEmpty(tvEndTime.getText()) || TextUtils.isEmpty(tvEndTime.getText().toString().trim()))
                        brewSaveFeedBody.setEndFeedDate(System.currentTimeMillis());
                    else
                        brewSaveFeedBody.setEndFeedDate(DateUtils.yMdHm2long(tvEndTime.getText().toString().trim()));
                }
                brewSaveFeedBody.setPotNo(mPotInfo.getPotId());
                // Null when no batch is selected, which only a full pot can reach here.
                brewSaveFeedBody.setBatchNo(getSelectedBatchs());

                //辅料1
                if (!TextUtils.isEmpty(etSO2.getText().toString().trim()) &&
                        Double.valueOf(etSO2.getText().toString().trim()) > 0){
                    // Only dosages above zero are sent, so an entry of 0 is the same as a blank
                    // one. Name and unit come from the labels the pickers set.
                    BrewSaveFeedBody.OtherAccessBean otherAccessBean = new BrewSaveFeedBody.OtherAccessBean();
                    otherAccessBean.setCategory("SO2");
                    otherAccessBean.setDosage(etSO2.getText().toString().trim());
                    otherAccessBean.setName(tvSO2Kind.getText().toString());
                    otherAccessBean.setUnit(tvSO2Unit.getText().toString());
                    otherAccess.add(otherAccessBean);
                }

                //辅料2
                if (!TextUtils.isEmpty(etPectinase.getText().toString().trim()) &&
                        Double.valueOf(etPectinase.getText().toString().trim()) > 0){
                    BrewSaveFeedBody.OtherAccessBean otherAccessBean = new BrewSaveFeedBody.OtherAccessBean();
                    otherAccessBean.setCategory("果胶酶");
                    otherAccessBean.setDosage(etPectinase.getText().toString().trim());
                    otherAccessBean.setName(tvPectinaseKind.getText().toString());
                    otherAccessBean.setUnit(tvPectinaseUnit.getText().toString());
                    otherAccess.add(otherAccessBean);
                }

                //辅料3
                if (!TextUtils.isEmpty(etYeast.getText().toString().trim()) &&
                        Double.valueOf(etYeast.getText().toString().trim()) > 0){
                    BrewSaveFeedBody.OtherAccessBean otherAccessBean = new BrewSaveFeedBody.OtherAccessBean();
                    otherAccessBean.setCategory("酵母");
                    otherAccessBean.setDosage(etYeast.getText().toString().trim());
                    otherAccessBean.setName(tvYeastKind.getText().toString());
                    otherAccessBean.setUnit(tvYeastUnit.getText().toString());
                    otherAccess.add(otherAccessBean);
                }

                //辅料4
                if (!TextUtils.isEmpty(etNew.getText().toString().trim()) &&
                        Double.valueOf(etNew.getText().toString().trim()) > 0){
                    BrewSaveFeedBody.OtherAccessBean otherAccessBean = new BrewSaveFeedBody.OtherAccessBean();
                    // Unlike the fixed rows, the category is the chosen first-level label.
                    otherAccessBean.setCategory(tvSelect.getText().toString());
                    otherAccessBean.setDosage(etNew.getText().toString().trim());
                    otherAccessBean.setName(tvNewKind.getText().toString());
                    otherAccessBean.setUnit(tvNewUnit.getText().toString());
                    otherAccess.add(otherAccessBean);
                }

                brewSaveFeedBody.setOtherAccess(otherAccess);

                postBrewFeedBody(brewSaveFeedBody);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the loading dialog on every outcome. On status 0 it opens the process record screen
     * and finishes this one; other statuses go to startLoginActivity and errors show the network
     * toast, leaving the form filled for another try.
     */
    private void postBrewFeedBody(BrewSaveFeedBody brewSaveFeedBody) {
        showLoadingDialog();
        ApiFactory.getInstance().getBrewApi()
                .postBrewFeedBody(new BasePostRequest<>(brewSaveFeedBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if(baseResponse.getStatus() == 0){
                            //跳转到发酵记录module
                            startActivity(BrewProcessRecordActivity.class);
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

    //辅料新增→一级
    private List<MaterialsLevelOne> mMaterialsLevelOnelist;
    /**
     * Fetches the first-level additive types as decoded JSON parsed by FastjsonUtil, and opens the
     * picker at once when the list is not empty.
     */
    private void getLevelOneList() {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonAdditiveLevelOneList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取辅料一级数据 = " + data);
                            mMaterialsLevelOnelist = FastjsonUtil.toObjectList(data, MaterialsLevelOne.class);
                            if (mMaterialsLevelOnelist != null && mMaterialsLevelOnelist.size() != 0) {
                                showDialogNewLevelOne();
                            } else {
                                Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(BrewPotFeedActivity.this, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds picker labels in list order, so a picker position indexes mGrapeVarietyList directly;
     * an unloaded list gives an empty array.
     */
    private String[] getNamesFromGrapeVarietiesData(){
        List<String> list = new ArrayList<>();
        if (mGrapeVarietyList != null && mGrapeVarietyList.size() > 0){
            for (CommonVarietyResult.DataBean data: mGrapeVarietyList) {
                list.add(data.getName());
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Same as the variety names, over the first-level labels.
     */
    private String[] getNamesFromMaterialsLevelOne(){
        List<String> list = new ArrayList<>();
        if (mMaterialsLevelOnelist != null && mMaterialsLevelOnelist.size() > 0){
            for (MaterialsLevelOne data: mMaterialsLevelOnelist) {
                list.add(data.getLabel());
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Its value is the parameter for the custom row's second-level request; the delete row sets it
     * back to null.
     */
    private MaterialsLevelOne mSelectedMaterialsLevelOne;
    /**
     * Index of the last first-level pick. It starts at 0, so picking the first type on the first
     * try does not clear the row.
     */
    private int newAddPosition = 0;
    /**
     * A pick always reloads the second-level list for the chosen type without opening its picker.
     * When the index differs from the last pick, it clears the dosage and kind so they cannot
     * belong to another type, while the unit label stays until a new kind is picked.
     */
    private void showDialogNewLevelOne() {
        new PopListViewMatch(this, tvSelect, getNamesFromMaterialsLevelOne(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvSelect != null) {
                    tvSelect.setText(mMaterialsLevelOnelist.get(position).getLabel());
                    mSelectedMaterialsLevelOne = mMaterialsLevelOnelist.get(position);
                    getLevelTwoList(mSelectedMaterialsLevelOne.getValue(), tvNewKind);
                }
                if (position != newAddPosition) {
                    newAddPosition = position;
                    if (etNew != null) {
                        etNew.setText("");
                    }
                    if (tvNewKind != null) {
                        tvNewKind.setText("");
                    }
                }
            }
        });
    }

    //辅料新增→二级
    private MaterialsLevelTwo mSelectedMaterialsLevelTwoNew;
    /**
     * One cache per additive row; getLevelTwoList fills the one that matches the TextView it is
     * given.
     */
    private List<MaterialsLevelTwo> mMaterialsLevelTwolistSO2;
    private List<MaterialsLevelTwo> mMaterialsLevelTwolistGjm;
    private List<MaterialsLevelTwo> mMaterialsLevelTwolistJmu;
    private List<MaterialsLevelTwo> mMaterialsLevelTwolistNew;

    /**
     * Compares the TextView argument by identity to route the result. The SO2, pectinase and yeast
     * rows cache their list and open the picker; tvNewKind only fills mMaterialsLevelTwolistNew
     * and shows no picker, which suits the first-level pick that calls it right after a type is
     * chosen. A null or empty parse leaves the cache in that state, so the next tap fetches again.
     */
    private void getLevelTwoList(String param, TextView selected) {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonAdditiveLevelTwoList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取辅料二级数据 = " + data);
                            if (tvSO2Kind == selected) {
                                mMaterialsLevelTwolistSO2 = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                                if (mMaterialsLevelTwolistSO2 != null && mMaterialsLevelTwolistSO2.size() != 0) {
                                    showSO2();
                                } else {
                                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            } else if (tvPectinaseKind == selected) {
                                mMaterialsLevelTwolistGjm = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                                if (mMaterialsLevelTwolistGjm != null && mMaterialsLevelTwolistGjm.size() != 0) {
                                    showGjm();
                                } else {
                                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            } else if (tvYeastKind == selected) {
                                mMaterialsLevelTwolistJmu = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                                if (mMaterialsLevelTwolistJmu != null && mMaterialsLevelTwolistJmu.size() != 0) {
                                    showJmu();
                                } else {
                                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                mMaterialsLevelTwolistNew = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                                if (mMaterialsLevelTwolistNew == null || mMaterialsLevelTwolistNew.size() == 0) {
                                    Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(BrewPotFeedActivity.this, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Last picked item of each fixed row; the request reads name and unit from the labels, not
     * from these.
     */
    private MaterialsLevelTwo mSelectedMaterialsLevelTwoGjm;
    private MaterialsLevelTwo mSelectedMaterialsLevelTwoJmu;
    private MaterialsLevelTwo mSelectedMaterialsLevelTwoSO2;

    /**
     * A null or empty list gives an empty array, so the picker gets no entries.
     */
    private String[] getNamesFromMaterialsLevelTwo(List<MaterialsLevelTwo> list){
        List<String> listTemp = new ArrayList<>();
        if (list != null && list.size() > 0){
            for (MaterialsLevelTwo data: list) {
                listTemp.add(data.getName());
            }
        }
        return listTemp.toArray(new String[0]);
    }

    /**
     * Picking a kind also sets the unit label, which is sent with the dosage and shown in the
     * 999.99 warning.
     */
    private void showDialogNewLevelTwo() {
        new PopListViewMatch(this, tvNewKind, getNamesFromMaterialsLevelTwo(mMaterialsLevelTwolistNew), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvNewKind != null) {
                    tvNewKind.setText(mMaterialsLevelTwolistNew.get(position).getName());
                    mSelectedMaterialsLevelTwoNew = mMaterialsLevelTwolistNew.get(position);
                    tvNewUnit.setText(mSelectedMaterialsLevelTwoNew.getUnit());
                }
            }
        });
    }

    /**
     * The pick sets the SO2 name label, the stored item and the unit label together.
     */
    private void showSO2() {
        new PopListViewMatch(this, tvSO2Kind, getNamesFromMaterialsLevelTwo(mMaterialsLevelTwolistSO2), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvSO2Kind != null) {
                    tvSO2Kind.setText(mMaterialsLevelTwolistSO2.get(position).getName());
                    mSelectedMaterialsLevelTwoSO2 = mMaterialsLevelTwolistSO2.get(position);
                    tvSO2Unit.setText(mSelectedMaterialsLevelTwoSO2.getUnit());
                }
            }
        });
    }

    /**
     * Same pattern for the pectinase row.
     */
    private void showGjm() {
        new PopListViewMatch(this, tvPectinaseKind, getNamesFromMaterialsLevelTwo(mMaterialsLevelTwolistGjm),
                new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvPectinaseKind != null) {
                    tvPectinaseKind.setText(mMaterialsLevelTwolistGjm.get(position).getName());
                    mSelectedMaterialsLevelTwoGjm = mMaterialsLevelTwolistGjm.get(position);
                    tvPectinaseUnit.setText(mSelectedMaterialsLevelTwoGjm.getUnit());
                }
            }
        });
    }

    /**
     * Same pattern for the yeast row.
     */
    private void showJmu() {
        new PopListViewMatch(this, tvYeastKind, getNamesFromMaterialsLevelTwo(mMaterialsLevelTwolistJmu),
                new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvYeastKind != null) {
                    tvYeastKind.setText(mMaterialsLevelTwolistJmu.get(position).getName());
                    mSelectedMaterialsLevelTwoJmu = mMaterialsLevelTwolistJmu.get(position);
                    tvYeastUnit.setText(mSelectedMaterialsLevelTwoJmu.getUnit());
                }
            }
        });
    }

    /**
     * Joins batch numbers with commas in selection order; for example, A then B gives "A,B". It
     * returns null rather than an empty string when nothing is selected.
     */
    private String getSelectedBatchs() {
        String selectedBatchs = null;
        if (mBatchSelectedList != null && mBatchSelectedList.size() != 0){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mBatchSelectedList.size(); i++) {
                if (i > 0)
                    builder.append(",");
                builder.append(mBatchSelectedList.get(i).getBatch());
            }
            selectedBatchs = builder.toString();
        }
        return selectedBatchs;
    }

    /**
     * True when at least one of the four dosage fields holds a number above zero. Blank fields are
     * skipped by the isEmpty check, and 0 or 0.00 counts as not filled.
     */
    private boolean hasAddAccess(){
        return (!TextUtils.isEmpty(etSO2.getText().toString().trim()) &&
                Double.valueOf(etSO2.getText().toString().trim()) > 0)
                || (!TextUtils.isEmpty(etPectinase.getText().toString().trim()) &&
                    Double.valueOf(etPectinase.getText().toString().trim()) > 0)
                || (!TextUtils.isEmpty(etYeast.getText().toString().trim()) &&
                    Double.valueOf(etYeast.getText().toString().trim()) > 0)
                || (!TextUtils.isEmpty(etNew.getText().toString().trim()) &&
                    Double.valueOf(etNew.getText().toString().trim()) > 0);
    }

    @Override
    public boolean activityState() {
        return false;
    }
}
