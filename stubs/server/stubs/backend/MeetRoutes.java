/*
 * Part of the backend stand-in (see BackendServer): interviews and the employer's messages side —
 * inviting a candidate to an interview and the answers to it (im/setDialogueStatus, actionType 1),
 * the employee's view of an interview, changing a dialogue's position, the signed-in user's system
 * messages, and the employer's interviewed and collected candidates. The chat header the interview
 * screens read (im/user/dialogueInfo, with the latest interview) is ImRoutes'.
 *
 * Records: "dialogues" (dialogueID; memberID, the employee's userID, the employer's memberUserID,
 * jobID, startType, startTime: 0 until the chat starts), "interviews" (meetID; dialogueID,
 * memberID, memberUserID, the employee's userID, jobID with the position and salary it had,
 * meetStart "yyyy-MM-dd HH:mm:ss" and startTime in seconds, status 1 sent / 2 agreed /
 * 3 refused / 4 cancelled, message: the reason given), "messages" (iD; userID, memberID: the
 * company the message is for, 0 for the employee side; title, msg, inTime, isRead), and it reads
 * "resumes", "positions", "companies" and "collections" (type "resume": candidates a company keeps).
 * Each change of an interview leaves a system message for the other side.
 */
package stubs.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.CandidateRoutes.num;
import static stubs.backend.Store.row;

public class MeetRoutes {
    /** im/setDialogueStatus actionType of an interview. */
    static final int ACTION_MEET = 1;
    /** Interview states. */
    public static final int SENT = 1;
    public static final int AGREED = 2;
    public static final int REFUSED = 3;
    public static final int CANCELLED = 4;

    private final BackendServer server;

