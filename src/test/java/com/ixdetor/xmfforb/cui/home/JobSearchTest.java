/*
 * Exercises the employee job search screen opened from the home screen's search button. A search
 * lists matching positions from the stub backend. The searched words are saved in preferences
 * under "c_search_content" as a JSON array, newest first, and a saved word can be run again from
 * the history list. A blank search is refused with a toast and never creates the result fragment.
 */
package com.ixdetor.xmfforb.cui.home;

import com.ixdetor.xmfforb.bean.cbean.PositionItemBean;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The click only records the start; the screen is then built from the intent CHome.started
     * returns, so it runs with the extras the home button put in.
     */
    private CSearchActivity openSearch() {
        CHomeFragment home = CHome.find(CHome.openMain(), CHomeFragment.class);
        home.btnSearch.performClick();
        return Robolectric.buildActivity(CSearchActivity.class, CHome.started(CSearchActivity.class)).setup().get();
    }

    /**
     * Typing alone does nothing; only the button click runs the search and creates resultFragment.
     */
    private void search(CSearchActivity screen, String word) {
        screen.edSearch.setText(word);
        screen.btnSearch.performClick();
    }

    @Test
    public void searchListsMatchesAndKeepsHistory() throws Exception {
        server = CHome.start();
        CHome.addPosition(server, "Java开发", 10101);
        CHome.addPosition(server, "Java架构师", 10101);
        CHome.addPosition(server, "UI设计", 30101);

        CSearchActivity screen = openSearch();
        search(screen, "java");
        // Lower-case "java" matches both Java titles, so matching ignores case.
        CHome.awaitRows(screen, () -> screen.resultFragment.recyclerView, 2);
        search(screen, "UI");
        CHome.awaitRows(screen, () -> screen.resultFragment.recyclerView, 1);
        // The newer word comes first: "UI" before "java".
        assertEquals("[\"UI\",\"java\"]", SPUtils.getString("c_search_content"));

        CSearchActivity again = openSearch();
        CHistoricalSearchFragment history = CHome.find(again, CHistoricalSearchFragment.class);
        CHome.awaitRows(again, () -> history.rvHis, 2);
        // Row 1 of the history is "java". Running it again moves it to the front, and the list
        // still holds two entries, so a repeated word is not stored twice.
        CHome.row(history.rvHis, 1).performClick();
        CHome.awaitRows(again, () -> again.resultFragment.recyclerView, 2);
        assertEquals("Java架构师", ((PositionItemBean) CHome.rows(again.resultFragment.recyclerView).get(0)).getPosition());
        assertEquals("[\"java\",\"UI\"]", SPUtils.getString("c_search_content"));
    }

    @Test
    public void searchWithoutMatchShowsEmptyView() throws Exception {
        server = CHome.start();
        CHome.addPosition(server, "Java开发", 10101);

        CSearchActivity screen = openSearch();
        search(screen, "Java");
        // A first search that finds one row makes the empty view below show that the list was
        // cleared, not merely never filled.
        CHome.awaitRows(screen, () -> screen.resultFragment.recyclerView, 1);
        search(screen, "护士");
        CHome.await(screen, "empty view", () -> CHome.showsEmptyView(screen.resultFragment.recyclerView));
    }

    @Test
    public void blankSearchIsRefused() throws Exception {
        server = CHome.start();
        CSearchActivity screen = openSearch();
        // Whitespace only counts as blank: a toast appears and resultFragment stays null.
        search(screen, "   ");
        assertEquals("搜索内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(screen.resultFragment == null);
    }
}
