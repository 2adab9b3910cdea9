/*
 * Part of the backend stand-in (see BackendServer): the employee's resume ("resumes", one record
 * per user with CResumeBean's field names, its works and edus nested), the onboarding step that
 * saving it advances, the completeness score, the keyword suggestions of the resume editors and
 * the AI helpers (the avatar goes up through MineRoutes' pub/uploadFiles). The stand-in has no
 * language model and cannot hear: the AI routes build their answers from the text they are sent,
 * and the speech route only reports the audio it received.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.flat;
import static stubs.backend.BackendServer.ok;

public class ResumeRoutes {
    /** The completeness a resume needs before its owner may apply (XmfResumeCompleteness.APPLY_THRESHOLD). */
    public static final int APPLY_THRESHOLD = 60;
    /** Free AI drafts per user. */
    public static final int AI_QUOTA = 20;

    static final String[] INDUSTRIES = {"互联网", "电子商务", "计算机软件", "互联网金融", "金融", "教育培训",
            "医疗健康", "房地产", "建筑工程", "餐饮", "酒店旅游", "物流运输", "制造业", "零售", "广告传媒", "人力资源服务"};
    static final String[] SCHOOLS = {"北京大学", "清华大学", "复旦大学", "上海交通大学", "浙江大学", "南京大学",
            "武汉大学", "华中科技大学", "中山大学", "四川大学", "深圳大学", "北京理工大学", "广东轻工职业技术学院"};
    static final String[] MAJORS = {"计算机科学与技术", "软件工程", "电子信息工程", "会计学", "财务管理", "市场营销",
            "工商管理", "人力资源管理", "汉语言文学", "英语", "机械设计制造及其自动化", "土木工程", "护理学", "酒店管理"};
    static final String[] DUTIES = {"Java开发工程师", "Android开发工程师", "前端开发工程师", "测试工程师", "产品经理",
            "UI设计师", "运营专员", "新媒体运营", "销售代表", "客服专员", "人事专员", "行政专员", "会计", "出纳", "店长",
            "服务员", "厨师", "司机", "仓库管理员"};
    static final String[][] COMPANIES = {{"蓝海网络科技有限公司", "互联网"}, {"星辰软件有限公司", "计算机软件"},
            {"海川物流有限公司", "物流运输"}, {"悦来餐饮管理有限公司", "餐饮"}, {"明德教育科技有限公司", "教育培训"},
            {"华康医疗器械有限公司", "医疗健康"}, {"鼎盛建筑工程有限公司", "建筑工程"}, {"优选超市连锁有限公司", "零售"}};
    /** Words a position text may not carry; the precheck flags each one it finds. */
    static final String[] FLAGGED = {"押金", "保证金", "培训费", "服装费", "刷单", "打字员", "日赚", "月入过万", "无需经验高薪",
            "包过", "限男性", "限女性", "未婚", "已婚已育", "35岁以下", "本地户口", "籍贯"};

    private final BackendServer server;
    private final AtomicInteger entryIds = new AtomicInteger();
    private final Map<Integer, Integer> aiUsed = new ConcurrentHashMap<>();

    ResumeRoutes(BackendServer s) {
        server = s;
        s.on("resume/getResume", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            Map<String, Object> r = resumeOf(c.user, false);
            Map<String, Object> m = new LinkedHashMap<>(r == null ? blank(c.user) : r);
            m.put("resumeScore", scores(r));
            return flat(m);
        });
        s.on("resume/createBasicInfo", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (c.str("name").trim().isEmpty()) return fail(40001, "请输入您的姓名");
            Map<String, Object> r = resumeOf(c.user, true);
            saveInfo(c, r);
            advance(c.user, 1);
            return ok(null);
        });
        s.on("resume/editUserInfo", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (c.body.containsKey("name") && c.str("name").trim().isEmpty()) return fail(40001, "请输入您的姓名");
            saveInfo(c, resumeOf(c.user, true));
            return ok(null);
        });
        s.on("resume/createHope", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            if (c.str("hopePosition").trim().isEmpty()) return fail(40001, "请输入您的期望岗位");
            Map<String, Object> hope = new LinkedHashMap<>();
            for (String k : new String[]{"hopePosition", "positionClass", "hopeTrade"}) hope.put(k, c.str(k));
            for (String k : new String[]{"positionCode", "salaryStart", "salaryEnd", "workStartHour", "workEndHour", "workTimeType"}) {
                hope.put(k, c.num(k, 0));
            }
            resumeOf(c.user, true).put("hope", hope);
            return ok(null);
        });
        s.on("resume/createWork", c -> saveWork(c, true));
        s.on("resume/editWork", c -> saveWork(c, false));
        s.on("resume/createEdu", c -> saveEdu(c, true));
        s.on("resume/editEdu", c -> saveEdu(c, false));
        s.on("resume/completeness", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            return flat(completeness(resumeOf(c.user, false)));
        });
        s.on("pub/getByKeyword", c -> {
            String key = c.str("key").trim().toLowerCase();
            int limit = c.num("limit", 10);
            List<String> pool = new ArrayList<>();
            String sort = c.str("sort");
            if ("school".equals(sort)) {
                addAll(pool, SCHOOLS);
            } else if ("major".equals(sort)) {
                addAll(pool, MAJORS);
            } else if ("duty".equals(sort)) {
                addAll(pool, DUTIES);
                for (Map<String, Object> p : s.store.table("positions", "jobID").all()) addOnce(pool, p.get("position"));
            } else {
                addAll(pool, INDUSTRIES);
                for (Map<String, Object> co : s.store.table("companies", "memberID").all()) addOnce(pool, co.get("industry"));
            }
            List<String> list = new ArrayList<>();
            for (String one : pool) {
                if (!key.isEmpty() && one.toLowerCase().contains(key) && list.size() < limit) list.add(one);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return flat(m);
        });
        s.on("pub/companyIndustry", c -> {
            String key = c.str("key").trim().toLowerCase();
            int limit = c.num("limit", 10);
            Map<String, String> pool = new LinkedHashMap<>();
            for (Map<String, Object> co : s.store.table("companies", "memberID").all()) {
                if (co.get("company") != null) pool.put(String.valueOf(co.get("company")), co.get("industry") == null ? "" : String.valueOf(co.get("industry")));
            }
            for (String[] co : COMPANIES) pool.putIfAbsent(co[0], co[1]);
            Map<String, String> found = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : pool.entrySet()) {
                if (!key.isEmpty() && e.getKey().toLowerCase().contains(key) && found.size() < limit) found.put(e.getKey(), e.getValue());
            }
            return ok(found);
        });
        s.on("ai/resume/draft", c -> {
            if (c.user == null) return fail(50008, "登录信息过期");
            String text = c.str("text").trim();
            if (text.length() < 5) return fail(40001, "内容太少");
            int used = aiUsed.merge(c.user.userID, 1, Integer::sum);
            if (used > AI_QUOTA) return fail(40003, "今日次数已用完");
            return ai(resumeDraft(text), AI_QUOTA - used);
        });
        s.on("ai/job/draft", c -> {
            String position = c.str("position").trim();
            if (position.isEmpty()) return fail(40001, "请先填写职位名称");
            return ai(jobDraft(position, c.str("keywords")), 0);
        });
        s.on("ai/job/precheck", c -> ai(precheck(c.str("position") + "\n" + c.str("duty") + "\n" + c.str("expert")), 0));
        // Speech to text: the stand-in cannot hear. It decodes the audio it is sent and answers
        // with a text that tells how much audio arrived, so the app's voice input can be followed
        // end to end; empty or undecodable audio is refused like a failed transcription.
        s.on("ai/asr/transcribe", c -> {
            byte[] audio;
            try {
                audio = Base64.getDecoder().decode(c.str("audio"));
            } catch (IllegalArgumentException e) {
                return fail(40001, "音频格式不对");
            }
            if (audio.length == 0) return fail(40001, "没有收到音频");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("text", "收到" + audio.length + "字节" + (c.str("format").isEmpty() ? "" : c.str("format") + "格式的") + "录音");
            return ai(result, 0);
        });
    }

    /** The user's resume record, made empty on first use when create is true. */
    public Map<String, Object> resumeOf(Users.User u, boolean create) {
        Store.Table t = server.store.table("resumes", "userID");
        Map<String, Object> r = t.get(u.userID);
        if (r != null || !create) return r;
        r = blank(u);
        t.put(u.userID, r);
        return r;
    }

    /** A resume with nothing filled in: empty texts and lists, as the app reads them (never null). */
    private static Map<String, Object> blank(Users.User u) {
        return Store.row("userID", u.userID, "mobile", u.mobile, "name", "", "nickName", "", "sex", 0,
                "birthday", "", "workStartDate", "", "headPngID", 0, "headPngUrl", "", "advantages", "",
                "status", 1, "age", 0, "workYear", 0, "maxDiplomaID", 0,
                "experts", new ArrayList<>(), "works", new ArrayList<>(), "edus", new ArrayList<>());
    }

    private void saveInfo(BackendServer.Call c, Map<String, Object> r) {
        for (String k : new String[]{"name", "nickName", "advantages", "email", "wx"}) {
            if (c.body.containsKey(k)) r.put(k, c.str(k).trim());
        }
        for (String k : new String[]{"sex", "status", "headPngID", "identityType", "areaId"}) {
            if (c.has(k)) r.put(k, c.num(k, 0));
        }
        for (String k : new String[]{"birthday", "workStartDate"}) {
            if (c.has(k)) r.put(k, day(c.str(k)));
        }
        if (c.body.get("experts") instanceof List) {
            List<String> experts = new ArrayList<>();
            for (Object e : (List<?>) c.body.get("experts")) experts.add(String.valueOf(e));
            r.put("experts", experts);
        }
        if (c.body.containsKey("name")) c.user.name = String.valueOf(r.get("name"));
        r.put("age", yearsSince(r.get("birthday")));
        r.put("workYear", yearsSince(r.get("workStartDate")));
    }

    private Object saveWork(BackendServer.Call c, boolean create) {
        if (c.user == null) return fail(50008, "登录信息过期");
        if (c.str("company").trim().isEmpty()) return fail(40001, "请输入公司名称");
        String start = c.str("startDate"), end = c.str("endDate");
        if (!end.isEmpty() && end.compareTo(start) < 0) return fail(40001, "结束时间不能早于开始时间");
        List<Map<String, Object>> works = list(resumeOf(c.user, true), "works");
        Map<String, Object> w = create ? new LinkedHashMap<>() : find(works, "workID", c.num("workID", 0));
        if (w == null) return fail(40004, "这段工作经历不存在");
        for (String k : new String[]{"company", "duty", "startDate", "endDate", "position", "trade", "achievement"}) {
            if (c.body.containsKey(k)) w.put(k, c.str(k));
        }
        if (c.has("positionCode")) w.put("positionCode", c.num("positionCode", 0));
        if (create) {
            w.put("workID", entryIds.incrementAndGet());
            works.add(w);
            // Entries added from the resume page (normalCreate) do not move the onboarding on.
            if (!Boolean.TRUE.equals(c.body.get("normalCreate"))) advance(c.user, 2);
        }
        Map<String, Object> m = ok(null);
        m.put("id", w.get("workID"));
        for (Map<String, Object> other : works) {
            if (other != w && overlaps(w, other)) {
                // Saved, but the page is told that this period overlaps another entry.
                m.put("pageErrCode", "60204");
                m.put("message", "工作时间与其他工作经历重叠");
                break;
            }
        }
        return m;
    }

    private Object saveEdu(BackendServer.Call c, boolean create) {
        if (c.user == null) return fail(50008, "登录信息过期");
        if (c.str("school").trim().isEmpty()) return fail(40001, "学校名称不能为空");
        if (c.num("diplomaID", 0) == 0) return fail(40001, "学历不能为空");
        Map<String, Object> r = resumeOf(c.user, true);
        List<Map<String, Object>> edus = list(r, "edus");
        Map<String, Object> e = create ? new LinkedHashMap<>() : find(edus, "eduID", c.num("eduID", 0));
        if (e == null) return fail(40004, "这段教育经历不存在");
        for (String k : new String[]{"school", "major", "startDate", "endDate", "eduInfo"}) {
            if (c.body.containsKey(k)) e.put(k, c.str(k));
        }
        e.put("diplomaID", c.num("diplomaID", 0));
        if (create) {
            e.put("eduID", entryIds.incrementAndGet());
            edus.add(e);
            if (!Boolean.TRUE.equals(c.body.get("normalCreate"))) advance(c.user, 3);
        }
        int max = 0;
        for (Map<String, Object> one : edus) max = Math.max(max, num(one.get("diplomaID")));
        r.put("maxDiplomaID", max);
        Map<String, Object> m = ok(null);
        m.put("id", e.get("eduID"));
        return m;
    }

    /** Which sections the resume has, their points (weights add up to 100) and what is missing. */
    public static Map<String, Object> completeness(Map<String, Object> r) {
        Object[][] parts = {
                {"basic", "basic", "基本信息", 20, r != null && !isEmpty(r.get("name")) && num(r.get("sex")) != 0 && !isEmpty(r.get("birthday"))},
                {"hope", "hope", "求职意向", 20, r != null && r.get("hope") instanceof Map && !isEmpty(((Map<?, ?>) r.get("hope")).get("hopePosition"))},
                {"work", "work", "工作经历", 20, r != null && !list(r, "works").isEmpty()},
                {"edu", "edu", "教育经历", 15, r != null && !list(r, "edus").isEmpty()},
                {"expert", "self", "技能标签", 15, r != null && r.get("experts") instanceof List && ((List<?>) r.get("experts")).size() >= 3},
                {"advantages", "self", "个人优势", 10, r != null && !isEmpty(r.get("advantages"))},
        };
        int score = 0;
        Map<String, Boolean> sections = new LinkedHashMap<>();
        List<Map<String, Object>> missing = new ArrayList<>();
        for (Object[] p : parts) {
            boolean has = (Boolean) p[4];
            sections.put((String) p[0], has);
            if (has) {
                score += (Integer) p[3];
            } else {
                missing.add(Store.row("key", p[0], "section", p[1], "label", p[2], "weight", p[3]));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hasResume", r != null);
        m.put("score", score);
        m.put("sections", sections);
        m.put("missing", missing);
        m.put("canApply", score >= APPLY_THRESHOLD);
        return m;
    }

    /** Each section of the resume scored 2 when filled and 0 when not, as the job detail checks them before applying. */
    private static Map<String, Object> scores(Map<String, Object> r) {
        Map<String, Object> got = completeness(r);
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> e : ((Map<String, Boolean>) got.get("sections")).entrySet()) {
            m.put(e.getKey(), e.getValue() ? 2 : 0);
        }
        return m;
    }

    /** A draft resume from free text: each line or sentence is read as a school, a job, a wish, skills or a strength. */
    static Map<String, Object> resumeDraft(String text) {
        Pattern years = Pattern.compile("((?:19|20)\\d{2})(?:[年.\\-/](\\d{1,2}))?");
        Pattern school = Pattern.compile("([\\u4e00-\\u9fa5A-Za-z]{2,30}?(?:大学|学院|学校|中学|职高|技校))");
        Pattern company = Pattern.compile("([\\u4e00-\\u9fa5A-Za-z]{2,30}?(?:公司|集团|工厂|厂|酒店|餐厅|超市|门店|店))");
        String before = "^.*(?:在|于|进入|加入)";
        Pattern role = Pattern.compile("(?:做|当|任|担任|岗位是|职位是)([\\u4e00-\\u9fa5A-Za-z]{2,12})");
        Pattern diploma = Pattern.compile("(高中|中专|大专|本科|硕士|研究生|博士)");
        Pattern city = Pattern.compile("(?:在|住在|来自)([\\u4e00-\\u9fa5]{2,4}?)市");
        Map<String, Object> basic = new LinkedHashMap<>();
        List<Map<String, Object>> works = new ArrayList<>();
        List<Map<String, Object>> edus = new ArrayList<>();
        List<String> experts = new ArrayList<>();
        StringBuilder strengths = new StringBuilder();
        for (String raw : text.split("[\\n。；;！!]")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            List<String> dates = new ArrayList<>();
            Matcher y = years.matcher(line);
            while (y.find()) dates.add(y.group(1) + "-" + (y.group(2) == null ? "01" : String.format("%02d", Integer.parseInt(y.group(2)))));
            Matcher cm = city.matcher(line);
            boolean aboutMe = line.matches("^(?:我叫|我是|我的名字).*");
            if (cm.find()) {
                basic.put("area", cm.group(1) + "市");
                aboutMe = true;
            }
            Matcher sm = school.matcher(line);
            Matcher wm = company.matcher(line);
            if (sm.find()) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("school", sm.group(1).replaceFirst(before, ""));
                Matcher mj = Pattern.compile("([\\u4e00-\\u9fa5A-Za-z]{2,12}?)专业").matcher(line.substring(sm.end()));
                e.put("major", mj.find() ? mj.group(1).replaceFirst("^(?:读|学|的)", "") : "");
                Matcher dm = diploma.matcher(line);
                e.put("diploma", dm.find() ? dm.group(1) : "");
                e.put("date_start", dates.size() > 1 ? dates.get(0) : "");
                e.put("date_end", dates.isEmpty() ? "" : dates.get(dates.size() - 1));
                edus.add(e);
            } else if (wm.find()) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("company", wm.group(1).replaceFirst(before, ""));
                Matcher rm = role.matcher(line.substring(wm.end()));
                w.put("position", rm.find() ? rm.group(1) : "");
                w.put("date_start", dates.isEmpty() ? "" : dates.get(0));
                w.put("date_end", dates.size() > 1 ? dates.get(1) : "");
                w.put("duty", line);
                works.add(w);
            } else if (line.matches(".*(想|希望|期望|打算|找).*")) {
                Matcher rm = Pattern.compile("(?:找|做|当)(?:一份)?([\\u4e00-\\u9fa5A-Za-z]{2,12}?)(?:的)?(?:工作|岗位|职位|$)").matcher(line);
                if (rm.find()) basic.put("hope_job", rm.group(1));
                for (String industry : INDUSTRIES) if (line.contains(industry)) basic.put("hope_trade", industry);
            } else if (line.matches(".*(会|擅长|熟悉|掌握|精通).*")) {
                String skills = line.replaceFirst("^.*?(?:会|擅长|熟悉|掌握|精通)", "");
                for (String one : skills.split("[,，、和及/ ]")) {
                    String sk = one.trim();
                    if (!sk.isEmpty() && sk.length() <= 12 && !experts.contains(sk)) experts.add(sk);
                }
            } else if (!aboutMe) {
                if (strengths.length() > 0) strengths.append('，');
                strengths.append(line);
            }
        }
        basic.put("advantages", strengths.toString());
        basic.put("expert", String.join(",", experts));
        List<String> missing = new ArrayList<>();
        if (works.isEmpty()) missing.add("做过哪些工作");
        if (edus.isEmpty()) missing.add("最高学历和学校");
        if (!basic.containsKey("hope_job")) missing.add("想找什么工作");
        if (experts.isEmpty()) missing.add("会哪些技能");
        Map<String, Object> draft = new LinkedHashMap<>();
        draft.put("basic", basic);
        draft.put("works", works);
        draft.put("edus", edus);
        draft.put("missing", missing);
        return draft;
    }

    /** Duty, requirements and tags for a position, made from its name and the keywords given. */
    static Map<String, Object> jobDraft(String position, String keywords) {
        List<String> words = new ArrayList<>();
        for (String one : keywords.split("[,，、;；\\s]+")) if (!one.trim().isEmpty()) words.add(one.trim());
        StringBuilder duty = new StringBuilder("1. 负责" + position + "岗位的日常工作，按要求完成上级安排的任务；");
        int n = 2;
        for (String w : words) duty.append("\n").append(n++).append(". 围绕「").append(w).append("」开展工作；");
        duty.append("\n").append(n).append(". 配合团队完成相关的记录与汇报。");
        List<String> tags = new ArrayList<>();
        tags.add(position);
        for (String w : words) if (!tags.contains(w)) tags.add(w);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("duty", duty.toString());
        m.put("expert", "1. 有" + position + "相关经验者优先；\n2. 责任心强，善于沟通。");
        m.put("tags", tags);
        List<String> questions = new ArrayList<>();
        if (words.isEmpty()) questions.add("岗位的核心要求是什么");
        if (!keywords.matches(".*(\\d+[kK千万元]|薪).*")) questions.add("薪资范围");
        m.put("questions", questions);
        return m;
    }

    /** Flags every word of FLAGGED that the text carries. */
    static Map<String, Object> precheck(String text) {
        List<String> hints = new ArrayList<>();
        for (String word : FLAGGED) if (text.contains(word)) hints.add("含有「" + word + "」");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("willPass", hints.isEmpty());
        m.put("hints", hints);
        if (!hints.isEmpty()) m.put("advice", "描述中有平台不允许的内容，请修改后再发布");
        return m;
    }

    private static Map<String, Object> ai(Map<String, Object> result, int remaining) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("aiGenerated", false);
        m.put("promptVersion", "stand-in");
        m.put("remaining", remaining);
        m.put("result", result);
        return flat(m);
    }

    private static void advance(Users.User u, int step) {
        if (u.step < step) u.step = step;
    }

    private static boolean overlaps(Map<String, Object> a, Map<String, Object> b) {
        String aStart = str(a.get("startDate")), aEnd = end(a), bStart = str(b.get("startDate")), bEnd = end(b);
        return !aStart.isEmpty() && !bStart.isEmpty() && aStart.compareTo(bEnd) < 0 && bStart.compareTo(aEnd) < 0;
    }

    /** An entry without an end date runs until now. */
    private static String end(Map<String, Object> w) {
        String e = str(w.get("endDate"));
        return e.isEmpty() ? "9999-12" : e;
    }

    /** "yyyy-MM" as the app sends it, stored as the first day of that month ("yyyy-MM-dd" is what the app reads back). */
    private static String day(String ym) {
        return ym.matches("\\d{4}-\\d{2}") ? ym + "-01" : ym;
    }

    private static int yearsSince(Object date) {
        String d = str(date);
        if (!d.matches("\\d{4}-\\d{2}.*")) return 0;
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(d.substring(0, 4));
        if (now.get(Calendar.MONTH) + 1 < Integer.parseInt(d.substring(5, 7))) years--;
        return Math.max(0, years);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> r, String key) {
        if (!(r.get(key) instanceof List)) r.put(key, new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) r.get(key);
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String idKey, int id) {
        for (Map<String, Object> row : rows) if (num(row.get(idKey)) == id) return row;
        return null;
    }

    private static void addAll(List<String> pool, String[] names) {
        for (String n : names) addOnce(pool, n);
    }

    private static void addOnce(List<String> pool, Object name) {
        if (name != null && !String.valueOf(name).isEmpty() && !pool.contains(String.valueOf(name))) pool.add(String.valueOf(name));
    }

    private static boolean isEmpty(Object v) {
        return v == null || String.valueOf(v).trim().isEmpty();
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Object v) {
        return Store.num(v);
    }
}
