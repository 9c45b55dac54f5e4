/*
 * Drives a stock-in and stock-out entry screen. The user picks values level by level: each level's
 * choices come from the material API as a string list shown in a popup, and each picked value is
 * stored in a field that becomes a query parameter for the next level. Picking a new value at a
 * level clears every level below it through clearFrom, and a new material type also re-runs
 * showRows. The storage and outbound buttons run checkSelected first, then open a bottom dialog
 * that collects barrel numbers or a quantity with unit. The dialog builds a MaterialInfoBean from
 * the selected fields and posts it, and a successful save closes the screen.
 */
package com.belnevo.winerystar.modules.business.material.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.material.adapter.BucketNumberAdapter;
import com.belnevo.winerystar.modules.business.material.bean.BucketNumberBean;
import com.belnevo.winerystar.modules.business.material.bean.MaterialInfoBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.MLog;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 物料入库/出库登记
 * 逐级选择：物料类型(type) → 分类(name) → 品名(productName，橡木桶为品牌 brand) → 规格(spec) →
 * 烘烤程度(bake，橡木桶) / 供应商(原料)。各级列表都是字符串数组，选中的值作为下一级的查询参数。
 * 橡木桶入库/出库填写木桶编号，其它物料填写数量和单位。
 */
public class OutInHandleActivity extends BaseActivity {

