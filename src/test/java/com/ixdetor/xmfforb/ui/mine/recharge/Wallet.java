package com.ixdetor.xmfforb.ui.mine.recharge;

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
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import LorvaVia.pay.PayHelper;
import stubs.backend.BackendServer;
import stubs.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the wallet tests share: a signed-in company, its money records, and the way to its screens. */
final class Wallet {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Wallet() {
    }

    /** A fresh backend and a manager of a new company; returns the company's memberID. */
    static int start(BackendServer server) {
        SPUtils.clear();
        AppTestSupport.openClickGuard();
        int memberID = server.store.table("companies", "memberID").add(Store.row("company", "星河科技", "memberStatus", "1"));
        AppTestSupport.signIn(server, "manager", memberID, 3);
        return memberID;
    }

    static BackendServer backend() throws IOException {
        return AppTestSupport.startBackend();
    }

    /** One money movement of the company, as the other areas and the payment notice record it. */
    static void money(BackendServer server, int memberID, String kind, double amount, Object... more) {
        Map<String, Object> r = Store.row("memberID", memberID, "userID", 0, "kind", kind, "amount", amount,
                "time", System.currentTimeMillis() / 1000);
        r.putAll(Store.row(more));
        server.store.table("wallet", "iD").add(r);
    }

    /** Destroys the screens the test opened and leaves the billing stand-in unpaid. */
    static void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        PayHelper.setPaidForTest(false);
    }

    /** The wallet as the employer's mine tab opens it, once the tab has loaded the account. */
    static RechargeManageActivity openWallet() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        BMineFragment mine = new BMineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View entry = mine.getView().findViewById(R.id.tv_r_str);
        Intent[] started = new Intent[1];
        await(host.get(), "wallet opened", () -> {
            entry.performClick();
            for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
                if (i.getComponent().getClassName().equals(RechargeManageActivity.class.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        return open(RechargeManageActivity.class, started[0]);
    }

    /** Taps the view and lets the main looper run (debounced click listeners re-arm there). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and opens the screen it started, which must be of that class. */
    static <T extends Activity> T tapAndOpen(View v, Class<T> screen) {
        tap(v);
        Intent started = AppTestSupport.nextStarted();
        assertNotNull(screen.getSimpleName() + " started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        layout(c.get());
        return c.get();
    }

    static BRechargeActivity openRecharge() {
        RechargeManageActivity wallet = openWallet();
        return tapAndOpen(find(wallet, BBalanceFragment.class).buttonNext, BRechargeActivity.class);
    }

    static BBillManageActivity openBills() {
        RechargeManageActivity wallet = openWallet();
        return tapAndOpen(find(wallet, BBalanceFragment.class).tvRecord, BBillManageActivity.class);
    }

    /** Turns the first wheel of the picker the screen shows to that option and confirms it. */
    static void pick(Activity screen, int option) {
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        for (View v : views) if (v instanceof NumberPicker) {
            ((NumberPicker) v).setValue(option);
            break;
        }
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Lays the screen out as 1080x1920 (frames don't run by themselves here): pagers and lists fill in. */
    static void layout(Activity activity) {
        AppTestSupport.layout(activity);
    }

    /** Runs the app (network replies, layout) until the condition holds, or fails. */
    static void await(Activity activity, String what, BooleanSupplier condition) {
        AppTestSupport.await(activity, what, condition);
    }

    /** Waits for the backend alone, leaving the app's replies unhandled meanwhile. */
    static void awaitServer(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        await(activity, type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static void awaitRows(Activity activity, RecyclerView list, int count) {
        await(activity, count + " rows", () -> list.getAdapter() != null && rows(list).size() == count);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
