/*
 * Full-screen image viewer that lets the user swipe between images, starting at the tapped one.
 * Callers use the static starter, which packs the URL list and start index into the intent.
 * onCreate reads both back and backs a ViewPager with an inline adapter that builds one ImageView
 * per page.
 */
package com.belnevo.winerystar.modules.business.planthandle.pesthandle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览图片，从点击的那一张开始
 */
public class BigImagePagerActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";

    public static void startImagePagerActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, BigImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only an
        // ArrayList.
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_pager);
        final List<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // Falls back to the first image when no index was passed.
        int position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing URL extra yields zero pages instead of a crash.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the ImageView itself, so identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh ImageView per page; FIT_CENTER shows the whole image scaled inside the
                // screen.
                ImageView imageView = new ImageView(BigImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.loadImage(BigImagePagerActivity.this, urls.get(position), imageView);
                // The view must be added to the container here, because the pager only displays
                // views that instantiateItem attached.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page view the pager discards, matching the view added in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager knows the page count; with urls [a, b, c] and
        // position 2, the viewer opens on c.
        viewPager.setCurrentItem(position);
    }
}
