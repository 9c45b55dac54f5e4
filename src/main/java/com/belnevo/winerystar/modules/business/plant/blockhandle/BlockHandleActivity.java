/*
 * Shows one tab per vineyard plot taken from MyApplication.sWineryYardList and displays a
 * BlockHandleFragment for the selected plot in flContent. initData reads the shared list and
 * builds the tabs; initTabLayout returns early while that list is empty, so earlier calls do
 * nothing. Tab selections go through the listener from addListener, which swaps the fragment via
 * initFragmentManager and records the plot that getWineryYard returns.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;

import java.util.List;

public class BlockHandleActivity extends BaseActivity {

    @BindView(R.id.common_tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.flContent)
    FrameLayout flContent;

    /**
     * The fragment currently shown; initFragmentManager compares against it so the same instance
     * is not committed again.
     */
    private Fragment mCurrFragment;
    private List<CommonWineryYardListResult.DataBean> mTabList;
    /**
     * Stays null until a tab selection passes the listener's checks.
     */
    private CommonWineryYardListResult.DataBean mWineryYard;

    @Override
    public boolean activityState() {
        return false;
    }

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.block_handle));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_block_handle;
    }

    @Override
    public void initView() {
        initTabLayout();
        addListener();
    }

    /**
     * 初始化tab页
     */
    private void initTabLayout() {
        // With no plots there is nothing to add, so no tab and no fragment are created.
        if (mTabList == null || mTabList.size() == 0) return;

        for (int i = 0; i < mTabList.size(); i++) {
            mTablayout.addTab(mTabList.get(i).getName());
        }
        if (mCurrFragment == null)
            mCurrFragment = BlockHandleFragment.getInstance(mTabList.get(0).getId()); // 选择第一个地块
        initFragmentManager(mCurrFragment);
        mTablayout.selectTabAt(0);
    }

    private void initFragmentManager(Fragment fragment) {
        if (fragment == null || mCurrFragment == fragment) return;

        mCurrFragment = fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment not yet added replaces the previous one in flContent, with its class name as
        // tag; one already added is only shown.
        if (!mCurrFragment.isAdded()) {
            transaction.replace(R.id.flContent, mCurrFragment, mCurrFragment.getClass().getName());
        } else {
            transaction.show(mCurrFragment);
        }
        // commit schedules the transaction rather than running it at once, and it throws if called
        // after the activity's state has been saved.
        transaction.commit();
    }

    private void addListener() {
        mTablayout.addOnCommonTabSelectedListener(new CommonTabLayout.OnCommonTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                MLog.d("---onTabSelected---position=" + position);
                // Guards against a position outside the list or a null entry. With three plots,
                // position 3 meets size <= position and the selection is ignored, leaving the
                // current fragment and mWineryYard unchanged.
                if (mTabList == null || mTabList.size() <= position || mTabList.get(position) == null)
                    return;
                BlockHandleFragment blockHandleFragment = BlockHandleFragment.getInstance(mTabList.get(position).getId());
                initFragmentManager(blockHandleFragment);
                mWineryYard = mTabList.get(position);
            }

            @Override
            public void onTabUnselected(int position) {
                MLog.d("---onTabUnselected---position=" + position);
            }

            @Override
            public void onTabReselected(int position) {
                MLog.d("---onTabReselected---position=" + position);
            }
        });
    }

    @Override
    public void initData() {
        // Plain assignment shares the application's list rather than copying it, so later changes
        // to MyApplication.sWineryYardList show through mTabList.
        mTabList = MyApplication.sWineryYardList;
        // An empty or missing list only shows a toast; the following initTabLayout call then
        // returns without adding tabs.
        if (mTabList == null || mTabList.size() == 0)
            Toast.makeText(this, "暂未获取到地块数据，请稍后再试", Toast.LENGTH_SHORT).show();
        initTabLayout();
    }

    /**
     * Returns the plot from the last tab selection handled by the listener, or null if none has
     * passed its checks yet.
     */
    public CommonWineryYardListResult.DataBean getWineryYard() {
        return mWineryYard;
    }
}
