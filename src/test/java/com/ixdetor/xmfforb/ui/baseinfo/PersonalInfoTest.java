/*
 * Drives the employer's own profile screens under Robolectric against a BackendServer, then checks
 * both what the screens show and what the backend stored. Each test gets a fresh backend from
 * setUp, holding one company row and a manager signed in to it. Saves are confirmed by reading the
 * backend's profile table, its recorded SMS codes and the signed-in user record directly. Screens
 * are reached the way the app reaches them: the mine tab, the onboarding button, or a started
 * intent replayed by hand. Many steps wait for a toast before going on, so a save has finished
 * before the next edit or reopened screen reads it.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateNameActivity;
import com.ixdetor.xmfforb.ui.login.CWanShanInfoActivity;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.CompanyRoutes;
import stubs.backend.LoginRoutes;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.answer;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.back;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.open;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.tap;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.tapAndOpen;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.tapRight;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.text;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.backend.Store.row;

/** The employer's own information: onboarding form, profile edits, email, WeChat and phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    private BackendServer server;
    private Users.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        // The generated memberID ties the signed-in manager to this company. openProfile waits for
        // the company's name to appear as its sign that the profile has loaded.
        int memberID = server.store.table("companies", "memberID").add(row("company", "星河科技"));
        // Kept so tests can compare the account's name, mobile and step after the app has saved
        // changes through the backend.
        user = AppTestSupport.signIn(server, "manager", memberID, 3);
    }

    @After
    public void tearDown() throws Exception {
        // Each test gets its own backend from setUp, so the old one is stopped here.
        server.stop();
        InfoScreens.forgetSubscribers();
    }

    @Test
    public void profileEditsShowAgainWhenReopened() throws Exception {
        UpdatePersonalInfoActivity info = openProfile();
        // The name comes back as the result intent given to answer under REQUEST_CODE, carrying
        // the extra "name". The toast wait makes sure this save has finished before the next edit.
        answer(info, info.findViewById(R.id.tv_name), UpdateNameActivity.class, BaseContent.REQUEST_CODE,
                new Intent().putExtra("name", "韩梅梅"));
        waitForToast("修改成功");
        // The position uses its own request code and the extra "content", unlike the name's
        // "name".
        answer(info, info.findViewById(R.id.tv_position), TradeActivity.class, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("content", "人事经理"));
        waitForToast("修改成功");
        InfoScreens.pickImage(info.findViewById(R.id.img_avatar));
        // No toast is waited on for the avatar. The test polls the stored profile until a
        // headImgID key exists.
        AppTestSupport.waitUntil("avatar saved", () -> profile().containsKey("headImgID"));

        // A second, freshly built screen reads everything back from the backend, so these checks
        // fail if an edit only changed the first screen's views.
        UpdatePersonalInfoActivity again = openProfile();
        assertEquals("韩梅梅", text(again, R.id.tv_name));
        assertEquals("人事经理", text(again, R.id.tv_position));
        // Checks the account record as well, showing the name edit reached the user and not only
        // the profile row.
        assertEquals("韩梅梅", user.name);
    }

    @Test
    public void emailAndWechatEditsAreSaved() {
        UpdatePersonalInfoActivity info = openProfile();
        EmailActivity email = tapAndOpen(info.findViewById(R.id.tv_email), EmailActivity.class);
        ((EditText) email.findViewById(R.id.mt_content)).setText(" hr@xinghe.example ");
        // The address was typed with spaces around it, and the reopened screen must show it
        // trimmed. The save goes through the title bar, whose id differs between the two screens
        // (title_bar here, titleBar on WXActivity).
        tapRight(email, R.id.title_bar);
        back(info, email);
        // The success toast is awaited only after returning to the profile screen.
        waitForToast("修改成功");
        WXActivity wx = tapAndOpen(info.findViewById(R.id.tv_vx), WXActivity.class);
        ((EditText) wx.findViewById(R.id.mt_content)).setText("xinghe_hr01");
        tapRight(wx, R.id.titleBar);
        back(info, wx);
        waitForToast("修改成功");

        UpdatePersonalInfoActivity again = openProfile();
        assertEquals("hr@xinghe.example", text(again, R.id.tv_email));
        assertEquals("xinghe_hr01", text(again, R.id.tv_vx));
    }

    @Test
    public void emailAndWechatChecks() {
        EmailActivity email = open(EmailActivity.class, new Intent());
        ((EditText) email.findViewById(R.id.mt_content)).setText("hr@xinghe");
        // The address has no dot after the @ part; the test expects a format-error toast and the
        // screen to stay open.
        tapRight(email, R.id.title_bar);
        waitForToast("邮箱格式不正确");
        assertFalse(email.isFinishing());

        WXActivity wx = open(WXActivity.class, new Intent());
        ((EditText) wx.findViewById(R.id.mt_content)).setText("abc12");
        // Five characters is one short of the 6 to 20 range named in the toast.
        tapRight(wx, R.id.titleBar);
        waitForToast("微信号长度范围是(6~20位)");
        ((EditText) wx.findViewById(R.id.mt_content)).setText("1abcdefg");
        // Eight characters passes the length rule but starts with a digit. The second toast says
        // the ID must start with a letter.
        tapRight(wx, R.id.titleBar);
        waitForToast("微信号包含字母、数字、下划线和减号且需以字母开头");
        assertFalse(wx.isFinishing());
    }

    @Test
    public void phoneIsChangedWithTheSmsCodes() {
        // The old number is saved here because user.mobile is overwritten once the change goes
        // through.
        String oldMobile = user.mobile;
        UpdatePhoneActivity check = tapAndOpen(openProfile().findViewById(R.id.tv_phone), UpdatePhoneActivity.class);
        // Waits until the screen reports one change left, since the flow below uses it up.
        AppTestSupport.waitUntil("count", () -> text(check, R.id.tv_report1).endsWith("还可以修改1次"));
        // Asking for a code while the number field is empty must be refused with a prompt to enter
        // the number.
        tap(check.findViewById(R.id.tv_get_code));
        waitForToast("请输入手机号");
        ((EditText) check.findViewById(R.id.input)).setText(oldMobile);
        String code = requestCode(check, oldMobile);
        ((EditText) check.findViewById(R.id.et)).setText(wrong(code));
        // Submits a code that differs from the sent one, so the mismatch toast is covered before
        // the right code is entered.
        tap(check.findViewById(R.id.tv_submit));
        waitForToast("验证码错误");
        ((EditText) check.findViewById(R.id.et)).setText(code);
        tap(check.findViewById(R.id.tv_submit));
        // On success the check screen finishes and starts the second step. That intent is replayed
        // by hand because Robolectric records started activities rather than launching them.
        AppTestSupport.waitUntil("old number checked", check::isFinishing);

        Intent next = AppTestSupport.nextStarted();
        // The sort extra switches UpdatePhoneActivity from checking the old number to binding a
        // new one.
        assertEquals("changePhoneNew", next.getStringExtra("sort"));
        UpdatePhoneActivity change = open(UpdatePhoneActivity.class, next);
        ((EditText) change.findViewById(R.id.input)).setText("13700000001");
        ((EditText) change.findViewById(R.id.et)).setText(requestCode(change, "13700000001"));
        tap(change.findViewById(R.id.tv_submit));
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals("13700000001", user.mobile);

        UpdatePhoneActivity later = open(UpdatePhoneActivity.class, new Intent().putExtra("sort", "changePhoneOrg"));
        // Reopening the first step afterwards shows no change left and a disabled submit button.
        AppTestSupport.waitUntil("no change left", () -> text(later, R.id.tv_report1).endsWith("还可以修改0次"));
        assertFalse(later.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void phoneChecksRefuseAnotherUsersNumber() {
        UpdatePhoneActivity check = open(UpdatePhoneActivity.class, new Intent().putExtra("sort", "changePhoneOrg"));
        String other = server.users.add("13600000009", "", "manager").mobile;
        ((EditText) check.findViewById(R.id.input)).setText(other);
        ((EditText) check.findViewById(R.id.et)).setText(requestCode(check, other));
        // A valid code for someone else's number still fails: the first step requires the
        // currently bound number.
        tap(check.findViewById(R.id.tv_submit));
        waitForToast("手机号与当前绑定的手机号不一致");

        // Seeds a code for the current number and passes it as oldSmsCode, so the second step
        // opens directly without the first.
        server.part(LoginRoutes.class).smsCodes.put(user.mobile, "2468");
        UpdatePhoneActivity change = open(UpdatePhoneActivity.class, new Intent()
                .putExtra("sort", "changePhoneNew").putExtra("oldSmsCode", "2468"));
        ((EditText) change.findViewById(R.id.input)).setText(other);
        ((EditText) change.findViewById(R.id.et)).setText(requestCode(change, other));
        tap(change.findViewById(R.id.tv_submit));
        // The new number belongs to the other account, so the change is refused and the backend
        // records no mobile change.
        waitForToast("该手机号已注册");
        assertFalse(change.isFinishing());
        assertTrue(server.part(CompanyRoutes.class).mobileChanges.isEmpty());
    }

    @Test
    public void onboardingPersonalInfoNeedsEveryFieldThenLeadsToPositions() {
        user.step = 1;
        // The backend user and the local "step" preference both start at 1. Success is later
        // detected by the preference reaching 2.
        SPUtils.putInt("step", 1);
        CWanShanInfoActivity wanshan = Robolectric.buildActivity(CWanShanInfoActivity.class).setup().get();
        PersonalInfoActivity form = tapAndOpen(wanshan.findViewById(R.id.btn_wanshan), PersonalInfoActivity.class);
        // The empty form stops at the missing name first. After the name and position are filled
        // in, the next submit stops at the missing email, so the checks run in that order.
        tap(form.findViewById(R.id.tv_sumbit));
        waitForToast("联系人真实姓名不能为空");
        answer(form, form.findViewById(R.id.tv_name), UpdateNameActivity.class, BaseContent.REQUEST_CODE,
                new Intent().putExtra("name", "李雷"));
        answer(form, form.findViewById(R.id.tv_position), TradeActivity.class, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("content", "招聘主管"));
        tap(form.findViewById(R.id.tv_sumbit));
        waitForToast("邮箱不能为空");
        EmailActivity email = tapAndOpen(form.findViewById(R.id.tv_email), EmailActivity.class);
        ((EditText) email.findViewById(R.id.mt_content)).setText("lilei@xinghe.example");
        tapRight(email, R.id.title_bar);
        back(form, email);
        tap(form.findViewById(R.id.tv_sumbit));

        // No toast is awaited for the final submit; completion is signalled by the step
        // preference.
        AppTestSupport.waitUntil("saved", () -> SPUtils.getInt("step") == 2);
        assertEquals(ReleasePositionActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertEquals("lilei@xinghe.example", profile().get("email"));
        // The position chosen through TradeActivity is stored under the profile key "duty".
        assertEquals("招聘主管", profile().get("duty"));
        assertEquals("李雷", user.name);
        assertEquals(2, user.step);
    }

    /** The profile screen as the mine tab opens it, once its data has arrived. */
    private UpdatePersonalInfoActivity openProfile() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BMineFragment mine = new BMineFragment();
        // commitNow makes the fragment's view exist before its entry row is tapped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        UpdatePersonalInfoActivity info = tapAndOpen(mine.getView().findViewById(R.id.ll_into_personal_info),
                UpdatePersonalInfoActivity.class);
        AppTestSupport.waitUntil("profile", () -> "星河科技".equals(text(info, R.id.tv_company)));
        return info;
    }

    private Map<String, Object> profile() {
        // Returns an empty map until a profile has been saved for the user, so the avatar wait can
        // call containsKey before the first save.
        Map<String, Object> p = server.part(CompanyRoutes.class).profiles.get(user.userID);
        return p != null ? p : Collections.emptyMap();
    }

    /** Asks for a code to the number typed on the screen and reads it as the SMS would bring it. */
    private String requestCode(UpdatePhoneActivity screen, String mobile) {
        tap(screen.findViewById(R.id.tv_get_code));
        // The app must report the code as sent before the stored code for that number is read.
        waitForToast("发送成功");
        return server.part(LoginRoutes.class).smsCodes.get(mobile);
    }

    private static String wrong(String code) {
        // Adds one and wraps within four digits, keeping leading zeros. For example, 1234 gives
        // 1235 and 9999 gives 0000, so a four-digit code never matches itself.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }
}
