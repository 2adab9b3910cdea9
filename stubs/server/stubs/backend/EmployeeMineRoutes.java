/*
 * Part of the backend stand-in (see BackendServer): the employee's "mine" side — the wallet and its
 * withdrawals, the withdrawal accounts, the fund-sign agreement, salary bills and accepting or
 * refusing a salary record, the pending counts, collected positions, interviews, applications, who
 * viewed the employee and feedback.
 *
 * Records it reads or keeps in the shared tables: "wallet" (iD; a row with a userID is that user's
 * money, amount signed: kind "salary" a salary received (+, with its salaryID, salary, commission
 * and contractID), "salaryRefund" salary handed back (-), "withdraw" a withdrawal (-, with
 * platformID and payeeAccount), "block" money held back; a company's row (userID 0) of kind "block"
 * and hold "salary" is salary it paid out for a record awaiting the payee, released when the payee
 * accepts or refuses, in which case the money goes back to the company), "accounts" (iD; a user's bound Alipay
 * (platformID 1) or bank card (5) account), "salaries" (salaryID; the payee's payeeUserID, status
 * "2" waiting for the payee, "4" refused, "5" accepted and awaiting payout), "contracts" (userID,
 * status 2 waiting for the employee), "collections" (type "position"), "positions", "companies",
 * "applications", "dialogues", "interviews" (meetID; memberID, the employee's userID, jobID,
 * meetTimeStart or meetStart, meetStatus or status, the employer's memberUserID), "views" (iD;
 * memberID, the viewed employee's userID, viewedAt "yyyy-MM-dd HH:mm:ss": one row per time a
 * company opened the resume), and its own "fundSigns" (iD; a user's fund-sign agreement) and
 * "advices" (iD; feedback).
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.row;

public class EmployeeMineRoutes {
    /** An Alipay account takes at most this much a month; more goes to a bank card. */
    public static final double ALIPAY_MONTH_LIMIT = 500;
    /** Withdrawals of this much or more need the SMS code of the user's phone. */
    public static final double SMS_AMOUNT = 10000;

    /** When each user last listed who viewed them, to count the companies new since then. */
    private final Map<Integer, String> viewersSeen = new ConcurrentHashMap<>();
    private final BackendServer server;

    EmployeeMineRoutes(BackendServer s) {
        server = s;
        s.on("pay/userMoneyQuery", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> sign = fundSign(c.user.userID);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", round(balance(c.user.userID)));
            m.put("moneyBlocked", round(blocked(c.user.userID)));
            m.put("mobile", c.user.mobile);
            m.put("contractDocumentID", sign == null ? "" : str(sign, "contractDocumentID"));
            m.put("accounts", accounts(c.user.userID));
            return flat(m);
        });
        s.on("pay/userFundSignApply", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> sign = fundSign(c.user.userID);
            if (sign == null) {
                sign = row("userID", c.user.userID, "signTime", now());
                int id = fundSigns().add(sign);
                sign.put("contractDocumentID", "FS" + id);
                sign.put("url", server.baseUrl() + "pay/fundSign/" + id);
            }
            Map<String, Object> m = ok(null);
            m.put("word", str(sign, "url"));
            return m;
        });
        s.on("pay/userFundMoneyQuery", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            // 1: Alipay still takes this amount this month; 5: only a bank card does
            boolean alipay = alipayThisMonth(c.user.userID) + c.dbl("amount", 0) <= ALIPAY_MONTH_LIMIT;
            return flat(row("platformID", alipay ? 1 : 5, "autoConfirm", false));
        });
        s.on("pay/userFundApply", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            double amount = c.dbl("amount", 0);
            int platformID = c.num("platformID", 0);
            if (amount < 0.1) return fail(40030, "单笔最低提现金额0.1元");
            if (fundSign(c.user.userID) == null) return fail(40031, "请先签署提现协议");
            Map<String, Object> account = account(c.user.userID, platformID);
            if (account == null) return fail(40032, "请先绑定提现账户");
            if (amount > balance(c.user.userID) + 1e-9) return fail(40033, "余额不足");
            if (platformID == 1 && alipayThisMonth(c.user.userID) + amount > ALIPAY_MONTH_LIMIT) {
                return fail(40034, "您当月累计已超过500元，请切换到银行卡提现");
            }
            if (amount >= SMS_AMOUNT && !smsCodeOk(c)) return fail(40002, "验证码错误");
            wallet().add(row("userID", c.user.userID, "kind", "withdraw", "amount", -amount,
                    "platformID", platformID, "payeeAccount", str(account, "account"), "time", now()));
            return flat(row("platformID", platformID, "autoConfirm", true, "message", "提现申请已提交"));
        });
        s.on("pay/userAccountSet", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (!smsCodeOk(c)) return fail(40002, "验证码错误");
            int platformID = c.num("platformID", 0);
            if (platformID != 1 && platformID != 5) return fail(40035, "账户类型不正确");
            if (account(c.user.userID, platformID) != null) return fail(40036, "该类型账户已绑定");
            Map<String, Object> a = row("userID", c.user.userID, "platformID", platformID, "name", c.user.name, "status", 1);
            fill(a, c);
            accountsTable().add(a);
            return ok(null);
        });
        s.on("pay/userAccountEdit", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (!smsCodeOk(c)) return fail(40002, "验证码错误");
            Map<String, Object> a = account(c.user.userID, c.num("platformID", 0));
            if (a == null) return fail(40037, "该账户不存在");
            fill(a, c);
            return ok(null);
        });
        s.on("pay/userOrderList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : mine(c.user.userID, "withdraw")) {
                out.add(row("orderNumber", "W" + num(r, "iD"), "amount", String.valueOf(-dbl(r, "amount")),
                        "platformID", str(r, "platformID"), "payeeAccount", str(r, "payeeAccount"), "status", "1",
                        "actionType", "3", "time", r.get("time"), "effectTime", r.get("time")));
            }
            return ok(Store.page(out, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("contract/salaryOrderList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            String kind = c.num("orderType", 2) == 8 ? "salaryRefund" : "salary";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : mine(c.user.userID, kind)) {
                out.add(row("orderNumber", str(r, "contractID"), "company", str(r, "company"),
                        "amount", String.valueOf(Math.abs(dbl(r, "amount"))), "salary", str(r, "salary"),
                        "commission", str(r, "commission"), "status", "1", "actionType", kind.equals("salary") ? "2" : "8",
                        "time", r.get("time"), "effectTime", r.get("time")));
            }
            return ok(Store.page(out, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("contract/getSalary", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = salaries().get(c.num("salaryID", 0));
            // either party sees it: the payee, or the company that pays it
            if (r == null || (num(r, "payeeUserID") != c.user.userID && num(r, "memberID") != c.user.memberID)) {
                return fail(40020, "薪资记录不存在");
            }
            r.putIfAbsent("ID", r.get("salaryID"));
            Map<String, Object> m = ok(r);
            Map<String, Object> contract = contracts().get(num(r, "contractID"));
            m.put("nextSettleDate", contract != null && contract.get("nextSettleDate") != null
                    ? Collections.singletonList(str(contract, "nextSettleDate")) : Collections.emptyList());
            return m;
        });
        s.on("contract/user/updateSalary", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = salaries().get(c.num("salaryID", 0));
            if (r == null || num(r, "payeeUserID") != c.user.userID) return fail(40020, "薪资记录不存在");
            if (!"2".equals(str(r, "status"))) return fail(40021, "该薪资单当前不能确认");
            int status = c.num("status", 0);
            if (status == 5) {
                r.put("status", "5");
                credit(r);
            } else if (status == 4) {
                r.put("status", "4");
                r.put("reason", c.str("reason"));
                // the salary the company paid out and held for the payee goes back to the company
                double held = release(r);
                if (held > 0) wallet().add(row("memberID", num(r, "memberID"), "userID", 0, "kind", "salary",
                        "amount", held, "salaryID", num(r, "salaryID"), "contractID", num(r, "contractID"), "time", now()));
            } else {
                return fail(40023, "状态不正确");
            }
            return ok(null);
        });
        s.on("contract/user/unckeckOrder", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("contractCount", contracts().where(r -> num(r, "userID") == uid && num(r, "status") == 2).size());
            m.put("userSalaryCount", salaries().where(r -> num(r, "payeeUserID") == uid && "2".equals(str(r, "status"))).size());
            m.put("userDueCount", salaries().where(r -> num(r, "payeeUserID") == uid && "5".equals(str(r, "status"))).size());
            return flat(m);
        });
        s.on("users/collect/job-list", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            List<Map<String, Object>> rows = server.store.table("collections", "iD")
                    .where(r -> num(r, "userID") == uid && "position".equals(r.get("type")));
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> p = positions().get(num(r, "id"));
                if (p != null) out.add(position(p));
            }
            return ok(Store.page(out, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("users/meet/position-list", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            List<Map<String, Object>> rows = server.store.table("interviews", "meetID").where(r -> num(r, "userID") == uid);
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> p = positions().get(num(r, "jobID"));
                Map<String, Object> m = p == null ? row("memberID", r.get("memberID")) : position(p);
                m.put("meetID", r.get("meetID"));
                m.put("memberID", num(r, "memberID"));
                m.put("userID", r.containsKey("memberUserID") ? num(r, "memberUserID") : num(m, "userID"));
                m.put("meetTimeStart", r.containsKey("meetTimeStart") ? str(r, "meetTimeStart") : str(r, "meetStart"));
                m.put("meetStatus", r.containsKey("meetStatus") ? num(r, "meetStatus") : num(r, "status"));
                out.add(m);
            }
            return ok(Store.page(out, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("users/myApplications", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            List<Map<String, Object>> rows = server.store.table("applications", "iD").where(r -> num(r, "userID") == uid);
            rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "iD")).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : Store.page(rows, c.num("page", 1), c.num("pageSize", 20))) {
                int jobID = num(a, "jobID");
                Map<String, Object> p = positions().get(jobID);
                Map<String, Object> d = first(server.store.table("dialogues", "dialogueID")
                        .where(r -> num(r, "userID") == uid && num(r, "memberID") == num(a, "memberID")));
                Map<String, Object> k = first(contracts().where(r -> num(r, "userID") == uid && num(r, "jobID") == jobID));
                list.add(row("id", a.get("iD"), "jobID", jobID, "memberID", num(a, "memberID"),
                        "jobStatus", p == null ? 3 : num(p, "status"), "dialogueID", d == null ? 0 : d.get("dialogueID"),
                        "contractID", k == null ? 0 : k.get("contractID"), "position", p == null ? "" : str(p, "position"),
                        "company", p == null ? "" : company(p), "salaryStart", p == null ? 0 : dbl(p, "salaryStart"),
                        "salaryEnd", p == null ? 0 : dbl(p, "salaryEnd"), "workType", p == null ? 0 : num(p, "remoteWork"),
                        "appliedAt", str(a, "appliedAt")));
            }
            return flat(row("total", rows.size(), "list", list));
        });
        s.on("users/whoViewedMe", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            String seen = viewersSeen.getOrDefault(uid, "");
            Map<Integer, Map<String, Object>> byCompany = new LinkedHashMap<>();
            int fresh = 0;
            for (Map<String, Object> v : server.store.table("views", "iD").where(r -> num(r, "userID") == uid)) {
                int memberID = num(v, "memberID");
                Map<String, Object> viewer = byCompany.get(memberID);
                if (viewer == null) {
                    Map<String, Object> co = server.store.table("companies", "memberID").get(memberID);
                    boolean talked = !server.store.table("dialogues", "dialogueID")
                            .where(r -> num(r, "userID") == uid && num(r, "memberID") == memberID).isEmpty();
                    viewer = row("memberID", memberID, "company", co == null ? str(v, "company") : str(co, "company"),
                            "times", 0, "lastViewedAt", "", "hasDialogue", talked);
                    byCompany.put(memberID, viewer);
                }
                viewer.put("times", num(viewer, "times") + 1);
                if (str(v, "viewedAt").compareTo(str(viewer, "lastViewedAt")) > 0) viewer.put("lastViewedAt", str(v, "viewedAt"));
            }
            List<Map<String, Object>> all = new ArrayList<>(byCompany.values());
            all.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "lastViewedAt")).reversed());
            for (Map<String, Object> r : all) if (str(r, "lastViewedAt").compareTo(seen) > 0) fresh++;
            if (c.num("page", 1) == 1) viewersSeen.put(uid, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return flat(row("total", all.size(), "newCount", fresh,
                    "list", Store.page(all, c.num("page", 1), c.num("pageSize", 20))));
        });
        s.on("pub/giveadvice", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (c.str("data").trim().isEmpty()) return fail(40040, "输入的内容不能为空");
            List<Integer> fileIDs = new ArrayList<>();
            if (c.body.get("fileIDs") instanceof List) {
                MineRoutes files = server.part(MineRoutes.class);
                for (Object o : (List<?>) c.body.get("fileIDs")) {
                    int id = o instanceof Number ? ((Number) o).intValue() : 0;
                    if (!files.files.containsKey(id)) return fail(40041, "图片不存在,请重新上传");
                    fileIDs.add(id);
                }
            }
            advices().add(row("userID", c.user.userID, "content", c.str("data"), "fileIDs", fileIDs, "time", now()));
            return ok(null);
        });
    }

    /**
     * An accepted salary record's received money (salary less commission) goes to the payee's wallet
     * once; what the company held back for it is released.
     */
    private void credit(Map<String, Object> salary) {
        int salaryID = num(salary, "salaryID");
        if (!wallet().where(r -> "salary".equals(r.get("kind")) && num(r, "salaryID") == salaryID
                && num(r, "userID") == num(salary, "payeeUserID")).isEmpty()) return;
        release(salary);
        double received = dbl(salary, "salary") - dbl(salary, "commission");
        Map<String, Object> co = server.store.table("companies", "memberID").get(num(salary, "memberID"));
        wallet().add(row("userID", num(salary, "payeeUserID"), "memberID", num(salary, "memberID"), "kind", "salary",
                "amount", received, "salary", str(salary, "salary"), "commission", str(salary, "commission"),
                "salaryID", salaryID, "contractID", num(salary, "contractID"),
                "company", co != null ? str(co, "company") : str(salary, "payer"), "time", now()));
    }

    /** Releases what the company holds back for the salary record (hold "salary") and returns it. */
    private double release(Map<String, Object> salary) {
        int salaryID = num(salary, "salaryID");
        double held = 0;
        for (Map<String, Object> r : wallet().where(r -> num(r, "userID") == 0 && "block".equals(r.get("kind"))
                && "salary".equals(r.get("hold")) && num(r, "salaryID") == salaryID)) held += dbl(r, "amount");
        if (held > 0) wallet().add(row("memberID", num(salary, "memberID"), "userID", 0, "kind", "block", "hold", "salary",
                "amount", -held, "salaryID", salaryID, "contractID", num(salary, "contractID"), "time", now()));
        return held;
    }

    /** The money a user can take out: every movement of their wallet but the held-back one. */
    private double balance(int userID) {
        double sum = 0;
        for (Map<String, Object> r : wallet().where(r -> num(r, "userID") == userID)) {
            if (!"block".equals(str(r, "kind"))) sum += dbl(r, "amount");
        }
        return sum;
    }

    private double blocked(int userID) {
        double sum = 0;
        for (Map<String, Object> r : wallet().where(r -> num(r, "userID") == userID && "block".equals(str(r, "kind")))) {
            sum += dbl(r, "amount");
        }
        return sum;
    }

    /** What the user took out to Alipay since the first of this month. */
    private double alipayThisMonth(int userID) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        long from = month.getTimeInMillis() / 1000;
        double sum = 0;
        for (Map<String, Object> r : mine(userID, "withdraw")) {
            if (num(r, "platformID") == 1 && lng(r, "time") >= from) sum -= dbl(r, "amount");
        }
        return sum;
    }

    /** The code sent to the user's phone, as the SMS routes keep it. */
    private boolean smsCodeOk(BackendServer.Call c) {
        String code = server.part(LoginRoutes.class).smsCodes.get(c.user.mobile);
        return code != null && code.equals(c.str("smsCode"));
    }

    /** A wallet's movements of one kind, newest first. */
    private List<Map<String, Object>> mine(int userID, String kind) {
        List<Map<String, Object>> rows = wallet().where(r -> num(r, "userID") == userID && kind.equals(r.get("kind")));
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "iD")).reversed());
        return rows;
    }

    private List<Map<String, Object>> accounts(int userID) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : accountsTable().where(r -> num(r, "userID") == userID)) {
            out.add(row("name", a.get("name"), "account", a.get("account"), "mobile", a.get("mobile"),
                    "status", a.get("status"), "platformID", a.get("platformID")));
        }
        return out;
    }

    private Map<String, Object> account(int userID, int platformID) {
        return first(accountsTable().where(r -> num(r, "userID") == userID && num(r, "platformID") == platformID));
    }

    /** An account's fields from the bind form: Alipay account and ID tail, or card, phone and branch. */
    private static void fill(Map<String, Object> a, BackendServer.Call c) {
        if (num(a, "platformID") == 1) {
            a.put("account", c.str("aliAccount"));
            a.put("lastID", c.str("lastID"));
        } else {
            a.put("account", c.str("bankAccount"));
            a.put("mobile", c.str("mobile"));
            a.put("subBank", c.str("subBank"));
        }
    }

    private Map<String, Object> fundSign(int userID) {
        return first(fundSigns().where(r -> num(r, "userID") == userID));
    }

    /** A position as the lists read it: its fields, its id, and its company's name. */
    private Map<String, Object> position(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("id", p.get("jobID"));
        m.put("company", company(p));
        if (m.get("releaseDate") == null && p.get("releaseTime") instanceof Number) {
            m.put("releaseDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(lng(p, "releaseTime") * 1000)));
        }
        return m;
    }

    private String company(Map<String, Object> p) {
        if (!str(p, "company").isEmpty()) return str(p, "company");
        Map<String, Object> co = server.store.table("companies", "memberID").get(num(p, "memberID"));
        return co == null ? "" : str(co, "company");
    }

    private Store.Table wallet() {
        return server.store.table("wallet", "iD");
    }

    private Store.Table accountsTable() {
        return server.store.table("accounts", "iD");
    }

    private Store.Table salaries() {
        return server.store.table("salaries", "salaryID");
    }

    private Store.Table contracts() {
        return server.store.table("contracts", "contractID");
    }

    private Store.Table positions() {
        return server.store.table("positions", "jobID");
    }

    private Store.Table fundSigns() {
        return server.store.table("fundSigns", "iD");
    }

    private Store.Table advices() {
        return server.store.table("advices", "iD");
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String str(Map<String, Object> r, String key) {
        Object v = r.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> r, String key) {
        return (int) lng(r, key);
    }

    private static long lng(Map<String, Object> r, String key) {
        return Store.lng(r.get(key));
    }

    private static double dbl(Map<String, Object> r, String key) {
        return Store.dbl(r.get(key));
    }
}
