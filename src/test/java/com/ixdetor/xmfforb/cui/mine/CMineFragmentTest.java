/*
 * Tests the employee's mine tab and the screens it opens, each against a fresh stub backend seeded
 * with rows through table(), CHome and CMine. Each test opens the tab with CMine.openMine, waits
 * for data loaded from the backend, and then taps into a list or dashboard. It checks what the
 * list shows, and where a row leads or which toast it shows. Rows are seeded before the tab opens,
 * so the first load already sees them.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.P1Beans;
import com.ixdetor.xmfforb.appcore.P4Beans;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;
import com.ixdetor.xmfforb.cui.message.CMeetDetailActivity;
import com.ixdetor.xmfforb.dialog.CallPhoneDialog;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.tencent.qcloud.tim.demo.utils.MD5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import stubs.backend.BackendServer;
import stubs.backend.Store;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee's mine tab and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class CMineFragmentTest {
    /**
     * Started by each test and stopped after it.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * row alternates column names and values, e.g. ("type", "position", "id", 5), and is added to
     * the named table keyed by key.
     */
    private void table(String name, String key, Object... row) {
        server.store.table(name, key).add(Store.row(row));
    }

    @Test
    public void mineTabShowsProfileBalanceAndCounts() throws Exception {
        server = CHome.start();
        CMine.money(server, "salary", 950);
        table("interviews", "meetID", "memberID", CHome.MEMBER, "userID", CMine.ME);
        table("collections", "iD", "type", "position", "id", 5, "userID", CMine.ME);
        // A salary with status "2" waits for the employee, which should surface in the
        // pending-count badges.
        CMine.salary(server, "2", "1000.00");
        table("contracts", "contractID", "userID", CMine.ME, "status", 2);
        CMineFragment mine = CMine.openMine();
        // Waits on the name "测试用户1" so the profile has loaded before the counts below are read.
        CHome.await(mine.getActivity(), "profile", () -> "测试用户1".equals(mine.tvName.getText().toString()));
        assertEquals("950.00", mine.tvRNum.getText().toString());
        // tvLNum counts the one seeded interview and tvMNum the one collection.
        assertEquals("1", mine.tvLNum.getText().toString());
        assertEquals("1", mine.tvMNum.getText().toString());
        // The pending-count badges need their own wait. A badge with nothing to count stays
        // hidden, as tv_order_num_4 shows.
        CHome.await(mine.getActivity(), "pending counts", () -> mine.tv_order_num_3.getVisibility() == View.VISIBLE);
        assertEquals("1", mine.tv_order_num_1.getText().toString());
        assertEquals(View.GONE, mine.tv_order_num_4.getVisibility());

        // The contact row opens CallPhoneDialog in the child fragment manager under "edit".
        CMine.tap(mine.getView().findViewById(R.id.content_phone));
        CHome.await(mine.getActivity(), "call dialog", () -> mine.getChildFragmentManager().findFragmentByTag("edit") instanceof CallPhoneDialog);
    }

    @Test
    public void whoViewedMeListsEachCompanyOnce() throws Exception {
        server = CHome.start();
        // The company row is the first in its table, and both views below refer to it through
        // memberID 1.
        table("companies", "memberID", "company", "蜜蜂科技");
        table("views", "iD", "memberID", 1, "userID", CMine.ME, "viewedAt", "2024-05-01 09:00:00");
        // Two views by the same company collapse into one row: times 2, and the later viewedAt cut
        // to minutes, "2024-05-02 10:30  看过 2 次".
        table("views", "iD", "memberID", 1, "userID", CMine.ME, "viewedAt", "2024-05-02 10:30:00");
        CMineFragment mine = CMine.openMine();
        CWhoViewedMeActivity viewed = CMine.open(mine.getActivity(), mine.getView().findViewById(R.id.content_who_viewed_me), CWhoViewedMeActivity.class);
        RecyclerView list = CMine.rows(viewed, viewed.findViewById(R.id.recyle_view), 1);
        P1Beans.Viewer v = (P1Beans.Viewer) CHome.rows(list).get(0);
        assertEquals("蜜蜂科技", v.company);
        assertEquals(2, v.times);
        assertEquals("2024-05-02 10:30  看过 2 次", ((TextView) CHome.row(list, 0).findViewById(R.id.tv_publish_time)).getText().toString());
    }

    @Test
    public void workDashboardShowsTheEmployeesAttendance() throws Exception {
        server = CHome.start();
        table("contracts", "contractID", "memberID", CHome.MEMBER, "userID", CMine.ME, "status", 3);
        Users.User me = server.users.byId(CMine.ME);
        // The password is stored in the form MD5.pwdEncry gives, so that signing in with "secret1"
        // on the password screen matches it.
        me.pwd = MD5.pwdEncry("secret1");
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_pwd_phone)).setText(me.mobile);
        ((EditText) login.findViewById(R.id.edit_pwd_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.check_pwd_agree)).setChecked(true);
        // Signing in requires the agreement box to be checked; the test waits for the main screen
        // before seeding salaries.
        CMine.tap(login.findViewById(R.id.button_pwd_login));
        CMine.awaitStarted(login, NewCMainActivity.class);
        // Salary rows with status "6" whose work cycle ends today feed the dashboard; only this
        // company's row counts, so attendance reads 3.
        table("salaries", "salaryID", "memberID", CHome.MEMBER, "payeeUserID", CMine.ME, "status", "6",
                "workCycleStart", P4Beans.rangeFrom(3), "workCycleEnd", P4Beans.today(), "attendanceDays", 3, "workDays", 4);
        // work at another company is not counted
        table("salaries", "salaryID", "memberID", CHome.MEMBER + 1, "payeeUserID", CMine.ME, "status", "6",
                "workCycleStart", P4Beans.rangeFrom(3), "workCycleEnd", P4Beans.today(), "attendanceDays", 2, "workDays", 2);
        // The dashboard row appears only with the "work_dashboard" feature on, hence the wait for
        // it to become visible.
        CHome.feature(server, "work_dashboard");
        CMineFragment mine = CMine.openMine();
        View row = mine.getView().findViewById(R.id.row_work_dashboard);
        CHome.await(mine.getActivity(), "dashboard row", () -> row.getVisibility() == View.VISIBLE);
        CWorkDashboardActivity board = CMine.open(mine.getActivity(), mine.getView().findViewById(R.id.content_work_dashboard), CWorkDashboardActivity.class);
        TextView days = board.findViewById(R.id.attendance_text);
        CHome.await(board, "attendance", () -> "3".equals(days.getText().toString()));
        assertEquals(View.VISIBLE, board.findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void myApplicationsOpenTheJobUnlessItIsClosed() throws Exception {
        server = CHome.start();
        int open = CHome.addPosition(server, "Java开发", 10101);
        int closed = CHome.addPosition(server, "测试", 10102);
        // Status 3 marks the position as closed.
        server.store.table("positions", "jobID").get(closed).put("status", 3);
        table("applications", "iD", "jobID", open, "userID", CMine.ME, "memberID", CHome.MEMBER, "appliedAt", "2024-05-01 10:00:00");
        table("applications", "iD", "jobID", closed, "userID", CMine.ME, "memberID", CHome.MEMBER, "appliedAt", "2024-05-02 10:00:00");
        CMineFragment mine = CMine.openMine();
        CMyApplicationsActivity apps = CMine.open(mine.getActivity(), mine.getView().findViewById(R.id.content_myapplications), CMyApplicationsActivity.class);
        RecyclerView list = CMine.rows(apps, apps.findViewById(R.id.recyle_view), 2);
        // Row 0 is the later application, to the closed job, so the list is newest first; tapping
        // it shows a toast and opens nothing.
        CMine.tap(CHome.row(list, 0));
        assertEquals("该岗位已关闭", ShadowToast.getTextOfLatestToast());
        CMine.tap(CHome.row(list, 1));
        // The open job's row starts the job detail screen with its jobID.
        assertEquals(open, CHome.started(CHomeDetailActivity.class).getIntExtra("jobID", 0));
    }

    @Test
    public void interviewOpensTheMeetingWithTheEmployer() throws Exception {
        server = CHome.start();
        int job = CHome.addPosition(server, "Java开发", 10101);
        // memberUserID is the employer user the meeting screen should chat with.
        table("interviews", "meetID", "memberID", CHome.MEMBER, "userID", CMine.ME, "jobID", job,
                "meetStart", "2030-01-01 10:00:00", "status", 1, "memberUserID", CHome.POSTER);
        CMineFragment mine = CMine.openMine();
        CInterviewListActivity meets = CMine.open(mine.getActivity(), mine.tvLStr, CInterviewListActivity.class);
        RecyclerView list = CMine.rows(meets, meets.recyclerView, 1);
        // The meeting time is shown in the company-name view with a "面试时间：" prefix.
        assertEquals("面试时间：2030-01-01 10:00:00", ((TextView) CHome.row(list, 0).findViewById(R.id.tv_company_name)).getText().toString());
        CMine.tap(CHome.row(list, 0));
        Intent meet = CHome.started(CMeetDetailActivity.class);
        assertEquals(CHome.MEMBER, meet.getIntExtra("chatMemberID", 0));
        // The meeting screen gets the company's MEMBER and the POSTER user as chat partner.
        assertEquals(CHome.POSTER, meet.getIntExtra("chatUserID", 0));
    }

    @Test
    public void collectedJobOpensUnlessItIsOffline() throws Exception {
        server = CHome.start();
        int open = CHome.addPosition(server, "Java开发", 10101);
        int offline = CHome.addPosition(server, "测试", 10102);
        // Status 2 marks the position as offline.
        server.store.table("positions", "jobID").get(offline).put("status", 2);
        table("collections", "iD", "type", "position", "id", open, "userID", CMine.ME, "memberID", CHome.MEMBER);
        table("collections", "iD", "type", "position", "id", offline, "userID", CMine.ME, "memberID", CHome.MEMBER);
        CMineFragment mine = CMine.openMine();
        CCollectListActivity collected = CMine.open(mine.getActivity(), mine.tvMStr, CCollectListActivity.class);
        RecyclerView list = CMine.rows(collected, collected.recyclerView, 2);
        // Row 0 is the offline job, added second; tapping it shows a toast instead of opening it.
        CMine.tap(CHome.row(list, 0));
        assertEquals("该岗位已删除或已下架", ShadowToast.getTextOfLatestToast());
        CMine.tap(CHome.row(list, 1));
        Intent detail = CHome.started(CHomeDetailActivity.class);
        assertEquals(open, detail.getIntExtra("jobID", 0));
        // An open job's detail intent carries a memberID extra as well as jobID.
        assertTrue(detail.hasExtra("memberID"));
    }
}
