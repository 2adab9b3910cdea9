/*
 * Tests the employee's balance screen, its bills and the steps withdrawing asks for, against a
 * stub backend whose wallet rows are seeded through CMine.money. openBalance opens the screen from
 * the mine tab only after the tab shows the expected balance, and keeps the screen's controller in
 * host. The withdrawal test walks the whole path in order: the fund agreement, then binding an
 * account with an SMS code, then the withdrawal itself. It ends by checking the new balance and
 * the stored withdrawal row.
 */
package com.ixdetor.xmfforb.cui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.mine.withdrawal.CBindAccountTypeActivity;
import com.ixdetor.xmfforb.cui.mine.withdrawal.CWithdrawalMainActivity;
import com.ixdetor.xmfforb.dialog.BindAccountDialog;
import com.ixdetor.xmfforb.dialog.SignContractDialog;
import com.ixdetor.xmfforb.ui.login.AccountInputCodeActivity;
import com.ixdetor.xmfforb.ui.mine.UploadIDCardActivity;
import com.ixdetor.xmfforb.view.PhoneCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;
import stubs.backend.MineRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee's balance, its bills, and what withdrawing asks for first. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    /**
     * Started by each test and stopped after it.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Kept so that a test can pause and resume the balance screen and read its fragment later.
     */
    private ActivityController<CBalanceManageActivity> host;

    /** The balance screen as the mine tab's balance opens it, once the profile has loaded. */
    private CBalanceFragment openBalance(String balance) {
        CMineFragment mine = CMine.openMine();
        CHome.await(mine.getActivity(), "balance", () -> balance.equals(mine.tvRNum.getText().toString()));
        host = CMine.start(mine.getActivity(), mine.tvRNum, CBalanceManageActivity.class);
        CBalanceFragment money = CHome.find(host.get(), CBalanceFragment.class);
        CHome.await(host.get(), "balance loaded", () -> ("￥" + balance).equals(money.tvAvailableBalance.getText().toString()));
        return money;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceAndBillsOfSalariesAndWithdrawals() throws Exception {
        server = CHome.start();
        CMine.money(server, "salary", 1000);
        CMine.money(server, "withdraw", -300);
        // Salary 1000 plus withdrawal -300 gives 700, shown with two decimals.
        CBalanceFragment money = openBalance("700.00");
        assertEquals("700.00", money.tvAmount.getText().toString());

        CBillManageActivity bills = CMine.open(money.getActivity(), money.tvRecord, CBillManageActivity.class);
        CSalaryListFragment salaries = CHome.find(bills, CSalaryListFragment.class);
        RecyclerView salaryRows = CMine.rows(bills, salaries.recyclerView, 1);
        assertEquals("1000.00元", ((TextView) CHome.row(salaryRows, 0).findViewById(R.id.item_vc_t_PrepayNum)).getText().toString());

        // The withdrawal list is on page 1 of the bills pager, so it is selected before its
        // fragment is looked up.
        bills.viewPager.setCurrentItem(1);
        CWithdrawalListFragment withdrawals = CHome.find(bills, CWithdrawalListFragment.class);
        RecyclerView withdrawalRows = CMine.rows(bills, withdrawals.recyclerView, 1);
        // The withdrawal is stored as -300 but listed as "300.00元".
        assertEquals("300.00元", ((TextView) CHome.row(withdrawalRows, 0).findViewById(R.id.item_vc_t_PrepayNum)).getText().toString());
    }

    @Test
    public void withdrawingAsksForRealNameFirst() throws Exception {
        server = CHome.start();
        CMine.money(server, "salary", 100);
        CBalanceFragment money = openBalance("100.00");
        // Without a real-name record, the next button leads to the ID upload screen with "from"
        // set to 1.
        CMine.tap(money.buttonNext);
        Intent upload = CHome.started(UploadIDCardActivity.class);
        assertEquals(1, upload.getIntExtra("from", 0));
    }

    @Test
    public void withdrawToAnAlipayAccountBoundOnTheWay() throws Exception {
        server = CHome.start();
        // Marks user 1 as real-named, so the withdrawal path skips the ID upload.
        server.part(MineRoutes.class).realNamed.add(CMine.ME);
        CMine.money(server, "salary", 800);
        CBalanceFragment money = openBalance("800.00");
        // first the fund agreement, signed in the browser it opens
        CMine.tap(money.buttonNext);
        // The agreement dialog is shown in the fragment's child fragment manager under the tag
        // "edit".
        CHome.await(host.get(), "agreement", () -> money.getChildFragmentManager().findFragmentByTag("edit") instanceof SignContractDialog);
        CMine.tap(((SignContractDialog) money.getChildFragmentManager().findFragmentByTag("edit")).getDialog().findViewById(R.id.tvRight));
        // Pausing and resuming the balance screen stands for the return from the browser; the wait
        // then needs a contract document id in the user info.
        host.pause().resume();
        CHome.await(host.get(), "agreement signed", () -> !TextUtils.isEmpty(money.userInfo.getContractDocumentID()));
        // With the agreement signed, the same button now opens the withdrawal screen.
        CWithdrawalMainActivity w = CMine.open(host.get(), money.buttonNext, CWithdrawalMainActivity.class);
        CHome.await(w, "balance", () -> text(w, R.id.tv_user_money).equals("可用余额：￥800.00"));

        // no account yet: the account picker offers to add one, which takes the SMS code
        CMine.tap(w.findViewById(R.id.tv_account));
        CHome.await(w, "account picker", () -> w.getSupportFragmentManager().findFragmentByTag("edit") instanceof BindAccountDialog);
        RecyclerView accounts = ((BindAccountDialog) w.getSupportFragmentManager().findFragmentByTag("edit")).getDialog().findViewById(R.id.recyclerView);
        // A layout pass is needed so the picker's rows exist before row 0, the add-account entry,
        // is tapped.
        CHome.layout(w);
        CMine.tap(CHome.row(accounts, 0));
        // awaitStarted is used because the code screen may only start after a backend reply.
        AccountInputCodeActivity code = Robolectric.buildActivity(AccountInputCodeActivity.class,
                CMine.awaitStarted(w, AccountInputCodeActivity.class)).setup().get();
        // The stub backend records each SMS code it sends under the mobile number; typing that
        // code moves on to the bind screen.
        String sms = server.part(LoginRoutes.class).smsCodes.get(server.users.byId(CMine.ME).mobile);
        ((PhoneCode) code.findViewById(R.id.tv_code)).getEt_code().setText(sms);
        CBindAccountTypeActivity bind = Robolectric.buildActivity(CBindAccountTypeActivity.class,
                CMine.awaitStarted(code, CBindAccountTypeActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.ed_real_name)).setText("12345X");
        ((EditText) bind.findViewById(R.id.ed_alipay_account)).setText("13912345678");
        CMine.tap(bind.findViewById(R.id.tv_save));
        CHome.await(w, "account bound", () -> text(w, R.id.tv_account).equals("支付宝13912345678"));

        ((EditText) w.findViewById(R.id.ed_money)).setText("300");
        // Withdrawing 300 from 800 must leave the balance screen showing "￥500.00".
        CMine.tap(w.findViewById(R.id.tv_submit));
        CHome.await(host.get(), "balance down", () -> "￥500.00".equals(money.tvAvailableBalance.getText().toString()));
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
        assertTrue(w.isFinishing());
        // Only the new withdrawal has kind "withdraw", since the seeded row is a salary; it is
        // stored as -300 with the bound account as payee.
        List<Map<String, Object>> out = server.store.table("wallet", "iD").where(r -> "withdraw".equals(r.get("kind")));
        assertEquals(-300.0, ((Number) out.get(0).get("amount")).doubleValue(), 0.001);
        assertEquals("13912345678", out.get(0).get("payeeAccount"));
    }
}
