/*
 * Records a filter operation for a storage tank. It reads the storage id and pot id from the
 * Intent and fetches the list of filter devices when the screen opens, without showing it.
 * mDeviceList is filled by getFilterDevice and read by showSelectDialog and getNamesFromList.
 * mDeviceId is set only when an item in the popup is chosen. Tapping the device field shows the
 * popup, fetching the list first if it is still empty. Confirm checks device, mode and time,
 * builds a SubmitStorageFilter and hands it to postFilter, which opens the store record screen and
 * finishes on success.
 */
package com.belnevo.winerystar.modules.business.store.operation;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.store.models.FilterDevice;
import com.belnevo.winerystar.modules.business.store.models.SubmitStorageFilter;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类描述：罐储操作 -- 过滤
 */
public class GuoLvActivity extends BaseActivity {

    @BindView(R.id.tv_filter_device)
    TextView tvFilterDevice;
    @BindView(R.id.et_filter_mode)
    EditText etFilterMode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_log)
    EditText etLog;

    private String mStorageId;
    private String mPotId;       // 酒罐主码

    /**
     * Null until the first successful fetch. Each successful fetch replaces the whole list.
     */
    private List<FilterDevice> mDeviceList;
    /**
     * The device id sent to the server. It is written only in the popup item callback.
     */
    private String mDeviceId;

    @Override
    public void initTitle() {
        setTitle("过滤");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_guo_lv;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mStorageId = getIntent().getStringExtra("StorageId");
        mPotId = getIntent().getStringExtra("PotId");

        // Passing false prefetches the list without opening the popup on screen open.
        getFilterDevice(false);
    }

    // 获取过滤设备，showDialog 为 true 时获取后弹出选择框
    private void getFilterDevice(final boolean showDialog) {
        ApiFactory.getInstance().getStoreApi().getFilterDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            // The decoded data string is parsed into FilterDevice objects by
                            // FastjsonUtil and replaces mDeviceList.
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取过滤设备 = " + data);
                            mDeviceList = FastjsonUtil.toObjectList(data, FilterDevice.class);

                            // Set only on the tap path, so the popup appears right after a lazy
                            // fetch triggered by the user.
                            if (showDialog) showSelectDialog();
                        } else {
                            // A non-zero status passes the status and message to
                            // startLoginActivity. mDeviceList keeps its previous value.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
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

    private void showSelectDialog() {
        // Shows a toast instead of an empty popup when the fetch returned nothing or has not
        // succeeded yet.
        if (mDeviceList == null || mDeviceList.size() == 0) {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }

        // The names array is built from mDeviceList in list order, so the clicked position indexes
        // the same device for both its name and its id.
        new PopListViewMatch(mActivity, tvFilterDevice, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // The view check guards the callback against tvFilterDevice being null when the
                // popup reports a click.
                if (tvFilterDevice != null) {
                    tvFilterDevice.setText(mDeviceList.get(position).getName());
                    mDeviceId = mDeviceList.get(position).getId();
                }
            }
        });
    }

    /**
     * Returns an empty array when the list is null or empty. Otherwise there is one name per
     * device, in list order.
     */
    private String[] getNamesFromList() {
        List<String> names = new ArrayList<>();

        if (mDeviceList != null && mDeviceList.size() > 0) {
            for (FilterDevice data : mDeviceList) {
                names.add(data.getName());
            }
        }

        return names.toArray(new String[0]);
    }

    @OnClick({R.id.tv_filter_device, R.id.tv_time, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtil.isDoubleClick()) return;

        switch (v.getId()) {
            case R.id.tv_filter_device:
                // Fetches lazily when the list is missing, passing true so the popup follows the
                // response. If the list is already loaded, the popup opens at once.
                if (mDeviceList == null || mDeviceList.size() == 0) {
                    getFilterDevice(true);
                } else {
                    showSelectDialog();
                }
                break;

            case R.id.tv_time:
                // 获取时间选择控件
                Calendar startDate1 = Calendar.getInstance();
                startDate1.add(Calendar.DAY_OF_YEAR, -60);
                Calendar endDate1 = Calendar.getInstance();

                showCustomTimePicker(startDate1, endDate1, endDate1, tvTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                break;

            case R.id.btn_confirm:
                // 过滤设备
                if (TextUtils.isEmpty(tvFilterDevice.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择过滤设备", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvFilterDevice);
                    return;
                }

                // 过滤方式
                if (TextUtils.isEmpty(etFilterMode.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请输入过滤方式", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etFilterMode);
                    return;
                }

                // 过滤时间
                if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择过滤时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvTime);
                    return;
                }

                SubmitStorageFilter submitData = new SubmitStorageFilter();
                submitData.setStorageId(mStorageId);
                submitData.setPotNo(mPotId);
                submitData.setDevice(mDeviceId);
                submitData.setMode(etFilterMode.getText().toString());
                // The picked text is converted to a long timestamp. This relies on tvTime holding
                // the picker's "yyyy-MM-dd HH:mm" text.
                submitData.setTime(DateUtils.yMdHm2long(tvTime.getText().toString().trim()));
                submitData.setLog(etLog.getText().toString().trim());

                postFilter(submitData);
                break;
        }
    }

    /**
     * Sends the filter record while a loading dialog is shown. Both callbacks close the dialog
     * before doing anything else.
     */
    private void postFilter(SubmitStorageFilter submitData) {
        showLoadingDialog();
        ApiFactory.getInstance().getStoreApi().postFilter(new BasePostRequest<>(submitData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            // On success the record screen opens and this screen finishes, so
                            // going back skips the filter form.
                            startActivity(StoreRecordActivity.class);
                            finish();
                        } else {
                            // A non-zero status keeps the form open with its inputs. The status
                            // and message are passed to startLoginActivity.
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
