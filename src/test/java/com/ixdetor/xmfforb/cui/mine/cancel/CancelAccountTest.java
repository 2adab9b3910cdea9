/*
 * Walks the account cancellation path from the mine tab through settings, about and the cancel
 * screen, confirming in its dialog. It then checks the outcome on the test backend and in the
 * stored preferences. With nothing pending, the user is deleted, the token is cleared and login is
 * shown. An accepted salary instead brings up an error dialog and leaves both the account and the
 * token in place.
 */
package com.ixdetor.xmfforb.cui.mine.cancel;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.mine.CMine;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.dialog.CancelAccountErrorDialog;
import com.ixdetor.xmfforb.dialog.ExitDialog;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.ixdetor.xmfforb.ui.mine.BAboutActivity;
import com.ixdetor.xmfforb.ui.mine.SettingActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Cancelling the employee's account, from the mine tab through settings and about. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {
    /**
     * Started inside each test so data can be seeded before the screens open.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The cancel screen, its confirmation dialog confirmed. */
    private CancelAccountActivity cancel() {
        CMineFragment mine = CMine.openMine();
        SettingActivity settings = CMine.open(mine.getActivity(), mine.getView().findViewById(R.id.img_set), SettingActivity.class);
        BAboutActivity about = CMine.open(settings, settings.findViewById(R.id.tvAbout), BAboutActivity.class);
        CancelAccountActivity cancel = CMine.open(about, about.findViewById(R.id.ll_cancel_account), CancelAccountActivity.class);
        CMine.tap(cancel.findViewById(R.id.tv_cancel_apply));
        // The confirmation dialog is found by the tag "edit" once it has been added, and the
        // refusal case's error dialog uses the same tag.
        CHome.await(cancel, "confirmation", () -> cancel.getSupportFragmentManager().findFragmentByTag("edit") instanceof ExitDialog);
        CMine.tap(((ExitDialog) cancel.getSupportFragmentManager().findFragmentByTag("edit")).getDialog().findViewById(R.id.tv_sumbit));
        return cancel;
    }

    @Test
    public void cancelledAccountGoesBackToLogin() throws Exception {
        server = CHome.start();
        // The mobile is kept before cancelling so that the user's removal can be checked by it
        // afterwards.
        String mobile = server.users.byId(CMine.ME).mobile;
        CancelAccountActivity cancel = cancel();
        CMine.awaitStarted(cancel, PwdLoginActivity.class);
        assertNull(server.users.byMobile(mobile));
        // The saved token must be cleared once the account is gone.
        assertEquals("", SPUtils.getString("token"));
    }

    @Test
    public void unfinishedSalaryKeepsTheAccount() throws Exception {
        server = CHome.start();
        // A salary in status "5", the state SalaryTest reaches by accepting, is expected to block
        // cancellation.
        CMine.salary(server, "5", "1000.00");
        CancelAccountActivity cancel = cancel();
        CHome.await(cancel, "refusal", () -> cancel.getSupportFragmentManager().findFragmentByTag("edit") instanceof CancelAccountErrorDialog);
        // The stored token still resolves to the same user, so the session was kept.
        assertEquals(CMine.ME, server.users.byToken(SPUtils.getString("token")).userID);
    }
}
