/*
 * Tests the launcher against two local servers: an IM server that lives for the whole class and
 * the backend that the base class restarts for each test. launch() points the app's IM client and
 * the backend's reported IM address at that server and builds SplashActivity. It then waits for
 * the app config to be saved, advances the clock and returns the next started intent. Each test
 * seeds a session or a backend flag first, then asserts where that intent leads. For declined
 * consent and forced update, it asserts instead that nothing starts.
 */
package com.ixdetor.xmfforb.ui.login;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.dialog.PrivateDialog;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import LorvaVia.SharedPreferencesUtils;
import app.client.IMConfig;
import app.client.ImClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.backend.MineRoutes;
import stubs.backend.Users;
import stubs.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher: privacy consent, then the token check routes by role and step. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends LoginTestBase {
    /**
     * Shared by every test; started once before the class and shut down after it.
     */
    private static ImServer im;

    @BeforeClass
    public static void startIm() throws Exception {
        im = new ImServer();
        im.start();
    }

    @AfterClass
    public static void stopIm() throws Exception {
        im.shutdown();
    }

    /** Starts the launcher and lets its 3 s minimum pass once the app config is in. */
    private Intent launch() {
        // The backend reports this server's REST URL, and the client is set to the same server's
        // socket and REST URLs, so the launcher's IM login reaches it.
        login.imRestUrl = im.restUrl();
        ImClient.getInstance().setup2(new IMConfig(im.wsUrl(), im.restUrl()));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polling for the saved config first keeps the clock jump below from happening before the
        // config arrives.
        AppTestSupport.waitUntil("app config", () -> !SPUtils.getString("xmf_app_config_json").isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return waitStarted("the screen after the launcher");
    }

    @Test
    public void declinedConsentStopsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no consent stored, the privacy dialog fragment is shown once the looper idles, and
        // its exit button is clicked.
        ShadowLooper.idleMainLooper();
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivateDialog) {
                ((PrivateDialog) f).getDialog().findViewById(R.id.btn_exit).performClick();
            }
        }
        // Fifteen seconds of virtual time let any delayed step run; after that the activity must
        // be finishing with nothing started.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(AppTestSupport.nextStarted());
        // Declining leaves isPrivate false.
        assertEquals(false, SharedPreferencesUtils.getParam(app, "isPrivate", false));
    }

    @Test
    public void managerAtStep2LogsIntoImAndOpensBMain() {
        Users.User u = AppTestSupport.signIn(server, "manager", 7, 2);
        Intent next = launch();
        assertEquals(BMainActivity.class.getName(), next.getComponent().getClassName());
        // The IM user id is the number passed after the role, then an underscore, then the user
        // ID: 7 gives 7_ followed by the ID.
        assertEquals("7_" + u.userID, UserInfo.getInstance().getUserId());
        assertEquals(u.token, SPUtils.getString("token"));
    }

    @Test
    public void employeeAtStep3LogsIntoImAndOpensCMain() {
        Users.User u = AppTestSupport.signIn(server, "employee", 0, 3);
        Intent next = launch();
        assertEquals(NewCMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0_" + u.userID, UserInfo.getInstance().getUserId());
    }

    @Test
    public void noMemberAtStep0ChoosesRole() {
        AppTestSupport.signIn(server, "", 0, 0);
        assertEquals(ChangRoleActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void managerBelowStep2CompletesInfo() {
        AppTestSupport.signIn(server, "manager", 3, 1);
        // A manager at step 1, below step 2, is sent to complete info.
        assertEquals(CWanShanInfoActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void failedTokenCheckOpensPasswordLogin() {
        // The revoked token fails the launcher's token check.
        server.users.revoke(AppTestSupport.signIn(server, "manager", 3, 2));
        // This screen is reached through an intent action named after the class rather than an
        // explicit component, so the action is compared.
        assertEquals("com.ixdetor.xmfforb.ui.login.PwdLoginActivity", launch().getAction());
    }

    @Test
    public void forcedUpdateHoldsTheLauncher() {
        MineRoutes update = server.part(MineRoutes.class);
        // The backend is set to report version code 99 as a forced update, with an apk URL on the
        // loopback address.
        update.latestVersionCode = 99;
        update.apkUrl = "http://127.0.0.1/app.apk";
        update.forceUpdate = true;
        AppTestSupport.signIn(server, "manager", 7, 2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.waitUntil("app config", () -> !SPUtils.getString("xmf_app_config_json").isEmpty());
        // After 15 seconds of virtual time the update dialog is still showing and no screen has
        // started.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void guestModeOpensCMainAsGuest() {
        login.features.put("guest_mode", true);
        // Consent is stored first, so no privacy dialog interrupts; with guest_mode on and no
        // signed-in user, the launcher opens the employee home flagged as a guest.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isPrivate", true);
        Intent next = launch();
        assertEquals(NewCMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(XmfGuest.EXTRA_GUEST, false));
    }
}
