/*
 * Shows one product's read-only details and its images, then hands off to editing or to adding
 * trace information. The product arrives as a Parcelable in the intent. initView binds every text
 * field and splits the pipe-joined image URLs into a three-column grid. The edit button reopens
 * the product form with the same bean. The add button opens the trace-info screen keyed by product
 * id and name.
 */
package com.belnevo.winerystar.modules.business.roots.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.business.content.adapter.ImageDisplayAdapter;
import com.belnevo.winerystar.modules.business.roots.bean.ProductInfoBean;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:产品详情。可编辑产品，或为该产品新增溯源信息
 */
public class ProductDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_product_brand)
    TextView tvProductBrand;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.rv_image_content)
    RecyclerView rvImageContent;
    @BindView(R.id.tv_product_specification)
    TextView tvProductSpecification;
    @BindView(R.id.tv_product_capacity)
    TextView tvProductCapacity;
    @BindView(R.id.tv_product_area)
    TextView tvProductArea;
    @BindView(R.id.tv_product_level)
    TextView tvProductLevel;
    @BindView(R.id.tv_product_color)
    TextView tvProductColor;
    @BindView(R.id.tv_product_sweetness)
    TextView tvProductSweetness;
    @BindView(R.id.tv_product_package)
    TextView tvProductPackage;
    @BindView(R.id.tv_product_status)
    TextView tvProductStatus;

    // 产品信息
    private ProductInfoBean mData;
    // 产品编辑标题，ProductAddActivity 据此进入编辑模式
    private final String mProductEditTitle = "编辑产品";

    @Override
    public void initTitle() {
        // Title comes from a string resource, unlike the edit title passed on below.
        mTvTitle.setText(R.string.product_details);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_product_details;
    }

    @Override
    public void initView() {
        // Extras can be absent when the screen is opened without a bundle.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mData = extras.getParcelable("ProductBean");
        }
        // Falls back to an empty bean so the bindings below always have an object to read.
        if (mData == null) {
            mData = new ProductInfoBean();
        }
        tvProductBrand.setText(mData.getBrand());
        tvProductName.setText(mData.getName());
        tvProductSpecification.setText(mData.getSpec());
        tvProductCapacity.setText(mData.getCapacity());
        tvProductArea.setText(mData.getProductionArea());
        tvProductLevel.setText(mData.getLevel());
        tvProductColor.setText(mData.getColor());
        tvProductSweetness.setText(mData.getSweetness());
        tvProductPackage.setText(mData.getPacking());
        // Only the string "1" counts as enabled; null or any other value shows disabled.
        tvProductStatus.setText("1".equals(mData.getIsEnable()) ? "启用" : "停用");

        // 图片地址以 | 分隔
        List<String> imageList = new ArrayList<>();
        // The check skips split on a null or empty string, so no images gives an empty grid.
        if (!TextUtils.isEmpty(mData.getPictrueUrl())) {
            // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two URLs.
            imageList.addAll(Arrays.asList(mData.getPictrueUrl().split("\\|")));
        }
        // Three images per row.
        rvImageContent.setLayoutManager(new GridLayoutManager(this, 3));
        // Turned off so the grid does not scroll on its own inside the page.
        rvImageContent.setNestedScrollingEnabled(false);
        ImageDisplayAdapter imageAdapter = new ImageDisplayAdapter(R.layout.item_image, imageList);
        // The adapter is given this activity as its context before it is attached.
        imageAdapter.setContext(this);
        rvImageContent.setAdapter(imageAdapter);
    }

    /**
     * Nothing to load: all data comes from the intent in initView.
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.btn_edit, R.id.btn_add_root})
    public void onViewClicked(View view) {
        // Ignores a second tap in quick succession so the target screen does not open twice.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_edit:
                // The "from" value is this edit title string, which the product form compares to
                // enter edit mode.
                bundle.putString("from", mProductEditTitle);
                // Passes the bean it displays, possibly the empty fallback.
                bundle.putParcelable("ProductBean", mData);
                startActivity(ProductAddActivity.class, bundle);
                break;
            case R.id.btn_add_root:
                // from = 0：新增溯源信息
                bundle.putInt("from", 0);
                // Trace info is tied to the product by id, with the name passed for display.
                bundle.putString("productId", mData.getId());
                bundle.putString("productName", mData.getName());
                startActivity(ProductRootInfoActivity.class, bundle);
                break;
        }
    }
}
