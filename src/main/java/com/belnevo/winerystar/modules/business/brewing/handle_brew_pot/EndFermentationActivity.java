/*
 * Ends a fermentation by moving wine from the source pot into a storage pot. initData reads the
 * source pot from the intent, loads the variety list and fetches a batch number. Choosing a
 * variety reloads the target pots for it, and choosing a target decides whether the batch comes
 * from that pot or from the fetched one. Every response handler is observed on the main thread, so
 * the shared selection fields are read and written there. Confirm checks the inputs in a fixed
 * order and posts them; on success it closes the pot detail screen, opens the process record
 * screen and finishes.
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
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveEndFermentationBody;
import com.belnevo.winerystar.api.bean.response.busi02brew.PotEndBean;
import com.belnevo.winerystar.api.bean.response.common.CommonBatchNumberResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew.BrewPotDetailActivity;
import com.belnevo.winerystar.modules.business.brewing.models.VarietyBean;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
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
 * 结束发酵
 */

public class EndFermentationActivity extends BaseActivity {

  /**
   * Free-text note; its trimmed text is sent as the log on submit.
   */
  @BindView(R.id.et_log)
  EditText etLog;
  @BindView(R.id.tv_pot_code)
  TextView tvPotCode;//原罐code
  @BindView(R.id.tv_target)
  TextView tvTarget;//目标罐code
  @BindView(R.id.tv_batch)
  TextView tvBatch;//批次号
  @BindView(R.id.tv_kind)
  TextView tvKind;//品类
  @BindView(R.id.et_count)
  EditText etCount;//倒罐量

  //所需数据
  private String mFermentorId;//发酵罐Id
  private String mPotCode;//原罐的code
  private String mPotId;//原罐id
  /**
   * Defaults to 0 when the extra is absent, and then every positive transfer fails the
   * source-volume check at submit.
   */
  private double mVolume;//原罐的容量
  private String mSelectedKind;//选中的品类id
  private String mTargetId;//目标罐id
  /**
   * Stays 0 until a pot is picked, and is reset to 0 when the variety changes, so a stale capacity
   * is never compared.
   */
  private double mTargetCapacity;//目标罐剩余容量
  /**
   * Batch carried by the chosen target pot; set to empty when that pot has none.
   */
  private String mServiceBatch;//从接口获取的批次号
  /**
   * Filled by getCommonBatchNumber and shown whenever the target pot gives no batch of its own.
   */
  private String mLocalBatch;//本地生成的批次号
  /**
   * Starts at 0, but submit is blocked then because tvBatch is still empty. Once a batch is shown,
   * the value always matches which of mLocalBatch or mServiceBatch tvBatch displays.
   */
  private int mBatchType;//批次号类型 1 为本地生成，2 为来源于接口

  /**
   * Null after a variety change until getPotList answers for the new variety.
   */
  private List<PotEndBean> mPotList;//目标罐集合
  private List<VarietyBean> mVarietyList;//品类集合

  @Override
  public void initTitle() {
    setTitle("结束发酵");
  }

  @Override
  public int contentLayoutResId() {
    return R.layout.activity_pot_operation_end_fermentation;
  }

  @Override
  public void initView() {
    //设置可以输入3位整数和两位小数
    EditTextUtils.setDecimalType(etCount, 3, 2);
  }

  @Override
  public void initData() {
    //1.初始化数据
    mFermentorId = getIntent().getStringExtra("FermentorId");
    mPotCode = getIntent().getStringExtra("PotCode");
    mPotId = getIntent().getStringExtra("PotId");
    mVolume = getIntent().getDoubleExtra("Volume", 0.0);
    // The code is shown with a # suffix; for example, code 12 shows as 12#.
    tvPotCode.setText(mPotCode + "#");
    //2.获取品类列表
    getVarityList(false);
    //3.获取公共批次号
    getCommonBatchNumber();
  }