    /**
     * Each llN row is paired with the lineN divider under it, and showRow always shows or hides
     * the two together.
     */
    @BindView(R.id.tv_material_type)
    TextView tvMaterialType;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_specification_select)
    TextView tvSpecificationSelect;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.tv_degree_baking)
    TextView tvDegreeBaking;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.tv_factory)
    TextView tvFactory;
    @BindView(R.id.line9)
    View line9;
    @BindView(R.id.btn_storage)
    Button btnStorage;
    @BindView(R.id.btn_outbound)
    Button btnOutbound;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.ll7)
    LinearLayout ll7;
    @BindView(R.id.ll8)
    LinearLayout ll8;
    @BindView(R.id.ll9)
    LinearLayout ll9;

    /**
     * These unit strings, bound from resources, are the choices in the dialog's unit popup. kg is
     * also the starting unit.
     */
    @BindString(R.string.kg1)
    String kg;
    @BindString(R.string.ml)
    String ml;
    @BindString(R.string.g)
    String g;
    @BindString(R.string.mg)
    String mg;
    @BindString(R.string.ton)
    String ton;

    // 物料类型名称，与出入库记录中的名称一致
    private static final String TYPE_OAK = "橡木桶";
    /**
     * isOak and isRaw compare the selected type against these constants by exact string match. Any
     * other type value follows the general branch.
     */
    private static final String TYPE_RAW = "原料";

    // 入库、出库 (与出入库记录的 type 一致)
    private static final int OPER_STORAGE = 1;
    /**
     * Passed to showNumDialog as operType and stored on the bean. OPER_STORAGE also selects
     * btnStorage's text as the dialog title, and any other value uses btnOutbound's text.
     */
    private static final int OPER_OUTBOUND = 3;

    // 已选择的值
    private String mMaterialType;// 物料类型
    private String mName;// 分类
    private String mProductName;// 品名
    private String mBrand;// 品牌
    private String mSpec;// 规格
    private String mBake;// 烘烤程度
    private String mSupplier;// 供应商
    /**
     * Starts as kg. It is replaced by a non-empty unit from getOutboundData and by any pick in the
     * dialog's unit popup. A unit chosen there persists into later dialogs. It is sent only for
     * non-oak materials.
     */
    private String mUnit;// 单位

    /**
     * A new dialog is created on every showNumDialog call. saveData dismisses it after a
     * successful save.
     */
    private Dialog mDialog;
    /**
     * Backs the barrel-number list in the dialog. It is replaced by a fresh one-row list each time
     * the dialog opens for oak, so earlier entries are not carried over.
     */
    private List<BucketNumberBean> mBucketList = new ArrayList<>();
    private BucketNumberAdapter mBucketAdapter;

    @Override
    public void initTitle() {
        mTvTitle.setText(R.string.business_module_7_1);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_out_in_handle;
    }

    @Override
    public void initView() {
        // Default unit used until getOutboundData or the unit popup supplies another.
        mUnit = kg;
        // 选择物料类型之前只显示第一行
        showRows();
    }

    @Override
    public void initData() {
    }

    private boolean isOak() {
        return TYPE_OAK.equals(mMaterialType);
    }

    private boolean isRaw() {
        return TYPE_RAW.equals(mMaterialType);
    }

    /**
     * 按物料类型显示各行：橡木桶 分类/品牌/规格/烘烤程度/厂家；原料 分类/品名/规格/供应商；
     * 其它 分类/品名/规格(显示)/厂家
     */
    private void showRows() {
        // With type 橡木桶 this shows rows 2, 4, 5, 6 and 9. With 原料 it shows rows 2, 3, 5 and 7, and
        // with any other type rows 2, 3, 8 and 9. With no type chosen, rows 2 to 9 are all hidden.
        // Row 1 is never changed here.
        boolean chosen = !TextUtils.isEmpty(mMaterialType);
        boolean oak = isOak();
        boolean raw = isRaw();
        showRow(ll2, line2, chosen);
        showRow(ll3, line3, chosen && !oak);
        showRow(ll4, line4, oak);
        showRow(ll5, line5, oak || raw);
        showRow(ll6, line6, oak);
        showRow(ll7, line7, raw);
        showRow(ll8, line8, chosen && !oak && !raw);
        showRow(ll9, line9, chosen && !raw);
    }

    private void showRow(LinearLayout ll, View line, boolean show) {
        ll.setVisibility(show ? View.VISIBLE : View.GONE);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 上一级重新选择后，清空它下面各级的选择
     *
     * @param level 1:物料类型 2:分类 3:品名/品牌 4:规格
     */
    private void clearFrom(int level) {
        // The checks are separate ifs, not else-if, so a low level runs every later block too. For
        // example, clearFrom(2) keeps mName but resets product, brand, spec, bake and supplier and
        // their texts. The value of the level passed in is never cleared, because the caller sets
        // it.
        if (level <= 1) {
            mName = null;
            tvType.setText("");
        }
        if (level <= 2) {
            mProductName = null;
            mBrand = null;
            tvProductName.setText("");
            tvBrand.setText("");
        }
        if (level <= 3) {
            mSpec = null;
            tvSpecificationSelect.setText("");
            // The displayed spec and factory come from getOutboundData for the chosen product or
            // bake, so they are reset together with the spec level.
            tvSpecification.setText("");
            tvFactory.setText("");
        }
        if (level <= 4) {
            mBake = null;
            mSupplier = null;
            tvDegreeBaking.setText("");
            tvSupplier.setText("");
        }
    }

    @OnClick({R.id.tv_material_type, R.id.tv_type, R.id.tv_product_name, R.id.tv_brand,
            R.id.tv_specification_select, R.id.tv_degree_baking, R.id.tv_supplier,
            R.id.btn_storage, R.id.btn_outbound})
    public void onViewClicked(View view) {
        // Returns at once when ClickUtil.isDoubleClick() is true, so a fast repeated tap does not
        // start a second request or open a second dialog.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_material_type:
                getSelectList(ApiFactory.getInstance().getMaterialApi().getOneList(), tvMaterialType, 1);
                break;
            case R.id.tv_type:
                // mMaterialType is set by the time this runs, because row 2 stays hidden until a
                // type is chosen.
                getSelectList(ApiFactory.getInstance().getMaterialApi().getTwoList(mMaterialType), tvType, 2);
                break;
            case R.id.tv_product_name:
            // Product name and brand share level 3. The tapped view is passed on, so the picked
            // value is written into whichever of the two was tapped.
            case R.id.tv_brand:
                if (TextUtils.isEmpty(mName)) {
                    showToast("请先选择分类");
                    return;
                }
                getSelectList(ApiFactory.getInstance().getMaterialApi().getThreeList(mName, mMaterialType),
                        (TextView) view, 3);
                break;
            case R.id.tv_specification_select:
                // Oak depends on brand and other types on product name. getFourList receives both,
                // and the one that does not apply is null.
                if (TextUtils.isEmpty(isOak() ? mBrand : mProductName)) {
                    showToast(isOak() ? "请先选择品牌" : "请先选择品名");
                    return;
                }
                getSelectList(ApiFactory.getInstance().getMaterialApi().getFourList(mName, mMaterialType, mBrand, mProductName),
                        tvSpecificationSelect, 4);
                break;
            case R.id.tv_degree_baking:
            // Bake (oak) and supplier (raw) share level 5, and showSelectPop decides which field
            // receives the pick from isOak.
            case R.id.tv_supplier:
                if (TextUtils.isEmpty(mSpec)) {
                    showToast("请先选择规格");
                    return;
                }
                getSelectList(ApiFactory.getInstance().getMaterialApi().getFiveList(mName, mMaterialType, mBrand, mProductName, mSpec),
                        (TextView) view, 5);
                break;
            case R.id.btn_storage:
                if (checkSelected()) {
                    showNumDialog(OPER_STORAGE);
                }
                break;
            case R.id.btn_outbound:
                if (checkSelected()) {
                    showNumDialog(OPER_OUTBOUND);
                }
                break;
        }
    }

    /**
     * 入库/出库前检查各级是否都已选择
     */
    private boolean checkSelected() {
        // The checks run in order and the first missing value sets the only toast shown. For
        // example, a raw material with category and product but no spec gives "请选择规格". Spec is
        // required only for oak and raw, matching showRows, where other types show a read-only
        // spec row instead. Bake is required only for oak and supplier only for raw.
        String msg = null;
        if (TextUtils.isEmpty(mMaterialType)) {
            msg = "请选择物料类型";
        } else if (TextUtils.isEmpty(mName)) {
            msg = "请选择分类";
        } else if (isOak() && TextUtils.isEmpty(mBrand)) {
            msg = "请选择品牌";
        } else if (!isOak() && TextUtils.isEmpty(mProductName)) {
            msg = "请选择品名";
        } else if ((isOak() || isRaw()) && TextUtils.isEmpty(mSpec)) {
            msg = "请选择规格";
        } else if (isOak() && TextUtils.isEmpty(mBake)) {
            msg = "请选择烘烤程度";
        } else if (isRaw() && TextUtils.isEmpty(mSupplier)) {
            msg = "请选择供应商";
        }
        if (msg != null) {
            showToast(msg);
            return false;
        }
        return true;
    }

    /**
     * 获取某一级的选择列表(字符串数组)并弹出选择
     *
     * @param level 1:物料类型 2:分类 3:品名/品牌 4:规格 5:烘烤程度/供应商
     */
    private void getSelectList(Observable<BaseResponse> observable, final TextView view, final int level) {
        // The loading dialog is closed on both the success and the error path. The request runs on
        // the io scheduler, and the result is handled on the main thread because it touches views.
        showLoadingDialog();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        // Status 0 means success. Any other status is passed to startLoginActivity
                        // together with the server message.
                        if (baseResponse.getStatus() == 0) {
                            // The data is decoded as a list of strings. A null or empty list gives
                            // a toast and no popup.
                            List<String> list = FastjsonUtil.toObjectList(baseResponse.getDecodeData(), String.class);
                            if (list != null && list.size() > 0) {
                                showSelectPop(list, view, level);
                            } else {
                                showToast("暂无数据");
                            }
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

    /**
     * Opens a PopListViewMatch anchored at the tapped view. The callback gets a position, looks it
     * up in the same list, stores the value for this level, clears the lower levels when the value
     * changed, and finally writes the value into the view.
     */
    private void showSelectPop(final List<String> list, final TextView view, final int level) {
        new PopListViewMatch<>(this, view, list, new PopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                String value = list.get(position);
                MLog.d(TAG, "onPopItemClick---level=" + level + "---value=" + value);
                // 重新选择同一项时不清空下级
                switch (level) {
                    case 1:
                        // Only a changed type clears and re-lays out the rows. Picking the same
                        // type again leaves the lower choices in place.
                        if (!value.equals(mMaterialType)) {
                            mMaterialType = value;
                            clearFrom(1);
                            // Must run after mMaterialType is assigned, since showRows reads it
                            // through isOak and isRaw.
                            showRows();
                        }
                        break;
                    case 2:
                        if (!value.equals(mName)) {
                            mName = value;
                            clearFrom(2);
                        }
                        break;
                    case 3:
                        // The comparison is against brand for oak and against product name
                        // otherwise. clearFrom(3) may run before the assignment because it touches
                        // only spec and the levels under it.
                        if (!value.equals(isOak() ? mBrand : mProductName)) {
                            clearFrom(3);
                            if (isOak()) {
                                mBrand = value;
                            } else {
                                // getOutboundData reads mProductName, so the assignment has to
                                // come before the call.
                                mProductName = value;
                                if (!isRaw()) {
                                    // 其它物料由品名确定规格和厂家
                                    getOutboundData();
                                }
                            }
                        }
                        break;
                    case 4:
                        if (!value.equals(mSpec)) {
                            mSpec = value;
                            clearFrom(4);
                        }
                        break;
                    case 5:
                        // Level 5 has no same-value check, so picking the same bake again re-runs
                        // getOutboundData. For oak this is the last level, and it loads the
                        // displayed spec, the factory and the unit.
                        if (isOak()) {
                            mBake = value;
                            getOutboundData();
                        } else {
                            mSupplier = value;
                        }
                        break;
                }
                // Runs last, after clearFrom, which never clears the view of the level being set,
                // so the tapped view keeps the pick.
                view.setText(value);
            }
        });
    }

    /**
     * 获取所选物料的显示信息 {spec, manufactor, unit}。name 为物料名称：橡木桶为分类，其它为品名
     */
    private void getOutboundData() {
        // For oak the category is sent as name, narrowed by brand, spec and bake. For other types
        // the product name is sent, and spec and bake are null because the level 3 pick has just
        // cleared them.
        String name = isOak() ? mName : mProductName;
        // Unlike getSelectList, this request shows no loading dialog.
        ApiFactory.getInstance().getMaterialApi().getOutboundData(name, mMaterialType, mBrand, mSpec, mBake)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            JSONObject info = FastjsonUtil.toObject(baseResponse.getDecodeData(), JSONObject.class);
                            if (info != null) {
                                tvSpecification.setText(info.getString("spec"));
                                tvFactory.setText(info.getString("manufactor"));
                                // A missing or empty unit keeps the previous mUnit, for example
                                // the default kg.
                                if (!TextUtils.isEmpty(info.getString("unit"))) {
                                    mUnit = info.getString("unit");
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
     * 填写数量(橡木桶填写木桶编号)并提交
     */
    private void showNumDialog(final int operType) {
        // The inflated layout holds both the quantity row and the barrel list, and only the one
        // that fits the material type is made visible.
        mDialog = new Dialog(this, R.style.BottomDialog);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_out_in_handle, null);
        TextView tvTitle = root.findViewById(R.id.tv_dialog_title);
        LinearLayout llNum = root.findViewById(R.id.ll_dialog_num);
        LinearLayout llBucket = root.findViewById(R.id.ll_dialog_bucket);
        final EditText etNum = root.findViewById(R.id.et_num);
        final TextView tvUnit = root.findViewById(R.id.tv_unit);
        RecyclerView rvBucket = root.findViewById(R.id.rv_bucket_number);
        TextView tvAddBucket = root.findViewById(R.id.tv_add_bucket);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        TextView tvConfirm = root.findViewById(R.id.tv_confirm);

        tvTitle.setText(operType == OPER_STORAGE ? btnStorage.getText() : btnOutbound.getText());
        llNum.setVisibility(isOak() ? View.GONE : View.VISIBLE);
        llBucket.setVisibility(isOak() ? View.VISIBLE : View.GONE);
        // Shows the current unit, which may already come from getOutboundData.
        tvUnit.setText(mUnit);

        if (isOak()) {
            // A fresh list with one empty row means each opening starts with a single blank barrel
            // number.
            mBucketList = new ArrayList<>();
            mBucketList.add(new BucketNumberBean());
            rvBucket.setLayoutManager(new LinearLayoutManager(this));
            mBucketAdapter = new BucketNumberAdapter(R.layout.item_bucket_number, mBucketList);
            mBucketAdapter.setOnDeleteItemClickListener(new BucketNumberAdapter.OnDeleteItemClickListener() {
                @Override
                public void onDeleteItemClick(int pos) {
                    // Positions outside the list are ignored, so a stale index cannot throw.
                    if (pos >= 0 && pos < mBucketList.size()) {
                        mBucketList.remove(pos);
                        mBucketAdapter.notifyDataSetChanged();
                    }
                }
            });
            rvBucket.setAdapter(mBucketAdapter);
        }

        tvUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap from the bound unit strings. A pick updates mUnit itself, so
                // it is the unit both sent and shown next time.
                final List<String> units = Arrays.asList(kg, ml, g, mg, ton);
                new PopListViewMatch<>(OutInHandleActivity.this, tvUnit, units, new PopListViewMatch.PopListItemClick() {
                    @Override
                    public void onPopItemClick(int position) {
                        mUnit = units.get(position);
                        tvUnit.setText(mUnit);
                    }
                });
            }
        });
        tvAddBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty row. The button sits in the barrel section, which is visible
                // only for oak, where mBucketAdapter has been created.
                mBucketList.add(new BucketNumberBean());
                mBucketAdapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated tap so that the same entry is not posted twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                MaterialInfoBean bean = new MaterialInfoBean();
                if (isOak()) {
                    // Blank rows are skipped and the kept codes are trimmed. For example, rows
                    // "A1", "" and " B2 " give codes ["A1", "B2"] and num "2".
                    List<String> codes = new ArrayList<>();
                    for (BucketNumberBean b : mBucketList) {
                        if (!TextUtils.isEmpty(b.getNumber())) {
                            codes.add(b.getNumber().trim());
                        }
                    }
                    if (codes.size() == 0) {
                        showToast("请输入木桶编号");
                        return;
                    }
                    bean.setOakCode(codes);
                    bean.setNum(String.valueOf(codes.size()));
                } else {
                    // The quantity is sent as the trimmed text and is not parsed as a number here.
                    String num = etNum.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        showToast("请输入数量");
                        return;
                    }
                    bean.setNum(num);
                    bean.setUnit(mUnit);
                }
                // Every selection field is sent whatever the type. Fields the flow never sets for
                // that type stay null, such as brand and bake for raw.
                bean.setOperType(operType);
                bean.setType(mMaterialType);
                bean.setName(mName);
                bean.setProductName(mProductName);
                bean.setBrand(mBrand);
                bean.setSpec(mSpec);
                bean.setBake(mBake);
                bean.setSupplier(mSupplier);
                saveData(bean);
            }
        });

        mDialog.setContentView(root);
        mDialog.show();
    }

    /**
     * Wraps the bean in BasePostRequest and posts it. On status 0 it shows a toast, dismisses the
     * dialog and finishes the activity. On another status it hands off to startLoginActivity and
     * leaves the dialog open. On a network error it only closes the loading dialog and shows a
     * toast.
     */
    private void saveData(MaterialInfoBean bean) {
        showLoadingDialog();
        ApiFactory.getInstance().getMaterialApi().saveStorageAndOutboundData(new BasePostRequest<>(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        if (baseResponse.getStatus() == 0) {
                            showToast("保存成功");
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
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
