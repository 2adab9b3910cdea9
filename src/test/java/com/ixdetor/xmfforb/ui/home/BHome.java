package com.ixdetor.xmfforb.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.home.search.PositionTypeCache;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.backend.BackendServer;
import stubs.backend.CandidateRoutes;
import stubs.backend.Store;

import static org.junit.Assert.fail;

/** What the employer-home tests share: a signed-in company with candidates, and driving its screens. */
final class BHome {
    static final int MEMBER = 7;

    private BHome() {
    }

    /** A fresh backend and a manager of company MEMBER at that step, with nothing left from earlier tests. */
    static BackendServer start(int step) throws IOException {
        SPUtils.clear();
        PositionTypeCache.getInstance().clear();
        AppTestSupport.openClickGuard();
        BackendServer server = AppTestSupport.startBackend();
        AppTestSupport.signIn(server, "manager", MEMBER, step);
        return server;
    }

    static int addResume(BackendServer server, String name, int positionCode, String hopePosition) {
        Map<String, Object> hope = Store.row("hopePosition", hopePosition, "positionCode", positionCode,
                "salaryStart", 8000, "salaryEnd", 12000);
        return server.part(CandidateRoutes.class).addResume(Store.row("name", name, "sex", 1, "age", 28,
                "workYear", 3, "maxDiplomaID", 6, "status", 1, "advantages", name + "的优势", "hope", hope,
                "experts", Arrays.asList(hopePosition, "沟通"),
                "works", Collections.singletonList(Store.row("company", "甲公司", "position", hopePosition,
                        "startDate", "2019-07", "endDate", "", "duty", "日常工作")),
                "edus", Collections.singletonList(Store.row("school", "某大学", "diplomaID", 6, "major", "计算机",
                        "startDate", "2015-09", "endDate", "2019-07"))));
    }

    static void openPosition(BackendServer server, int positionCode, String name) {
        server.store.table("positions", "jobID").add(Store.row("memberID", MEMBER, "positionCode", positionCode,
                "position", name, "status", 1, "diplomaId", 5, "salaryStart", 8000, "salaryEnd", 15000));
    }

    static BMainActivity openMain() {
        return Robolectric.buildActivity(BMainActivity.class).setup().get();
    }

    /** The search screen as the home tab's search button opens it. */
    static BSearchActivity openSearch(BMainActivity main) {
        find(main, HomeFragment.class).btnSearch.performClick();
        return Robolectric.buildActivity(BSearchActivity.class, started(BSearchActivity.class)).setup().get();
    }

    /** Lays the activity out (frames don't run by themselves here), so pagers and lists make their pages and rows. */
    static void layout(Activity activity) {
        AppTestSupport.layout(activity);
    }

    /** Runs the app (network replies, animations, layout) until the condition holds, or fails. */
    static void await(Activity activity, String what, BooleanSupplier condition) {
        AppTestSupport.await(activity, what, condition);
    }

    /** The first fragment of that type in the activity, its fragments' children included, once it exists. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return AppTestSupport.find(activity, type);
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list (looked up anew each time: fragments make their views later) has that many rows. */
    static void awaitRows(Activity activity, Supplier<RecyclerView> list, int count) {
        await(activity, count + " rows", () -> list.get() != null && list.get().getAdapter() != null
                && rows(list.get()).size() == count);
    }

    static boolean showsEmptyView(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
        return adapter != null && adapter.getData().isEmpty() && adapter.hasEmptyView()
                && adapter.getEmptyLayout().getChildCount() > 0;
    }

    /** Pulls the list down (refresh) or up (load more) once the layout has settled from the last pull. */
    static void pull(Activity activity, SmartRefreshLayout layout, boolean refresh) {
        await(activity, "refresh layout idle", () -> layout.getState() == RefreshState.None);
        if (refresh) layout.autoRefresh();
        else layout.autoLoadMore();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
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
