package com.ixdetor.xmfforb.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** How the mine tests move between screens: tap, take the started screen, open it, lay it out. */
final class MineScreens {
    private MineScreens() {
    }

    /** Taps the view and lets the main looper run (the debounced click listeners re-arm there). */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and opens the screen it started, which must be of that class. */
    static <T extends Activity> T tapAndOpen(View v, Class<T> screen) {
        tap(v);
        Intent started = AppTestSupport.nextStarted();
        assertNotNull("a screen was started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        layout(a);
        return a;
    }

    /** Measures and lays out the window as a 1080x1920 screen (pagers and lists fill in then). */
    static void layout(Activity a) {
        AppTestSupport.layout(a);
        ShadowLooper.idleMainLooper();
    }

    /** The mine tab inside a plain host activity, as the employer main screen holds it. */
    static BMineFragment openMineTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BMineFragment mine = new BMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        layout(host);
        return mine;
    }
}
