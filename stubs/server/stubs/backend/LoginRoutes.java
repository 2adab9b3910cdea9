/*
 * Part of the backend stand-in (see BackendServer): SMS codes, register, password and code login,
 * password reset, the token check, choosing and switching the role and the active company, the IM
 * account, app config (its update fields are MineRoutes' update check) and tracking.
 *
 * A user's role is "employee" (C side) or "manager" (B side), with the onboarding step of that role
 * in User.step: the employee's resume steps 0..4 (base info, work, education, intention) and the
 * company's steps 0..2 (company info, personal info). Choosing the manager role gives the user a
 * company in the "companies" table; the step of the role not in use is kept aside and comes back
 * when the user switches to it again. Routes that save an onboarding page call stepDone. The
 * active company handed out to an employee is that of the contract they work under.
 */
package stubs.backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class LoginRoutes {
    public static final String EMPLOYEE = "employee";
    public static final String MANAGER = "manager";

    /** The last code sent to each phone number, as a user would read it from the SMS. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The feature switches pub/appConfig hands out, e.g. "guest_mode", "match_feed". */
    public final Map<String, Object> features = new ConcurrentHashMap<>();
    /** The IM service's REST base; the IM accounts handed out are registered there when it is set. */
    public volatile String imRestUrl;
    /** The employee step of users whose current role is manager. */
    private final Map<Integer, Integer> employeeSteps = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final BackendServer server;
    private final Store.Table companies;

    LoginRoutes(BackendServer s) {
        server = s;
        companies = s.store.table("companies", "memberID");
        s.on("sms/send", c -> {
            String mobile = mobileOf(c);
            if (mobile.isEmpty()) return fail(40001, "请输入手机号");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(mobile, code);
            return ok(null);
        });
        s.on("sms/check", c -> {
            if (!codeMatches(mobileOf(c), c.str("smsCode"))) return fail(40002, "验证码错误");
            return ok(null);
        });
        s.on("users/register", c -> {
            String mobile = c.str("mobile");
            if (!codeMatches(mobile, c.str("smsCode"))) return fail(40002, "验证码错误");
            if (s.users.byMobile(mobile) != null) return fail(40003, "该手机号已注册");
            smsCodes.remove(mobile);
            Users.User u = s.users.add(mobile, c.str("pwd"), c.str("identity"));
            return ok(userBean(u, true));
        });
        s.on("users/login-pwd", c -> {
            Users.User u = s.users.byMobile(c.str("mobile"));
            if (u == null || !u.pwd.equals(c.str("password"))) return fail(40004, "账号或密码错误");
            return ok(userBean(u, true));
        });
        s.on("users/login-code", c -> {
            String mobile = c.str("mobile");
            if (!codeMatches(mobile, c.str("smsCode"))) return fail(40002, "验证码错误");
            smsCodes.remove(mobile);
            Users.User u = s.users.byMobile(mobile);
            // a number seen for the first time signs up with the code, without a password
            if (u == null) u = s.users.add(mobile, "", "");
            return ok(userBean(u, true));
        });
        s.on("users/reset-pwd", c -> {
            String mobile = c.str("mobile");
            if (!codeMatches(mobile, c.str("smsCode"))) return fail(40002, "验证码错误");
            Users.User u = s.users.byMobile(mobile);
            if (u == null) return fail(40005, "该手机号未注册");
            smsCodes.remove(mobile);
            u.pwd = c.str("pwd");
            return ok(userBean(u, true));
        });
        s.on("users/token", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.user.name);
            m.put("mobile", c.user.mobile);
            m.put("memberStep", MANAGER.equals(c.user.role) ? c.user.step : 0);
            m.put("userStep", MANAGER.equals(c.user.role) ? employeeSteps.getOrDefault(c.user.userID, 0) : c.user.step);
            m.put("chatWhitelist", false);
            m.put("jobCount", s.store.table("positions", "jobID").where(p -> CandidateRoutes.num(p.get("memberID"))
                    == c.user.memberID && CandidateRoutes.num(p.get("status")) == 1).size());
            return flat(m);
        });
        s.on("users/change-identity", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if ("boss".equals(c.str("identity"))) {
                toManager(c.user, ownCompany(c.user));
            } else {
                toEmployee(c.user);
            }
            return ok(userBean(c.user, false));
        });
        s.on("users/changeRole", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (EMPLOYEE.equals(c.query.get("role"))) {
                toEmployee(c.user);
            } else {
                toManager(c.user, ownCompany(c.user));
            }
            return flat(Store.row("activeMemberID", activeMemberID(c.user), "step", c.user.step));
        });
        s.on("users/changeLoginMember", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> company = companies.get(c.num("changeMemberID", 0));
            if (company == null || !memberOf(c.user, company)) return fail(40006, "无权切换到该企业");
            toManager(c.user, company);
            return ok(userBean(c.user, false));
        });
        s.on("im/login", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> m = new LinkedHashMap<>();
            String account = c.user.imAccount(c.num("type", 2));
            String sig = Integer.toHexString((account + ":" + c.user.token).hashCode());
            registerImAccount(account, sig, c.user.name);
            m.put("account", account);
            m.put("userSign", sig);
            return flat(m);
        });
        s.on("pub/appConfig", c -> {
            MineRoutes update = s.part(MineRoutes.class);
            boolean hasUpdate = update.latestVersionCode > c.num("versionCode", 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("has_update", hasUpdate);
            m.put("force_update", hasUpdate && update.forceUpdate);
            m.put("update_url", update.apkUrl);
            m.put("latest_version", update.latestVersion);
            m.put("latest_version_code", update.latestVersionCode);
            m.put("memo", update.updateMemo);
            m.put("platform", c.str("platform"));
            m.put("current_version", c.str("version"));
            m.put("server_time", System.currentTimeMillis());
            m.put("features", new LinkedHashMap<>(features));
            return flat(m);
        });
        s.on("pub/track", c -> flat(Collections.singletonMap("accepted",
                c.body.get("events") instanceof java.util.List ? ((java.util.List<?>) c.body.get("events")).size() : 0)));
    }

    /**
     * An onboarding page of the user's current role was saved: the step moves past it when the
     * user was at that step (e.g. the employee's base info is step 0, the company info step 0).
     */
    public void stepDone(Users.User u, int step) {
        if (u.step == step) u.step = step + 1;
    }

    /** The company record the user works in as manager (null for an employee). */
    public Map<String, Object> company(Users.User u) {
        return MANAGER.equals(u.role) ? companies.get(u.memberID) : null;
    }

    /** Tells the IM service the account and the sig it logs in with (POST admin/accounts). */
    private void registerImAccount(String account, String sig, String name) throws IOException {
        if (imRestUrl == null) return;
        HttpURLConnection http = (HttpURLConnection) new URL(imRestUrl.replaceFirst("/*$", "/admin/accounts")).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(BackendServer.GSON.toJson(Store.row("user_id", account, "user_sig", sig, "nickname", name))
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() != 200) throw new IOException("IM account not registered: " + http.getResponseCode());
        http.disconnect();
    }

    /** The number the code is for: the one sent, else the signed-in user's own. */
    private String mobileOf(BackendServer.Call c) {
        if (c.has("mobile")) return c.str("mobile");
        return c.user == null ? "" : c.user.mobile;
    }

    private boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    /** The user owns the company (its record's userID), as users/getMemberList lists them. */
    private boolean memberOf(Users.User u, Map<String, Object> company) {
        Object owner = company.get("userID");
        return owner instanceof Number && ((Number) owner).intValue() == u.userID;
    }

    /** The company the user owns; the first choice of the manager role creates it. */
    private Map<String, Object> ownCompany(Users.User u) {
        List<Map<String, Object>> own = companies.where(r -> memberOf(u, r));
        if (!own.isEmpty()) return own.get(0);
        Map<String, Object> company = Store.row("company", "", "userID", u.userID, "memberStep", 0);
        companies.add(company);
        return company;
    }

    private void toManager(Users.User u, Map<String, Object> company) {
        leaveRole(u);
        u.role = MANAGER;
        u.memberID = ((Number) company.get("memberID")).intValue();
        u.step = company.get("memberStep") instanceof Number ? ((Number) company.get("memberStep")).intValue() : 0;
    }

    private void toEmployee(Users.User u) {
        leaveRole(u);
        u.role = EMPLOYEE;
        u.memberID = 0;
        u.step = employeeSteps.getOrDefault(u.userID, 0);
    }

    /** Keeps the step of the role being left, so switching back restores it. */
    private void leaveRole(Users.User u) {
        if (company(u) != null) {
            company(u).put("memberStep", u.step);
        } else if (EMPLOYEE.equals(u.role)) {
            employeeSteps.put(u.userID, u.step);
        }
    }

    /** The manager's company; the employee's is that of the signed contract they work under, 0 when none. */
    private int activeMemberID(Users.User u) {
        if (!EMPLOYEE.equals(u.role)) return u.memberID;
        List<Map<String, Object>> signed = server.store.table("contracts", "contractID").where(r ->
                CandidateRoutes.num(r.get("userID")) == u.userID && CandidateRoutes.num(r.get("status")) == ContractRoutes.SIGNED);
        return signed.isEmpty() ? 0 : CandidateRoutes.num(signed.get(signed.size() - 1).get("memberID"));
    }

    /** The UserBean the app reads; a login hands out a fresh token, a switch keeps the current one. */
    private Map<String, Object> userBean(Users.User u, boolean newToken) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", u.userID);
        m.put("token", newToken || u.token == null ? server.users.issueToken(u) : u.token);
        m.put("step", u.step);
        m.put("activeMemberID", activeMemberID(u));
        m.put("name", u.name);
        m.put("userLogin", u.mobile);
        Map<String, Object> company = company(u);
        m.put("company", company == null ? "" : company.get("company"));
        m.put("roles", u.role.isEmpty() ? Collections.emptyList() : Collections.singletonList(u.role));
        return m;
    }
}
