package com.ixdetor.xmfforb.cui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.backend.BackendServer;
import stubs.backend.JobRoutes;
import stubs.backend.LoginRoutes;
import stubs.backend.Store;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** What the employee-side tests share: a signed-in employee, published positions, and driving the screens. */
public final class CHome {
    /** The company that publishes the positions, and its user who posted them. */
    public static final int MEMBER = 7;
    public static final int POSTER = 90;

    /** The screens opened here, until closeAll. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CHome() {
    }

    /** A fresh backend and an employee at step 3, with nothing left from earlier tests. */
    public static BackendServer start() throws IOException {
        SPUtils.clear();
        AppTestSupport.openClickGuard();
        BackendServer server = AppTestSupport.startBackend();
        AppTestSupport.signIn(server, "employee", 0, 3);
        return server;
    }

    /** Switches an app config feature on, as the config the app fetches hands it out. */
    public static void feature(BackendServer server, String key) {
        server.part(LoginRoutes.class).features.put(key, true);
        XmfAppConfig.get().refresh(null, true);
        AppTestSupport.waitUntil(key + " on", () -> XmfAppConfig.get().featureEnabled(key));
    }

    public static int addPosition(BackendServer server, String name, int positionCode) {
        return server.part(JobRoutes.class).addPosition(Store.row("position", name, "memberID", MEMBER,
                "userID", POSTER, "userName", "王经理", "company", "蜜蜂科技", "positionCode", positionCode,
                "salaryType", 1, "salaryStart", 8000, "salaryEnd", 12000, "diplomaId", 5, "workYearId", 2,
                "duty", name + "的日常工作", "experts", Arrays.asList("沟通", "协作")));
    }

    /**
     * The signed-in employee's resume hoping for positionCode; complete, or without skills and
     * education (the parts the code checks before applying).
     */
    public static void addResume(BackendServer server, Users.User user, int positionCode, boolean complete) {
        Map<String, Object> r = Store.row("name", "李四", "sex", 1, "age", 26, "birthday", "1999-05-01",
                "mobile", user.mobile, "workYear", 3, "workStartDate", "2021-07-01", "maxDiplomaID", 6, "status", 1,
                "advantages", "踏实肯干",
                "hope", Store.row("hopePosition", "Java开发", "positionCode", positionCode, "positionClass", "Java",
                        "hopeTrade", "互联网", "salaryStart", 8000, "salaryEnd", 12000, "workTimeType", 1,
                        "workStartHour", 9, "workEndHour", 18),
                "works", Collections.singletonList(Store.row("workID", 1, "company", "甲公司", "position", "Java开发",
                        "positionCode", positionCode, "startDate", "2021-07-01", "endDate", "", "duty", "后端开发")),
                "experts", complete ? Arrays.asList("Java", "Spring", "MySQL") : Collections.emptyList(),
                "edus", complete ? Collections.singletonList(Store.row("eduID", 1, "school", "某大学", "diplomaID", 6,
                        "major", "计算机", "startDate", "2017-09-01", "endDate", "2021-07-01")) : Collections.emptyList(),
                "resumeScore", Store.row("basic", 2, "hope", 2, "work", 2, "advantages", 2,
                        "expert", complete ? 2 : 0, "edu", complete ? 2 : 0));
        assertEquals("resume keyed by the employee", user.userID,
                server.store.table("resumes", "userID").add(r));
    }

    public static NewCMainActivity openMain() {
        return open(Robolectric.buildActivity(NewCMainActivity.class));
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    /**
     * Destroys the screens opened here. One left alive stays subscribed to the app's events and,
     * hearing the next test's, calls its own test's stopped backend and shows that error.
     */
    public static void closeAll() {
        for (ActivityController<?> screen : opened) screen.close();
        opened.clear();
    }

    /** Lays the activity out (frames don't run by themselves here), so pagers and lists make their pages and rows. */
    public static void layout(Activity activity) {
        AppTestSupport.layout(activity);
    }

    /** Runs the app (network replies, animations, layout) until the condition holds, or fails. */
    public static void await(Activity activity, String what, BooleanSupplier condition) {
        AppTestSupport.await(activity, what, condition);
    }

    /** The first fragment of that type in the activity, its fragments' children included, once it exists. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        await(activity, type.getSimpleName(), () -> (found[0] = AppTestSupport.search(activity.getSupportFragmentManager(), type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    public static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list (looked up anew each time: fragments make their views later) has that many rows. */
    public static void awaitRows(Activity activity, Supplier<RecyclerView> list, int count) {
        await(activity, count + " rows", () -> list.get() != null && list.get().getAdapter() != null
                && rows(list.get()).size() == count);
    }

    public static boolean showsEmptyView(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
        return adapter != null && adapter.getData().isEmpty() && adapter.hasEmptyView()
                && adapter.getEmptyLayout().getChildCount() > 0;
    }

    /** Pulls the list down (refresh) or up (load more) once the layout has settled from the last pull. */
    public static void pull(Activity activity, SmartRefreshLayout layout, boolean refresh) {
        await(activity, "refresh layout idle", () -> layout.getState() == RefreshState.None);
        if (refresh) layout.autoRefresh();
        else layout.autoLoadMore();
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next started screen of that class, skipping others started before it, or fails. */
    public static Intent started(Class<?> type) {
        for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        fail(type.getSimpleName() + " not started");
        return null;
    }

    /** The list of a position tab (hot or one type), once it has rows. */
    public static RecyclerView awaitList(FragmentActivity host, CommonPositionFragment tab) {
        await(host, "positions listed", () -> tab.recyclerView != null && tab.recyclerView.getAdapter() != null
                && !rows(tab.recyclerView).isEmpty());
        return tab.recyclerView;
    }

    /** The job detail as a position row of the list opens it. */
    public static CHomeDetailActivity openDetail(FragmentActivity host, RecyclerView list, int position) {
        layout(host);
        row(list, position).performClick();
        return open(Robolectric.buildActivity(CHomeDetailActivity.class, started(CHomeDetailActivity.class)));
    }
}
