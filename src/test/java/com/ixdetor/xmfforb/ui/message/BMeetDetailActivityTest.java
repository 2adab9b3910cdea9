/*
 * Robolectric tests of the interview detail screen and of moving a chat to another position,
 * against a stub backend. openDetail adds an interview with a given status and start offset
 * through MeetRoutes and opens BMeetDetailActivity for the candidate. The tests then tap cancel,
 * send-again or a position row and read the interviews or dialogues table back. Buttons depend on
 * status and time left: an agreed interview needs a cancel reason, a sent one does not, and one
 * starting within two hours can only be edited. setUp gives each test a company, a candidate and
 * one position.
 */
package com.ixdetor.xmfforb.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.dialog.CancelMeetNoReasonDialog;
import com.ixdetor.xmfforb.dialog.CancelReasonMeetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.MeetRoutes;

import static com.ixdetor.xmfforb.ui.message.MeetScreens.await;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.dialog;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.open;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.rowView;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.started;
import static com.ixdetor.xmfforb.ui.message.MeetScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An interview invitation's detail: cancelling, inviting again, and the chat's position. */
@RunWith(RobolectricTestRunner.class)
public class BMeetDetailActivityTest {
    /**
     * One day in seconds (86400); interview start times are epoch seconds.
     */
    private static final long DAY = 24 * 3600;

    private MeetScreens app;
    private int uid;
    private int job;
    /**
     * Set by openDetail and read by interview(), so interview() refers to the last interview
     * opened.
     */
    private int meetID;

