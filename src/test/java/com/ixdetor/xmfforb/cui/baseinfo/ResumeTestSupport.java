package com.ixdetor.xmfforb.cui.baseinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.backend.BackendServer;
import stubs.backend.ResumeRoutes;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the resume tests share: feature flags, sub-screens that answer with a result, pickers. */
public final class ResumeTestSupport {
    private ResumeTestSupport() {
    }

    /** Has the backend's app config switch on exactly these features, and lets the app fetch it. */
    public static void features(BackendServer server, String... on) {
        Map<String, Object> features = new LinkedHashMap<>();
        for (String f : on) features.put(f, true);
        server.on("pub/appConfig", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("features", features);
            return BackendServer.flat(m);
        });
        XmfAppConfig.get().refresh(null, true);
        AppTestSupport.waitUntil("app config", () -> {
            for (String f : new String[]{"ai_resume", "voice_input", "resume_completeness"}) {
                if (XmfAppConfig.get().featureEnabled(f) != features.containsKey(f)) return false;
            }
            return true;
        });
    }

    /** The user's resume as the backend keeps it; empty while there is none. */
    public static Map<String, Object> resume(BackendServer server, Users.User u) {
        Map<String, Object> r = server.part(ResumeRoutes.class).resumeOf(u, false);
        return r == null ? new LinkedHashMap<>() : r;
    }

    /** The resume's works, edus or experts; empty while there are none. */
    public static List<?> entries(BackendServer server, Users.User u, String key) {
        Object v = resume(server, u).get(key);
        return v instanceof List ? (List<?>) v : new ArrayList<>();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Clicks the view and lets the click's follow-ups (ButterKnife's debounce, posts) run. */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the clock run a little, so that views waiting for a frame (lists) are laid out. */
    public static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * The screen the parent started for a result: it is opened with the parent's intent, used, and
     * what it sets as its result goes back to the parent.
     */
    public static <T extends Activity> T answer(Activity parent, Class<T> type, Consumer<T> use) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        use.accept(child);
        ShadowLooper.idleMainLooper();
        assertTrue(type.getSimpleName() + " finished", child.isFinishing());
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
        return child;
    }

    /** Confirms the picker shown over the activity ("确定" in its bar). */
    public static void confirmPicker(Activity a) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()), found);
        assertTrue("a picker is shown", !found.isEmpty());
        click(found.get(found.size() - 1));
    }

    /** The wheels of the picker shown over the activity, left to right. */
    public static List<NumberPicker> wheels(Activity a) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), v -> v instanceof NumberPicker && v.getVisibility() == View.VISIBLE, found);
        List<NumberPicker> out = new ArrayList<>();
        for (View v : found) out.add((NumberPicker) v);
        return out;
    }

    /** The screen started last (Robolectric hands the started screens out newest first), or null. */
    public static Intent lastStarted() {
        Intent last = AppTestSupport.nextStarted();
        while (AppTestSupport.nextStarted() != null) {
            // the earlier ones are dropped
        }
        return last;
    }

    public static void collect(View v, java.util.function.Predicate<View> test, List<View> out) {
        if (test.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), test, out);
        }
    }
}
