/*
 * Drives the work-history screen against a backend started for each test. Company comes through
 * CompanyActivity, the position type from a result fed into onActivityResult, dates from pickers,
 * and the duty text from CWorkDescribeActivity. Onboarding tests start from an empty page and
 * check the saved entry, the step moving from 1 to 2 and the education screen opening. A second
 * submit from the same page must update that entry rather than add one. Tests opened with "from" 2
 * and a worksDTO extra start pre-filled, and they check date-order refusal and overlap flagging.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;
import android.view.View;

import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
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
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.lastStarted;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.entries;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CWorkHistoryActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The position type comes back from PositionTypeActivity as it returns a picked entry. */
    private static void pickType(CWorkHistoryActivity page) {
        // The code 10202 sent here is what the saved entry must hold as positionCode.
        shadowOf(page).callOnActivityResult(BaseContent.REQUEST_CODE_POSITION_TYPE, BaseContent.REQUEST_CODE_POSITION_TYPE,
                new Intent().putExtra("type", "Android").putExtra("code", 10202));
    }

    @Test
    public void workHistoryAddedMovesOnToEducation() {
        Users.User u = signIn(server, "employee", 0, 1);
        CWorkHistoryActivity page = open(CWorkHistoryActivity.class, new Intent());
        // Runs the page's posted start-up work before the form is filled.
        ShadowLooper.idleMainLooper();

        fillAndSubmit(page);

        // entries() gives an empty list until the resume has a works list; this waits for one
        // saved entry.
        waitUntil("work saved", () -> entries(server, u, "works").size() == 1);
        Map<?, ?> work = (Map<?, ?>) entries(server, u, "works").get(0);
        assertEquals("蓝海网络科技有限公司", work.get("company"));
        assertEquals(10202, ((Number) work.get("positionCode")).intValue());
        waitUntil("education opened", () -> SPUtils.getInt("step") == 2);
        assertEquals(2, u.step);
        // The step moves from 1 to 2 and the newest started screen is the education one.
        assertEquals(CEduHistoryActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void secondSubmitUpdatesTheSavedEntry() {
        Users.User u = signIn(server, "employee", 0, 1);
        CWorkHistoryActivity page = open(CWorkHistoryActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        fillAndSubmit(page);
        // The same page object is used again after this save for a second submit.
        waitUntil("education opened", () -> SPUtils.getInt("step") == 2);

        // back from the education step, the user corrects the company and submits again
        enterCompany(page, "蓝海网络有限公司");
        click(page.tv_sumbit);
        // Waits for either outcome, the first entry updated or a second entry added, so a
        // duplicate is reported by the assert below and not by a timeout.
        waitUntil("work saved again", () -> "蓝海网络有限公司".equals(((Map<?, ?>) entries(server, u, "works").get(0)).get("company"))
                || entries(server, u, "works").size() > 1);
        assertEquals(1, entries(server, u, "works").size());
    }

    /** Fills in the whole form, as a first entry, and submits it. */
    private static void fillAndSubmit(CWorkHistoryActivity page) {
        // Dates are confirmed at the pickers' starting entries. The duty screen's submit goes
        // through click() so its follow-ups run before answer() checks that it finished.
        enterCompany(page, "蓝海网络科技有限公司");
        pickType(page);
        click(page.tv_start_date);
        confirmPicker(page);
        click(page.tv_end_date);
        confirmPicker(page);
        click(page.tv_work_dec);
        answer(page, CWorkDescribeActivity.class, des -> {
            des.edContent.setText("负责安卓客户端的开发与维护，按计划交付每个版本的功能");
            click(des.btnSubmit);
        });
        click(page.tv_sumbit);
    }

    /**
     * Opens CompanyActivity from the company field and returns the typed name to the page;
     * answer() fails if the screen does not finish.
     */
    private static void enterCompany(CWorkHistoryActivity page, String name) {
        click(page.tv_company_name);
        answer(page, CompanyActivity.class, company -> {
            company.mt_content.setText(name);
            company.mTitleBar.getRightView().performClick();
        });
    }

    @Test
    public void endDateBeforeStartIsRefused() {
        Users.User u = signIn(server, "employee", 0, 4);
        // a work entry as the AI draft fills it in, with the dates the user said the wrong way round
        CResumeBean.WorksDTO draft = new CResumeBean.WorksDTO();
        // The start is 2021-05 and the end 2019-01, so the end date lies before the start.
        draft.setCompany("蓝海网络科技有限公司");
        draft.setStartDate("2021-05");
        draft.setEndDate("2019-01");
        draft.setDuty("负责安卓客户端的开发与维护，按计划交付每个版本的功能");
        // With "from" 2 and the worksDTO extra the page starts pre-filled, and only the position
        // type still has to be supplied.
        CWorkHistoryActivity page = open(CWorkHistoryActivity.class, new Intent().putExtra("from", 2).putExtra("worksDTO", draft));
        pickType(page);
        click(page.tv_sumbit);

        // The date check stops the submit: a toast is shown, no entry reaches the backend and the
        // page stays open.
        waitUntil("refusal shown", () -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entries(server, u, "works").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void overlappingEntryIsSavedAndFlagged() {
        Users.User u = signIn(server, "employee", 0, 4);
        CResumeBean.WorksDTO first = new CResumeBean.WorksDTO();
        first.setCompany("蓝海网络科技有限公司");
        first.setStartDate("2018-03");
        first.setEndDate("2021-06");
        first.setDuty("负责安卓客户端的开发与维护，按计划交付每个版本的功能");
        CWorkHistoryActivity page = open(CWorkHistoryActivity.class, new Intent().putExtra("from", 2).putExtra("worksDTO", first));
        pickType(page);
        click(page.tv_sumbit);
        // The first entry, 2018-03 to 2021-06, is saved and its page finishes.
        waitUntil("first saved", page::isFinishing);

        // The same WorksDTO is edited and passed again. Its 2020-01 to 2022-01 range overlaps the
        // first entry by 2020-01 to 2021-06.
        first.setCompany("星辰软件有限公司");
        first.setStartDate("2020-01");
        first.setEndDate("2022-01");
        CWorkHistoryActivity second = open(CWorkHistoryActivity.class, new Intent().putExtra("from", 2).putExtra("worksDTO", first));
        pickType(second);
        click(second.tv_sumbit);
        // The overlap does not block saving: two entries are on the backend, yet the page stays
        // open with tv_work_status visible.
        waitUntil("overlap shown", () -> second.tv_work_status.getVisibility() == View.VISIBLE);
        assertFalse(second.isFinishing());
        assertEquals(2, entries(server, u, "works").size());
    }
}
