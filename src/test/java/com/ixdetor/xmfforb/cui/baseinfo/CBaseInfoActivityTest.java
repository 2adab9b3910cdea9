/*
 * Drives the base-info screen under Robolectric against a backend started for each test, then
 * checks what the backend stored and what a reopened screen shows. Each test signs in, opens the
 * screen, waits until the resume load has filled tv_status, and works the fields as a user would.
 * A tap on a field opens a sub-screen that answer() fills in, finishes and passes back to the
 * page, and pickers are confirmed at their starting entries. Progress is read from two places that
 * must agree: the step kept in SPUtils and the step on the backend's Users.User record. Tests
 * opened with the "from" extra expect each change to reach the backend without a submit tap.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.mine.MyResumeActivity;
import com.ixdetor.xmfforb.dialog.SexDialog;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.resume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CBaseInfoActivityTest {
    /**
     * Assigned in setUp before every test and stopped in tearDown; tests read saved data from it
     * through resume() and entries().
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types a name into UpdateNameActivity, opened by tapping the field. */
    private static void enterName(CBaseInfoActivity page, TextView field, String name) {
        // click() runs the tap's follow-ups, so the started UpdateNameActivity is queued before
        // answer() looks for it. answer() fails unless the name screen finishes, so a name the
        // screen refuses makes the calling test fail here.
        click(field);
        answer(page, UpdateNameActivity.class, screen -> {
            screen.edName.setText(name);
            screen.mTitleBar.getRightView().performClick();
        });
    }

    @Test
    public void baseInfoSavedShowsAgainWhenReopened() {
        Users.User u = signIn(server, "employee", 0, 0);
        CBaseInfoActivity page = open(CBaseInfoActivity.class, new Intent());
        // tv_status gaining text marks the end of the resume load, so nothing is typed before the
        // page has its data.
        waitUntil("resume loaded", () -> page.tv_status.getText().length() > 0);

        enterName(page, page.ed_Name, "张三");
        enterName(page, page.ed_nickName, "小张");
        click(page.tv_sex);
        // The sex dialog is found as the fragment tagged "edit"; requireView() throws if that
        // fragment has no view yet.
        SexDialog sex = (SexDialog) page.getSupportFragmentManager().findFragmentByTag("edit");
        click(sex.requireView().findViewById(R.id.rb_male));
        click(page.tv_birthday);
        // The birthday is confirmed at whatever date the picker starts on, so the later check
        // compares against this page's text rather than a literal.
        confirmPicker(page);
        click(page.tv_Skill_tag);
        // Three tags are typed and each is added with tv_add, which meets the 3 to 5 range that
        // UpdateSkillTagActivityTest shows is enforced on save.
        answer(page, UpdateSkillTagActivity.class, tags -> {
            for (String t : new String[]{"Java", "Kotlin", "SQL"}) {
                tags.mtContent.setText(t);
                tags.tv_add.performClick();
            }
            tags.mTitleBar.getRightView().performClick();
        });
        click(page.tv_sumbit);

        // The save is asynchronous. The SPUtils step reaching 1 is the signal, and the backend's
        // user record must then read 1 as well.
        waitUntil("base info saved", () -> SPUtils.getInt("step") == 1);
        assertEquals(1, u.step);
        // lastStarted() drains the queue of started screens and keeps the newest one, so this
        // checks that work history was opened last.
        assertEquals(CWorkHistoryActivity.class.getName(), lastStarted().getComponent().getClassName());
        // A new activity is built, so every value it shows comes from its own load. Names, sex as
        // "男", the birthday and the tags joined by commas with no spaces must all come back.
        CBaseInfoActivity again = open(CBaseInfoActivity.class, new Intent().putExtra("from", 1));
        waitUntil("resume shown", () -> again.ed_Name.getText().length() > 0);
        assertEquals("张三", again.ed_Name.getText().toString());
        assertEquals("小张", again.ed_nickName.getText().toString());
        assertEquals("男", again.tv_sex.getText().toString());
        assertEquals(page.tv_birthday.getText().toString(), again.tv_birthday.getText().toString());
        assertEquals("Java,Kotlin,SQL", again.tv_Skill_tag.getText().toString());
    }

    @Test
    public void changedFieldIsSavedOnItsOwn() {
        Users.User u = signIn(server, "employee", 0, 4);
        // "完成" mode, as the resume page opens it: each change is saved at once
        CBaseInfoActivity page = open(CBaseInfoActivity.class, new Intent().putExtra("from", 1));
        waitUntil("resume loaded", () -> page.tv_status.getText().length() > 0);
        enterName(page, page.ed_Name, "李四");
        // Only the name is changed and submit is never tapped. The backend holding the new name
        // proves a single-field save, and the birthday still empty proves the other fields were
        // not saved along with it.
        waitUntil("name saved", () -> "李四".equals(resume(server, u).get("name")));
        assertEquals("", resume(server, u).get("birthday"));
    }

    @Test
    public void changedNickNameIsSavedOnItsOwn() {
        Users.User u = signIn(server, "employee", 0, 4);
        CBaseInfoActivity page = open(CBaseInfoActivity.class, new Intent().putExtra("from", 1));
        waitUntil("resume loaded", () -> page.tv_status.getText().length() > 0);
        enterName(page, page.ed_nickName, "小李");
        // Same single-field save as for the name, read back from the backend's nickName key.
        waitUntil("nickname saved", () -> "小李".equals(resume(server, u).get("nickName")));
    }

    @Test
    public void firstSubmitWithoutNameIsRefused() {
        Users.User u = signIn(server, "employee", 0, 0);
        CBaseInfoActivity page = open(CBaseInfoActivity.class, new Intent());
        waitUntil("resume loaded", () -> page.tv_status.getText().length() > 0);

        // Submitting the blank form stops at the name check with a toast. Nothing is started and
        // the backend still has no resume.
        click(page.tv_sumbit);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(resume(server, u).isEmpty());
    }

    @Test
    public void nameOfOneCharacterIsRefused() {
        signIn(server, "employee", 0, 0);
        // The name screen is opened directly with currentType 0. One character is below the 2 to
        // 20 range quoted in the toast, so the screen stays open.
        UpdateNameActivity name = open(UpdateNameActivity.class, new Intent().putExtra("currentType", 0));
        name.edName.setText("李");
        name.mTitleBar.getRightView().performClick();
        assertEquals("姓名长度超出范围(2~20位)", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
    }

    @Test
    public void advantagesSavedFromTheResumeShowAgain() {
        Users.User u = signIn(server, "employee", 0, 4);
        MyResumeActivity mine = open(MyResumeActivity.class, new Intent());
        // The tap on the advantage row starts CAdvantageActivity, and lastStarted() hands back
        // that intent, so the page is built with the extras the resume page gave it.
        click(mine.findViewById(R.id.ll_resume_advantage));
        CAdvantageActivity page = open(CAdvantageActivity.class, lastStarted());
        page.edContent.setText("认真负责");
        // Four characters fail the at-least-5 rule. The longer text then passes, and the page
        // finishing marks the save done.
        click(page.btnSubmit);
        assertEquals("个人优势不能少于5个字符", ShadowToast.getTextOfLatestToast());
        page.edContent.setText("认真负责，善于沟通");
        click(page.btnSubmit);
        waitUntil("advantages saved", page::isFinishing);
        assertEquals("认真负责，善于沟通", resume(server, u).get("advantages"));
        // A new resume page shows the saved text only after its load returns, hence the wait
        // instead of an immediate assert.
        MyResumeActivity again = open(MyResumeActivity.class, new Intent());
        TextView shown = again.findViewById(R.id.tv_advantages);
        waitUntil("resume shown", () -> "认真负责，善于沟通".contentEquals(shown.getText()));
    }
}
