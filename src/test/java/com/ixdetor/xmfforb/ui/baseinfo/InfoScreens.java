package com.ixdetor.xmfforb.ui.baseinfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.AppTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the information tests move between screens and hand editors' results back. */
final class InfoScreens {
    private InfoScreens() {
    }

    /** Taps the view (earlier toasts forgotten) and lets the main looper run. */
    static void tap(View v) {
        ShadowToast.reset();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tapRight(Activity a, int titleBarId) {
        tap(((TitleBar) a.findViewById(titleBarId)).getRightView());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view and opens the screen it started, which must be of that class. */
    static <T extends Activity> T tapAndOpen(View v, Class<T> screen) {
        tap(v);
        Intent started = started(v);
        assertNotNull("a screen was started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    /** Hands a finished editor's result back to the screen that started it. */
    static void back(Activity from, Activity editor) {
        assertTrue("the editor finished", editor.isFinishing());
        ShadowActivity e = shadowOf(editor);
        shadowOf(from).receiveResult(editor.getIntent(), e.getResultCode(), e.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and answers the editor it started (another area's screen) with a result. */
    static void answer(Activity from, View v, Class<?> editor, int resultCode, Intent data) {
        tap(v);
        Intent started = started(v);
        assertEquals(editor.getName(), started.getComponent().getClassName());
        shadowOf(from).receiveResult(started, resultCode, data);
        ShadowLooper.idleMainLooper();
    }

    /** The screen the tapped view started, taken off both of Robolectric's lists of started screens. */
    static Intent started(View tapped) {
        Intent started = AppTestSupport.nextStarted();
        Context c = tapped.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        ShadowActivity from = shadowOf((Activity) c);
        ShadowActivity.IntentForResult forResult = from.peekNextStartedActivityForResult();
        if (started != null && forResult != null && forResult.intent.filterEquals(started)) {
            from.getNextStartedActivityForResult();
        }
        return started;
    }

    /** Taps the view that opens the gallery and picks a small picture there. */
    static void pickImage(View v) throws Exception {
        tap(v);
        Intent gallery = started(v);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(image.getPath());
        picked.setRealPath(image.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        Context c = v.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        shadowOf((Activity) c).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
    }

    /** Turns the shown option picker to the row and confirms it. */
    static void pick(Activity a, int row) {
        ViewGroup content = a.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        ((NumberPicker) find(picker, NumberPicker.class, null)).setValue(row);
        tap(find(picker, TextView.class, "确定"));
    }

    /**
     * Drops the screens a test left registered on the app's event bus (Robolectric destroys none),
     * so a later test's refresh events do not reach them and their calls to that test's stopped
     * backend do not toast over the later test's answers.
     */
    static void forgetSubscribers() throws Exception {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        AppTestSupport.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
