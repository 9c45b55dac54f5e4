/*
 * Screen for adding or editing a product's trace record: in add mode the user picks a wine
 * category, then a labeling batch for that category, chooses batch or single-bottle mode and ticks
 * trace items; in edit mode only the trace items can be changed. initView reads the intent extras
 * and sets the mode. initData loads the trace-item menu into the RecyclerView and the category
 * list. onViewClicked opens the category and batch pickers and, on save, validates the input and
 * gathers the ticked item ids. It then posts them through saveRootInfo or updateRootInfo. The
 * fields mFrom, mMode, mCategoryId and mTraceIdList carry state between these steps.
 */
package com.belnevo.winerystar.modules.business.roots.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.roots.adapter.RootMenuAdapter;
import com.belnevo.winerystar.modules.business.roots.bean.BatchNumberBean;
import com.belnevo.winerystar.modules.business.roots.bean.CategoryBean;
import com.belnevo.winerystar.modules.business.roots.bean.ParamBean;
import com.belnevo.winerystar.modules.business.roots.bean.ProductRootInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.RootInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.RootMenuBean;
import com.belnevo.winerystar.modules.business.roots.bean.RootMenuInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.RootMenuListBean;
import com.belnevo.winerystar.util.AppManager;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.EditTextUtils;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.Utils;
import com.belnevo.winerystar.views.decoration.RecycleViewDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 ** 产品溯源信息页面
 */
public class ProductRootInfoActivity extends BaseActivity {

