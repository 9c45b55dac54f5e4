/*
 * Runs a three-page screen for adding records, with a radio group acting as tabs over a pager.
 * Each page is the same fermentation-record fragment created with type 1, 2 or 3. Checking a radio
 * button moves the pager without animation, and changing the page checks the matching button, so
 * the two stay in step whichever one changes. initView does all the wiring and then selects page
 * 0. initData does nothing.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

public class GrapeWineRecordAddActivity extends BaseActivity {


    /**
     * These fields are filled by GrapeWineRecordAddActivity_ViewBinding and set back to null when
     * it unbinds, which is why setRpCheckItem checks for null.
     */
    @BindView(R.id.rp_grape_wine_record_add)
    RadioGroup rpGrapeWineRecordAdd;
    @BindView(R.id.vp_grape_wine_record_add)
    NoSlideViewPager vpGrapeWineRecordAdd;
    private GrapeWineRecordFragmentAdapter mVpAdapter;

    @Override
    public void initTitle() {
        mTvTitle.setText(getString(R.string.add_record));
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_grape_wine_record_add;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mVpAdapter = new GrapeWineRecordFragmentAdapter(getSupportFragmentManager());
        vpGrapeWineRecordAdd.setAdapter(mVpAdapter);
        // A limit of 4 is more than the three pages, so every page fragment stays alive and keeps
        // the input typed into it while tabs are switched.
        vpGrapeWineRecordAdd.setOffscreenPageLimit(4);
        vpGrapeWineRecordAdd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setRpCheckItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rpGrapeWineRecordAdd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The keyboard is hidden before switching, because the pages contain text inputs.
                closeSoftKeyboard();
                // An id outside the three buttons leaves the page unchanged.
                switch (checkedId) {
                    case R.id.rb_fermentation:
                        vpGrapeWineRecordAdd.setCurrentItem(0, false);
                        break;
                    case R.id.rb_store:
                        vpGrapeWineRecordAdd.setCurrentItem(1, false);
                        break;
                    case R.id.rb_barrel:
                        vpGrapeWineRecordAdd.setCurrentItem(2, false);
                        break;
               }
            }
        });

        // Page 0 is set and its button checked explicitly. Checking it also fires the radio
        // listener, which sets page 0 again and closes the keyboard.
        vpGrapeWineRecordAdd.setCurrentItem(0);
        setRpCheckItem(0);
    }

    /**
     * Maps a page index to a radio id; a position outside 0 to 2 leaves the check as it is.
     * RadioGroup ignores a check of the id that is already checked, and ViewPager returns early
     * when asked for the current page. Because of this, the two listeners stop after one round
     * instead of calling each other forever.
     */
    private void setRpCheckItem(int position) {
        if (rpGrapeWineRecordAdd != null) {
            switch (position) {
                case 0:
                    rpGrapeWineRecordAdd.check(R.id.rb_fermentation);
                break;
                case 1:
                    rpGrapeWineRecordAdd.check(R.id.rb_store);
                    break;
                case 2:
                    rpGrapeWineRecordAdd.check(R.id.rb_barrel);
                    break;
            }
        }
    }


    /**
     * Caches the fragments it creates by position, so getItem returns the same instance for a
     * given position. FragmentPagerAdapter calls getItem only when its fragment manager has no
     * fragment for that position yet.
     */
    public class GrapeWineRecordFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Scratch field that holds the result of the latest getItem call.
         */
        BaseFragment mGrapeWineRecordFragment;
        SparseArray<BaseFragment> mGrapeWineRecordFragments = new SparseArray<>();
        /**
         * getCount returns this value, so it has to match the three cases in getItem and the three
         * radio buttons.
         */
        public int TAB_COUNT = 3;

        public GrapeWineRecordFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            mGrapeWineRecordFragment = mGrapeWineRecordFragments.get(position);
            if (mGrapeWineRecordFragment == null) {
                switch (position) {
                    case 0:
                        // Positions 0, 1 and 2 map to types 1, 2 and 3 of one fragment class.
                        mGrapeWineRecordFragment = GrapeWineRecordAddFermentationFragment.newInstance(1);
                        break;
                    case 1:
                        mGrapeWineRecordFragment = GrapeWineRecordAddFermentationFragment.newInstance(2);
                        break;
                    case 2:
                        mGrapeWineRecordFragment = GrapeWineRecordAddFermentationFragment.newInstance(3);
                        break;
                }
                mGrapeWineRecordFragments.put(position, mGrapeWineRecordFragment);
            }
            return mGrapeWineRecordFragment;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }

}
