/*
 * Part of the backend stand-in (see BackendServer): the employee side's jobs. Published positions
 * ("positions", keyed by jobID, with PositionItemBean's field names; open when status is 1) are
 * searched, recommended against the employee's resume ("resumes", keyed by userID) and shown with
 * the signed-in user's state; applying adds an "applications" record, collecting a "collections"
 * record, greeting a company a "dialogues" record, and skipping a matched job a "matchFeedback"
 * record.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class JobRoutes {
    private final BackendServer server;

    JobRoutes(BackendServer s) {
        server = s;
        s.on("pubJob/searchJob", c -> {
            String word = c.str("word").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : openPositions()) {
                if (!word.isEmpty() && !words(p).contains(word)) continue;
                if (c.has("positionCode") && num(p.get("positionCode")) != c.num("positionCode", 0)) continue;
                rows.add(p);
            }
            if (c.has("fineType")) {
                // the hot list: the most viewed, collected and talked-about positions first
                rows.sort(Comparator.comparingInt((Map<String, Object> p) -> heat(p)).reversed());
            }
            return ok(items(Store.page(rows, c.num("page", 1), c.num("limit", 10))));
        });
        s.on("users/job/recommendedList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = resumes().get(c.user.userID);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : openPositions()) {
                if (r == null || classScore(hope(r), p) > 0 || num(hope(r).get("positionCode")) == 0) rows.add(p);
            }
            if (r != null) {
                rows.sort(Comparator.comparingInt((Map<String, Object> p) -> classScore(hope(r), p)).reversed());
            }
            return ok(items(Store.page(rows, c.num("page", 1), c.num("limit", 10))));
        });
        s.on("users/job/getDetail", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> p = positions().get(c.num("id", 0));
            if (p == null) return fail(40401, "职位不存在");
            p.put("accessNum", num(p.get("accessNum")) + 1);
            Map<String, Object> m = detail(p);
            m.put("isCollect", !collected(c.user.userID, num(p.get("jobID"))).isEmpty());
            m.put("hasSendResume", !applications().where(a -> num(a.get("jobID")) == num(p.get("jobID"))
                    && num(a.get("userID")) == c.user.userID).isEmpty());
            Map<String, Object> d = dialogue(num(p.get("memberID")), c.user.userID);
            Map<String, Object> answer = ok(m);
            answer.put("dialogueID", d == null ? 0 : d.get("dialogueID"));
            return answer;
        });
        s.on("pubJob/visitor/getJobDetail", c -> {
            Map<String, Object> p = positions().get(c.num("jobID", 0));
            if (p == null || num(p.get("status")) != 1) return fail(40401, "职位不存在");
            p.put("accessNum", num(p.get("accessNum")) + 1);
            return ok(detail(p));
        });
        s.on("users/collect/save", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (!c.has("type") || c.num("id", 0) <= 0) return fail(40001, "参数错误");
            if (collected(c).isEmpty()) {
                collections().add(Store.row("type", c.str("type"), "id", c.num("id", 0),
                        "memberID", c.num("memberID", 0), "userID", c.user.userID,
                        "createTime", System.currentTimeMillis() / 1000));
            }
            return ok(null);
        });
        s.on("users/collect/delete", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            List<Map<String, Object>> rows = collected(c);
            if (rows.isEmpty()) return fail(40402, "尚未收藏");
            for (Map<String, Object> r : rows) collections().remove(num(r.get("iD")));
            return ok(null);
        });
        s.on("users/sendResume", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> p = positions().get(c.num("id", 0));
            if (p == null || num(p.get("status")) != 1) return fail(40401, "职位不存在或已下线");
            int jobID = num(p.get("jobID"));
            if (!complete(resumes().get(c.user.userID))) return refused("401", "请先完善简历");
            if (!applications().where(a -> num(a.get("jobID")) == jobID && num(a.get("userID")) == c.user.userID).isEmpty()) {
                return refused("402", "已投递过该职位");
            }
            applications().add(Store.row("jobID", jobID, "userID", c.user.userID, "memberID", p.get("memberID"),
                    "status", 0, "appliedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                    "createTime", System.currentTimeMillis() / 1000));
            return ok(null);
        });
        s.on("im/newChat", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int type = c.num("type", 2);
            Map<String, Object> job = positions().get(c.num("jobID", 0));
            // type 1: the employee greets a company, named by chatMemberID or by the job; type 2:
            // the company greets the employee chatUserID
            int memberID = type == 2 ? c.num("memberID", 0)
                    : c.has("chatMemberID") ? c.num("chatMemberID", 0) : job == null ? 0 : num(job.get("memberID"));
            int chatUserID = c.has("chatUserID") ? c.num("chatUserID", 0)
                    : type == 1 && job != null ? num(job.get("userID")) : 0;
            if (chatUserID <= 0 || memberID <= 0 && type == 2) return fail(40001, "参数错误");
            int employee = type == 2 ? chatUserID : c.user.userID;
            Map<String, Object> m = new LinkedHashMap<>();
            if (type == 1 && !complete(resumes().get(employee))) {
                m.put("errCode", 401);
                m.put("message", "请先完善简历");
                return flat(m);
            }
            Map<String, Object> d = dialogue(memberID, employee);
            if (d == null) {
                d = Store.row("memberID", memberID, "userID", employee,
                        "memberUserID", type == 2 ? c.num("userID", 0) : chatUserID,
                        "jobID", c.num("jobID", 0), "startType", type,
                        "startTime", (int) (System.currentTimeMillis() / 1000));
                dialogues().add(d);
            }
            m.put("dialogID", d.get("dialogueID"));
            m.put("errCode", 0);
            m.put("memberID", memberID);
            m.put("userID", chatUserID);
            m.put("startType", d.get("startType"));
            return flat(m);
        });
        s.on("match/user/list", c -> {
            int userID = c.user == null ? c.num("userID", 0) : c.user.userID;
            Map<String, Object> r = resumes().get(userID);
            List<Integer> dismissed = new ArrayList<>();
            for (Map<String, Object> f : feedback().all()) {
                if (num(f.get("userID")) == userID && "job".equals(f.get("targetType"))
                        && "dismiss".equals(f.get("action"))) dismissed.add(num(f.get("targetID")));
            }
            List<Map<String, Object>> matches = new ArrayList<>();
            for (Map<String, Object> p : r == null ? Collections.<Map<String, Object>>emptyList() : openPositions()) {
                if (dismissed.contains(num(p.get("jobID")))) continue;
                Map<String, Object> m = match(r, p);
                if (m != null) matches.add(m);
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
    }

    /** Publishes a position (PositionItemBean's field names) for a company and returns its jobID. */
    public int addPosition(Map<String, Object> position) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("status", 1);
        p.put("releaseTime", System.currentTimeMillis() / 1000);
        p.putAll(position);
        int jobID = positions().add(p);
        p.put("id", jobID);
        return jobID;
    }

    private Store.Table positions() {
        return server.store.table("positions", "jobID");
    }

    private Store.Table resumes() {
        return server.store.table("resumes", "userID");
    }

    private Store.Table applications() {
        return server.store.table("applications", "iD");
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

    /** Open positions, newest first. */
    private List<Map<String, Object>> openPositions() {
        List<Map<String, Object>> rows = positions().where(p -> num(p.get("status")) == 1);
        rows.sort(Comparator.comparingLong((Map<String, Object> p) -> lng(p.get("releaseTime")))
                .thenComparingInt(p -> num(p.get("jobID"))).reversed());
        return rows;
    }

    /** A position as the app reads it: its own fields, its company's, and the counts kept elsewhere. */
    private Map<String, Object> detail(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        int jobID = num(p.get("jobID"));
        m.put("id", jobID);
        Map<String, Object> company = server.store.table("companies", "memberID").get(num(p.get("memberID")));
        if (company != null) {
            for (String key : new String[]{"company", "industry", "intro", "logoImgUrl", "remoteWork", "website"}) {
                if (m.get(key) == null && company.get(key) != null) m.put(key, company.get(key));
            }
            if (m.get("memberSizeID") == null) m.put("memberSizeID", company.get("sizeID"));
        }
        m.put("collectNum", collections().where(r -> "position".equals(r.get("type")) && num(r.get("id")) == jobID).size());
        m.put("resumeNum", applications().where(a -> num(a.get("jobID")) == jobID).size());
        m.put("chatNum", dialogues().where(d -> num(d.get("jobID")) == jobID).size());
        return m;
    }

    private List<Map<String, Object>> items(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) out.add(detail(p));
        return out;
    }

    private int heat(Map<String, Object> p) {
        Map<String, Object> m = detail(p);
        return num(m.get("accessNum")) + num(m.get("collectNum")) * 3 + num(m.get("chatNum")) * 5 + num(m.get("resumeNum")) * 5;
    }

    /** The caller's collections of the type and id in the body (the app sends its memberID too). */
    private List<Map<String, Object>> collected(BackendServer.Call c) {
        String type = c.str("type");
        int id = c.num("id", 0);
        return collections().where(r -> type.equals(r.get("type")) && num(r.get("id")) == id
                && num(r.get("userID")) == c.user.userID && num(r.get("memberID")) == c.num("memberID", 0));
    }

    private List<Map<String, Object>> collected(int userID, int jobID) {
        return collections().where(r -> "position".equals(r.get("type")) && num(r.get("id")) == jobID
                && num(r.get("userID")) == userID);
    }

    private Map<String, Object> dialogue(int memberID, int userID) {
        List<Map<String, Object>> rows = dialogues().where(d -> num(d.get("memberID")) == memberID
                && num(d.get("userID")) == userID);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A refusal the app reads from pageErrCode beside a success code. */
    private static Map<String, Object> refused(String pageErrCode, String message) {
        Map<String, Object> m = ok(null);
        m.put("message", message);
        m.put("pageErrCode", pageErrCode);
        return m;
    }

    /** A resume the app lets one send: its basics, skills, a work and an education entry. */
    private static boolean complete(Map<String, Object> r) {
        return r != null && r.get("name") != null && !String.valueOf(r.get("name")).isEmpty()
                && filled(r.get("experts")) && filled(r.get("works")) && filled(r.get("edus"));
    }

    private static boolean filled(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty();
    }

    /** How near a position's class is to the hoped one: same 60, same second level 40, same first 20. */
    private static int classScore(Map<String, Object> hope, Map<String, Object> p) {
        int want = num(hope.get("positionCode")), has = num(p.get("positionCode"));
        if (want <= 0) return 0;
        if (want == has) return 60;
        if (want / 100 == has / 100) return 40;
        return want / 10000 == has / 10000 ? 20 : 0;
    }

    /**
     * A position matched against a resume (P2Beans.MatchJob's field names): the class score, then
     * the diploma and the salary range, 20 each. Null when the classes differ.
     */
    private Map<String, Object> match(Map<String, Object> r, Map<String, Object> p) {
        Map<String, Object> hope = hope(r);
        int score = classScore(hope, p);
        if (score == 0) return null;
        List<String> reasons = new ArrayList<>();
        reasons.add(score == 60 ? "期望职位一致" : score == 40 ? "期望职位相近" : "同一职位大类");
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
        Map<String, Object> d = detail(p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jobID", p.get("jobID"));
        m.put("matchedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        m.put("position", p.get("position"));
        m.put("company", d.get("company"));
        m.put("area", p.get("address"));
        m.put("workType", num(p.get("remoteWork")));
        m.put("salaryType", num(p.get("salaryType")));
        m.put("salaryStart", pStart);
        m.put("salaryEnd", pEnd);
        m.put("memberID", p.get("memberID"));
        m.put("score", score);
        m.put("reasons", reasons);
        return m;
    }

    /** The text a keyword search looks in: position, company, duty and skill tags. */
    private String words(Map<String, Object> p) {
        Map<String, Object> d = detail(p);
        StringBuilder b = new StringBuilder();
        b.append(d.get("position")).append('\n').append(d.get("company")).append('\n').append(d.get("duty")).append('\n');
        if (d.get("experts") instanceof List) for (Object e : (List<?>) d.get("experts")) b.append(e).append('\n');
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

    private static long lng(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private static double dbl(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