  /**
   * 获取公用批次号
   */
  private void getCommonBatchNumber() {
    // On status 0 the result becomes mLocalBatch, is shown, and sets mBatchType to 1. Any other
    // status is passed with its message to startLoginActivity, and a network error only shows a
    // toast.
    ApiFactory.getInstance().getCommonApi().getCommonBatchNumber(3)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseResponse<CommonBatchNumberResult>>() {
          @Override
          public void accept(BaseResponse<CommonBatchNumberResult> commonBatchNumberResponse) throws Exception {
            if (commonBatchNumberResponse.getStatus() == 0) {
              CommonBatchNumberResult responseBean = commonBatchNumberResponse.getResponseBean(CommonBatchNumberResult.class);
              if (responseBean != null) {
                mLocalBatch = responseBean.getData();
                tvBatch.setText(mLocalBatch);
                mBatchType = 1;
              }
            } else {
              startLoginActivity(commonBatchNumberResponse.getStatus(), commonBatchNumberResponse.getMsg());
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
   * 接口：获取储酒罐
   */
  private void getPotList(final boolean showDialog) {
    // Snapshot of the variety at request time, compared in the handler with mSelectedKind, which
    // may change while the request is in flight.
    final String kind = mSelectedKind;
    ApiFactory.getInstance().getBrewApi().getStoragePot(kind)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseResponse>() {
          @Override
          public void accept(BaseResponse baseResponse) throws Exception {
            // An answer for a category that is no longer chosen is ignored.
            if (!TextUtils.equals(kind, mSelectedKind)) {
              return;
            }
            if (baseResponse.getStatus() == 0) {
              String data = baseResponse.getDecodeData();
              Log.i(TAG, "accept: 结束发酵--获取储酒罐 = " + data);
              // Replaces the whole pot list. With showDialog false, after a variety pick, the list
              // is only cached, and the next tap on tvTarget shows it without a new request.
              mPotList = FastjsonUtil.toObjectList(data, PotEndBean.class);
              // An empty result leaves the list empty, so the next tap on tvTarget requests it
              // again.
              if (mPotList == null || mPotList.size() == 0) {
                Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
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
            showToast(mStrNetRequestError);
          }
        });
  }

  /**
   * 获取葡萄酒种类列表
   */
  private void getVarityList(final boolean showDialog) {
    // Loaded silently once from initData. When a tap on tvKind finds the list empty, it is loaded
    // again with showDialog true, so the popup opens as soon as the data arrives.
    ApiFactory.getInstance().getCommonApi().getCommonVariety(2)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseResponse>() {
          @Override
          public void accept(BaseResponse baseResponse) throws Exception {
            if (baseResponse.getStatus() == 0) {
              String data = baseResponse.getDecodeData();
              Log.i(TAG, "accept: 获取葡萄酒种类 = " + data);
              mVarietyList = FastjsonUtil.toObjectList(data, VarietyBean.class);
              if (mVarietyList == null || mVarietyList.size() == 0) {
                Toast.makeText(mActivity, "暂未获取到葡萄酒种类", Toast.LENGTH_SHORT).show();
              } else {
                if (showDialog) {
                  showVarietyDialog();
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

  /**
   * 显示目标罐弹窗
   */
  private void showPotListDialog() {
    // Popup positions map one to one onto mPotList, because the labels are built from that list in
    // the same order.
    new PopListViewMatch(this, tvTarget, getNamesFromList(), new PopListViewMatch.PopListItemClick() {
      @Override
      public void onPopItemClick(int position) {
        //选择目标罐
        if (tvTarget != null) {
          // Same label format as the popup entries, so the chosen line reads exactly as it did in
          // the list.
          tvTarget.setText(mPotList.get(position).getCode() + "#  剩余容量" + mPotList.get(position).getVolume() + "吨");
          mTargetId = mPotList.get(position).getId();
          mTargetCapacity = mPotList.get(position).getVolume();
          //显示批次号
          if (!TextUtils.isEmpty(mPotList.get(position).getBatch())) {
            mServiceBatch = mPotList.get(position).getBatch();
            tvBatch.setText(mServiceBatch);
            mBatchType = 2;
          } else {
            mServiceBatch = "";
            tvBatch.setText(mLocalBatch);
            mBatchType = 1;
          }
        }
      }
    });
  }

  /**
   * 显示品类弹窗
   */
  private void showVarietyDialog() {
    // Popup positions map one to one onto mVarietyList, since getVarietyNamesFromList walks it in
    // order.
    new PopListViewMatch(this, tvKind, getVarietyNamesFromList(), new PopListViewMatch.PopListItemClick() {
      @Override
      public void onPopItemClick(int position) {
        //选择品类
        if (tvKind != null) {
          tvKind.setText(mVarietyList.get(position).getName());
          // The old target choice, capacity and batch are cleared here, so a pot picked under
          // the previous category must be chosen again.
          mSelectedKind = mVarietyList.get(position).getId();
          mPotList = null;
          tvTarget.setText("");
          mTargetId = null;
          mTargetCapacity = 0;
          mServiceBatch = "";
          tvBatch.setText(mLocalBatch);
          mBatchType = 1;
          //选中之后，刷新可用罐
          getPotList(false);
        }
      }
    });
  }

  /**
   * PotList 转 String[]
   */
  private String[] getNamesFromList() {
    // Returns an empty array when mPotList is null or empty, so the popup then has no entries.
    List<String> names = new ArrayList<>();
    if (mPotList != null && mPotList.size() > 0) {
      for (PotEndBean data : mPotList) {
        names.add(data.getCode() + "#  剩余容量" + data.getVolume() + "吨");
      }
    }
    String[] strs = new String[names.size()];
    return names.toArray(strs);
  }

  /**
   * List ：VarietyBean -> String[]
   */
  private String[] getVarietyNamesFromList() {
    // Same as getNamesFromList, but uses only each variety's name.
    List<String> names = new ArrayList<>();
    if (mVarietyList != null && mVarietyList.size() > 0) {
      for (VarietyBean data : mVarietyList) {
        names.add(data.getName());
      }
    }

    String[] strs = new String[names.size()];
    return names.toArray(strs);
  }

  /**
   * Handles the four bound views. Taps that ClickUtil counts as double clicks are dropped before
   * any branch runs.
   */
  @OnClick({R.id.tv_target, R.id.tv_kind, R.id.tv_batch, R.id.btn_confirm})
  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (!ClickUtil.isDoubleClick()) {
      switch (v.getId()) {
        case R.id.tv_target:
          // The target pots depend on the variety, so a tap made before one is chosen only warns
          // and shakes tvKind.
          if (TextUtils.isEmpty(mSelectedKind)) {
            Toast.makeText(mActivity, "请先选择品类", Toast.LENGTH_SHORT).show();
            startShakeAnimation(tvKind);
          } else {
            // Requests the list and opens the popup when it arrives if nothing is cached;
            // otherwise it reuses the cached list.
            if (mPotList == null || mPotList.size() == 0) {
              getPotList(true);
            }else {
              showPotListDialog();
            }
          }
          break;
        case R.id.tv_kind:
          if (mVarietyList == null || mVarietyList.size() == 0) {
            getVarityList(true);
          }else {
            showVarietyDialog();
          }
          break;
        // Fetches only when no batch is shown, so a tap never replaces a target pot's own batch.
        case R.id.tv_batch:
          //点击获取本地生成的批次号
          if (TextUtils.isEmpty(tvBatch.getText().toString())) {
            getCommonBatchNumber();
          }
          break;
        case R.id.btn_confirm:
          // Checks run in order and stop at the first empty field, which is shaken. Variety and
          // target are checked by their displayed text, not by mSelectedKind or mTargetId.
          if (TextUtils.isEmpty(tvKind.getText().toString())) {
            Toast.makeText(mActivity, "请选择品类", Toast.LENGTH_SHORT).show();
            startShakeAnimation(tvKind);
          } else if (TextUtils.isEmpty(tvTarget.getText().toString())) {
            Toast.makeText(mActivity, "请选择目标罐", Toast.LENGTH_SHORT).show();
            startShakeAnimation(tvTarget);
          } else if (TextUtils.isEmpty(tvBatch.getText().toString())) {
            Toast.makeText(mActivity, "请点击获取批次号", Toast.LENGTH_SHORT).show();
            startShakeAnimation(tvBatch);
          } else if (TextUtils.isEmpty(etCount.getText().toString())) {
            Toast.makeText(mActivity, "请输入倒罐量", Toast.LENGTH_SHORT).show();
            startShakeAnimation(etCount);
          } else {
            // An amount that does not parse stays 0 and is rejected by the first check below.
            double daoguanCount = 0;
            if (EditTextUtils.isStrToDouble(etCount.getText().toString().trim())) {
              daoguanCount = Double.parseDouble(etCount.getText().toString().trim());
            }

            // Bounds are tested in order. For example, with 3.5 t left in the target and 10 t in
            // the source, entering 4 fails the target check, while entering 3 passes all four and
            // is submitted.
            if (daoguanCount <= 0) {
              Toast.makeText(mActivity, "倒罐量必须大于0", Toast.LENGTH_SHORT).show();
              startShakeAnimation(etCount);
            } else if (daoguanCount > 999.99) {
              Toast.makeText(mActivity, "倒罐量不能大于999.99吨", Toast.LENGTH_SHORT).show();
              startShakeAnimation(etCount);
            } else if (daoguanCount > mTargetCapacity) {
              Toast.makeText(mActivity, "倒罐量不能大于目标罐的剩余容量", Toast.LENGTH_SHORT).show();
              startShakeAnimation(etCount);
            } else if (daoguanCount > mVolume) {
              Toast.makeText(mActivity, "倒罐量不能大于原始罐存量（" + mVolume + "吨）", Toast.LENGTH_SHORT).show();
              startShakeAnimation(etCount);
            } else {
              // The batch sent is the text in tvBatch, and mBatchType tells the server which
              // source that text came from.
              BrewSaveEndFermentationBody submitData = new BrewSaveEndFermentationBody();
              submitData.setFermentorId(mFermentorId);
              submitData.setTargetPot(mTargetId);
              submitData.setOriginalPot(mPotId);
              submitData.setCategory(mSelectedKind);
              submitData.setNum(daoguanCount);
              submitData.setStorageBatch(tvBatch.getText().toString());
              submitData.setBatchType(mBatchType);
              submitData.setLog(etLog.getText().toString().trim());
              // Both the success and the error handler close this dialog before doing anything
              // else.
              showLoadingDialog();
              ApiFactory.getInstance().getBrewApi().overFermentation(new BasePostRequest<>(submitData))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                      closeLoadingDialog();
                      if (baseResponse.getStatus() == 0) {
                        //提交成功
                        AppManager.getAppManager().finishActivity(BrewPotDetailActivity.class);
                        startActivity(BrewProcessRecordActivity.class);
                        finish();
                      } else {
                        // A non-zero status keeps this screen open and hands the status and
                        // message to startLoginActivity.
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
  }

}
