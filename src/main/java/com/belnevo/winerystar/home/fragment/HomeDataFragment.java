/*
 * Shows only the data-board entries the current user may open, and opens the matching data screen
 * when one is tapped. A menu list passed to notifyUserMenu is kept and applied to the children of
 * layoutDataAll. onResume applies the kept list again, which covers a list that arrived before the
 * view was bound. Each child of layoutDataAll is paired by position with a code in
 * Constants.AllDataMenuCode.
 */
package com.belnevo.winerystar.home.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.user.UserMenuResult;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.config.Constants;
import com.belnevo.winerystar.modules.data.data01_overview.DataOverviewActivity;
import com.belnevo.winerystar.modules.data.data02_plant.DataPlantActivity;
import com.belnevo.winerystar.modules.data.data03_brew.DataBrewActivity;
import com.belnevo.winerystar.modules.data.data04_store.DataStoreActivity;
import com.belnevo.winerystar.modules.data.data05_filling.DataFillingActivity;
import com.belnevo.winerystar.modules.data.data06_materials.DataMaterialsActivity;
import com.belnevo.winerystar.modules.data.data07_soil.DataSoilActivity;
import com.belnevo.winerystar.modules.data.data08_wine.DataWineActivity;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.List;

/**
 * 看板
 */
public class HomeDataFragment extends BaseFragment {
    @BindView(R.id.layout_data_all)
    LinearLayout layoutDataAll;
    /**
     * 用户菜单列表
     */
    List<UserMenuResult.DataBean> mUserMenuList;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home_data;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the last list received, so a list that came in before the view existed takes
        // effect once the fragment resumes.
        showDataMenu(mUserMenuList);
    }

    /**
     * 通知更新数据
     */
    public void notifyUserMenu(List<UserMenuResult.DataBean> userMenuList) {
        // The list is stored even when the view is not bound yet; showDataMenu then returns early,
        // and onResume applies the list later.
        mUserMenuList = userMenuList;
        showDataMenu(mUserMenuList);
    }

    /**
     * 展示数据菜单项
     */
    private void showDataMenu(List<UserMenuResult.DataBean> userMenuList) {
        // Without the bound layout there is nothing to show or hide, so the stored list waits for
        // the next call.
        if (layoutDataAll == null) return;
        // 先隐藏所有
        for (int i = 0; i < layoutDataAll.getChildCount(); i++) {
            (layoutDataAll.getChildAt(i)).setVisibility(View.GONE);
        }
        // A null list leaves every entry hidden.
        if (userMenuList != null) {
            // 这里遍历获取看板的code
            for (UserMenuResult.DataBean menuBean : userMenuList) {
                // Only menus whose code equals "002" supply entries; TextUtils.equals treats a
                // null code as unequal rather than throwing.
                if (TextUtils.equals("002", menuBean.getCode())) {
                    // 看板按钮列表
                    List<UserMenuResult.DataBean.ChildBean> tabChildList = menuBean.getChild();
                    // 显示有权限的项
                    for (UserMenuResult.DataBean.ChildBean tabChild : tabChildList) {
                        // The position of the child's code in Constants.AllDataMenuCode picks the
                        // child view: a code found at position 2 shows the third child. A result
                        // of -1 means the code is not listed, and the upper bound skips positions
                        // with no matching child, so unknown codes change nothing.
                        int searched = Constants.AllDataMenuCode.indexOf(tabChild.getCode());
                        if (searched > -1 && searched < layoutDataAll.getChildCount())
                            (layoutDataAll.getChildAt(searched)).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @OnClick({R.id.layout_data_module_1, R.id.layout_data_module_2, R.id.layout_data_module_3, R.id.layout_data_module_4,
            R.id.layout_data_module_5, R.id.layout_data_module_6, R.id.layout_data_module_7, R.id.layout_data_module_8})
    public void onClick(View view) {
        // A tap that ClickUtil reports as a double click is dropped, so one tap opens one screen.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        // Each module id opens its own data screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.layout_data_module_1://总览
                startActivity(DataOverviewActivity.class);
                break;
            case R.id.layout_data_module_2://种植
                startActivity(DataPlantActivity.class);
                break;
            case R.id.layout_data_module_3://酿造
                startActivity(DataBrewActivity.class);
                break;
            case R.id.layout_data_module_4://贮藏
                startActivity(DataStoreActivity.class);
                break;
            case R.id.layout_data_module_5://灌装
                startActivity(DataFillingActivity.class);
                break;
            case R.id.layout_data_module_6://物料
                startActivity(DataMaterialsActivity.class);
                break;
            case R.id.layout_data_module_7://土壤
                startActivity(DataSoilActivity.class);
                break;
            case R.id.layout_data_module_8://成品酒
                startActivity(DataWineActivity.class);
                break;
        }
    }
}
