/*
 * Calls the app's ApiService directly against the backend, without the screens, to check the
 * contract state rules and idempotency keys. Each test seeds a balance and one contract and sends
 * requests built by params. It then compares reply codes with the backend's stored status, balance
 * and salary rows.
 */
package com.ixdetor.xmfforb.ui.contract;

import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.api.ApiService;
import com.ixdetor.xmfforb.appcore.P3Beans;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.cbean.CSalaryListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.BackendServer;
import stubs.backend.ContractRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contract rules behind the screens, through the app's own API calls. */
@RunWith(RobolectricTestRunner.class)
public class ContractRulesTest {
    private BackendServer server;
    private ContractRoutes contracts;
    private ApiService api;
    private int uid;
    private int job;

    @Before
    public void start() throws Exception {
        server = ContractScreens.start();
        contracts = server.part(ContractRoutes.class);
        api = ApiClient.getDefaultInstance().getApiService();
        uid = ContractScreens.candidate(server, "张三");
        job = ContractScreens.position(server, "仓管员");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Every request names company MEMBER and the contract. Tests add "message" or "salary" entries
     * to the same map.
     */
    private static Map<String, Object> params(int id) {
        Map<String, Object> p = new HashMap<>();
        p.put("memberID", ContractScreens.MEMBER);
        p.put("contractID", id);
        return p;
    }

    @Test
    public void contractMovesOnlyAlongItsStates() {
        contracts.addBalance(ContractScreens.MEMBER, 3000);
        int id = ContractScreens.contract(server, uid, job, ContractRoutes.CREATED, ContractScreens.day(1), ContractScreens.day(60));
        Map<String, Object> p = params(id);
        // The 3000 balance covers the 3000 deposit, so signing asks for no deposit. A second sign
        // of the same contract gets 40042 instead.
        assertFalse(api.signUser(p).blockingFirst().isNeedDeposit());
        assertEquals(40042, api.signUser(p).blockingFirst().getCode());
        // The candidate accepts through the backend directly. Once the contract is signed,
        // cancelling it is refused with 40043.
        assertTrue(contracts.answer(id, uid, true, null));
        assertEquals(40043, api.cancelContract(p).blockingFirst().getCode());
        p.put("message", "项目结束");
        assertEquals(20000, api.stopContract(P3Beans.newIdempotencyKey(), p).blockingFirst().getCode());
        // A second stop is refused with 40049 even under a new key. The candidate can then no
        // longer refuse the terminated contract.
        assertEquals(40049, api.stopContract(P3Beans.newIdempotencyKey(), p).blockingFirst().getCode());
        assertFalse(contracts.answer(id, uid, false, "不去了"));
        assertEquals(ContractRoutes.TERMINATED, ContractScreens.record(server, id).get("status"));
    }

    @Test
    public void repeatedIdempotencyKeyIsAppliedOnce() {
        contracts.addBalance(ContractScreens.MEMBER, 10000);
        int id = ContractScreens.contract(server, uid, job, ContractRoutes.SIGNED, ContractScreens.day(-59), ContractScreens.day(60));
        Map<String, Object> p = params(id);
        String settleKey = P3Beans.newIdempotencyKey();
        BaseModel<CSalaryListBean> settled = api.settleAccount(settleKey, p).blockingFirst();
        assertEquals("6000.00", settled.getData().getPrepSalary());
        // The same settle key sent twice returns the same salary record id.
        assertEquals(settled.getData().getiD(), api.settleAccount(settleKey, p).blockingFirst().getData().getiD());

        p.put("salary", 6000.0);
        String payKey = P3Beans.newIdempotencyKey();
        P3Beans.NeedDepositBean first = api.depositEnough(payKey, p).blockingFirst();
        P3Beans.NeedDepositBean again = api.depositEnough(payKey, p).blockingFirst();
        assertEquals(20000, first.code);
        assertEquals(20000, again.code);
        assertFalse(again.needDeposit);
        // The 3000 deposit plus 3000 of the 7000 available pays 6000 once, leaving 4000. The
        // repeated key leaves a single salary row.
        assertEquals(4000, contracts.balance(ContractScreens.MEMBER), 0.001);
        assertEquals(1, server.store.table("salaries", "salaryID").all().size());
        // a new key is a new request: nothing is left to pay
        assertEquals(40046, api.depositEnough(P3Beans.newIdempotencyKey(), p).blockingFirst().code);
    }
}
