/*
 * Drives the settings screen of a signed-in manager against a stub backend, opening each entry
 * through MineScreens and checking the toasts, dialogs, stored preferences and backend user record
 * that result. setUp starts the backend, signs in and sets the user's stored password hash before
 * building SettingActivity, so every test starts from the same known password. Steps that wait on
 * a network reply go through AppTestSupport.waitUntil, while local checks are asserted straight
 * after the tap. tearDown stops the server after each test.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.azhon.appupdate.dialog.UpdateDialog;
import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.dialog.CloseRecommendDialog;
import com.ixdetor.xmfforb.dialog.ExitDialog;
import com.ixdetor.xmfforb.ui.login.CWanShanInfoActivity;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.tencent.qcloud.tim.demo.utils.MD5;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.MineRoutes;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.ui.mine.MineScreens.tap;
import static com.ixdetor.xmfforb.ui.mine.MineScreens.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens reached from it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer server;
    private Users.User user;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        user = AppTestSupport.signIn(server, "manager", 7, 3);
        // The backend keeps the pwdEncry hash, not the plain text, so the password tests compare
        // user.pwd with MD5.pwdEncry of the password they expect.
        user.pwd = MD5.pwdEncry("abc123");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineScreens.layout(settings);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesThePassword() {
        // The screen finishing is the sign that the change went through; only then are the toast
        // and the new hash checked.
        ChangePwdActivity a = changePwd("abc123", "xyz789", "xyz789");
        AppTestSupport.waitUntil("password changed", a::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.pwdEncry("xyz789"), user.pwd);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        ChangePwdActivity a = changePwd("abc999", "xyz789", "xyz789");
        // The refusal comes back from the backend, so the test waits for its toast; the screen
        // stays open and the stored hash is still that of "abc123".
        AppTestSupport.waitUntil("refused", () -> "当前密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(MD5.pwdEncry("abc123"), user.pwd);
    }

    @Test
    public void mismatchedNewPasswordsAreNotSent() {
        ChangePwdActivity a = changePwd("abc123", "xyz789", "xyz788");
        // Checked straight after the tap with no wait, and the unchanged hash shows that no change
        // reached the backend.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(MD5.pwdEncry("abc123"), user.pwd);
    }

    @Test
    public void notificationPreferencesAreSavedAndShownAgain() {
        NotifyPrefActivity a = tapAndOpen(settings.findViewById(R.id.layout_prefNotify), NotifyPrefActivity.class);
        // The save button is used as the loaded signal: it is enabled once the screen has the
        // stored preferences.
        AppTestSupport.waitUntil("preferences loaded", () -> a.findViewById(R.id.btn_save).isEnabled());
        // Email is switched off and quiet hours on; the hour fields are left alone.
        tap(a.findViewById(R.id.pref_email_switch));
        tap(a.findViewById(R.id.pref_quiet_switch));
        tap(a.findViewById(R.id.btn_save));
        AppTestSupport.waitUntil("saved", a::isFinishing);
        // MineRoutes keeps the saved preferences per userID, so this map is exactly what the save
        // request sent.
        Map<String, Object> saved = server.part(MineRoutes.class).prefs.get(user.userID);
        assertEquals(false, saved.get("emailEnabled"));
        assertEquals(3, ((List<?>) saved.get("items")).size());

        // A second, freshly built screen has to load the preferences again from the backend, so
        // the switch states prove the round trip. The 22:00 and 08:00 hours were never set by the
        // test, so they are the values the screen loads.
        NotifyPrefActivity again = tapAndOpen(settings.findViewById(R.id.layout_prefNotify), NotifyPrefActivity.class);
        AppTestSupport.waitUntil("preferences loaded", () -> again.findViewById(R.id.btn_save).isEnabled());
        assertFalse(((Switch) again.findViewById(R.id.pref_email_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.pref_quiet_switch)).isChecked());
        assertEquals("22:00", ((TextView) again.findViewById(R.id.tv_start_hour)).getText().toString());
        assertEquals("08:00", ((TextView) again.findViewById(R.id.tv_end_hour)).getText().toString());
    }

    @Test
    public void recommendationsAreSwitchedOffOnlyWhenConfirmed() {
        RecommendActivity a = tapAndOpen(settings.findViewById(R.id.layout_postWxRecommend), RecommendActivity.class);
        Switch recommend = a.findViewById(R.id.btnSwitch);
        assertTrue(recommend.isChecked());
        tap(recommend);
        // The question dialog is found by its fragment tag "edit".
        CloseRecommendDialog ask = (CloseRecommendDialog) a.getSupportFragmentManager().findFragmentByTag("edit");
        TextView keep = ask.getView().findViewById(R.id.tv_open);
        assertEquals("保持现状", keep.getText().toString());
        tap(keep);
        assertTrue(recommend.isChecked());
        // The default passed is false, so a true result proves the preference was actually stored
        // as true.
        assertTrue(SPUtils.getBoolean("isOpenRec", false));

        tap(recommend);
        // tv_cancel is the choice that turns the recommendations off. The default here is true, so
        // a false result proves false was stored.
        tap(ask.getView().findViewById(R.id.tv_cancel));
        assertFalse(recommend.isChecked());
        assertFalse(SPUtils.getBoolean("isOpenRec", true));
    }

    @Test
    public void recommendationsStayOnWhenTheQuestionIsDismissed() {
        RecommendActivity a = tapAndOpen(settings.findViewById(R.id.layout_postWxRecommend), RecommendActivity.class);
        Switch recommend = a.findViewById(R.id.btnSwitch);
        tap(recommend);
        CloseRecommendDialog ask = (CloseRecommendDialog) a.getSupportFragmentManager().findFragmentByTag("edit");
        // Cancelling stands for a back press or outside tap; the looper then runs the cancel
        // callbacks before the switch is checked.
        ask.getDialog().cancel();
        shadowOf(a.getMainLooper()).idle();
        assertTrue(recommend.isChecked());
        assertTrue(SPUtils.getBoolean("isOpenRec", false));
    }

    @Test
    public void logsOutAfterConfirming() {
        tap(settings.findViewById(R.id.btnLoginOut));
        ExitDialog exit = null;
        // The exit dialog is found by type rather than by tag, taking the last ExitDialog among
        // the activity's fragments.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitDialog) exit = (ExitDialog) f;
        }
        assertNotNull("exit dialog shown", exit);
        tap(exit.getView().findViewById(R.id.tv_sumbit));
        Intent[] login = new Intent[1];
        // Each poll takes the next started intent and stops at the login screen; the one-slot
        // array lets the lambda assign it.
        AppTestSupport.waitUntil("login screen", () -> (login[0] = AppTestSupport.nextStarted()) != null
                && PwdLoginActivity.class.getName().equals(login[0].getComponent().getClassName()));
        // Logging out leaves the stored token empty.
        assertEquals("", SPUtils.getString("token"));
    }

    @Test
    public void switchesToTheJobSeekerRoleAfterConfirming() {
        // Switching role reuses ExitDialog as its confirmation, found the same way as for logging
        // out.
        tap(settings.findViewById(R.id.layout_switchRole));
        ExitDialog confirm = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitDialog) confirm = (ExitDialog) f;
        }
        assertNotNull("switch dialog shown", confirm);
        tap(confirm.getView().findViewById(R.id.tv_sumbit));
        Intent[] next = new Intent[1];
        AppTestSupport.waitUntil("profile screen", () -> (next[0] = AppTestSupport.nextStarted()) != null
                && CWanShanInfoActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // Both the backend user and the locally stored "roles" must change to "employee".
        assertEquals("employee", user.role);
        assertEquals("employee", SPUtils.getString("roles"));
    }

    @Test
    public void offersANewerVersion() {
        BAboutActivity about = tapAndOpen(settings.findViewById(R.id.tvAbout), BAboutActivity.class);
        // The latest version is set after About opens but before the check is tapped, one above
        // the installed code, so the check reports an update.
        server.part(MineRoutes.class).latestVersionCode = installedVersion() + 1;
        server.part(MineRoutes.class).latestVersion = "9.9.9";
        tap(about.findViewById(R.id.ll_check_new_version));
        AppTestSupport.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saysTheInstalledVersionIsTheLatest() {
        BAboutActivity about = tapAndOpen(settings.findViewById(R.id.tvAbout), BAboutActivity.class);
        // The label shows the installed version as "v1.0.0".
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        server.part(MineRoutes.class).latestVersionCode = installedVersion();
        // The dialog that was latest before the check is kept, to prove that no update dialog
        // appears when the codes are equal.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(about.findViewById(R.id.ll_check_new_version));
        AppTestSupport.waitUntil("latest", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void opensTheTermsPage() {
        AgreementWebActivity web = tapAndOpen(settings.findViewById(R.id.tvFwXy), AgreementWebActivity.class);
        WebView page = web.findViewById(R.id.mWebView);
        // The terms screen loads BaseContent.FWXY_URL into its WebView.
        assertEquals(BaseContent.FWXY_URL, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Opens the change-password screen, fills the old, new and confirm fields, and submits.
     * Waiting is left to the caller.
     */
    private ChangePwdActivity changePwd(String old, String pwd, String again) {
        ChangePwdActivity a = tapAndOpen(settings.findViewById(R.id.layout_settingChangePwd), ChangePwdActivity.class);
        ((EditText) a.findViewById(R.id.old_password_input)).setText(old);
        ((EditText) a.findViewById(R.id.new_password_input)).setText(pwd);
        ((EditText) a.findViewById(R.id.confirm_password_input)).setText(again);
        tap(a.findViewById(R.id.btn_submit));
        return a;
    }

    private static int installedVersion() {
        // Reads the version code of the running app, so the version tests stay relative to
        // whatever is installed.
        return com.azhon.appupdate.utils.ApkUtil.getVersionCode(RuntimeEnvironment.getApplication());
    }
}
