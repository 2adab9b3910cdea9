/*
 * Tests candidate search opened from the home tab's search button. It covers keyword search, with
 * the history stored under "search_content" as a JSON array; the position-type filter, whose
 * result code 10001 is passed back to the search screen; resetting a pick; blank input; and a
 * search with no match. Two resumes are seeded with different position codes, 10101 and 20101, so
 * a keyword or a type pick leaves only one of them. The filter screen is never launched by the
 * framework. The test builds it from the started intent and hands its result back with
 * receiveResult, and the picks persist in PositionTypeCache between cases.
 */
package com.ixdetor.xmfforb.ui.home;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.CandidateBean;
import com.ixdetor.xmfforb.bean.ItemNode;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.home.search.PositionTypeCache;
import com.ixdetor.xmfforb.ui.home.search.PositionTypeSearchActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CandidateSearchTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Seeds one Java and one product candidate with distinct position codes, then opens the home
     * screen.
     */
    private BMainActivity seeded() throws Exception {
        server = BHome.start(5);
        BHome.addResume(server, "张Java", 10101, "Java开发");
        BHome.addResume(server, "李产品", 20101, "产品经理");
        return BHome.openMain();
    }

    /** Opens the type filter that the search started, opens the first class and picks its first type. */
    private static PositionTypeSearchActivity pickFirstType(Intent pick) {
        // The type list starts with class headers; tapping a header expands it, and its types
        // appear as ItemNode rows right below.
        PositionTypeSearchActivity filter = Robolectric.buildActivity(PositionTypeSearchActivity.class, pick).setup().get();
        RecyclerView types = filter.findViewById(R.id.rv_position_type);
        BHome.await(filter, "position classes", () -> types.findViewHolderForAdapterPosition(0) != null);
        BHome.row(types, 0).performClick();
        // The wait needs both the ItemNode data and a bound view holder, because the next tap acts
        // on the row's view.
        BHome.await(filter, "first class opened", () -> BHome.rows(types).get(1) instanceof ItemNode
                && types.findViewHolderForAdapterPosition(1) != null);
        // This tap picks the first type of the first class.
        BHome.row(types, 1).performClick();
        return filter;
    }

    private static String firstName(RecyclerView list) {
        return ((CandidateBean) BHome.rows(list).get(0)).getName();
    }

    @Test
    public void keywordSearchFindsCandidatesAndKeepsHistory() throws Exception {
        BMainActivity main = seeded();
        BSearchActivity search = BHome.openSearch(main);
        search.edSearch.setText("产品");
        search.btnSearch.performClick();
        BHome.awaitRows(search, () -> search.resultFragment.recyclerView, 1);
        assertEquals("李产品", firstName(search.resultFragment.recyclerView));
        // The keyword is saved as a one-element JSON array of strings.
        assertEquals("[\"产品\"]", SPUtils.getString("search_content"));

        // Opening search again shows the saved keyword in the history fragment.
        BSearchActivity again = BHome.openSearch(main);
        RecyclerView history = again.historyFragment.rvHis;
        BHome.awaitRows(again, () -> history, 1);
        assertEquals("产品", BHome.rows(history).get(0));
        // Tapping a history entry fills the box and runs the search without pressing the search
        // button.
        BHome.row(history, 0).performClick();
        assertEquals("产品", again.edSearch.getText().toString());
        BHome.awaitRows(again, () -> again.resultFragment.recyclerView, 1);
        assertEquals("李产品", firstName(again.resultFragment.recyclerView));
    }

    @Test
    public void positionTypeFilterNarrowsTheResults() throws Exception {
        BSearchActivity search = BHome.openSearch(seeded());
        // tvCancel opens the filter; its text later shows how many types are picked.
        search.tvCancel.performClick();
        Intent pick = BHome.started(PositionTypeSearchActivity.class);
        PositionTypeSearchActivity filter = pickFirstType(pick);
        filter.findViewById(R.id.confirm).performClick();
        // Confirm sets result 10001 and finishes the filter screen.
        assertEquals(10001, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());

        // The result is delivered by hand, since the filter was built apart from the search
        // screen.
        shadowOf(search).receiveResult(pick, 10001, null);
        BHome.awaitRows(search, () -> search.resultFragment.recyclerView, 1);
        // After the type pick only 张Java is left, and the label reads "筛选·1" for one picked type.
        assertEquals("张Java", firstName(search.resultFragment.recyclerView));
        assertEquals("筛选·1", search.tvCancel.getText().toString());
    }

    @Test
    public void resetClearsATypeInACollapsedClass() throws Exception {
        // the classes open and the picks of an earlier case stay in the shared cache
        PositionTypeCache.getInstance().clear();
        // Leads through the same search and filter steps as the case above.
        BSearchActivity search = BHome.openSearch(seeded());
        search.tvCancel.performClick();
        Intent pick = BHome.started(PositionTypeSearchActivity.class);
        PositionTypeSearchActivity filter = pickFirstType(pick);
        RecyclerView types = filter.findViewById(R.id.rv_position_type);
        // After the pick, the class header in row 0 must be bound again before it can be tapped.
        BHome.await(filter, "type picked", () -> types.findViewHolderForAdapterPosition(0) != null);
        // Tapping the header again collapses the class, which hides the picked type row.
        BHome.row(types, 0).performClick();
        BHome.await(filter, "first class closed", () -> !(BHome.rows(types).get(1) instanceof ItemNode));
        // Reset must clear the pick even though its row is hidden; confirm then returns the
        // cleared filter.
        filter.findViewById(R.id.reset).performClick();
        filter.findViewById(R.id.confirm).performClick();

        shadowOf(search).receiveResult(pick, 10001, null);
        // With no type picked, both candidates come back and the label loses its count.
        BHome.awaitRows(search, () -> search.resultFragment.recyclerView, 2);
        assertEquals("筛选", search.tvCancel.getText().toString());
    }

    @Test
    public void emptySearchStoresNothingAndNoMatchShowsEmptyView() throws Exception {
        BSearchActivity search = BHome.openSearch(seeded());
        search.edSearch.setText("   ");
        search.btnSearch.performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // A blank keyword is rejected before any search, so no result fragment is created.
        assertNull(search.resultFragment);
        // Nothing is added to the history for a rejected keyword.
        assertEquals("", SPUtils.getString("search_content"));

        shadowOf(Looper.getMainLooper()).idle(); // a frame passes before the next tap (ButterKnife's click guard)
        search.edSearch.setText("无此人");
        search.btnSearch.performClick();
        // A keyword matching no one makes the result fragment show its empty view.
        BHome.await(search, "no-result view", () -> BHome.showsEmptyView(search.resultFragment.recyclerView));
    }
}
