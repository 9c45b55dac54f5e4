/*
 * Supplies the four home tabs to a ViewPager. Each tab fragment is built the first time its
 * position is requested and then kept in a SparseArray keyed by position. Later calls for the same
 * position return that same instance instead of building a new one.
 */
package com.belnevo.winerystar.home.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.home.fragment.HomeBusinessFragment;
import com.belnevo.winerystar.home.fragment.HomeDataFragment;
import com.belnevo.winerystar.home.fragment.HomeMineFragment;
import com.belnevo.winerystar.home.fragment.HomeNewsFragment;

/**
 * 控制VP加载Fragment
 */
public class HomeVpFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Shared scratch field that holds the fragment most recently looked up or built by getItem.
     */
    BaseFragment mHomeVpFragment;
    SparseArray<BaseFragment> mHomeVpFragments = new SparseArray<>();

    /**
     * Must match the switch in getItem, which builds fragments only for positions 0 to 3.
     */
    public int TAB_COUNT = 4;

    public HomeVpFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 得到每个Tab
     */
    @Override
    public BaseFragment getItem(int position) {
        // The cache is checked first. With position 2, the first call builds a HomeDataFragment
        // and stores it, and the second call returns it straight from the SparseArray.
        mHomeVpFragment = mHomeVpFragments.get(position);
        if (mHomeVpFragment == null) {
            switch (position) {
                case 0:
                    mHomeVpFragment = new HomeBusinessFragment();
                    break;
                case 1:
                    mHomeVpFragment = new HomeNewsFragment();
                    break;
                case 2:
                    mHomeVpFragment = new HomeDataFragment();
                    break;
                case 3:
                    mHomeVpFragment = new HomeMineFragment();
                    break;
                default:
                    break;
            }
            mHomeVpFragments.put(position, mHomeVpFragment);
        }

        return mHomeVpFragment;

    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