    /**
     * Shown only in add mode while single-bottle mode is selected; the quantity typed here is
     * required on save in that case.
     */
    @BindView(R.id.ll_product_num)
    LinearLayout llProductNum;
    @BindView(R.id.et_product_num)
    EditText etProductNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_batch_number)
    TextView tvBatchNumber;
    @BindView(R.id.ll_batch_number)
    LinearLayout llBatchNumber;
    @BindView(R.id.rb_single_bottle_code)
    RadioButton rbSingleBottleCode;
    @BindView(R.id.rb_batch_code)
    RadioButton rbBatchCode;
    /**
     * Visible only in edit mode, where it stays checked and replaces the two mode buttons so the
     * stored mode cannot be changed.
     */
    @BindView(R.id.rb_type)
    RadioButton rbType;
    @BindView(R.id.rg_content)
    RadioGroup rgContent;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * from:0：添加；1：编辑
     */
    private int mFrom;
    private String mProductId;// 产品id
    private String mProductName;// 产品名称
    private String mCategoryId;// 品类id
    private String mBatchNumberId;// 批次号id
    /**
     * The same list instance is handed to the adapter constructor and later to setNewData, so
     * getRootMenuList rebuilds it in place rather than replacing it.
     */
    private List<RootMenuListBean> mCategoryList = new ArrayList<>();// 菜单
    private RootMenuAdapter mRootMenuAdapter;
    /**
     * 1 when the batch-code button is checked and 2 for single-bottle code; in edit mode it is set
     * from the stored record's mode string instead.
     */
    private int mMode = 1;//批码模式
    private ProductRootInfoBean mProductRootInfoBean;// 产品信息
    /**
     * Ids parsed from the stored comma-separated traceId; addCateGoryData uses them to pre-tick
     * matching menu items. It stays null when the stored value is empty.
     */
    private ArrayList<String> mTraceIdList;//编辑时回显血缘关系

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.product_roots_info));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_root_info;
    }

    @Override
    public void initView() {
        // The quantity field is configured here, before the listener and visibility setup below
        // hide or show its row.
        EditTextUtils.setDecimalType(etProductNum, 3, 0);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mFrom = extras.getInt("from");
                mProductId = extras.getString("productId");
                mProductName = extras.getString("productName");
                // Missing extras leave mFrom at 0, so the screen falls back to add mode with a
                // null product id and name.
                mProductRootInfoBean = extras.getParcelable("ProductRootInfoBean");
            }
        }

        // The listener is registered before the rgContent.check calls below, so those calls also
        // run it. A check of rb_type matches no case and leaves mMode alone, which is why edit
        // mode sets mMode explicitly afterwards.
        rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                closeSoftKeyboard();
                switch (checkedId) {
                    case R.id.rb_single_bottle_code:
                        mMode = 2;
                        // The quantity row appears only when adding; switching back to batch code
                        // hides it again whatever the mode.
                        if (mFrom == 0) {
                            llProductNum.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rb_batch_code:
                        mMode = 1;
                        llProductNum.setVisibility(View.GONE);
                        break;
                }
            }
        });
        llProductNum.setVisibility(View.GONE);
        // Save stays hidden until getRootMenuList has built at least one menu section, so nothing
        // can be submitted without trace items to choose from.
        btnSave.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, Utils.dp2px(this, 10), ContextCompat.getColor(this, R.color.activity_bg)));
        mRootMenuAdapter = new RootMenuAdapter(R.layout.item_category, mCategoryList);
        recyclerView.setAdapter(mRootMenuAdapter);

        // Edit mode needs the parcelled record; if it is absent the screen is set up for adding,
        // although mFrom may still be 1.
        if (mFrom == 1 && mProductRootInfoBean != null) {
            mProductName = mProductRootInfoBean.getProductName();
            tvProductName.setText(mProductName);
            mProductId = mProductRootInfoBean.getProductId();
            mCategoryId = mProductRootInfoBean.getWineVariety();
            // The category name is not known yet; getCategoryList(true) fills tvCategory once it
            // finds the entry whose id equals mCategoryId.
            tvBatchNumber.setText(mProductRootInfoBean.getLabelingBatch());

            rbSingleBottleCode.setVisibility(View.GONE);
            rbBatchCode.setVisibility(View.INVISIBLE);
            rbType.setVisibility(View.VISIBLE);
            rgContent.check(R.id.rb_type);
            // Any stored mode other than the string "1", including null, is treated as
            // single-bottle mode 2.
            if ("1".equals(mProductRootInfoBean.getMode())) {
                mMode = 1;
            } else {
                mMode = 2;
            }

            String traceId = mProductRootInfoBean.getTraceId();
            if (!TextUtils.isEmpty(traceId)) {
                // For example a traceId of "12,34" becomes the list ["12", "34"].
                String[] split = traceId.split(",");
                mTraceIdList = new ArrayList<>(Arrays.asList(split));
            }
        } else {
            rbSingleBottleCode.setVisibility(View.VISIBLE);
            rbBatchCode.setVisibility(View.VISIBLE);
            rbType.setVisibility(View.GONE);
            // Checking batch code runs the listener, which sets mMode to 1 and hides the quantity
            // row; the next line repeats the mode value.
            rgContent.check(R.id.rb_batch_code);
            mMode = 1;
            tvProductName.setText(mProductName);
        }
    }

    @Override
    public void initData() {
        // Both requests run concurrently; the menu response switches the page to its content view,
        // and the category response with isFirst true only fills the edit-mode category name
        // without opening a picker.
        getRootMenuList();
        getCategoryList(true);
    }

    /**
     * 根据酒的品类获取批次号
     */
    private void getBatchNumberList(String categoryId) {
        // The label is disabled while the request is in flight and re-enabled in both the success
        // and the error handler.
        tvBatchNumber.setEnabled(false);
        ApiFactory.getInstance().getRootApi().getBatchNumberList(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        tvBatchNumber.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            // Each batch becomes a ParamBean whose code is the batch id and whose
                            // name is its labeling batch text, which is what the picker shows and
                            // what ends up in tvBatchNumber.
                            List<BatchNumberBean> batchNumberBeans = FastjsonUtil.toObjectList(data, BatchNumberBean.class);
                            if (batchNumberBeans != null && batchNumberBeans.size() > 0) {
                                ArrayList<ParamBean> paramBeans = new ArrayList<>();
                                for (int i = 0; i < batchNumberBeans.size(); i++) {
                                    ParamBean paramBean = new ParamBean();
                                    paramBean.setCode(batchNumberBeans.get(i).getId());
                                    paramBean.setName(batchNumberBeans.get(i).getLabelingBatch());
                                    paramBeans.add(paramBean);
                                }
                                showSelectPop(paramBeans, tvBatchNumber, 1);
                            } else {
                                showToast("暂无数据");
                            }
                        } else {
                            // Any non-zero status is handed to startLoginActivity together with
                            // the server message.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvBatchNumber.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 产品品类
     *
     * @param isFirst 是否是刚进入页面时获取的
     */
    private void getCategoryList(final boolean isFirst) {
        tvCategory.setEnabled(false);
        // The list is fetched again on every category click in add mode; it is not cached.
        ApiFactory.getInstance().getRootApi().getCategoryList("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        tvCategory.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            List<CategoryBean> categoryBeanList = FastjsonUtil.toObjectList(data, CategoryBean.class);
                            if (categoryBeanList != null && categoryBeanList.size() > 0) {
                                ArrayList<ParamBean> paramBeans = new ArrayList<>();
                                for (int i = 0; i < categoryBeanList.size(); i++) {
                                    ParamBean paramBean = new ParamBean();
                                    paramBean.setCode(categoryBeanList.get(i).getId());
                                    paramBean.setName(categoryBeanList.get(i).getName());
                                    paramBeans.add(paramBean);
                                    // Only in edit mode is the stored category id matched against
                                    // the list to show its name; an id not in the list leaves
                                    // tvCategory empty.
                                    if (mFrom == 1 && !TextUtils.isEmpty(mCategoryId) && mCategoryId.equals(categoryBeanList.get(i).getId())) {
                                        tvCategory.setText(categoryBeanList.get(i).getName());
                                    }
                                }
                                // On the initial load the list is used only for the name lookup
                                // above; later calls open the picker with tag 0.
                                if (!isFirst) {
                                    showSelectPop(paramBeans, tvCategory, 0);
                                }
                            } else {
                                // This toast also appears on the initial load when the server
                                // returns no categories.
                                showToast("暂无数据");
                            }
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvCategory.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 获取溯源信息列表
     */
    private void getRootMenuList() {
        ApiFactory.getInstance().getRootApi().getRootMenuList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The content view is shown for any response, including non-zero statuses,
                        // while only a network error switches to the error view.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            RootMenuBean categoryBean = FastjsonUtil.toObject(data, RootMenuBean.class);
                            if (categoryBean != null) {
                                List<RootMenuInfoBean> czxx = categoryBean.getCzxx();// 采摘
                                List<RootMenuInfoBean> jbxx = categoryBean.getJbxx();// 基本
                                List<RootMenuInfoBean> jcxx = categoryBean.getJcxx();// 窖藏
                                List<RootMenuInfoBean> nnxx = categoryBean.getNnxx();// 酿造
                                List<RootMenuInfoBean> ppxx = categoryBean.getPpxx();// 葡萄品质
                                List<RootMenuInfoBean> ptjpz = categoryBean.getPtjpz();// 葡萄酒品质
                                List<RootMenuInfoBean> trhxzb = categoryBean.getTrhxzb();// 土壤
                                List<RootMenuInfoBean> zzxx = categoryBean.getZzxx();// 种植
                                // The list is cleared before rebuilding so a repeated call does
                                // not duplicate sections; the calls below fix the section order
                                // regardless of field order in the response.
                                mCategoryList.clear();
                                addCateGoryData(jbxx, "基本信息");
                                addCateGoryData(ppxx, "葡萄品质");
                                addCateGoryData(ptjpz, "葡萄酒品质");
                                addCateGoryData(trhxzb, "土壤化学指标");
                                addCateGoryData(jcxx, "窖藏信息");
                                addCateGoryData(zzxx, "种植信息");
                                addCateGoryData(czxx, "采摘信息");
                                addCateGoryData(nnxx, "酿造信息");
                                // When every section is null or empty the adapter is not updated,
                                // the save button stays hidden and no toast is shown.
                                if (mCategoryList.size() > 0) {
                                    mRootMenuAdapter.setNewData(mCategoryList);
                                    btnSave.setVisibility(View.VISIBLE);
                                }
                            }else {
                                showToast("暂无数据");
                            }
                        } else {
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

    /**
     * Appends one titled section when the list has items and skips null or empty lists. In edit
     * mode each item whose id appears in mTraceIdList is ticked, and the section header is ticked
     * if any item matched. For example items with ids A, B and C and a trace list of [B] leave
     * only B ticked and the header ticked.
     */
    private void addCateGoryData(List<RootMenuInfoBean> list, String title) {
        if (list != null && list.size() > 0) {
            RootMenuListBean cb = new RootMenuListBean();
            if (mFrom == 1 && mTraceIdList != null && mTraceIdList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String id1 = list.get(i).getId();
                    // Every item is compared with every stored id, so a duplicate id in the trace
                    // list just ticks the same item again.
                    for (int j = 0; j < mTraceIdList.size(); j++) {
                        String id2 = mTraceIdList.get(j);
                        if (id1.equals(id2)) {
                            list.get(i).setCheck(true);
                            cb.setHeadCheck(true);
                        }
                    }
                }

            }
            cb.setCategoryList(list);
            cb.setTitle(title);
            mCategoryList.add(cb);
        }
    }

    /**
     * 展示选择产品品类或者批次号
     */
    private void showSelectPop(final List<ParamBean> mSelectList, final TextView view, final int tag) {
        // The picker is given the target TextView and the options; the callback below maps the
        // chosen position back to the same list.
        new ProductPopListViewMatch(this, view, mSelectList, new ProductPopListViewMatch.PopListItemClick() {
            @Override
            public void onPopItemClick(int position) {
                String name = mSelectList.get(position).getName();
                String code = mSelectList.get(position).getCode();
                // The chosen name is shown before the switch, so in the category case the
                // comparison with mCategoryId still sees the previous id.
                if (view != null) {
                    view.setText(name);
                }
                switch (tag) {
                    case 0:
                        // 品类发生变化时，同时需要把批次号清空
                        if (!code.equals(mCategoryId)) {
                            tvBatchNumber.setText("");
                        }
                        mCategoryId = code;
                        break;
                    case 1:
                        mBatchNumberId = code;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rapid repeat clicks are dropped by ClickUtil before any branch runs, which guards against
     * double submission alongside disabling the button in saveRootInfo.
     */
    @OnClick({R.id.ll_category, R.id.ll_batch_number, R.id.btn_save})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                closeSoftKeyboard();
                // 点击保存时需要获取用户所选择的溯源信息
                String mCategory = tvCategory.getText().toString().trim();// 品类名称
                String mBatchNumber = tvBatchNumber.getText().toString().trim();// 批次号
                String mProductNum = etProductNum.getText().toString().trim();// 产品数量

                // Validation reads the displayed text, so in edit mode the name filled in by
                // getCategoryList and the stored batch text must both be present before updating.
                if (TextUtils.isEmpty(mCategory)) {
                    Toast.makeText(this, getString(R.string.product_category_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mBatchNumber)) {
                    Toast.makeText(this, getString(R.string.product_batch_number_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Quantity is checked only when adding in single-bottle mode; the input must be
                // non-empty and not parse to 0.
                if (mFrom == 0 && mMode == 2) {
                    if (TextUtils.isEmpty(mProductNum)) {
                        Toast.makeText(this, getString(R.string.please_input_num), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Integer.parseInt(mProductNum) == 0) {
                        Toast.makeText(this, "数量不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                RootInfoBean rootInfoBean = new RootInfoBean();
                // Ticked ids are read from the adapter's current data, so ticks changed by the
                // user in the list are included.
                List<RootMenuListBean> data = mRootMenuAdapter.getData();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    List<RootMenuInfoBean> categoryList = data.get(i).getCategoryList();
                    for (int j = 0; j < categoryList.size(); j++) {
                        if (categoryList.get(j).isCheck()) {
                            sb.append(categoryList.get(j).getId());
                            sb.append(",");
                        }
                    }
                }
                String mTraceId = sb.toString();
                if (mTraceId.length() > 0) {
                    // The trailing comma is removed, so ticked ids 5 and 9 give "5,9," and then
                    // "5,9". With nothing ticked traceId is left unset on the request.
                    mTraceId = mTraceId.substring(0, mTraceId.length() - 1);
                    rootInfoBean.setTraceId(mTraceId);
                }

                if (mFrom == 0) {
                    rootInfoBean.setMode(mMode);
                    // The batch sent is the displayed labeling batch text, not a batch id.
                    rootInfoBean.setLabelingBatch(mBatchNumber);
                    rootInfoBean.setWineVariety(mCategoryId);
                    rootInfoBean.setProduct_id(mProductId);
                    // The num field is set only for single-bottle mode; batch mode omits it.
                    if (mFrom == 0 && mMode == 2 && !TextUtils.isEmpty(mProductNum)) {
                        rootInfoBean.setNum(Integer.parseInt(mProductNum));
                    }
                    saveRootInfo(rootInfoBean);
                } else {
                    // An update sends only the record id and the trace ids, which matches edit
                    // mode disabling the category and batch pickers.
                    rootInfoBean.setId(mProductRootInfoBean.getId());
                    updateRootInfo(rootInfoBean);
                }
                break;
            case R.id.ll_category:
                // Category and batch pickers react only in add mode; in edit mode these clicks do
                // nothing.
                if (mFrom == 0) {
                    closeSoftKeyboard();
                    getCategoryList(false);
                }
                break;
            case R.id.ll_batch_number:
                if (mFrom == 0) {
                    closeSoftKeyboard();
                    // 批次号需要先获取品类
                    String category = tvCategory.getText().toString().trim();
                    // A category must be chosen first because the batch list is requested by
                    // mCategoryId, which is set only by a category pick or read from the stored
                    // record.
                    if (TextUtils.isEmpty(category)) {
                        Toast.makeText(this, getString(R.string.product_category_hint), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getBatchNumberList(mCategoryId);
                }
                break;
        }
    }

    /**
     * 保存溯源信息
     */
    private void saveRootInfo(RootInfoBean rootInfoBean) {
        // The button stays disabled until the request finishes either way, so a second save cannot
        // start while one is pending.
        showLoadingDialog();
        btnSave.setEnabled(false);
        ApiFactory.getInstance().getRootApi().saveRootInfo(new BasePostRequest<>(rootInfoBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        closeLoadingDialog();
                        btnSave.setEnabled(true);
                        if (baseResponse.getStatus() == 0) {
                            Toast.makeText(ProductRootInfoActivity.this, "保存溯源信息成功", Toast.LENGTH_SHORT).show();
                            // Any open record list screen is finished and a new one started, so
                            // the list shows the saved record before this screen closes.
                            AppManager.getAppManager().finishActivity(ProductRootListActivity.class);
                            startActivity(ProductRootListActivity.class);
                            finish();
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoadingDialog();
                        btnSave.setEnabled(true);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Mirrors saveRootInfo but does not disable the save button and shows no success toast; on
     * success it reopens the record list screen the same way.
     */
    private void updateRootInfo(RootInfoBean rootInfoBean) {
        showLoadingDialog();
        ApiFactory.getInstance().getRootApi().updateRootInfo(new BasePostRequest<>(rootInfoBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse bean) throws Exception {
                        closeLoadingDialog();
                        if (bean.getStatus() == 0) {
                            AppManager.getAppManager().finishActivity(ProductRootListActivity.class);
                            startActivity(ProductRootListActivity.class);
                            finish();
                        } else {
                            // As elsewhere, a non-zero status is passed to startLoginActivity with
                            // the server message, and the screen stays open.
                            startLoginActivity(bean.getStatus(), bean.getMsg());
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
