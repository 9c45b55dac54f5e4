/*
 * Records a circulation operation on one tank. Two string arrays from resources feed two popup
 * pickers: one for the loop type and one for the duration. The type picker turns the chosen
 * position into a numeric code held in mLoopNum. The duration is kept only as the text shown in
 * tvTime. Confirm posts the tank ID, the fermentation ID, the type code, the duration text and the
 * log. On success it opens BrewProcessRecordActivity and finishes.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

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
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveLoopBody;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.views.popview.PopListViewMatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Description : 罐内操作-循环
 */
public class LoopActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_log)
    EditText etLog;


    private String mFermentorId;        //发酵ID
    private String mPotId;              //罐ID

    /**
     * Both arrays are filled in initView, and picker positions index straight into them.
     */
    private String[] arrayLoop; //循环动作
    private String[] arrayTime; //循环时间

    /**
     * Starts at 3, the same code that position 0 maps to. Leaving the type untouched therefore
     * sends the same code as choosing the first entry.
     */
    private int mLoopNum = 3;    //循环类型Code


    @Override
    public void initTitle() {
        setTitle("循环");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_pot_operation_loop;
    }

    @Override
    public void initView() {
        arrayLoop = getResources().getStringArray(R.array.array_loop);
        arrayTime = getResources().getStringArray(R.array.array_time);
    }

    @Override
    public void initData() {
        mFermentorId = getIntent().getStringExtra("FermentorId");
        mPotId = getIntent().getStringExtra("PotId");
    }

    @OnClick({R.id.tv_type, R.id.btn_confirm, R.id.tv_time})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_type: //操作类型
                // The type picker opens only when the array has exactly three entries, matching
                // the three explicit branches of the position mapping below.
                if (arrayLoop != null && arrayLoop.length == 3) {
                    new PopListViewMatch(LoopActivity.this, tvType, arrayLoop, new PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            if (tvType != null) {
                                tvType.setText(arrayLoop[position]);
                                // The position is not the code. Position 0 sends 3, position 1
                                // sends 1, and position 2 sends 2.
                                if (position == 0) {
                                    mLoopNum = 3;
                                } else if (position == 1) {
                                    mLoopNum = 1;
                                } else if (position == 2) {
                                    mLoopNum = 2;
                                } else {
                                    // Any other position falls back to 3, the same as the default.
                                    mLoopNum = 3;
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_time: //循环时间
                // Unlike the type picker, this one accepts an array of any length. The chosen
                // entry's text is all that is kept.
                if (arrayTime != null) {
                    new PopListViewMatch(LoopActivity.this, tvTime, arrayTime, new PopListViewMatch.PopListItemClick() {
                        @Override
                        public void onPopItemClick(int position) {
                            if (tvTime != null) {
                                tvTime.setText(arrayTime[position]);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_confirm:
                // The body is built directly from the current state. The type is mLoopNum, and the
                // duration is whatever trimmed text tvTime holds at that moment.
                BrewSaveLoopBody submitData = new BrewSaveLoopBody();
                submitData.setPotId(mPotId);                             //罐ID
                submitData.setFermentorId(mFermentorId);                 //发酵ID
                submitData.setLoopType(mLoopNum);                        //循环类型Code
                submitData.setDuration(tvTime.getText().toString().trim());   //循环时间
                submitData.setLog(etLog.getText().toString().trim());         //过程日志

                // Every path out of the request closes the loading dialog: the success branch, the
                // non-zero status branch and the error callback.
                showLoadingDialog();
                ApiFactory.getInstance().getBrewApi().postBrewLoop(new BasePostRequest<BrewSaveLoopBody>(submitData))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                closeLoadingDialog();
                                // Status 0 navigates to the process record screen and closes this
                                // one. Any other status goes to startLoginActivity with the server
                                // message.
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
                break;
        }
    }
}
