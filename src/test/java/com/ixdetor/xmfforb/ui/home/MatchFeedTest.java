/*
 * Tests the match feed screen behind the "match_feed" feature flag. The flag is turned on in the
 * login stub and XmfAppConfig is refreshed, which makes the home screen show its match-feed
 * button. One position with code 10101 and three resumes are seeded: an exact code match, a near
 * code, and one far off, which is not listed. Skipping the top candidate removes its row and
 * records a "dismiss" feedback row. Inviting the next one opens a chat, records an "invite" row
 * and creates a dialogue for that candidate.
 */
package com.ixdetor.xmfforb.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatchFeedTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Feedback rows in the backend store with the given action, such as "dismiss" or "invite".
     */
    private List<Map<String, Object>> feedback(String action) {
        return server.store.table("matchFeedback", "iD").where(r -> action.equals(r.get("action")));
    }

    @Test
    public void skipRemovesACandidateAndGreetOpensAChat() throws Exception {
        server = BHome.start(5);
        BHome.openPosition(server, 10101, "Java工程师");
        int best = BHome.addResume(server, "甲", 10101, "Java开发");
        int near = BHome.addResume(server, "乙", 10102, "Python开发");
        BHome.addResume(server, "丙", 70101, "销售代表");
        // The flag must be set on the backend before the refresh, or the refresh reads it as off.
        server.part(LoginRoutes.class).features.put("match_feed", true);
        XmfAppConfig.get().refresh(null, true);
        // The refresh runs asynchronously, so the test waits until the config reports the flag as
        // on.
        AppTestSupport.waitUntil("match feed switched on", () -> XmfAppConfig.get().featureEnabled("match_feed"));

        HomeFragment home = BHome.find(BHome.openMain(), HomeFragment.class);
        assertEquals(View.VISIBLE, home.btnMatchFeed.getVisibility());
        home.btnMatchFeed.performClick();
        BMatchFeedActivity feed = Robolectric.buildActivity(BMatchFeedActivity.class,
                BHome.started(BMatchFeedActivity.class)).setup().get();
        RecyclerView list = feed.findViewById(R.id.rv_post);
        // Two rows: the 70101 sales resume is left out of the feed.
        BHome.awaitRows(feed, () -> list, 2);
        // The resume whose code equals the position's ranks first.
        assertEquals(best, ((P2Beans.MatchCandidate) BHome.rows(list).get(0)).userID);

        BHome.row(list, 0).findViewById(R.id.tv_dismiss).performClick();
        BHome.await(feed, "skip recorded", () -> BHome.rows(list).size() == 1 && feedback("dismiss").size() == 1);
        // The dismiss record's targetID is the skipped candidate's id.
        assertEquals(best, ((Number) feedback("dismiss").get(0).get("targetID")).intValue());

        // After the skip, row 0 is the near-match candidate.
        BHome.row(list, 0).findViewById(R.id.tv_invite).performClick();
        Intent[] chat = new Intent[1];
        BHome.await(feed, "chat opened", () -> (chat[0] = AppTestSupport.nextStarted()) != null
                && chat[0].getComponent().getClassName().equals(ChatActivity.class.getName()));
        BHome.await(feed, "greet recorded", () -> feedback("invite").size() == 1);
        // The created dialogue belongs to the near-match candidate, the one invited.
        assertEquals(near, ((Number) server.store.table("dialogues", "dialogueID").all().get(0).get("userID")).intValue());
    }
}
