/*
 * Records one cleaning-and-disinfection maintenance entry: the user picks an equipment type, a
 * workshop and a device, ticks operation methods, adds a note and submits. initView loads the type
 * labels and sets up the method grid, and initData fetches the method list and the workshop list.
 * The device list is fetched only once both a type and a workshop are chosen, and changing either
 * one clears the device choice through updateDeviceView. Position 0 in each picker means nothing
 * is chosen; in the workshop and device arrays it is a placeholder, so picker position p maps to
 * list index p - 1. On confirm, the three picks are checked and postSaveMaintain sends the record;
 * on success it opens the record history and closes this screen.
 */
package com.belnevo.winerystar.modules.business.maintain.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.maintain.MaintainSaveBody;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainEquipmentListResult;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainMethodListResult;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainWorkspaceListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.maintain.adapter.MaintainMethodAdapter;
import com.belnevo.winerystar.modules.business.maintain.bean.MaintainMethodBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 清洗消毒页面
 */
public class CleaningDisinfectionActivity extends BaseActivity {

    /**
     * Shows the chosen equipment type; its index in mEquipmentTypeArray is kept in
     * mEquipmentTypePosition.
     */
    @BindView(R.id.tv_equipment_type)
    TextView tvEquipmentType;

    @BindView(R.id.tv_workshop_name)
    TextView tvWorkshopName;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecycleView before any methods are loaded; getMaintainMethodList later gives
     * it the filled list through setNewData.
     */
    private MaintainMethodAdapter mRecyclerAdapter;
    //---操作方法-----
    List<MaintainMethodBean> mMethodList;

    @BindView(R.id.et_log)
    EditText etLog;

    /**
     * Sent both as the method-list query and as the saved record's type; per the legend in
     * postSaveMaintain, 2 means cleaning and disinfection.
     */
    private final int mType = 2;    //清洗消毒

    private String[] mEquipmentTypeArray;
    /**
     * Sent unchanged as the equipment type in the device-list request and the save body; in
     * postSaveMaintain, 1 fills equipmentId and 2 fills potId.
     */
    private int mEquipmentTypePosition = 0; //设备类型选择项, 为0则没有选择

    /**
     * Workshop names with "请选择" at index 0, so entry i + 1 is the name of mWorkspaceList entry i.
     */
    private String[] mWorkspaceArray;
    private int mWorkspacePosition = 0; //车间选择项, 为0则没有选择
    List<MaintainWorkspaceListResult.DataBean> mWorkspaceList;

