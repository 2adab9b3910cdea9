/*
 * Exercises the match feed, a screen gated by the match_feed app config feature. The feed lists
 * jobs matched against the employee's resume. Skipping a job drops its row and records a dismiss
 * feedback row. Greeting records a greet and opens a chat backed by a new dialogue for that job. A
 * second test covers the salary text when only the upper salary is set.
 */
package com.ixdetor.xmfforb.cui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CMatchFeedTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Rows of the matchFeedback table whose action field equals the given action.
     */
    private List<Map<String, Object>> feedback(String action) {
        return server.store.table("matchFeedback", "iD").where(r -> action.equals(r.get("action")));
    }

    @Test
    public void skipDropsAJobAndGreetOpensTheChat() throws Exception {
        server = CHome.start();
        // The resume hopes for position code 10101, the code of the Java开发 position.
        CHome.addResume(server, server.users.byId(1), 10101, true);
        int best = CHome.addPosition(server, "Java开发", 10101);
        int near = CHome.addPosition(server, "Python开发", 10102);
        // Of the three positions the feed lists two, with the one matching code 10101 first.
        CHome.addPosition(server, "销售代表", 70101);
        // The feature is switched on before the main screen opens, because the home fragment's
        // feed button must already be visible.
        CHome.feature(server, "match_feed");

        CHomeFragment home = CHome.find(CHome.openMain(), CHomeFragment.class);
        assertEquals(View.VISIBLE, home.btnMatchFeed.getVisibility());
        home.btnMatchFeed.performClick();
        CMatchFeedActivity feed = Robolectric.buildActivity(CMatchFeedActivity.class,
                CHome.started(CMatchFeedActivity.class)).setup().get();
        RecyclerView list = feed.findViewById(R.id.recycler);
        CHome.awaitRows(feed, () -> list, 2);
        assertEquals(best, ((P2Beans.MatchJob) CHome.rows(list).get(0)).jobID);

        CHome.row(list, 0).findViewById(R.id.tvDislike).performClick();
        // The row drop and the recorded dismiss happen separately, so the test waits for both.
        CHome.await(feed, "skip recorded", () -> CHome.rows(list).size() == 1 && feedback("dismiss").size() == 1);
        assertEquals(best, ((Number) feedback("dismiss").get(0).get("targetID")).intValue());

        // After the skip, row 0 is the Python开发 position, so the greet and the dialogue target
        // near.
        CHome.row(list, 0).findViewById(R.id.tvAesthetic).performClick();
        CHome.await(feed, "greet recorded", () -> feedback("greet").size() == 1);
        CHome.started(ChatActivity.class);
        Map<String, Object> dialogue = server.store.table("dialogues", "dialogueID").all().get(0);
        assertEquals(near, ((Number) dialogue.get("jobID")).intValue());
        // The dialogue carries the company id 7 that addPosition seeds as memberID.
        assertEquals(CHome.MEMBER, ((Number) dialogue.get("memberID")).intValue());
    }

    @Test
    public void jobWithOnlyAnUpperSalaryShowsThatSalary() throws Exception {
        server = CHome.start();
        CHome.addResume(server, server.users.byId(1), 10101, true);
        int job = CHome.addPosition(server, "Java开发", 10101);
        // With salaryStart set to 0, only the seeded salaryEnd 12000 is shown.
        server.store.table("positions", "jobID").get(job).put("salaryStart", 0);
        CHome.feature(server, "match_feed");

        // The feed screen is built directly, without going through the home button.
        CMatchFeedActivity feed = Robolectric.buildActivity(CMatchFeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.recycler);
        CHome.awaitRows(feed, () -> list, 1);
        assertEquals("12000", ((TextView) CHome.row(list, 0).findViewById(R.id.tvSalary)).getText().toString());
    }
}