    @Before
    public void setUp() throws Exception {
        app = new MeetScreens();
        uid = app.candidate("李四");
        job = app.position("店员");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** The detail of an interview in that state starting in that many seconds, once it has loaded. */
    private BMeetDetailActivity openDetail(int status, long startsIn) {
        // startsIn is added to the current epoch second, e.g. 2 * DAY puts the start two days
        // ahead.
        meetID = app.server.part(MeetRoutes.class).addInterview(app.member, app.manager.userID, uid, job,
                System.currentTimeMillis() / 1000 + startsIn, status);
        BMeetDetailActivity detail = open(BMeetDetailActivity.class, new Intent().putExtra("chatUserID", uid));
        // The candidate's name appearing marks the detail as loaded.
        await("detail", detail.getWindow().getDecorView(), () -> "李四".contentEquals(detail.tv_name.getText()));
        return detail;
    }

    /**
     * Looks the row up on every call, so asserts after a tap see the status the screen wrote.
     */
    private Map<String, Object> interview() {
        return app.server.store.table("interviews", "meetID").get(meetID);
    }

    @Test
    public void acceptedInterviewIsCancelledOnlyWithAReason() {
        // Agreed and two days away, so cancelling is offered and opens the reason dialog.
        BMeetDetailActivity detail = openDetail(MeetRoutes.AGREED, 2 * DAY);
        tap(detail.tv_cancel);
        DialogFragment reason = dialog(detail);
        assertTrue(reason instanceof CancelReasonMeetDialog);
        // Submitting with an empty reason only toasts the hint; the stored status stays AGREED.
        tap(reason.getView().findViewById(R.id.tv_sumbit));
        assertEquals(detail.getString(R.string.dialog_cancel_meet_reason_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(MeetRoutes.AGREED, interview().get("status"));

        ((EditText) reason.getView().findViewById(R.id.et_reason)).setText("岗位已招满");
        // With a reason, the cancel goes through: status becomes CANCELLED and the reason is
        // stored as message.
        tap(reason.getView().findViewById(R.id.tv_sumbit));
        await("cancelled", detail.getWindow().getDecorView(), detail::isFinishing);
        assertEquals(MeetRoutes.CANCELLED, interview().get("status"));
        assertEquals("岗位已招满", interview().get("message"));
        assertEquals("面试已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentInterviewIsCancelledWithoutAReason() {
        // A sent, not yet answered invite is cancelled through the dialog that asks for no reason.
        BMeetDetailActivity detail = openDetail(MeetRoutes.SENT, 2 * DAY);
        tap(detail.tv_cancel);
        DialogFragment note = dialog(detail);
        assertTrue(note instanceof CancelMeetNoReasonDialog);
        tap(note.getView().findViewById(R.id.tv_sumbit));
        await("cancelled", detail.getWindow().getDecorView(), detail::isFinishing);
        assertEquals(MeetRoutes.CANCELLED, interview().get("status"));
    }

    @Test
    public void acceptedInterviewWithinTwoHoursCanOnlyBeEdited() {
        // 3600 seconds is one hour ahead, inside two hours: cancel and send-again are hidden, only
        // edit shows.
        BMeetDetailActivity detail = openDetail(MeetRoutes.AGREED, 3600);
        assertEquals(View.GONE, detail.tv_cancel.getVisibility());
        assertEquals(View.VISIBLE, detail.tv_update.getVisibility());
        assertEquals(View.GONE, detail.tv_again_send.getVisibility());
    }

    @Test
    public void refusedInterviewIsSentAgain() {
        // A refused invite shows its status and offers sending again.
        BMeetDetailActivity detail = openDetail(MeetRoutes.REFUSED, 2 * DAY);
        assertEquals("面试已拒绝", detail.tv_status.getText().toString());
        tap(detail.tv_again_send);
        Intent again = started(BMeetActivity.class);
        // Sending again starts the invite screen in edit mode 1 and closes the detail.
        assertEquals(1, again.getIntExtra("currentEditStatus", 0));
        assertTrue(detail.isFinishing());

        // Opens the invite from the intent the detail built, as the app would.
        BMeetActivity meet = open(BMeetActivity.class, again);
        await("chat info", meet.getWindow().getDecorView(), () -> meet.jobId == job);
        MeetScreens.pickTomorrow(meet);
        tap(meet.findViewById(R.id.tv_submit));
        tap(dialog(meet).getView().findViewById(R.id.tv_sumbit));
        await("sent again", meet.getWindow().getDecorView(), meet::isFinishing);
        List<Map<String, Object>> interviews = app.server.store.table("interviews", "meetID").all();
        // Sending again adds a second row rather than changing the first: the refused one keeps
        // REFUSED and the new one is SENT.
        assertEquals(2, interviews.size());
        assertEquals(MeetRoutes.REFUSED, interview().get("status"));
        assertEquals(MeetRoutes.SENT, interviews.get(1).get("status"));
    }

    @Test
    public void chatMovesToAnotherPosition() {
        int cashier = app.position("收银员");
        int dialogueID = app.chat(uid, job);
        BChangePositionActivity change = open(BChangePositionActivity.class, new Intent()
                .putExtra("dialogueID", dialogueID).putExtra("position", "店员"));
        RecyclerView jobs = change.recyclerView;
        // Waits until both positions are listed before reading rows.
        await("positions", change.getWindow().getDecorView(), () -> MeetScreens.rows(jobs).size() == 2);
        JobBean current = (JobBean) MeetScreens.rows(jobs).get(0);
        assertEquals(job, current.getId());
        assertTrue(current.isIschecked());

        // Tapping the cashier row is enough; the screen finishes once the change is saved.
        tap(rowView(jobs, 1));
        await("changed", change.getWindow().getDecorView(), change::isFinishing);
        assertEquals(cashier, ((Number) app.server.store.table("dialogues", "dialogueID").get(dialogueID).get("jobID")).intValue());
    }

    /**
     * A null position list must leave the change screen empty without an error toast.
     */
    @Test
    public void positionsStayEmptyWhenTheServerSendsNoList() {
        int dialogueID = app.chat(uid, job);
        long[] replied = new long[1];
        app.server.on("member/getJobList", c -> {
            replied[0] = System.currentTimeMillis();
            return BackendServer.ok(null);
        });
        BChangePositionActivity change = open(BChangePositionActivity.class, new Intent()
                .putExtra("dialogueID", dialogueID).putExtra("position", "店员"));
        await("positions", change.getWindow().getDecorView(),
                () -> replied[0] != 0 && System.currentTimeMillis() - replied[0] > 500);
        assertTrue(MeetScreens.rows(change.recyclerView).isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
