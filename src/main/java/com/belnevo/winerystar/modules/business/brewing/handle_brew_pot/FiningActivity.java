/*
 * Records a fining operation on one tank. The fermentation and tank IDs come from the Intent. The
 * list of fining agents is not preloaded; it is fetched on the first tap of the agent field, and
 * the picker opens as soon as the list arrives. Picking an item sets the agent name, its unit
 * label and mXiaJiaoJiID together. Confirm checks the agent and the dosage, keeps the dosage
 * inside a fixed range, and posts the agent ID, the dosage and the log. On success it opens
 * BrewProcessRecordActivity and finishes.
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
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveFiningBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.models.MaterialsLevelTwo;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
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
 * Description : 罐内操作-下胶
 */
public class FiningActivity extends BaseActivity {
    @BindView(R.id.tv_xia_jiao_ji)
    TextView tvXiaJiaoJi;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_log)
    EditText etLog;


    private String mFermentorId;        //发酵ID
    private String mPotId;              //罐ID
    private String mPotCode;            //罐编号

    /**
     * Null until the first successful fetch. Picker positions index straight into it.
     */
    private List<MaterialsLevelTwo> mXiaJiaoJiList; //下胶剂列表

    /**
     * Written only by the picker callback, alongside the agent name shown in tvXiaJiaoJi.
     */
    private String mXiaJiaoJiID;    //下胶剂ID

    @Override
    public void initTitle() {
        setTitle("下胶");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_fining;
    }

    @Override
    public void initView() {
        // EditTextUtils sets the input limits on the dosage field. The confirm step still checks
        // the parsed value's range separately.
        EditTextUtils.setDecimalType(etCount, 3, 2);
    }

    @Override
    public void initData() {
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotCode = getIntent().getStringExtra("PotCode");
        mPotId = getIntent().getStringExtra("PotId");
    }

    @OnClick({R.id.tv_xia_jiao_ji, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_xia_jiao_ji:
                // The list is fetched only while it is null or empty. getXiaJiaoJiData opens the
                // picker itself once data arrives.
                if (mXiaJiaoJiList == null || mXiaJiaoJiList.size() == 0) {
                    getXiaJiaoJiData();
                } else {
                    showSelectDialog();
                }
                break;
            case R.id.btn_confirm:
                // Checks the agent name first, then the dosage text. The first empty field gets a
                // toast and a shake, and nothing is sent.
                if (TextUtils.isEmpty(tvXiaJiaoJi.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请选择下胶剂", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(tvXiaJiaoJi);
                } else if (TextUtils.isEmpty(etCount.getText().toString().trim())) {
                    Toast.makeText(mActivity, "请输入使用量", Toast.LENGTH_SHORT).show();
                    startShakeAnimation(etCount);
                } else {
                    // Starts at 0, so text that isStrToDouble rejects stays 0 and fails the range
                    // check below.
                    double dotiValue = 0;
                    if (EditTextUtils.isStrToDouble(etCount.getText().toString().trim())) {
                        dotiValue = Double.parseDouble(etCount.getText().toString().trim());
                    }
                    // Accepts 0.01 through 999.99 inclusive. For example, "12.5" passes, while
                    // "0.005", "1000" and unparseable text are rejected.
                    if (dotiValue < 0.01 || dotiValue > 999.99) {
                        showToast("使用量0~1000");
                    } else {
                        BrewSaveFiningBody submitData = new BrewSaveFiningBody();
                        submitData.setId(mFermentorId);         //发酵ID
                        submitData.setPotNo(mPotId);            //罐ID
                        submitData.setGelling(mXiaJiaoJiID);    //下胶剂ID
                        submitData.setDosage(dotiValue);        //使用量
                        submitData.setLog(etLog.getText().toString().trim());   //备注

                        // Every path out of the request closes the loading dialog: the success
                        // branch, the non-zero status branch and the error callback.
                        showLoadingDialog();
                        ApiFactory.getInstance().getBrewApi().postBrewFining(new BasePostRequest<BrewSaveFiningBody>(submitData))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {
                                        closeLoadingDialog();
                                        // Status 0 navigates to the process record screen and
                                        // closes this one. Any other status goes to
                                        // startLoginActivity with the server message.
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
                }
                break;
        }
    }

    /**
     * 获取下胶剂列表
     */
    private void getXiaJiaoJiData() {
        // Called only from a tap, so a non-empty result opens the picker right away. The "8"
        // argument is passed unchanged to the level-two list query.
        ApiFactory.getInstance().getCommonApi().getCommonAdditiveLevelTwoList("8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 获取下胶剂数据 = " + data);
                            mXiaJiaoJiList = FastjsonUtil.toObjectList(data, MaterialsLevelTwo.class);
                            if (mXiaJiaoJiList == null || mXiaJiaoJiList.size() == 0) {
                                Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                showSelectDialog();
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure leaves mXiaJiaoJiList untouched, so the next tap fetches
                        // again.
                        Toast.makeText(FiningActivity.this, R.string.net_request_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 显示选择数据的对话框
     */
    private void showSelectDialog() {
        // The names come from getNamesFromList in list order, so a clicked position indexes
        // mXiaJiaoJiList directly.
        new PopListViewMatch(FiningActivity.this, tvXiaJiaoJi, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvXiaJiaoJi != null) {
                    tvXiaJiaoJi.setText(mXiaJiaoJiList.get(position).getName());
                    // Sets the unit from the same item as the name, so the unit shown by the
                    // dosage field always belongs to the chosen agent.
                    tvUnit.setText(mXiaJiaoJiList.get(position).getUnit());

                    mXiaJiaoJiID = mXiaJiaoJiList.get(position).getId();
                }
            }
        });
    }

    /**
     * Copies agent names in list order. If the list is null or empty, it returns an empty array
     * rather than null.
     */
    private String[] getNamesFromList() {
        List<String> names = new ArrayList<>();
        if (null != mXiaJiaoJiList && mXiaJiaoJiList.size() > 0) {
            for (MaterialsLevelTwo data : mXiaJiaoJiList) {
                names.add(data.getName());
            }
        }
        return names.toArray(new String[0]);
    }
}
