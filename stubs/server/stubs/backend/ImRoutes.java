/*
 * Part of the backend stand-in (see BackendServer): what the chat screens ask the backend beside
 * the IM service. The header of a chat (the candidate's resume for the company, the position and
 * the company's user for the employee, both with the latest interview), the members of a work
 * group, and the sensitive words reported from a chat. The interviews themselves (their detail and
 * the answers to them) are MeetRoutes'. The company's own common phrases for its chats.
 *
 * Records: "dialogues" (dialogueID; memberID, userID of the employee, memberUserID of the
 * company's user, jobID, startType, startTime; "sensitive": the words reported from it), it reads
 * "interviews" (meetID; memberID, userID, jobID, status, startTime), "resumes", "positions",
 * "companies", and keeps "imGroups" (iD; groupID, name, members: memberID (0 for an employee),
 * userID, role, status 1 in the group) and "commonDialogues" (memberID; list: the company's phrases).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class ImRoutes {
    private final BackendServer server;

    ImRoutes(BackendServer s) {
        server = s;
        s.on("im/user/dialogueInfo", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.user.memberID;
            int employee = c.num("chatUserID", 0);
            Map<String, Object> d = dialogue(memberID, employee);
            Map<String, Object> r = server.store.table("resumes", "userID").get(employee);
            if (d == null && r == null) return fail(40401, "会话不存在");
            Map<String, Object> m = header(d, memberID, employee);
            Users.User u = server.users.byId(employee);
            m.put("userName", r != null && r.get("name") != null ? r.get("name") : u == null ? "" : u.name);
            m.put("headPngUrl", r == null ? "" : r.get("headPngUrl"));
            if (r != null) m.put("resume", resume(r));
            return ok(m);
        });
        s.on("im/member/dialogueInfo", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            int memberID = c.num("chatMemberID", 0);
            Map<String, Object> d = dialogue(memberID, c.user.userID);
            if (d == null) return fail(40401, "会话不存在");
            Map<String, Object> m = header(d, memberID, c.user.userID);
            Map<String, Object> job = server.store.table("positions", "jobID").get(num(d.get("jobID")));
            if (job != null) m.put("jobInfo", jobInfo(job));
            int manager = c.num("chatUserID", 0) > 0 ? c.num("chatUserID", 0) : num(d.get("memberUserID"));
            Users.User u = server.users.byId(manager);
            Map<String, Object> p = server.part(CompanyRoutes.class).profiles.get(manager);
            m.put("userName", u == null ? "" : u.name);
            m.put("memberUserDuty", p == null ? "" : p.get("duty"));
            m.put("headPngUrl", p == null ? "" : p.get("headImgUrl"));
            return ok(m);
        });
        s.on("im/groupMember", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> g = group(c.str("groupID"));
            if (g == null) return fail(40401, "群不存在");
            int self = isEmployee(c.user) ? 0 : c.user.memberID;
            List<Map<String, Object>> out = new ArrayList<>();
            boolean member = false;
            for (Map<String, Object> one : members(g)) {
                int memberID = num(one.get("memberID")), userID = num(one.get("userID"));
                if (memberID == self && userID == c.user.userID && num(one.get("status")) == 1) member = true;
                out.add(member(one, memberID, userID));
            }
            if (!member) return fail(40301, "不是该群成员");
            return ok(out);
        });
        s.on("im/commonDialogues", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> own = server.store.table("commonDialogues", "memberID").get(c.num("memberID", 0));
            if (own == null) return fail(40401, "暂无常用语");
            return flat(Store.row("list", own.get("list")));
        });
        s.on("im/setSensitiveStatus", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> d = server.store.table("dialogues", "dialogueID").get(c.num("dialogueID", 0));
            if (d == null) {
                d = isEmployee(c.user) ? dialogue(c.num("chatMemberID", 0), c.user.userID)
                        : dialogue(c.user.memberID, c.num("chatUserID", 0));
            }
            if (d == null) return fail(40401, "会话不存在");
            if (c.str("word").isEmpty()) return fail(40001, "参数错误");
            List<Object> words = list(d, "sensitive");
            words.add(Store.row("word", c.str("word"), "type", c.num("type", 0), "userID", c.user.userID,
                    "time", System.currentTimeMillis() / 1000));
            return ok(null);
        });
    }

    /** Adds a work group of the given members (memberID 0 for an employee, userID, role) and returns its record id. */
    @SafeVarargs
    public final int addGroup(String groupID, String name, Map<String, Object>... members) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> one : members) {
            Map<String, Object> row = new LinkedHashMap<>(one);
            row.putIfAbsent("status", 1);
            list.add(row);
        }
        return server.store.table("imGroups", "iD").add(Store.row("groupID", groupID, "name", name, "members", list));
    }

    private static boolean isEmployee(Users.User u) {
        return u != null && LoginRoutes.EMPLOYEE.equals(u.role);
    }

    private Map<String, Object> dialogue(int memberID, int userID) {
        List<Map<String, Object>> rows = server.store.table("dialogues", "dialogueID")
                .where(d -> num(d.get("memberID")) == memberID && num(d.get("userID")) == userID);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The latest interview of the company with the employee. */
    private Map<String, Object> interview(int memberID, int userID) {
        List<Map<String, Object>> rows = server.store.table("interviews", "meetID")
                .where(r -> num(r.get("memberID")) == memberID && num(r.get("userID")) == userID);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** What both sides' headers share (ChatbaseInfoBean's names): the dialogue, its position and the latest interview. */
    private Map<String, Object> header(Map<String, Object> d, int memberID, int employee) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> company = server.store.table("companies", "memberID").get(memberID);
        m.put("dialogueID", d == null ? 0 : d.get("dialogueID"));
        m.put("memberID", memberID);
        m.put("userID", employee);
        m.put("company", company == null ? "" : company.get("company"));
        if (d != null) {
            m.put("startType", d.get("startType"));
            m.put("startTime", d.get("startTime"));
            m.put("memberJobID", d.get("jobID"));
            Map<String, Object> job = server.store.table("positions", "jobID").get(num(d.get("jobID")));
            if (job != null) {
                m.put("position", job.get("position"));
                m.put("jobStatus", job.get("status"));
                for (String k : new String[]{"salaryType", "salaryStart", "salaryEnd"}) m.put(k, job.get(k));
            }
        }
        Map<String, Object> meet = interview(memberID, employee);
        if (meet != null) {
            Map<String, Object> job = server.store.table("positions", "jobID").get(num(meet.get("jobID")));
            Map<String, Object> info = Store.row("jobID", meet.get("jobID"), "status", meet.get("status"),
                    "startTime", meet.get("startTime"));
            if (job != null) {
                for (String k : new String[]{"position", "salaryStart", "salaryEnd"}) info.put(k, job.get(k));
                info.put("jobStatus", job.get("status"));
            }
            m.put("meetInfo", info);
        }
        return m;
    }

    /** A resume as the chat header reads it (ChatbaseInfoBean.ResumeDTO's names). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> resume(Map<String, Object> r) {
        Map<String, Object> hope = r.get("hope") instanceof Map ? (Map<String, Object>) r.get("hope") : new LinkedHashMap<>();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", r.get("userID"));
        for (String k : new String[]{"name", "sex", "age", "workYear", "headPngUrl", "advantages", "status",
                "experts", "works", "edus"}) {
            m.put(k, r.get(k));
        }
        m.put("diplomaID", r.get("maxDiplomaID"));
        m.put("salaryStart", hope.get("salaryStart"));
        m.put("salaryEnd", hope.get("salaryEnd"));
        m.put("hopeJob", hope.get("hopePosition"));
        return m;
    }

    /** A position as the employee's chat header reads it (CjobInfo's names). */
    private static Map<String, Object> jobInfo(Map<String, Object> job) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"position", "salaryType", "salaryStart", "salaryEnd", "workCycle", "workYearId",
                "fineType", "experts"}) {
            m.put(k, job.get(k));
        }
        return m;
    }

    /** A group member as GroupMemberBean reads it. */
    private Map<String, Object> member(Map<String, Object> one, int memberID, int userID) {
        Users.User u = server.users.byId(userID);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", memberID + "_" + userID);
        m.put("accountType", memberID > 0 ? 2 : 1);
        m.put("name", u == null ? "" : u.name);
        if (memberID > 0) {
            Map<String, Object> p = server.part(CompanyRoutes.class).profiles.get(userID);
            Map<String, Object> company = server.store.table("companies", "memberID").get(memberID);
            m.put("headPngURL", p == null ? "" : p.get("headImgUrl"));
            m.put("company", company == null ? "" : company.get("company"));
        } else {
            Map<String, Object> r = server.store.table("resumes", "userID").get(userID);
            m.put("headPngURL", r == null ? "" : r.get("headPngUrl"));
            m.put("company", "");
        }
        m.put("role", one.get("role"));
        m.put("status", one.get("status"));
        return m;
    }

    private Map<String, Object> group(String groupID) {
        List<Map<String, Object>> rows = server.store.table("imGroups", "iD").where(g -> groupID.equals(g.get("groupID")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> members(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("members");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            row.put(key, v);
        }
        return (List<Object>) v;
    }

    private static int num(Object v) {
        return Store.num(v);
    }
}
