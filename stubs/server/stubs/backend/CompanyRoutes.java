/*
 * Part of the backend stand-in (see BackendServer): the employer's company and personal
 * information — the company record (member/info/get, member/info/init), the administrator's own
 * profile (member/adminInfo/get and edit, users/info/save), and the bound phone's change
 * (users/changeMobileCount, users/changeMobile, with the SMS codes LoginRoutes sent, sms/check).
 *
 * Records: the shared "companies" table (memberID; fields as CompanyBaseinfoBean reads them:
 * company, companyAbbr, intro, industry, sizeID, remoteWork, cooperationTools,
 * cooperationToolExtra, logoImgID, logoImgUrl). A user's name and mobile stay on the user; the
 * other profile fields (duty, email, wx, headImgID, headImgUrl) are kept here by userID.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class CompanyRoutes {
    /** How often a user may change the bound phone in one calendar month. */
    public static final int MOBILE_CHANGES_PER_MONTH = 1;
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final String[] COMPANY_FIELDS = {"company", "companyAbbr", "intro", "industry",
            "cooperationToolExtra"};

    /** Profile fields other than name and mobile, by userID. */
    public final Map<Integer, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    /** The months ("yyyy-MM") in which each user changed the bound phone, one entry a change. */
    public final Map<Integer, List<String>> mobileChanges = new ConcurrentHashMap<>();
    private final BackendServer server;

    CompanyRoutes(BackendServer s) {
        server = s;
        s.on("member/info/get", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> co = companies().get(memberID(c));
            if (co == null) return fail(40020, "企业信息不存在");
            return ok(company(co));
        });
        s.on("member/info/init", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (c.str("company").trim().isEmpty()) return fail(40021, "企业名称不能为空");
            Map<String, Object> co = companies().get(memberID(c));
            if (co == null) {
                co = new LinkedHashMap<>();
                c.user.memberID = companies().add(co);
            }
            for (String key : COMPANY_FIELDS) if (c.body.containsKey(key)) co.put(key, c.str(key));
            if (c.body.containsKey("sizeID")) co.put("sizeID", c.num("sizeID", 0));
            if (c.body.containsKey("remoteWork")) co.put("remoteWork", c.num("remoteWork", 0));
            if (c.body.containsKey("cooperationTools")) co.put("cooperationTools", ids(c.body.get("cooperationTools")));
            if (c.has("logoImgID")) {
                byte[] logo = files().get(c.num("logoImgID", 0));
                if (logo == null) return fail(40022, "图片不存在,请重新上传");
                co.put("logoImgID", c.num("logoImgID", 0));
                co.put("logoImgUrl", dataUrl(logo));
            }
            if (c.user.step < 1) c.user.step = 1;
            return ok(company(co));
        });
        s.on("member/adminInfo/get", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> p = profile(c.user.userID);
            Map<String, Object> co = companies().get(memberID(c));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.user.name);
            m.put("company", co == null || co.get("company") == null ? "" : co.get("company"));
            m.put("duty", p.get("duty"));
            m.put("mobile", c.user.mobile);
            m.put("email", p.get("email"));
            m.put("wx", p.get("wx"));
            m.put("headImgUrl", p.get("headImgUrl"));
            return flat(m);
        });
        s.on("member/adminInfo/edit", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Object error = saveProfile(c);
            if (error != null) return error;
            if (c.num("flag", 0) == 1 && c.user.step < 2) c.user.step = 2;
            return ok(null);
        });
        s.on("users/info/save", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Object error = saveProfile(c);
            if (error != null) return error;
            Map<String, Object> m = ok(null);
            m.put("message", "保存成功");
            return m;
        });
        s.on("users/changeMobileCount", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", Math.max(0, MOBILE_CHANGES_PER_MONTH - changesThisMonth(c.user.userID)));
            return flat(m);
        });
        s.on("sms/check", c -> {
            // without a mobile the code is the one sent to the signed-in user's phone
            String mobile = c.has("mobile") || c.user == null ? c.str("mobile") : c.user.mobile;
            if (mobile.isEmpty()) return fail(40001, "请输入手机号");
            if (!c.str("smsCode").equals(sms().get(mobile))) return fail(40002, "验证码错误");
            if ("changePhoneOrg".equals(c.str("sort")) && (c.user == null || !mobile.equals(c.user.mobile))) {
                return fail(40023, "手机号与当前绑定的手机号不一致");
            }
            return ok(null);
        });
        s.on("users/changeMobile", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            String mobile = c.str("newMobile");
            if (mobile.isEmpty()) return fail(40001, "请输入手机号");
            if (changesThisMonth(c.user.userID) >= MOBILE_CHANGES_PER_MONTH) return fail(40024, "本月修改次数已用完");
            if (!c.str("oldSmsCode").equals(sms().get(c.user.mobile))) return fail(40002, "原手机号验证码错误");
            if (!c.str("newSmsCode").equals(sms().get(mobile))) return fail(40002, "验证码错误");
            if (mobile.equals(c.user.mobile)) return fail(40025, "新手机号不能与原手机号相同");
            if (server.users.byMobile(mobile) != null) return fail(40003, "该手机号已注册");
            sms().remove(c.user.mobile);
            sms().remove(mobile);
            c.user.mobile = mobile;
            mobileChanges.computeIfAbsent(c.user.userID, k -> new ArrayList<>()).add(month());
            return ok(null);
        });
    }

    /** Saves the profile fields the call carries; an error answer when one is not acceptable. */
    private Object saveProfile(BackendServer.Call c) {
        if (c.body.containsKey("name") && c.str("name").trim().isEmpty()) return fail(40026, "姓名不能为空");
        if (c.body.containsKey("email") && !EMAIL.matcher(c.str("email")).matches()) return fail(40027, "邮箱格式不正确");
        byte[] head = null;
        if (c.has("headImgID")) {
            head = files().get(c.num("headImgID", 0));
            if (head == null) return fail(40022, "图片不存在,请重新上传");
        }
        Map<String, Object> p = profile(c.user.userID);
        if (c.body.containsKey("name")) c.user.name = c.str("name").trim();
        for (String key : new String[]{"duty", "email", "wx"}) if (c.body.containsKey(key)) p.put(key, c.str(key));
        if (head != null) {
            p.put("headImgID", c.num("headImgID", 0));
            p.put("headImgUrl", dataUrl(head));
        }
        return null;
    }

    private Map<String, Object> profile(int userID) {
        return profiles.computeIfAbsent(userID, k -> {
            Map<String, Object> p = new ConcurrentHashMap<>();
            p.put("duty", "");
            p.put("email", "");
            p.put("wx", "");
            p.put("headImgUrl", "");
            return p;
        });
    }

    /** The company as CompanyBaseinfoBean reads it, with empty values for what was never set. */
    private static Map<String, Object> company(Map<String, Object> co) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : COMPANY_FIELDS) m.put(key, "");
        m.put("logoImgUrl", "");
        m.put("sizeID", 0);
        m.put("remoteWork", 0);
        m.put("logoImgID", 0);
        m.put("cooperationTools", new ArrayList<>());
        for (Map.Entry<String, Object> e : co.entrySet()) if (e.getValue() != null) m.put(e.getKey(), e.getValue());
        return m;
    }

    /** The call's memberID, or the signed-in user's when the app sends none (0 before onboarding). */
    private static int memberID(BackendServer.Call c) {
        int memberID = c.num("memberID", 0);
        return memberID != 0 ? memberID : c.user.memberID;
    }

    private static List<Integer> ids(Object v) {
        List<Integer> out = new ArrayList<>();
        if (v instanceof List) for (Object o : (List<?>) v) if (o instanceof Number) out.add(((Number) o).intValue());
        return out;
    }

    private int changesThisMonth(int userID) {
        String month = month();
        int n = 0;
        for (String m : mobileChanges.getOrDefault(userID, new ArrayList<>())) if (m.equals(month)) n++;
        return n;
    }

    private static String month() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** An uploaded picture as a URL the app's image loader reads directly. */
    private static String dataUrl(byte[] image) {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(image);
    }

    private Map<String, String> sms() {
        return server.part(LoginRoutes.class).smsCodes;
    }

    private Map<Integer, byte[]> files() {
        return server.part(MineRoutes.class).files;
    }

    private Store.Table companies() {
        return server.store.table("companies", "memberID");
    }
}
