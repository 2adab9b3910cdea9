/*
 * Part of the backend stand-in (see BackendServer): the employer's wallet — recharge orders, the
 * bills and the figures of the balance and credit screens.
 *
 * A recharge (pay/recharge) is an order in "recharges" (orderID; state "pending", then "paid")
 * whose money lands only when the payment service confirms it (paid(), as its notification would).
 * Money movements are rows of "wallet" (iD; the company's rows carry its memberID and userID 0,
 * amount signed, time in seconds): kind "recharge", "salary", "withdrawal" (state "pending" while
 * it is paid out), "escrow", "credit" (money advanced on credit, negative when paid back) and
 * "block" (money held back; hold "deposit" for contracts, "salary" for salary awaiting the payee).
 * A company's credit limit is its record in "credits" (iD; memberID, creditAmount).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.row;

public class WalletRoutes {
    /** The bill kinds by the actionType the app asks with: 1 recharge, 2 salary, 3 withdrawal. */
    private static final String[] BILLS = {null, "recharge", "salary", "withdrawal"};

    private final BackendServer server;

    WalletRoutes(BackendServer s) {
        server = s;
        s.on("pay/recharge", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            double amount = c.dbl("amount", 0);
            if (amount <= 0) return fail(40060, "充值金额不正确");
            int platformID = c.num("platformID", 0);
            if (platformID != 1 && platformID != 2) return fail(40061, "请选择支付方式");
            Map<String, Object> order = row("memberID", c.num("memberID", c.user.memberID), "platformID", platformID,
                    "amount", money(amount), "state", "pending", "time", now());
            order.put("orderNumber", "R" + recharges().add(order));
            // what the app hands to the pay SDK: WeChat's order parameters, or Alipay's order string
            Map<String, Object> m = new LinkedHashMap<>();
            if (platformID == 2) {
                m.put("appPay", row("prepayid", order.get("orderNumber"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                        "timestamp", String.valueOf(now()), "package", "Sign=WXPay"));
            } else {
                m.put("payUrl", "out_trade_no=" + order.get("orderNumber") + "&total_amount=" + money(amount) + "&subject=账户充值");
            }
            return flat(m);
        });
        s.on("pay/memberOrderList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.num("memberID", c.user.memberID);
            int actionType = c.num("actionType", 0);
            if (actionType < 1 || actionType >= BILLS.length) return fail(40062, "账单类型不正确");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : company(memberID)) {
                if (!BILLS[actionType].equals(str(r, "kind"))) continue;
                out.add(row("orderNumber", r.containsKey("orderNumber") ? str(r, "orderNumber") : "W" + num(r, "iD"),
                        "amount", money(Math.abs(dbl(r, "amount"))), "platformID", str(r, "platformID"),
                        "status", str(r, "state"), "actionType", String.valueOf(actionType), "effectTime", (long) dbl(r, "time")));
            }
            Collections.reverse(out);
            return ok(Store.page(out, c.num("page", 1), c.num("limit", 10)));
        });
    }

    /**
     * The payment service's notification that the order is paid: its money lands in the company's
     * balance. A repeated or unknown notification changes nothing and answers false.
     */
    public synchronized boolean paid(String orderNumber) {
        for (Map<String, Object> o : recharges().where(r -> orderNumber.equals(r.get("orderNumber")))) {
            if (!"pending".equals(o.get("state"))) return false;
            o.put("state", "paid");
            wallet().add(row("memberID", o.get("memberID"), "userID", 0, "kind", "recharge", "amount", dbl(o, "amount"),
                    "platformID", o.get("platformID"), "orderNumber", orderNumber, "state", "paid", "time", now()));
            return true;
        }
        return false;
    }

    /** The company's money as UserInfoBean reads it: balance, what is held back, and its credit. */
    public Map<String, Object> figures(int memberID) {
        double amount = 0, blocked = 0, deposit = 0, salary = 0, withdrawing = 0, creditUsed = 0, creditAmount = 0;
        for (Map<String, Object> r : company(memberID)) {
            double a = dbl(r, "amount");
            String kind = str(r, "kind");
            if ("block".equals(kind)) {
                blocked += a;
                if ("deposit".equals(str(r, "hold"))) deposit += a;
                if ("salary".equals(str(r, "hold"))) salary += a;
                continue;
            }
            amount += a;
            if ("withdrawal".equals(kind) && "pending".equals(str(r, "state"))) withdrawing -= a;
            if ("credit".equals(kind)) creditUsed += a;
        }
        for (Map<String, Object> r : server.store.table("credits", "iD").where(x -> num(x, "memberID") == memberID)) {
            creditAmount = dbl(r, "creditAmount");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", money(amount));
        m.put("moneyBlocked", money(blocked));
        m.put("contractMoneyBlocked", money(deposit));
        m.put("salaryMoneyBlocked", money(salary));
        m.put("withdrawMoney", money(withdrawing));
        m.put("creditAmount", money(creditAmount));
        m.put("creditUsed", money(creditUsed));
        m.put("creditBalance", money(creditAmount - creditUsed));
        return m;
    }

    private List<Map<String, Object>> company(int memberID) {
        return wallet().where(r -> num(r, "memberID") == memberID && num(r, "userID") == 0);
    }

    private Store.Table wallet() {
        return server.store.table("wallet", "iD");
    }

    private Store.Table recharges() {
        return server.store.table("recharges", "orderID");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(Map<String, Object> r, String key) {
        Object v = r.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> r, String key) {
        return (int) dbl(r, key);
    }

    private static double dbl(Map<String, Object> r, String key) {
        return Store.dbl(r.get(key));
    }
}
