/*
 * Intro screen that shows three full-screen images in a ViewPager. Only the last image has a click
 * handler: it opens LoginActivity, stores false as the first-open flag through SharedUtil and
 * finishes this activity. The inner adapter serves the pages from mViews and uses each view itself
 * as the page key.
 */
package com.belnevo.winerystar.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BaseActivity {
    private static final String TAG = "IntroduceActivity";

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<View> mViews;

    /**
     * No state animator; the layout is used as the whole content.
     */
    @Override
    public boolean activityState() {
        return false;
    }

    @Override
    public void initTitle() {
        // Hides the inherited status bar and title views so the images fill the screen.
        mStatusBar.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_introduce;
    }

    @Override
    public void initView() {
        mViews = new ArrayList<>();
        ImageView imageView1 = new ImageView(this);
        // All three images share this one LayoutParams object, which sizes each to match its
        // parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView1.setLayoutParams(params);
        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView1.setImageResource(R.drawable.introduce1);
        ImageView imageView2 = new ImageView(this);
        imageView2.setLayoutParams(params);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2.setImageResource(R.drawable.introduce2);
        ImageView imageView3 = new ImageView(this);
        imageView3.setLayoutParams(params);
        imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView3.setImageResource(R.drawable.introduce3);
        mViews.add(imageView1);
        mViews.add(imageView2);
        mViews.add(imageView3);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickUtil reports as a double click is ignored, so LoginActivity is
                // started once.
                if (!ClickUtil.isDoubleClick()) {
                    startActivity(new Intent(IntroduceActivity.this, LoginActivity.class));
                    SharedUtil.setFirstOpen(IntroduceActivity.this, false);
                    // Finishing after the start call removes the intro screen from the back stack.
                    finish();
                }
            }
        });
        viewPager.setAdapter(new MyAdapter());
    }

    @Override
    public void initData() {

    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports zero pages while the list has not been built yet.
            return mViews == null ? 0 : mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // An identity comparison works here because instantiateItem returns the page view
            // itself as the key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // The view is added to the pager container here and removed again in destroyItem; when
            // mViews is null the returned key is null.
            if (mViews != null && mViews.size() >= position) {
                view = mViews.get(position);
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViews != null && mViews.size() >= position) {
                container.removeView(mViews.get(position));
            }
        }
    }
}
