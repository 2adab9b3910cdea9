/*
 * Part of the backend stand-in (see BackendServer): the "mine" side — profile and counts, the
 * companies a user can switch to, password change, notification preferences and the unread
 * count, the update check, file upload, real-name and enterprise authentication, salary records,
 * the work dashboard and account cancellation.
 *
 * Records it reads or keeps in the shared tables: "salaries" (salaryID; the employer's memberID,
 * the payee's payeeUserID, status "1" awaiting the employer, "2" awaiting the payee, "4" refused,
 * "5" awaiting payout, "6" paid), "contracts", "companies", "positions", "interviews",
 * "collections" (type "resume" kept by a company, "position" by an employee) and "wallet" (a row with
 * a userID is that user's money, a row with a memberID and no userID the company's; amount is
 * signed, kind "block" is money held back). Notifications to users go to its own
 * "notifications" table (id).
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.Store.row;

public class MineRoutes {
    /** The newest app build the update check offers; the installed build compares its own code. */
    public int latestVersionCode = 1;
    public String latestVersion = "1.0.0";
    public String apkUrl = "";
    public String updateMemo = "";
    public boolean forceUpdate = false;

    /** Uploaded files by the id handed back. */
    public final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
    /** Users whose real-name authentication passed. */
    public final Set<Integer> realNamed = ConcurrentHashMap.newKeySet();
    /** Enterprise authentication of companies that have no "companies" record: memberID to name. */
    public final Map<Integer, String> authedCompanies = new ConcurrentHashMap<>();
    /** Notification preferences by userID. */
    public final Map<Integer, Map<String, Object>> prefs = new ConcurrentHashMap<>();

    private final AtomicInteger nextFile = new AtomicInteger(1);
    private final BackendServer server;

    MineRoutes(BackendServer s) {
        server = s;
        s.on("users/app/myInfo", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            return flat(myInfo(c.user, "manager".equals(c.query.get("role")), c.num("memberID", c.user.memberID)));
        });
        s.on("users/change-pwd", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (!c.user.pwd.equals(c.str("oldPassword"))) return fail(40005, "当前密码不正确");
            c.user.pwd = c.str("newPassword");
            return ok(null);
        });
        s.on("users/getMemberList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            int mid = c.user.memberID;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> co : companies().where(r -> num(r, "memberID") == mid || num(r, "userID") == uid)) {
                out.add(row("memberID", num(co, "memberID"), "company", str(co, "company"), "super", 1));
            }
            return ok(out);
        });
        s.on("users/cancelAccount", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            int mid = c.user.memberID;
            if (!salaries().where(r -> ("manager".equals(c.user.role) ? num(r, "memberID") == mid : num(r, "payeeUserID") == uid)
                    && ("1".equals(str(r, "status")) || "2".equals(str(r, "status")) || "5".equals(str(r, "status")))).isEmpty()) {
                return fail(40030, "你还有未完成的薪资单,暂不能注销");
            }
            c.user.mobile = "";
            s.users.revoke(c.user);
            return ok(null);
        });

        s.on("notification/pref/get", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            return flat(prefsOf(c.user.userID));
        });
        s.on("notification/pref/set", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int start = c.num("quietStart", 0);
            int end = c.num("quietEnd", 0);
            if (start < 0 || start > 23 || end < 0 || end > 23) return fail(40006, "静默时间不正确");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("pushEnabled", !Boolean.FALSE.equals(c.body.get("pushEnabled")));
            p.put("emailEnabled", !Boolean.FALSE.equals(c.body.get("emailEnabled")));
            p.put("quietStart", start);
            p.put("quietEnd", end);
            List<Map<String, Object>> items = new ArrayList<>();
            if (c.body.get("items") instanceof List) {
                for (Object o : (List<?>) c.body.get("items")) {
                    if (!(o instanceof Map) || ((Map<?, ?>) o).get("event") == null) continue;
                    Map<?, ?> it = (Map<?, ?>) o;
                    items.add(row("event", String.valueOf(it.get("event")),
                            "push", !Boolean.FALSE.equals(it.get("push")), "email", !Boolean.FALSE.equals(it.get("email"))));
                }
            }
            p.put("items", items);
            prefs.put(c.user.userID, p);
            return ok(null);
        });
        s.on("notification/unreadCount", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int uid = c.user.userID;
            int count = notifications().where(r -> num(r, "userID") == uid && r.get("readAt") == null
                    && pushAllowed(uid, str(r, "event"))).size();
            return flat(Collections.singletonMap("count", count));
        });

        s.on("client/app-update-package", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", apkUrl);
            m.put("version", latestVersion);
            m.put("versionCode", latestVersionCode);
            m.put("update", forceUpdate);
            m.put("memo", updateMemo);
            return flat(m);
        });

        s.on("pub/uploadFiles", c -> {
            Map<String, Object> ids = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> f : multipartFiles(c).entrySet()) {
                int id = nextFile.getAndIncrement();
                files.put(id, f.getValue());
                ids.put(f.getKey(), id);
            }
            if (ids.isEmpty()) return fail(40010, "请选择文件");
            return ok(ids);
        });
        s.on("member/realNameAuthReq", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int authType = c.num("authType", 0);
            if (authType == 2) {
                String company = c.str("company").trim();
                if (company.isEmpty()) return fail(40011, "公司名称不能为空");
                if (!files.containsKey(c.num("bizLicenseFileID", 0))) return fail(40012, "请上传您的营业执照");
                int memberID = c.num("memberID", c.user.memberID);
                Map<String, Object> co = companies().get(memberID);
                if (co != null) {
                    co.put("company", company);
                    co.put("memberStatus", "1");
                    co.put("bizLicenseFileID", c.num("bizLicenseFileID", 0));
                } else {
                    authedCompanies.put(memberID, company);
                }
                return flat(Collections.singletonMap("authResult", 5));
            }
            if (authType == 3) {
                if (!idCardUploaded(c)) return fail(40013, "请上传身份证正反面");
                realNamed.add(c.user.userID);
                return flat(Collections.singletonMap("authResult", 5));
            }
            return fail(40014, "认证类型不正确");
        });
        s.on("users/realNameAuth", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (!idCardUploaded(c)) return fail(40013, "请上传身份证正反面");
            realNamed.add(c.user.userID);
            return flat(Collections.singletonMap("authResult", 1));
        });

        s.on("contract/salaryList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            boolean manager = "manager".equals(c.user.role);
            int memberID = c.num("memberID", c.user.memberID);
            int userID = c.user.userID;
            String status = c.str("salaryStatus");
            List<Map<String, Object>> rows = salaries().where(r -> (manager ? num(r, "memberID") == memberID : num(r, "payeeUserID") == userID)
                    && (status.isEmpty() || "0".equals(status) || status.equals(str(r, "status"))));
            rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, "salaryID")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Store.page(rows, c.num("page", 1), c.num("limit", 10))) out.add(withId(r));
            return ok(out);
        });
        s.on("contract/member/getSalary", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = salaries().get(c.num("salaryID", 0));
            if (r == null || num(r, "memberID") != c.num("memberID", c.user.memberID)) return fail(40020, "薪资记录不存在");
            Map<String, Object> m = ok(withId(r));
            Map<String, Object> contract = server.store.table("contracts", "contractID").get(num(r, "contractID"));
            m.put("nextSettleDate", contract != null && contract.get("nextSettleDate") != null
                    ? Collections.singletonList(String.valueOf(contract.get("nextSettleDate"))) : Collections.emptyList());
            return m;
        });
        s.on("contract/member/updateSalary", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = salaries().get(c.num("salaryID", 0));
            if (r == null || num(r, "memberID") != c.num("memberID", c.user.memberID)) return fail(40020, "薪资记录不存在");
            if (!"1".equals(str(r, "status")) && !"4".equals(str(r, "status"))) return fail(40021, "该薪资单当前不能修改");
            int status = c.num("status", 0);
            if (status == 3) {
                r.put("status", "5");
                notify(num(r, "payeeUserID"), "salary", "工资单已确认", "你的工资单已确认,等待发放");
            } else if (status == 2) {
                double money = c.dbl("newSalary", -1);
                if (money < 0) return fail(40022, "实发薪资不能为空");
                r.put("salary", String.format(Locale.US, "%.2f", money));
                r.put("status", "2");
                notify(num(r, "payeeUserID"), "salary", "工资单待确认", "企业调整了你的实发薪资,请确认");
            } else {
                return fail(40023, "状态不正确");
            }
            return ok(null);
        });
        s.on("contract/member/uncheckSalary", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.num("memberID", c.user.memberID);
            List<Map<String, Object>> mine = salaries().where(r -> num(r, "memberID") == memberID);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("confirmCount", count(mine, "1"));
            m.put("refuseCount", count(mine, "4"));
            m.put("salaryCount", mine.size());
            m.put("contractCount", server.store.table("contracts", "contractID").where(r -> num(r, "memberID") == memberID).size());
            return flat(m);
        });

        s.on("work/app/team", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.num("memberID", c.user.memberID);
            String from = c.str("dateFrom");
            String to = c.str("dateTo");
            Set<Integer> userIDs = new LinkedHashSet<>();
            for (Map<String, Object> r : server.store.table("contracts", "contractID").where(x -> num(x, "memberID") == memberID)) {
                userIDs.add(num(r, "userID"));
            }
            for (Map<String, Object> r : salaries().where(x -> num(x, "memberID") == memberID)) userIDs.add(num(r, "payeeUserID"));
            userIDs.remove(0);
            List<Map<String, Object>> members = new ArrayList<>();
            List<Map<String, Object>> alerts = new ArrayList<>();
            long total = 0, max = 0;
            for (int uid : userIDs) {
                Map<String, Object> w = work(memberID, uid, from, to, alerts);
                members.add(w);
                long t = ((Number) w.get("workTime")).longValue();
                total += t;
                max = Math.max(max, t);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("powers", powers());
            m.put("dateFrom", from);
            m.put("dateTo", to);
            m.put("team", row("workTime", total, "teamMaxTime", max, "teamAvgTime", members.isEmpty() ? 0 : total / members.size()));
            m.put("members", members);
            m.put("alerts", alerts);
            m.put("alertConfig", row("dingtalkEnabled", false, "feishuEnabled", false, "wecomEnabled", false));
            return flat(m);
        });
        s.on("work/app/personal", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            String from = c.str("dateFrom");
            String to = c.str("dateTo");
            Map<String, Object> w = work(c.num("memberID", 0), c.user.userID, from, to, new ArrayList<>());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("powers", powers());
            m.put("dateFrom", from);
            m.put("dateTo", to);
            m.put("attendanceSeconds", w.get("attendanceSeconds"));
            m.put("attendanceDays", w.get("attendanceDays"));
            m.put("workTime", w.get("workTime"));
            m.put("activeRate", w.get("activeRate"));
            m.put("appProportion", Collections.emptyList());
            m.put("snaps", Collections.emptyList());
            m.put("tasks", Collections.emptyList());
            return flat(m);
        });
    }

    /** A notification to a user, unread until it is read. */
    public void notify(int userID, String event, String title, String body) {
        if (userID <= 0) return;
        notifications().add(row("userID", userID, "event", event, "title", title, "body", body,
                "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), "readAt", null));
    }

    private Map<String, Object> myInfo(Users.User u, boolean manager, int memberID) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store st = server.store;
        m.put("name", u.name);
        m.put("mobile", u.mobile);
        m.put("headPngURL", "");
        m.put("realNameStatus", realNamed.contains(u.userID) ? "1" : "0");
        if (manager) {
            Map<String, Object> co = companies().get(memberID);
            String company = co != null ? str(co, "company") : authedCompanies.getOrDefault(memberID, "");
            m.put("company", company);
            m.put("memberStatus", co != null ? ("1".equals(str(co, "memberStatus")) ? "1" : "0")
                    : authedCompanies.containsKey(memberID) ? "1" : "0");
            m.put("positionNum", st.table("positions", "jobID").where(r -> num(r, "memberID") == memberID).size());
            m.put("meetNum", st.table("interviews", "meetID").where(r -> num(r, "memberID") == memberID).size());
            m.put("collectNum", st.table("collections", "iD").where(r -> num(r, "memberID") == memberID && "resume".equals(r.get("type"))).size());
        } else {
            m.put("company", "");
            m.put("memberStatus", "");
            m.put("positionNum", 0);
            m.put("meetNum", st.table("interviews", "meetID").where(r -> num(r, "userID") == u.userID).size());
            m.put("collectNum", st.table("collections", "iD").where(r -> num(r, "userID") == u.userID && "position".equals(r.get("type"))).size());
        }
        double amount = 0, blocked = 0;
        for (Map<String, Object> r : st.table("wallet", "iD").where(r -> manager
                ? num(r, "memberID") == memberID && num(r, "userID") == 0 : num(r, "userID") == u.userID)) {
            if ("block".equals(str(r, "kind"))) blocked += dbl(r, "amount");
            else amount += dbl(r, "amount");
        }
        m.put("amount", String.format(Locale.US, "%.2f", amount));
        m.put("moneyBlocked", String.format(Locale.US, "%.2f", blocked));
        if (manager) m.putAll(server.part(WalletRoutes.class).figures(memberID));
        return m;
    }

    private Map<String, Object> prefsOf(int userID) {
        Map<String, Object> p = prefs.get(userID);
        if (p != null) return p;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("pushEnabled", true);
        d.put("emailEnabled", true);
        d.put("quietStart", 0);
        d.put("quietEnd", 0);
        d.put("items", Collections.emptyList());
        return d;
    }

    private boolean pushAllowed(int userID, String event) {
        Map<String, Object> p = prefsOf(userID);
        if (Boolean.FALSE.equals(p.get("pushEnabled"))) return false;
        for (Object o : (List<?>) p.get("items")) {
            Map<?, ?> it = (Map<?, ?>) o;
            if (Objects.equals(event, it.get("event"))) return !Boolean.FALSE.equals(it.get("push"));
        }
        return true;
    }

    private boolean idCardUploaded(BackendServer.Call c) {
        return files.containsKey(c.num("IDFrontFileID", 0)) && files.containsKey(c.num("IDBackFileID", 0));
    }

    /**
     * One person's attendance in [from, to] from the salary records whose work cycle overlaps it:
     * attended and required days, a working day's hours from the contract (8 when unknown), the
     * share of required days attended, and a "absent" alert per record with days missed.
     */
    private Map<String, Object> work(int memberID, int userID, String from, String to, List<Map<String, Object>> alerts) {
        int days = 0, required = 0;
        long daySeconds = 8 * 3600;
        String name = "";
        for (Map<String, Object> r : salaries().where(x -> num(x, "payeeUserID") == userID
                && (memberID == 0 || num(x, "memberID") == memberID))) {
            String start = str(r, "workCycleStart").isEmpty() ? str(r, "startDate") : str(r, "workCycleStart");
            String end = str(r, "workCycleEnd").isEmpty() ? str(r, "endDate") : str(r, "workCycleEnd");
            if ((!to.isEmpty() && start.compareTo(to) > 0) || (!from.isEmpty() && end.compareTo(from) < 0)) continue;
            int attended = num(r, "attendanceDays");
            int need = num(r, "workDays");
            days += attended;
            required += need;
            name = str(r, "payeeName");
            Map<String, Object> contract = server.store.table("contracts", "contractID").get(num(r, "contractID"));
            if (contract != null) daySeconds = daySeconds(str(contract, "workHourStart"), str(contract, "workHourEnd"), daySeconds);
            if (need > attended) {
                alerts.add(row("date", end, "userID", userID, "userName", name, "exceptionType", "absent",
                        "exceptionLabel", "缺勤" + (need - attended) + "天", "exceptionTime", 0, "duration", 0, "realtime", false));
            }
        }
        Users.User u = server.users.byId(userID);
        if (name.isEmpty() && u != null) name = u.name;
        return row("userID", userID, "name", name, "attendanceSeconds", days * daySeconds, "attendanceDays", days,
                "workTime", days * daySeconds, "activeRate", required == 0 ? 0.0 : (double) days / required,
                "alerts", Math.max(0, required - days));
    }

    private static long daySeconds(String start, String end, long def) {
        try {
            String[] a = start.split(":"), b = end.split(":");
            long s = (Long.parseLong(b[0]) * 60 + Long.parseLong(b[1]) - Long.parseLong(a[0]) * 60 - Long.parseLong(a[1])) * 60;
            return s > 0 ? s : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, Object> powers() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("efficiency-view", true);
        p.put("attendance-view", true);
        return p;
    }

    /** The files of a multipart/form-data body by their file names. */
    private static Map<String, byte[]> multipartFiles(BackendServer.Call c) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String type = c.contentType == null ? "" : c.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) return out;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int fn = headers.indexOf("filename=\"");
            if (fn < 0) continue;
            String name = new String(headers.substring(fn + 10, headers.indexOf('"', fn + 10)).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            out.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    private Store.Table salaries() {
        return server.store.table("salaries", "salaryID");
    }

    private Store.Table companies() {
        return server.store.table("companies", "memberID");
    }

    private Store.Table notifications() {
        return server.store.table("notifications", "id");
    }

    /** The salary record as the app's beans read it: its id also under "ID" (CSalaryListBean's key). */
    private static Map<String, Object> withId(Map<String, Object> r) {
        r.putIfAbsent("ID", r.get("salaryID"));
        return r;
    }

    private static int count(List<Map<String, Object>> rows, String status) {
        int n = 0;
        for (Map<String, Object> r : rows) if (status.equals(str(r, "status"))) n++;
        return n;
    }

    private static String str(Map<String, Object> r, String key) {
        Object v = r.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> r, String key) {
        return Store.num(r.get(key));
    }

    private static double dbl(Map<String, Object> r, String key) {
        return Store.dbl(r.get(key));
    }
}
