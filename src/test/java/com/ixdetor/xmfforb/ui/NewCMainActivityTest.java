/*
 * Tests the employee main screen: its four tabs, guest mode, and signing the web in by scanning a
 * QR code. Most tests start the backend through CHome.start. The guest test starts a bare backend
 * after clearing stored preferences and opens the screen with the guest extra instead. Tabs are
 * read from the ViewPager's FragmentPagerAdapter by position.
 */
package com.ixdetor.xmfforb.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfGuest;
import com.ixdetor.xmfforb.cui.contract.CContractMainFragment;
import com.ixdetor.xmfforb.cui.guest.GuestLoginFragment;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;
import com.ixdetor.xmfforb.cui.home.CHomeFragment;
import com.ixdetor.xmfforb.cui.home.CommonPositionFragment;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.ixdetor.xmfforb.cui.mine.CMineFragment;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import com.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCMainActivityTest {
    /**
     * Assigned by each test and stopped after it, so every test must start a backend.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * getItem(i) is used to check which fragment class sits at each pager position.
     */
    private static FragmentPagerAdapter tabs(NewCMainActivity main) {
        return (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
    }

    @Test
    public void employeeMainHoldsTheEmployeeTabs() throws Exception {
        server = CHome.start();
        CHome.addResume(server, server.users.byId(1), 10101, true);
        NewCMainActivity main = CHome.openMain();
        CHome.find(main, CHomeFragment.class);
        assertEquals(4, tabs(main).getCount());
        assertTrue(tabs(main).getItem(1) instanceof CContractMainFragment);
        assertTrue(tabs(main).getItem(2) instanceof ConversationMainFragment);
        assertTrue(tabs(main).getItem(3) instanceof CMineFragment);

        // Tapping the "my" button moves the pager to position 3, the last of the four tabs.
        main.findViewById(R.id.rb_my).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void guestSeesLoginInPlaceOfAccountTabsAndMustLogInToApply() throws Exception {
        // Clears stored preferences first so nothing an earlier test saved carries into the guest
        // run.
        SPUtils.clear();
        server = AppTestSupport.startBackend();
        int jobID = CHome.addPosition(server, "Java开发", 10101);
        CHome.feature(server, "guest_mode");
        NewCMainActivity main = Robolectric.buildActivity(NewCMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCMainActivity.class).putExtra(XmfGuest.EXTRA_GUEST, true))
                .setup().get();
        // Positions 1 to 3 all show the guest login fragment; only position 0 stays a browsing
        // tab.
        for (int i = 1; i < 4; i++) assertTrue(tabs(main).getItem(i) instanceof GuestLoginFragment);

        CommonPositionFragment hot = CHome.find(main, CommonPositionFragment.class);
        // Opens the detail of the first position in the hot list once that list has loaded.
        CHomeDetailActivity detail = CHome.openDetail(main, CHome.awaitList(main, hot), 0);
        CHome.await(detail, "visitor detail", () -> detail.findViewById(R.id.tv_position_name) != null
                && "Java开发".equals(((android.widget.TextView) detail.findViewById(R.id.tv_position_name)).getText().toString()));
        // Applying as a guest starts the password login screen and leaves a pending intent that
        // carries the position's jobID.
        detail.findViewById(R.id.tv_send).performClick();
        CHome.started(PwdLoginActivity.class);
        assertEquals(jobID, XmfGuest.takePending().getIntExtra("jobID", 0));
    }

    @Test
    public void scannedCodeSignsTheWebIn() throws Exception {
        server = CHome.start();
        NewCMainActivity main = CHome.openMain();
        main.openScanner();
        Intent scan = CHome.started(CaptureActivity.class);
        // The scanner result is Base64 of a JSON object holding qrKey; NO_WRAP keeps line breaks
        // out of the encoded text.
        String code = Base64.encodeToString("{\"qrKey\":\"k1\"}".getBytes(), Base64.NO_WRAP);
        // Delivers the code as if the scanner screen had returned it with RESULT_OK.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        CHome.await(main, "scan login", () -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly the scanned key is written to the qrLogins table, with super set to 0.
        List<Map<String, Object>> logins = server.store.table("qrLogins", "iD").all();
        assertEquals("k1", logins.get(0).get("qrKey"));
        assertEquals(0, ((Number) logins.get(0).get("super")).intValue());
    }

    @Test
    public void unreadableCodeIsRefused() throws Exception {
        server = CHome.start();
        NewCMainActivity main = CHome.openMain();
        main.openScanner();
        Intent scan = CHome.started(CaptureActivity.class);
        // Text that is not Base64-encoded JSON is refused at once, with no wait, and no row is
        // written.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "not a code!"));
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("qrLogins", "iD").all().isEmpty());
    }
}
