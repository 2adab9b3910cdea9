/*
 * Robolectric tests of the employer's mine tab and the screens it leads to: profile and counts,
 * enterprise authentication, salary records, contracts and the work dashboard. setUp starts a stub
 * backend with an unauthenticated company and signs in its manager. Tests seed tables through the
 * store, open screens with MineScreens, poll with AppTestSupport.waitUntil and then check views
 * and stored rows. The cached XmfAppConfig singleton is cleared in tearDown, so a feature config
 * set by one test does not carry into the next.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.cui.contract.CContractDetailActivity;
import com.ixdetor.xmfforb.cui.mine.CMineSalaryDetailActivity;
import com.ixdetor.xmfforb.view.MoneyEditText;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.MineRoutes;
import stubs.backend.Store;

import static com.ixdetor.xmfforb.ui.mine.MineScreens.open;
import static com.ixdetor.xmfforb.ui.mine.MineScreens.tap;
import static com.ixdetor.xmfforb.ui.mine.MineScreens.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.backend.Store.row;

/** The employer's mine tab and the screens reached from it. */
@RunWith(RobolectricTestRunner.class)
public class BMineFragmentTest {
    private BackendServer server;
    private int memberID;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        // memberStatus "0" is the unauthenticated state the tab shows as "企业未认证".
        memberID = server.store.table("companies", "memberID").add(row("company", "星河科技", "memberStatus", "0"));
        AppTestSupport.signIn(server, "manager", memberID, 3);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clears the config singleton after each test; enableFeatures relies on the same reset.
        resetAppConfig();
    }

    /**
     * Seeds two positions, one interview and two salary records with statuses "1" and "4", then
     * checks the counts and badges the tab shows.
     */
    @Test
    public void showsProfileAndCounts() {
        server.store.table("positions", "jobID").add(row("memberID", memberID, "position", "店员"));
        server.store.table("positions", "jobID").add(row("memberID", memberID, "position", "收银"));
        server.store.table("interviews", "meetID").add(row("memberID", memberID, "userID", 40));
        salary(40, "1", "3000.00");
        salary(41, "4", "2800.00");

        BMineFragment mine = MineScreens.openMineTab();
        View v = mine.getView();
        AppTestSupport.waitUntil("profile", () -> "星河科技".equals(text(v, R.id.tv_com_name_and)));
        // The badges load after the profile, so they are awaited separately.
        AppTestSupport.waitUntil("badges", () -> v.findViewById(R.id.tv_order_num_5).getVisibility() == View.VISIBLE);

        // One interview, no collections, two positions; each seeded salary status gives one badge
        // of 1.
        assertEquals("1", text(v, R.id.tv_l_num));
        assertEquals("0", text(v, R.id.tv_m_num));
        assertEquals("2", text(v, R.id.tv_position_num));
        assertEquals("企业未认证", text(v, R.id.tv_qiyeshiming));
        assertEquals("1", text(v, R.id.tv_order_num_3));
        assertEquals("1", text(v, R.id.tv_order_num_5));
    }

    @Test
    public void enterpriseAuthenticationIsSubmitted() throws Exception {
        // Walks authentication from the tab through type selection to the upload screen, uploads a
        // licence image and submits it.
        BMineFragment mine = MineScreens.openMineTab();
        View v = mine.getView();
        AppTestSupport.waitUntil("profile", () -> "企业未认证".equals(text(v, R.id.tv_qiyeshiming)));
        SelectAuthTypeActivity select = tapAndOpen(v.findViewById(R.id.tv_qiyeshiming), SelectAuthTypeActivity.class);
        EnterpriseAuthActivity auth = tapAndOpen(select.findViewById(R.id.btn_right), EnterpriseAuthActivity.class);

        tap(auth.findViewById(R.id.img_png));
        // Captures the gallery request so its result can be fed back.
        ShadowActivity.IntentForResult gallery = shadowOf(auth).getNextStartedActivityForResult();
        // A small file in the cache dir is handed back as the picked image.
        File licence = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(licence.getPath());
        picked.setRealPath(licence.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        // Returns the selection as the picture library's result, which makes the screen upload the
        // file.
        shadowOf(auth).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        // The upload is done once the screen's licenseFileId is set.
        AppTestSupport.waitUntil("licence uploaded", () -> licenceId(auth) != 0);

        tap(auth.findViewById(R.id.btn_sub));
        AppTestSupport.waitUntil("authenticated", auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> company = server.store.table("companies", "memberID").get(memberID);
        // Submitting marks the company authenticated ("1") and keeps the uploaded file under the
        // screen's file id.
        assertEquals("1", company.get("memberStatus"));
        assertTrue(server.part(MineRoutes.class).files.containsKey(licenceId(auth)));
    }

    /**
     * A status "1" salary record shows in the first tab as "待确认"; changing its paid amount to 3500
     * and agreeing moves it to status "2".
     */
    @Test
    public void salaryRecordIsListedAndItsPaidAmountChanged() {
        int salaryID = salary(40, "1", "3000.00");
        BMineFragment mine = MineScreens.openMineTab();
        BMineSalaryMainActivity main = tapAndOpen(mine.getView().findViewById(R.id.ll_salary_02), BMineSalaryMainActivity.class);
        RecyclerView list = salaryList(main, 1);
        AppTestSupport.waitUntil("salary list", () -> list.getAdapter().getItemCount() == 1);
        // Lays out the screen so the row's view holder exists.
        MineScreens.layout(main);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王五", text(row, R.id.tv_salary_by));
        assertEquals("待确认", text(row, R.id.tv_state));

        BMineSalaryDetailActivity detail = tapAndOpen(row, BMineSalaryDetailActivity.class);
        AppTestSupport.waitUntil("salary detail", () -> "王五".equals(text(detail.getWindow().getDecorView(), R.id.tv_company)));
        ((MoneyEditText) detail.findViewById(R.id.tv_Paid_salary)).setText("3500");
        tap(detail.findViewById(R.id.btn_agree));
        AppTestSupport.waitUntil("submitted", () -> "待人才确认".equals(text(detail.getWindow().getDecorView(), R.id.tv_salary_status)));

        Map<String, Object> record = server.store.table("salaries", "salaryID").get(salaryID);
        assertEquals("2", record.get("status"));
        // The paid amount is stored with two decimals: "3500" becomes "3500.00".
        assertEquals("3500.00", record.get("salary"));
        // Once submitted, the agree button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_agree).getVisibility());
    }

    @Test
    public void salaryDetailOpensItsContract() {
        int salaryID = salary(40, "2", "3000.00");
        // A contract whose lastSalaryID is the record; the next line links the record back through
        // contractID.
        int contractID = server.store.table("contracts", "contractID").add(row("memberID", memberID, "userID", 40,
                "company", "星河科技", "position", "店员", "status", 3, "lastSalaryID", salaryID));
        server.store.table("salaries", "salaryID").get(salaryID).put("contractID", contractID);
        BMineSalaryDetailActivity detail = open(BMineSalaryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BMineSalaryDetailActivity.class).putExtra("salaryID", salaryID));
        AppTestSupport.waitUntil("salary detail", () -> "王五".equals(text(detail.getWindow().getDecorView(), R.id.tv_company)));

        tap(detail.findViewById(R.id.tv_protocol));
        // The protocol link must start the contract detail screen.
        Intent started = AppTestSupport.nextStarted();
        assertEquals(CContractDetailActivity.class.getName(), started.getComponent().getClassName());
        View contract = open(CContractDetailActivity.class, started).getWindow().getDecorView();
        // The contract's position text marks it as loaded.
        AppTestSupport.waitUntil("contract", () -> "店员".equals(text(contract, R.id.tv_no_right)));

        // the contract's salary slip: the company that pays it sees it too
        tap(contract.findViewById(R.id.button_next));
        // The salary slip opened from the contract shows the record's amount with the unit "元".
        View slip = open(CMineSalaryDetailActivity.class, AppTestSupport.nextStarted()).getWindow().getDecorView();
        AppTestSupport.waitUntil("salary slip", () -> "3000.00元".equals(text(slip, R.id.tv_Paid_salary)));
    }

    @Test
    public void workDashboardShowsTheTeam() throws Exception {
        // Turns on the work_dashboard feature before the tab is opened.
        enableFeatures("{\"code\":20000,\"features\":{\"work_dashboard\":true}}");
        // A contract with a 09:00 to 18:00 workday for the same payee.
        int contractID = server.store.table("contracts", "contractID").add(row("memberID", memberID, "userID", 40, "userName", "王五",
                "workHourStart", "09:00", "workHourEnd", "18:00"));
        // A status "6" salary record linked to the contract.
        server.store.table("salaries", "salaryID").get(salary(40, "6", "3000.00")).put("contractID", contractID);

        BMineFragment mine = MineScreens.openMineTab();
        BWorkDashboardActivity board = tapAndOpen(mine.getView().findViewById(R.id.tv_to_work_dashboard), BWorkDashboardActivity.class);
        View v = board.getWindow().getDecorView();
        AppTestSupport.waitUntil("dashboard", () -> "1".equals(text(v, R.id.member_count_text)));

        // 36 equals the record's 4 attendance days times the 9 hours from 09:00 to 18:00.
        assertEquals("36", text(v, R.id.team_avg_text));
        assertEquals("推送渠道未开启", text(v, R.id.alert_config_text));
        assertEquals(View.GONE, v.findViewById(R.id.alert_empty_text).getVisibility());
    }

    /** A salary record of this company for the current week: 4 of 5 working days attended. */
    private int salary(int payee, String status, String amount) {
        // Every date is today, so the record falls in the current week; it always has 5 working
        // days and 4 attended, and returns the new salaryID.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return server.store.table("salaries", "salaryID").add(row("memberID", memberID, "payeeUserID", payee,
                "payeeName", "王五", "position", "店员", "status", status, "salary", amount, "contractSalary", amount,
                "prepSalary", amount, "commission", "0", "workDays", 5, "attendanceDays", 4, "salaryUnit", 1,
                "startDate", today, "endDate", today, "workCycleStart", today, "workCycleEnd", today));
    }

    /**
     * Finds the salary tab fragment created with that status argument and returns its list, or
     * fails the test if none matches.
     */
    private static RecyclerView salaryList(BMineSalaryMainActivity main, int status) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BMineSalaryFragment && f.getArguments().getInt("status") == status) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no salary tab for status " + status);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the auth screen's private licenseFileId by reflection; 0 means no upload has finished.
     */
    private static int licenceId(EnterpriseAuthActivity auth) {
        try {
            Field f = EnterpriseAuthActivity.class.getDeclaredField("licenseFileId");
            f.setAccessible(true);
            return f.getInt(auth);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app as started with this cached configuration (XmfAppConfig reads its cache once). */
    private static void enableFeatures(String json) throws Exception {
        // Writes the config JSON under the cache key, then clears the singleton so the next read
        // loads it.
        SPUtils.putString("xmf_app_config_json", json);
        resetAppConfig();
    }

    /**
     * Nulls XmfAppConfig's static instance so the next access builds a new one.
     */
    private static void resetAppConfig() throws Exception {
        Field f = XmfAppConfig.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
