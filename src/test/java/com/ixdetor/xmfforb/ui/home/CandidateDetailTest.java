/*
 * Tests the candidate detail screen as it is reached from the home recommendation list. Every case
 * goes through openDetail: it signs in at step 5, seeds one resume, taps the first recommended
 * row, checks that the started intent carries that resume's id, and builds the detail activity
 * from that intent. openDetail also sets the server and uid fields, which collections() and the
 * assertions read later, so it must run first in every test. The tests then check the collect
 * toggle against the backend's collections table, the interview-invite screen, and that greeting
 * creates one dialogue before it opens the chat.
 */
package com.ixdetor.xmfforb.ui.home;

import android.content.Intent;
import android.widget.TextView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.message.BMeetActivity;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CandidateDetailTest {
    private BackendServer server;
    /**
     * Id returned by addResume for the one seeded candidate; only openDetail sets it, and the
     * intents and the collections count are checked against it.
     */
    private int uid;

    @After
    public void stop() {
        // Only openDetail assigns server, and every test here calls it first, so no null check is
        // made.
        server.stop();
    }

    /** The detail screen of the one seeded candidate, opened from the home list. */
    private BCandidateDeailActivity openDetail() throws Exception {
        server = BHome.start(5);
        uid = BHome.addResume(server, "王五", 10101, "Java开发");
        BMainActivity main = BHome.openMain();
        RecommendCandidateFragment rec = BHome.find(main, RecommendCandidateFragment.class);
        // One row is expected because exactly one resume was seeded; the list fills only after the
        // backend replies.
        BHome.awaitRows(main, () -> rec.recyclerView, 1);
        BHome.row(rec.recyclerView, 0).performClick();
        // The row click only records the intent, so the detail activity is built by hand from it
        // and gets the same extras.
        Intent open = BHome.started(BCandidateDeailActivity.class);
        assertEquals(uid, open.getIntExtra("uid", 0));
        BCandidateDeailActivity detail = Robolectric.buildActivity(BCandidateDeailActivity.class, open).setup().get();
        // Waiting for the name means the resume reply has arrived before the other views are
        // asserted.
        BHome.await(detail, "resume", () -> "王五".equals(detail.tvName.getText().toString()));
        return detail;
    }

    /**
     * Counts the collection rows of type "resume" for this candidate and this member: 1 after
     * collecting and 0 after uncollecting.
     */
    private int collections() {
        return server.store.table("collections", "iD").where(r -> "resume".equals(r.get("type"))
                && ((Number) r.get("id")).intValue() == uid && ((Number) r.get("memberID")).intValue() == BHome.MEMBER).size();
    }

    @Test
    public void detailShowsTheResumeAndCollectToggles() throws Exception {
        BCandidateDeailActivity detail = openDetail();
        assertEquals("王五的优势", detail.tvYoushiDetail.getText().toString());
        // One entry each, matching the single work and single education row that addResume seeds.
        assertEquals(1, detail.linearWorkHistory.getAdapter().getItemCount());
        assertEquals(1, detail.linerEduHistory.getAdapter().getItemCount());
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());

        detail.btnShoucang.performClick();
        // The wait also requires the button to be enabled again, so the second tap does not land
        // while the first request is still open.
        BHome.await(detail, "collected", () -> collections() == 1 && detail.btnShoucang.isEnabled());
        detail.btnShoucang.performClick();
        BHome.await(detail, "uncollected", () -> collections() == 0 && detail.btnShoucang.isEnabled());
    }

    @Test
    public void inviteToInterviewOpensTheMeetScreen() throws Exception {
        BCandidateDeailActivity detail = openDetail();
        detail.btnYueyue.performClick();
        Intent meet = BHome.started(BMeetActivity.class);
        assertEquals(uid, meet.getIntExtra("chatUserID", 0));
        TextView title = Robolectric.buildActivity(BMeetActivity.class, meet).setup().get().findViewById(R.id.tv_name);
        assertEquals("邀请王五参加腾讯会议面试", title.getText().toString());
    }

    @Test
    public void greetingStartsAChatAndThenOpensIt() throws Exception {
        BCandidateDeailActivity detail = openDetail();
        // An open position with the resume's code, 10101, is added before the greeting tap.
        BHome.openPosition(server, 10101, "Java工程师");
        detail.btnCreatContract.performClick();
        // The button text changing to "继续沟通" marks that the dialogue was created.
        BHome.await(detail, "chat created", () -> "继续沟通".equals(detail.btnCreatContract.getText().toString()));
        assertEquals(1, server.store.table("dialogues", "dialogueID").all().size());

        // The second tap must open the chat without creating a new dialogue, which is why the
        // count is checked again afterwards.
        detail.btnCreatContract.performClick();
        Intent[] chat = new Intent[1];
        // nextStarted is polled because the chat opens only after an asynchronous step; each poll
        // uses up one started intent.
        BHome.await(detail, "chat opened", () -> (chat[0] = AppTestSupport.nextStarted()) != null
                && chat[0].getComponent().getClassName().equals(ChatActivity.class.getName()));
        assertTrue(chat[0].hasExtra("chatInfo"));
        assertEquals(1, server.store.table("dialogues", "dialogueID").all().size());
    }
}
