/*
 * Checks the save rules of the skill-tag screen when it is opened the way the resume page opens
 * it. Tags are typed into mtContent and added with tv_add one by one. A save tap then either
 * finishes the page with the tags on the backend or is refused with a toast. Three, two and six
 * tags test the saved case and both ends of the allowed count.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.backend.BackendServer;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.AppTestSupport.signIn;
import static com.ixdetor.xmfforb.AppTestSupport.startBackend;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.resume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UpdateSkillTagActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tag screen as the resume page opens it: tags are saved from here. */
    private static UpdateSkillTagActivity openWith(String... tags) {
        UpdateSkillTagActivity page = open(UpdateSkillTagActivity.class,
                new Intent().putExtra("from", 1).putExtra("tag", new ArrayList<String>()));
        for (String t : tags) {
            page.mtContent.setText(t);
            page.tv_add.performClick();
        }
        return page;
    }

    @Test
    public void skillsPickedAreSaved() {
        Users.User u = signIn(server, "employee", 0, 4);
        UpdateSkillTagActivity page = openWith("Java", "Kotlin", "SQL");
        assertEquals(3, page.rl_checked.getAdapter().getItemCount());
        page.mTitleBar.getRightView().performClick();
        // The save is asynchronous. The page finishing marks it done, and the backend keeps the
        // tags in the order they were added, under "experts".
        waitUntil("tags saved", page::isFinishing);
        assertEquals(Arrays.asList("Java", "Kotlin", "SQL"), resume(server, u).get("experts"));
    }

    @Test
    public void fewerThanThreeSkillsAreRefused() {
        Users.User u = signIn(server, "employee", 0, 4);
        UpdateSkillTagActivity page = openWith("Java", "SQL");
        // Two tags are refused at the save tap with a toast. The page stays open and no resume is
        // created.
        page.mTitleBar.getRightView().performClick();
        assertEquals("至少选择3个技能标签", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(resume(server, u).isEmpty());
    }

    @Test
    public void moreThanFiveSkillsAreRefused() {
        signIn(server, "employee", 0, 4);
        UpdateSkillTagActivity page = openWith("Java", "Kotlin", "SQL", "Git", "Linux", "Redis");
        // Six tags are refused on save with the upper-bound toast, and the page stays open.
        page.mTitleBar.getRightView().performClick();
        assertEquals("至多选择5个技能标签", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
