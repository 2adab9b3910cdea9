/*
 * Drives password login against the local backend. Users are seeded with the MD5.pwdEncry hash of
 * their password, the form is filled and submitted, and results are read from toasts, preferences
 * and the next started activity. The forgotten-password path uses the SMS code the backend
 * recorded to reset the password, then logs in with the new one to show the stored hash changed.
 */
package com.ixdetor.xmfforb.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.tencent.qcloud.tim.demo.utils.MD5;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Users;

import static com.ixdetor.xmfforb.AppTestSupport.nextStarted;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Password login, and the forgotten password it offers. */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginActivityTest extends LoginTestBase {

    /**
     * Seeds an employee whose stored password is the app's hash of pwd, so login matches only if
     * the app hashes the typed password the same way; step 3 leads to the employee home.
     */
    private Users.User employee(String mobile, String pwd, int step) {
        Users.User u = server.users.add(mobile, MD5.pwdEncry(pwd), "staff");
        u.role = "employee";
        u.step = step;
        return u;
    }

    /**
     * Submits with the agreement checked and returns at once; callers wait for the outcome
     * themselves.
     */
    private PwdLoginActivity loginWith(String mobile, String pwd) {
        PwdLoginActivity a = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_pwd_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.edit_pwd_password)).setText(pwd);
        ((CheckBox) a.findViewById(R.id.check_pwd_agree)).setChecked(true);
        a.findViewById(R.id.button_pwd_login).performClick();
        return a;
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        employee("13800138000", "secret1", 3);
        loginWith("13800138000", "secret2");
        // The toast carries the text from the server's reply.
        waitToast("账号或密码错误");
        assertEquals("", SPUtils.getString("token"));
        // A failed login stores no token and starts no screen.
        assertNull(nextStarted());
    }

    @Test
    public void loginStoresTheTokenAndOpensTheRolesScreen() {
        Users.User u = employee("13800138000", "secret1", 3);
        loginWith("13800138000", "secret1");
        Intent next = waitStarted("main screen");
        assertEquals(NewCMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(u.token, SPUtils.getString("token"));
        // Both the token and the numeric userID are saved.
        assertEquals(u.userID, SPUtils.getInt("userID"));
    }

    @Test
    public void rememberedPasswordFillsTheFormNextTime() {
        employee("13800138000", "secret1", 3);
        PwdLoginActivity first = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((CheckBox) first.findViewById(R.id.check_pwd_remember)).setChecked(true);
        ((EditText) first.findViewById(R.id.edit_pwd_phone)).setText("138 0013 8000");
        ((EditText) first.findViewById(R.id.edit_pwd_password)).setText("secret1");
        ((CheckBox) first.findViewById(R.id.check_pwd_agree)).setChecked(true);
        first.findViewById(R.id.button_pwd_login).performClick();
        // The successful login is awaited before the second form is built, so the saved values
        // exist by then.
        waitStarted("main screen");

        PwdLoginActivity next = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        assertEquals("13800138000", ((EditText) next.findViewById(R.id.edit_pwd_phone)).getText().toString());
        assertEquals("secret1", ((EditText) next.findViewById(R.id.edit_pwd_password)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Users.User u = employee("13800138000", "secret1", 3);
        PwdLoginActivity pwdLogin = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        pwdLogin.findViewById(R.id.text_pwd_forgot).performClick();
        // Built from the intent the forgot link started.
        Activity a = Robolectric.buildActivity(ForgotPwdActivity.class, nextStarted()).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800138000");
        a.findViewById(R.id.tv_send_code).performClick();
        waitUntil("sms code", () -> login.smsCodes.containsKey("13800138000"));
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(login.smsCodes.get("13800138000"));
        ((EditText) a.findViewById(R.id.et_password)).setText("secret2");
        a.findViewById(R.id.btn_submit).performClick();
        // The form finishing marks the reset as done, and the user's stored hash is then compared
        // directly.
        waitUntil("reset", a::isFinishing);
        assertEquals(MD5.pwdEncry("secret2"), u.pwd);

        // Logging in with the new password shows the backend accepts it.
        loginWith("13800138000", "secret2");
        assertEquals(NewCMainActivity.class.getName(), waitStarted("main screen").getComponent().getClassName());
    }
}
