/*
 * Drives the education screen against a backend started for each test. One test fills every field
 * and checks the saved education entry and the step moving from 2 to 3. The other submits an empty
 * form and checks that the school check refuses it before anything is saved. Saved data is read
 * back through entries() and resume().
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.AppTestSupport.signIn;
import static com.ixdetor.xmfforb.AppTestSupport.startBackend;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.answer;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.click;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.confirmPicker;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.entries;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.resume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CEduHistoryActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void educationAddedEndsOnboarding() {
        Users.User u = signIn(server, "employee", 0, 2);
        CEduHistoryActivity page = open(CEduHistoryActivity.class, new Intent());
        // Runs the page's posted start-up work before the first tap.
        ShadowLooper.idleMainLooper();

        click(page.tv_School_name);
        // School and major are both typed into TradeActivity; answer() requires it to finish and
        // hands its result back to the page.
        answer(page, TradeActivity.class, school -> {
            school.mt_content.setText("深圳大学");
            school.mTitleBar.getRightView().performClick();
        });
        click(page.tv_education);
        // Education level and end date are confirmed at their pickers' starting entries. The
        // diplomaID of 4 checked below is what the education picker's starting entry saves.
        confirmPicker(page);
        click(page.tv_major);
        answer(page, TradeActivity.class, major -> {
            major.mt_content.setText("软件工程");
            major.mTitleBar.getRightView().performClick();
        });
        click(page.tv_end_date);
        confirmPicker(page);
        click(page.tv_sumbit);

        // entries() gives an empty list until the resume has an edus list, so this waits for
        // exactly one entry to exist.
        waitUntil("education saved", () -> entries(server, u, "edus").size() == 1);
        Map<?, ?> edu = (Map<?, ?>) entries(server, u, "edus").get(0);
        assertEquals("深圳大学", edu.get("school"));
        assertEquals("软件工程", edu.get("major"));
        assertEquals(4, ((Number) edu.get("diplomaID")).intValue());
        // The step moving from 2 to 3 marks the education screen as the last onboarding step in
        // this flow.
        waitUntil("onboarding done", () -> SPUtils.getInt("step") == 3);
        assertEquals(3, u.step);
    }

    @Test
    public void emptySchoolIsRefused() {
        Users.User u = signIn(server, "employee", 0, 4);
        CEduHistoryActivity page = open(CEduHistoryActivity.class, new Intent().putExtra("from", 2));
        // With nothing filled in, the school check fires first: a toast is shown, the page stays
        // open, and the backend still holds no resume.
        click(page.tv_sumbit);
        assertEquals("学校名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(resume(server, u).isEmpty());
    }
}
