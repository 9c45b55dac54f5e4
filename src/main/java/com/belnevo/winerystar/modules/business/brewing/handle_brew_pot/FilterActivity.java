/*
 * Records a filtering operation on one tank. The fermentation and tank IDs come from the launching
 * Intent, and the screen loads the list of filter devices. The user picks a device and a time,
 * types a mode and an optional log, and the confirm button posts the form. mDeviceList is written
 * by the loader and read by the picker and getNamesFromList. mDeviceId is written by the picker
 * callback and read when the form is submitted. On success the screen opens
 * BrewProcessRecordActivity and finishes itself.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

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
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveFilterBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.models.VarietyBean;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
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
 * Description : 罐内操作-过滤
 */
public class FilterActivity extends BaseActivity {
    @BindView(R.id.tv_equipment)
    TextView tvEquipment;
    @BindView(R.id.et_mode)
    EditText etMode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_log)
    EditText etLog;

    private String mFermentorId;        //发酵ID
    private String mPotCode;            //罐编号
    private String mPotId;              //罐ID
    /**
     * Devices from the last successful load, or null before any load finishes. Each reload
     * replaces the whole list, and picker positions index straight into it.
     */
    private List<VarietyBean> mDeviceList;
    /**
     * Set only by the picker callback, together with the text of tvEquipment. Because the text
     * check on confirm stands in for a check on this ID, the two must stay in step.
     */
    private String mDeviceId;        //选中的设备ID

    @Override
    public void initTitle() {
        setTitle("过滤");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_filter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The three extra keys must match the ones the launching screen uses. A missing extra
        // leaves its field null.
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");

        //过滤设备
        getFilterDevice(false);
    }

    /**
     * 获取过滤设备
     */
    private void getFilterDevice(final boolean isClick) {
        // Fetches devices on an io thread and handles the result on the main thread. When isClick
        // is true and the list is non-empty, the picker opens as soon as the data arrives, so the
        // user's tap is not lost.
        ApiFactory.getInstance().getBrewApi().getBrewFilterDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Status 0 is treated as success. Any other status goes to
                        // startLoginActivity, along with the server message.
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取过滤设备 = " + data);
                            // Parses the decoded JSON into VarietyBean items. A null or empty
                            // result falls into the toast branch below.
                            mDeviceList = FastjsonUtil.toObjectList(data, VarietyBean.class);
                            if (mDeviceList == null || mDeviceList.size() == 0) {
                                Toast.makeText(mActivity, "暂未获取到过滤设备", Toast.LENGTH_SHORT).show();
                            } else {
                                if (isClick) {
                                    showSelectDialog();
                                }
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure leaves mDeviceList unchanged, so the next tap on the
                        // equipment field tries the fetch again.
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.tv_equipment, R.id.btn_confirm, R.id.tv_time})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after super.onClick, so the base class still sees every click. Only the handling
        // below is skipped for a rapid repeat.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_equipment:
                // Fetches on demand only while there is no usable list; otherwise it opens the
                // picker on the cached list.
                if (mDeviceList == null || mDeviceList.size() == 0) {
                    getFilterDevice(true);
                } else {
                    showSelectDialog();
                }
                break;
            case R.id.btn_confirm:
                // Fields are checked in order: equipment, mode, then time. The first empty one
                // gets a toast and a shake, and nothing is sent.
                if (TextUtils.isEmpty(tvEquipment.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择过滤设备", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvEquipment);
                } else if (TextUtils.isEmpty(etMode.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请输入过滤方式", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etMode);
                } else if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择过滤时间", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvTime);
                } else {
                    BrewSaveFilterBody submitData = new BrewSaveFilterBody();
                    submitData.setId(mFermentorId);                                         //发酵ID
                    submitData.setPotNo(mPotId);                                            //罐ID
                    submitData.setEquip(mDeviceId);                                         //过滤设备
                    submitData.setMode(etMode.getText().toString().trim());                 //过滤方式
                    // The time text was written by the picker in the "yyyy-MM-dd HH:mm" pattern
                    // given below. That pattern is what yMdHm2long converts into the long
                    // timestamp.
                    submitData.setTime(DateUtils.yMdHm2long(tvTime.getText().toString().trim()));     //时间戳，Long
                    submitData.setLog(etLog.getText().toString().trim());                   //备注

                    // Every path out of the request closes this dialog: the success branch, the
                    // non-zero status branch and the error callback.
                    showLoadingDialog();
                    ApiFactory.getInstance().getBrewApi().postBrewFilter(new BasePostRequest<BrewSaveFilterBody>(submitData))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse baseResponse) throws Exception {
                                    closeLoadingDialog();
                                    if (baseResponse.getStatus() == 0) {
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
                                    Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
            case R.id.tv_time:
                Calendar startDate = Calendar.getInstance();
                // The selectable range runs from 60 days before now up to now, and the picker
                // opens on the current time.
                startDate.add(Calendar.DAY_OF_YEAR, -60);   //向前推移60天
                Calendar endDate = Calendar.getInstance();
                Calendar selectedDate = Calendar.getInstance();
                showCustomTimePicker(startDate, endDate, selectedDate, tvTime, "yyyy-MM-dd HH:mm", true, true, true, true, true, false);
                break;
        }
    }

    /**
     * 显示选择数据的对话框
     */
    private void showSelectDialog() {
        // The names come from getNamesFromList in the same order as mDeviceList. That shared order
        // is why a clicked position maps back to the right device.
        new PopListViewMatch(mActivity, tvEquipment, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Guards against the view being gone by the time the popup reports a click.
                if (tvEquipment != null) {
                    tvEquipment.setText(mDeviceList.get(position).getName());
                    mDeviceId = mDeviceList.get(position).getId();
                }
            }
        });
    }

    /**
     * Copies device names in list order. If mDeviceList is null or empty, it returns an empty
     * array rather than null.
     */
    private String[] getNamesFromList() {
        List<String> names = new ArrayList<>();
        if (null != mDeviceList && mDeviceList.size() > 0) {
            for (VarietyBean data : mDeviceList) {
                names.add(data.getName());
            }
        }
        return names.toArray(new String[0]);
    }
}
