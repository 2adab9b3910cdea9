package com.ixdetor.xmfforb.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.ui.home.contract.ContractUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.ContractRoutes;
import stubs.backend.LoginRoutes;
import stubs.backend.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the employer-contract tests share: a signed-in company, its candidates and contracts, and driving the screens. */
public final class ContractScreens {
    public static final int MEMBER = 5;

    private ContractScreens() {
    }

    /** A fresh backend and a manager of company MEMBER, with the contract screens' feature flags on. */
    public static BackendServer start() throws IOException {
        SPUtils.clear();
        ContractUtils.getInstance().clear();
        BackendServer s = AppTestSupport.startBackend();
        AppTestSupport.signIn(s, "manager", MEMBER, 5);
        s.part(LoginRoutes.class).features.putAll(Store.row("escrow_view", true, "advance_settle", true));
        XmfAppConfig.get().refresh(null, true);
        AppTestSupport.waitUntil("feature flags", () -> XmfAppConfig.get().featureEnabled("advance_settle"));
        return s;
    }

    public static int candidate(BackendServer s, String name) {
        return s.store.table("resumes", "userID").add(Store.row("name", name, "sex", 1, "age", 26, "workYear", 3,
                "maxDiplomaID", 6, "mobile", "13900001111", "headPngUrl", ""));
    }

    public static int position(BackendServer s, String name) {
        return s.store.table("positions", "jobID").add(Store.row("memberID", MEMBER, "position", name,
                "duty", name + "的职责", "status", 1, "fineType", 0));
    }

    /** A contract of MEMBER in that state, paid by month 3000 a month (3000 held); more key-value pairs override. */
    public static int contract(BackendServer s, int uid, int jobID, int status, String start, String end, Object... more) {
        Map<String, Object> r = Store.row("memberID", MEMBER, "userID", uid, "userName", "张三", "memberJobID", jobID,
                "position", "仓管员", "status", status, "settlementType", 1, "salary", 3000.0, "blockMoney", 3000.0,
                "settlementDay", 15, "workCycleStart", start, "workCycleEnd", end, "workHourStart", "09:00",
                "workHourEnd", "18:00", "firstSettleDate", end, "nextSettleDate", end, "duty", "盘点");
        r.putAll(Store.row(more));
        return s.part(ContractRoutes.class).seedContract(r);
    }

    public static Map<String, Object> record(BackendServer s, int contractID) {
        return s.store.table("contracts", "contractID").get(contractID);
    }

    public static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** The detail screen as a list row opens it. */
    public static BContractDetailActivity openDetail(int contractID, int uid) {
        Intent open = new Intent().putExtra("fromStatus", 1).putExtra("uid", uid).putExtra("id", contractID);
        BContractDetailActivity detail = Robolectric.buildActivity(BContractDetailActivity.class, open).setup().get();
        await(detail, "contract", () -> detail.tvNoRight.getText().length() > 0);
        return detail;
    }

    /** Taps the detail's main button (send, cancel or renew). */
    public static void tapMain(BContractDetailActivity detail) {
        click(detail.buttonNext);
    }

    public static String mainText(BContractDetailActivity detail) {
        return detail.buttonNext.getVisibility() == View.VISIBLE ? detail.buttonNext.getText().toString() : "";
    }

    /** Lays the activity out (frames don't run by themselves here), so pagers and lists make their pages and rows. */
    public static void layout(Activity activity) {
        AppTestSupport.layout(activity);
    }

    /** Runs the app (network replies, layout) until the condition holds, or fails. */
    public static void await(Activity activity, String what, BooleanSupplier condition) {
        AppTestSupport.await(activity, what, condition);
    }

    /** The dialog shown under that tag, once it is up. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        await(activity, tag, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing();
        });
        @SuppressWarnings("unchecked")
        T dialog = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    /** Turns the shown picker's wheels to those rows (none: leaves them) and confirms it. */
    public static void pick(Activity activity, int... rows) {
        List<View> wheels = new ArrayList<>();
        List<View> confirm = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), wheels, confirm);
        for (int i = 0; i < rows.length; i++) ((NumberPicker) wheels.get(i)).setValue(rows[i]);
        confirm.get(confirm.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<View> wheels, List<View> confirm) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof NumberPicker) wheels.add(v);
        else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) confirm.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels, confirm);
        }
    }

    /** The first fragment of that type in the activity, its fragments' children included, once it exists. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return AppTestSupport.find(activity, type);
    }

    /** The list tab of that state among the pager's pages, once its view is made. */
    public static BContractListFragment tab(FragmentActivity activity, FragmentManager pages, int status) {
        BContractListFragment[] found = new BContractListFragment[1];
        await(activity, "tab " + status, () -> {
            for (Fragment f : pages.getFragments()) {
                if (f instanceof BContractListFragment && f.getArguments().getInt("status") == status
                        && ((BContractListFragment) f).recyclerView != null) found[0] = (BContractListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static List<?> rows(BContractListFragment list) {
        return ((BaseQuickAdapter<?, ?>) list.recyclerView.getAdapter()).getData();
    }

    public static void awaitRows(FragmentActivity activity, BContractListFragment list, int count) {
        await(activity, count + " rows", () -> rows(list).size() == count);
    }

    /** Pulls the list down (refresh) or up (load more) once the layout has settled from the last pull. */
    public static void pull(FragmentActivity activity, BContractListFragment list, boolean refresh) {
        SmartRefreshLayout layout = list.smartRefreshLayout;
        await(activity, "refresh layout idle", () -> layout.getState() == RefreshState.None);
        if (refresh) layout.autoRefresh();
        else layout.autoLoadMore();
    }

    public static View row(BContractListFragment list, int position) {
        RecyclerView rv = list.recyclerView;
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view and lets the app run, so the tap's listener is ready for the next one. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start a screen of that class (others started before it are skipped). */
    public static Intent awaitStarted(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        await(activity, type.getSimpleName() + " started", () -> {
            for (Intent i = AppTestSupport.nextStarted(); i != null && found[0] == null; i = AppTestSupport.nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next started screen of that class, skipping others started before it, or fails. */
    public static Intent started(Class<?> type) {
        for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        fail(type.getSimpleName() + " not started");
        return null;
    }
}
