/*
 * Walks the SMS-code login from the password screen's link, through phone entry and code entry, to
 * the employee home. The code is read from LoginRoutes.smsCodes, where the backend records what it
 * issued. A second test opens the code check used before binding a payout account and moves the
 * clock before resending. It then checks that the entered code is passed to the binding screen.
 */
package com.ixdetor.xmfforb.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.mine.withdrawal.CBindAccountTypeActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.view.PhoneCode;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.backend.Users;

import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Logging in with an SMS code from the password login's link, and the SMS check of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginActivityTest extends LoginTestBase {

    @Test
    public void theSentCodeLogsInAndOpensTheRolesScreen() {
        Users.User u = server.users.add("13800138002", "", "staff");
        u.role = "employee";
        // An employee at step 3 is routed to the employee home after logging in.
        u.step = 3;
        // an employer was signed in on this phone before
        UserInfo.getInstance().setTob(true);
        Activity pwdLogin = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        pwdLogin.findViewById(R.id.text_pwd_code_login).performClick();
        Intent toCodeLogin = waitStarted("code login");
        assertEquals(CodeLoginActivity.class.getName(), toCodeLogin.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(CodeLoginActivity.class, toCodeLogin).setup().get();
        ((EditText) a.findViewById(R.id.input)).setText("13800138002");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.button_next).performClick();
        Intent toCode = waitStarted("code entry");
        assertEquals(InputCodeActivity.class.getName(), toCode.getComponent().getClassName());

        Activity input = Robolectric.buildActivity(InputCodeActivity.class, toCode).setup().get();
        ((PhoneCode) input.findViewById(R.id.tv_code)).getEt_code().setText(login.smsCodes.get("13800138002"));
        assertEquals(NewCMainActivity.class.getName(), waitStarted("main screen").getComponent().getClassName());
        assertEquals(u.token, SPUtils.getString("token"));
        // A code login as an employee clears the employer flag in both UserInfo and preferences;
        // the default of true makes a missing key fail too.
        assertFalse(UserInfo.getInstance().isTob());
        assertFalse(SPUtils.getBoolean("isTob", true));
    }

    @Test
    public void accountCodeIsCheckedBeforeBindingAnAccount() {
        Users.User u = AppTestSupport.signIn(server, "employee", 0, 3);
        // The extras open the screen for binding a pay account with PlatformID 1, as a new binding
        // rather than an update.
        Intent open = new Intent().putExtra("sort", "bindPayAccount").putExtra("phoneNum", u.mobile)
                .putExtra("PlatformID", 1).putExtra("isUpdate", false);
        Activity a = Robolectric.buildActivity(AccountInputCodeActivity.class, open).setup().get();
        // Advances the main looper 61 seconds of virtual time before tapping send again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        a.findViewById(R.id.btn_send_again).performClick();
        waitUntil("sms code", () -> login.smsCodes.containsKey(u.mobile));
        String code = login.smsCodes.get(u.mobile);
        ((PhoneCode) a.findViewById(R.id.tv_code)).getEt_code().setText(code);
        // Entering the code alone leads to the binding screen, which receives it as smsCode.
        Intent next = waitStarted("account binding");
        assertEquals(CBindAccountTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("smsCode"));
    }
}
