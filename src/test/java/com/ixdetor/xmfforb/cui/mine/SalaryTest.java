/*
 * Covers the employee's salary list and detail screens against the test backend. Each test seeds
 * one salary row with a status and amount, opens the list from a mine tab entry, and, for records
 * awaiting the employee, opens the detail to accept or refuse. Outcomes are read back from the
 * salaries and wallet tables, so a test checks both the toast and what the backend changed. Seeded
 * status "1" waits for the company and "2" awaits the employee, and accepting stores "5" while
 * refusing stores "4".
 */
package com.ixdetor.xmfforb.cui.mine;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee's salary records: the tabs, and accepting or refusing one. */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {
    /**
     * Started by each test itself, because the salary row must be seeded before the screens open.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The salary tab a mine tab entry opens (its position in the tabs), once it lists one record. */
    private RecyclerView openTab(int entry, int tab) {
        CMineFragment mine = CMine.openMine();
        CMineSalaryMainActivity salaries = CMine.open(mine.getActivity(), mine.getView().findViewById(entry), CMineSalaryMainActivity.class);
        // The entry tapped decides which tab the pager opens on, and this is checked before that
        // tab's fragment is read.
        assertEquals(tab, salaries.viewPager.getCurrentItem());
        CMineSalaryFragment list = (CMineSalaryFragment) ((FragmentPagerAdapter) salaries.viewPager.getAdapter()).getItem(tab);
        // The fragment's list view exists only once the fragment has built its view, so it is
        // awaited before the rows are counted.
        CHome.await(salaries, "salary tab", () -> list.recyclerView != null);
        return CMine.rows(salaries, list.recyclerView, 1);
    }

    /** The detail of the only "待确认" record, once its accept and refuse buttons show. */
    private CMineSalaryDetailActivity openDetail() {
        RecyclerView list = openTab(R.id.content_salary_2, 1);
        // The tap only records the detail screen's start, so the activity is then built from the
        // intent that tap started.
        CMine.tap(CHome.row(list, 0));
        CMineSalaryDetailActivity detail = Robolectric.buildActivity(CMineSalaryDetailActivity.class,
                CHome.started(CMineSalaryDetailActivity.class)).setup().get();
        // The accept button is shown only once the record has loaded, which marks the detail as
        // ready to use.
        CHome.await(detail, "salary shown", () -> detail.btn_agree.getVisibility() == View.VISIBLE);
        return detail;
    }

    private Map<String, Object> salary(int id) {
        return server.store.table("salaries", "salaryID").get(id);
    }

    @Test
    public void acceptingASalaryPaysItIntoTheWallet() throws Exception {
        server = CHome.start();
        int id = CMine.salary(server, "2", "1000.00");
        CMineSalaryDetailActivity detail = openDetail();
        // A 1000.00 salary shows 950.00 received, and accepting credits that same 950 to the
        // wallet rather than the full amount.
        assertEquals("950.00元", detail.tv_Received_salary.getText().toString());
        CMine.tap(detail.btn_agree);
        // A visible see button marks the accepted state.
        CHome.await(detail, "accepted", () -> detail.btn_see.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertEquals("5", salary(id).get("status"));
        List<Map<String, Object>> wallet = server.store.table("wallet", "iD").all();
        assertEquals(950.0, ((Number) wallet.get(0).get("amount")).doubleValue(), 0.001);
    }

    @Test
    public void refusingASalaryLeavesTheWalletAlone() throws Exception {
        server = CHome.start();
        int id = CMine.salary(server, "2", "1000.00");
        CMineSalaryDetailActivity detail = openDetail();
        CMine.tap(detail.btn_refuse);
        // Refusing is judged by the stored status reaching "4", and the wallet must get no row.
        CHome.await(detail, "refused", () -> "4".equals(salary(id).get("status")));
        assertTrue(server.store.table("wallet", "iD").all().isEmpty());
    }

    @Test
    public void aSalaryChangedMeanwhileCannotBeAccepted() throws Exception {
        server = CHome.start();
        int id = CMine.salary(server, "2", "1000.00");
        CMineSalaryDetailActivity detail = openDetail();
        // Moves the record to "1" after the detail has loaded, so the screen still offers accept
        // but the backend is expected to refuse it and credit nothing.
        salary(id).put("status", "1");
        CMine.tap(detail.btn_agree);
        CHome.await(detail, "refusal shown", () -> "该薪资单当前不能确认".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("wallet", "iD").all().isEmpty());
    }

    @Test
    public void aSalaryWaitingForTheCompanyDoesNotOpen() throws Exception {
        server = CHome.start();
        CMine.salary(server, "1", "1000.00");
        // Records waiting for the company sit in the first tab, and tapping one shows a toast
        // instead of opening the detail.
        CMine.tap(CHome.row(openTab(R.id.content_salary_1, 0), 0));
        assertEquals("请等待企业确认信息", ShadowToast.getTextOfLatestToast());
    }
}
