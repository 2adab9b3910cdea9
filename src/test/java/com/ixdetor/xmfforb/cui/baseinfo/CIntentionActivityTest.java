/*
 * Drives the job-intention screen against a backend started for each test. Position and industry
 * are filled through TradeActivity, or through results fed straight into onActivityResult. Salary,
 * start date and time slot come from pickers, and then submit is tapped. One test checks the saved
 * "hope" map and that a new screen shows it again. The other checks that a time slot left at its
 * starting value is refused.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;
import android.widget.NumberPicker;

import com.ixdetor.xmfforb.base.BaseContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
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
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.resume;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CIntentionActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The time-slot picker confirmed at 09:00 - 18:00. */
    private static void pickNineToSix(CIntentionActivity page) {
        click(page.tv_time_slot);
        List<NumberPicker> w = wheels(page);
        w.get(0).setValue(9);
        w.get(1).setValue(18);
        confirmPicker(page);
    }

    @Test
    public void intentionSavedShowsAgain() {
        Users.User u = signIn(server, "employee", 0, 3);
        CIntentionActivity page = open(CIntentionActivity.class, new Intent().putExtra("from", 1));
        // Lets the page finish its posted start-up work before fields are tapped.
        ShadowLooper.idleMainLooper();

        click(page.tv_hope_positon);
        answer(page, TradeActivity.class, duty -> {
            duty.mt_content.setText("Android开发工程师");
            duty.mTitleBar.getRightView().performClick();
        });
        click(page.tv_hope_industry);
        answer(page, TradeActivity.class, industry -> {
            industry.mt_content.setText("互联网");
            industry.mTitleBar.getRightView().performClick();
        });
        // The position-type screen is not opened. Its result is delivered directly, with the
        // request code also used as result code and the type and code extras it returns.
        shadowOf(page).callOnActivityResult(BaseContent.REQUEST_CODE_POSITION_TYPE, BaseContent.REQUEST_CODE_POSITION_TYPE,
                new Intent().putExtra("type", "Android").putExtra("code", 10202));
        click(page.tv_salary);
        // Salary confirmed at the picker's starting entry saves salaryStart 1000 and shows as
        // "1-2K".
        confirmPicker(page);
        click(page.tv_work_date);
        confirmPicker(page);
        pickNineToSix(page);
        click(page.tv_sumbit);

        // The backend's resume has a "hope" map only after the save, so its presence is the wait
        // condition.
        waitUntil("intention saved", () -> resume(server, u).get("hope") != null);
        Map<?, ?> hope = (Map<?, ?>) resume(server, u).get("hope");
        assertEquals("Android开发工程师", hope.get("hopePosition"));
        assertEquals("互联网", hope.get("hopeTrade"));
        assertEquals(1000, ((Number) hope.get("salaryStart")).intValue());

        // A new activity must load the saved intention; its position text appearing marks the end
        // of that load.
        CIntentionActivity again = open(CIntentionActivity.class, new Intent().putExtra("from", 1));
        waitUntil("intention shown", () -> again.tv_hope_positon.getText().length() > 0);
        assertEquals("互联网", again.tv_hope_industry.getText().toString());
        assertEquals("9:00 - 18:00", again.tv_time_slot.getText().toString());
        assertEquals("1-2K", again.tv_salary.getText().toString());
    }

    @Test
    public void startAtMidnightIsRefused() {
        Users.User u = signIn(server, "employee", 0, 3);
        CIntentionActivity page = open(CIntentionActivity.class, new Intent().putExtra("from", 1));
        // Duty and industry come back as TradeActivity results told apart by the "sort" extra, so
        // both are set without opening that screen.
        shadowOf(page).callOnActivityResult(BaseContent.REQUEST_CODE_TRADE, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("sort", "duty").putExtra("content", "店长"));
        shadowOf(page).callOnActivityResult(BaseContent.REQUEST_CODE_TRADE, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("sort", "industry").putExtra("content", "零售"));
        shadowOf(page).callOnActivityResult(BaseContent.REQUEST_CODE_POSITION_TYPE, BaseContent.REQUEST_CODE_POSITION_TYPE,
                new Intent().putExtra("type", "店长").putExtra("code", 70101));
        click(page.tv_salary);
        confirmPicker(page);
        click(page.tv_work_date);
        confirmPicker(page);
        // The time-slot picker is confirmed untouched at its starting value. Submit is then
        // refused with a toast, the resume stays empty and the page stays open.
        click(page.tv_time_slot);
        confirmPicker(page);
        click(page.tv_sumbit);

        assertEquals("请选择可工作时间端", ShadowToast.getTextOfLatestToast());
        assertTrue(resume(server, u).isEmpty());
        assertTrue(!page.isFinishing());
    }
}
