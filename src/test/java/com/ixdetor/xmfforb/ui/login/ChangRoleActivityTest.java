/*
 * Checks the role choice after sign-up and the complete-info screen, each starting from a session
 * seeded by AppTestSupport.signIn with a role, a number and a step. Each test clicks one button
 * and asserts on the activity the app starts next. The employer paths also check the company row
 * the backend created and the memberID and roles the app saved to preferences.
 */
package com.ixdetor.xmfforb.ui.login;

import android.content.Intent;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.baseinfo.CWorkHistoryActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.backend.Users;

import static org.junit.Assert.assertEquals;

/** Choosing a role after signing up, and completing the info of that role. */
@RunWith(RobolectricTestRunner.class)
public class ChangRoleActivityTest extends LoginTestBase {

    @Test
    public void choosingBossCreatesTheCompanyAndAsksForItsInfo() {
        // An empty role at step 0, so no company exists yet.
        Users.User u = AppTestSupport.signIn(server, "", 0, 0);
        Robolectric.buildActivity(ChangRoleActivity.class).setup().get().findViewById(R.id.boss_button).performClick();
        Intent next = waitStarted("complete info");
        assertEquals(CWanShanInfoActivity.class.getName(), next.getComponent().getClassName());
        List<Map<String, Object>> companies = server.store.table("companies", "memberID").all();
        assertEquals(1, companies.size());
        assertEquals(u.userID, ((Number) companies.get(0).get("userID")).intValue());
        // The app must switch its stored member to the new company's memberID.
        assertEquals(((Number) companies.get(0).get("memberID")).intValue(), SPUtils.getInt("memberID"));
        assertEquals("manager", SPUtils.getString("roles"));
    }

    @Test
    public void choosingStaffWithTheResumeDoneOpensTheEmployeeHome() {
        // An employee at step 4 counts as having finished the resume, so the staff button goes
        // straight to the employee home.
        AppTestSupport.signIn(server, "employee", 0, 4);
        Robolectric.buildActivity(ChangRoleActivity.class).setup().get().findViewById(R.id.staff_button).performClick();
        assertEquals(NewCMainActivity.class.getName(), waitStarted("employee home").getComponent().getClassName());
    }

    @Test
    public void completeInfoOpensThePageOfTheEmployeesStep() {
        AppTestSupport.signIn(server, "employee", 0, 1);
        // At step 1 the employee's next page is the work history.
        Robolectric.buildActivity(CWanShanInfoActivity.class).setup().get().findViewById(R.id.btn_wanshan).performClick();
        assertEquals(CWorkHistoryActivity.class.getName(), waitStarted("work history").getComponent().getClassName());
    }

    @Test
    public void switchingToEmployerFromCompleteInfoAsksForTheCompanysInfo() {
        AppTestSupport.signIn(server, "employee", 0, 1);
        Robolectric.buildActivity(CWanShanInfoActivity.class).setup().get().findViewById(R.id.tv_switch).performClick();
        // Switching reopens the same complete-info screen, now for the employer, after the backend
        // has created a company.
        assertEquals(CWanShanInfoActivity.class.getName(), waitStarted("company info").getComponent().getClassName());
        assertEquals("manager", SPUtils.getString("roles"));
        assertEquals(((Number) server.store.table("companies", "memberID").all().get(0).get("memberID")).intValue(), SPUtils.getInt("memberID"));
    }
}