    MeetRoutes(BackendServer s) {
        server = s;
        // other actionTypes of the shared path go to the route registered before this one
        BackendServer.Handler others = s.route("im/setDialogueStatus");
        s.on("im/setDialogueStatus", c -> {
            if (c.num("actionType", 0) == ACTION_MEET) return meet(c);
            return others != null ? others.handle(c) : fail(40060, "不支持的操作");
        });
        s.on("im/user/meetDetail", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> d = find(c.num("chatMemberID", 0), c.user.userID);
            Map<String, Object> meet = d == null ? null : current(d);
            if (meet == null) return fail(40402, "面试不存在");
            return ok(detail(meet));
        });
        s.on("im/setRecommandJob", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> d = dialogues().get(c.num("dialogueID", 0));
            if (d == null || num(d.get("memberID")) != c.user.memberID) return fail(40403, "沟通不存在");
            Map<String, Object> job = openJob(c.user.memberID, c.num("memberJobID", 0));
            if (job == null) return fail(40070, "职位不存在或已关闭");
            d.put("jobID", job.get("jobID"));
            return ok(null);
        });
        s.on("users/meet/resume-list", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : dialogues().where(d -> num(d.get("memberID")) == c.user.memberID)) {
                Map<String, Object> meet = current(d);
                Map<String, Object> r = resumes().get(num(d.get("userID")));
                if (meet == null || r == null) continue;
                Map<String, Object> m = CandidateRoutes.candidate(r);
                m.put("meetID", meet.get("meetID"));
                m.put("meetStatus", meet.get("status"));
                m.put("meetTimeStart", meet.get("startTime"));
                rows.add(m);
            }
            // the latest invitation first
            rows.sort((a, b) -> num(b.get("meetID")) - num(a.get("meetID")));
            return ok(Store.page(rows, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("users/collect/resume-list", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            List<Map<String, Object>> kept = server.store.table("collections", "iD").where(r -> "resume".equals(r.get("type"))
                    && num(r.get("memberID")) == c.user.memberID);
            Collections.reverse(kept);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> k : kept) {
                Map<String, Object> r = resumes().get(num(k.get("id")));
                if (r != null) rows.add(CandidateRoutes.candidate(r));
            }
            return ok(Store.page(rows, c.num("page", 1), c.num("limit", 10)));
        });
        s.on("users/message", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            boolean unread = "UNREAD".equals(c.str("status"));
            List<Map<String, Object>> rows = mine(c);
            rows.removeIf(m -> unread && num(m.get("isRead")) == 1);
            Collections.reverse(rows);
            int limit = c.num("limit", 10);
            Map<String, Object> pages = row("limit", limit, "total", rows.size(),
                    "pages", limit <= 0 ? 1 : (rows.size() + limit - 1) / limit);
            return ok(row("list", Store.page(rows, c.num("page", 1), limit), "pages", pages));
        });
        s.on("users/read-message", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            // no ids marks all of them
            List<Integer> ids = new ArrayList<>();
            if (c.body.get("messageIds") instanceof List) {
                for (Object o : (List<?>) c.body.get("messageIds")) ids.add(num(o));
            }
            for (Map<String, Object> m : mine(c)) {
                if (ids.isEmpty() || ids.contains(num(m.get("messageID")))) m.put("isRead", 1);
            }
            return ok(null);
        });
    }

    /** A system message to a user, for the company memberID (0: to the user as an employee); returns its id. */
    public int addMessage(int userID, int memberID, String title, String msg) {
        Map<String, Object> m = row("userID", userID, "memberID", memberID, "title", title, "msg", msg,
                "inTime", format(System.currentTimeMillis() / 1000), "isRead", 0);
        int id = messages().add(m);
        m.put("messageID", id);
        return id;
    }

    /**
     * An interview of the company's position with the candidate (their dialogue, about that
     * position, is made when missing) starting at startTime (seconds), in that state; returns its meetID.
     */
    public int addInterview(int memberID, int memberUserID, int userID, int jobID, long startTime, int status) {
        Map<String, Object> d = dialogue(memberID, userID, memberUserID);
        if (num(d.get("jobID")) == 0) d.put("jobID", jobID);
        Map<String, Object> meet = row("dialogueID", d.get("dialogueID"), "memberID", memberID,
                "memberUserID", memberUserID, "userID", userID, "status", status, "message", "");
        schedule(meet, positions().get(jobID), startTime);
        return interviews().add(meet);
    }

    /** The interview answer of either side; which side is told by the caller's role. */
    private Object meet(BackendServer.Call c) {
        if (c.user == null) return fail(50008, "登录信息过期");
        boolean employer = LoginRoutes.MANAGER.equals(c.user.role);
        Map<String, Object> d = dialogues().get(c.num("dialogueID", 0));
        if (d == null || (employer ? num(d.get("memberID")) != c.user.memberID : num(d.get("userID")) != c.user.userID)) {
            return fail(40403, "沟通不存在");
        }
        Map<String, Object> meet = current(d);
        int now = meet == null ? 0 : num(meet.get("status"));
        int status = c.num("status", 0);
        if (employer && status == SENT) return invite(c, d, meet, now);
        if (employer && status == CANCELLED) {
            if (now != SENT && now != AGREED) return fail(40072, "该面试已不能取消");
            String reason = c.str("message").trim();
            // an accepted interview is only called off with a reason
            if (now == AGREED && reason.isEmpty()) return fail(40073, "请填写取消原因");
            meet.put("status", CANCELLED);
            meet.put("message", reason);
            addMessage(num(meet.get("userID")), 0, "面试已取消", company(meet) + "取消了" + meet.get("position")
                    + "的面试" + (reason.isEmpty() ? "" : "，原因：" + reason));
            return ok(null);
        }
        if (!employer && (status == AGREED || status == REFUSED)) {
            if (now != SENT) return fail(40074, "该面试邀请已处理");
            if (seconds(meet) <= System.currentTimeMillis() / 1000) return fail(40075, "面试邀请已过期");
            meet.put("status", status);
            meet.put("nameSign", c.str("nameSign"));
            addMessage(num(meet.get("memberUserID")), num(meet.get("memberID")), status == AGREED ? "面试已接受" : "面试已拒绝",
                    name(num(meet.get("userID"))) + (status == AGREED ? "接受了" : "拒绝了") + meet.get("position") + "的面试邀请");
            return ok(null);
        }
        return fail(40061, "操作状态不正确");
    }

    /**
     * The employer sends an invitation: one still open (sent or agreed, not yet begun) gets the new
     * position and time and waits for the candidate again; otherwise a new interview is made.
     */
    private Object invite(BackendServer.Call c, Map<String, Object> d, Map<String, Object> meet, int now) {
        Map<String, Object> job = openJob(num(d.get("memberID")), c.num("jobID", 0));
        if (job == null) return fail(40070, "请选择面试职位");
        long start = seconds(c.str("meetStart"));
        if (start <= System.currentTimeMillis() / 1000) return fail(40071, "面试时间须晚于当前时间");
        boolean open = meet != null && (now == SENT || now == AGREED) && seconds(meet) > System.currentTimeMillis() / 1000;
        Map<String, Object> m = open ? meet : row("dialogueID", d.get("dialogueID"), "memberID", d.get("memberID"),
                "memberUserID", c.user.userID, "userID", d.get("userID"));
        m.put("status", SENT);
        m.put("message", "");
        m.put("nameSign", c.str("nameSign"));
        schedule(m, job, start);
        if (!open) interviews().add(m);
        addMessage(num(m.get("userID")), 0, "面试邀请", company(m) + "邀请你参加" + job.get("position")
                + "的视频面试，时间：" + m.get("meetStart"));
        return ok(null);
    }

    /** Puts the position (as it is now) and the start time on an interview. */
    private static void schedule(Map<String, Object> meet, Map<String, Object> job, long startTime) {
        Map<String, Object> j = job == null ? Collections.emptyMap() : job;
        meet.put("jobID", num(j.get("jobID")));
        meet.put("position", j.get("position"));
        meet.put("salaryType", j.get("salaryType"));
        meet.put("salaryStart", j.get("salaryStart"));
        meet.put("salaryEnd", j.get("salaryEnd"));
        meet.put("startTime", startTime);
        meet.put("meetStart", format(startTime));
    }

    /** CMeetDetailBean: the interview as the employee sees it, with the company and who invited. */
    private Map<String, Object> detail(Map<String, Object> meet) {
        Map<String, Object> company = server.store.table("companies", "memberID").get(num(meet.get("memberID")));
        CompanyRoutes profiles = server.part(CompanyRoutes.class);
        Map<String, Object> p = profiles == null ? null : profiles.profiles.get(num(meet.get("memberUserID")));
        Map<String, Object> job = positions().get(num(meet.get("jobID")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dialogueID", meet.get("dialogueID"));
        m.put("company", company(meet));
        m.put("companyLogoURL", company == null ? null : company.get("logoImgUrl"));
        m.put("userName", name(num(meet.get("memberUserID"))));
        m.put("duty", p == null ? "" : p.get("duty"));
        m.put("headPngURL", p == null ? null : p.get("headImgUrl"));
        m.put("jobID", meet.get("jobID"));
        m.put("jobStatus", job == null ? 0 : job.get("status"));
        m.put("position", meet.get("position"));
        m.put("salaryType", meet.get("salaryType"));
        m.put("salaryStart", meet.get("salaryStart"));
        m.put("salaryEnd", meet.get("salaryEnd"));
        m.put("startTime", meet.get("startTime"));
        m.put("status", meet.get("status"));
        return m;
    }

    /** The company's dialogue with the employee, made (not yet started) when there is none. */
    private Map<String, Object> dialogue(int memberID, int userID, int memberUserID) {
        Map<String, Object> d = find(memberID, userID);
        if (d == null) {
            d = row("memberID", memberID, "userID", userID, "memberUserID", memberUserID, "jobID", 0,
                    "startType", 2, "startTime", 0);
            dialogues().add(d);
        }
        return d;
    }

    private Map<String, Object> find(int memberID, int userID) {
        List<Map<String, Object>> rows = dialogues().where(d -> num(d.get("memberID")) == memberID && num(d.get("userID")) == userID);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The dialogue's latest interview, or null. */
    private Map<String, Object> current(Map<String, Object> d) {
        List<Map<String, Object>> rows = interviews().where(m -> num(m.get("dialogueID")) == num(d.get("dialogueID")));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The company's open position with that jobID, or null. */
    private Map<String, Object> openJob(int memberID, int jobID) {
        Map<String, Object> job = positions().get(jobID);
        return job == null || num(job.get("memberID")) != memberID || num(job.get("status")) != 1 ? null : job;
    }

    /** The caller's messages for the company asked about (0: as an employee), oldest first. */
    private List<Map<String, Object>> mine(BackendServer.Call c) {
        int memberID = c.num("memberID", 0);
        return messages().where(m -> num(m.get("userID")) == c.user.userID && num(m.get("memberID")) == memberID);
    }

    private String company(Map<String, Object> meet) {
        Map<String, Object> co = server.store.table("companies", "memberID").get(num(meet.get("memberID")));
        return co == null || co.get("company") == null ? "" : String.valueOf(co.get("company"));
    }

    /** A user's name: the resume's, else the account's. */
    private String name(int userID) {
        Map<String, Object> r = resumes().get(userID);
        if (r != null && r.get("name") != null) return String.valueOf(r.get("name"));
        Users.User u = server.users.byId(userID);
        return u == null ? "" : u.name;
    }

    private static long seconds(Map<String, Object> meet) {
        Object v = meet.get("startTime");
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private Store.Table dialogues() {
        return server.store.table("dialogues", "dialogueID");
    }

    private Store.Table interviews() {
        return server.store.table("interviews", "meetID");
    }

    private Store.Table messages() {
        return server.store.table("messages", "iD");
    }

    private Store.Table resumes() {
        return server.store.table("resumes", "userID");
    }

    private Store.Table positions() {
        return server.store.table("positions", "jobID");
    }
}
