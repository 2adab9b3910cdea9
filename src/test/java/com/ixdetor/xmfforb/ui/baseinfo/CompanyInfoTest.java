/*
 * Drives the employer's company screens against the stub backend and reads what was saved from its
 * "companies" table, keyed by memberID. Screens are reached the way a user reaches them: a tap
 * starts a screen, InfoScreens opens the started intent, the editor finishes, and its result is
 * handed back to the screen that started it. A completed profile save sets the "step" preference
 * to 1 and starts PersonalInfoActivity, which the tests wait for and check. Each test begins with
 * a fresh backend and an empty CompanyBaseinfoHolder.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.ui.login.CWanShanInfoActivity;
import com.ixdetor.xmfforb.ui.login.PwdLoginActivity;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.Store;
import stubs.backend.Users;

import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.answer;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.back;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.open;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.pick;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.tap;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.tapAndOpen;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.tapRight;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.text;
import static com.ixdetor.xmfforb.ui.baseinfo.InfoScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.backend.Store.row;

/** The employer's company: onboarding form and profile, its editors, and the company page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {
    /**
     * A new stub backend for each test, stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Rows are keyed by memberID; add returns the key of the new row, which sign-in is then given.
     */
    private Store.Table companies;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        companies = server.store.table("companies", "memberID");
        // The holder is a shared singleton, so it is cleared to keep one test's company data out
        // of the next.
        CompanyBaseinfoHolder.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Screens are never destroyed here, so event-bus subscribers are dropped after the backend
        // stops.
        InfoScreens.forgetSubscribers();
    }

    @Test
    public void onboardingCompanyFormIsSavedAndLeadsToPersonalInfo() throws Exception {
        Users.User user = AppTestSupport.signIn(server, "manager", 0, 0);
        CompanyBaseInfoActivity form = openOnboarding();
        // Submitting the empty form is refused, and the empty-full-name toast comes first.
        tap(form.findViewById(R.id.tv_sumbit));
        waitForToast("企业全称不能为空");
        edit(form, R.id.tv_company, CompanyNameActivity.class, "星河科技有限公司");
        edit(form, R.id.tv_company_abb, CompanyNameActivity.class, "星河科技");
        CompanyIntroduceActivity intro = tapAndOpen(form.findViewById(R.id.tv_intro), CompanyIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.ed_content)).setText("星河科技专注于远程团队协作软件,服务上千家企业。");
        tap(intro.findViewById(R.id.btn_submit));
        back(form, intro);
        // pickImage answers the gallery with a small file; the upload happens later, so wait until
        // the logo image ID is nonzero.
        InfoScreens.pickImage(form.findViewById(R.id.imgCompanyLogo));
        AppTestSupport.waitUntil("logo uploaded", () -> CompanyBaseinfoHolder.getInstance().getBaseinfo().getLogoImgID() != 0);

        CompanyProfileActivity profile = tapAndOpen(form.findViewById(R.id.tv_sumbit), CompanyProfileActivity.class);
        // The industry is set by answering TradeActivity's launch with a content extra, without
        // opening that screen.
        answer(profile, profile.findViewById(R.id.tv_trade), TradeActivity.class, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("content", "互联网"));
        tap(profile.findViewById(R.id.tv_scale));
        // Saved IDs are the picked row plus one: row 2 becomes sizeID 3 and row 1 becomes
        // remoteWork 2, as asserted below.
        pick(profile, 2);
        tap(profile.findViewById(R.id.tv_status));
        pick(profile, 1);
        tap(profile.findViewById(R.id.tv_sumbit));

        // The step preference turning 1 marks that the save has finished.
        AppTestSupport.waitUntil("saved", () -> SPUtils.getInt("step") == 1);
        // The first screen started after saving is the personal information screen.
        assertEquals(PersonalInfoActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        Map<String, Object> co = companies.get(user.memberID);
        assertEquals("星河科技有限公司", co.get("company"));
        assertEquals("星河科技", co.get("companyAbbr"));
        assertEquals("互联网", co.get("industry"));
        assertEquals(3, co.get("sizeID"));
        assertEquals(2, co.get("remoteWork"));
        // The logo is stored as a data URL.
        assertTrue(String.valueOf(co.get("logoImgUrl")).startsWith("data:image"));
    }

    @Test
    public void companyProfileShowsAgainWhenReopened() {
        int memberID = companies.add(row("company", "星河科技有限公司", "companyAbbr", "星河科技"));
        AppTestSupport.signIn(server, "manager", memberID, 0);
        // openProfile waits for the saved company name to load before moving on.
        CompanyProfileActivity profile = openProfile(openOnboarding());
        answer(profile, profile.findViewById(R.id.tv_trade), TradeActivity.class, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("content", "企业服务"));
        tap(profile.findViewById(R.id.tv_scale));
        pick(profile, 0);
        tap(profile.findViewById(R.id.tv_status));
        pick(profile, 0);
        CollaborationToolsActivity tools = tapAndOpen(profile.findViewById(R.id.tv_tools), CollaborationToolsActivity.class);
        check(tools, "钉钉");
        check(tools, "飞书");
        ((EditText) tools.findViewById(R.id.et_other)).setText("内部IM");
        // The tools editor confirms from its title bar's right view, then its result is handed
        // back to the profile.
        tapRight(tools, R.id.mTitleBar);
        back(profile, tools);
        // The label joins the checked tool titles and the "other" text with commas.
        assertEquals("钉钉,飞书,内部IM", text(profile, R.id.tv_tools));
        tap(profile.findViewById(R.id.tv_sumbit));
        AppTestSupport.waitUntil("saved", () -> SPUtils.getInt("step") == 1);
        assertEquals(PersonalInfoActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        // Only the checked tools are stored, as numbers 2 and 3; the "other" text is not in this
        // list.
        assertEquals(Arrays.asList(2, 3), companies.get(memberID).get("cooperationTools"));

        // Cleared again so the reopened form cannot reuse what the holder kept from the first
        // pass.
        CompanyBaseinfoHolder.getInstance().clear();
        CompanyProfileActivity again = openProfile(open(CompanyBaseInfoActivity.class, new Intent()));
        assertEquals("企业服务", text(again, R.id.tv_trade));
        // Row 0 of the size picker shows as this label.
        assertEquals("20人以下", text(again, R.id.tv_scale));
        // On reopening, the label lists only the checked tools; the "other" text shows in the
        // tools editor's field instead.
        assertEquals("钉钉,飞书", text(again, R.id.tv_tools));
        CollaborationToolsActivity toolsAgain = tapAndOpen(again.findViewById(R.id.tv_tools), CollaborationToolsActivity.class);
        assertEquals("内部IM", text(toolsAgain, R.id.et_other));
    }

    @Test
    public void myCompanyShowsTheSavedRecord() {
        // The record is seeded with sizeID 4, shown below as the 100~500 label.
        int memberID = companies.add(row("company", "星河科技有限公司", "companyAbbr", "星河科技",
                "industry", "互联网", "sizeID", 4, "remoteWork", 3));
        AppTestSupport.signIn(server, "manager", memberID, 3);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BMineFragment mine = new BMineFragment();
        // commitNow makes the fragment's view exist before the row in it is tapped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        UpdatePersonalInfoActivity info = tapAndOpen(mine.getView().findViewById(R.id.ll_into_personal_info),
                UpdatePersonalInfoActivity.class);
        AppTestSupport.waitUntil("profile", () -> "星河科技有限公司".equals(text(info, R.id.tv_company)));
        MyCompanyActivity company = tapAndOpen(info.findViewById(R.id.tv_company), MyCompanyActivity.class);

        AppTestSupport.waitUntil("company", () -> "互联网".equals(text(company, R.id.tv_trade)));
        assertEquals("星河科技", text(company, R.id.tv_company_abb));
        assertEquals("100~500人", text(company, R.id.tv_scale));
        // With no logo image saved, the logo view is hidden and its text shows the abbreviation.
        assertEquals("星河科技", text(company, R.id.tv_company_logo));
        assertEquals(View.GONE, company.findViewById(R.id.imgCompanyLogo).getVisibility());
    }

    @Test
    public void companyNameAndIntroductionChecks() {
        // The name editor is opened directly, with an empty starting value.
        CompanyNameActivity name = open(CompanyNameActivity.class, new Intent()
                .putExtra("title", "企业全称").putExtra("content", "").putExtra("from", 1001));
        ((EditText) name.findViewById(R.id.mt_content)).setText("20240101");
        // A name made only of digits is refused.
        tapRight(name, R.id.testNav);
        waitForToast("企业全称不能为纯数字");
        ((EditText) name.findViewById(R.id.mt_content)).setText("星河@科技");
        tapRight(name, R.id.testNav);
        waitForToast("企业全称中不能包含特殊字符");
        // After both refusals the editor is still open.
        assertFalse(name.isFinishing());

        CompanyIntroduceActivity intro = open(CompanyIntroduceActivity.class, new Intent().putExtra("introduce", ""));
        ((EditText) intro.findViewById(R.id.ed_content)).setText("做软件的公司");
        // The counter shows length over 150; this six-character text gives 6/150.
        assertEquals("6/150", text(intro, R.id.tv_number));
        tap(intro.findViewById(R.id.btn_submit));
        // Six characters are below the 20-character minimum, so submitting is refused.
        waitForToast("介绍内容不能少于20个字符");
        assertFalse(intro.isFinishing());
    }

    @Test
    public void profileNeedsAnIndustryAndAnExpiredSignInIsSentToLogin() {
        int memberID = companies.add(row("company", "星河科技有限公司", "companyAbbr", "星河科技"));
        Users.User user = AppTestSupport.signIn(server, "manager", memberID, 0);
        CompanyProfileActivity profile = openProfile(openOnboarding());
        tap(profile.findViewById(R.id.tv_sumbit));
        // Submitting without an industry is refused before anything is sent.
        waitForToast("所属行业不能为空");
        answer(profile, profile.findViewById(R.id.tv_trade), TradeActivity.class, BaseContent.REQUEST_CODE_TRADE,
                new Intent().putExtra("content", "互联网"));
        tap(profile.findViewById(R.id.tv_scale));
        pick(profile, 0);
        tap(profile.findViewById(R.id.tv_status));
        pick(profile, 0);
        // The user's sign-in is revoked before the save, so the backend refuses it and the app
        // sends the user to login.
        server.users.revoke(user);
        tap(profile.findViewById(R.id.tv_sumbit));

        // Other screens may have started first, so each poll takes the next started screen until
        // the login screen appears.
        AppTestSupport.waitUntil("sent to login", () -> {
            Intent next = AppTestSupport.nextStarted();
            return next != null && PwdLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The refused save left the industry unset.
        assertNull(companies.get(memberID).get("industry"));
    }

    /** The onboarding company form as the setup screen opens it, once a saved company has loaded. */
    private CompanyBaseInfoActivity openOnboarding() {
        // Reaches the company form through the setup screen's button, the way onboarding does.
        CWanShanInfoActivity wanshan = Robolectric.buildActivity(CWanShanInfoActivity.class).setup().get();
        return tapAndOpen(wanshan.findViewById(R.id.btn_wanshan), CompanyBaseInfoActivity.class);
    }

    private CompanyProfileActivity openProfile(CompanyBaseInfoActivity form) {
        // The Submit tap only leads to the profile once the saved company name has loaded into the
        // form.
        AppTestSupport.waitUntil("company", () -> "星河科技有限公司".equals(text(form, R.id.tv_company)));
        return tapAndOpen(form.findViewById(R.id.tv_sumbit), CompanyProfileActivity.class);
    }

    /**
     * Opens the name editor from the row, types the value, confirms, hands the result back, and
     * checks that the row now shows it.
     */
    private static void edit(Activity form, int row, Class<CompanyNameActivity> editor, String value) {
        CompanyNameActivity name = tapAndOpen(form.findViewById(row), editor);
        ((EditText) name.findViewById(R.id.mt_content)).setText(value);
        tapRight(name, R.id.testNav);
        back(form, name);
        assertEquals(value, text(form, row));
    }

    /**
     * Taps every checkbox in the tools list whose text equals the title; each child of the list is
     * cast to CheckBox.
     */
    private static void check(Activity tools, String title) {
        ViewGroup list = tools.findViewById(R.id.ll_tools);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (title.contentEquals(box.getText())) tap(box);
        }
    }
}
