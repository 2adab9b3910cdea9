/*
 * Part of the backend stand-in (see BackendServer): employment contracts. The employer creates and
 * changes a contract, sends it with an offer (its deposit is then held in escrow), cancels it
 * before it is signed, settles and pays salary early and terminates it; the employee's answer to a
 * sent contract goes through answer(). The states, as the app's CommonUtils names them, and the
 * moves between them are kept here for both sides (see NEXT).
 *
 * Records: "contracts" (contractID, also handed out as "ID"; ContractBean's field names),
 * "salaries" (salaryID; CSalaryListBean's field names, status "1" awaiting the employer, "2"
 * awaiting the payee) and "wallet" (iD: a row with a memberID and no userID is the company's money,
 * amount signed; kind "block" is money held back, with hold "deposit" for a contract's escrowed
 * deposit and hold "salary" for salary paid out and awaiting the payee). It reads "companies",
 * "positions" and "resumes".
 */
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class ContractRoutes {
    /** 已完成: settled to the end of the work cycle. */
    public static final int SETTLED = 0;
    /** 新建: created, not sent yet. */
    public static final int CREATED = 1;
    /** 待确认: sent with an offer, awaiting the employee. */
    public static final int SENT = 2;
    /** 已同意 / 履约中: signed by the employee, in progress. */
    public static final int SIGNED = 3;
    /** 已拒绝: refused by the employee. */
    public static final int REFUSED = 4;
    /** 已终止: terminated by the employer while in progress. */
    public static final int TERMINATED = 5;
    /** 已取消: cancelled by the employer before it was signed. */
    public static final int CANCELLED = 6;
    /** List tab 待履约: signed, but the work cycle has not begun (no contract has this state). */
    private static final int TAB_NOT_STARTED = 7;

    /** The states each state may move to. */
    private static final Map<Integer, List<Integer>> NEXT = new LinkedHashMap<>();

    static {
        NEXT.put(CREATED, Arrays.asList(SENT, CANCELLED));
        NEXT.put(SENT, Arrays.asList(SIGNED, REFUSED, CANCELLED));
        NEXT.put(SIGNED, Arrays.asList(SETTLED, TERMINATED));
    }

    private final BackendServer server;
    /** The first answer to each idempotency key, by route. */
    private final Map<String, Object> answered = new ConcurrentHashMap<>();

    ContractRoutes(BackendServer s) {
        server = s;
        s.on("contract/createContract", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            String error = invalid(c);
            if (error != null) return fail(40040, error);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("memberID", c.user.memberID);
            r.put("memberUserID", c.user.userID);
            r.put("userID", c.num("userID", 0));
            write(r, c);
            r.put("status", CREATED);
            int memberID = num(r, "memberID");
            Map<String, Object> company = server.store.table("companies", "memberID").get(memberID);
            r.put("company", company == null ? "" : str(company, "company"));
            r.put("companyLogoURL", company == null ? "" : str(company, "logoImgURL"));
            Map<String, Object> resume = server.store.table("resumes", "userID").get(num(r, "userID"));
            Users.User employee = server.users.byId(num(r, "userID"));
            r.put("userName", resume != null ? str(resume, "name") : employee != null ? employee.name : "");
            r.put("userMobile", resume != null ? str(resume, "mobile") : employee != null ? employee.mobile : "");
            r.put("updateTime", now());
            int id = contracts().add(r);
            r.put("ID", id);
            Map<String, Object> m = ok(null);
            m.put("contractID", id);
            return m;
        });
        s.on("contract/modifyContract", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = ofCompany(c.num("contractID", 0), c.user.memberID);
            if (r == null) return fail(40401, "合约不存在");
            if (num(r, "status") != CREATED) return fail(40041, "合约已发送,不能修改");
            String error = invalid(c);
            if (error != null) return fail(40040, error);
            write(r, c);
            r.put("updateTime", now());
            return ok(null);
        });
        s.on("contract/member/contractList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.user.memberID;
            int tab = c.num("status", 0);
            List<Map<String, Object>> rows = contracts().where(r -> num(r, "memberID") == memberID && inTab(r, tab));
            rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "contractID")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Store.page(rows, c.num("page", 1), c.num("limit", 10))) out.add(view(r));
            return ok(out);
        });
        s.on("contract/getContractByID", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = contracts().get(c.num("id", 0));
            // either party sees it, whichever side (refer 2 the employer's, 1 the employee's) the screen is
            boolean mine = r != null && (num(r, "userID") == c.user.userID || num(r, "memberID") == c.user.memberID);
            if (!mine) return fail(40401, "合约不存在");
            return ok(view(r));
        });
        s.on("contract/signContract", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            synchronized (this) {
                Map<String, Object> r = ofCompany(c.num("contractID", 0), c.user.memberID);
                if (r == null) return fail(40401, "合约不存在");
                if (!canMove(num(r, "status"), SENT)) return fail(40042, "当前合约状态不能发送");
                double deposit = dbl(r, "blockMoney");
                double available = balance(num(r, "memberID"));
                if (deposit > available) return needDeposit(deposit - available);
                hold(r, "deposit", deposit, 0);
                r.put("offer", c.str("offer"));
                move(r, SENT);
                return needDeposit(0);
            }
        });
        s.on("contract/cancelContract", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            synchronized (this) {
                Map<String, Object> r = ofCompany(c.num("contractID", 0), c.user.memberID);
                if (r == null) return fail(40401, "合约不存在");
                if (!move(r, CANCELLED)) return fail(40043, "当前合约状态不能取消");
                return ok(null);
            }
        });
        s.on("contract/member/escrow", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.user.memberID;
            List<Map<String, Object>> items = new ArrayList<>();
            double deposits = 0, salaries = 0;
            for (Map<String, Object> r : contracts().where(x -> num(x, "memberID") == memberID)) {
                double deposit = held(num(r, "contractID"), "deposit");
                double frozen = held(num(r, "contractID"), "salary");
                if (deposit == 0 && frozen == 0 && num(r, "status") != SENT && num(r, "status") != SIGNED) continue;
                deposits += deposit;
                salaries += frozen;
                items.add(Store.row("contractID", num(r, "contractID"), "userID", num(r, "userID"),
                        "userName", str(r, "userName"), "position", str(r, "position"), "deposit", deposit,
                        "frozen", frozen, "settlementType", num(r, "settlementType"),
                        "status", num(r, "status"), "nextSettleDate", str(r, "nextSettleDate")));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("available", round(balance(memberID)));
            m.put("frozen", round(blocked(memberID)));
            m.put("deposit", round(deposits));
            m.put("salaryFrozen", round(salaries));
            m.put("items", items);
            return flat(m);
        });
        s.on("contract/advanceSettleSalary", once(c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = ofCompany(c.num("contractID", 0), c.user.memberID);
            if (r == null) return fail(40401, "合约不存在");
            if (num(r, "status") != SIGNED) return fail(40044, "合约履约中才能提前结算");
            LocalDate from = str(r, "lastSettleDate").isEmpty() ? date(str(r, "workCycleStart"), today())
                    : LocalDate.parse(str(r, "lastSettleDate")).plusDays(1);
            LocalDate end = date(str(r, "workCycleEnd"), null);
            LocalDate to = end != null && end.isBefore(today()) ? end : today();
            if (from.isAfter(to)) return fail(40045, "暂无可结算的薪资");
            Map<String, Object> salary = null;
            for (Map<String, Object> x : salaries().where(x -> num(x, "contractID") == num(r, "contractID")
                    && "1".equals(str(x, "status")))) salary = x;
            if (salary == null) {
                salary = Store.row("contractID", num(r, "contractID"), "memberID", num(r, "memberID"),
                        "payeeUserID", num(r, "userID"), "payeeName", str(r, "userName"), "payer", str(r, "company"),
                        "position", str(r, "position"), "userMobile", str(r, "userMobile"));
                salaries().add(salary);
                salary.put("ID", salary.get("salaryID"));
            }
            int days = workDays(r, from, to);
            double due = due(r, days);
            salary.put("startDate", from.toString());
            salary.put("endDate", to.toString());
            salary.put("workDays", String.valueOf(days));
            salary.put("attendanceDays", String.valueOf(days));
            salary.put("contractSalary", money(dbl(r, "salary")));
            salary.put("salaryUnit", num(r, "settlementType"));
            salary.put("prepSalary", money(due));
            salary.put("salary", money(due));
            salary.put("settleDate", today().toString());
            salary.put("workCycleStart", str(r, "workCycleStart"));
            salary.put("workCycleEnd", str(r, "workCycleEnd"));
            salary.put("status", "1");
            salary.put("updateTime", String.valueOf(now()));
            Map<String, Object> m = ok(new LinkedHashMap<>(salary));
            m.put("nextSettleDate", nextSettleDates(r, to));
            return m;
        }));
        s.on("contract/advancePaySalary", once(c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            synchronized (this) {
                Map<String, Object> r = ofCompany(c.num("contractID", 0), c.user.memberID);
                if (r == null) return fail(40401, "合约不存在");
                if (num(r, "status") != SIGNED) return fail(40044, "合约履约中才能提前结算");
                Map<String, Object> salary = null;
                for (Map<String, Object> x : salaries().where(x -> num(x, "contractID") == num(r, "contractID")
                        && "1".equals(str(x, "status")))) salary = x;
                if (salary == null) return fail(40046, "请先提前结算");
                double amount = c.dbl("salary", 0);
                if (amount <= 0) return fail(40047, "发放金额不正确");
                double deposit = held(num(r, "contractID"), "deposit");
                double available = balance(num(r, "memberID"));
                if (amount > deposit + available) return needDeposit(amount - deposit - available);
                // the deposit goes first, the balance pays the rest; the payee's salary is then held
                hold(r, "deposit", -Math.min(amount, deposit), 0);
                wallet().add(Store.row("memberID", num(r, "memberID"), "userID", 0, "kind", "salary",
                        "amount", -amount, "contractID", num(r, "contractID"), "time", now()));
                hold(r, "salary", amount, num(salary, "salaryID"));
                salary.put("salary", money(amount));
                salary.put("status", "2");
                salary.put("payDate", today().toString());
                r.put("lastSettleDate", str(salary, "endDate"));
                r.put("lastSalaryID", num(salary, "salaryID"));
                r.put("hasSalary", true);
                r.put("nextSettleDate", c.str("nextSettleDate"));
                LocalDate end = date(str(r, "workCycleEnd"), null);
                if (end != null && !LocalDate.parse(str(salary, "endDate")).isBefore(end)) move(r, SETTLED);
                return needDeposit(0);
            }
        }));
        s.on("contract/terminateContract", once(c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            synchronized (this) {
                Map<String, Object> r = ofCompany(c.num("contractID", 0), c.user.memberID);
                if (r == null) return fail(40401, "合约不存在");
                if (c.str("message").trim().isEmpty()) return fail(40048, "请填写终止原因");
                if (!move(r, TERMINATED)) return fail(40049, "当前合约状态不能终止");
                r.put("refuseMsg", c.str("message").trim());
                r.put("terminateTime", now());
                return ok(null);
            }
        }));
    }

    /** Whether the state machine lets a contract in state from move to state to. */
    public static boolean canMove(int from, int to) {
        return NEXT.getOrDefault(from, Collections.emptyList()).contains(to);
    }

    /**
     * Moves the contract to that state if the machine allows it. A contract that ends (refused,
     * cancelled, terminated or settled) gives its escrowed deposit back to the company.
     */
    public synchronized boolean move(Map<String, Object> contract, int to) {
        if (!canMove(num(contract, "status"), to)) return false;
        contract.put("status", to);
        contract.put("updateTime", now());
        if (!NEXT.containsKey(to)) {
            double deposit = held(num(contract, "contractID"), "deposit");
            if (deposit != 0) hold(contract, "deposit", -deposit, 0);
        }
        return true;
    }

    /** The employee's answer to a sent contract: signed, or refused with a message. */
    public synchronized boolean answer(int contractID, int userID, boolean agree, String message) {
        Map<String, Object> r = contracts().get(contractID);
        if (r == null || num(r, "userID") != userID || !move(r, agree ? SIGNED : REFUSED)) return false;
        if (!agree) r.put("refuseMsg", message);
        return true;
    }

    /**
     * Adds a contract from ContractBean's fields (status and memberID among them) and returns its id;
     * a sent or signed one holds its deposit (blockMoney) from the company's balance.
     */
    public synchronized int seedContract(Map<String, Object> contract) {
        contract.putIfAbsent("status", CREATED);
        contract.putIfAbsent("updateTime", now());
        int id = contracts().add(contract);
        contract.put("ID", id);
        if (num(contract, "status") == SENT || num(contract, "status") == SIGNED) {
            hold(contract, "deposit", dbl(contract, "blockMoney"), 0);
        }
        return id;
    }

    /** Puts money into the company's balance, as a recharge would. */
    public void addBalance(int memberID, double amount) {
        wallet().add(Store.row("memberID", memberID, "userID", 0, "kind", "recharge", "amount", amount, "time", now()));
    }

    /** The company's available balance: its money that is not held back. */
    public double balance(int memberID) {
        double sum = 0;
        for (Map<String, Object> w : company(memberID)) if (!"block".equals(str(w, "kind"))) sum += dbl(w, "amount");
        return sum;
    }

    /** A repeated idempotency key gets the first answer again and changes nothing. */
    private BackendServer.Handler once(BackendServer.Handler h) {
        return c -> {
            String key = c.headers.get("x-idempotency-key");
            if (key == null || key.isEmpty()) return h.handle(c);
            synchronized (answered) {
                Object first = answered.get(c.path + " " + key);
                if (first != null) return first;
                Object result = h.handle(c);
                answered.put(c.path + " " + key, result);
                return result;
            }
        };
    }

    /** What the create and modify bodies (UploadContentBean) must hold, or null when they do. */
    private static String invalid(BackendServer.Call c) {
        Object data = c.body.get("data");
        if (c.num("userID", 0) <= 0) return "请选择求职者";
        if (c.num("memberJobID", 0) <= 0) return "请选择职位名称";
        if (!(data instanceof Map)) return "合约内容不能为空";
        int type = num(data, "settlementType");
        if (type < 1 || type > 5) return "请选择结薪方式";
        if (dbl(data, "salary") <= 0) return "请输入薪资";
        return null;
    }

    /** Copies the contract terms of an UploadContentBean body onto the record. */
    private static void write(Map<String, Object> r, BackendServer.Call c) {
        Map<?, ?> data = (Map<?, ?>) c.body.get("data");
        for (String key : new String[]{"settlementType", "settlementDay", "salaryCount", "runClient"}) {
            r.put(key, num(data, key));
        }
        for (String key : new String[]{"salary", "blockMoney"}) r.put(key, dbl(data, key));
        for (String key : new String[]{"position", "duty", "workCycleStart", "workCycleEnd", "workHourStart",
                "workHourEnd", "firstSettleDate"}) {
            r.put(key, data.get(key) == null ? "" : String.valueOf(data.get(key)));
        }
        r.put("workWeekDay", data.get("workWeekDay"));
        r.put("nextSettleDate", r.get("firstSettleDate"));
        r.put("memberJobID", c.num("memberJobID", 0));
        r.put("positionStatus", c.num("positionStatus", 0));
        r.put("fileIDArr", c.body.get("fileIDArr"));
        r.put("fileInfoArr", c.body.get("fileInfoArr"));
    }

    /** The contract as the app reads it, with the current state of its position. */
    private Map<String, Object> view(Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        Map<String, Object> job = server.store.table("positions", "jobID").get(num(r, "memberJobID"));
        m.put("jobStatus", job == null ? 0 : num(job, "status"));
        return m;
    }

    /** Whether a contract belongs in a list tab (both sides' tabs): a state, or 7 for signed but not begun. */
    static boolean inTab(Map<String, Object> r, int tab) {
        int status = num(r, "status");
        boolean begun = str(r, "workCycleStart").isEmpty() || !LocalDate.parse(str(r, "workCycleStart")).isAfter(today());
        switch (tab) {
            case TAB_NOT_STARTED:
                return status == SIGNED && !begun;
            case SIGNED:
                return status == SIGNED && begun;
            case TERMINATED:
                return status == TERMINATED || status == SETTLED;
            case CANCELLED:
                return status == CANCELLED || status == REFUSED;
            default:
                return status == tab;
        }
    }

    /** Days to pay for in the period: every day, or for pay by week the contract's work days. */
    private static int workDays(Map<String, Object> r, LocalDate from, LocalDate to) {
        Object weekDays = r.get("workWeekDay");
        int days = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (num(r, "settlementType") != 2 || !(weekDays instanceof List)
                    || ((List<?>) weekDays).contains(String.valueOf(d.getDayOfWeek().getValue()))) days++;
        }
        return days;
    }

    /**
     * The salary due: by month the month's salary for each 30 days, by week the day salary for each
     * work day, by piece whatever of the pieces' total is not paid yet.
     */
    private double due(Map<String, Object> r, int days) {
        double salary = dbl(r, "salary");
        switch (num(r, "settlementType")) {
            case 1:
                return round(salary * days / 30);
            case 2:
                return round(salary * days);
            default:
                double paid = 0;
                for (Map<String, Object> x : salaries().where(x -> num(x, "contractID") == num(r, "contractID")
                        && !"1".equals(str(x, "status")))) paid += dbl(x, "salary");
                return Math.max(0, round(salary * num(r, "salaryCount") - paid));
        }
    }

    /** The next two settle days after the settled period, within the work cycle (and the day after it). */
    private static List<String> nextSettleDates(Map<String, Object> r, LocalDate settledTo) {
        List<String> out = new ArrayList<>();
        LocalDate end = date(str(r, "workCycleEnd"), null);
        if (end == null || !settledTo.isBefore(end)) return out;
        int type = num(r, "settlementType");
        int day = num(r, "settlementDay");
        LocalDate d = settledTo;
        while (out.size() < 2 && type != 3 && day > 0) {
            d = d.plusDays(1);
            if (d.isAfter(end)) break;
            if (type == 2 || type == 5 ? d.getDayOfWeek().getValue() == day : d.getDayOfMonth() == day) out.add(d.toString());
        }
        if (out.size() < 2) out.add(end.plusDays(1).toString());
        return out;
    }

    /** Holds money back for the contract (a negative amount gives it back to the balance). */
    private void hold(Map<String, Object> r, String what, double amount, int salaryID) {
        wallet().add(Store.row("memberID", num(r, "memberID"), "userID", 0, "kind", "block", "hold", what,
                "amount", amount, "contractID", num(r, "contractID"), "salaryID", salaryID, "time", now()));
        if ("deposit".equals(what)) {
            wallet().add(Store.row("memberID", num(r, "memberID"), "userID", 0, "kind", "escrow",
                    "amount", -amount, "contractID", num(r, "contractID"), "time", now()));
        }
    }

    private double held(int contractID, String what) {
        double sum = 0;
        for (Map<String, Object> w : wallet().where(x -> num(x, "contractID") == contractID
                && "block".equals(str(x, "kind")) && what.equals(str(x, "hold")))) sum += dbl(w, "amount");
        return round(sum);
    }

    private double blocked(int memberID) {
        double sum = 0;
        for (Map<String, Object> w : company(memberID)) if ("block".equals(str(w, "kind"))) sum += dbl(w, "amount");
        return sum;
    }

    private List<Map<String, Object>> company(int memberID) {
        return wallet().where(w -> num(w, "memberID") == memberID && num(w, "userID") == 0);
    }

    private Map<String, Object> ofCompany(int contractID, int memberID) {
        Map<String, Object> r = contracts().get(contractID);
        return r != null && num(r, "memberID") == memberID ? r : null;
    }

    private static Map<String, Object> needDeposit(double money) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("NeedDeposit", money > 0);
        m.put("NeedDepositMoney", round(money));
        return flat(m);
    }

    private Store.Table contracts() {
        return server.store.table("contracts", "contractID");
    }

    private Store.Table salaries() {
        return server.store.table("salaries", "salaryID");
    }

    private Store.Table wallet() {
        return server.store.table("wallet", "iD");
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static LocalDate date(String text, LocalDate def) {
        try {
            return text == null || text.isEmpty() ? def : LocalDate.parse(text);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static int num(Object m, String key) {
        return Store.num(((Map<?, ?>) m).get(key));
    }

    private static double dbl(Object m, String key) {
        return Store.dbl(((Map<?, ?>) m).get(key));
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
