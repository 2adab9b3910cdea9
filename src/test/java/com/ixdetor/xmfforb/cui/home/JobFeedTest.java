/*
 * Drives the employee home screen under Robolectric against a stub backend that each test starts
 * and that stop() shuts down after it. Each test seeds a resume and positions, opens the main
 * screen and waits for the three home tabs the resume yields. It then reads which positions a
 * tab's list shows. The first test walks the recommended list through a load-more pull and a
 * refresh; the second checks that a type tab filters.
 */
package com.ixdetor.xmfforb.cui.home;

import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.ixdetor.xmfforb.ui.NewCMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JobFeedTest {
    /**
     * Assigned at the start of each test and stopped by stop(), so every test runs against a fresh
     * backend.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void recommendedPositionsRefreshAndLoadMore() throws Exception {
        server = CHome.start();
        Users.User me = server.users.byId(1);
        CHome.addResume(server, me, 10101, true);
        // Twelve positions share the resume's 10101 and one has 30101; the one added last
        // ("Java开发12") is expected at the top of the list.
        for (int i = 1; i <= 12; i++) CHome.addPosition(server, "Java开发" + i, 10101);
        CHome.addPosition(server, "UI设计", 30101);

        NewCMainActivity main = CHome.openMain();
        CHomeFragment home = CHome.find(main, CHomeFragment.class);
        // await polls until the pager has an adapter with exactly three pages, since the tabs only
        // exist once the resume has loaded.
        CHome.await(main, "tabs from the resume", () -> home.viewPager.getAdapter() != null
                && home.viewPager.getAdapter().getCount() == 3);
        assertEquals("推荐", home.viewPager.getAdapter().getPageTitle(home.viewPager.getCurrentItem()));

        RecommendPositionFragment rec = CHome.find(main, RecommendPositionFragment.class);
        // The first page holds 10 of the 12 matching positions.
        CHome.awaitRows(main, () -> rec.recyclerView, 10);
        assertEquals("Java开发12", ((PositionItemBean) CHome.rows(rec.recyclerView).get(0)).getPosition());
        // pull(..., false) loads more: the list grows to exactly 12, so the 30101 position never
        // joins the recommended list.
        CHome.pull(main, rec.smartRefreshLayout, false);
        CHome.awaitRows(main, () -> rec.recyclerView, 12);

        CHome.addPosition(server, "Java开发13", 10101);
        // pull(..., true) refreshes: the list drops back to one page of 10, with the newly added
        // "Java开发13" first.
        CHome.pull(main, rec.smartRefreshLayout, true);
        CHome.awaitRows(main, () -> rec.recyclerView, 10);
        assertEquals("Java开发13", ((PositionItemBean) CHome.rows(rec.recyclerView).get(0)).getPosition());
    }

    @Test
    public void positionTypeTabListsOnlyItsType() throws Exception {
        server = CHome.start();
        CHome.addResume(server, server.users.byId(1), 30101, true);
        CHome.addPosition(server, "Java开发", 10101);
        CHome.addPosition(server, "UI设计", 30101);

        NewCMainActivity main = CHome.openMain();
        CHomeFragment home = CHome.find(main, CHomeFragment.class);
        CHome.await(main, "tabs", () -> home.viewPager.getAdapter() != null && home.viewPager.getAdapter().getCount() == 3);
        // The resume's 30101 decides the third tab (index 2), which should list only the one 30101
        // position.
        home.viewPager.setCurrentItem(2);
        CommonPositionFragment tab = (CommonPositionFragment) ((androidx.fragment.app.FragmentPagerAdapter) home.viewPager.getAdapter()).getItem(2);
        CHome.awaitRows(main, () -> tab.recyclerView, 1);
        assertEquals("UI设计", ((PositionItemBean) CHome.rows(tab.recyclerView).get(0)).getPosition());
    }
}
