/*
 * Unrelated helpers: a pay-settlement date found by stepping a Calendar one day at a time, date
 * formatting, a phone check that goes to MatchesUtils, and a User-Agent reduced to header-safe
 * characters. The settlement calculation parses the date, checks day against the weekly or monthly
 * range, and then walks forward until count matching days have been seen.
 */
package LorvaVia;

import android.content.Context;
import android.webkit.WebSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZHyCommonTool {

    /**
     * 计算结薪日：从 date（yyyy-MM-dd）之后（不含当天）数起的第 count 个结薪日。
     * settlementType 2、5 按周结，day 为星期几（1 星期一 … 7 星期日）；其余按月结，day 为每月几号（界面给 1-28；29-31 只落在有该日的月份）。
     * 日期解析失败或 day 不在上述范围（如未选结薪日时的 0）返回 ""。
     */
    public static String returnJixinDayOrDuaryDaysWith(int settlementType, int day, String date, int count) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        boolean weekly = settlementType == 2 || settlementType == 5;
        // The range check guarantees that some later day matches, so the loop below always ends.
        if (day < 1 || day > (weekly ? 7 : 31)) {
            return "";
        }
        // Stepping starts the day after date, so a date that is itself a settlement day is not
        // counted, and a count of 0 or less returns the date unchanged; e.g. weekly day 1 counted
        // from a Monday with count 2 lands on the Monday two weeks later.
        for (int found = 0; found < count; ) {
            calendar.add(Calendar.DATE, 1);
            if (weekly) {
                // Calendar counts Sunday as 1; here Monday is 1 and Sunday 7.
                int weekDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                if (weekDay == day) {
                    found++;
                }
            } else if (calendar.get(Calendar.DAY_OF_MONTH) == day) {
                found++;
            }
        }
        return format.format(calendar.getTime());
    }

    /**
     * 日期按 pattern 格式化，如 "yyyy年MM月dd日"
     */
    public static String strFromDateZhy(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean checkPhoneNum(String phone) {
        return MatchesUtils.checkPhoneNum(phone);
    }

    /**
     * 系统的 User-Agent，只保留可用于 http 头的可见 ASCII 字符
     */
    public static String getUserAgent(Context context) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // Any failure of the WebView lookup falls back to the http.agent system property,
            // which may itself be null.
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Only 0x20 through 0x7E are kept, so control characters and non-ASCII text such as a
            // Chinese device name are dropped.
            if (c >= ' ' && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
