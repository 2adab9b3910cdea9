package com.ixdetor.xmfforb.ui.position;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.AppTestSupport;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;
import stubs.backend.PositionRoutes;
import stubs.backend.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the position tests share: a signed-in company, its positions, and driving the screens. */
final class Positions {
    static final int MEMBER = 9;
    /** The screens a test opened, closed when it ends so none of them still answers the app's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Positions() {
    }

    /** A fresh backend and a manager of company MEMBER at that step, with no form left from earlier tests. */
    static BackendServer start(int step) throws IOException {
        SPUtils.clear();
        PositionBeanHolder.getInstance().clear();
        BackendServer server = AppTestSupport.startBackend();
        AppTestSupport.signIn(server, "manager", MEMBER, step);
        return server;
    }

    /** Opens the screen with that intent as the app starts it (null: no extras). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes every screen the test opened, the last one first, and runs what is due on the main thread. */
    static void closeAll() {
        Collections.reverse(OPENED);
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        idle();
    }

    /** A monthly position of that company and status, 8000-12000, as the stand-in stores a published one. */
    static int add(BackendServer server, int memberID, String name, int status) {
        return server.part(PositionRoutes.class).addPosition(Store.row("memberID", memberID, "position", name,
                "status", status, "positionCode", 10101, "workCycle", 2, "salaryType", 1, "salaryStart", 8000,
                "salaryEnd", 12000, "workYearId", 3, "diplomaId", 6, "workWeekDay", 5, "duty", name + "的职责",
                "experts", Arrays.asList("Java", "SQL"), "refuseMsg", ""));
    }

    static Map<String, Object> position(BackendServer server, int jobID) {
        return server.store.table("positions", "jobID").get(jobID);
    }

    static int status(BackendServer server, int jobID) {
        return ((Number) position(server, jobID).get("status")).intValue();
    }

    /**
     * Taps a view as a user does, one tap at a time: the bound views let a second tap through only
     * after the main thread has run once since the first.
     */
    static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Runs what is due on the main thread, so no tap of a test is left waiting for it when the test ends. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the activity out (frames don't run by themselves here), so pagers and lists make their pages and rows. */
    static void layout(Activity activity) {
        AppTestSupport.layout(activity);
    }

    /** Runs the app (network replies, animations, layout) until the condition holds, or fails. */
    static void await(Activity activity, String what, BooleanSupplier condition) {
        AppTestSupport.await(activity, what, condition);
    }

    /** The list fragment of that status group, once the pager has made it. */
    static PositionListFragment tab(FragmentActivity activity, int status) {
        PositionListFragment[] found = new PositionListFragment[1];
        await(activity, "tab " + status, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PositionListFragment && f.getArguments().getInt("status") == status
                        && f.getView() != null) found[0] = (PositionListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static void awaitRows(Activity activity, RecyclerView list, int count) {
        await(activity, count + " rows", () -> list.getAdapter() != null && rows(list).size() == count);
    }

    /** Turns the shown picker's first wheel to that row and confirms it, as a user does. */
    static void pick(Activity activity, int row) {
        NumberPicker wheel = find(activity.getWindow().getDecorView(), NumberPicker.class, null);
        if (wheel == null) fail("no picker shown");
        wheel.setValue(row);
        click(find(activity.getWindow().getDecorView(), TextView.class, "确定"));
    }

    /** The first view of that class (and text, when given) in the tree, or null. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next started screen of that class, skipping others started before it, or fails. */
    static Intent started(Class<?> type) {
        for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        fail(type.getSimpleName() + " not started");
        return null;
    }
}
