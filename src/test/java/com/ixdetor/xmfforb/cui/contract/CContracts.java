package com.ixdetor.xmfforb.cui.contract;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.Store;

/** What the employee contract tests share: contracts a company made for an employee, and the contracts tab. */
final class CContracts {
    /** The company that made the contracts. */
    static final int MEMBER = 7;
    static final int SENT = 2;
    static final int SIGNED = 3;
    static final int REFUSED = 4;
    static final int TERMINATED = 5;
    static final int CANCELLED = 6;

    private CContracts() {
    }

    /**
     * A contract for that employee in that state, paid monthly on the 15th, whose work begins on
     * that day; kept in the shared "contracts" table with the fields ContractBean reads. Returns its id.
     */
    static int add(BackendServer server, int userID, int status, String position, LocalDate start) {
        Map<String, Object> r = Store.row("memberID", MEMBER, "userID", userID, "userName", "李四",
                "company", "蜜蜂科技", "position", position, "status", status, "settlementType", 1,
                "settlementDay", 15, "salary", 8000.0, "workCycleStart", start.toString(),
                "workCycleEnd", start.plusMonths(6).toString(), "workHourStart", "09:00", "workHourEnd", "18:00",
                "commissionPercent", 5, "duty", "后端开发", "updateTime", System.currentTimeMillis() / 1000);
        int id = contracts(server).add(r);
        r.put("ID", id);
        return id;
    }

    static Store.Table contracts(BackendServer server) {
        return server.store.table("contracts", "contractID");
    }

    static int status(BackendServer server, int contractID) {
        return ((Number) contracts(server).get(contractID).get("status")).intValue();
    }

    /** The employee's main screen, switched to its contracts tab. */
    static CContractMainFragment openTab(NewCMainActivity main) {
        main.findViewById(R.id.rb_shoppingcart).performClick();
        return CHome.find(main, CContractMainFragment.class);
    }

    /** The list of one state tab, selected. */
    static CContractListFragment tab(NewCMainActivity main, CContractMainFragment contracts, int index) {
        contracts.viewPager.setCurrentItem(index);
        CContractListFragment list = (CContractListFragment)
                ((FragmentPagerAdapter) contracts.viewPager.getAdapter()).getItem(index);
        CHome.await(main, "tab " + index, () -> list.recyclerView != null);
        return list;
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The contract detail as a row of the list opens it, once loaded. */
    static CContractDetailActivity openDetail(NewCMainActivity main, CContractListFragment list, int position) {
        CHome.layout(main);
        CHome.row(list.recyclerView, position).performClick();
        Intent open = CHome.started(CContractDetailActivity.class);
        CContractDetailActivity detail = Robolectric.buildActivity(CContractDetailActivity.class, open).setup().get();
        CHome.await(detail, "contract loaded", () -> detail.tvStatusRight.getText().length() > 0);
        return detail;
    }

    /** The detail of the only contract in the 待确认 tab of a freshly opened main screen. */
    static CContractDetailActivity openSent() {
        NewCMainActivity main = CHome.openMain();
        CContractListFragment sent = tab(main, openTab(main), 0);
        CHome.awaitRows(main, () -> sent.recyclerView, 1);
        return openDetail(main, sent, 0);
    }

    /** The offer notice as the detail's confirm button opens it. */
    static CAdviceNoteActivity openAdvice(CContractDetailActivity detail) {
        detail.buttonNext.performClick();
        CAdviceNoteActivity advice = Robolectric.buildActivity(CAdviceNoteActivity.class,
                CHome.started(CAdviceNoteActivity.class)).setup().get();
        CHome.await(advice, "notice shown", () -> advice.tvName.getText().length() > 0);
        return advice;
    }
}
