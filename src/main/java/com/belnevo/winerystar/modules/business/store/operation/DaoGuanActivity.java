/*
 * Builds and sends a pot-transfer request from the source pot passed in the Intent to a target pot
 * the user picks. The radio group chooses whether targets come from the type-1 list
 * (rb_chu_jiu_guan) or the type-2 list (rb_fa_jiao_guan). initData prefetches the type-1 list, and
 * a tap on tvSelectedGuan either reuses the cached list for the current mode or fetches it and
 * then opens the picker. Excipient rows live in mExcipientList, which is shared with
 * ExcipientAdapter; each row gets its category from a level-one list and its name and unit from a
 * level-two list keyed by that category's value. On confirm the amount is checked against fixed
 * limits, the source volume and the target capacity, and complete excipient rows are validated and
 * copied before submit runs.
 */
package com.belnevo.winerystar.modules.business.store.operation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi02brew.PotChangeBean;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelOne;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelTwo;
import com.belnevo.winerystar.modules.business.store.StorePotDetailActivity;
import com.belnevo.winerystar.modules.business.store.adapter.ExcipientAdapter;
import com.belnevo.winerystar.modules.business.store.models.SubmitDaoGuan;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：储酒罐管理详情-操作-倒罐
 */

public class DaoGuanActivity extends BaseActivity {
    @BindView(R.id.rb_chu_jiu_guan)
    RadioButton rbChuJiuGuan;
    @BindView(R.id.rb_fa_jiao_guan)
    RadioButton rbFaJiaoGuan;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_dao_guan_liang)
    EditText etDaoGuanLiang;
    /**
     * Confirm reads this text as part of its "target chosen" check, so blanking it on a mode
     * switch forces the user to pick again.
     */
    @BindView(R.id.tv_selected_guan)
    TextView tvSelectedGuan;
    @BindView(R.id.et_log)
    EditText etLog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_pot_code)
    TextView tvPotCode;
    /**
     * Storage id from the Intent; it is the second argument of both pot-list requests and is sent
     * again as storageId on submit.
     */
    private String mStorageId;
    /**
     * Used only for the header label in initData.
     */
    private String mPotCode;
    //true 为出酒罐，false 为发酵罐
    private boolean mIsChuJiuGuan = true;
    /**
     * Cached type-1 target list; null until the first successful load and replaced on every
     * reload. A non-empty cache is reused by the tap handler instead of refetching.
     */
    private List<PotChangeBean> mChuJiuPotList;
    /**
     * Cached type-2 target list, filled and reused the same way as mChuJiuPotList.
     */
    private List<PotChangeBean> mFaJiaoPotList;
    /**
     * Set only when an item is clicked in the target picker. Confirm needs this to be non-null and
     * tvSelectedGuan to have text; getCapacity bounds the amount and getId becomes targetPot.
     */
    private PotChangeBean mTargetPot; //目标酒罐
    private ExcipientAdapter mExcipientAdapter;

    //MaterialsLevelOnelist
    private List<MaterialsLevelOne> mLevelOnelist;
    /**
     * Source pot id from the Intent, sent as originalPot.
     */
    private String mPotId;
    private String mCategoryId;
    private String mVarietyId;
    /**
     * Current volume of the source pot, defaulting to 0 when the extra is missing. In that case
     * every positive amount fails the volume check: an entry of 1 is greater than 0.0 and is
     * rejected.
     */
    private double mVolume;
    //MaterialsLevelTwolist
    private List<MaterialsLevelTwo> mLevelTwolist;
    /**
     * The same list instance is handed to the adapter, so edits, adds and removes made here appear
     * once notifyDataSetChanged runs.
     */
    private List<SubmitDaoGuan.AccessoriesBean> mExcipientList = new ArrayList<>();


    @Override
    public void initTitle() {
        setTitle("倒罐");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_dao_guan;
    }


    @Override
    public void initView() {
        EditTextUtils.setDecimalType(etDaoGuanLiang, 3, 2); //设置倒罐量
        // Seeds one empty row so an excipient entry is visible from the start; a row left
        // incomplete is skipped on submit.
        mExcipientList.add(new SubmitDaoGuan.AccessoriesBean());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        mExcipientAdapter = new ExcipientAdapter(R.layout.item_excipient, mExcipientList);
        mExcipientAdapter.setOnMyItemClickListener(new ExcipientAdapter.OnMyItemClickListener() {
            @Override
            public void nameOnClick(View view, int position) {
                closeLoadingDialog();
                // Fetches the level-one list on every tap, without caching, and opens its picker
                // anchored on the tapped view for this row's position.
                getLevelOneList(view, position);
            }

            @Override
            public void kindOnClick(View view, int position) {
                closeLoadingDialog();
                // value is the level-one key stored when the category was picked; it selects which
                // level-two list to request.
                String value = mExcipientList.get(position).getValue();
                String category = mExcipientList.get(position).getCategory();
                // A name cannot be chosen before a category, because the level-two request needs
                // the category's value.
                if (TextUtils.isEmpty(category)) {
                    showToast("请先选择辅料类型");
                } else {
                    getLevelTwoList(value, view, position);
                }
            }

            @Override
            public void deleteOnClick(View view, int position) {
                closeLoadingDialog();
                // Removes by adapter position and then redraws all rows. Deleting every row is
                // allowed, and submit then sends an empty accessories list.
                mExcipientList.remove(position);
                mExcipientAdapter.notifyDataSetChanged();
            }

            @Override
            public void addOnClick(View view, int position) {
                closeLoadingDialog();
                SubmitDaoGuan.AccessoriesBean accessoriesBean = new SubmitDaoGuan.AccessoriesBean();
                // Always appends a blank row at the end, whatever row's add button was tapped.
                mExcipientList.add(accessoriesBean);
                mExcipientAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mExcipientAdapter);
        addListener();
    }

    private void addListener() {
        // Switching mode resets only the amount and the target text. The pot list for the new mode
        // is loaded lazily on the next tap of tvSelectedGuan, not here.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                closeSoftKeyboard();
                if (checkedId == R.id.rb_chu_jiu_guan) {
                    mIsChuJiuGuan = true;
                    //切换时清空倒罐量和目标酒罐
                    etDaoGuanLiang.setText("");
                    tvSelectedGuan.setText("");
                } else {
                    mIsChuJiuGuan = false;
                    //切换时清空倒罐量和目标酒罐
                    etDaoGuanLiang.setText("");
                    tvSelectedGuan.setText("");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Missing string extras come back as null, which would be sent as-is for ids and shown as
        // "null#" for the code.
        mStorageId = getIntent().getStringExtra("StorageId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");
        mCategoryId = getIntent().getStringExtra("CategoryId");
        mVarietyId = getIntent().getStringExtra("VarietyId");
        mVolume = getIntent().getDoubleExtra("Volume", 0);
        // Uses the same "#" suffix as the target labels, so source and target codes read alike.
        tvPotCode.setText(mPotCode + "#");
        // Silent prefetch for the initial mode, since mIsChuJiuGuan starts true. showDialog false
        // means the data is only cached; an empty result still shows a toast.
        getPotList(false); //请求出酒罐列表
    }

    //请求出酒罐/发酵罐列表
    private void getPotList(final boolean showDialog) {
        if (mIsChuJiuGuan) {
            ApiFactory.getInstance()
                    .getStoreApi()
                    .getChangePotList(1, mStorageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // Status 0 is the only success case; every other status goes to
                            // startLoginActivity with the server message.
                            if (baseResponse.getStatus() == 0) {
                                String data = baseResponse.getDecodeData();
                                Log.i(TAG, "accept: 倒罐--获取储酒罐列表 = " + data);
                                // Replaces the cache on each call, so a reload always shows the
                                // latest server list.
                                mChuJiuPotList = FastjsonUtil.toObjectList(data, PotChangeBean.class); //获取出酒罐列表
                                if (mChuJiuPotList == null || mChuJiuPotList.size() == 0) {
                                    Toast.makeText(mActivity, "暂无储酒罐", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The picker opens only for a non-empty list and only on
                                    // tap-driven loads.
                                    if (showDialog) {
                                        showPotListDialog();
                                    }
                                }
                            } else {
                                startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            ApiFactory.getInstance()
                    .getStoreApi()
                    .getChangePotList(2, mStorageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // Same status handling as the type-1 branch, but the result fills
                            // mFaJiaoPotList instead.
                            if (baseResponse.getStatus() == 0) {
                                String data = baseResponse.getDecodeData();
                                Log.i(TAG, "accept: 倒罐--获取发酵罐列表 = " + data);
                                mFaJiaoPotList = FastjsonUtil.toObjectList(data, PotChangeBean.class); //获取发酵罐列表
                                if (mFaJiaoPotList == null || mFaJiaoPotList.size() == 0) {
                                    Toast.makeText(mActivity, "暂无发酵罐", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (showDialog) {
                                        showPotListDialog();
                                    }
                                }
                            } else {
                                startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    //显示目标酒罐选择dialog
    private void showPotListDialog() {
        new PopListViewMatch(DaoGuanActivity.this,tvSelectedGuan, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Guards against the bound view being cleared before the click arrives.
                if (tvSelectedGuan != null) {
                    if (mIsChuJiuGuan) {
                        // Label format, for example code A3 with capacity 12.5 gives "A3#
                        // 剩余容量12.5吨", which is identical to the picker entry built in
                        // getNamesFromList.
                        tvSelectedGuan.setText(mChuJiuPotList.get(position).getCode() + "#  剩余容量" + mChuJiuPotList.get(position).getCapacity() + "吨");
                        // Stores the whole bean, because confirm needs both its capacity and its
                        // id.
                        mTargetPot = mChuJiuPotList.get(position);
                    } else {
                        tvSelectedGuan.setText(mFaJiaoPotList.get(position).getCode() + "#  剩余容量" + mFaJiaoPotList.get(position).getCapacity() + "吨");
                        mTargetPot = mFaJiaoPotList.get(position);
                    }
                }
            }
        });
    }

    /**
     * Builds labels for the current mode's cache in list order, so a picker position maps straight
     * back to the list. Returns an empty array when that cache is null or empty.
     */
    private String[] getNamesFromList() {
        List<String> names = new ArrayList<>();
        if (mIsChuJiuGuan) {
            if (mChuJiuPotList != null && mChuJiuPotList.size() > 0) {
                for (PotChangeBean data : mChuJiuPotList) {
                    names.add(data.getCode() + "#  剩余容量" + data.getCapacity() + "吨");
                }
            }
        } else {
            if (mFaJiaoPotList != null && mFaJiaoPotList.size() > 0) {
                for (PotChangeBean data : mFaJiaoPotList) {
                    names.add(data.getCode() + "#  剩余容量" + data.getCapacity() + "吨");
                }
            }
        }
        return names.toArray(new String[]{});
    }

    /**
     * The row index is carried through the async call so the later pick updates the row that was
     * tapped. An empty or null result shows a toast and opens no picker.
     */
    private void getLevelOneList(final View view, final int position) {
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
                            mLevelOnelist = FastjsonUtil.toObjectList(data, MaterialsLevelOne.class); //一级辅料
                            if (mLevelOnelist == null || mLevelOnelist.size() <= 0) {
                                showToast("暂无数据");
                            } else {
                                showDialogNewLevelOne(view, position);
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * value is the selected category's level-one key; the result replaces mLevelTwolist and, if
     * non-empty, opens the name picker for the same row.
     */
    private void getLevelTwoList(final String value, final View view, final int position) {
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonAdditiveLevelTwoList(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            mLevelTwolist = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class); //二级辅料
                            if (mLevelTwolist == null || mLevelTwolist.size() <= 0) {
                                showToast("暂无数据");
                            } else {
                                showDialogNewLevelTwo(view, position);
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * index is the excipient row and position is the picked category. The label goes into category
     * and the key into value, which is later used for the level-two request.
     */
    private void showDialogNewLevelOne(final View view, final int index) {
        new PopListViewMatch(mActivity,view, getNamesFromLevelOne(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                //点击了一级辅料某一项
                SubmitDaoGuan.AccessoriesBean accessoriesBean = mExcipientList.get(index);
                MaterialsLevelOne materialsLevelOne = mLevelOnelist.get(position);
                accessoriesBean.setCategory(materialsLevelOne.getLabel());
                accessoriesBean.setValue(materialsLevelOne.getValue());
                //清空二级辅料名字和单位
                accessoriesBean.setName("");
                accessoriesBean.setUnit("");
                mExcipientAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets only name and unit on the row and leaves category, value and dosage untouched.
     */
    private void showDialogNewLevelTwo(final View view, final int index) {
        new PopListViewMatch(this,view, getNamesFromLevelTwoData(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                //点击了二级辅料某一项
                SubmitDaoGuan.AccessoriesBean accessoriesBean = mExcipientList.get(index);
                MaterialsLevelTwo materialsLevelTwo = mLevelTwolist.get(position);
                accessoriesBean.setName(materialsLevelTwo.getName());
                accessoriesBean.setUnit(materialsLevelTwo.getUnit());
                mExcipientAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Labels follow mLevelOnelist order so the picker position indexes the same entry; returns an
     * empty array when the list is null or empty.
     */
    private String[] getNamesFromLevelOne() {
        List<String> names = new ArrayList<>();
        if (mLevelOnelist != null && mLevelOnelist.size() > 0) {
            for (MaterialsLevelOne data : mLevelOnelist) {
                names.add(data.getLabel());
            }
        }
        return names.toArray(new String[]{});
    }

    /**
     * Names follow mLevelTwolist order for the same positional mapping.
     */
    private String[] getNamesFromLevelTwoData() {
        List<String> names = new ArrayList<>();
        if (mLevelTwolist != null && mLevelTwolist.size() > 0) {
            for (MaterialsLevelTwo data : mLevelTwolist) {
                names.add(data.getName());
            }
        }
        return names.toArray(new String[]{});
    }


    /**
     * super.onClick runs first; the switch then runs only when ClickUtil does not report a
     * repeated click.
     */
    @Override
    @OnClick({R.id.tv_selected_guan, R.id.btn_confirm})
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtil.isDoubleClick()) {
            switch (v.getId()) {
                // Reuses a non-empty cache for the current mode; otherwise it fetches with
                // showDialog true so the picker opens after loading.
                case R.id.tv_selected_guan:
                    //选择目标罐
                    if (mIsChuJiuGuan) {
                        if (mChuJiuPotList == null || mChuJiuPotList.size() == 0) {
                            getPotList(true); //包含了显示酒罐列表dialog
                        } else {
                            showPotListDialog();
                        }
                    } else {
                        if (mFaJiaoPotList == null || mFaJiaoPotList.size() == 0) {
                            getPotList(true); //包含了显示酒罐列表dialog
                        } else {
                            showPotListDialog();
                        }
                    }
                    break;
                case R.id.btn_confirm:
                    //数据验证
                    String mSelectedGuan = tvSelectedGuan.getText().toString().trim();
                    String mDaoGuanLiang = etDaoGuanLiang.getText().toString().trim();
                    if (TextUtils.isEmpty(mSelectedGuan) || mTargetPot == null) {
                        Toast.makeText(mActivity, "请选择目标罐", Toast.LENGTH_SHORT).show();
                        startShakeAnimation(tvSelectedGuan);
                    } else if (TextUtils.isEmpty(mDaoGuanLiang)) {
                        Toast.makeText(mActivity, "请输入倒罐量", Toast.LENGTH_SHORT).show();
                        startShakeAnimation(etDaoGuanLiang);
                    } else if (!EditTextUtils.isStrToDouble(mDaoGuanLiang)) {
                        Toast.makeText(mActivity, "格式错误，请输入倒罐量", Toast.LENGTH_SHORT).show();
                        startShakeAnimation(etDaoGuanLiang);
                    } else {
                        // The earlier branch already proved the text parses, so this always
                        // assigns the parsed value.
                        double daoguanCount = 0;
                        if (EditTextUtils.isStrToDouble(etDaoGuanLiang.getText().toString().trim())) {
                            daoguanCount = Double.parseDouble(etDaoGuanLiang.getText().toString().trim());
                        }
                        // Example with mVolume 5.0 and target capacity 3.0: an entry of 4 passes
                        // the range and volume checks but fails the capacity check and shakes
                        // tvSelectedGuan; 2.5 passes every check.
                        if (daoguanCount <= 0) {
                            Toast.makeText(mActivity, "倒罐量必须大于0", Toast.LENGTH_SHORT).show();
                            startShakeAnimation(etDaoGuanLiang);
                        } else if (daoguanCount > 999.99) {
                            Toast.makeText(mActivity, "倒罐量不能大于999.99吨", Toast.LENGTH_SHORT).show();
                            startShakeAnimation(etDaoGuanLiang);
                        } else if (daoguanCount > mVolume) {
                            Toast.makeText(mActivity, "倒罐量不能大于原始罐存量: " + mVolume + "吨", Toast.LENGTH_LONG).show();
                            startShakeAnimation(etDaoGuanLiang);
                        } else if (daoguanCount > mTargetPot.getCapacity()) {
                            Toast.makeText(mActivity, "倒罐量大于目标罐容量，请重新选择目标罐", Toast.LENGTH_LONG).show();
                            startShakeAnimation(tvSelectedGuan);
                        } else {
                            //判断辅料是否填写完整
                            SubmitDaoGuan submitData = new SubmitDaoGuan();
                            List<SubmitDaoGuan.AccessoriesBean> otherAccess = new ArrayList<>();
                            List<SubmitDaoGuan.AccessoriesBean> data = mExcipientAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                SubmitDaoGuan.AccessoriesBean accessoriesBean = data.get(i);
                                String dosage = accessoriesBean.getDosage();
                                String category = accessoriesBean.getCategory();
                                String name = accessoriesBean.getName();
                                String unit = accessoriesBean.getUnit();
                                // A row missing category, name or dosage is skipped silently, and
                                // unit is not required. A complete row with a dosage that does not
                                // parse, equals 0 or exceeds 999.99 stops the whole submit with a
                                // toast.
                                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(dosage)) { //只提交填写完整的辅料
                                    if (!EditTextUtils.isStrToDouble(dosage)) {
                                        showToast("格式错误，请输入" + name + "用量");
                                        return;
                                    } else if (Double.parseDouble(dosage) == 0) {
                                        showToast(name + "用量必须大于0" + unit);
                                        return;
                                    } else if (Double.parseDouble(dosage) > 999.99) {
                                        showToast(name + "用量不能大于999.99" + unit);
                                        return;
                                    } else {
                                        // A new bean is built from the four fields, so the
                                        // submitted list does not contain the row objects the
                                        // adapter is still editing.
                                        otherAccess.add(new SubmitDaoGuan.AccessoriesBean(category, dosage, name, unit));
                                    }
                                }
                            }
                            submitData.setAccessories(otherAccess); //设置辅料
                            submitData.setLog(etLog.getText().toString().trim());
                            // Sends the trimmed text rather than the parsed double, so the number
                            // keeps the user's formatting.
                            submitData.setNum(etDaoGuanLiang.getText().toString().trim());
                            submitData.setOriginalPot(mPotId);
                            submitData.setStorageId(mStorageId);
                            submitData.setTargetPot(mTargetPot.getId());
                            // Mirrors the type argument used by getChangePotList for the same
                            // mode: "1" for the rb_chu_jiu_guan list, "2" for the other.
                            submitData.setType(mIsChuJiuGuan ? "1" : "2");
                            submit(submitData);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the payload in BasePostRequest and shows a loading dialog that both the success and
     * error consumers close.
     */
    private void submit(SubmitDaoGuan submitData) {
        showLoadingDialog();
        ApiFactory.getInstance()
                .getStoreApi()
                .transferBot(new BasePostRequest<SubmitDaoGuan>(submitData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            // On success it opens the record list, asks AppManager to finish
                            // StorePotDetailActivity, and then finishes this screen.
                            startActivity(StoreRecordActivity.class);
                            AppManager.getAppManager().finishActivity(StorePotDetailActivity.class);
                            finish();
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
