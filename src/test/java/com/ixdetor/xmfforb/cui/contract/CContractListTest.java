/*
 * Checks how the main screen's contracts tab spreads the employee's contracts over its five state
 * tabs, what a row shows, and how load-more pages the list. Contracts go straight into the stub
 * store through CContracts.add. Each test then opens the main screen, selects a tab with
 * CContracts.tab and waits on the adapter's data before reading the rows.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.view.View;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CContractListTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void contractSentToTheEmployeeShowsUnderToConfirm() throws Exception {
        server = CHome.start();
        int id = CContracts.add(server, 1, CContracts.SENT, "Java开发", LocalDate.of(2030, 3, 1));
        // This contract belongs to user 99, not the signed-in user 1, so tab 0 must list only the
        // contract with id.
        CContracts.add(server, 99, CContracts.SENT, "UI设计", LocalDate.of(2030, 3, 1));

        NewCMainActivity main = CHome.openMain();
        CContractListFragment sent = CContracts.tab(main, CContracts.openTab(main), 0);
        CHome.awaitRows(main, () -> sent.recyclerView, 1);
        assertEquals(id, ((ContractBean) CHome.rows(sent.recyclerView).get(0)).getID());
        View row = CHome.row(sent.recyclerView, 0);
        assertEquals("蜜蜂科技", CContracts.text(row, R.id.tv_name));
        assertEquals("Java开发", CContracts.text(row, R.id.tv_position));
        assertEquals("待确认", CContracts.text(row, R.id.status));
        // The period runs from the start date to six months later.
        assertEquals("2030.03.01 - 2030.09.01", CContracts.text(row, R.id.txt_time));
    }

    @Test
    public void eachStateTabListsItsStates() throws Exception {
        server = CHome.start();
        // The start date decides the tab for SIGNED contracts: a future start lists as 待履约 and a
        // past one as 履约中.
        CContracts.add(server, 1, CContracts.SIGNED, "未开工", LocalDate.now().plusDays(10));
        CContracts.add(server, 1, CContracts.SIGNED, "已开工", LocalDate.now().minusDays(10));
        CContracts.add(server, 1, CContracts.TERMINATED, "终止", LocalDate.now().minusMonths(2));
        // Statuses 0 and 1 have no constants in CContracts. Status 0 lists as 已完成 on tab 3; the
        // status 1 contract appears on none of the tabs, as the row counts below show.
        CContracts.add(server, 1, 0, "结清", LocalDate.now().minusMonths(8));
        CContracts.add(server, 1, CContracts.CANCELLED, "取消", LocalDate.now());
        CContracts.add(server, 1, CContracts.REFUSED, "拒绝", LocalDate.now());
        CContracts.add(server, 1, 1, "未发送", LocalDate.now());

        NewCMainActivity main = CHome.openMain();
        CContractMainFragment contracts = CContracts.openTab(main);
        CContractListFragment sent = CContracts.tab(main, contracts, 0);
        // No SENT contract is seeded, so the 待确认 tab must show its empty view instead of rows.
        CHome.await(main, "nothing to confirm", () -> CHome.showsEmptyView(sent.recyclerView));

        // Each entry pairs a position with its status label, in row order; tab 0's empty entry is
        // skipped because the loop starts at 1.
        String[][] expected = {{}, {"未开工", "待履约"}, {"已开工", "履约中"}, {"结清", "已完成", "终止", "已终止"},
                {"拒绝", "已拒绝", "取消", "已取消"}};
        for (int tab = 1; tab < expected.length; tab++) {
            CContractListFragment list = CContracts.tab(main, contracts, tab);
            String[] want = expected[tab];
            // The row count is half the array length, for example two rows for tab 3's four
            // strings.
            CHome.awaitRows(main, () -> list.recyclerView, want.length / 2);
            for (int i = 0; i < want.length / 2; i++) {
                View row = CHome.row(list.recyclerView, i);
                assertEquals(want[2 * i], CContracts.text(row, R.id.tv_position));
                assertEquals(want[2 * i + 1], CContracts.text(row, R.id.status));
                // the signing date shows for signed, terminated and settled contracts only
                assertEquals(tab == 4, "-".equals(CContracts.text(row, R.id.txt_salary)));
            }
        }
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        server = CHome.start();
        // Twelve SENT contracts named 岗位1 to 岗位12, added in that order.
        for (int i = 1; i <= 12; i++) CContracts.add(server, 1, CContracts.SENT, "岗位" + i, LocalDate.of(2030, 3, 1));

        NewCMainActivity main = CHome.openMain();
        CContractListFragment sent = CContracts.tab(main, CContracts.openTab(main), 0);
        // The first page holds ten rows, with the last one added at the top.
        CHome.awaitRows(main, () -> sent.recyclerView, 10);
        assertEquals("岗位12", ((ContractBean) CHome.rows(sent.recyclerView).get(0)).getPosition());
        // Passing false asks for load more rather than refresh, so the two remaining contracts are
        // appended and 岗位1 ends up at index 11.
        CHome.pull(main, sent.smartRefreshLayout, false);
        CHome.awaitRows(main, () -> sent.recyclerView, 12);
        assertEquals("岗位1", ((ContractBean) CHome.rows(sent.recyclerView).get(11)).getPosition());
    }
}
