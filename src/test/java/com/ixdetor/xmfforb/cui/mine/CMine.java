package com.ixdetor.xmfforb.cui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** What the employee "mine" tests share: the mine tab, the screens it opens, and records they read. */
public final class CMine {
    /** The signed-in employee of CHome.start(), the first user of a fresh backend. */
    public static final int ME = 1;

    private CMine() {
    }

    /** The mine tab of the employee main screen, chosen once the tabs' views exist. */
    public static CMineFragment openMine() {
        NewCMainActivity main = CHome.openMain();
        CMineFragment mine = CHome.find(main, CMineFragment.class);
        main.findViewById(R.id.rb_my).performClick();
        CHome.layout(main);
        return mine;
    }

    /** Taps the view and lets the main looper run, where the debounced click listeners re-arm. */
    public static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and opens the screen of that class it started. */
    public static <T extends Activity> T open(Activity host, View tapped, Class<T> screen) {
        return start(host, tapped, screen).get();
    }

    /** The same, keeping the screen's controller (to pause and resume it). */
    public static <T extends Activity> ActivityController<T> start(Activity host, View tapped, Class<T> screen) {
        CHome.layout(host);
        tap(tapped);
        ActivityController<T> opened = Robolectric.buildActivity(screen, awaitStarted(host, screen)).setup();
        CHome.layout(opened.get());
        return opened;
    }

    /** Waits until the host (after a reply from the backend, maybe) starts a screen of that class. */
    public static Intent awaitStarted(Activity host, Class<?> screen) {
        Intent[] found = new Intent[1];
        CHome.await(host, screen.getSimpleName() + " started", () -> {
            for (Intent i = AppTestSupport.nextStarted(); found[0] == null && i != null; i = AppTestSupport.nextStarted()) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the list has that many rows and returns it. */
    public static RecyclerView rows(Activity screen, RecyclerView list, int count) {
        CHome.awaitRows(screen, () -> list, count);
        return list;
    }

    /** Money of the employee's wallet: a salary received (+) or a withdrawal (-). */
    public static void money(BackendServer server, String kind, double amount) {
        server.store.table("wallet", "iD").add(Store.row("userID", ME, "memberID", CHome.MEMBER, "kind", kind,
                "amount", amount, "salary", String.valueOf(amount), "commission", "0", "contractID", 3,
                "platformID", 1, "payeeAccount", "13912345678", "time", System.currentTimeMillis() / 1000));
    }

    /** A salary record for the employee with that status ("2" waits for the employee). */
    public static int salary(BackendServer server, String status, String amount) {
        return server.store.table("salaries", "salaryID").add(Store.row("memberID", CHome.MEMBER, "payeeUserID", ME,
                "payer", "蜜蜂科技", "position", "店员", "status", status, "salary", amount, "commission", "50.00",
                "contractSalary", amount, "prepSalary", amount, "salaryUnit", 1, "contractID", 3,
                "startDate", "2024-05-01", "endDate", "2024-05-31"));
    }
}
