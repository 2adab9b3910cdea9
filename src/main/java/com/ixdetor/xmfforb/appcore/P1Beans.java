/*
 * Response models for job-seeker features, grouped in one holder that cannot be instantiated. The
 * AI reply keeps its payload as a raw JsonElement because its shape varies by endpoint, and its
 * static helpers read fields from that payload without throwing on null, missing or JSON-null
 * values. Those helpers accept either a JSON array or a plain string, so callers need no shape
 * checks of their own. An application record turns its dialogue, contract and job-status numbers
 * into one status label.
 */
package com.ixdetor.xmfforb.appcore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 求职方侧客户端数据模型:AI 助手、谁看过我、简历完整度、我的投递。
 */
public final class P1Beans {
    private P1Beans() {}

    // ---------- 求职方 AI 助手 ----------

    /**
     * AI 端点的通用响应;{@link #result} 的形状按端点而定。
     */
    public static class AiResBean {
        public int code;
        public String message;
        public boolean aiGenerated;
        public String promptVersion;
        public int remaining;
        public JsonElement result;

        public boolean ok() {
            return code == 20000;
        }

        /** 把 result 当 JsonObject;未命中返回 null。 */
        public JsonObject obj() {
            // Arrays, primitives and JSON null all give null here, so callers pass the result
            // straight to str or strList, which treat a null object as empty.
            return (result != null && result.isJsonObject()) ? result.getAsJsonObject() : null;
        }

        /** 取字符串字段(null/缺失返空串)。 */
        public static String str(JsonObject o, String k) {
            if (o == null || k == null || !o.has(k) || o.get(k).isJsonNull()) return "";
            JsonElement e = o.get(k);
            // Numbers and booleans come back as their string form, so a numeric field 5 yields
            // "5".
            if (e.isJsonPrimitive()) return e.getAsString().trim();
            if (e.isJsonArray()) {
                // 数组打平,用逗号串接
                StringBuilder sb = new StringBuilder();
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) {
                        // The comma goes in only before later items, and non-primitive entries are
                        // skipped: [" a ", {}, "b"] gives "a,b".
                        if (sb.length() > 0) sb.append(',');
                        sb.append(x.getAsString().trim());
                    }
                }
                return sb.toString();
            }
            // A nested JSON object has no string form here and reads as empty.
            return "";
        }

        /** 取 List<String>;无字段返空 List。 */
        public static List<String> strList(JsonObject o, String k) {
            List<String> out = new ArrayList<>();
            // The list is always non-null, so callers can iterate without a null check.
            if (o == null || k == null || !o.has(k) || o.get(k).isJsonNull()) return out;
            JsonElement e = o.get(k);
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) {
                        String s = x.getAsString().trim();
                        // Blank items are dropped, so [" ", "x"] gives ["x"].
                        if (s.length() > 0) out.add(s);
                    }
                }
            } else if (e.isJsonPrimitive()) {
                // 字符串按分隔符拆分
                String raw = e.getAsString();
                // Splits on ASCII and full-width commas, the ideographic enumeration comma, ASCII
                // and full-width semicolons and newlines: "Java， Go;SQL" gives ["Java", "Go",
                // "SQL"].
                for (String p : raw.split("[,，、;；\\n]")) {
                    String s = p.trim();
                    if (s.length() > 0) out.add(s);
                }
            }
            return out;
        }
    }

    // ---------- 谁看过我 ----------

    public static class Viewer {
        public int memberID;
        /** 公司名。 */
        public String company;
        public int times;
        public String lastViewedAt;
        /** 是否已有沟通。 */
        public boolean hasDialogue;
    }

    public static class WhoViewedMeBean {
        public int code;
        public String message;
        public int total;
        public int newCount;
        public List<Viewer> list;
    }

    // ---------- 简历完整度 ----------
    /** 简历完整度回包。 */
    public static class ResumeCompletenessBean {
        public int code;
        public String message;
        public boolean hasResume;
        public int score;
        public Map<String, Boolean> sections;
        public List<Missing> missing;
        public boolean canApply;
    }

    public static class Missing {
        public String key;
        public String label;
        public String section;
        public int weight;
    }

    // ---------- 我的投递 ----------
    /**
     * 求职方侧「我投递的职位」中的一条记录。
     */
    public static class Application {
        public int id;
        public int jobID;
        public int memberID;
        public int jobStatus;
        /** 大于 0 表示已在沟通。 */
        public int dialogueID;
        /** 大于 0 表示已签约。 */
        public int contractID;
        public String position;
        public String company;
        public double salaryStart;
        public double salaryEnd;
        public int workType;
        public String appliedAt;

        /** 状态文案: 已签约 / 沟通中 / 岗位状态 / 已投递。 */
        public String statusText() {
            // Contract wins over dialogue, and both win over job status: contractID 7 with
            // dialogueID 3 still reads 已签约.
            if (contractID > 0) return "已签约";
            if (dialogueID > 0) return "沟通中";
            // Only codes 2 to 6 get a job-status label; codes 2 and 4 share the paused text, and
            // any other code, 0 included, falls to the default.
            switch (jobStatus) {
                case 3: return "岗位已关闭";
                case 4:
                case 2: return "岗位已暂停";
                case 5: return "岗位待审核";
                case 6: return "岗位未通过审核";
                default: return "已投递";
            }
        }
    }

    public static class MyApplicationsBean {
        public int code;
        public String message;
        public int total;
        public List<Application> list;
    }

    // ---------- 聊天对方电话 ----------

    /** 聊天对方的手机号。 */
    public static class ImPhoneBean {
        public int code;
        public String message;
        public String phone;
    }

}
