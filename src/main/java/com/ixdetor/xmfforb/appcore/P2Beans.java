/*
 * Notification, subscription and matching reply models, plus static formatters for money, salary
 * ranges and timestamps. salaryText builds on fmtMoney, and shortTime trims server time strings
 * for list display.
 */
package com.ixdetor.xmfforb.appcore;

import java.util.Calendar;
import java.util.List;

/**
 * 通知与订阅中心、匹配与推荐的客户端数据模型及格式化工具。
 */
public final class P2Beans {
    private P2Beans() {}

    /** 钱不丢精度也不出 .00:整数显示整数,小数保留。 */
    public static String fmtMoney(double v) {
        // Zero and negative amounts both print "0".
        if (v <= 0) return "0";
        // A whole value prints without a decimal part through a long cast: 3000.0 gives "3000",
        // while 3000.5 falls through to "3000.5".
        if (v == Math.floor(v)) return String.valueOf((long) v);
        return String.valueOf(v);
    }

    /**
     * Unit 2 adds a per-day suffix and unit 3 a per-hour suffix; any other unit has no suffix.
     */
    public static String salaryText(double s, double e, int unit) {
        // The negotiable text appears only when neither bound is positive.
        if (s <= 0 && e <= 0) return "薪资面议";
        String u = (unit == 2) ? "/天" : (unit == 3) ? "/小时" : "";
        String lo = fmtMoney(s);
        String hi = fmtMoney(e);
        // A range is shown only when the start is positive and the end exceeds it; (3000, 5000, 1)
        // gives "3000-5000", while equal or inverted bounds fall through to a single value.
        if (s > 0 && e > s) return lo + "-" + hi + u;
        if (s > 0) return lo + u;
        return hi + u; // s=0 只有 e 时显示 e
    }

    /**
     * Trimmed input shorter than 16 characters comes back unchanged; a null input gives an empty
     * string.
     */
    public static String shortTime(String iso) {
        if (iso == null) return "";
        iso = iso.trim();
        if (iso.length() >= 16) {
            // Keeps the first 16 characters of a yyyy-MM-ddTHH:mm style value, which drops seconds
            // and zone.
            iso = iso.substring(0, 16);
            String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
            // The year is dropped only when it matches the device's current year, leaving MM-dd
            // plus the time.
            if (iso.startsWith(year + "-")) iso = iso.substring(5); // 本年省年份
        }
        return iso;
    }

    // ---------- 通知与订阅中心 ----------

    /** 站内信一条。 */
    public static class Notice {
        public long id;
        public String event;
        public String title;
        public String body;
        /** 跳转链接。 */
        public String deeplink;
        public String createdAt;
        public String readAt;
        public boolean isRead() {
            // A null or empty readAt both count as unread.
            return readAt != null && !readAt.isEmpty();
        }
    }

    public static class NoticeListBean {
        public int code;
        public String message;
        public int total;
        public List<Notice> list;
    }

    public static class UnreadCountBean {
        public int code;
        public String message;
        public int count;
    }

    /** 某个事件的推送 / 邮件开关。 */
    public static class PrefItem {
        public String event;
        public boolean push;
        public boolean email;
        public PrefItem() {}
        public PrefItem(String event, boolean push, boolean email) {
            this.event = event;
            this.push = push;
            this.email = email;
        }
    }

    public static class PrefBean {
        public int code;
        public String message;
        public boolean pushEnabled;
        public boolean emailEnabled;
        public int quietStart;
        public int quietEnd;
        public List<PrefItem> items;
    }

    // ---------- 匹配与推荐 ----------

    /** 推荐给求职方的岗位,reasons 为匹配理由。 */
    public static class MatchJob {
        public int jobID;
        public String matchedAt;
        public String position;
        public String company;
        public String area;
        public int workType;
        public int salaryType;
        public double salaryStart;
        public double salaryEnd;
        public int memberID;
        public int score;
        public List<String> reasons;
    }

    public static class MatchJobListBean {
        public int code;
        public String message;
        public int total;
        public List<MatchJob> list;
    }

    /** 推荐给某个岗位的候选人。 */
    public static class MatchCandidate {
        public int userID;
        public String name;
        public int workYear;
        public String diploma;
        public String hopeJob;
        public MatchSalary salary;
        public int resumeScore;
        public String lastActive;
        public int score;
        public List<String> reasons;
        public int jobID;
    }

    public static class MatchSalary {
        public double start;
        public double end;
    }

    public static class MatchCandidateListBean {
        public int code;
        public String message;
        public int total;
        public List<MatchCandidate> list;
    }
}
