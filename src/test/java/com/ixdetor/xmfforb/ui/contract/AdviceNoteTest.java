/*
 * Checks the send-notice step for a newly created contract: opening it from the detail screen's
 * main button, sending the contract, and the balance check done before sending. Each test seeds
 * one candidate, one position and one contract in the created state starting tomorrow. Results are
 * read from the backend's contract record and balance.
 */
package com.ixdetor.xmfforb.ui.contract;

import com.ixdetor.xmfforb.ui.mine.recharge.BRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import stubs.backend.BackendServer;
import stubs.backend.ContractRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdviceNoteTest {
    private BackendServer server;
    private ContractRoutes contracts;
    private int uid;
    private int id;

    @Before
    public void start() throws Exception {
        server = ContractScreens.start();
        contracts = server.part(ContractRoutes.class);
        uid = ContractScreens.candidate(server, "张三");
        int job = ContractScreens.position(server, "仓管员");
        id = ContractScreens.contract(server, uid, job, ContractRoutes.CREATED, ContractScreens.day(1), ContractScreens.day(60));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The notice as the detail's send button opens it. */
    private BAdviceNoteActivity openNotice() {
        BContractDetailActivity detail = ContractScreens.openDetail(id, uid);
        assertEquals("发送合约", ContractScreens.mainText(detail));
        ContractScreens.tapMain(detail);
        // The send button only records a started intent, so the notice screen is built here from
        // that intent.
        return Robolectric.buildActivity(BAdviceNoteActivity.class, ContractScreens.started(BAdviceNoteActivity.class)).setup().get();
    }

    @Test
    public void sendingTheNoticeSendsTheContractAndHoldsItsDeposit() {
        contracts.addBalance(ContractScreens.MEMBER, 5000);
        BAdviceNoteActivity notice = openNotice();
        assertTrue(notice.tvPosition.getText().toString().contains("“仓管员”"));
        ContractScreens.click(notice.tvSumbit);

        Intent detail = ContractScreens.awaitStarted(notice, BContractDetailActivity.class);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, detail.getIntExtra("id", 0));
        assertEquals(ContractRoutes.SENT, ContractScreens.record(server, id).get("status"));
        // The contract holds 3000, so the 5000 balance falls to 2000 once the contract is sent.
        assertEquals(2000, contracts.balance(ContractScreens.MEMBER), 0.001);
    }

    @Test
    public void sendingWithoutEnoughBalanceOpensRechargeForTheShortfall() {
        contracts.addBalance(ContractScreens.MEMBER, 1000);
        BAdviceNoteActivity notice = openNotice();
        ContractScreens.click(notice.tvSumbit);

        Intent recharge = ContractScreens.awaitStarted(notice, BRechargeActivity.class);
        assertEquals("账户余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // With 1000 against the 3000 hold, the shortfall is 2000, passed to the recharge screen as
        // the string "2000.0". The contract stays in the created state.
        assertEquals("2000.0", recharge.getStringExtra("money"));
        assertEquals(ContractRoutes.CREATED, ContractScreens.record(server, id).get("status"));
    }
}
