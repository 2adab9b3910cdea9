/*
 * Checks that TradeActivity, opened from the intention page's industry field, offers suggestions
 * for a partial entry and that picking one fills the intention page. The screen is driven inside
 * answer(), so it must finish and its result is passed back before the final check.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import static com.ixdetor.xmfforb.AppTestSupport.signIn;
import static com.ixdetor.xmfforb.AppTestSupport.startBackend;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.answer;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.click;
import static com.ixdetor.xmfforb.cui.baseinfo.ResumeTestSupport.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TradeActivityTest {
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
    public void industryPickedFromSuggestions() {
        signIn(server, "employee", 0, 4);
        CIntentionActivity intention = open(CIntentionActivity.class, new Intent().putExtra("from", 1));
        ShadowLooper.idleMainLooper();

        click(intention.tv_hope_industry);
        answer(intention, TradeActivity.class, trade -> {
            trade.mt_content.setText("互联");
            // Suggestions arrive asynchronously into mt_content's adapter; the wait polls until at
            // least one exists.
            waitUntil("suggestions", () -> trade.mt_content.getAdapter().getCount() > 0);
            // the user taps the first suggestion: the field takes its text, then the item click runs
            String picked = (String) trade.mt_content.getAdapter().getItem(0);
            // setText with false puts the text in without filtering again. The item listener is
            // then called with null parent and view and position 0, so the listener cannot rely on
            // those views.
            trade.mt_content.setText(picked, false);
            trade.mt_content.getOnItemClickListener().onItemClick(null, null, 0, 0);
        });
        // The suggestion's full text must reach the intention page, not the typed "互联".
        assertEquals("互联网", intention.tv_hope_industry.getText().toString());
    }
}
