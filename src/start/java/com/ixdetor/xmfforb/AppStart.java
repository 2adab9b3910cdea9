/*
 * Drives the app under Robolectric, starting at SplashActivity and following each activity it
 * starts by itself, saving a numbered PNG of every screen. A backend server and an IM server are
 * started first. BaseContent.baseUrl, two system properties and the login routes are pointed at
 * them. Each activity is set up, the main looper is settled, and its window plus any showing
 * dialog fragment is rendered. Both servers stop in finally, even when a launch throws.
 */
package com.ixdetor.xmfforb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.ui.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.client.IMConfig;
import app.client.ImClient;

import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;
import stubs.im.ImServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric from the manifest's launcher activity, with the
 * stand-in servers on 127.0.0.1, and writes a PNG of each screen it shows to target/screens/.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class AppStart {
    private final File dir = new File("target/screens");
    /**
     * The running shot number is the file-name prefix, so the files sort in the order the screens
     * appeared.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer().start();
        // This is set before any activity is built, so the app's first request already goes to the
        // local backend.
        BaseContent.baseUrl = backend.baseUrl();
        ImServer im = new ImServer();
        im.start();
        // the settings that point the app's IM client at the stand-in
        System.setProperty("xmf.im.rest", im.restUrl());
        System.setProperty("xmf.im.ws", im.wsUrl());
        ImClient.getInstance().setup2(new IMConfig("wss://im.example/ws", "https://im.example"));
        backend.part(LoginRoutes.class).imRestUrl = im.restUrl();
        // The screens directory must exist before write opens its files; mkdirs does nothing when
        // it is already there.
        dir.mkdirs();
        try {
            Activity activity = launch(Robolectric.buildActivity(SplashActivity.class));
            // Follows the screens the app opens by itself, as a user who waits would see them.
            for (int i = 0; i < 8 && activity != null; i++) {
                // getNextStartedActivity takes the intent off Robolectric's queue, so each started
                // intent is launched only once.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) break;
                // The intent is handed to the controller, so the new activity gets the extras it
                // was started with.
                activity = launch(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
            }
        } finally {
            backend.stop();
            im.shutdown();
        }
    }

    private Activity launch(ActivityController<? extends Activity> controller) throws Exception {
        // setup() drives the activity through create, start, resume and visible before it is
        // settled and captured.
        Activity activity = controller.setup().get();
        settle();
        save(activity);
        return activity;
    }

    private void settle() {
        // Runs 20 rounds of main-looper tasks due within 500ms each, which is 10 simulated seconds
        // in all. The 50ms sleeps, 1 real second in total, let background threads post their
        // replies. An interrupt stops settling early.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void save(Activity activity) throws Exception {
        // Produces names such as "03_LoginActivity" for the third shot; a dialog gets its
        // fragment's class name appended.
        String name = String.format("%02d_%s", ++shot, activity.getClass().getSimpleName());
        write(activity.getWindow().getDecorView(), name);
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A dialog has its own window, outside the activity's decor view, so it is drawn
                // into a separate file. Fragments whose dialog was never created are skipped.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    write(((DialogFragment) f).getDialog().getWindow().getDecorView(),
                            name + "_" + f.getClass().getSimpleName());
                }
            }
        }
    }

    private void write(View root, String name) throws Exception {
        // 1080 x 2280 px is the @Config screen of 360 x 760dp at xxhdpi: 360 * 3 = 1080 and 760 *
        // 3 = 2280.
        int w = 1080;
        int h = 2280;
        // Width is exact; AT_MOST on height lets a short layout produce a shorter image than the
        // full screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        // Math.max(1, ...) avoids a zero height, for which Bitmap.createBitmap throws.
        root.layout(0, 0, root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first keeps transparent areas from showing as transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
