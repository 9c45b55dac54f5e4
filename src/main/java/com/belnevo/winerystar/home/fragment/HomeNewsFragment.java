/*
 * Runs the home news tab: a carousel of news banners loaded from the news API, plus three shortcut
 * tiles that open the pest database or web news pages. initView configures the banner and its
 * click handler, and initData starts the request that fills newsBannerBeans. That list is shared
 * by the click handler, which turns an index into a page URL, and by GlideImageLoader, which
 * receives the same beans as banner images. onStart and onStop start and stop auto-scrolling with
 * the fragment's visibility.
 */
package com.belnevo.winerystar.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.ApiIp;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.modules.news.activity.LatestNewsActivity;
import com.belnevo.winerystar.modules.news.activity.PestDatabaseActivity;
import com.belnevo.winerystar.modules.news.bean.NewsBannerBean;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.FastjsonUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新资讯
 */

public class HomeNewsFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_item1)
    LinearLayout llItem1;
    @BindView(R.id.ll_item2)
    LinearLayout llItem2;
    @BindView(R.id.ll_item3)
    LinearLayout llItem3;

    /**
     * Stays null until the first successful response. After that it is the exact list handed to
     * the banner, so click positions index straight into it.
     */
    private List<NewsBannerBean> newsBannerBeans;    //图片列表

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home_news;
    }

    /**
     * Configures the banner once, before any data arrives. The banner only renders after
     * getNewsBannerList calls banner.start() with images, so clicks cannot arrive while the list
     * is still null.
     */
    @Override
    protected void initView() {
        //1.1 设置图片样式和轮播样式
        banner.setBannerStyle(4);
        //1.2 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //1.3 设置动画
        banner.setBannerAnimation(Transformer.Default);
        //1.4 设置是否自动滚动
        banner.isAutoPlay(true);
        //1.5 设置滚动间隔
        banner.setDelayTime(3000);
        //1.6 设置点位置
        banner.setIndicatorGravity(6);
        //1.7 设置监听回调
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards against a position beyond the list, or a null list, instead of throwing.
                if (newsBannerBeans != null && newsBannerBeans.size() > position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "最新资讯");
                    // An explicit link wins. Otherwise the page is built from the banner id; for
                    // example, id 42 gives BASE_URL + "html/info.html?type=1&id=42".
                    if (!TextUtils.isEmpty(newsBannerBeans.get(position).getLink())) {
                        bundle.putString("url", newsBannerBeans.get(position).getLink());
                    } else {
                        bundle.putString("url", ApiIp.BASE_URL + "html/info.html?type=1&id=" + newsBannerBeans.get(position).getId());
                    }
                    startActivity(LatestNewsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 开启轮播
     */
    @Override
    public void onStart() {
        // Resumes auto-scrolling each time the fragment becomes visible again.
        super.onStart();
        banner.startAutoPlay();
    }

    /**
     * 关闭轮播
     */
    @Override
    public void onStop() {
        // Pauses auto-scrolling while the fragment is not visible.
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void initData() {
        getNewsBannerList();
    }

    /**
     * 获取最新资讯轮播图片列表
     */
    private void getNewsBannerList() {

        // The request runs on the IO scheduler, and its result is delivered on the main thread
        // because the callback touches the banner views.
        ApiFactory.getInstance()
                .getNewsApi()
                .getNewsBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NewsBannerBean>>() {
                    @Override
                    public void accept(BaseResponse<NewsBannerBean> newsBannerBeanBaseResponse) throws Exception {
                        // Status 0 means success. Any other status goes to the base class's shared
                        // status handling, along with the server message.
                        if (newsBannerBeanBaseResponse.getStatus() == 0) {
                            String decodeData = newsBannerBeanBaseResponse.getDecodeData();
                            // Replaces the shared list, so later clicks resolve against the newest
                            // data. If parsing yields null, the banner is left untouched.
                            newsBannerBeans = FastjsonUtil.toObjectList(decodeData, NewsBannerBean.class);
                            if (newsBannerBeans != null) {
                                ArrayList<String> strings = new ArrayList<>();
                                // Titles are collected in the same order as the beans, so title i
                                // belongs to image i.
                                for (int i = 0; i < newsBannerBeans.size(); i++) {
                                    strings.add(newsBannerBeans.get(i).getTitle());
                                }
                                //设置图片集合
                                banner.setImages(newsBannerBeans);
                                //设置标题集合
                                banner.setBannerTitles(strings);
                                //banner设置方法全部调用完毕时最后调用
                                banner.start();
                            }
                        } else {
                            // 基础返回码解析
                            startLoginActivity(newsBannerBeanBaseResponse.getStatus(), newsBannerBeanBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing failure only shows a toast, and the banner keeps
                        // whatever it showed before.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Handles taps on the three shortcut tiles. The second and third tiles open the same news
     * screen and differ only in the label and the type parameter.
     */
    @OnClick({R.id.ll_item1, R.id.ll_item2, R.id.ll_item3})
    public void onViewClicked(View view) {
        // Taps that ClickUtil counts as a double click are ignored, so one tap cannot open the
        // screen twice.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_item1:
                    startActivity(PestDatabaseActivity.class);
                    break;
                case R.id.ll_item2:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("from", "土壤数据资讯");
                    // Same page as banner items without a link, but with type=2 and no id, so it
                    // shows a category rather than one article.
                    bundle1.putString("url", ApiIp.BASE_URL + "html/info.html?type=2");
                    startActivity(LatestNewsActivity.class, bundle1);
                    break;
                case R.id.ll_item3:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("from", "发现智能装备");
                    bundle2.putString("url", ApiIp.BASE_URL + "html/info.html?type=3");
                    startActivity(LatestNewsActivity.class, bundle2);
                    break;
            }
        }
    }

    /**
     * The banner is given NewsBannerBean objects rather than URL strings, so this loader pulls the
     * image path out of each bean.
     */
    private class GlideImageLoader extends ImageLoader {
        /**
         * 轮播图片显示
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages only ever receives newsBannerBeans. A null entry
            // falls back to an empty path rather than dereferencing null.
            NewsBannerBean mPath = (NewsBannerBean)path;
            if (mPath != null) {
                ImageUtils.loadImage(context,mPath.getPath(), imageView);
            } else {
                ImageUtils.loadImage(context,"", imageView);
            }
        }
    }
}
