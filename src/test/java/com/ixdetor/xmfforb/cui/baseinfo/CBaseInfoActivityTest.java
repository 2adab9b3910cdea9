package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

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
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.resume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CBaseInfoActivityTest {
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
    public void savedBaseInfoShowsAgainWhenReopened() {
        Users.User u = signIn(server, "employee", 0, 4);
        // "完成" mode, as the resume page opens it: each change is saved on its own
        CBaseInfoActivity page = open(CBaseInfoActivity.class, new Intent().putExtra("from", 1));
        waitUntil("resume loaded", () -> page.tv_status.getText().length() > 0);

        click(page.ed_Name);
        answer(page, UpdateNameActivity.class, name -> {
            name.edName.setText("李四");
            name.mTitleBar.getRightView().performClick();
        });
        waitUntil("name saved", () -> "李四".equals(resume(server, u).get("name")));
        click(page.tv_birthday);
        confirmPicker(page);
        waitUntil("birthday saved", () -> !"".equals(resume(server, u).get("birthday")));

        CBaseInfoActivity again = open(CBaseInfoActivity.class, new Intent().putExtra("from", 1));
        waitUntil("resume shown", () -> again.ed_Name.getText().length() > 0);
        assertEquals("李四", again.ed_Name.getText().toString());
        assertEquals(page.tv_birthday.getText().toString(), again.tv_birthday.getText().toString());
        assertEquals(String.valueOf(resume(server, u).get("birthday")).substring(0, 7), again.tv_birthday.getText().toString());
    }

    @Test
    public void firstSubmitWithoutNameIsRefused() {
        Users.User u = signIn(server, "employee", 0, 0);
        CBaseInfoActivity page = open(CBaseInfoActivity.class, new Intent());
        waitUntil("resume loaded", () -> page.tv_status.getText().length() > 0);

        click(page.tv_sumbit);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(resume(server, u));
    }

    @Test
    public void nameOfOneCharacterIsRefused() {
        signIn(server, "employee", 0, 0);
        UpdateNameActivity name = open(UpdateNameActivity.class, new Intent().putExtra("currentType", 0));
        name.edName.setText("李");
        name.mTitleBar.getRightView().performClick();
        assertEquals("姓名长度超出范围(2~20位)", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
    }
}
