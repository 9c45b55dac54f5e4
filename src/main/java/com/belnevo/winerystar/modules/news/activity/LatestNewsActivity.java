/*
 * Shows a web page inside the app. initTitle reads the title and address from the launching
 * intent's extras, initView enables JavaScript, and initData loads the stored address. It loads
 * only if initTitle ran earlier and found a "url" extra; otherwise mUrl stays null and the page
 * stays blank.
 */
package com.belnevo.winerystar.modules.news.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;

/**
 * 网页展示：标题取 extra "from"，页面地址取 extra "url"
 */
public class LatestNewsActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set only in initTitle and read only in initData.
     */
    private String mUrl;

    @Override
    public void initTitle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "from" extra yields null, which leaves the title text empty.
            mTvTitle.setText(extras.getString("from"));
            mUrl = extras.getString("url");
        }
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_latest_news;
    }

    @Override
    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页面打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        if (mUrl != null) {
            webView.loadUrl(mUrl);
        }
    }
}
