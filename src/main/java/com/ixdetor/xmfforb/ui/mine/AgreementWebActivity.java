/*
 * Shows a web page in a WebView under a title bar, taking the page address and the title from the
 * launching Intent's "url" and "title" extras. initView reads the extras and wires the back
 * button. initData configures the WebView and loads the page.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;

public class AgreementWebActivity extends BaseActivity {
    /**
     * Starts empty, but getStringExtra sets it to null when the extra is absent.
     */
    private String url = "";
    private String title = "";
    @BindView(R.id.test_nav)
    TitleBar testNav;
    @BindView(R.id.mWebView)
    WebView mWebView;


    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // Together with setLoadWithOverviewMode, this lays the page out at its viewport width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // setMixedContentMode exists only from API 21, and 0 is
        // WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }

        // This uses the url field set in initView, so the intended page loads only if initView has
        // already run.
        mWebView.loadUrl(url);

    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        testNav.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                AgreementWebActivity.this.finish();
            }
        });
        testNav.setTitle(title);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_web;
    }
}
