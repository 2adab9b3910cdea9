package com.ixdetor.xmfforb.ui.mine.recharge;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.ui.mine.XmfH5Activity;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import LorvaVia.pay.PayHelper;
import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;
import stubs.backend.Store;
import stubs.backend.WalletRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employer's balance and credit, online recharge through the billing stand-in, offline recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer server;
    /**
     * The member the test signs in as; every seeded record and the portal link in the bank-card
     * test are keyed by it.
     */
    private int memberID;

    @Before
    public void setUp() throws Exception {
        server = Wallet.backend();
        memberID = Wallet.start(server);
        // This record of 1000 is the starting balance every test sees: with nothing else added,
        // the wallet shows ￥1000.00, as the unpaid-recharge test checks.
        Wallet.money(server, memberID, "recharge", 1000, "platformID", 1);
    }

    @After
    public void tearDown() {
        Wallet.close();
        server.stop();
    }

    @Test
    public void balanceAndCreditShownFromRecords() {
        // a contract's deposit and a salary held back, a withdrawal on its way, money advanced on credit
        Wallet.money(server, memberID, "block", 300, "hold", "deposit");
        Wallet.money(server, memberID, "escrow", -300);
        Wallet.money(server, memberID, "block", 200, "hold", "salary");
        Wallet.money(server, memberID, "salary", -200);
        Wallet.money(server, memberID, "withdrawal", -100, "state", "pending");
        Wallet.money(server, memberID, "credit", 1000);
        server.store.table("credits", "iD").add(Store.row("memberID", memberID, "creditAmount", 5000));

        RechargeManageActivity wallet = Wallet.openWallet();
        BBalanceFragment balance = Wallet.find(wallet, BBalanceFragment.class);
        // Available balance traced: 1000 recharged − 300 escrow − 200 salary − 100 pending
        // withdrawal + 1000 on credit = 1400.
        assertEquals("￥1400.00", balance.tvAvailableBalance.getText().toString());
        assertEquals("￥300.00", balance.tvMoneyBlocked.getText().toString());
        assertEquals("￥200.00", balance.tvSalaryMoneyBlocked.getText().toString());
        assertEquals("￥100.00", balance.tvWithdrawMoney.getText().toString());
        // The total adds the two held sums to the available balance, 1400 + 300 + 200 = 1900,
        // leaves out the 100 withdrawal, and is shown without the currency sign.
        assertEquals("1900.00", balance.tvAmount.getText().toString());

        BCreditFragment credit = Wallet.find(wallet, BCreditFragment.class);
        assertEquals("￥5000.00", credit.tvCreditAmount.getText().toString());
        // Credit left is the 5000 limit from the credits row minus the 1000 record of type credit:
        // 5000 − 1000 = 4000.
        assertEquals("4000.00", credit.tvCreditBalance.getText().toString());
        assertEquals("￥1000.00", credit.creditUsed.getText().toString());
    }

    @Test
    public void unpaidRechargeLeavesBalanceAsItWas() {
        BRechargeActivity recharge = Wallet.openRecharge();
        recharge.findViewById(R.id.btn_500).performClick();
        recharge.buttonNext.performClick();
        // Without PayHelper.setPaidForTest the payment ends in the cancel toast, yet the order
        // already stored stays in state pending and the screen stays open.
        Wallet.await(recharge, "payment left", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals("pending", orders().get(0).get("state"));

        // A freshly opened wallet reads the balance again, so the unpaid order adds nothing to the
        // 1000.
        BBalanceFragment balance = Wallet.find(Wallet.openWallet(), BBalanceFragment.class);
        assertEquals("￥1000.00", balance.tvAvailableBalance.getText().toString());
    }

    @Test
    public void paidRechargeRaisesBalance() {
        PayHelper.setPaidForTest(true);
        RechargeManageActivity wallet = Wallet.openWallet();
        BBalanceFragment balance = Wallet.find(wallet, BBalanceFragment.class);
        BRechargeActivity recharge = Wallet.tapAndOpen(balance.buttonNext, BRechargeActivity.class);
        recharge.ed_money.setText("250.5");
        Wallet.tap(recharge.tv_pay_type);
        // Row 1 of the pay-type wheel is the choice that the stored order then records as
        // platformID 2.
        Wallet.pick(recharge, 1);
        assertEquals("微信", recharge.tv_pay_type.getText().toString());
        recharge.buttonNext.performClick();
        // the payment service tells the backend before the app hears from the pay SDK
        // the order is stored, then numbered: wait for its number
        Wallet.awaitServer("recharge order", () -> !orders().isEmpty() && orders().get(0).get("orderNumber") != null);
        assertEquals(2, orders().get(0).get("platformID"));
        // WalletRoutes.paid shows that the backend itself marked this order number paid,
        // independently of what the app shows.
        assertTrue(server.part(WalletRoutes.class).paid((String) orders().get(0).get("orderNumber")));

        Wallet.await(recharge, "paid", recharge::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The wallet opened before the recharge must update on its own: 1000 + 250.5 shows as
        // ￥1250.50, with two decimals kept.
        Wallet.await(wallet, "new balance", () -> "￥1250.50".equals(balance.tvAvailableBalance.getText().toString()));
    }

    @Test
    public void offlineRechargeCopiesBankDetails() {
        BRechargeActivity recharge = Wallet.openRecharge();
        BOfflineRechargeActivity offline = Wallet.tapAndOpen(recharge.testNav.getRightView(), BOfflineRechargeActivity.class);
        // The account number is shown grouped with spaces but copied below without them.
        assertTrue(offline.tvZhanghao.getText().toString().contains("6200 0000 0000 001"));

        assertEquals("620000000000001", copied(offline.findViewById(R.id.btn_copy_account)));
        assertEquals("招商银行上海松江支行", copied(offline.findViewById(R.id.btn_copy_bank)));
        assertEquals("示例商贸集团", copied(offline.findViewById(R.id.btn_copy_company)));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAmountIsRefusedBeforeAnyOrder() {
        BRechargeActivity recharge = Wallet.openRecharge();
        Wallet.tap(recharge.buttonNext);
        assertEquals("输入的充值金额不能为空", ShadowToast.getTextOfLatestToast());
        // The app refuses the empty field itself, so no request is sent and the recharges table
        // stays empty.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void zeroAmountIsRefusedByTheBackend() {
        BRechargeActivity recharge = Wallet.openRecharge();
        recharge.ed_money.setText("0");
        recharge.buttonNext.performClick();
        // Zero gets past the app's own check, unlike the empty field, and is refused by the
        // backend, which stores no order.
        Wallet.await(recharge, "refused", () -> "数据错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(orders().isEmpty());
        assertFalse(recharge.isFinishing());
    }

    private List<Map<String, Object>> orders() {
        // All rows of the store's recharges table, keyed by orderID; each test creates at most one
        // order, so get(0) is that order.
        return server.store.table("recharges", "orderID").all();
    }

    private static String copied(View copyButton) {
        copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first clip item after the click; String.valueOf turns null text
        // into the string "null" rather than throwing.
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void bankCardPageOpensTheSignedInPortal() throws Exception {
        server.part(LoginRoutes.class).features.put("h5_finance", true);
        // The flag is set on the login routes and the config is forced to refresh; the wallet is
        // opened only once the activity reports the finance pages on.
        XmfAppConfig.get().refresh(null, true);
        AppTestSupport.waitUntil("finance pages switched on", XmfH5Activity::isFinanceFeatureEnabled);
        BBalanceFragment balance = Wallet.find(Wallet.openWallet(), BBalanceFragment.class);
        assertEquals(View.VISIBLE, balance.llH5Entries.getVisibility());
        XmfH5Activity page = Wallet.tapAndOpen(balance.getView().findViewById(R.id.tv_bank_card), XmfH5Activity.class);
        WebView web = page.findViewById(R.id.webview);
        // The URL carries the stored token URL-encoded as UTF-8, the member ID, and the target
        // path /bank/index encoded as %2Fbank%2Findex.
        assertEquals("https://my.portal.example/job/#/app-entry?token=" + URLEncoder.encode(SPUtils.getString("token"), "UTF-8")
                + "&member=" + memberID + "&to=%2Fbank%2Findex", shadowOf(web).getLastLoadedUrl());
    }
}
