/*
 * Guest mode helpers. A user counts as a guest when the guest_mode flag in XmfAppConfig is on and
 * no token is stored. enterGuestMain opens the main screen with a guest extra. requireLogin stores
 * one intent in a static slot before opening the password login screen, and the code after login
 * reads it once with takePending. Both entry points send an event through XmfTracker.
 */
package com.ixdetor.xmfforb.appcore;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 游客模式。
 * <p>
 * 本类提供：游客态判定、进入游客主页、"需要登录"守卫（暂存待办 intent → 跳登录页）。
 */
public final class XmfGuest {

    /** 透传进 NewCMainActivity intent 的游客标志键。 */
    public static final String EXTRA_GUEST = "xmf_guest";

    /** 待触发的登录后回跳 intent（游客点登录时暂存）。 */
    private static Intent sPending;

    private XmfGuest() {}

    /** 清空暂存的登录后回跳 intent。 */
    public static void clearPending() {
        sPending = null;
    }

    /** guest_mode 开关是否打开。 */
    public static boolean featureOn() {
        return XmfAppConfig.get().featureEnabled("guest_mode");
    }

    /**
     * 是否处于游客态：功能开关开 && 未持有 token（未登录）。
     */
    public static boolean isGuest() {
        // Only an empty or missing token counts; a non-empty token means logged in, whatever its
        // validity.
        return featureOn() && TextUtils.isEmpty(SPUtils.getString("token"));
    }

    /**
     * 带游客标志拉起 NewCMainActivity，并结束当前页。
     */
    public static void enterGuestMain(Activity a) {
        Intent intent = new Intent(a, NewCMainActivity.class);
        intent.putExtra(EXTRA_GUEST, true);
        intent.putExtra("isCMain", true);
        a.startActivity(intent);
        // The current page is finished after the new one starts, so back does not return to it.
        a.finish();
        XmfTracker.track("guest.enter");
    }

    /**
     * 登录守卫：暂存一个登录后回跳 intent，埋点后跳登录页；
     * 登录成功后可用 {@link #takePending()} 取出。
     */
    public static void requireLogin(Activity a, String pendingAction, Intent pendingIntent) {
        sPending = pendingIntent;
        Map<String, Object> props = new HashMap<>();
        // A null action is sent as an empty string so the event always carries the key.
        props.put("action", pendingAction == null ? "" : pendingAction);
        XmfTracker.track("guest.login_prompt", props);
        a.startActivity(new Intent(a, PwdLoginActivity.class));
    }

    /** 取出并清空待触发的登录后回跳 intent。 */
    public static Intent takePending() {
        // Reading clears the slot, so a second call returns null until requireLogin stores a new
        // intent.
        Intent t = sPending;
        sPending = null;
        return t;
    }
}
