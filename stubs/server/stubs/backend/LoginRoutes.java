/*
 * Part of the backend stand-in (see BackendServer): login, register, SMS codes, the token check,
 * the IM account, app config and tracking.
 */
package stubs.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class LoginRoutes {
    /** The last code sent to each phone number, as a user would read it from the SMS. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The feature switches pub/appConfig hands out, e.g. "match_feed". */
    public final Map<String, Object> features = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final BackendServer server;

    LoginRoutes(BackendServer s) {
        server = s;
        s.on("sms/send", c -> {
            if (c.str("mobile").isEmpty()) return fail(40001, "请输入手机号");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(c.str("mobile"), code);
            return ok(null);
        });
        s.on("users/register", c -> {
            String mobile = c.str("mobile");
            if (!c.str("smsCode").equals(smsCodes.get(mobile))) return fail(40002, "验证码错误");
            if (s.users.byMobile(mobile) != null) return fail(40003, "该手机号已注册");
            smsCodes.remove(mobile);
            Users.User u = s.users.add(mobile, c.str("pwd"), c.str("identity"));
            return ok(userBean(u));
        });
        s.on("users/login-pwd", c -> {
            Users.User u = s.users.byMobile(c.str("mobile"));
            if (u == null || !u.pwd.equals(c.str("password"))) return fail(40004, "账号或密码错误");
            return ok(userBean(u));
        });
        s.on("users/token", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.user.name);
            m.put("mobile", c.user.mobile);
            m.put("memberStep", c.user.step);
            m.put("userStep", c.user.step);
            m.put("chatWhitelist", false);
            m.put("jobCount", s.store.table("positions", "jobID").where(p -> CandidateRoutes.num(p.get("memberID"))
                    == c.user.memberID && CandidateRoutes.num(p.get("status")) == 1).size());
            return flat(m);
        });
        s.on("im/login", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> m = new LinkedHashMap<>();
            String account = c.user.imAccount(c.num("type", 2));
            m.put("account", account);
            m.put("userSign", Integer.toHexString((account + ":" + c.user.token).hashCode()));
            return flat(m);
        });
        s.on("pub/appConfig", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("has_update", false);
            m.put("force_update", false);
            m.put("platform", c.str("platform"));
            m.put("current_version", c.str("version"));
            m.put("server_time", System.currentTimeMillis());
            m.put("features", new LinkedHashMap<>(features));
            return flat(m);
        });
        s.on("pub/track", c -> flat(Collections.singletonMap("accepted",
                c.body.get("events") instanceof java.util.List ? ((java.util.List<?>) c.body.get("events")).size() : 0)));
    }

    private Map<String, Object> userBean(Users.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("iD", u.userID);
        m.put("token", server.users.issueToken(u));
        m.put("step", u.step);
        m.put("activeMemberID", u.memberID);
        m.put("name", u.name);
        m.put("userLogin", u.mobile);
        m.put("roles", u.role.isEmpty() ? Collections.emptyList() : Collections.singletonList(u.role));
        return m;
    }
}
