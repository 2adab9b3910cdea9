/*
 * Each test sets the login state, opens a link or the main screen through PushTestBase helpers,
 * and checks the activities started in turn. A known link type ends on its detail screen with the
 * id from the link. An unknown type starts nothing after the main screen. A saved link older than
 * ten minutes is discarded and cleared from storage.
 */
package com.ixdetor.xmfforb.push;

import android.net.Uri;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.contract.BContractDetailActivity;
import com.ixdetor.xmfforb.ui.login.SplashActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** xmfapp://open links from outside the app: routed by the main screen, after login when there is no token. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends PushTestBase {
    /**
     * A contract.signed link for id 41, so the detail screen must receive 41 as its int "id"
     * extra.
     */
    private static final String CONTRACT_LINK = "xmfapp://open?type=contract.signed&id=41";

    @Test
    public void contractLinkOpensItsDetail() {
        signIn();
        ActivityController<BMainActivity> main = openMain();
        openLink(CONTRACT_LINK);
        started(BMainActivity.class);
        // The detail is expected only after the main screen is paused and resumed, so the route is
        // taken when main comes back to the front.
        main.pause().resume();
        assertEquals(41, started(BContractDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void withoutATokenTheLinkWaitsForLogin() {
        openLink(CONTRACT_LINK);
        // With no token, the link first leads to the splash screen, and after signing in, opening
        // main takes the saved link to the detail.
        started(SplashActivity.class);

        signIn();
        openMain();
        assertEquals(41, started(BContractDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void unknownLinkTypeStaysOnTheMainScreen() {
        signIn();
        ActivityController<BMainActivity> main = openMain();
        openLink("xmfapp://open?type=interview.invite&id=3");
        started(BMainActivity.class);
        main.pause().resume();
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void pendingLinkOlderThanTenMinutesIsDropped() {
        signIn();
        DeepLinkRouter.savePending(Uri.parse(CONTRACT_LINK));
        // Backdates the saved time to eleven minutes ago, past the ten-minute limit.
        SPUtils.putLong("xmf_pending_deeplink_at", System.currentTimeMillis() - 11 * 60 * 1000L);
        openMain();
        assertNull(AppTestSupport.nextStarted());
        // The dropped link is also removed from storage.
        assertEquals("", SPUtils.getString("xmf_pending_deeplink"));
    }
}
