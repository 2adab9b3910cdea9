/*
 * Registers a new number from the password login's link. The form asks the backend for a code,
 * reads it from LoginRoutes.smsCodes, and submits with either that code or a different one. The
 * right code must create the user, store its token and lead to role choice. The wrong one must
 * show the server's message and create no user.
 */
package com.ixdetor.xmfforb.ui.login;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixdetor.xmfforb.R;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixdetor.xmfforb.AppTestSupport.nextStarted;
import static com.ixdetor.xmfforb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Registering from password login with the SMS code the backend sends. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends LoginTestBase {
    /**
     * A number no test seeds, so registering it starts from no user.
     */
    private static final String PHONE = "13800138001";

    /** Opens register from password login, asks for a code and submits the form with the given one. */
    private void register(boolean rightCode) {
        PwdLoginActivity pwdLogin = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        pwdLogin.findViewById(R.id.text_pwd_register).performClick();
        Activity a = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(PHONE);
        a.findViewById(R.id.tv_send_code).performClick();
        waitUntil("sms code", () -> login.smsCodes.containsKey(PHONE));
        String code = login.smsCodes.get(PHONE);
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(rightCode ? code : "1111".equals(code) ? "2222" : "1111");
        ((EditText) a.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registeringWithTheSentCodeOpensRoleChoice() {
        register(true);
        assertEquals(ChangRoleActivity.class.getName(), waitStarted("role choice").getComponent().getClassName());
        assertEquals(server.users.byMobile(PHONE).token, SPUtils.getString("token"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        register(false);
        waitToast("验证码错误");
        // No user exists for the number after a rejected code.
        assertNull(server.users.byMobile(PHONE));
        assertNull(nextStarted());
    }
}
