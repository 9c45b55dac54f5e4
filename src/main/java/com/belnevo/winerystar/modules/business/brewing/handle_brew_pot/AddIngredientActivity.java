/*
 * Lets the user build a list of accessory rows for a brewing pot and post them to the server. Each
 * row gets a category from a level-one list, then a name and unit from a level-two list fetched
 * with that category's value, then a dosage. Both lists are fetched again on each tap, kept in
 * fields, and read back by index when a popup item is picked. Confirm checks every row in order
 * and posts the rows with the fermentor id, pot number and log text. On success it opens the
 * process record screen and closes this one.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveAccessoryBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelOne;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelTwo;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.modules.business.store.adapter.ExcipientAdapter;
import com.belnevo.winerystar.modules.business.store.models.SubmitDaoGuan;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅料添加
 */

public class AddIngredientActivity extends BaseActivity {

    private String mFermentorId;
    private String mPotNo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.et_log)
    EditText etLog;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Row models behind the adapter. Popup callbacks and the delete and add handlers change rows
     * by adapter position, so each change is followed by notifyDataSetChanged to keep positions in
     * step.
     */
    private List<SubmitDaoGuan.AccessoriesBean> mExcipientList=new ArrayList<>();//辅料列表
    private ExcipientAdapter mExcipientAdapter;

    /**
     * Replaced on each level-one fetch. showDialogNewLevelOne's callback indexes it with the popup
     * position.
     */
    private List<MaterialsLevelOne> mLevelOnelist;//物料一级集合
    /**
     * Replaced on each level-two fetch for the tapped row's category value.
     */
    private List<MaterialsLevelTwo> mLevelTwolist;//物料二级集合

    @Override
    public void initTitle() {
        setTitle("辅料添加");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_add_ingredient;
    }

    @Override
    public void initView() {
        // Seeds one blank row so the screen opens with a row ready to fill.
        mExcipientList.add(new SubmitDaoGuan.AccessoriesBean());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        mExcipientAdapter = new ExcipientAdapter(R.layout.item_excipient, mExcipientList);
        mExcipientAdapter.setOnMyItemClickListener(new ExcipientAdapter.OnMyItemClickListener() {
            @Override
            public void nameOnClick(View view, int position) {
                closeLoadingDialog();
                getLevelOneList(view, position);
            }

            @Override
            public void kindOnClick(View view, int position) {
                closeLoadingDialog();
                // value is the level-one value stored by showDialogNewLevelOne. It becomes the key
                // for the level-two request, so the name list depends on the chosen category.
                String value = mExcipientList.get(position).getValue();
                String category = mExcipientList.get(position).getCategory();
                // A row with no category has no value to filter by, so the name list is never
                // requested for it.
                if (TextUtils.isEmpty(category)){
                    showToast("请先选择辅料类型");
                    return;
                }
                getLevelTwoList(value,view, position);
            }

            @Override
            public void deleteOnClick(View view, int position) {
                closeLoadingDialog();
                // Removing a row shifts every later row's position down by one. The full refresh
                // rebinds views so their positions match again.
                mExcipientList.remove(position);
                mExcipientAdapter.notifyDataSetChanged();
            }

            @Override
            public void addOnClick(View view, int position) {
                closeLoadingDialog();
                // New blank rows always go at the end, whatever row's add button was pressed.
                SubmitDaoGuan.AccessoriesBean accessoriesBean=new SubmitDaoGuan.AccessoriesBean();
                mExcipientList.add(accessoriesBean);
                mExcipientAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mExcipientAdapter);

    }

    /**
     * Status 0 means success. The decoded data becomes the level-one list, and the popup opens
     * only if the list is non-empty. Any other status goes with its message to startLoginActivity.
     * A transport error only shows a toast.
     */
    private void getLevelOneList(View view, int position) {
        ApiFactory.getInstance().getCommonApi().getCommonAdditiveLevelOneList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            // Assigned before the empty check, so an empty reply still replaces
                            // the previous list.
                            mLevelOnelist = FastjsonUtil.toObjectList(data, MaterialsLevelOne.class);
                            if (mLevelOnelist == null || mLevelOnelist.size() <= 0) {
                                showToast("暂无数据");
                                return;
                            }
                            showDialogNewLevelOne(view, position);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as getLevelOneList, but the request is filtered by the row's category value. A
     * successful reply replaces mLevelTwolist.
     */
    private void getLevelTwoList(String value,View view, int position) {
        ApiFactory.getInstance().getCommonApi().getCommonAdditiveLevelTwoList(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            mLevelTwolist = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                            if (mLevelTwolist == null || mLevelTwolist.size() <= 0) {
                                showToast("暂无数据");
                                return;
                            }
                            showDialogNewLevelTwo(view, position);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * index is the row being edited. The callback's position is the popup choice and maps straight
     * into mLevelOnelist because getNamesFromLevelOne keeps list order. Choosing a category clears
     * name and unit, so a name from an earlier category can't be submitted with the new one.
     * Submit then asks for a name again.
     */
    private void showDialogNewLevelOne(View view, final int index) {
        PopListViewMatch popListViewMatch = new PopListViewMatch(AddIngredientActivity.this, view,
                getNamesFromLevelOne(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                SubmitDaoGuan.AccessoriesBean accessoriesBean = mExcipientList.get(index);
                MaterialsLevelOne materialsLevelOne = mLevelOnelist.get(position);
                accessoriesBean.setCategory(materialsLevelOne.getLabel());
                accessoriesBean.setValue(materialsLevelOne.getValue());
                accessoriesBean.setName("");
                accessoriesBean.setUnit("");
                mExcipientAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Fills only name and unit. The category set in the level-one step is left as it is.
     */
    private void showDialogNewLevelTwo(View view, final int index) {
        PopListViewMatch popListViewMatch = new PopListViewMatch(AddIngredientActivity.this, view,
                getNamesFromLevelTwoData(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                SubmitDaoGuan.AccessoriesBean accessoriesBean = mExcipientList.get(index);
                MaterialsLevelTwo materialsLevelTwo = mLevelTwolist.get(position);
                accessoriesBean.setName(materialsLevelTwo.getName());
                accessoriesBean.setUnit(materialsLevelTwo.getUnit());
                mExcipientAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Labels are added in list order, so popup entry i is mLevelOnelist.get(i). A null or empty
     * list gives an empty array.
     */
    private String[] getNamesFromLevelOne() {
        List<String> names = new ArrayList<>();
        if (mLevelOnelist != null && mLevelOnelist.size() > 0) {
            for (MaterialsLevelOne data : mLevelOnelist) {
                names.add(data.getLabel());
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Same order rule as getNamesFromLevelOne, using each item's name, so entry i is
     * mLevelTwolist.get(i).
     */
    private String[] getNamesFromLevelTwoData() {
        List<String> names = new ArrayList<>();
        if (mLevelTwolist != null && mLevelTwolist.size() > 0) {
            for (MaterialsLevelTwo data : mLevelTwolist) {
                names.add(data.getName());
            }
        }
        return names.toArray(new String[0]);
    }


    @Override
    public void initData() {
        // The "PotId" extra is stored as the pot number sent in the request. A missing extra
        // leaves the field null.
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotNo = getIntent().getStringExtra("PotId");
    }

    @OnClick({R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A second tap in quick succession is dropped, so the same rows are not posted twice.
        if (ClickUtil.isDoubleClick()){
            return;
        }
        BrewSaveAccessoryBody submitData = new BrewSaveAccessoryBody();
        List<BrewSaveAccessoryBody.AccessoryBean> otherAccess=new ArrayList<>();
        List<SubmitDaoGuan.AccessoriesBean> data = mExcipientAdapter.getData();
        // Rows are checked in order. The first failing check shows a toast and returns, so nothing
        // is sent unless every row passes. For example, with rows A (dosage "2") and B (no name),
        // only B's "choose a name" message appears and nothing is posted.
        for (int i = 0; i < data.size(); i++) {
            SubmitDaoGuan.AccessoriesBean accessoriesBean = data.get(i);
            String dosage = accessoriesBean.getDosage();
            String category = accessoriesBean.getCategory();
            String name = accessoriesBean.getName();
            String unit = accessoriesBean.getUnit();
            if (TextUtils.isEmpty(category)) {
                showToast("请选择辅料类型");
                return;
            }
            if (TextUtils.isEmpty(name)) {
                showToast("请选择辅料名称");
                return;
            }
            if (TextUtils.isEmpty(dosage)) {
                showToast("请输入" + name + "用量");
                return;
            }
            // Format is checked before parsing, so the parseDouble calls below only see strings
            // this check accepts.
            if (!EditTextUtils.isStrToDouble(dosage)) {
                showToast("格式错误，请输入" + name + "用量");
                return;
            }
            // Exact comparison after parsing, so "0" and "0.00" both give 0.0 and are rejected.
            // These two range checks reject only zero and values above 999.99; "999.99" passes and
            // "1000" fails.
            if (Double.parseDouble(dosage) == 0) {
                showToast(name + "用量必须大于0" + unit);
                return;
            }
            if (Double.parseDouble(dosage) > 999.99) {
                showToast(name + "用量不能大于999.99" + unit);
                return;
            }

            BrewSaveAccessoryBody.AccessoryBean accessoryBean=new BrewSaveAccessoryBody.AccessoryBean();
            accessoryBean.setCategory(category);
            accessoryBean.setName(name);
            accessoryBean.setUnit(unit);
            // Dosage is sent as a double parsed from the row's text, not as the text itself.
            accessoryBean.setDosage(Double.parseDouble(dosage));
            otherAccess.add(accessoryBean);
        }
        submitData.setFermentorId(mFermentorId);
        submitData.setPotNo(mPotNo);
        submitData.setAccessory(otherAccess);
        // The log is sent as typed and may be an empty string. It is not checked.
        submitData.setLog(etLog.getText().toString());
        submit(submitData );
    }

    /**
     * The loading dialog is closed on both the response path and the error path. Status 0 opens
     * BrewProcessRecordActivity and finishes this activity, so Back does not return to the
     * submitted form. Any other status goes to startLoginActivity with the server message.
     */
    private void submit(BrewSaveAccessoryBody data){
        showLoadingDialog();
        ApiFactory.getInstance().getBrewApi().postBrewAddAccessory(new BasePostRequest<>(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if(baseResponse.getStatus() == 0){
                            startActivity(BrewProcessRecordActivity.class);
                            finish();
                        }else{
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
