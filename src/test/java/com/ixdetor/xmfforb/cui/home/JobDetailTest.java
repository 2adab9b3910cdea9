/*
 * Covers the job detail screen that an employee reaches from a recommended position. The tests
 * collect and uncollect the job, apply with a complete or an incomplete resume, apply twice, apply
 * to a position taken down, greet, and leave the screen as a guest. openDetail seeds the backend,
 * a resume and one position, and waits until both the position and the resume have loaded before
 * returning. The After hook closes every screen opened through CHome before stopping the backend.
 */
package com.ixdetor.xmfforb.cui.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;
import com.ixdetor.xmfforb.cui.mine.MyResumeActivity;
import com.ixdetor.xmfforb.dialog.ResumeDialog;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
    private BackendServer server;
    /**
     * Id of the position seeded by openDetail; it is compared against the rows the backend stores.
     */
    private int jobID;

    @After
    public void stop() {
        // Screens are closed first; one left open would react to the next test's events and call
        // this stopped backend.
        CHome.closeAll();
        server.stop();
    }

    /** An employee with that resume, and the job detail opened from the first recommended row. */
    private CHomeDetailActivity openDetail(boolean completeResume) throws Exception {
        server = CHome.start();
        // An incomplete resume has no skills and no education, and scores 0 for both.
        CHome.addResume(server, server.users.byId(1), 10101, completeResume);
        jobID = CHome.addPosition(server, "Java开发", 10101);
        NewCMainActivity main = CHome.openMain();
        RecommendPositionFragment rec = CHome.find(main, RecommendPositionFragment.class);
        // Row 0 can only be clicked once the recommended list has its row.
        CHome.awaitRows(main, () -> rec.recyclerView, 1);
        CHomeDetailActivity detail = CHome.openDetail(main, rec.recyclerView, 0);
        CHome.await(detail, "position shown", () -> "Java开发".equals(detail.tvPositonName.getText().toString()));
        // Tests act only after the resume is read, so the apply path always sees the resume's
        // scores.
        CHome.await(detail, "resume read", () -> resumeRead(detail));
        return detail;
    }

    /** The detail keeps the resume's scores to itself; the work part is filled in both resumes. */
    private static boolean resumeRead(CHomeDetailActivity detail) {
        try {
            // workScore is private, so it is read by reflection; both kinds of resume score 2 for
            // work, so 2 means the resume was read.
            java.lang.reflect.Field f = CHomeDetailActivity.class.getDeclaredField("workScore");
            f.setAccessible(true);
            return f.getInt(detail) == 2;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test rather than passing silently.
            throw new AssertionError(e);
        }
    }

    private List<Map<String, Object>> table(String name, String key) {
        return server.store.table(name, key).all();
    }

    @Test
    public void collectThenUncollect() throws Exception {
        CHomeDetailActivity detail = openDetail(true);
        detail.btnShoucang.performClick();
        // The test also waits for the button to be enabled again, so the second click is not lost
        // while the first request is pending.
        CHome.await(detail, "collected", () -> table("collections", "iD").size() == 1 && detail.btnShoucang.isEnabled());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collection row stores the job's id under the key "id".
        assertEquals(jobID, ((Number) table("collections", "iD").get(0).get("id")).intValue());

        detail.btnShoucang.performClick();
        CHome.await(detail, "uncollected", () -> table("collections", "iD").isEmpty() && detail.btnShoucang.isEnabled());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestLeavesTheDetailByTheBackArrow() throws Exception {
        // A guest has no sign-in, so cleared preferences and a bare backend are used instead of
        // CHome.start.
        SPUtils.clear();
        server = AppTestSupport.startBackend();
        CHome.addPosition(server, "Java开发", 10101);
        CHome.feature(server, "guest_mode");
        // The guest extra on the intent puts the main screen into guest mode.
        NewCMainActivity main = Robolectric.buildActivity(NewCMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCMainActivity.class).putExtra(XmfGuest.EXTRA_GUEST, true))
                .setup().get();
        CHomeDetailActivity detail = CHome.openDetail(main, CHome.awaitList(main, CHome.find(main, CommonPositionFragment.class)), 0);
        detail.mTitleBar.getLeftView().performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void applyWithCompleteResumeSendsItOnce() throws Exception {
        CHomeDetailActivity detail = openDetail(true);
        detail.tv_send.performClick();
        CHome.await(detail, "application recorded", () -> table("applications", "iD").size() == 1);
        Map<String, Object> application = table("applications", "iD").get(0);
        assertEquals(jobID, ((Number) application.get("jobID")).intValue());
        // User 1 is the employee that CHome.start signs in.
        assertEquals(1, ((Number) application.get("userID")).intValue());

        // The server refuses a second application, so the table still holds one row.
        detail.tv_send.performClick();
        CHome.await(detail, "refusal shown", () -> "已投递过该职位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, table("applications", "iD").size());
    }

    @Test
    public void applyWithIncompleteResumeLeadsToTheResume() throws Exception {
        CHomeDetailActivity detail = openDetail(false);
        detail.tv_send.performClick();
        // With an incomplete resume, send opens a ResumeDialog instead of applying.
        ResumeDialog dialog = CHome.find(detail, ResumeDialog.class);
        dialog.getDialog().findViewById(R.id.tv_sumbit).performClick();
        MyResumeActivity resume = Robolectric.buildActivity(MyResumeActivity.class,
                CHome.started(MyResumeActivity.class)).setup().get();
        assertTrue(table("applications", "iD").isEmpty());

        RecyclerView works = resume.findViewById(R.id.rv_resume_works);
        CHome.awaitRows(resume, () -> works, 1);
        assertEquals("李四", ((android.widget.TextView) resume.findViewById(R.id.tv_name)).getText().toString());
        // The seeded work row has workID 1, which the click passes on along with from 1.
        CHome.row(works, 0).performClick();
        Intent edit = CHome.started(CWorkHistoryActivity.class);
        assertEquals(1, edit.getIntExtra("from", 0));
        assertEquals(1, edit.getIntExtra("workID", 0));
    }

    @Test
    public void greetingTwiceOpensTheChat() throws Exception {
        CHomeDetailActivity detail = openDetail(true);
        detail.btnYueyue.performClick();
        // Once the dialogue exists the button reads 继续沟通, and clicking it again starts
        // ChatActivity with a chatInfo extra.
        CHome.await(detail, "dialogue started", () -> "继续沟通".equals(detail.btnYueyue.getText().toString()));
        assertEquals(1, table("dialogues", "dialogueID").size());

        detail.btnYueyue.performClick();
        Intent chat = CHome.started(ChatActivity.class);
        assertTrue(chat.hasExtra("chatInfo"));
    }

    @Test
    public void applyToAPositionTakenDownShowsTheRefusal() throws Exception {
        CHomeDetailActivity detail = openDetail(true);
        // Status 2 is set after the detail has loaded, so the screen still shows the position
        // while the server refuses the application.
        server.store.table("positions", "jobID").get(jobID).put("status", 2);
        detail.tv_send.performClick();
        CHome.await(detail, "refusal shown", () -> "职位不存在或已下线".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(table("applications", "iD").isEmpty());
    }
}
