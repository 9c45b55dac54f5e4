/*
 * Loads a list of MaterialsLevelTwo entries from the common API, lets the user pick one in a
 * PopListViewMatch popup anchored on tvXiaJiaoJi, and posts the picked id with a dosage and log
 * text as a SubmitStorageGelling for the storage and pot ids passed in the Intent. initData starts
 * a silent load. If that load failed or came back empty, tapping the selector loads again and then
 * opens the popup. The popup callback writes the selection into mXiaJiaoJiID and the confirm
 * handler reads it. A successful submit opens StoreRecordActivity and closes this screen, while a
 * non-zero status goes to startLoginActivity.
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
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelTwo;
import com.belnevo.winerystar.modules.business.store.models.SubmitStorageGelling;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class XiaJiaoActivity extends BaseActivity {
    @BindView(R.id.tv_xia_jiao_ji)
    TextView tvXiaJiaoJi;//下胶剂
    @BindView(R.id.tv_unit)
    TextView tvUnit;//下胶剂单位
    @BindView(R.id.et_shi_yong_liang)
    EditText etShiYongLiang;//使用量
    @BindView(R.id.et_log)
    EditText etLog;//日志

    /**
     * Filled by getXiaJiaoJiData and null until the first successful response. Popup positions
     * index straight into this list, because getNamesFromList builds the names in the same order.
     */
    private List<MaterialsLevelTwo> mXiaJiaoJiList;
    /**
     * Written in the popup callback at the same time as the visible name and unit, then sent as
     * the gelling value on confirm.
     */
    private String mXiaJiaoJiID;//下胶剂id

    /**
     * Both are read from the Intent extras "StorageId" and "PotId" in initData and sent as id and
     * potNo.
     */
    private String mStorageId;
    private String mPotId;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("下胶");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_store_wine_pot_operation_xia_jiao;
    }

    @Override
    public void initView() {
        EditTextUtils.setDecimalType(etShiYongLiang,3,2);
    }

    @Override
    public void initData() {
        mStorageId = getIntent().getStringExtra("StorageId");
        mPotId = getIntent().getStringExtra("PotId");
        // With false, this first load only fills the list, or shows a toast when it is empty; it
        // does not open the popup.
        getXiaJiaoJiData(false);
    }

    /**
     * Fetches the list on an io thread and handles the reply on the main thread. showDialog is
     * true only when the request comes from a tap on the selector, so the popup opens as soon as a
     * non-empty list arrives. Status 0 is success; any other status goes to startLoginActivity
     * with the server message. A network error switches the base layout to its error state and
     * shows a toast.
     */
    private void getXiaJiaoJiData(final boolean showDialog){
        Observable<? extends BaseResponse> mObservable = ApiFactory.getInstance().getCommonApi().getCommonAdditiveLevelTwoList("8");
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取下胶剂数据 = "+data);
                            // Replaces any earlier list. A null or empty result leaves nothing to
                            // pick, so the next selector tap requests the list again.
                            mXiaJiaoJiList = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                            if(mXiaJiaoJiList == null ||mXiaJiaoJiList.size()==0){
                                Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                            }else {
                                if (showDialog){
                                    showSelectDialog();
                                }
                            }
                        }else {
                            startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showBaseError();
                        Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the popup from the current list's names. The callback maps the chosen position back
     * into the same list, so the name, unit and id always come from one entry.
     */
    private void showSelectDialog() {
        new PopListViewMatch(mActivity, tvXiaJiaoJi, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                // Skips the update if the view binding is gone by the time the popup reports a
                // click.
                if (tvXiaJiaoJi != null) {
                    tvXiaJiaoJi.setText(mXiaJiaoJiList.get(position).getName());
                    tvUnit.setText(mXiaJiaoJiList.get(position).getUnit());
                    mXiaJiaoJiID = mXiaJiaoJiList.get(position).getId();
                }
            }
        });
    }

    /**
     * Returns an empty array when the list is null or empty; otherwise one name per entry in list
     * order, so three entries give a three-element array whose index 1 is entry 1.
     */
    private String[] getNamesFromList() {
        List<String> names = new ArrayList<>();
        if (mXiaJiaoJiList != null && mXiaJiaoJiList.size() > 0) {
            for (MaterialsLevelTwo data : mXiaJiaoJiList) {
                names.add(data.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    @OnClick({R.id.btn_confirm, R.id.tv_xia_jiao_ji})
    public void onClick(View view) {
        super.onClick(view);
        // Returns early whenever ClickUtil reports a double click. The check runs before the
        // switch, so it covers both confirm and the selector.
        if (ClickUtil.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in order: name selected, dosage present, dosage in range. The first
                // failure shows a toast, shakes that field and stops the submit.
                if (TextUtils.isEmpty(tvXiaJiaoJi.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择下胶剂", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvXiaJiaoJi);
                    return;
                }
                if (TextUtils.isEmpty(etShiYongLiang.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请输入使用量", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etShiYongLiang);
                    return;
                }
                // Parses the trimmed text, so "1000" gives 1000.0 and is rejected, while "999.99"
                // passes.
                if (Double.valueOf( etShiYongLiang.getText().toString().trim()) > 999.99) {
                    Toast.makeText(mActivity, "使用量不能大于999.99吨", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etShiYongLiang);
                    return;
                }
                final SubmitStorageGelling submitdata = new SubmitStorageGelling();
                submitdata.setId(mStorageId);
                submitdata.setPotNo(mPotId);
                submitdata.setGelling(mXiaJiaoJiID);
                submitdata.setDosage(etShiYongLiang.getText().toString());
                submitdata.setLog(etLog.getText().toString());
                // Stamps the submit with the device's current epoch milliseconds.
                submitdata.setTime(System.currentTimeMillis());
                // The loading dialog opened here is closed in both the success and the error
                // callback.
                showLoadingDialog();
                Observable<BaseResponse> mObservable = ApiFactory.getInstance().getStoreApi().postGelling(new BasePostRequest<>(submitdata));
                mObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                if (baseResponse.getStatus() == 0) {
                                    // On success the record screen opens and this one finishes, so
                                    // going back does not return to the filled form.
                                    startActivity(StoreRecordActivity.class);
                                    finish();
                                }else {
                                    startLoginActivity(baseResponse.getStatus(),baseResponse.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                closeLoadingDialog();
                                Toast.makeText(mActivity, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.tv_xia_jiao_ji:
                // Reuses a loaded list. Only an absent or empty list triggers a reload, which
                // opens the popup when it returns.
                if(mXiaJiaoJiList == null ||mXiaJiaoJiList.size()==0){
                    getXiaJiaoJiData(true);
                }else {
                    showSelectDialog();
                }
                break;
        }
    }
}