    /**
     * Same layout as mWorkspaceArray: a placeholder at 0, then one name per mDeviceList entry.
     */
    private String[] mDeviceArray;
    private int mDevicePosition = 0;//设备选择项, 为0则没有选择
    List<MaintainEquipmentListResult.DataBean> mDeviceList;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.cleaning_disinfection);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_maintenance;
    }

    @Override
    public void initView() {
        // The index picked from this array is stored and sent as the equipment type number, so the
        // order of the entries decides which type the server receives.
        mEquipmentTypeArray = getResources().getStringArray(R.array.maintain_equipment_type_select_condition);

        initRecycleView();
    }

    private void initRecycleView() {
        // Turning off nested scrolling makes the grid scroll with its parent layout instead of on
        // its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Lays out the method checkboxes three per row.
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(glm);
        mRecyclerAdapter = new MaintainMethodAdapter(mMethodList);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        // The two requests run independently; the device list is left out because it needs a type
        // and a workshop chosen first.
        getMaintainMethodList(); //获取维护方法
        getMaintainWorkspaceList();
    }

    private void getMaintainWorkspaceList() {
        // 获取车间列表
        ApiFactory.getInstance().getMaintainApi().getMaintainWorkspaceList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaintainWorkspaceListResult>>() {
                    @Override
                    public void accept(BaseResponse<MaintainWorkspaceListResult> resultBaseResponse) throws Exception {

                        // Status 0 means success; any other status goes with the server message to
                        // startLoginActivity.
                        if (resultBaseResponse.getStatus() == 0) {
                            MaintainWorkspaceListResult responseBean = resultBaseResponse.getResponseBean(MaintainWorkspaceListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                // An empty list skips initWorkspaceArray and leaves
                                // mWorkspaceArray unbuilt, so the workshop picker keeps asking for
                                // a refetch.
                                mWorkspaceList = responseBean.getData();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + mWorkspaceList.size());
                                initWorkspaceArray();
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error only shows a toast; opening the workshop picker later
                        // retries the request.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    private void getMaintainEquipmentList() {
        // An empty id stands for no workshop. For example, mWorkspacePosition 3 reads list index
        // 2, and the size check stops a position beyond the loaded list.
        String workspaceId = "";
        if (mWorkspacePosition > 0 && mWorkspaceList != null && mWorkspaceList.size() > mWorkspacePosition - 1) {
            workspaceId = mWorkspaceList.get(mWorkspacePosition - 1).getId();
        }
        //获取设备, 车间列表
        if (mEquipmentTypePosition == 0) {
            showToast(getString(R.string.please_choose_type));
            return;
        }
        if (TextUtils.isEmpty(workspaceId)) {
            showToast(getString(R.string.please_choose_workshop));
            return;
        }
        // The type's picker position is sent as the equipment type together with the chosen
        // workshop id.
        ApiFactory.getInstance().getMaintainApi().getMaintainEquipmentList(workspaceId, mEquipmentTypePosition)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaintainEquipmentListResult>>() {
                    @Override
                    public void accept(BaseResponse<MaintainEquipmentListResult> resultBaseResponse) throws Exception {

                        if (resultBaseResponse.getStatus() == 0) {
                            MaintainEquipmentListResult responseBean = resultBaseResponse.getResponseBean(MaintainEquipmentListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                // Fills the list that updateDeviceView cleared when the selection
                                // changed; initDeviceArray then rebuilds the picker labels.
                                mDeviceList = responseBean.getData();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + mWorkspaceList.size());
                                initDeviceArray();
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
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
     * 接口: 获取维护方法
     */
    private void getMaintainMethodList() {
        // mType limits the returned operations to the cleaning-and-disinfection type.
        ApiFactory.getInstance().getMaintainApi().getMaintainMethodList(mType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaintainMethodListResult>>() {
                    @Override
                    public void accept(BaseResponse<MaintainMethodListResult> resultBaseResponse) throws Exception {
                        // Called before the status check, so the content view appears even when
                        // the server reports a failure.
                        showBaseContent();
                        if (resultBaseResponse.getStatus() == 0) {
                            MaintainMethodListResult responseBean = resultBaseResponse.getResponseBean(MaintainMethodListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                List<String> operationList = responseBean.getData().getOperation();
                                if (operationList != null) {
                                    // On a refetch the existing list is cleared and refilled in
                                    // place, so the adapter goes on holding the same list object;
                                    // each operation string is wrapped in a MaintainMethodBean.
                                    if (mMethodList == null) {
                                        mMethodList = new ArrayList<>();
                                    } else {
                                        mMethodList.clear();
                                    }
                                    for (String operation : operationList) {
                                        MLog.d(TAG, "操作方法=" + operation);
                                        mMethodList.add(new MaintainMethodBean(operation));
                                    }
                                }
                                //设置数据
                                MLog.d(TAG, "size=" + mMethodList.size());
                                mRecyclerAdapter.setNewData(mMethodList);
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request switches to the base error view and also shows a toast.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Resets every piece of device state, because the device list depends on both the type and the
     * workshop; called whenever either one changes.
     */
    private void updateDeviceView() {
        mDeviceArray = null;
        mDeviceList = null;
        mDevicePosition = 0;
        tvDeviceName.setText("");
    }

    /**
     * 选择设备类型dialog
     */
    private void showSelectEquipmentTypePop() {
        // The popup opens only when the type labels from resources are non-empty.
        if (mEquipmentTypeArray != null && mEquipmentTypeArray.length > 0) {
            new PopListViewMatch(this, tvEquipmentType, mEquipmentTypeArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the entry that is already chosen does nothing, so the current device
                    // choice is kept.
                    if (mEquipmentTypePosition != position) {
                        mEquipmentTypePosition = position;
                        tvEquipmentType.setText(mEquipmentTypeArray[position]);
                        updateDeviceView();
                        // Fetches devices only when both the type and the workshop are real
                        // choices; picking placeholder 0 leaves the device cleared and fetches
                        // nothing.
                        if (position > 0 && mWorkspacePosition > 0) {
                            getMaintainEquipmentList();
                        }
                    }

                }
            });
        }
    }

    private void initWorkspaceArray() {
        if (mWorkspaceList != null && mWorkspaceList.size() > 0) {
            // One slot longer than the list for the placeholder. For example, 3 workshops give a
            // 4-entry array: "请选择" followed by the three names.
            mWorkspaceArray = new String[mWorkspaceList.size() + 1];
            mWorkspaceArray[0] = "请选择";
            for (int i = 0; i < mWorkspaceList.size(); i++) {
                mWorkspaceArray[i + 1] = mWorkspaceList.get(i).getName();
            }
        }
    }

    /**
     * 选择车间dialog
     */
    private void showSelectWorkspacePop() {
        // The array is built only from a non-empty list, so a built array always has at least two
        // entries; while it is null, the user gets a toast, a refetch starts, and they must tap
        // again.
        if (mWorkspaceArray == null || mWorkspaceArray.length <= 1) {
            showToast("获取中, 请稍后");
            getMaintainWorkspaceList();
            return;
        }
        new PopListViewMatch(this, tvWorkshopName, mWorkspaceArray, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                MLog.d("onItemClick---position=" + position);
                if (mWorkspacePosition != position) {
                    mWorkspacePosition = position;
                    tvWorkshopName.setText(mWorkspaceArray[position]);
                    updateDeviceView();
                    // If the type is still 0, getMaintainEquipmentList shows the choose-type toast
                    // and makes no request.
                    if (position > 0) {
                        getMaintainEquipmentList();
                    }
                }

            }
        });
    }

    private void initDeviceArray() {
        if (mDeviceList != null && mDeviceList.size() > 0) {
            mDeviceArray = new String[mDeviceList.size() + 1];
            mDeviceArray[0] = "请选择";
            for (int i = 0; i < mDeviceList.size(); i++) {
                mDeviceArray[i + 1] = mDeviceList.get(i).getName();
            }
        }
    }

    /**
     * 选择设备dialog
     */
    private void showSelectDevicePop() {
        // Returns without feedback when no devices are loaded, for example after a failed or empty
        // fetch.
        if (mDeviceArray == null || mDeviceArray.length <= 0) {
            return;
        }
        new PopListViewMatch(this, tvDeviceName, mDeviceArray, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                MLog.d("onItemClick---position=" + position);
                // Choosing the placeholder sets mDevicePosition back to 0, which the confirm check
                // then rejects.
                if (mDevicePosition != position) {
                    mDevicePosition = position;
                    tvDeviceName.setText(mDeviceArray[position]);
                }

            }
        });
    }

    @Override
    @OnClick({R.id.tv_equipment_type, R.id.tv_device_name, R.id.tv_workshop_name, R.id.btn_confirm})
    public void onClick(View view) {
        super.onClick(view);
        // The double-click guard runs after super.onClick but before the keyboard is closed and
        // the switch, so a fast second tap is dropped.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        closeSoftKeyboard();
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in order: type, then workshop, then device; the first one missing
                // gets its prompt and stops the submit.
                if (mEquipmentTypePosition == 0) {
                    showToast(getString(R.string.please_choose_type));
                    return;
                }
                if (mWorkspacePosition == 0) {
                    showToast(getString(R.string.please_choose_workshop));
                    return;
                }
                if (mDevicePosition == 0) {
                    showToast(getString(R.string.please_choose_device));
                    return;
                }
                //接口: 提保存维护记录
                postSaveMaintain();
                break;
            case R.id.tv_equipment_type:
                showSelectEquipmentTypePop(); //选择 设备类型
                break;
            case R.id.tv_workshop_name:
                showSelectWorkspacePop();   //选择车间dialog
                break;
            case R.id.tv_device_name:
                // The device picker needs both earlier choices, because the device list is loaded
                // only after them.
                if (mEquipmentTypePosition == 0) {
                    showToast(getString(R.string.please_choose_type));
                    return;
                }
                if (mWorkspacePosition == 0) {
                    showToast(getString(R.string.please_choose_workshop));
                    return;
                }
                showSelectDevicePop(); //选择设备
                break;
        }
    }

    /**
     * 接口: 提保存维护记录-清洗消毒
     */
    private void postSaveMaintain() {
        //提保存维护记录
        int type = mType;  //维护类型: 1-班前检查, 2-清洗消毒, 3-日常维护, 4-定期维护, 5-专项维修
        // The confirm checks make mWorkspacePosition at least 1 here, so position - 1 is a valid
        // index into the list the picker was built from.
        String workspaceId = mWorkspaceList.get(mWorkspacePosition - 1).getId(); //车间id
        int equipmentType = mEquipmentTypePosition; //设备类型
        // The same chosen device entry becomes equipmentId when the type is 1 and potId when the
        // type is 2; any other type leaves both empty.
        String equipmentId = (mEquipmentTypePosition == 1 ? mDeviceList.get(mDevicePosition - 1).getId() : ""); //设备id
        String potId = (mEquipmentTypePosition == 2 ? mDeviceList.get(mDevicePosition - 1).getId() : ""); //地窖id
        String method = ""; //操作方法
        // Each saved record counts as a single occurrence.
        int count = 1;  //次数
        String log = etLog.getText().toString(); //其他

        //获取选择的方法
        if (mMethodList != null && mMethodList.size() > 0) {
            // Joins the checked methods with "、". For example, checked "A" and "C" give "A、C、",
            // and dropping the last character (the one-character separator) leaves "A、C".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mMethodList.size(); i++) {
                if (mMethodList.get(i).isChecked()) {
                    sb.append(mMethodList.get(i).getMethod());
                    sb.append("、");
                }
            }
            if (sb.toString().length() > 0) {
                method = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
        MLog.d(TAG, "---method=" + method);

        //判断参数合法
        if (TextUtils.isEmpty(workspaceId) || mWorkspacePosition == 0) {
            showToast(getString(R.string.please_choose_workshop));
            return;
        }
        // At least one method must be checked; otherwise nothing is sent.
        if (TextUtils.isEmpty(method)) {
            showToast(getString(R.string.please_choose_method));
            return;
        }
        //网络请求
        MaintainSaveBody maintainSaveBody = new MaintainSaveBody();
        maintainSaveBody.setType(type);
        maintainSaveBody.setWorkspaceId(workspaceId);
        maintainSaveBody.setEquipmentType(equipmentType);
        maintainSaveBody.setEquipmentId(equipmentId);
        maintainSaveBody.setPotId(potId);
        maintainSaveBody.setMethod(method);
        maintainSaveBody.setCount(count);
        maintainSaveBody.setLog(log);
        // The loading dialog is closed in both the success and the error callback.
        showLoadingDialog();
        ApiFactory.getInstance().getMaintainApi().postSaveMaintain(new BasePostRequest<MaintainSaveBody>(maintainSaveBody))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            // On success it opens the record history and finishes this screen, so
                            // going back does not return to the filled-in form.
                            startActivity(MaintainRecordActivity.class); //跳到维护历史记录
                            finish();   //关闭页面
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
