/*
 * Records a planting on a land block. initData first fills the form from the launching Intent,
 * then loads the winery's grape varieties into mGrapeVarirties in the background. Tapping the kind
 * field opens a popup of those varieties, which sets both the shown name and mVarietyId. Tapping
 * the year field opens a year picker. On confirm, checkData validates the form and parses
 * mLineNum, and only when it passes does addPlant build the request, post it, and finish with
 * RESULT_OK on success; getSavePlantData depends on that order because it reads mLineNum.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.GrapeVariety;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.SavePlantData;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlantActivity extends BaseActivity {
    private final static String TAG = "PlantActivity";

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.et_lines)
    EditText etLines;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.line_to_show_pop)
    View lineToShowPop;

    /**
     * mID, mCode, mName and mYear come from the Intent; mVarietyId stays null until a variety is
     * picked in the popup.
     */
    private String mID, mCode, mName, mVarietyId, mYear;
    private int mLineNum;//本次种植地块行数
    /**
     * With the default of -1 (no "LineNum" extra), checkData rejects any entered line count of
     * zero or more, because e.g. 0 > -1.
     */
    private int mMaxLineNum;//地块原持有的空闲的行数

    /**
     * Null until the variety request succeeds; until then the variety popup shows an empty list.
     */
    private List<GrapeVariety> mGrapeVarirties;

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        setTitle("种植");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_plant;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Form fields are filled before the request starts; getVarietyList may close the screen
        // when no user is logged in.
        getIntentData();
        getVarietyList();
    }

    private void getIntentData() {
        mID = getIntent().getStringExtra("ID");
        mCode = getIntent().getStringExtra("Code");
        mName = getIntent().getStringExtra("Name");
        mYear = getIntent().getStringExtra("Year");
        mMaxLineNum = getIntent().getIntExtra("LineNum", -1);
        tvCode.setText("地块编号：" + mCode);
        etName.setText(mName);
        tvYear.setText(mYear);
        // For example, a LineNum extra of 12 gives the hint "本地块还有12行可种植".
        etLines.setHint("本地块还有" + mMaxLineNum + "行可种植");
    }

    private void getVarietyList() {
        // Without a logged-in user there is no winery id to query, so the screen closes without
        // sending a request.
        if (MyApplication.mUserInfo == null) {
            finish();
            return;
        }
        // The request runs on an IO thread and its result comes back on the main thread, so the
        // callbacks may touch views.
        ApiFactory.getInstance().getPlantApi().getVarietyList(MyApplication.mUserInfo.getWineryId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The base content is shown for every response, whether or not its status
                        // is 0.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 葡萄品种数据 = " + data);
                            mGrapeVarirties = FastjsonUtil.toObjectList(data, GrapeVariety.class);
                        } else {
                            // A non-zero status and its message are handed to startLoginActivity;
                            // the variety list keeps its earlier value.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the error state and a toast are shown, and
                        // mGrapeVarirties is left as it was.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    @OnClick({R.id.tv_year, R.id.tv_kind, R.id.btn_confirm})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // When ClickUtil reports a double click, the tap is ignored for every handled view.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_year:
                //选择年份
                Calendar startDate = Calendar.getInstance();
                // The picker range runs from the current date moved into 1990 up to now, starts at
                // now, and writes the chosen year into tvYear in "yyyy" form.
                startDate.set(Calendar.YEAR, 1990);
                Calendar endDate = Calendar.getInstance();
                showCustomTimePicker(startDate, endDate, endDate, tvYear, "yyyy", true, false, false, false, false, false);
                break;

            case R.id.tv_kind://种类
                showGrapeVarietyPop();
                break;

            case R.id.btn_confirm:
                // checkData returns true when a field is wrong, so the request is sent only on
                // false.
                if (!checkData()) {
                    addPlant();
                }
                break;

            default:
                break;

        }
    }

    /**
     * 添加种植
     */
    private void addPlant() {
        SavePlantData savePlantData = getSavePlantData();
        // getSavePlantData returns null when the plant count is not a valid whole number.
        if (savePlantData != null) {
            // The loading dialog appears only once valid data is built, and each callback below
            // closes it.
            showLoadingDialog();
            ApiFactory.getInstance().getPlantApi().addPlant(new BasePostRequest<>(savePlantData))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            closeLoadingDialog();
                            if (baseResponse.getStatus() == 0) {
                                // RESULT_OK tells the launching screen that the planting was
                                // saved.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            closeLoadingDialog();
                            // After a failure the screen stays open with the entered data, so
                            // confirm can be tapped again.
                            showToast(mStrNetRequestError);
                        }
                    });
        }
    }

    /**
     * 获取需要上传到服务器的种植数据
     */
    private SavePlantData getSavePlantData() {

        SavePlantData data = new SavePlantData();
        // mLineNum holds the value parsed by the checkData call that ran just before this one.
        data.setLineNum(mLineNum);
        data.setMassifId(mID);
        data.setMassifName(etName.getText().toString().trim());
        data.setVariety(mVarietyId);
        data.setYear(tvYear.getText().toString().trim());
        // The plant count is optional: an empty field skips setPlantNum, while text such as "12.5"
        // or "abc" makes Integer.valueOf throw, and the method then returns null.
        if (!TextUtils.isEmpty(etCount.getText().toString().trim())) {
            try {
                data.setPlantNum(Integer.valueOf(etCount.getText().toString().trim()));
            } catch (NumberFormatException e) {
                Toast.makeText(PlantActivity.this, "请输入正确的种植株数", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etCount);
                return null;
            }
        }
        // The area is not edited on this screen; it comes from the Intent and is 0 when the extra
        // is missing.
        data.setArea(getIntent().getDoubleExtra("Area", 0));
        return data;

    }

    /**
     * 检查数据
     */
    private boolean checkData() {
        // The checks run in this order: name, variety text, year, line count. The first failure
        // shows a toast, shakes its field and returns true, so later fields are not checked.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            Toast.makeText(PlantActivity.this, "请输入地块名称", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etName);
            return true;
        } else if (TextUtils.isEmpty(tvKind.getText().toString().trim())) {
            Toast.makeText(PlantActivity.this, "请选择葡萄品种", Toast.LENGTH_SHORT).show();
            startShakeAnimation(tvKind);
            return true;
        } else if (TextUtils.isEmpty(tvYear.getText().toString().trim())) {
            Toast.makeText(PlantActivity.this, "请输入年份", Toast.LENGTH_SHORT).show();
            startShakeAnimation(tvYear);
            return true;
        } else if (TextUtils.isEmpty(etLines.getText().toString().trim())) {
            Toast.makeText(PlantActivity.this, "请输入种植行数", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etLines);
            return true;
        } else {
            try {
                // For example, with 12 free lines, "5" passes, "15" fails with the 12-line limit
                // message, and "abc" fails here with a parse error.
                mLineNum = Integer.valueOf(etLines.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(PlantActivity.this, "请输入正确的种植行数", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etLines);
                return true;
            }
            if (mLineNum > mMaxLineNum) {
                Toast.makeText(PlantActivity.this, "本地块最多可以种" + mMaxLineNum + "行", Toast.LENGTH_SHORT).show();
                startShakeAnimation(etLines);
                return true;
            }
        }
        return false;
    }

    /**
     * 显示葡萄品种列表
     */
    private void showGrapeVarietyPop() {
        // The popup lists the names in the same order as mGrapeVarirties, so the clicked position
        // indexes straight back into that list.
        PopListViewMatch popListViewMatch = new PopListViewMatch(this, lineToShowPop,
                getNamesFromGrapeVarietiesData(), new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                if (tvKind != null) {
                    tvKind.setText(mGrapeVarirties.get(position).getName());
                    mVarietyId = mGrapeVarirties.get(position).getId();
                }
            }
        });
    }

    /**
     * 获取葡萄品种名称列表
     */
    private String[] getNamesFromGrapeVarietiesData() {
        // Names are added in list order so popup positions match mGrapeVarirties; a null or empty
        // list gives an empty array.
        List<String> names = new ArrayList<>();
        if (mGrapeVarirties != null && mGrapeVarirties.size() > 0) {
            for (GrapeVariety data : mGrapeVarirties) {
                names.add(data.getName());
            }
        }
        return names.toArray(new String[0]);
    }
}
