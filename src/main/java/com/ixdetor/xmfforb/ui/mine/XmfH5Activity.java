/*
 * Hosts a web portal page in a WebView and links it to the app through a small native bridge.
 * startH5 and startH5WithFeature launch the page only when the feature flag is on and a login
 * token is stored. initView checks those conditions again, builds the app-entry URL carrying the
 * token, member ID and route, wires the title bar and retry button, and configures the WebView.
 * initData then logs an open event and loads that URL. The error callbacks, onPageFinished,
 * onBackPressed and retryLoad share the loadFailed flag. onDestroy wipes cookies, web storage and
 * cache.
 */
package com.ixdetor.xmfforb.ui.mine;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 内置 WebView 承载网页端页面的通用容器.
 * <p>
 * 携带 token/member 进入对应站点的 app-entry 页面 (to 为页面路由), 并注册 XmfApp 原生桥.
 * 通过静态方法 startH5(...) 按功能开关启动.
 */
public class XmfH5Activity extends BaseActivity {

    /**
     * These four views are all looked up in initView and stay null if initView finishes early.
     */
    private TitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;
    private View errorView;

    /** 承载的网页端页面地址. */
    private String url = "";
    /** 网页端页面路由, 用于埋点. */
    private String route = "";
    /** 当前页面是否处于失败态 (显示错误遮罩/阻止 goBack/跳过 onPageFinished 隐藏错误遮罩). */
    private boolean loadFailed = false;
    /** xmf-relogin 是否已触发, 防止重复 logout. */
    private boolean reloginHandled = false;

    /** URL 参数编码, 失败时退回 Uri.encode. */
    private static String encodeUrlParam(String value) {
        try {
            // URLEncoder turns a space into '+' and '/' into "%2F", so "/a b" becomes "%2Fa+b".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return Uri.encode(value);
        }
    }

    /** h5_finance 功能开关是否开启. */
    public static boolean isFinanceFeatureEnabled() {
        return XmfAppConfig.get().featureEnabled("h5_finance");
    }

    /** 按功能开关判断, 为空时取 h5_finance; invoice_management 默认开启. */
    public static boolean isFeatureEnabled(String feature) {
        // Null or empty falls back to "h5_finance". Only "invoice_management" passes true as the
        // default argument.
        String key = TextUtils.isEmpty(feature) ? "h5_finance" : feature;
        return XmfAppConfig.get().featureEnabledOrDefault(key, "invoice_management".equals(key));
    }

    /** 按 h5_finance 开关启动页面, 返回是否已启动. */
    public static boolean startH5(Context context, String site, String to, String title) {
        return startH5WithFeature(context, site, to, title, "h5_finance");
    }

    public static boolean startH5WithFeature(Context context, String site, String to, String title, String feature) {
        // The method returns false without starting anything for a null context, a disabled flag
        // or an empty token, so the caller has to handle the not-started case itself.
        if (context == null || !isFeatureEnabled(feature)) {
            return false;
        }
        if (TextUtils.isEmpty(SPUtils.getString("token"))) {
            return false;
        }
        Intent intent = new Intent(context, XmfH5Activity.class);
        intent.putExtra("site", site);
        intent.putExtra("to", to);
        intent.putExtra("title", title);
        // The empty feature is normalised here so that initView checks the same key this method
        // checked.
        intent.putExtra("feature", TextUtils.isEmpty(feature) ? "h5_finance" : feature);
        context.startActivity(intent);
        return true;
    }

    /** 页面路由 -> 埋点页面标识. */
    static String toTrackingPage(String route) {
        if (TextUtils.isEmpty(route)) {
            return "";
        }
        switch (route) {
            case "/invoice/index":
                return "invoice";
            case "/salary/index":
                return "salary_batch";
            case "/bank/withdraw":
                return "bank_withdraw";
            case "/bank/index":
                return "bank_index";
            case "/evaluationSet/index":
                return "work_setting";
            case "/contact/unfree":
                return "contract_unfree";
            case "/salary/unfree":
                return "salary_unfree";
            default:
                // Unlisted routes drop the leading slash and any query, then turn slashes into
                // underscores. For example, "/pay/detail?id=3" becomes "pay/detail", then
                // "pay_detail".
                String path = route.startsWith("/") ? route.substring(1) : route;
                int q = path.indexOf('?');
                if (q >= 0) {
                    path = path.substring(0, q);
                }
                return path.replace('/', '_');
        }
    }

