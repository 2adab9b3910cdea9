package com.ixdetor.xmfforb.push;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMManager;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.cui.contract.CContractDetailActivity;
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;
import com.ixdetor.xmfforb.cui.mine.CMineSalaryDetailActivity;
import com.ixdetor.xmfforb.cui.mine.CWorkDashboardActivity;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.contract.BContractDetailActivity;
import com.ixdetor.xmfforb.ui.login.SplashActivity;
import com.ixdetor.xmfforb.ui.mine.BMineSalaryDetailActivity;
import com.ixdetor.xmfforb.ui.mine.BWorkDashboardActivity;
import com.ixdetor.xmfforb.ui.position.PositionDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routing for {@code xmfapp://open?...} links. A link that cannot be opened yet is stored
 * as pending and picked up later by {@link #dispatchPending(Activity)}.
 */
public final class DeepLinkRouter {

    public static boolean isAppActive() {
        return activeCount > 0;
    }

    /**
     * Each start adds one and each stop removes one. The clamp keeps the count at zero when stops
     * outnumber starts, so it never goes negative.
     */
    public static void updateActiveCount(boolean started) {
        activeCount = Math.max(0, activeCount + (started ? 1 : -1));
    }

    private static int activeCount;

    public static boolean isDeeplinkEnabled() {
        return XmfAppConfig.get().featureEnabled("push_deeplink");
    }

    public static boolean isAppOpenUri(Uri uri) {
        // Only the scheme and host are checked here; the type, conv and id parameters are checked
        // later by the routing code.
        return uri != null && "xmfapp".equals(uri.getScheme()) && "open".equals(uri.getHost());
    }

    public static void savePending(Uri uri) {
        if (uri == null) return;
        // takePending compares this timestamp against its ten-minute limit. Saving again refreshes
        // the timestamp, so a link re-saved by dispatchPending gets a new window.
        SPUtils.putString("xmf_pending_deeplink", uri.toString());
        SPUtils.putLong("xmf_pending_deeplink_at", System.currentTimeMillis());
    }

    public static void clearPending() {
        SPUtils.remove("xmf_pending_deeplink");
        SPUtils.remove("xmf_pending_deeplink_at");
    }

    /** @return pending Uri if valid, fresh (<10min) and still a {@code xmfapp://open} link. */
    public static Uri takePending() {
        String raw = SPUtils.getString("xmf_pending_deeplink");
        long at = SPUtils.getLong("xmf_pending_deeplink_at");
        // Clearing before validation means any read consumes the pending link. Expired or
        // malformed links are simply dropped, and a caller that still needs a valid one must save
        // it again.
        clearPending();
        if (TextUtils.isEmpty(raw)) return null;
        // Ten minutes is 600,000 ms. A link saved at time t and read at t+600,001 ms is discarded.
        if (System.currentTimeMillis() - at > 10 * 60 * 1000L) return null;
        try {
            Uri uri = Uri.parse(raw);
            if (isAppOpenUri(uri)) return uri;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** Routes the pending link when logged in; otherwise keeps it stored for later. */
    public static void dispatchPending(Activity activity) {
        if (activity == null) return;
        // With the feature flag off, a stored link is thrown away rather than kept until the flag
        // is turned on.
        if (!isDeeplinkEnabled()) {
            clearPending();
            return;
        }
        Uri uri = takePending();
        if (uri == null) return;
        // Taking and re-saving the link keeps it for a later call after login, and it gets a fresh
        // timestamp.
        if (!isLoggedIn()) {
            savePending(uri);
            return;
        }
        try {
            routeUri(activity, uri);
        } catch (Throwable e) {
            Log.w("XmfDeepLink", "route failed: " + e.getMessage());
        }
    }

    public static void handleNotifyClick(Activity activity, Uri uri) {
        boolean enabled = isDeeplinkEnabled();
        boolean validOpen = isAppOpenUri(uri);
        Map<String, Object> props = new HashMap<>();
        // The tracked type is read only from links that passed isAppOpenUri. routed records
        // whether the link will be stored for later routing.
        props.put("type", validOpen ? trimToEmpty(uri.getQueryParameter("type")) : "");
        props.put("routed", enabled && validOpen);
        try {
            XmfTracker.track("push.click", props);
        } catch (Throwable ignored) {
        }
        // Disabled or non-matching links still open the app, just without a target screen.
        if (!enabled || !validOpen) {
            launchEntry(activity);
            return;
        }
        // The link is not routed here. It waits in storage until dispatchPending runs.
        savePending(uri);
        if (isAppActive() && isLoggedIn()) {
            openMainScreen(activity);
        } else {
            launchSplash(activity);
        }
    }

    /** Opens the main screen when the app is running and logged in, otherwise the splash. */
    private static void launchEntry(Context context) {
        if (isAppActive() && isLoggedIn()) {
            openMainScreen(context);
        } else {
            launchSplash(context);
        }
    }

    /**
     * Opens the in-app page for the given type and link; returns whether navigation was started.
     * Unknown types or missing ids return false.
     */
    public static boolean routeInApp(Activity activity, String type, String link) {
        if (activity == null) return false;
        String normalizedType = trimToEmpty(type);
        String conv = "";
        String id = "";
        try {
            if (!TextUtils.isEmpty(link)) {
                Uri uri = Uri.parse(link.trim());
                String host = trimToEmpty(uri.getHost());
                id = trimToEmpty(uri.getLastPathSegment());
                if ("chat".equals(host)) {
                    conv = id;
                    id = "";
                }
                // A type "job.detail" with host "job" is kept as it is, while a type "salary.x"
                // with host "job" becomes "job.open".
                if (!TextUtils.isEmpty(host) && !normalizedType.startsWith(host + ".")) {
                    normalizedType = host + ".open";
                }
            }
        } catch (Throwable e) {
            // A link that fails to parse leaves the type as passed and conv and id empty, so the
            // checks below still decide the outcome.
            Log.w("XmfDeepLink", "bad deeplink: " + link);
        }
        boolean known = normalizedType.startsWith("chat.")
                || normalizedType.startsWith("contract.")
                || normalizedType.startsWith("salary.")
                || normalizedType.startsWith("job.")
                || normalizedType.startsWith("work.");
        if (!known) return false;
        // These checks mirror what routeUri would do, so the caller gets false instead of a silent
        // no-op. Work needs the dashboard flag, chat needs a conversation id, and every other type
        // needs a positive integer id.
        if (normalizedType.startsWith("work.")) {
            if (!XmfAppConfig.get().featureEnabled("work_dashboard")) {
                return false;
            }
        } else if (normalizedType.startsWith("chat.")) {
            if (TextUtils.isEmpty(conv)) {
                return false;
            }
        } else if (parseIdOrZero(id) <= 0) {
            return false;
        }
        try {
            // Rebuilding an xmfapp link lets routeUri handle in-app calls and notification links
            // the same way.
            Uri target = buildUri(normalizedType, conv, id);
            routeUri(activity, target);
            return true;
        } catch (Throwable e) {
            Log.w("XmfDeepLink", "openInApp failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * retries is how many more lookups OpenChatCallback may schedule after a failure. routeUri
     * passes 1, which allows one retry.
     */
    static void openChat(final Activity activity, final String convId, final int retries) {
        if (TextUtils.isEmpty(convId)) {
            return;
        }
        try {
            V2TIMManager.getConversationManager().getConversation(
                    convId, new OpenChatCallback(convId, activity, retries));
        } catch (Throwable e) {
            Log.w("XmfDeepLink", "openChat failed: " + e.getMessage());
        }
    }

    private static void routeUri(Activity activity, Uri uri) {
        String type = trimToEmpty(uri.getQueryParameter("type"));
        String conv = trimToEmpty(uri.getQueryParameter("conv"));
        String id = trimToEmpty(uri.getQueryParameter("id"));
        // The role decides which activity class each type opens. Only a stored role of exactly
        // "employee" counts as employee.
        boolean employee = isEmployee();
        Log.i("XmfDeepLink", "route type=" + type + " conv=" + conv + " id=" + id
                + " employee=" + employee);

        // Types are matched by prefix, so anything after the dot, such as "chat.message", reaches
        // the same target.
        if (type.startsWith("chat.")) {
            openChat(activity, conv, 1);
        } else if (type.startsWith("contract.")) {
            int cid = parseIdOrZero(id);
            // A missing, non-numeric or non-positive id stops routing without a message, leaving
            // the user on whatever screen the app opened.
            if (cid <= 0) return;
            activity.startActivity(new Intent(activity,
                    employee ? CContractDetailActivity.class : BContractDetailActivity.class)
                    .putExtra("id", cid));
        } else if (type.startsWith("salary.")) {
            int sid = parseIdOrZero(id);
            if (sid <= 0) return;
            activity.startActivity(new Intent(activity,
                    employee ? CMineSalaryDetailActivity.class : BMineSalaryDetailActivity.class)
                    .putExtra("salaryID", sid));
        } else if (type.startsWith("job.")) {
            int jid = parseIdOrZero(id);
            if (jid <= 0) return;
            activity.startActivity(new Intent(activity,
                    employee ? CHomeDetailActivity.class : PositionDetailActivity.class)
                    .putExtra("jobID", jid));
        } else if (type.startsWith("work.")) {
            if (!XmfAppConfig.get().featureEnabled("work_dashboard")) {
                Log.i("XmfDeepLink", "work_dashboard off, stay on main");
                return;
            }
            activity.startActivity(new Intent(activity, employee
                    ? CWorkDashboardActivity.class : BWorkDashboardActivity.class));
        } else {
            Log.i("XmfDeepLink", "unknown type, stay on main");
        }
    }

    /** Builds an {@code xmfapp://open} link; empty parts are left out. */
    public static Uri buildUri(String type, String conv, String id) {
        Uri.Builder b = new Uri.Builder().scheme("xmfapp").authority("open");
        if (!TextUtils.isEmpty(type)) b.appendQueryParameter("type", type);
        if (!TextUtils.isEmpty(conv)) b.appendQueryParameter("conv", conv);
        if (!TextUtils.isEmpty(id)) b.appendQueryParameter("id", id);
        return b.build();
    }

    private static boolean isEmployee() {
        return "employee".equals(SPUtils.getString("roles"));
    }

    private static boolean isLoggedIn() {
        // Both a token and a role must be stored; a token alone does not count as logged in.
        return !TextUtils.isEmpty(SPUtils.getString("token"))
                && !TextUtils.isEmpty(SPUtils.getString("roles"));
    }

    private static void openMainScreen(Context context) {
        Intent intent;
        if (isEmployee()) {
            intent = new Intent(context, NewCMainActivity.class).putExtra("isCMain", true);
        } else {
            intent = new Intent(context, BMainActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing main screen and removes the screens above
        // it. NEW_TASK is needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void launchSplash(Context context) {
        // NEW_TASK with CLEAR_TASK replaces the whole task with the splash screen.
        Intent intent = new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static int parseIdOrZero(String value) {
        try {
            // Null, blank, non-numeric or out-of-int-range input all return 0, which callers treat
            // as no id.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
