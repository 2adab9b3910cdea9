/*
 * Checks the three bill tabs of the employer's wallet. Each test seeds money rows in the stub
 * backend through Wallet before opening the screen, then opens BBillManageActivity through the
 * mine tab and waits for the lists to fill. A list shows ten rows first and fetches the rest with
 * a load-more, and the row added last comes first. Each tab lists only its own kind of row.
 */
package com.ixdetor.xmfforb.ui.mine.recharge;

import android.view.View;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.OrderInfoBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;

/** The employer's bills: recharges, withdrawals and salaries, each in its own tab. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private BackendServer server;
    private int memberID;

    @Before
    public void setUp() throws Exception {
        // Wallet.start clears stored preferences and signs in, so it needs the backend that is
        // created here.
        server = Wallet.backend();
        memberID = Wallet.start(server);
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server stops, so no open screen is left talking to a
        // stopped backend.
        Wallet.close();
        server.stop();
    }

    @Test
    public void rechargeBillsPageByKind() {
        // Twelve recharges of 100 to 1200 are added, and only the twelfth has platformID 2. The
        // withdrawal must stay out of this tab: the list ends at exactly 12 rows, not 13.
        for (int i = 1; i <= 12; i++) Wallet.money(server, memberID, "recharge", 100 * i, "platformID", i == 12 ? 2 : 1);
        Wallet.money(server, memberID, "withdrawal", -50, "state", "paid");

        BBillManageActivity bills = Wallet.openBills();
        BRechargeListFragment recharges = Wallet.find(bills, BRechargeListFragment.class);
        Wallet.awaitRows(bills, recharges.recyclerView, 10);
        // The twelfth recharge, added last, is row 0. Its amount is shown with two decimals as
        // "1200.00", and tv_salary adds 元. The 微信 label belongs to this row, which is the one with
        // platformID 2.
        assertEquals("1200.00", ((OrderInfoBean) Wallet.rows(recharges.recyclerView).get(0)).getAmount());
        View first = recharges.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("充值", text(first, R.id.name_tip));
        assertEquals("微信", text(first, R.id.tv_method));
        assertEquals("1200.00元", text(first, R.id.tv_salary));

        loadMore(bills, recharges);
        Wallet.awaitRows(bills, recharges.recyclerView, 12);
    }

    @Test
    public void withdrawalAndSalaryLists() {
        Wallet.money(server, memberID, "recharge", 1000, "platformID", 1);
        Wallet.money(server, memberID, "withdrawal", -300, "state", "paid");
        Wallet.money(server, memberID, "salary", -420);
        Wallet.money(server, memberID, "salary", -380);

        BBillManageActivity bills = Wallet.openBills();
        // Tab 1 holds withdrawals. The -300 row is shown without its sign as "300.00元", and its
        // method label is hidden.
        bills.viewPager.setCurrentItem(1);
        BWithdrawalListFragment withdrawals = Wallet.find(bills, BWithdrawalListFragment.class);
        Wallet.awaitRows(bills, withdrawals.recyclerView, 1);
        View row = withdrawals.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("提现", text(row, R.id.name_tip));
        assertEquals("300.00元", text(row, R.id.tv_salary));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_method).getVisibility());

        // Tab 2 holds salaries. Exactly two rows means the recharge and withdrawal are left out,
        // and -380, added last, comes first as "380.00".
        bills.viewPager.setCurrentItem(2);
        BSalaryListFragment salaries = Wallet.find(bills, BSalaryListFragment.class);
        Wallet.awaitRows(bills, salaries.recyclerView, 2);
        assertEquals("380.00", ((OrderInfoBean) Wallet.rows(salaries.recyclerView).get(0)).getAmount());
        assertEquals("发薪", text(salaries.recyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.name_tip));
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        for (int i = 1; i <= 12; i++) Wallet.money(server, memberID, "recharge", 100, "platformID", 1);
        BBillManageActivity bills = Wallet.openBills();
        BRechargeListFragment recharges = Wallet.find(bills, BRechargeListFragment.class);
        Wallet.awaitRows(bills, recharges.recyclerView, 10);

        // the sign-in runs out while page 2 is asked for; signed in again, page 2 is asked for again
        Users.User user = server.users.byToken(SPUtils.getString("token"));
        // The token is revoked after page 1 has loaded, so only the page-2 request fails.
        server.users.revoke(user);
        loadMore(bills, recharges);
        // The state leaves None when page 2 is requested and returns to None when it fails; the
        // ten rows stay.
        Wallet.await(bills, "page 2 asked for", () -> recharges.smartRefreshLayout.getState() != RefreshState.None);
        Wallet.await(bills, "page 2 failed", () -> recharges.smartRefreshLayout.getState() == RefreshState.None);
        assertEquals(10, Wallet.rows(recharges.recyclerView).size());

        // With a fresh token, another load-more asks for page 2 again and reaches 12. So the
        // failed page was not counted as loaded.
        SPUtils.putString("token", server.users.issueToken(user));
        loadMore(bills, recharges);
        Wallet.awaitRows(bills, recharges.recyclerView, 12);
    }

    private static void loadMore(BBillManageActivity bills, BRechargeListFragment list) {
        // Waits for the refresh layout to report None before asking, so each call starts a new
        // load rather than landing on one still running.
        Wallet.await(bills, "list idle", () -> list.smartRefreshLayout.getState() == RefreshState.None);
        list.smartRefreshLayout.autoLoadMore();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
