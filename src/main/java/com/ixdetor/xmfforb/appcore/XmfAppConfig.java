/*
 * Holds one process-wide app configuration. The constructor loads the last cached JSON from
 * SPUtils. refresh sends platform and version info to the config endpoint, and a successful reply
 * replaces the in-memory copy, is written back to the cache, and then triggers the force-update
 * check. Feature lookups and upload-policy getters read the current copy and fall back to fixed
 * defaults when it or the field is absent. The force-update dialog cannot be cancelled, and its
 * button is rebound after show so that tapping it opens the update URL without closing the dialog.
 */
package com.ixdetor.xmfforb.appcore;

import LorvaVia.ApkUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局配置中心（客户端）。
 * <p>
 * 拉一份应用配置：版本/强更/公告/功能开关/上报策略，缓存到 SP；
 * 拉取失败时沿用上次缓存。
 * <p>
 * <b>功能开关</b>：此处只负责"开关值是什么"，"是否展示入口"由调用方决定。
 * 未命中 key / 缓存全空 → 返回 false（关闭）。
 * <p>
 * <b>强更阻挡</b>：{@link #isForceUpdate} 为 true 时，
 * {@link #showForceDialogIfNeeded} 弹一个不可取消的升级提示框，点"立即更新"打开 update_url。
 */
public final class XmfAppConfig {

    private static final String TAG = "XmfAppConfig";
    private static final String SP_KEY = "xmf_app_config_json";
    private static final long REFRESH_GAP_MS = 10 * 60 * 1000L; // 10 分钟内不重复拉

    /**
     * volatile makes the double-checked locking in get publish a fully built instance.
     */
    private static volatile XmfAppConfig sInstance;

    /**
     * volatile so that a copy swapped in by apply is seen by readers on any thread.
     */
    private volatile AppConfigBean cfg;
    /**
     * Updated only after a successful reply, so failed or rejected fetches do not start the
     * ten-minute quiet period; it starts at 0, so the first call always passes the gap check.
     */
    private long lastRefreshAt;
    /**
     * Blocks overlapping requests; it is cleared in onError, in onNext, and when building the call
     * throws.
     */
    private boolean refreshing;
    private AlertDialog forceDialog;

    public static XmfAppConfig get() {
        if (sInstance == null) {
            synchronized (XmfAppConfig.class) {
                if (sInstance == null) sInstance = new XmfAppConfig();
            }
        }
        return sInstance;
    }

    private XmfAppConfig() {
        try {
            String s = SPUtils.getString(SP_KEY);
            if (!TextUtils.isEmpty(s)) {
                cfg = new Gson().fromJson(s, AppConfigBean.class);
            }
        } catch (Throwable t) {
            // A corrupt cached JSON leaves cfg null, so every getter returns its default until a
            // fetch succeeds.
            cfg = null; // 缓存坏了当空处理，等下次刷
        }
    }

    /* ---------------- 功能开关 ---------------- */

    /** features[key] 的布尔值；未命中 / 缓存空 → false。 */
    public boolean featureEnabled(String key) {
        Object v = featureValue(key);
        if (v instanceof Boolean) return (Boolean) v;
        // Gson stores JSON numbers in this map as Double, so 0 gives false and 2 or 0.5 gives
        // true.
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        // Only "true" in any letter case or exactly "1" count; "yes" or "0" give false.
        if (v instanceof String) return "true".equalsIgnoreCase((String) v) || "1".equals(v);
        return false;
    }

    /** features[key] 未配置时返回默认值，否则按 {@link #featureEnabled} 判定。 */
    public boolean featureEnabledOrDefault(String key, boolean def) {
        // Tells an absent key apart from an explicit false: a configured false returns false,
        // while an absent key or a JSON null returns def.
        return featureValue(key) != null ? featureEnabled(key) : def;
    }

    /** features[key] 的原始值（配了的话）；未命中 / 缓存空 → null。 */
    public Object featureValue(String key) {
        if (cfg == null || cfg.features == null || key == null) return null;
        return cfg.features.get(key);
    }

    /* ---------------- 强更阻挡 ---------------- */

    public boolean isForceUpdate() {
        // Force update needs both the flag and a non-empty URL, so a flag without a URL never
        // blocks the user.
        return cfg != null && cfg.force_update && !TextUtils.isEmpty(cfg.update_url);
    }

    /* ---------------- 拉取 + 刷新规则 ---------------- */

    /**
     * 拉取应用配置。{@code host} 可空（此时只写缓存，不弹框）。
     * <p>
     * 10 分钟内不重复拉（force 除外）；失败静默留旧缓存；成功更新缓存并立即按最新态评估强更。
     */
    public void refresh(@Nullable Activity host, boolean force) {
        long now = System.currentTimeMillis();
        // Example: with the last success four minutes ago, a non-forced call returns here.
        if (!force && (now - lastRefreshAt) < REFRESH_GAP_MS) return;
        // This runs after the gap check, so even a forced refresh is dropped while another request
        // is in flight.
        if (refreshing) return;
        refreshing = true;

        // Without a host activity the application context supplies the version name and code.
        Context ctx = host != null ? host.getApplicationContext() : ZhyApplication.getAppContext();
        Map<String, Object> body = new HashMap<>();
        body.put("platform", "android");
        body.put("version", ApkUtil.getVersionName(ctx));
        body.put("versionCode", ApkUtil.getVersionCode(ctx));
        body.put("channel", "official");

        try {
            // The request runs on the IO scheduler and callbacks come on the main thread, so apply
            // and the dialog code run on the UI thread.
            ApiClient.getDefaultInstance().getApiService().appConfig(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AppConfigBean>() {
                        @Override
                        public void onSubscribe(Disposable d) { /* no-op */ }

                        @Override
                        public void onError(Throwable t) {
                            refreshing = false;
                            Log.w(TAG, "appConfig failed: " + t.getMessage());
                            // 失败：保留上次 cfg 继续生效
                        }

                        @Override
                        public void onNext(AppConfigBean data) {
                            refreshing = false;
                            // A null or non-20000 reply leaves the cache and lastRefreshAt
                            // untouched, so the next call may fetch again at once.
                            if (data == null || !data.ok()) return;
                            lastRefreshAt = System.currentTimeMillis();
                            // A null host means the reply is only cached; showForceDialogIfNeeded
                            // returns early without an activity.
                            apply(data, host);
                        }

                        @Override
                        public void onComplete() { /* no-op */ }
                    });
        } catch (Throwable t) {
            refreshing = false;
            Log.w(TAG, "appConfig call failed", t);
        }
    }

    /** 便捷：已知强更时先弹框并强制拉取，否则按 10 分钟间隔拉取。 */
    public void refreshIfNeeded(@Nullable Activity activity) {
        if (isForceUpdate()) {
            // 已知强更：先把框弹出来，再后台拉最新一份
            showForceDialogIfNeeded(activity);
            // The forced fetch can pick up a cleared flag, but an open dialog stays up because
            // apply never dismisses it.
            refresh(activity, true);
        } else {
            refresh(activity, false);
        }
    }

    private void apply(AppConfigBean data, @Nullable Activity host) {
        cfg = data;
        try {
            // A failed cache write is ignored; the new copy still applies in memory for this
            // process.
            SPUtils.putString(SP_KEY, new Gson().toJson(data));
        } catch (Throwable ignore) { }
        if (isForceUpdate()) {
            showForceDialogIfNeeded(host);
        }
    }

    /**
     * 强更且 activity 可用、当前未弹框 → 弹一个不可取消的升级提示框。
     * "立即更新"打开 update_url；不可取消 = 阻挡用户进业务界面。
     */
    public void showForceDialogIfNeeded(@Nullable Activity activity) {
        if (!isForceUpdate() || activity == null || activity.isFinishing()) return;
        // Returns only when the showing dialog belongs to this same activity; on another activity
        // a new dialog is built and replaces forceDialog.
        if (forceDialog != null && forceDialog.isShowing()
                && forceDialog.getOwnerActivity() == activity) return; // 别连环弹

        // latest_version goes into the text as is, and memo is appended after a blank line only
        // when it is non-empty.
        String msg = "当前版本已停止服务,请更新到 " + cfg.latest_version + " 后继续使用。"
                + (TextUtils.isEmpty(cfg.memo) ? "" : "\n\n" + cfg.memo);
        AlertDialog d = new AlertDialog.Builder(activity)
                .setTitle("需要更新")
                .setMessage(msg)
                .setCancelable(false) // 不可取消 = 阻挡进入业务界面
                .setPositiveButton("立即更新", null) // onClick 下面 onShow 里接管，确保不被自动 dismiss
                .create();
        d.setOwnerActivity(activity);
        d.setCanceledOnTouchOutside(false);
        // AlertDialog.getButton gives null until the dialog is shown, so the button is rebound in
        // the show listener.
        d.setOnShowListener(dlg -> bindUpdateButton(d, activity, dlg));
        forceDialog = d;
        try {
            d.show();
        } catch (Throwable t) {
            Log.w(TAG, "show force dialog failed", t);
        }
    }

    /** 接管"立即更新"按钮：点击打开 update_url，不 dismiss 框（阻挡进业务界面）。 */
    private void bindUpdateButton(AlertDialog d, Activity activity, DialogInterface dialog) {
        android.widget.Button btn = d.getButton(AlertDialog.BUTTON_POSITIVE);
        // This replaces the builder's click handling, so tapping opens the URL and the dialog is
        // not dismissed.
        btn.setOnClickListener(v -> openUpdateUrl(activity, v));
    }

    /** 用浏览器打开 update_url。 */
    private void openUpdateUrl(Activity activity, View v) {
        try {
            // If no app can handle the URL, the exception is only logged and the dialog stays
            // open.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cfg.update_url)));
        } catch (Throwable t) {
            Log.w(TAG, "open update url failed", t);
        }
    }

    /* ---------------- 上报策略只读接口 ---------------- */

    /** track.enabled：缺字段 → 开。 */
    public boolean trackEnabled() {
        // A missing config or track block counts as enabled.
        return cfg == null || cfg.track == null || cfg.track.enabled;
    }

    public int trackFlushInterval() {
        int n = (cfg != null && cfg.track != null) ? cfg.track.flush_interval : 30;
        // Zero or negative intervals from the server are replaced by 30.
        return n > 0 ? n : 30;
    }

    public int trackBatchSize() {
        int n = (cfg != null && cfg.track != null) ? cfg.track.batch_size : 20;
        // Clamps to 1 to 50: 80 gives 50, while 0 or -5 gives 20.
        return n > 0 ? Math.min(n, 50) : 20;
    }
}