    /** 判断 url 是否交给系统处理: 本域 http/https 及 about/javascript/data/blob 在 WebView 内加载, 其余交给系统打开.
     * @return true 表示已交给系统处理, false 表示在 WebView 内加载. */
    private boolean handleExternalUrl(String url) {
        // An empty URL returns false, so the WebView handles the navigation itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        // 本域 http/https 在 WebView 内加载
        if ("http".equals(scheme) || "https".equals(scheme)) {
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
            // This matches the exact host or any subdomain. "my.portal.example", the host built in
            // initView, matches, but "xportal.example" does not, because the suffix includes the
            // dot.
            if (host.equals("portal.example") || host.endsWith(".portal.example")) {
                return false;
            }
        }
        // Every remaining case reaches this point: http or https on other hosts, and any other
        // scheme such as tel or mailto. These are offered to the system. If no app can open the
        // link, the exception is swallowed, but true is still returned, so the WebView does not
        // load it either.
        if (!"about".equals(scheme) && !"javascript".equals(scheme) && !"data".equals(scheme) && !"blob".equals(scheme)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignored) {
            }
            return true;
        }
        return false;
    }

    /** 页面加载完成后注入桥脚本: 网页 message 事件 -> window.XmfApp.postMessage. */
    private void injectBridgeScript() {
        // onPageFinished can run more than once per page, so the window flag keeps a single
        // message listener. A new document starts with a fresh window, which means the script
        // installs again after each navigation.
        webView.evaluateJavascript("(" + "function(){if(window.__xmfBridgeInstalled){return;}"
                + "window.__xmfBridgeInstalled=1;"
                + "window.addEventListener('message',function(e){try{var d=e.data;"
                + "if(typeof d!=='string'){d=JSON.stringify(d);}"
                + "if(window.XmfApp&&window.XmfApp.postMessage){window.XmfApp.postMessage(d);}"
                + "}catch(x){}});"
                + "})();", null);
    }

    /** 点击重试: 隐藏错误遮罩并重新加载页面. */
    private void retryLoad(View view) {
        // The flag is cleared before reloading, so onPageFinished will show the page unless a new
        // main-frame error sets it again.
        loadFailed = false;
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** 登录失效: 上报埋点并退出登录. */
    private void handleRelogin() {
        // Skipped if the screen is already closing, for example after an xmf-close message.
        if (isFinishing()) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("page", toTrackingPage(route));
        XmfTracker.track("h5.relogin", properties);
        showToast("登录已失效,请重新登录");
        BaseActivity.logout(this);
    }

    /** 解析网页端 postMessage 原生桥消息并分发. */
    private void handleBridgeMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String type = null;
        try {
            // A JSON object supplies its "type" field, and a missing field gives null, which is
            // ignored. Text that is not a JSON object, such as "xmf-close", is trimmed and used as
            // the type itself.
            type = new JSONObject(message).optString("type", null);
        } catch (Exception e) {
            type = message.trim();
        }
        if (type == null) {
            return;
        }
        if ("xmf-relogin".equals(type)) {
            if (reloginHandled) {
                return;
            }
            // The flag is set on the bridge thread before the UI work is posted, so a burst of
            // relogin messages still leads to one logout.
            reloginHandled = true;
            // WebView calls JavascriptInterface methods on a background thread, so UI work is
            // posted to the main thread.
            runOnUiThread(this::handleRelogin);
        } else if ("xmf-close".equals(type)) {
            runOnUiThread(this::finish);
        }
    }

    /** 暴露给 JS 的 XmfApp 原生桥. */
    private class JsBridge {
        /**
         * postMessage is the only method of this class visible to page script, because only
         * annotated methods are exposed.
         */
        @JavascriptInterface
        public void postMessage(String message) {
            handleBridgeMessage(message);
        }
    }

    /** 初始化 WebView: WebSettings, Cookie, JS 桥与 WebViewClient/WebChromeClient. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // File and content access are turned off, so page script cannot read local files through
        // the WebView.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 接受 Cookie 及第三方 Cookie
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies must be enabled per WebView on Lollipop and later. Earlier
            // versions accept them once setAcceptCookie is on.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // 向 JS 暴露 XmfApp 桥
        webView.addJavascriptInterface(new JsBridge(), "XmfApp");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears as soon as a new load reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                super.onPageFinished(view, loadedUrl);
                // 页面加载完成后注入桥脚本
                injectBridgeScript();
                // 仅在未失败时隐藏错误遮罩展示页面 (失败时 onReceivedError/onReceivedHttpError 已展示遮罩)
                if (!loadFailed) {
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failing sub-resources such as images are ignored. Only a failure of the page
                // itself shows the error overlay.
                if (request != null && request.isForMainFrame()) {
                    showLoadError("页面加载失败,请检查网络后重试");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Statuses below 400 on the main page, and any status on sub-resources, leave the
                // page visible.
                if (request != null && request.isForMainFrame() && errorResponse != null && errorResponse.getStatusCode() >= 400) {
                    showLoadError("页面暂不可用(" + errorResponse.getStatusCode() + "),请稍后重试");
                }
            }

            /**
             * 页面内跳转拦截: 本域 http/https 等在 WebView 内加载, 其余链接交给系统打开.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                return handleExternalUrl(targetUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A request with no URL reaches handleExternalUrl as null and so stays in the
                // WebView.
                return handleExternalUrl(request.getUrl() == null ? null : request.getUrl().toString());
            }
        });
    }

    /** 失败态展示错误遮罩并上报错误事件. */
    private void showLoadError(String message) {
        // The failure is recorded and tracked even when errorView is null. The overlay itself is
        // shown only after initView has found the views.
        loadFailed = true;
        Map<String, Object> properties = new HashMap<>();
        properties.put("page", toTrackingPage(route));
        XmfTracker.track("h5.error", properties);
        if (errorView == null) {
            return;
        }
        TextView tvError = (TextView) findViewById(R.id.tv_error);
        tvError.setText(message);
        // INVISIBLE keeps the WebView's space in the layout, while the overlay covers it.
        webView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xmf_h5;
    }

    @Override
    protected void initData() {
        // 页面元素就绪后加载目标页面
        if (isFinishing() || webView == null) {
            // Returns early when initView closed the screen, in which case no URL was built and
            // the WebView was never found.
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("page", toTrackingPage(route));
        XmfTracker.track("h5.open", properties);
        webView.loadUrl(url);
    }

    @Override
    protected void initView() {
        // The check is repeated here because this screen can be started by an Intent that never
        // went through startH5WithFeature.
        if (!isFeatureEnabled(getIntent().getStringExtra("feature"))) {
            finish();
            return;
        }
        String site = getIntent().getStringExtra("site");
        route = getIntent().getStringExtra("to");
        String title = getIntent().getStringExtra("title");

        String token = SPUtils.getString("token");
        // The route must start with "/". Any other route ends the screen with the same login
        // prompt as a missing token.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(route) || !route.startsWith("/")) {
            showToast("请先登录");
            finish();
            return;
        }
        // site 为 "v" 时进入 v 站点, 否则进入 job 站点
        String portal = "v".equals(site) ? "v" : "job";
        int memberId = SPUtils.getInt("memberID", 0);
        // For site "v", member 12 and route "/invoice/index", this gives
        // ".../v/#/app-entry?token=…&member=12&to=%2Finvoice%2Findex". A missing member ID is sent
        // as 0.
        url = "https://my.portal.example/" + portal + "/#/app-entry?token=" + encodeUrlParam(token)
                + "&member=" + memberId + "&to=" + encodeUrlParam(route);

        titleBar = (TitleBar) findViewById(R.id.h5_title_bar);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webview);
        errorView = findViewById(R.id.error_container);

        titleBar.setTitle(title == null ? "" : title);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // 关闭页面
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                // 返回: 优先 WebView 内后退
                onBackPressed();
            }
        });

        findViewById(R.id.tv_retry).setOnClickListener(v -> retryLoad(v));

        // setupWebView has to run after the WebView is found and before initData loads the URL, so
        // the bridge and clients are in place for the first page.
        setupWebView();
    }

    @Override
    public void onBackPressed() {
        // While the error overlay is up, back leaves the screen instead of returning to an earlier
        // page behind the overlay.
        if (webView != null && !loadFailed && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The cookie and web storage managers are shared across the app, so these calls also clear
        // data used by any other WebView in the process.
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.clearCache(true);
                webView.clearFormData();

                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.removeAllCookies(null);
                    cookieManager.flush();
                } else {
                    cookieManager.removeAllCookie();
                }

                android.webkit.WebStorage.getInstance().deleteAllData();

                // The WebView is detached from its parent before destroy, so the layout no longer
                // holds a destroyed view.
                android.view.ViewGroup parent = (android.view.ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception ignored) {
            }
            // Nulling the field makes the later guards in onBackPressed and initData skip the
            // destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }
}
