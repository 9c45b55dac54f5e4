/*
 * Drives a form where the user picks an equipment type, a workshop and a device, ticks maintenance
 * methods and types a log, then saves one maintenance record. initData loads the method grid and
 * the workshop list, and choosing both a type and a workshop loads the matching device list. The
 * three pickers share one rule: position 0 means nothing chosen, and position n maps to list item
 * n - 1, because each name array begins with a placeholder entry. Changing the type or the
 * workshop clears the device state, so an earlier device pick is dropped. A successful save opens
 * the record screen and closes this one.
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
 * 酿酒设备 --- 维护
 */
public class MaintenanceActivity extends BaseActivity {
    @BindView(R.id.tv_equipment_type)
    TextView tvEquipmentType;
    @BindView(R.id.tv_workshop_name)
    TextView tvWorkshopName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_log)
    EditText etLog;

    private MaintainMethodAdapter mRecyclerAdapter;

    /**
     * Fixed value sent both as the method-list query parameter and as the save body's type.
     */
    private final int mType = 1;
    /**
     * Popup index into mEquipmentTypeArray, where 0 counts as not chosen; the index itself is sent
     * to the server as the equipment type code, and postSaveMaintain reads 1 as an equipment id
     * and 2 as a pot id.
     */
    private int mEquipmentTypePosition = 0;
    private String[] mEquipmentTypeArray;

    /**
     * Popup index into mWorkspaceArray; because index 0 is the placeholder, the chosen workshop is
     * mWorkspaceList.get(position - 1), so position 3 means list item 2.
     */
    private int mWorkspacePosition = 0;
    List<MaintainWorkspaceListResult.DataBean> mWorkspaceList;

    /**
     * Workshop names with the placeholder at index 0, built by initWorkspaceArray and null until
     * the first non-empty workshop load.
     */
    private String[] mWorkspaceArray;
    /**
     * Popup index into mDeviceArray, following the same 0-is-placeholder, n-maps-to-item-(n - 1)
     * rule as the workshop picker.
     */
    private int mDevicePosition = 0;
    List<MaintainEquipmentListResult.DataBean> mDeviceList;

    private String[] mDeviceArray;
    /**
     * Backing list of the method grid; getMaintainMethodList creates or refills it, and
     * postSaveMaintain reads each item's checked flag.
     */
    List<MaintainMethodBean> mMethodList;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.maintenance);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_maintenance;
    }

    @Override
    public void initView() {
        // Every check in this class treats position 0 of this array as no type chosen.
        mEquipmentTypeArray = getResources().getStringArray(R.array.maintain_equipment_type_select_condition);

        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(glm);

        // mMethodList is still null at this point; the grid gets its items later through
        // setNewData once the method list arrives.
        mRecyclerAdapter = new MaintainMethodAdapter(mMethodList);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void initData() {
        // Both requests start together: the method list decides whether the base content or the
        // error view is shown, while the workshop list only fills the picker array.
        getMaintainMethodList();
        getMaintainWorkspaceList();
    }

    /**
     * 获取"酿酒设备" --- 维护 -- 获取所有车间
     */
    private void getMaintainWorkspaceList() {
        ApiFactory.getInstance().getMaintainApi().getMaintainWorkspaceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaintainWorkspaceListResult>>() {
                    @Override
                    public void accept(BaseResponse<MaintainWorkspaceListResult> resultBaseResponse) throws Exception {
                        // Status 0 means success; any other status is handed with its message to
                        // startLoginActivity.
                        if (resultBaseResponse.getStatus() == 0) {
                            MaintainWorkspaceListResult responseBean = resultBaseResponse.getResponseBean(MaintainWorkspaceListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                mWorkspaceList = responseBean.getData();
                                MLog.d(TAG, "onSuccess---mDataList.size()=" + mWorkspaceList.size());
                                // The array is rebuilt only for a non-empty list, so an empty
                                // result leaves the workshop picker without entries.
                                initWorkspaceArray();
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
     * 获取"酿酒设备" --- 维护 -- 获取设备列表
     */
    private void getMaintainEquipmentList() {
        String workId = "";
        // Converts the 1-based picker position to a list index; with 2 workshops and position 3,
        // the size check 2 > 2 fails and workId stays empty.
        if (mWorkspacePosition > 0 && mWorkspaceList != null) {
            if (mWorkspaceList.size() > mWorkspacePosition - 1) {
                workId = mWorkspaceList.get(mWorkspacePosition - 1).getId();
            }
        }

        // Checks the type before the workshop, and sends the request only when both are set.
        if (mEquipmentTypePosition == 0) {
            showToast(getString(R.string.please_choose_type));
        } else if (TextUtils.isEmpty(workId)) {
            showToast(getString(R.string.please_choose_workshop));
        } else {
            ApiFactory.getInstance().getMaintainApi().getMaintainEquipmentList(workId, mEquipmentTypePosition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<MaintainEquipmentListResult>>() {
                        @Override
                        public void accept(BaseResponse<MaintainEquipmentListResult> resultBaseResponse) throws Exception {
                            if (resultBaseResponse.getStatus() == 0) {
                                MaintainEquipmentListResult responseBean = resultBaseResponse.getResponseBean(MaintainEquipmentListResult.class);
                                if (responseBean != null && responseBean.getData() != null) {
                                    // Replaces any earlier device list; initDeviceArray then
                                    // builds the names shown in the device picker.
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
    }

    /**
     * 获取"酿酒设备" --- 维护 -- 获取方式列表
     */
    private void getMaintainMethodList() {
        ApiFactory.getInstance().getMaintainApi().getMaintainMethodList(mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MaintainMethodListResult>>() {
                    @Override
                    public void accept(BaseResponse<MaintainMethodListResult> resultBaseResponse) throws Exception {
                        // Switches to the content view before the status is checked, so a non-zero
                        // status still shows the content.
                        showBaseContent();
                        if (resultBaseResponse.getStatus() == 0) {
                            MaintainMethodListResult responseBean = resultBaseResponse.getResponseBean(MaintainMethodListResult.class);
                            if (responseBean != null && responseBean.getData() != null) {
                                List<String> operationList = responseBean.getData().getOperation();
                                if (operationList != null) {
                                    // Clears and refills the same list object, so a reload
                                    // replaces the grid items instead of appending to them.
                                    if (mMethodList == null) {
                                        mMethodList = new ArrayList<>();
                                    } else {
                                        mMethodList.clear();
                                    }
                                    for (String operation : operationList) {
                                        mMethodList.add(new MaintainMethodBean(operation));
                                    }
                                }
                                // Runs even when operation is null, in which case the list is
                                // passed back to the adapter unchanged.
                                mRecyclerAdapter.setNewData(mMethodList);
                            }
                        } else {
                            startLoginActivity(resultBaseResponse.getStatus(), resultBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure shows the error view as well as the toast.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 显示选择设备类型 PopListView
     */
    private void showSelectEquipmentTypePop() {
        if (mEquipmentTypeArray != null && mEquipmentTypeArray.length > 0) {
            new PopListViewMatch(this, tvEquipmentType, mEquipmentTypeArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // Picking the entry that is already selected does nothing, so the current
                    // device choice is kept.
                    if (mEquipmentTypePosition != position) {
                        mEquipmentTypePosition = position;
                        tvEquipmentType.setText(mEquipmentTypeArray[position]);

                        // Clears the device before any reload, so the device picker holds nothing
                        // from the old type.
                        updateDeviceView();
                        // Requests devices only when a real type and a real workshop are both
                        // chosen.
                        if (position > 0 && mWorkspacePosition > 0) {
                            getMaintainEquipmentList();
                        }
                    }
                }
            });
        }
    }

    private void updateDeviceView() {
        // With the array null, showSelectDevicePop opens nothing until a new device list has
        // arrived.
        mDeviceArray = null;
        mDeviceList = null;
        mDevicePosition = 0;
        tvDeviceName.setText("");
    }

    /**
     * 初始化 车间 array
     */
    private void initWorkspaceArray() {
        if (mWorkspaceList != null && mWorkspaceList.size() > 0) {
            // One slot longer than the list so the placeholder can sit at index 0; 3 workshops
            // give an array of length 4 with names at indices 1 to 3.
            mWorkspaceArray = new String[mWorkspaceList.size() + 1];
            mWorkspaceArray[0] = "请选择";
            for (int i = 0; i < mWorkspaceList.size(); i++) {
                mWorkspaceArray[i + 1] = mWorkspaceList.get(i).getName();
            }
        }
    }

    /**
     * 显示选择车间 PopWindow
     */
    private void showSelectWorkspacePop() {
        // A length above 1 means at least one real workshop exists; otherwise the list is
        // requested again and the user is asked to wait.
        if (mWorkspaceArray != null && mWorkspaceArray.length > 1) {
            new PopListViewMatch(this, tvWorkshopName, mWorkspaceArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    if (mWorkspacePosition != position) {
                        mWorkspacePosition = position;
                        tvWorkshopName.setText(mWorkspaceArray[position]);

                        updateDeviceView();
                        // Choosing the placeholder again leaves the device cleared and sends no
                        // request.
                        if (position > 0) {
                            getMaintainEquipmentList();
                        }
                    }
                }
            });
        } else {
            showToast("获取中, 请稍后");
            getMaintainWorkspaceList();
        }
    }

    /**
     * 初始化 设备 array
     */
    private void initDeviceArray() {
        // For an empty device list the array stays null, as updateDeviceView left it, so the
        // device picker does not open.
        if (mDeviceList != null && mDeviceList.size() > 0) {
            mDeviceArray = new String[mDeviceList.size() + 1];
            mDeviceArray[0] = "请选择";
            for (int i = 0; i < mDeviceList.size(); i++) {
                mDeviceArray[i + 1] = mDeviceList.get(i).getName();
            }
        }
    }

    /**
     * 显示选择设备 PopWindow
     */
    private void showSelectDevicePop() {
        if (mDeviceArray != null && mDeviceArray.length > 0) {
            new PopListViewMatch(this, tvDeviceName, mDeviceArray, new PopListViewMatch.PopListItemClick() {
                @Override
                public void onPopItemClick(int position) {
                    MLog.d("onItemClick---position=" + position);
                    // As with the other pickers, only a change of index updates the field and the
                    // label.
                    if (mDevicePosition != position) {
                        mDevicePosition = position;
                        tvDeviceName.setText(mDeviceArray[position]);
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_equipment_type, R.id.tv_workshop_name, R.id.tv_device_name,
            R.id.btn_confirm})
    @Override
    public void onClick(View view) {
        // The base class handles the click first, then ClickUtil.isDoubleClick drops a repeated
        // tap before the keyboard is closed and the view's action runs.
        super.onClick(view);
        if (!ClickUtil.isDoubleClick()) {
            closeSoftKeyboard();

            switch (view.getId()) {
                case R.id.tv_equipment_type:
                    showSelectEquipmentTypePop();
                    break;
                case R.id.tv_workshop_name:
                    showSelectWorkspacePop();
                    break;
                case R.id.tv_device_name:
                    // The device picker opens only after a type and a workshop are chosen,
                    // matching the checks in getMaintainEquipmentList.
                    if (mEquipmentTypePosition == 0) {
                        showToast(getString(R.string.please_choose_type));
                    } else if (mWorkspacePosition == 0) {
                        showToast(getString(R.string.please_choose_workshop));
                    } else {
                        showSelectDevicePop();
                    }
                    break;
                case R.id.btn_confirm:
                    // Checks type, then workshop, then device; postSaveMaintain then checks the
                    // workshop id and the methods.
                    if (mEquipmentTypePosition == 0) {
                        showToast(getString(R.string.please_choose_type));
                    } else if (mWorkspacePosition == 0) {
                        showToast(getString(R.string.please_choose_workshop));
                    } else if (mDevicePosition == 0) {
                        showToast(getString(R.string.please_choose_device));
                    } else {
                        postSaveMaintain();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 保存维护信息
     */
    private void postSaveMaintain() {
        int type = mType;
        // Uses the same position - 1 mapping as the pickers.
        String workspaceId = mWorkspaceList.get(mWorkspacePosition - 1).getId();
        int equipmentType = mEquipmentTypePosition;
        String equipmentId = "";
        // Type 1 fills equipmentId and type 2 fills potId from the same device entry; the other id
        // stays an empty string.
        if (mEquipmentTypePosition == 1) {
            equipmentId = mDeviceList.get(mDevicePosition - 1).getId();
        }
        String potId = "";
        if (mEquipmentTypePosition == 2) {
            potId = mDeviceList.get(mDevicePosition - 1).getId();
        }
        String method = "";
        // Each save reports a count of 1.
        int count = 1;
        String log = etLog.getText().toString();

        // Joins the names of checked methods, each followed by "、", then cuts the last character;
        // checking A and C gives "A、C、", which becomes "A、C".
        if (mMethodList != null && mMethodList.size() > 0) {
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

        // Rejects an empty workshop id, and a save with no method checked is also rejected.
        if (TextUtils.isEmpty(workspaceId) || mWorkspacePosition == 0) {
            showToast(getString(R.string.please_choose_workshop));
        } else if (TextUtils.isEmpty(method)) {
            showToast(getString(R.string.please_choose_method));
        } else {
            MaintainSaveBody maintainSaveBody = new MaintainSaveBody();
            maintainSaveBody.setType(type);
            maintainSaveBody.setWorkspaceId(workspaceId);
            maintainSaveBody.setEquipmentType(equipmentType);
            maintainSaveBody.setEquipmentId(equipmentId);
            maintainSaveBody.setPotId(potId);
            maintainSaveBody.setMethod(method);
            maintainSaveBody.setCount(count);
            maintainSaveBody.setLog(log);

            // Both callbacks close this loading dialog, on success and on failure.
            showLoadingDialog();
            ApiFactory.getInstance().getMaintainApi().postSaveMaintain(new BasePostRequest<>(maintainSaveBody))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            closeLoadingDialog();
                            if (baseResponse.getStatus() == 0) {
                                // On success opens the maintenance record screen and finishes this
                                // activity, so going back does not return to the filled form.
                                startActivity(MaintainRecordActivity.class);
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
}
