/*
 * Robolectric tests of the employer's interview-invite screen against a stub backend. Each test
 * gets a fresh company, signed-in manager and candidate from MeetScreens. It reaches BMeetActivity
 * either through the candidate detail's invite button or directly by intent, drives it with taps,
 * and checks the backend's interviews table, toasts and the next started screen. One test also
 * starts a stub IM server and logs in the app's singleton client and a second client for the
 * candidate, so the custom notice sent with the invite can be checked. tearDown stops each test's
 * backend.
 */
package com.ixdetor.xmfforb.ui.message;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.client.IMConfig;
import app.client.ImClient;
import app.client.ImListener;
import app.client.SecondClient;
import app.client.model.Message;
import stubs.backend.BackendServer;
import stubs.backend.MeetRoutes;
import stubs.im.ImServer;

import static com.ixdetor.xmfforb.ui.message.MeetScreens.await;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.dialog;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.open;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.rowView;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.started;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Inviting a candidate to an interview from the candidate's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class BMeetActivityTest {
    /**
     * Shared by the tests: app holds the stub backend, the company's member id and the signed-in
     * manager; uid is the candidate's resume id, used as the "uid" extra and as the expected
     * userID.
     */
    private MeetScreens app;
    private int uid;

    @Before
    public void setUp() throws Exception {
        app = new MeetScreens();
        uid = app.candidate("李四");
    }

    @After
    public void tearDown() {
        // Stops this test's backend so the next test's MeetScreens starts its own.
        app.server.stop();
    }

    /**
     * Opens the invite the way a user does, from the candidate's detail, so the intent that screen
     * builds is the one exercised. started fails unless the next started screen is BMeetActivity.
     */
    private BMeetActivity openInvite() {
        BCandidateDeailActivity detail = open(BCandidateDeailActivity.class,
                new Intent().putExtra("uid", uid));
        tap(detail.findViewById(R.id.btn_yueyue));
        BMeetActivity meet = open(BMeetActivity.class, started(BMeetActivity.class));
        // Chat info counts as loaded once the position label holds the "·" that joins position and
        // pay, as in "店员·薪资面议".
        await("chat info", meet.getWindow().getDecorView(), () -> meet.tv_position.getText().toString().contains("·"));
        return meet;
    }

    @Test
    public void invitationIsRecordedAndSentToTheCandidate() throws Exception {
        // Two positions exist so the test can check that a position other than the chat's can be
        // picked.
        int shop = app.position("店员");
        app.chat(uid, app.position("收银员"));
        ImServer server = new ImServer();
        server.start();
        ImClient candidate = SecondClient.create(new IMConfig(server.wsUrl(), server.restUrl()));
        try {
            // The employer's IM account is memberID, "_", manager userID; the notice's sender must
            // equal it.
            String boss = app.member + "_" + app.manager.userID;
            server.addAccount(boss, "sig-b");
            // the account the backend hands out to a job seeker
            server.addAccount("0_" + uid, "sig-c");
            // Points the app's singleton IM client at the stub server before it logs in.
            ImClient.getInstance().setup2(new IMConfig(server.wsUrl(), server.restUrl()));
            // Arrays so the login callbacks can set them from inside lambdas: in[0] for the
            // employer, in[1] for the candidate.
            boolean[] in = new boolean[2];
            ImClient.getInstance().login(boss, "sig-b", () -> in[0] = true, null);
            candidate.login("0_" + uid, "sig-c", () -> in[1] = true, null);
            // Synchronized because the candidate client's messages may arrive off the test thread
            // while the await below reads the size.
            List<Message> notices = Collections.synchronizedList(new ArrayList<>());
            ImListener listener = SecondClient.collect(candidate, notices);

            BMeetActivity meet = openInvite();
            // Both logins must have finished before submitting, so the candidate's client is
            // connected when the notice is sent.
            await("logged in", meet.getWindow().getDecorView(), () -> in[0] && in[1]);
            tap(meet.findViewById(R.id.view_position));
            // the chat is about the cashier; the interview is for the shop assistant
            RecyclerView jobs = dialog(meet).getView().findViewById(R.id.recyclerView);
            // Walks the position dialog's rows until the shop assistant's id; if it were missing,
            // get would throw and fail the test.
            int other = 0;
            while (((JobBean) MeetScreens.rows(jobs).get(other)).getId() != shop) other++;
            tap(rowView(jobs, other));
            // The picked row, not the chat's cashier position, becomes the invite's jobId.
            assertEquals(shop, meet.jobId);
            MeetScreens.pickTomorrow(meet);
            // Submit opens a confirm dialog; its tv_sumbit is what sends the invite.
            tap(meet.findViewById(R.id.tv_submit));
            tap(dialog(meet).getView().findViewById(R.id.tv_sumbit));

            // Done when the screen finishes and exactly one notice has reached the candidate.
            await("invited", meet.getWindow().getDecorView(), () -> meet.isFinishing() && notices.size() == 1);
            // The only interview row, written by the send.
            Map<String, Object> interview = app.server.store.table("interviews", "meetID").all().get(0);
            assertEquals(1, ((Number) interview.get("status")).intValue());
            assertEquals(shop, ((Number) interview.get("jobID")).intValue());
            assertEquals(uid, ((Number) interview.get("userID")).intValue());
            // The stored start ends with the picked time plus seconds: if tv_time shows "10:00",
            // meetStart must end with " 10:00:00".
            assertTrue(((String) interview.get("meetStart")).endsWith(" " + meet.tv_time.getText() + ":00"));
            // After sending, the screen starts the invitation's detail for the same candidate.
            assertEquals(uid, started(BMeetDetailActivity.class).getIntExtra("chatUserID", 0));
            Message notice = notices.get(0);
            assertEquals(boss, notice.getFromUser());
            assertEquals("custom", notice.type.getValue());
            // The custom notice carries actionType 1 and status 1 in its payload.
            assertEquals(1, ((Number) notice.getPayload().get("actionType")).intValue());
            assertEquals(1, ((Number) notice.getPayload().get("status")).intValue());
        } finally {
            // Runs even when an assertion fails, so both IM sessions and the IM server never
            // outlive the test.
            ImClient.getInstance().logout(null);
            candidate.logout(null);
            server.shutdown();
        }
    }

    /**
     * A day is chosen but no time, so submit must only toast and store nothing.
     */
    @Test
    public void invitationWithoutATimeIsNotSent() {
        app.chat(uid, app.position("店员"));
        BMeetActivity meet = openInvite();
        // tomorrow picks the day only; pickTomorrow would also confirm a time.
        MeetScreens.tomorrow(meet);
        tap(meet.findViewById(R.id.tv_submit));

        assertEquals("请选择面试时间", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.table("interviews", "meetID").all().isEmpty());
    }

    /**
     * Inviting again after a refusal, for a position whose pay is 0 to 0: the label must read
     * "薪资面议" with no pay unit.
     */
    @Test
    public void negotiableSalaryHasNoUnitWhenInvitingAgain() {
        int job = app.position("店员");
        Map<String, Object> position = app.server.store.table("positions", "jobID").get(job);
        // salaryStart and salaryEnd of 0 are the negotiable-pay case checked below.
        position.put("salaryStart", 0);
        position.put("salaryEnd", 0);
        // A refused interview two days ahead: 2 * 24 * 3600 = 172800 seconds after now.
        app.server.part(MeetRoutes.class).addInterview(app.member, app.manager.userID, uid, job,
                System.currentTimeMillis() / 1000 + 2 * 24 * 3600, MeetRoutes.REFUSED);
        // currentEditStatus 1 is the extra the detail screen sets when sending again.
        BMeetActivity meet = open(BMeetActivity.class, new Intent().putExtra("chatUserID", uid)
                .putExtra("currentEditStatus", 1));
        // Waits on jobId instead of the "·" check, since the position and pay label is exactly
        // what is asserted.
        await("chat info", meet.getWindow().getDecorView(), () -> meet.jobId == job);

        assertEquals("店员·薪资面议", meet.tv_position.getText().toString());
    }

    /**
     * The position list route answers ok with no data; the screen must still open with the chat's
     * position and no error toast.
     */
    @Test
    public void invitationOpensWhenTheServerSendsNoPositions() {
        app.chat(uid, app.position("店员"));
        long[] replied = new long[1];
        // Replaces the route and records when it answered.
        app.server.on("member/getJobList", c -> {
            replied[0] = System.currentTimeMillis();
            return BackendServer.ok(null);
        });
        BMeetActivity meet = openInvite();
        // Waits until 500 ms after the reply, giving the screen time to handle the empty answer
        // before asserting.
        await("positions", meet.getWindow().getDecorView(),
                () -> replied[0] != 0 && System.currentTimeMillis() - replied[0] > 500);
        assertEquals("店员", meet.tv_position.getText().toString().split("·")[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
