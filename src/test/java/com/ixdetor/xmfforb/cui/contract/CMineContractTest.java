/*
 * Checks the contract shortcuts on the Mine tab. Each shortcut must start the contracts screen
 * with a status code as the INTENT_DATA extra, and that screen must open on the matching state
 * tab, listing the expected contract with its label. shortcut clicks the view, checks the extra
 * and builds the screen from the captured intent. listsOnTab then checks the pager's current page
 * and its first row.
 */
package com.ixdetor.xmfforb.cui.contract;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.ContractBean;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.mine.CMineContractActivity;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CMineContractTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the shortcut on the Mine tab and opens the contracts screen it starts with the extra it passes. */
    private static CMineContractActivity shortcut(CMineFragment mine, int id, int status) {
        // Clicking only records the start intent; the screen is built from that intent in the next
        // steps.
        mine.getView().findViewById(id).performClick();
        Intent open = CHome.started(CMineContractActivity.class);
        // The extra is read with a default of 0, so a missing extra fails unless 0 was expected.
        assertEquals(status, open.getIntExtra(BaseContent.INTENT_DATA, 0));
        return Robolectric.buildActivity(CMineContractActivity.class, open).setup().get();
    }

    /** The tab that screen opens on, once it lists one contract: its id and status label. */
    private static void listsOnTab(CMineContractActivity screen, int tab, int id, String label) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The page is checked as it stands when the screen is first set up, before any rows load.
        assertEquals(tab, pager.getCurrentItem());
        CContractListFragment list = (CContractListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        CHome.awaitRows(screen, () -> list.recyclerView, 1);
        assertEquals(id, ((ContractBean) CHome.rows(list.recyclerView).get(0)).getID());
        assertEquals(label, CContracts.text(CHome.row(list.recyclerView, 0), R.id.status));
    }

    @Test
    public void ownContractsOpenOnTheChosenStateTab() throws Exception {
        server = CHome.start();
        // Signed and already started, so it lists as 履约中; the signed contract starting in five
        // days lists as 待履约.
        int id = CContracts.add(server, 1, CContracts.SIGNED, "Java开发", LocalDate.now().minusDays(3));
        CContracts.add(server, 1, CContracts.SENT, "UI设计", LocalDate.now().plusDays(3));
        int waiting = CContracts.add(server, 1, CContracts.SIGNED, "测试", LocalDate.now().plusDays(5));

        NewCMainActivity main = CHome.openMain();
        // rb_my switches the main screen to the Mine tab before its fragment is looked up.
        main.findViewById(R.id.rb_my).performClick();
        CMineFragment mine = CHome.find(main, CMineFragment.class);
        // The shortcut content_contrac_3 passes status 3 and must open tab 2, which lists the
        // started contract.
        listsOnTab(shortcut(mine, R.id.content_contrac_3, 3), 2, id, "履约中");
        // 待入职: the signed contracts that have not begun, on 待履约
        listsOnTab(shortcut(mine, R.id.content_contrac_1, 7), 1, waiting, "待履约");
    }
}
