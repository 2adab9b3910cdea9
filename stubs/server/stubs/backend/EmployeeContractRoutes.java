/*
 * Part of the backend stand-in (see BackendServer): the employee's side of contracts — the signed-in
 * employee's contracts by list tab, and the employee's answer to a sent contract's offer notice
 * (confirm, or refuse with a reason). The contract detail and the employer's moves are
 * ContractRoutes'; the states, the list tabs and the answer itself are ContractRoutes' state machine.
 *
 * Records: "contracts" (contractID; userID is the employee, status as in ContractRoutes).
 */
package stubs.backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

public class EmployeeContractRoutes {
    /** im/setDialogueStatus actionType of an answer to a contract's offer notice. */
    static final int ACTION_CONTRACT = 3;
    /** Its status: 3 confirms the contract, 4 refuses it. */
    static final int AGREE = 3;
    static final int REFUSE = 4;

    private final BackendServer server;

    EmployeeContractRoutes(BackendServer s) {
        server = s;
        s.on("contract/user/contractList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int userID = c.user.userID;
            int tab = c.num("status", 0);
            List<Map<String, Object>> rows = contracts().where(r -> num(r, "userID") == userID && ContractRoutes.inTab(r, tab));
            rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "contractID")).reversed());
            return ok(Store.page(rows, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("im/setDialogueStatus", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (c.num("actionType", 0) != ACTION_CONTRACT) return fail(40060, "不支持的操作");
            int status = c.num("status", 0);
            if (status != AGREE && status != REFUSE) return fail(40061, "操作状态不正确");
            Map<String, Object> r = contracts().get(c.num("contractID", 0));
            if (r == null || num(r, "userID") != c.user.userID) return fail(40401, "合约不存在");
            String message = c.str("message").trim();
            if (status == REFUSE && message.isEmpty()) return fail(40062, "请填写拒绝原因");
            if (!server.part(ContractRoutes.class).answer(num(r, "contractID"), c.user.userID, status == AGREE, message)) {
                return fail(40063, "合约已不是待确认状态");
            }
            return ok(null);
        });
    }

    private Store.Table contracts() {
        return server.store.table("contracts", "contractID");
    }

    private static int num(Map<String, Object> m, String key) {
        return Store.num(m.get(key));
    }
}
