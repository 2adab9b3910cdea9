/*
 * Tests the withdrawal flow against the test backend. The balance is built from wallet rows, and
 * bound accounts are rows in an accounts table. The screen is opened directly with the extras the
 * balance screen passes. Amount checks the screen makes on its own are asserted right after the
 * tap, while checks the backend makes are awaited, and each case confirms whether a "withdraw"
 * wallet row appeared. Large bank-card withdrawals continue on an SMS code screen, whose code is
 * read from the backend's record of sent codes.
 */
package com.ixdetor.xmfforb.cui.mine.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CMoneyBean;
import com.ixdetor.xmfforb.cui.home.CHome;
import com.ixdetor.xmfforb.cui.mine.CMine;
import com.ixdetor.xmfforb.ui.login.AccountInputCodeActivity;
import com.ixdetor.xmfforb.view.PhoneCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;
import stubs.backend.MineRoutes;
import stubs.backend.Store;
import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawing from the balance: the agreement, binding an account, and the amount rules. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    /**
     * Set by start in each test and stopped after it.
     */
    private BackendServer server;
    /**
     * The signed-in employee, kept for the name extra and for the phone the SMS code is sent to.
     */
    private Users.User me;

    @After
    public void stop() {
        server.stop();
    }

    /** A real-named employee with that much salary received. */
    private void start(double balance) throws Exception {
        // Real-name status is granted and the salary credited before any screen opens, so the
        // screen loads them on its first request.
        server = CHome.start();
        me = server.users.byId(CMine.ME);
        server.part(MineRoutes.class).realNamed.add(CMine.ME);
        // Records a "salary" wallet entry of that amount, which the tests below treat as the
        // available balance.
        CMine.money(server, "salary", balance);
    }

    private void account(int platformID, String account) {
        // Each bound account is stored with status 1, and in these tests platform 1 is used as the
        // Alipay account and platform 5 as a bank card.
        server.store.table("accounts", "iD").add(Store.row("userID", CMine.ME, "platformID", platformID, "account", account, "status", 1));
    }

    /** The withdrawal screen as the balance opens it for an employee who signed the fund agreement. */
    private CWithdrawalMainActivity openWithdrawal() {
        server.store.table("fundSigns", "iD").add(Store.row("userID", CMine.ME, "contractDocumentID", "FS1"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CWithdrawalMainActivity.class).putExtra("headUrl", "").putExtra("name", me.name);
        CWithdrawalMainActivity w = Robolectric.buildActivity(CWithdrawalMainActivity.class, open).setup().get();
        // The balance must have loaded before any amount is submitted, since the amount rules
        // compare against it.
        CHome.await(w, "balance", () -> w.moneyInfo != null);
        return w;
    }

    private void submit(CWithdrawalMainActivity w, String amount) {
        // the money filter judges new text against the old, so the old goes first
        w.ed_money.setText("");
        w.ed_money.setText(amount);
        CMine.tap(w.findViewById(R.id.tv_submit));
    }

    /** The SMS code the backend sent to the employee's phone. */
    private String smsCode() {
        // Read from the backend's per-mobile record of sent codes, so it matches whichever code
        // the screen asked for.
        return server.part(LoginRoutes.class).smsCodes.get(me.mobile);
    }

    @Test
    public void amountRulesBeforeAnythingIsSent() throws Exception {
        start(800);
        account(1, "13912345678");
        CWithdrawalMainActivity w = openWithdrawal();
        // Each step is checked at once with no wait, so these refusals come from the screen before
        // any request.
        submit(w, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        submit(w, "0");
        assertEquals("单笔最低提现金额0.1元", ShadowToast.getTextOfLatestToast());
        // 800.01 is one cent over the 800 balance.
        submit(w, "800.01");
        assertEquals("超出本次可提现余额", ShadowToast.getTextOfLatestToast());
        // 600 fits the balance but is over 500, which the platform-1 account is refused.
        submit(w, "600");
        assertEquals("提现金额超过500元，请选择银行卡账户", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("wallet", "iD").where(r -> "withdraw".equals(r.get("kind"))).isEmpty());
    }

    @Test
    public void noAccountNoWithdrawal() throws Exception {
        start(800);
        CWithdrawalMainActivity w = openWithdrawal();
        // Without any bound account, even a small amount is refused.
        submit(w, "100");
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceSpentMeanwhileIsRefusedByTheBackend() throws Exception {
        start(100);
        account(1, "13912345678");
        CWithdrawalMainActivity w = openWithdrawal();
        // Spends 60 of the 100 after the screen has loaded the balance, so the screen still allows
        // 80 while only 40 remains and the backend refuses.
        CMine.money(server, "salaryRefund", -60);
        submit(w, "80");
        CHome.await(w, "refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open on the refusal.
        assertTrue(!w.isFinishing());
        assertTrue(server.store.table("wallet", "iD").where(r -> "withdraw".equals(r.get("kind"))).isEmpty());
    }

    @Test
    public void alipayTakesAtMost500AMonth() throws Exception {
        start(1000);
        account(1, "13912345678");
        // A withdrawal of 450 already this month plus the new 100 makes 550, over the 500 monthly
        // cap for this account.
        CMine.money(server, "withdraw", -450);
        CWithdrawalMainActivity w = openWithdrawal();
        submit(w, "100");
        CHome.await(w, "month limit", () -> "您当月累计已超过500元，请切换到银行卡提现".equals(ShadowToast.getTextOfLatestToast()));
        // The one withdraw row is the seeded 450, and the refused 100 adds none.
        assertEquals(1, server.store.table("wallet", "iD").where(r -> "withdraw".equals(r.get("kind"))).size());
    }

    @Test
    public void largeWithdrawalNeedsTheSmsCode() throws Exception {
        start(20000);
        account(5, "6222020000000000001");
        CWithdrawalMainActivity w = openWithdrawal();
        // 10000 to a bank card goes on to the code screen instead of being sent at once.
        submit(w, "10000");
        AccountInputCodeActivity code = Robolectric.buildActivity(AccountInputCodeActivity.class,
                CMine.awaitStarted(w, AccountInputCodeActivity.class)).setup().get();
        assertEquals(10000, code.getIntent().getDoubleExtra("amount", 0), 0.001);
        ((PhoneCode) code.findViewById(R.id.tv_code)).getEt_code().setText(smsCode());
        CHome.await(code, "withdrawn", () -> ShadowToast.showedToast("提现申请已提交"));
        assertEquals(1, server.store.table("wallet", "iD").where(r -> "withdraw".equals(r.get("kind"))).size());
    }

    @Test
    public void backFromTheSmsCodeTheWithdrawalCanBeSubmittedAgain() throws Exception {
        start(20000);
        account(5, "6222020000000000001");
        CWithdrawalMainActivity w = openWithdrawal();
        submit(w, "10000");
        Intent code = CMine.awaitStarted(w, AccountInputCodeActivity.class);
        // Cancelling the code screen returns to the withdrawal screen, and submitting again must
        // open the code screen a second time.
        Shadows.shadowOf(w).receiveResult(code, Activity.RESULT_CANCELED, null);
        submit(w, "10000");
        CMine.awaitStarted(w, AccountInputCodeActivity.class);
    }

    @Test
    public void alipayAccountMustBeAPhoneOrEmail() throws Exception {
        start(0);
        // Opened directly with platform -1 and an SMS code, skipping the code step, while start(0)
        // only provides the backend.
        CBindAccountTypeActivity bind = Robolectric.buildActivity(CBindAccountTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CBindAccountTypeActivity.class)
                        .putExtra("PlatformID", -1).putExtra("smsCode", "1234")).setup().get();
        bind.ed_real_name.setText("12345X");
        // The check under test is on this text, which is neither a phone number nor an email
        // address.
        bind.ed_alipay_account.setText("not-an-account");
        CMine.tap(bind.findViewById(R.id.tv_save));
        assertEquals("账户仅支持手机号和邮箱格式", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any account is saved.
        assertTrue(server.store.table("accounts", "iD").all().isEmpty());
    }

    @Test
    public void changeTheBoundBankCardFromAccountManagement() throws Exception {
        start(0);
        account(5, "6222020000000000001");
        CWithdrawalMainActivity w = openWithdrawal();
        // The title bar's right view opens account management.
        CMine.tap(w.mTitleBar.getRightView());
        CWithdrawalAccountActivity accounts = Robolectric.buildActivity(CWithdrawalAccountActivity.class,
                CMine.awaitStarted(w, CWithdrawalAccountActivity.class)).setup().get();
        // With one card bound, the list is expected to show two rows.
        RecyclerView list = CMine.rows(accounts, accounts.recycler_view, 2);
        // Deleting the card first asks for an SMS code, which then leads to the bind screen.
        CMine.tap(CHome.row(list, 0).findViewById(R.id.iv_delete));
        AccountInputCodeActivity code = Robolectric.buildActivity(AccountInputCodeActivity.class,
                CMine.awaitStarted(accounts, AccountInputCodeActivity.class)).setup().get();
        ((PhoneCode) code.findViewById(R.id.tv_code)).getEt_code().setText(smsCode());
        CBindAccountTypeActivity bind = Robolectric.buildActivity(CBindAccountTypeActivity.class,
                CMine.awaitStarted(code, CBindAccountTypeActivity.class)).setup().get();
        // The bank section is shown, so the replacement is entered as a card.
        assertEquals(View.VISIBLE, bind.ll_bank.getVisibility());
        bind.ed_bank_num.setText("6222020000000000002");
        bind.ed_phone.setText("13912345678");
        CMine.tap(bind.findViewById(R.id.tv_save));
        CHome.await(accounts, "card changed", () -> "6222020000000000002".equals(
                ((CMoneyBean.AccountsDTO) CHome.rows(accounts.recycler_view).get(0)).getAccount()));
        // The accounts table still has one row, so the new card replaced the old one instead of
        // being added.
        assertEquals(1, server.store.table("accounts", "iD").all().size());
    }
}
