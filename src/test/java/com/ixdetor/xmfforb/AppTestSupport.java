package com.ixdetor.xmfforb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixdetor.xmfforb.base.BaseContent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit2;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import LorvaVia.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Users;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, a signed-in user, and waiting for the app. */
public final class AppTestSupport {
    private static int phones = 1;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in on 127.0.0.1 and points the app at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer().start();
        BaseContent.baseUrl = server.baseUrl();
        return server;
    }

    /**
     * A user of that role ("employee" for the C side, "manager" for the B side) at that step, with
     * consent given and the token and ids stored where the app's login stores them.
     */
    public static Users.User signIn(BackendServer server, String role, int memberID, int step) {
        Users.User u = server.users.add("139" + String.format("%08d", phones++), "", role);
        u.role = role;
        u.memberID = memberID;
        u.step = step;
        u.name = "测试用户" + u.userID;
        String token = server.users.issueToken(u);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isPrivate", true);
        SPUtils.putBoolean("isPrivate", true);
        SPUtils.putString("token", token);
        SPUtils.putString("roles", role);
        SPUtils.putInt("memberID", memberID);
        SPUtils.putInt("userID", u.userID);
        SPUtils.putInt("step", step);
        // as the app's login does: the previous account's conversations and unread total go
        ConversationManagerKit.getInstance().destroyConversation();
        ConversationManagerKit2.getInstance().destroyConversation();
        return u;
    }

    /**
     * Opens ButterKnife's click guard again: a test whose last tap ran no looper afterwards leaves it
     * shut, as the looper reset between tests drops the post that would reopen it.
     */
    public static void openClickGuard() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), or fails. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lays the activity out as a 1080x1920 screen (frames don't run by themselves here), so pagers and lists make their pages and rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Runs the app (network replies, animations, layout) until the condition holds, or fails. */
    public static void await(Activity activity, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout(activity);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The first fragment of that type in the activity, its fragments' children included, once it exists. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        await(activity, type.getSimpleName(), () -> (found[0] = search(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    /** The first fragment of that type under fm, searching the children of added fragments too, or null. */
    public static Fragment search(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment child = f.isAdded() ? search(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The latest activity the app started that no call has taken yet (Robolectric gives the newest first), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
