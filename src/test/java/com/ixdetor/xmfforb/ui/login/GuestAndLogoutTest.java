/*
 * Covers two ways into password login. The first is a guest tab hosted in a bare FragmentActivity,
 * whose login row opens it. The second is BaseActivity.logout on the application context after a
 * manager session is seeded, which must open it and leave the token empty.
 */
package com.ixdetor.xmfforb.ui.login;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.cui.guest.GuestLoginFragment;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixdetor.xmfforb.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

/** A guest's tab asking to log in, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class GuestAndLogoutTest extends LoginTestBase {

    @Test
    public void guestTabOpensPasswordLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuestLoginFragment tab = GuestLoginFragment.newInstance("消息");
        // commitNow attaches the fragment synchronously, so its view exists for the checks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The title is built from the name passed to newInstance: 消息 gives 登录后查看消息.
        assertEquals("登录后查看消息", ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString());
        tab.getView().findViewById(R.id.ll_login).performClick();
        assertEquals(PwdLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheTokenAndOpensPasswordLogin() {
        AppTestSupport.signIn(server, "manager", 4, 2);
        // Logout is called with the application context, not an activity, and still must start the
        // login screen.
        BaseActivity.logout(RuntimeEnvironment.getApplication());
        Intent next = nextStarted();
        assertEquals(PwdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SPUtils.getString("token"));
    }
}
