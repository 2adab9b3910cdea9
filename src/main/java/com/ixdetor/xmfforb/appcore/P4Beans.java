/*
 * Team and personal work-dashboard reply models with date, duration, hour and rate formatters for
 * display. Both replies carry a powers map, and their has methods check one power key through the
 * shared static has, so a missing map or key hides that part. Date helpers format the device's
 * local time with a fixed yyyy-MM-dd pattern.
 */
package com.ixdetor.xmfforb.appcore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 工作管理看板的客户端数据模型与格式化工具.
 * <p>
 *   各分区按 <code>powers</code> 门控.
 * </p>
 */
public final class P4Beans {
    private P4Beans() {}

    /** 功能编码. */
    public static final String FEATURE = "work_dashboard";

    /** 细粒度操作功能编码. */
    public static final String POWER_ATTENDANCE = "attendance-view";
    public static final String POWER_EFFICIENCY = "efficiency-view";
    public static final String POWER_SNAP = "snap-management";

    // ========== 日期工具 ==========

    private static String fmtDay(Calendar c) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe and no
        // shared instance is kept.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** 今天 yyyy-MM-dd. */
    public static String today() { return fmtDay(Calendar.getInstance()); }

    /** 起始日期 yyyy-MM-dd:<code>days</code> 天前那天(含当天,因此 days=1 即只取当天). */
    public static String rangeFrom(int days) {
        Calendar c = Calendar.getInstance();
        // Subtracts days minus one: days 7 steps back 6 days, giving a window of 7 days that
        // includes today; 0 or a negative value is treated as 1, which means today.
        c.add(Calendar.DAY_OF_YEAR, -(Math.max(1, days) - 1));
        return fmtDay(c);
    }

    /** unix 秒 → 本地 HH:mm. */
    public static String fmtClock(long unixSeconds) {
        if (unixSeconds <= 0) return "";
        // Seconds become milliseconds for Date; zero or negative input gives an empty string, not
        // a 1970 time.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new java.util.Date(unixSeconds * 1000L));
    }

    // ========== 格式化工具 ==========

    /** 秒 → "X小时Y分"(精度到分钟). */
    public static String fmtDuration(long seconds) {
        if (seconds <= 0) return "0分";
        // Leftover seconds are dropped: 5400 gives h 1 and m 30, "1小时30分"; 3600 gives "1小时"; 59
        // gives "0分".
        long h = seconds / 3600, m = (seconds % 3600) / 60;
        if (h <= 0) return m + "分";
        return m == 0 ? h + "小时" : h + "小时" + m + "分";
    }

    /** 秒 → "X.X" 小时数. */
    public static String fmtHours(long seconds) {
        if (seconds <= 0) return "0";
        // Locale.US fixes the decimal point whatever the device locale; 5400 gives "1.5" and 7200
        // gives "2.0", which the next line cuts to "2".
        String s = String.format(Locale.US, "%.1f", seconds / 3600.0);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** 比例 → 百分比整数(后端给 0.80 或 80 均兼容). */
    public static String fmtRate(double r) {
        if (r <= 0) return "0%";
        // Values above 1 are read as percentages already: 80 and 0.8 both give 80%, exactly 1
        // gives 100%, and 1.5 is read as 1.5 percent and prints "2%".
        double pct = (r > 1 ? r / 100 : r) * 100;
        return Math.round(pct) + "%";
    }

    public static String nz(String s) { return s == null ? "" : s; }

    // ========== 权限与可见性 ==========

    public static boolean has(Map<String, Boolean> powers, String key) {
        // Boolean.TRUE.equals avoids unboxing, so a null map, an absent key or a null value all
        // give false.
        return powers != null && Boolean.TRUE.equals(powers.get(key));
    }

    // ========== DTO ==========

    /** 团队看板回包. */
    public static class WorkTeamBean {
        public int code;
        public String message;
        /** 各细粒度操作功能的授权. */
        public Map<String, Boolean> powers;
        public String dateFrom;
        public String dateTo;
        /** 团队聚合为一行. */
        public TeamTime team;
        /** 各成员明细. */
        public List<MemberRow> members;
        /** 任务总览. */
        public TaskBoard taskBoard;
        /** 周报摘要. */
        public ReportBrief weeklyReport;
        /** 告警. */
        public List<Alert> alerts;
        /** 告警推送配置. */
        public AlertConfig alertConfig;

        /**
         * Same check as the static has, applied to this reply's powers.
         */
        public boolean has(String key) { return P4Beans.has(powers, key); }
    }

    /** 团队聚合为一行. */
    public static class TeamTime {
        public long workTime;
        public long teamMaxTime;
        public long teamAvgTime;
    }

    /** 每成员考勤 + 效率. */
    public static class MemberRow {
        public int userID;
        public String name;
        // 考勤
        public long attendanceSeconds;
        public int attendanceDays;
        // 效率
        public long workTime;
        public double activeRate;
        public int alerts;
    }

    public static class TaskBoard {
        public int todo;
        public int doing;
        public int done;
    }

    public static class ReportBrief {
        public int id;
        public String date;
        public String dateEnd;
        public String summary;
        public String status;

    }

    public static class Alert {
        public String date;
        public int userID;
        public String userName;
        public String exceptionType;
        /** 客户端按 exceptionLabel 渲染文案. */
        public String exceptionLabel;
        public long exceptionTime;
        public long duration;
        public boolean realtime;
    }

    /** 告警是否推送到钉钉 / 飞书 / 企业微信. */
    public static class AlertConfig {
        public boolean dingtalkEnabled;
        public boolean feishuEnabled;
        public boolean wecomEnabled;
    }

    /** 任务一条. */
    public static class Task {
        public long id;
        public String title;
        public String status;
        public String source;
        public String dueTime;
        public String doneTime;
        public int userID;
        public String userName;

        /** 状态文案: done → 已完成,doing → 进行中,其余为待办. */
        public String statusText() {
            // The constant is on the left, so a null status falls through to the to-do text.
            if ("done".equals(status)) return "已完成";
            if ("doing".equals(status)) return "进行中";
            return "待办";
        }
    }

    /** 截图一张. */
    public static class Snap {
        public long time;
        public String url;
    }

    public static class AppProportion {
        public int userID;
        public String userName;
        public long workTime;
        public long totalTime;
    }

    /** 个人看板回包. */
    public static class WorkPersonalBean {
        public int code;
        public String message;
        public Map<String, Boolean> powers;
        public String dateFrom;
        public String dateTo;
        public long attendanceSeconds;
        public int attendanceDays;
        public long workTime;
        public double activeRate;
        public List<AppProportion> appProportion;
        public List<Snap> snaps;
        public List<Task> tasks;
        public ReportBrief dailyReport;

        /**
         * Same check as the static has, applied to this personal reply's powers.
         */
        public boolean has(String key) { return P4Beans.has(powers, key); }
    }
}
