/*
 * Robolectric tests of the interviewed and collected candidate lists opened from the employer's
 * mine tab. setUp starts a stub backend, adds the company and signs in its manager. Each test
 * seeds interviews or collections, taps the count in the mine tab with MineScreens.tapAndOpen to
 * reach the list screen, waits for its adapter to hold the expected rows, then reads row text
 * views or taps a row.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.backend.BackendServer;
import stubs.backend.CandidateRoutes;
import stubs.backend.MeetRoutes;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.ui.mine.MineScreens.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.backend.Store.row;

/** The employer's interviewed and collected candidates, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class BCandidateListsTest {
    private BackendServer server;
    private int memberID;
    private Users.User manager;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        memberID = server.store.table("companies", "memberID").add(row("company", "星河科技"));
        manager = AppTestSupport.signIn(server, "manager", memberID, 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds a resume with one past job, which the collected list shows as company and position.
     */
    private int candidate(String name) {
        return server.part(CandidateRoutes.class).addResume(row("name", name, "sex", 1, "workYear", 3,
                "works", Collections.singletonList(row("company", "甲公司", "position", "店员"))));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the adapter holds count rows, laying out the screen on each check so view
     * holders exist for the reads that follow.
     */
    private static void awaitRows(Activity screen, RecyclerView list, int count) {
        AppTestSupport.waitUntil(count + " rows", () -> {
            MineScreens.layout(screen);
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count;
        });
    }

    @Test
    public void interviewedCandidatesShowTheirStateAndOpenTheirDetail() {
        int first = candidate("李四");
        int second = candidate("王五");
        // Interviews start one day from now, in epoch seconds.
        long tomorrow = System.currentTimeMillis() / 1000 + 24 * 3600;
        MeetRoutes meet = server.part(MeetRoutes.class);
        // Job id 0: no position row is needed for these list rows.
        meet.addInterview(memberID, manager.userID, first, 0, tomorrow, MeetRoutes.SENT);
        meet.addInterview(memberID, manager.userID, second, 0, tomorrow, MeetRoutes.AGREED);

        // The interview count in the mine tab opens the interviewed list.
        BInterviewListActivity list = tapAndOpen(MineScreens.openMineTab().getView().findViewById(R.id.tv_l_num),
                BInterviewListActivity.class);
        awaitRows(list, list.recyclerView, 2);
        // The second interview added, for 王五, is listed first.
        View latest = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王五", text(latest, R.id.text_name));
        assertEquals("已同意", text(latest, R.id.text_status));
        assertEquals("待确认", text(list.recyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.text_status));

        // Tapping a row opens the candidate's detail with that candidate's id as "uid".
        BCandidateDeailActivity detail = tapAndOpen(latest, BCandidateDeailActivity.class);
        assertEquals(second, detail.getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void collectedCandidatesAreListed() {
        int uid = candidate("李四");
        // A resume collection of this company by the manager; the collected list is expected to
        // show it.
        server.store.table("collections", "iD").add(row("type", "resume", "id", uid, "memberID", memberID,
                "userID", manager.userID));

        BCollectListActivity list = tapAndOpen(MineScreens.openMineTab().getView().findViewById(R.id.tv_m_num),
                BCollectListActivity.class);
        awaitRows(list, list.recyclerView, 1);
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", text(row, R.id.text_name));
        // The row joins the past job's company and position with " · ".
        assertEquals("甲公司 · 店员", text(row, R.id.text_work));
    }

    /**
     * With nothing collected, the adapter must end up showing its empty view with no data.
     */
    @Test
    public void noCollectedCandidatesShowTheEmptyView() {
        BCollectListActivity list = tapAndOpen(MineScreens.openMineTab().getView().findViewById(R.id.tv_m_num),
                BCollectListActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.recyclerView.getAdapter();
        AppTestSupport.waitUntil("empty view", adapter::hasEmptyView);
        assertTrue(adapter.getData().isEmpty());
    }
}
