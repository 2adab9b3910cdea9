/*
 * Checks the contract lists by state. The main tab's pager of lists is tested with paging, refresh
 * and row taps, and the mine page's entry is tested to open the lists at a chosen state. Each test
 * seeds a 10000 balance, a candidate and a position. It then adds contracts whose state and start
 * date decide which list shows them.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.mine.BMineContractActivity;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import stubs.backend.ContractRoutes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContractListTest {
    private BackendServer server;
    private int uid;
    private int job;

    @Before
    public void start() throws Exception {
        server = ContractScreens.start();
        server.part(ContractRoutes.class).addBalance(ContractScreens.MEMBER, 10000);
        uid = ContractScreens.candidate(server, "张三");
        job = ContractScreens.position(server, "仓管员");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * startsIn counts days from today, and a negative value means the work has already begun. Each
     * contract ends 90 days out.
     */
    private int contract(int status, int startsIn) {
        return ContractScreens.contract(server, uid, job, status, ContractScreens.day(startsIn), ContractScreens.day(90));
    }

    private static int id(BContractListFragment list, int row) {
        return ((ContractBean) ContractScreens.rows(list).get(row)).getID();
    }

    @Test
    public void tabsListContractsByStateWithRefreshAndLoadMore() {
        // Twelve created contracts overflow the first page: the list shows 10, and loading more
        // brings all 12.
        for (int i = 0; i < 12; i++) contract(ContractRoutes.CREATED, 1);
        int begun = contract(ContractRoutes.SIGNED, -5);
        int coming = contract(ContractRoutes.SIGNED, 5);
        BMainActivity main = Robolectric.buildActivity(BMainActivity.class).setup().get();
        BContractMainFragment tabs = ContractScreens.find(main, BContractMainFragment.class);
        FragmentManager pages = tabs.getChildFragmentManager();

        BContractListFragment toSend = ContractScreens.tab(main, pages, 1);
        ContractScreens.awaitRows(main, toSend, 10);
        ContractScreens.pull(main, toSend, false);
        ContractScreens.awaitRows(main, toSend, 12);
        // Refreshing after adding one more contract returns to a single first page of 10, with the
        // newest contract on top.
        int newest = contract(ContractRoutes.CREATED, 1);
        ContractScreens.pull(main, toSend, true);
        ContractScreens.awaitRows(main, toSend, 10);
        assertEquals(newest, id(toSend, 0));

        // The pager is moved to each page before its list is looked up, so that page's fragment
        // and view exist.
        tabs.viewPager.setCurrentItem(2);
        BContractListFragment notBegun = ContractScreens.tab(main, pages, 7);
        // Of the two signed contracts, only the one starting in 5 days is in the status 7 list.
        // The one begun 5 days ago is in the status 3 list below.
        ContractScreens.awaitRows(main, notBegun, 1);
        assertEquals(coming, id(notBegun, 0));
        tabs.viewPager.setCurrentItem(3);
        BContractListFragment inProgress = ContractScreens.tab(main, pages, 3);
        ContractScreens.awaitRows(main, inProgress, 1);
        ContractScreens.row(inProgress, 0).performClick();
        Intent open = ContractScreens.awaitStarted(main, BContractDetailActivity.class);
        // Tapping the row opens the detail screen for that contract's id.
        assertEquals(begun, open.getIntExtra("id", 0));
    }

    @Test
    public void employersOwnContractsOpenOnTheChosenState() {
        int begun = contract(ContractRoutes.SIGNED, -5);
        contract(ContractRoutes.CREATED, 1);
        BMainActivity main = Robolectric.buildActivity(BMainActivity.class).setup().get();
        BMineFragment mine = ContractScreens.find(main, BMineFragment.class);
        // The found fragment may not have its view yet, so the test waits before tapping its
        // contract entry.
        ContractScreens.await(main, "mine page", () -> mine.getView() != null);
        ContractScreens.click(mine.getView().findViewById(R.id.ll_contract_03));
        BMineContractActivity contracts = Robolectric.buildActivity(BMineContractActivity.class,
                ContractScreens.awaitStarted(main, BMineContractActivity.class)).setup().get();

        // That entry opens the contract screen on pager item 3, whose list holds the begun
        // contract but not the created one.
        assertEquals(3, ((ViewPager) contracts.findViewById(R.id.viewPager)).getCurrentItem());
        BContractListFragment inProgress = ContractScreens.tab(contracts, contracts.getSupportFragmentManager(), 3);
        ContractScreens.awaitRows(contracts, inProgress, 1);
        assertEquals(begun, id(inProgress, 0));
    }
}
