/*
 * Part of the backend stand-in (see BackendServer): the employer side's positions. A company's
 * positions are the "positions" records (keyed by jobID, with PositionItemBean's field names and
 * the owning company's memberID); status 1 is open, 2 closed, 3 deleted, 4 taken down, 5 awaiting
 * review, 6 refused. The routes publish and edit them, list them by status group, show one with
 * its counts (collections, chats, applications) and open, close or delete them.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

public class PositionRoutes {
    /** The request fields a published position keeps as they come. */
    private static final String[] FIELDS = {"position", "positionCode", "workCycle", "salaryType", "salaryStart",
            "salaryEnd", "workYearId", "diplomaId", "experts", "duty", "salaryHour", "workWeekDay"};

    private final BackendServer server;

    PositionRoutes(BackendServer s) {
        server = s;
        s.on("member/addJob", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            String error = invalid(c);
            if (error != null) return fail(40001, error);
            Map<String, Object> p;
            if (c.num("flag", 0) == 3) {
                p = own(c, c.num("jobID", 0));
                if (p == null) return fail(40401, "职位不存在");
                // A taken-down or refused position goes back to review once it is edited.
                int status = num(p.get("status"));
                if (status == 4 || status == 6) p.put("status", 5);
            } else {
                p = new LinkedHashMap<>();
                p.put("memberID", c.user.memberID);
                p.put("status", 1);
                p.put("accessNum", 0);
                p.put("refuseMsg", "");
                // the first position ends the employer's onboarding (step 2: post a position)
                server.part(LoginRoutes.class).stepDone(c.user, 2);
            }
            for (String key : FIELDS) if (c.body.containsKey(key)) p.put(key, c.body.get(key));
            int jobID = p.get("jobID") == null ? addPosition(p) : num(p.get("jobID"));
            return ok(Store.row("jobID", jobID));
        });
        s.on("member/getJobDetail", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> p = own(c, c.num("jobID", 0));
            if (p == null) return fail(40401, "职位不存在");
            return ok(detail(p));
        });
        s.on("member/getJobListByGroup", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int group = c.num("group", 0);
            // The third tab (group 4) holds every position that is neither open, closed nor deleted;
            // without a group the list holds them all.
            List<Map<String, Object>> rows = mine(c, p -> group == 0 ? num(p.get("status")) != 3
                    : group == 4 ? num(p.get("status")) > 3 : num(p.get("status")) == group);
            return ok(items(Store.page(rows, c.num("page", 1), c.num("limit", 10))));
        });
        s.on("member/getJobList", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int status = c.num("status", 1);
            return ok(items(Store.page(mine(c, p -> num(p.get("status")) == status), c.num("page", 1), c.num("limit", 10))));
        });
        s.on("member/editJobStatus", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> p = own(c, c.num("jobID", 0));
            if (p == null) return fail(40401, "职位不存在");
            int now = num(p.get("status")), status = c.num("status", 0);
            // Only a closed position opens and only an open one closes; any position can be deleted.
            if (status == 1 && now != 2) return fail(40002, "该职位不能开启");
            if (status == 2 && now != 1) return fail(40002, "该职位不能关闭");
            if (status < 1 || status > 3) return fail(40001, "参数错误");
            p.put("status", status);
            return ok(null);
        });
    }

    /** Adds a position with PositionItemBean's field names (open unless it says otherwise) and returns its jobID. */
    public int addPosition(Map<String, Object> position) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("status", 1);
        long now = System.currentTimeMillis();
        p.put("releaseTime", now / 1000);
        p.put("releaseDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now)));
        p.putAll(position);
        int jobID = positions().add(p);
        p.put("id", jobID);
        return jobID;
    }

    /** What the server refuses in a position the app sends, or null. */
    private static String invalid(BackendServer.Call c) {
        if (c.str("position").trim().isEmpty()) return "职位名称不能为空";
        if (c.str("duty").trim().isEmpty()) return "职位描述不能为空";
        int type = c.num("salaryType", 0);
        if (type != 1 && type != 2 && type != 4) return "计薪方式不能为空";
        int cycle = c.num("workCycle", 0);
        if (cycle < 1 || cycle > 4) return "合作周期不能为空";
        double start = c.dbl("salaryStart", 0), end = c.dbl("salaryEnd", 0);
        if (start < 1 || end < 1) return "薪酬不能小于1元";
        if (type != 4 && start >= end) return "薪酬结束薪资须大于开始薪资";
        return null;
    }

    /** The caller's company's position with that jobID, unless it is deleted. */
    private Map<String, Object> own(BackendServer.Call c, int jobID) {
        Map<String, Object> p = positions().get(jobID);
        return p == null || num(p.get("memberID")) != c.user.memberID || num(p.get("status")) == 3 ? null : p;
    }

    /** The caller's company's positions that pass the test, newest first. */
    private List<Map<String, Object>> mine(BackendServer.Call c, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = positions().where(p -> num(p.get("memberID")) == c.user.memberID && test.test(p));
        rows.sort(Comparator.comparingLong((Map<String, Object> p) -> lng(p.get("releaseTime")))
                .thenComparingInt(p -> num(p.get("jobID"))).reversed());
        return rows;
    }

    private List<Map<String, Object>> items(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) out.add(detail(p));
        return out;
    }

    /** A position with its id (as JobBean reads it) and the counts kept in other tables. */
    private Map<String, Object> detail(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        int jobID = num(p.get("jobID"));
        m.put("id", jobID);
        m.put("collectNum", server.store.table("collections", "iD").where(r -> "position".equals(r.get("type"))
                && num(r.get("id")) == jobID).size());
        m.put("chatNum", server.store.table("dialogues", "dialogueID").where(d -> num(d.get("jobID")) == jobID).size());
        m.put("resumeNum", server.store.table("applications", "iD").where(a -> num(a.get("jobID")) == jobID).size());
        return m;
    }

    private Store.Table positions() {
        return server.store.table("positions", "jobID");
    }

    private static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static long lng(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }
}
