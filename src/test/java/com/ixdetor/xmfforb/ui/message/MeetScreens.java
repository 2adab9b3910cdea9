package com.ixdetor.xmfforb.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.AppTestSupport;
import com.tencent.qcloud.tim.demo.login.UserInfo;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.CandidateRoutes;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static stubs.backend.Store.row;

/** The employer of company "星河科技", candidates and positions, and moving between the interview screens. */
final class MeetScreens {
    final BackendServer server;
    final int member;
    final Users.User manager;

    MeetScreens() throws IOException {
        server = AppTestSupport.startBackend();
        member = server.store.table("companies", "memberID").add(row("company", "星河科技"));
        manager = AppTestSupport.signIn(server, "manager", member, 3);
        // the IM login marks the employer side
        UserInfo.getInstance().setTob(true);
    }

    int candidate(String name) {
        return server.part(CandidateRoutes.class).addResume(row("name", name, "sex", 1, "workYear", 3,
                "maxDiplomaID", 6, "advantages", "踏实", "experts", Collections.singletonList("收银"),
                "works", Collections.singletonList(row("company", "甲公司", "position", "店员"))));
    }

    /** An open position of the company, paid by the month. */
    int position(String name) {
        Map<String, Object> p = row("memberID", member, "position", name, "status", 1, "salaryType", 1,
                "salaryStart", 4000, "salaryEnd", 6000);
        int jobID = server.store.table("positions", "jobID").add(p);
        p.put("id", jobID);
        return jobID;
    }

    /** The company's chat with the candidate about that position; returns its dialogueID. */
    int chat(int uid, int jobID) {
        return server.store.table("dialogues", "dialogueID").add(row("memberID", member, "userID", uid,
                "memberUserID", manager.userID, "jobID", jobID, "startType", 2,
                "startTime", (int) (System.currentTimeMillis() / 1000)));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        layout(a.getWindow().getDecorView());
        return a;
    }

    /** The next started screen, which must be of that class. */
    static Intent started(Class<?> screen) {
        Intent i = AppTestSupport.nextStarted();
        assertNotNull("a screen was started", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Taps the view and lets the app run (the debounced click listeners re-arm there). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app, its animations included, until the condition holds, or fails. */
    static void await(String what, View root, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout(root);
            if (condition.getAsBoolean()) return;
        }
        fail("timed out waiting for " + what);
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static View rowView(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen's open dialog (they all show under the tag "edit"), laid out. */
    static DialogFragment dialog(FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("edit");
        assertNotNull("a dialog is shown", d);
        layout(d.getDialog().getWindow().getDecorView());
        return d;
    }

    /** The first view under root showing that text. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Chooses tomorrow in the invite screen's calendar. */
    static void tomorrow(BMeetActivity meet) {
        MeetAdapter days = (MeetAdapter) meet.recyclerView.getAdapter();
        int today = 0;
        while (days.getData().get(today).getToday() != 1) today++;
        tap(rowView(meet.recyclerView, today + 1));
    }

    /** Chooses tomorrow and the time picker's preset time. */
    static void pickTomorrow(BMeetActivity meet) {
        tomorrow(meet);
        tap(meet.findViewById(com.ixdetor.xmfforb.R.id.view_time));
        tap(text(meet.findViewById(android.R.id.content), "确定"));
    }
}
