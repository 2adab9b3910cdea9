/*
 * Part of the backend stand-in (see BackendServer): the employer side's candidates. Candidates are
 * the employees' resumes ("resumes", keyed by userID, with CResumeBean's field names); the routes
 * list, search and show them, keep collections, position-class tabs, matches against the
 * company's open positions and their feedback, new chats ("dialogues") and scanned QR logins.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

/**
 * Answers the employer-side candidate routes from tables in the shared server.store: resumes keyed
 * by userID, plus collections, dialogues, match feedback and QR logins, with open positions read
 * from the positions table that another area fills. Listing and search filter the resumes, turn
 * each into a candidate item and page the rows through Store.page. The match list keeps, for each
 * resume the company has not dismissed, its best-scoring open position, highest scores first.
 * Caller-bound routes answer 50008 when the x-token header yields no user, and a repeated collect
 * or chat reuses the stored row.
 */
public class CandidateRoutes {
    /** Position classes offered as tabs when the company has no open position. */
    private static final Object[][] DEFAULT_CLASSES = {
            {10101, "Java"}, {10201, "Web前端"}, {20101, "产品经理"}, {30101, "UI设计师"}, {70101, "销售代表"}};

    private final BackendServer server;

    CandidateRoutes(BackendServer s) {
        server = s;
        s.on("member/getApplicantList", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : resumes().all()) {
                if (c.has("positionCode") && num(hope(r).get("positionCode")) != c.num("positionCode", 0)) continue;
                rows.add(candidate(r));
            }
            return ok(Store.page(rows, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("member/searchApplicants", c -> {
            String keyword = c.str("position").trim().toLowerCase(Locale.ROOT);
            int yearStart = c.num("workYearStart", -1), yearEnd = c.num("workYearEnd", -1);
            int ageStart = c.num("ageStart", -1), ageEnd = c.num("ageEnd", -1);
            int diploma = c.num("diplomaIDStart", 10);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : resumes().all()) {
                int year = num(r.get("workYear")), age = num(r.get("age"));
                if (!keyword.isEmpty() && !words(r).contains(keyword)) continue;
                if (yearStart != -1 && year < yearStart || yearEnd != -1 && year > yearEnd) continue;
                if (ageStart != -1 && age < ageStart || ageEnd != -1 && age > ageEnd) continue;
                // diplomas run 4 (high school) to 8 (doctor); a start above 8 asks for none
                if (diploma <= 8 && num(r.get("maxDiplomaID")) < diploma) continue;
                if (c.has("positionCode") && num(hope(r).get("positionCode")) != c.num("positionCode", 0)) continue;
                rows.add(candidate(r));
            }
            return ok(Store.page(rows, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("member/getApplicantDetail", c -> {
            Map<String, Object> r = resumes().get(c.num("uid", 0));
            if (r == null) return fail(40401, "该求职者不存在");
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("isCollect", !collected(c, "resume", c.num("uid", 0)).isEmpty());
            return flat(m);
        });
        s.on("users/collect/save", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (!c.has("type") || c.num("id", 0) <= 0) return fail(40001, "参数错误");
            if (collected(c, c.str("type"), c.num("id", 0)).isEmpty()) {
                collections().add(Store.row("type", c.str("type"), "id", c.num("id", 0),
                        "memberID", c.num("memberID", 0), "userID", c.user.userID,
                        "createTime", System.currentTimeMillis() / 1000));
            }
            return ok(null);
        });
        s.on("users/collect/delete", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            List<Map<String, Object>> rows = collected(c, c.str("type"), c.num("id", 0));
            if (rows.isEmpty()) return fail(40402, "尚未收藏");
            for (Map<String, Object> r : rows) collections().remove(num(r.get("iD")));
            return ok(null);
        });
        s.on("member/getPositionClassCode", c -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            List<Integer> codes = new ArrayList<>();
            for (Map<String, Object> p : openPositions(c.num("memberID", 0))) {
                int code = num(p.get("positionCode"));
                if (code <= 0 || codes.contains(code)) continue;
                codes.add(code);
                tabs.add(Store.row("code", code, "name", String.valueOf(p.get("position"))));
            }
            if (tabs.isEmpty()) {
                for (Object[] d : DEFAULT_CLASSES) tabs.add(Store.row("code", d[0], "name", d[1]));
            }
            return ok(tabs);
        });
        s.on("match/member/list", c -> {
            int memberID = c.num("memberID", 0);
            List<Integer> dismissed = new ArrayList<>();
            for (Map<String, Object> f : feedback().all()) {
                if (num(f.get("memberID")) == memberID && "user".equals(f.get("targetType"))
                        && "dismiss".equals(f.get("action"))) dismissed.add(num(f.get("targetID")));
            }
            List<Map<String, Object>> positions = openPositions(memberID);
            List<Map<String, Object>> matches = new ArrayList<>();
            for (Map<String, Object> r : resumes().all()) {
                if (dismissed.contains(num(r.get("userID")))) continue;
                Map<String, Object> best = null;
                for (Map<String, Object> p : positions) {
                    Map<String, Object> m = match(r, p);
                    if (m != null && (best == null || num(m.get("score")) > num(best.get("score")))) best = m;
                }
                if (best != null) matches.add(best);
            }
            matches.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m.get("score"))).reversed());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", matches.size());
            m.put("list", Store.page(matches, c.num("page", 1), c.num("pageSize", 20)));
            return flat(m);
        });
        s.on("match/feedback", c -> {
            if (!c.has("targetID") || !c.has("action")) return fail(40001, "参数错误");
            feedback().add(Store.row("memberID", c.num("memberID", 0),
                    "userID", c.user == null ? c.num("userID", 0) : c.user.userID,
                    "targetType", c.str("targetType"), "targetID", c.num("targetID", 0),
                    "action", c.str("action"), "jobID", c.num("jobID", 0)));
            return ok(null);
        });
        s.on("im/newChat", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int type = c.num("type", 2);
            int chatUserID = c.num("chatUserID", 0);
            if (chatUserID <= 0) return fail(40001, "参数错误");
            // type 2: the company starts the chat with an employee; type 1: the employee starts it
            int memberID = type == 2 ? c.num("memberID", 0) : c.num("chatMemberID", 0);
            int employee = type == 2 ? chatUserID : c.num("userID", 0);
            Map<String, Object> d = null;
            for (Map<String, Object> r : dialogues().all()) {
                if (num(r.get("memberID")) == memberID && num(r.get("userID")) == employee) d = r;
            }
            if (d == null) {
                d = Store.row("memberID", memberID, "userID", employee,
                        "memberUserID", type == 2 ? c.num("userID", 0) : chatUserID,
                        "jobID", c.num("jobID", 0), "startType", type,
                        "startTime", (int) (System.currentTimeMillis() / 1000));
                dialogues().add(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dialogID", d.get("dialogueID"));
            m.put("errCode", 0);
            m.put("memberID", memberID);
            m.put("userID", chatUserID);
            m.put("startType", d.get("startType"));
            return flat(m);
        });
        s.on("users/login-qr-callback", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> row = new LinkedHashMap<>(c.body);
            row.put("userID", c.user.userID);
            row.put("scanTime", System.currentTimeMillis() / 1000);
            qrLogins().add(row);
            return ok(null);
        });
    }

    /** Adds a candidate's resume (CResumeBean's field names) and returns its userID. */
    public int addResume(Map<String, Object> resume) {
        return resumes().add(resume);
    }

    private Store.Table resumes() {
        return server.store.table("resumes", "userID");
    }

    private Store.Table collections() {
        return server.store.table("collections", "iD");
    }

    private Store.Table dialogues() {
        return server.store.table("dialogues", "dialogueID");
    }

    private Store.Table feedback() {
        return server.store.table("matchFeedback", "iD");
    }

    private Store.Table qrLogins() {
        return server.store.table("qrLogins", "iD");
    }

    /** The caller's collections of that type and id. */
    private List<Map<String, Object>> collected(BackendServer.Call c, String type, int id) {
        int userID = c.user == null ? 0 : c.user.userID;
        return collections().where(r -> type.equals(r.get("type")) && num(r.get("id")) == id
                && num(r.get("userID")) == userID && num(r.get("memberID")) == c.num("memberID", 0));
    }

    private List<Map<String, Object>> openPositions(int memberID) {
        return server.store.table("positions", "jobID").where(p -> num(p.get("memberID")) == memberID
                && num(p.get("status")) == 1);
    }

    /** A resume as a list item (CandidateBean's field names). */
    static Map<String, Object> candidate(Map<String, Object> r) {
        Map<String, Object> hope = hope(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", r.get("userID"));
        m.put("name", r.get("name"));
        m.put("sex", r.get("sex"));
        m.put("headPngUrl", r.get("headPngUrl"));
        m.put("workYear", r.get("workYear"));
        m.put("diplomaID", r.get("maxDiplomaID"));
        m.put("salaryStart", hope.get("salaryStart"));
        m.put("salaryEnd", hope.get("salaryEnd"));
        m.put("advantages", r.get("advantages"));
        m.put("experts", r.get("experts"));
        m.put("works", r.get("works"));
        return m;
    }

    /**
     * How well a resume fits an open position: the position class (same class 60, same second
     * level 40, same first level 20, else no match), then the diploma and the salary range, 20
     * each. Null when the classes differ.
     */
    private static Map<String, Object> match(Map<String, Object> r, Map<String, Object> p) {
        Map<String, Object> hope = hope(r);
        int want = num(hope.get("positionCode")), has = num(p.get("positionCode"));
        List<String> reasons = new ArrayList<>();
        int score;
        if (want > 0 && want == has) {
            score = 60;
            reasons.add("期望职位一致");
        } else if (want > 0 && want / 100 == has / 100) {
            score = 40;
            reasons.add("期望职位相近");
        } else if (want > 0 && want / 10000 == has / 10000) {
            score = 20;
            reasons.add("同一职位大类");
        } else {
            return null;
        }
        if (num(r.get("maxDiplomaID")) >= num(p.get("diplomaId"))) {
            score += 20;
            reasons.add("学历符合");
        }
        double start = dbl(hope.get("salaryStart")), end = dbl(hope.get("salaryEnd"));
        double pStart = dbl(p.get("salaryStart")), pEnd = dbl(p.get("salaryEnd"));
        if ((start == 0 && end == 0) || (pEnd == 0 || start <= pEnd) && (end == 0 || end >= pStart)) {
            score += 20;
            reasons.add("期望薪资匹配");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", r.get("userID"));
        m.put("name", r.get("name"));
        m.put("workYear", num(r.get("workYear")));
        m.put("diploma", diplomaName(num(r.get("maxDiplomaID"))));
        m.put("hopeJob", hope.get("hopePosition"));
        m.put("salary", Store.row("start", start, "end", end));
        m.put("resumeScore", completeness(r));
        m.put("lastActive", r.get("modTime"));
        m.put("score", score);
        m.put("reasons", reasons);
        m.put("jobID", p.get("jobID"));
        return m;
    }

    /** The share (0-100) of the resume's five parts that are filled: basics, hope, works, edus, skills. */
    private static int completeness(Map<String, Object> r) {
        int parts = 0;
        if (r.get("name") != null && !String.valueOf(r.get("name")).isEmpty()) parts++;
        if (!hope(r).isEmpty()) parts++;
        if (r.get("works") instanceof List && !((List<?>) r.get("works")).isEmpty()) parts++;
        if (r.get("edus") instanceof List && !((List<?>) r.get("edus")).isEmpty()) parts++;
        if (r.get("experts") instanceof List && !((List<?>) r.get("experts")).isEmpty()) parts++;
        return parts * 20;
    }

    private static String diplomaName(int id) {
        switch (id) {
            case 4: return "高中及以下";
            case 5: return "大专";
            case 6: return "本科";
            case 7: return "硕士";
            case 8: return "博士";
            default: return "";
        }
    }

    /** The text a keyword search looks in: name, hoped position, skills, past companies and positions. */
    private static String words(Map<String, Object> r) {
        StringBuilder b = new StringBuilder();
        b.append(r.get("name")).append('\n').append(hope(r).get("hopePosition")).append('\n');
        if (r.get("experts") instanceof List) for (Object e : (List<?>) r.get("experts")) b.append(e).append('\n');
        if (r.get("works") instanceof List) {
            for (Object w : (List<?>) r.get("works")) {
                if (w instanceof Map) b.append(((Map<?, ?>) w).get("company")).append('\n')
                        .append(((Map<?, ?>) w).get("position")).append('\n');
            }
        }
        return b.toString().toLowerCase(Locale.ROOT);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> hope(Map<String, Object> r) {
        Object h = r.get("hope");
        return h instanceof Map ? (Map<String, Object>) h : Collections.emptyMap();
    }

    static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static double dbl(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
