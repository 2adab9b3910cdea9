/*
 * Exercises the contract detail screen's escrow card and its employer actions: advance settlement,
 * termination and cancellation. setUp gives each test a signed-in company with one candidate and
 * one position. Each test then seeds its own balance and contract and opens the detail screen as a
 * list row would. Dialogs are found by fragment tag and driven through their own buttons. Outcomes
 * are read from toasts, the screen's views, and the backend's contract record, salary table and
 * balance.
 */
package com.ixdetor.xmfforb.ui.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.dialog.AdvanceSettleDialog;
import com.ixdetor.xmfforb.dialog.CommonDialog;
import com.ixdetor.xmfforb.dialog.TerminateContractDialog;
import com.ixdetor.xmfforb.ui.mine.recharge.BRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.ContractRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContractDetailTest {
    private BackendServer server;
    private ContractRoutes contracts;
    private int uid;
    private int job;

    @Before
    public void start() throws Exception {
        server = ContractScreens.start();
        contracts = server.part(ContractRoutes.class);
        uid = ContractScreens.candidate(server, "张三");
        job = ContractScreens.position(server, "仓管员");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A signed contract that began 59 days ago: by month 3000, so 6000 is due. */
    private int signed() {
        // Starts 59 days ago and ends 60 days ahead, in the signed state, with the 3000 salary and
        // deposit from ContractScreens.contract.
        return ContractScreens.contract(server, uid, job, ContractRoutes.SIGNED, ContractScreens.day(-59), ContractScreens.day(60));
    }

    /**
     * A DialogFragment's views live in its Dialog's window, not the activity's, so lookups go
     * through getDialog().
     */
    private static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void escrowCardShowsBalanceAndTheContractsDeposit() {
        contracts.addBalance(ContractScreens.MEMBER, 10000);
        int id = signed();
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        ContractScreens.await(detail, "escrow card", () -> detail.llEscrow.getVisibility() == View.VISIBLE);
        // Seeding the signed contract holds its 3000 deposit out of the 10000 balance, leaving
        // 7000 available with nothing frozen yet. The next settlement date is the end date given
        // in signed().
        assertEquals("￥7000.00", detail.tvEscrowAvailable.getText().toString());
        assertEquals("￥3000.00", detail.tvEscrowDeposit.getText().toString());
        assertEquals("￥0.00", detail.tvEscrowSalaryFrozen.getText().toString());
        assertEquals(ContractScreens.day(60), detail.tvEscrowNext.getText().toString());
    }

    @Test
    public void advanceSettlementPaysTheDueSalary() {
        contracts.addBalance(ContractScreens.MEMBER, 10000);
        int id = signed();
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        ContractScreens.click(detail.tvAdvanceSettle);
        AdvanceSettleDialog settle = ContractScreens.dialog(detail, "advance_settle");
        // The dialog is pre-filled with the amount due, 6000, for a contract begun 59 days ago.
        assertEquals("6000.00", ((EditText) view(settle, R.id.ed_advance_amount)).getText().toString());
        view(settle, R.id.tv_sumbit).performClick();

        ContractScreens.await(detail, "paid", () -> "薪资已发放,待求职者确认".equals(ShadowToast.getTextOfLatestToast()));
        // Payment is checked through the reloaded escrow card, which now shows the whole 6000 as
        // frozen salary.
        ContractScreens.await(detail, "escrow reloaded", () -> "￥6000.00".equals(detail.tvEscrowSalaryFrozen.getText().toString()));
        // 3000 of the deposit and 3000 of the 7000 left: 4000 remain
        assertEquals("￥4000.00", detail.tvEscrowAvailable.getText().toString());
        Map<String, Object> salary = server.store.table("salaries", "salaryID").all().get(0);
        // The single salary row made by the settlement is at status "2"; when payment is not made,
        // the next test expects "1".
        assertEquals("2", salary.get("status"));
    }

    @Test
    public void advancePayBeyondEscrowAndBalanceAsksToRecharge() {
        // All 3000 of the balance is held as deposit, leaving nothing available. Paying 6000 takes
        // the 3000 deposit and still lacks 3000, the sum the dialog asks to recharge.
        contracts.addBalance(ContractScreens.MEMBER, 3000);
        int id = signed();
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        ContractScreens.click(detail.tvAdvanceSettle);
        view(ContractScreens.dialog(detail, "advance_settle"), R.id.tv_sumbit).performClick();

        CommonDialog recharge = ContractScreens.dialog(detail, "need_deposit");
        assertTrue(((TextView) view(recharge, R.id.tv_content)).getText().toString().contains("还需充值 3000.00 元"));
        view(recharge, R.id.tv_sumbit).performClick();
        ContractScreens.awaitStarted(detail, BRechargeActivity.class);
        assertEquals("1", server.store.table("salaries", "salaryID").all().get(0).get("status"));
    }

    @Test
    public void terminateWithReasonEndsTheContractAndReturnsTheDeposit() {
        contracts.addBalance(ContractScreens.MEMBER, 3000);
        int id = signed();
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        ContractScreens.click(detail.tvTerminateContract);
        TerminateContractDialog reason = ContractScreens.dialog(detail, "terminate_reason");
        ((EditText) view(reason, R.id.et_reason)).setText("项目提前结束");
        view(reason, R.id.tv_sumbit).performClick();
        // Termination needs two dialogs: first a reason, then a confirmation.
        view(ContractScreens.dialog(detail, "terminate_confirm"), R.id.tv_sumbit).performClick();

        ContractScreens.await(detail, "terminated", () -> detail.llP3Actions.getVisibility() == View.GONE);
        assertEquals("合约已终止", ShadowToast.getTextOfLatestToast());
        assertEquals(ContractRoutes.TERMINATED, ContractScreens.record(server, id).get("status"));
        assertEquals("项目提前结束", ContractScreens.record(server, id).get("refuseMsg"));
        // The 3000 held as deposit comes back to the balance.
        assertEquals(3000, contracts.balance(ContractScreens.MEMBER), 0.001);
    }

    @Test
    public void cancelSentContract() {
        contracts.addBalance(ContractScreens.MEMBER, 3000);
        int id = ContractScreens.contract(server, uid, job, ContractRoutes.SENT, ContractScreens.day(1), ContractScreens.day(60));
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        assertEquals("取消合约", ContractScreens.mainText(detail));
        ContractScreens.tapMain(detail);

        ContractScreens.await(detail, "cancelled", () -> "取消合约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the contract is cancelled, the main button is hidden, so mainText returns empty.
        assertEquals("", ContractScreens.mainText(detail));
        assertEquals(ContractRoutes.CANCELLED, ContractScreens.record(server, id).get("status"));
        assertEquals(3000, contracts.balance(ContractScreens.MEMBER), 0.001);
    }

    @Test
    public void settlementBeforeTheWorkBeginsIsRefused() {
        contracts.addBalance(ContractScreens.MEMBER, 3000);
        // With work starting three days ahead, settlement is refused before any salary row is
        // made.
        int id = ContractScreens.contract(server, uid, job, ContractRoutes.SIGNED, ContractScreens.day(3), ContractScreens.day(60));
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        ContractScreens.click(detail.tvAdvanceSettle);
        ContractScreens.await(detail, "refusal", () -> "暂无可结算的薪资".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("salaries", "salaryID").all().isEmpty());
    }

    @Test
    public void terminateRefusedOnceTheContractHasEndedElsewhere() {
        contracts.addBalance(ContractScreens.MEMBER, 3000);
        int id = signed();
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        // The contract is settled on the backend after the screen loaded, so the screen still
        // offers termination and the refusal has to come from the server.
        contracts.move(ContractScreens.record(server, id), ContractRoutes.SETTLED);
        ContractScreens.click(detail.tvTerminateContract);
        TerminateContractDialog reason = ContractScreens.dialog(detail, "terminate_reason");
        ((EditText) view(reason, R.id.et_reason)).setText("不再需要");
        view(reason, R.id.tv_sumbit).performClick();
        view(ContractScreens.dialog(detail, "terminate_confirm"), R.id.tv_sumbit).performClick();

        ContractScreens.await(detail, "refusal", () -> "当前合约状态不能终止".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ContractRoutes.SETTLED, ContractScreens.record(server, id).get("status"));
    }
}
