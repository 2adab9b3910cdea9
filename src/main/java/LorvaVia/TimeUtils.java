/*
 * Converts between date strings in several fixed patterns, epoch timestamps in seconds or
 * milliseconds, and Date and Calendar objects, and builds display text such as relative ages,
 * countdown labels and clock strings. Some methods build a new SimpleDateFormat on each call,
 * while others reuse the static formatter fields declared at the top, all using the default time
 * zone. Parse failures are caught inside each method and turned into a fallback value such as an
 * empty string, 0, null, false or the current time, so callers never see ParseException.
 * getMeetDate chains getCurrentDate, CurrentDataTONextDay, getDayOfWeek and getDayListOfDate to
 * build a grid of whole weeks.
 */
package LorvaVia;

import android.text.TextUtils;
import android.util.Log;

import com.ixdetor.xmfforb.bean.MeetBean;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Time Utils
 */
public class TimeUtils {
    /**
     * Shared formatter instances reused by the static helpers below. Each one formats in the
     * default time zone. Because DateFormat.parse(String) stops once the pattern is satisfied, a
     * longer string such as "yyyy-MM-dd HH:mm:ss" still parses through s_format and keeps only its
     * date part.
     */
    public static final SimpleDateFormat ss_format = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat s_format = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat m_format = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat f_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat f_format_no = new SimpleDateFormat("yyyyMMddHHmmss");
    // 例如：11-10 22:00
    public static final SimpleDateFormat sdfNearby = new SimpleDateFormat("MM-dd HH:mm");
    // 时间
    public static final SimpleDateFormat sk_format_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static SimpleDateFormat friendly_format1 = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat friendly_format2 = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Used only by sk_time_long_to_hm_str, which passes it seconds already converted to
     * milliseconds.
     */
    private static SimpleDateFormat hm_formater = new SimpleDateFormat("HH:mm");

    /**
     * 时间字符串转毫秒时间戳
     *
     * @param date 格式 yyyy-MM-dd HH:mm:ss
     * @return 时间戳
     */
    public static String dataOne(String date) {
        // Parses a full "yyyy-MM-dd HH:mm:ss" string and returns its epoch milliseconds as decimal
        // text. Any failure, including a null input, leaves t as the empty string.
        Date d;
        String t = "";
        try {
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            long ld = d.getTime();
            t = String.valueOf(ld);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 根据当前日期获得下X年
     *
     * @return
     */
    public static String CurrentDataTONextYear(String data, int year) {
        // The same "yyyy-MM" pattern parses and formats, so day and time are dropped. Adding 2 to
        // "...-05" moves only the year and keeps month 05, and a negative year moves back.
        // Unparseable input gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String NextMonth = "";
        try {
            Date date = format.parse(data);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, year);
            NextMonth = format.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return NextMonth;
    }
    /**
     * 根据当前日期获得下一日
     *
     * @return
     */
    public static String CurrentDataTONextDay(String data) {
        // Rolls over month and year ends through Calendar.add. The last day of a month becomes the
        // first of the next, and the last day of December becomes the first of January of the next
        // year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            Date currentDate = format.parse(data);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DATE, 1);
            date = format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据当前日期获得 days 天后的日期（负数取前）
     *
     * @return
     */
    public static String CurrentDataTONextDay(String data, int days) {
        // A general form of the one-argument overload. getMeetDate relies on negative days to step
        // back to the Sunday of the current week. For example, passing -3 for a Wednesday gives
        // the preceding Sunday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            Date currentDate = format.parse(data);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DATE, days);
            date = format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 返回某年某月（月份从1开始）的天数
     * @return
     */
    public static int getDayOfMonth(int year, int month) {
        // Calendar months are 0-based, so the 1-based month passed in points at the following
        // month. Day 0 then leniently rolls back to the last day of the requested month. For
        // example, (year, 2) sets March day 0, which resolves to the last day of February, 28 or
        // 29 depending on the year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 0);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Minute precision only: the result is "yyyy-MM-dd HH:mm" with no seconds.
        return sk_format_1.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前时间加上指定毫秒数后的时间
     *
     * @param days 偏移的毫秒数（负数取前，正数取后）
     * @return
     */
    public static String getCurrentTimeMask(long days) {
        // The offset is in milliseconds and added to the current instant. For example, -3600000
        // gives the time one hour earlier in "yyyy-MM-dd HH:mm:ss".
        return f_format.format(new Date(System.currentTimeMillis() + days));
    }

    /**
     * 将日期格式化为字符串
     *
     * @param date   日期
     * @param format 格式化字符串 eg:yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getDateStr(Date date, String format) {
        // A null or empty pattern falls back to the full date-time pattern. A null date is passed
        // straight to SimpleDateFormat.format.
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    /**
     * 将毫秒长度转换成2015-11-03 16:03形式
     * @param ms 毫秒数
     * @param format 格式
     * @return 转换后的格式
     */
    public static String getDateToString(long ms, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        // The length of the decimal text decides the unit. Up to 12 characters is treated as
        // seconds and scaled to milliseconds, so a 10-digit second timestamp and a 13-digit
        // millisecond timestamp both format to the same instant.
        String string = String.valueOf(ms);

        if (string.length() <= 12) ms = ms * 1000;

        Date d = new Date(ms);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * 从字符串中获取日期 yyyy-MM-dd
     *
     * @param timeStr
     * @return
     */
    public static Date StringToDate(String timeStr) {
        // Returns null, not an exception, when the text does not start with "yyyy-MM-dd". Callers
        // must check for null before use.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns half of the first interval minus the second. For example, t1=0, t2=150, t3=160 and
     * t4=200 give ((150-0)-(200-160))/2 = 55.
     */
    private static long calcT(long t1, long t2, long t3, long t4) {
        return ((t2 - t1) - (t4 - t3)) / 2;
    }

    /**
     * 获取当前时间
     * @return
     */
    public static String getCurrentDate() {
        // Date-only counterpart of getCurrentTime that formats through s_format as "yyyy-MM-dd".
        return s_format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取yyyy-MM格式日期
     * @param date
     * @return
     */
    public static String getSimpleDateYearAndMonth(String date) {
        // Parses with the day pattern and reformats with the month pattern, so "2016-02-20"
        // becomes "2016-02". Input without a day part fails and yields "".
        try {
            Date old_date = s_format.parse(date);
            return m_format.format(old_date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取yyyy-MM-dd格式日期
     * @param date
     * @return
     */
    public static String getSimpleDate(String date) {
        // The input must contain seconds because it is parsed with f_format. A "yyyy-MM-dd HH:mm"
        // string fails here and the method returns "".
        DateFormat new_format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date old_date = f_format.parse(date);
            return new_format.format(old_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取yy-MM-dd格式日期
     * @param date
     * @return
     */
    public static String getChatSimpleDate(String date) {
        // Same parse as getSimpleDate, but with a two-digit year in the output.
        DateFormat new_format = new SimpleDateFormat("yy-MM-dd");
        try {
            Date old_date = f_format.parse(date);
            return new_format.format(old_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取HH:mm格式时间
     * @param date
     * @return
     */
    public static String getSimpleTime(String date) {
        // Keeps only the hour and minute of a full "yyyy-MM-dd HH:mm:ss" string and returns "" if
        // the string lacks seconds. getTimeHM below produces identical output.
        DateFormat new_format = new SimpleDateFormat("HH:mm");
        try {
            Date old_date = f_format.parse(date);
            return new_format.format(old_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取yy-MM-dd HH:mm格式时间
     * @param date
     * @return
     */
    public static String getSimpleDateTime(String date) {
        // Two-digit-year date plus hour and minute, parsed from the full seconds pattern.
        DateFormat new_format = new SimpleDateFormat("yy-MM-dd HH:mm");
        try {
            Date old_date = f_format.parse(date);
            return new_format.format(old_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTimeHM(String date) {
        DateFormat new_format = new SimpleDateFormat("HH:mm");
        try {
            Date old_date = f_format.parse(date);
            return new_format.format(old_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes milliseconds, unlike skNearbyTimeString and the sk_time_* helpers, which take seconds.
     */
    public static String sk_long_2_str(long time) {
        return sk_format_1.format(new Date(time));
    }

    public static String skNearbyTimeString(long time) {
        // The input is in seconds and is scaled to milliseconds before formatting as "MM-dd
        // HH:mm".
        time *= 1000;
        return sdfNearby.format(new Date(time));
    }

    /**
     * 获取yyyy.MM.dd格式日期
     * @param date
     * @return
     */
    public static String getStringDate(String date){
        DateFormat new_format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            // An empty or null input returns "" before parsing, so TextUtils.isEmpty guards the
            // parse call.
            if(TextUtils.isEmpty(date)){
                return "";
            }else {
                Date old_date = s_format.parse(date);
                return new_format.format(old_date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 获取yyyy.MM格式日期
     * @param date
     * @return
     */
    public static String getStringMonthDate(String date){
        DateFormat new_format = new SimpleDateFormat("yyyy.MM");
        try {
            // Expects "yyyy-MM" input and swaps the dash for a dot, so "2016-02" becomes
            // "2016.02"; longer strings parse by their leading year and month.
            if(TextUtils.isEmpty(date)){
                return "";
            }else {
                Date old_date = m_format.parse(date);
                return new_format.format(old_date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取指定 days 天后的日期
     * @param currentDate 当前日期
     * @param days        指定天数
     * @return
     */
    public static String getWeekAfter(String currentDate, int days) {
        // DAY_OF_YEAR addition behaves like DATE addition and rolls across month and year
        // boundaries, so adding 7 gives one week later.
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date cur;
        try {
            cur = sdf.parse(currentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(cur);
            calendar.add(Calendar.DAY_OF_YEAR, days);
            Date after_date = calendar.getTime();
            date = sdf.format(after_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取指定月数后再减一天的日期
     * @param currentDate
     * @param months
     * @return
     */
    public static String getMonthAfter(String currentDate, int months) {
        // Adds the months and then steps back one day. For example, a date on the 15th moved by 1
        // month gives the 14th of the next month. From the 31st of a month, Calendar first clamps
        // to the last day of the shorter target month and then subtracts one day.
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date cur;
        try {
            cur = sdf.parse(currentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(cur);
            calendar.add(Calendar.MONTH, months);
            calendar.add(Calendar.DATE, -1);
            Date after_date = calendar.getTime();
            Log.i("TAG","getMonthAfter: " + calendar.getTime());
            date = sdf.format(after_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same as getMonthAfter but without the one-day step back. Adding 0 days changes nothing, so
     * the result is the clamped date months later.
     */
    public static String getMonthAfter2(String currentDate, int months) {
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date cur;
        try {
            cur = sdf.parse(currentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(cur);
            calendar.add(Calendar.MONTH, months);
            calendar.add(Calendar.DATE, 0);
            Date after_date = calendar.getTime();
            Log.i("TAG","getMonthAfter: " + calendar.getTime());
            date = sdf.format(after_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转Calender
     * @param date
     * @return
     */
    public static Calendar stringToCalender(String date){
        // Returns null on a parse failure, otherwise a Calendar at midnight of that day in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateRec = null;
        Calendar calendar = null;
        try {
            dateRec = sdf.parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(dateRec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
    public static Calendar stringToCalender2(String date){
        // Month-only variant: the resulting Calendar sits on the first day of the month at
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date dateRec = null;
        Calendar calendar = null;
        try {
            dateRec = sdf.parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(dateRec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar stringToCalenderTime(String date){
        // Minute-precision variant; a string without the time part fails and returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateRec = null;
        Calendar calendar = null;
        try {
            dateRec = sdf.parse(date);
            calendar = Calendar.getInstance();
            calendar.setTime(dateRec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 时间比较大小
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean comparisonTime(String startTime,String endTime){
        // Compares only hour and minute on the same epoch day. It returns true when the start is
        // not later than the end, so equal times give true, and "23:00" versus "01:00" gives
        // false. A parse failure also yields false.
        boolean flag = false;
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            if (date1.getTime()>date2.getTime()){
                flag = false;
            }else {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 开始时间与结束时间比较
     * @param startime 开始时间 格式yyyy-MM-dd HH:mm
     * @param endtime  结束时间 格式yyyy-MM-dd HH:mm
     * @return
     */
    public static boolean comparisonTime2(String startime, String endtime) {

        // Unlike comparisonTime, a parse failure returns false immediately without printing.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Calendar calendarstartime = Calendar.getInstance();
        Calendar calendarendtime = Calendar.getInstance();
        try {
            calendarstartime.setTime(df.parse(startime));
            calendarendtime.setTime(df.parse(endtime));
        } catch (ParseException e) {
            return false;
        }
        // Only a strictly earlier start returns true; equal minutes return false.
        int result = calendarstartime.compareTo(calendarendtime);
        if (result == 0)
            return false;
        else if (result < 0)
            return true;
        else
            return false;
    }

    /**
     * 开始时间与结束时间比较
     * @param startime 开始时间 格式yyyy-MM-dd
     * @param endtime  结束时间 格式yyyy-MM-dd
     * @return
     */
    public static boolean comparisonDate(String startime, String endtime) {

        // Strict day comparison: the same day returns false, an earlier day returns true.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendarstartime = Calendar.getInstance();
        Calendar calendarendtime = Calendar.getInstance();
        try {
            calendarstartime.setTime(df.parse(startime));
            calendarendtime.setTime(df.parse(endtime));
        } catch (ParseException e) {
            return false;
        }
        int result = calendarstartime.compareTo(calendarendtime);
        if (result == 0)
            return false;
        else if (result < 0)
            return true;
        else
            return false;
    }
    /**
     * Inclusive comparison: returns true when the start is on or before the end. comparisonDate3
     * below gives the same results.
     */
    public static boolean comparisonDate2(String startime, String endtime) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendarstartime = Calendar.getInstance();
        Calendar calendarendtime = Calendar.getInstance();
        try {
            calendarstartime.setTime(df.parse(startime));
            calendarendtime.setTime(df.parse(endtime));
        } catch (ParseException e) {
            return false;
        }
        int result = calendarstartime.compareTo(calendarendtime);
        if (result == 0)
            return true;
        else if (result < 0)
            return true;
        else
            return false;
    }
    public static boolean comparisonDate3(String startime, String endtime) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendarstartime = Calendar.getInstance();
        Calendar calendarendtime = Calendar.getInstance();
        try {
            calendarstartime.setTime(df.parse(startime));
            calendarendtime.setTime(df.parse(endtime));
        } catch (ParseException e) {
            return false;
        }
        int result = calendarstartime.compareTo(calendarendtime);
        if (result == 0)
            return true;
        else if (result < 0)
            return true;
        else
            return false;
    }


    /**
     * 获取时间间隔(yyyy-MM-dd)
     *
     * @return
     */
    public static List<String> getDayListOfDate(String startime, String entime) {
        // Returns every day from start to end inclusive. For example, the 1st and the 3rd of a
        // month give three entries. The list is empty when start is after end and null when either
        // string fails to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<String> dates = null;
        try {
            Date start = format.parse(startime);
            Date end = format.parse(entime);
            //定义一个接受时间的集合
            dates = new ArrayList<>();
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(start);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            // Compares full instants at midnight, so the end day itself is included once the
            // counter reaches it.
            while (startCal.getTime().compareTo(endCal.getTime()) <= 0) {
                String temp = f.format(startCal.getTime());
                dates.add(temp);
                //时间自加1天
                startCal.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dates;
    }


    /**
     * 生成日历日期列表：本周日至今天、今天起29天、到该周周六
     *
     * @return
     */
    public static List<MeetBean> getMeetDate() {

        // Builds whole weeks from the Sunday of this week to the Saturday of the week holding
        // today+29. The three day lists overlap at today and at centerData, so the loops below
        // drop those duplicates. For example, if today is a Wednesday: list1 has 4 days and adds
        // 3, list2 adds 30 with today flagged, and today+29 is a Thursday, so list3 has 3 days and
        // adds 2. That makes 35 entries, which is five full weeks.
        List<MeetBean> meetBeanList = new ArrayList<>();
        String currentDate = TimeUtils.getCurrentDate();//当前日期
        // getDayOfWeek returns 0 for Sunday, so subtracting it lands on the Sunday on or before
        // today.
        String firstData = TimeUtils.CurrentDataTONextDay(currentDate, -getDayOfWeek(currentDate));//本周日
        String centerData = TimeUtils.CurrentDataTONextDay(currentDate, 29);//29天后日期
        // Moves forward to Saturday (6) of the week containing centerData, or stays put if
        // centerData is already a Saturday.
        String lastData = TimeUtils.CurrentDataTONextDay(centerData, 6 - getDayOfWeek(centerData));//该周周六


        List<String> list1 = getDayListOfDate(firstData, currentDate);
        List<String> list2 = getDayListOfDate(currentDate, centerData);
        List<String> list3 = getDayListOfDate(centerData, lastData);


        Log.i("dfc", "initData: " + new Gson().toJson(list1));
        Log.i("dfc", "initData: " + new Gson().toJson(list2));
        Log.i("dfc", "initData: " + new Gson().toJson(list3));

        // Stops one short of the end because the last entry of list1 is today, which list2 adds as
        // its first entry.
        for (int i = 0; i < list1.size() - 1; i++) {
            meetBeanList.add(new MeetBean(list1.get(i), MeetBean.TYPE_NOT_AVAILABLE));
        }

        for (int i = 0; i < list2.size(); i++) {
            // Only today, the first entry of list2, gets the three-argument constructor with the
            // extra argument 1.
            if (i == 0) {
                meetBeanList.add(new MeetBean(list2.get(i), MeetBean.TYPE_AVAILABLE, 1));
            } else {
                meetBeanList.add(new MeetBean(list2.get(i), MeetBean.TYPE_AVAILABLE));
            }
        }

        // Starts at 1 because list3's first entry, centerData, was already added as the last entry
        // of list2.
        for (int i = 1; i < list3.size(); i++) {
            meetBeanList.add(new MeetBean(list3.get(i), MeetBean.TYPE_NOT_AVAILABLE));
        }

        return meetBeanList;
    }

    /**
     * 长整型转换成字符串
     * @param time
     * @return
     */
    public static String f_long_2_str(long time) {
        // Takes seconds and multiplies by 1000 before formatting as "yyyy-MM-dd HH:mm:ss".
        return f_format.format(new Date(time * 1000));
    }

    public static String long_to_yMdHm_str(long time) {
        // Takes milliseconds, unlike f_long_2_str just above.
        return sk_format_1.format(new Date(time));
    }

    public static String s_long_2_str(long time) {
        return s_format.format(new Date(time));
    }

    public static String ss_long_2_str(long time) {
        return ss_format.format(new Date(time));
    }

    /**
     * 转换为(2015-09-23 时间戳，单位秒)
     * @return
     */
    public static long sk_time_s_str_2_long(String time) {
        // Truncates milliseconds to seconds. A parse failure gives 0, which divides to 0.
        return s_str_2_long(time) / 1000;
    }

    /**
     * 转换为(2015-09-23 时间戳)
     * @return
     */
    public static long s_str_2_long(String time) {

        try {
            // Midnight of the given day in the default time zone, in milliseconds. A malformed
            // string returns 0, which is the epoch instant.
            return s_format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 转换为(2015-09-23 12:00:00时间戳)
     * @return
     */
    public static long f_str_2_long(String time){
        try {
            // Returns 0 on failure. getStringToDate parses the same pattern but falls back to the
            // current time.
            return f_format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String sk_time_s_long_2_str(long time) {
        // Seconds in, "yyyy-MM-dd" out; sk_time_long_to_chat_time_str uses it to compare calendar
        // days.
        return s_long_2_str(time * 1000);
    }

    public static String sk_time_ss_long_2_str(long time) {
        return ss_long_2_str(time * 1000);
    }

    public static String sk_time_long_to_hm_str(long time) {
        try {
            // Scales seconds to milliseconds; any exception during formatting yields "".
            return hm_formater.format(new Date(time * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据输入的数字获取时间
     * @param time
     * @return
     */
    public static String sk_time_long_to_chat_time_str(long time) {
        // Both values are turned into "yyyy-MM-dd" strings, so "same day" means the same local
        // calendar date, not within 24 hours. A timestamp from earlier today shows as "HH:mm";
        // anything else, including one from a minute before midnight yesterday, shows as
        // "yyyy-MM-dd HH:mm".
        String str1 = sk_time_s_long_2_str(time);
        String str2 = sk_time_s_long_2_str(System.currentTimeMillis() / 1000);
        if (str1.compareToIgnoreCase(str2) == 0) {
            return sk_time_long_to_hm_str(time);
        } else {
            return long_to_yMdHm_str(time * 1000);
        }
    }

    /**
     * 转换为（1455960812时间戳）
     *
     * @return
     */
    public static long sk_time_yMdHm_str_to_long(String time) {
        try {
            // Returns seconds rather than milliseconds. For example, a "yyyy-MM-dd HH:mm" string
            // maps to its epoch milliseconds divided by 1000, and a parse failure gives 0.
            return sk_format_1.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串如2016-02-20 16:06形式的年份
     *
     * @param time
     * @return
     */
    public static int yMdHm_getYear(String time) {
        try {
            // Date.getYear counts from 1900, hence the added 1900.
            return sk_format_1.parse(time).getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串如2016-02-20 16:06形式的月份
     *
     * @param time
     * @return
     */
    public static int yMdHm_getMonth(String time) {
        try {
            // Date.getMonth is 0-based, so "2016-02-20 16:06" returns 1. A parse failure also
            // returns 0, the same value as January.
            return sk_format_1.parse(time).getMonth();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串如2016-02-20 16:06形式的日
     *
     * @param time
     * @return
     */
    public static int yMdHm_getDayOfMonth(String time) {
        try {
            // Date.getDate is the 1-based day of the month, so "2016-02-20 16:06" gives 20.
            return sk_format_1.parse(time).getDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串如2016-02-20 16:06形式的小时
     *
     * @param time
     * @return
     */
    public static int yMdHm_getHours(String time) {
        try {
            // Returns the 24-hour hour, for example 16 for "2016-02-20 16:06". A failure returns
            // 0, the same as midnight.
            return sk_format_1.parse(time).getHours();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串如2016-02-20 16:06形式的分钟
     *
     * @param time
     * @return
     */
    public static int yMdHm_getMinutes(String time) {
        try {
            return sk_format_1.parse(time).getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串2016-02-20对应的星期几（0为星期日）
     *
     * @param time
     * @return
     */
    public static int getDayOfWeek(String time) {
        try {
            // Date.getDay gives 0 for Sunday through 6 for Saturday. getMeetDate uses this range
            // to find week boundaries. A parse failure returns 0, which looks like a Sunday.
            return s_format.parse(time).getDay();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回字符串2016-02-20对应于本月的第几天
     *
     * @param time
     * @return
     */
    public static int getDayOfMonth(String time) {
        try {
            // Overload of the (year, month) method that instead reads the day of the month from a
            // "yyyy-MM-dd" string.
            return s_format.parse(time).getDate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回2016-02-20形式的月份
     *
     * @param time
     * @return
     */
    public static int getMonth(String time) {
        try {
            // 0-based like yMdHm_getMonth, so "2016-02-20" returns 1.
            return s_format.parse(time).getMonth();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回2016-02-20形式的年份
     *
     * @param time
     * @return
     */
    public static int getYear(String time) {
        try {
            return s_format.parse(time).getYear() + 1900;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回13:30:00形式的分钟
     *
     * @param time
     * @return
     */
    public static int getMinutes(String time) {
        // Parsed on the epoch date, so only the clock fields matter. "13:30:00" gives 30, and a
        // string without seconds fails and gives 0.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        try {
            return f.parse(time).getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回13:30:00形式的小时
     *
     * @param time
     * @return
     */
    public static int getHours(String time) {
        // Reads the hour of a "HH:mm:ss" string, so "13:30:00" gives 13; a failure returns 0.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        try {
            return f.parse(time).getHours();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回13:30:00形式的秒
     *
     * @param time
     * @return
     */
    public static int getSeconds(String time){
        // Reads the seconds of a "HH:mm:ss" string; a failure returns 0.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        try {
            return f.parse(time).getSeconds();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static String getTimeMMdd(long time) {
        // The seconds are scaled to milliseconds and passed as a Long; DateFormat.format(Object)
        // accepts any Number as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(time * 1000);
    }

    /**
     * 计算过去的相对时间
     *
     * @param mTSpan
     * @return
     */
    public static String getTimeDifference(Date mTSpan) {
        // Measures the span against the current instant.
        return getTimeDifference(mTSpan, new Date());
    }

    /**
     * 获得两个时间天数之差
     *
     * @param start 开始日期(格式: yyyy-MM-dd)
     * @param end   结束日期(格式: yyyy-MM-dd)
     * @return 天数
     */
    public static Long getDistanceDays(String start, String end) {
        // Rounding keeps whole-day results when a daylight-saving change makes one
        // midnight-to-midnight span 23 or 25 hours. For example, a 23-hour span gives 0.958 days,
        // which rounds to 1.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate;
        Date endDate;
        long day = 0;
        try {
            beginDate = df.parse(start);
            endDate = df.parse(end);
            long beginTime = beginDate.getTime();
            long endTime = endDate.getTime();
            if (beginTime < endTime) {
                // Returns the absolute difference in whole days, rounded; the order of start and
                // end does not matter. For example, 2024-03-01 and 2024-03-05 give 4 either way; a
                // parse failure gives 0.
                day = Math.round((endTime - beginTime) / (24d * 60 * 60 * 1000));
            } else {
                day = Math.round((beginTime - endTime) / (24d * 60 * 60 * 1000));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 计算两个时间差，返回的是的什么日期和当前时间差,结果字符串
     */
    static String getTimeDifference(Date mTSpan, Date endTSpan) {
        // The ladder checks the span in order: under one minute, under one hour, then under one
        // day. For example, a span of 150000 ms gives "2分钟前" and a span of 7200000 ms gives
        // "2小时前". A negative span, meaning a date in the future, skips all three checks and falls
        // through to date formatting.
        if (mTSpan == null) {
            return "";
        }
        long span = endTSpan.getTime() - mTSpan.getTime();
        if (span >= 0 && span < 60000) {
            return "刚刚";
        }

        if (span >= 60000 && span < 3600000) {
            return span / 60000 + "分钟前";
        }

        if (span >= 3600000 && span < 86400000) {
            return span / 3600000 + "小时前";
        }

        String tFormat = "MM-dd";

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endTSpan);

        Calendar spanCal = Calendar.getInstance();
        spanCal.setTime(mTSpan);

        int endYear = endCal.get(Calendar.YEAR);
        int spanYear = spanCal.get(Calendar.YEAR);

        // Once the span reaches a day, the year is shown only when it differs from the year of
        // endTSpan, so dates from the same year show as "MM-dd".
        if (endYear != spanYear) {
            tFormat = "yyyy-MM-dd";
        }

        SimpleDateFormat df = new SimpleDateFormat(tFormat, Locale.getDefault());
        return df.format(mTSpan);
    }

    /**
     * 传入yyyy-MM-dd HH:mm:ss格式的时间，返回毫秒时间戳，解析失败时返回当前时间戳
     *
     * @param dateTime
     */
    public static long getStringToDate(String dateTime) {
        // Starting from new Date() supplies the current-time fallback if parsing fails, since d is
        // only replaced when the parse succeeds.
        Date d = new Date();
        try {
            d = f_format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * 毫秒数转换为00:00时间格式
     * @param i
     * @return
     */
    public static String timeParse(long i) {
        // Minutes are not capped at 59 and no hours field is produced. For example, 3725000 ms
        // gives "62:05", and more than 99 minutes gives three digits.
        String minuteString = "" + i / 60000;
        String secondString = "" + i % 60000 / 1000;
        if (minuteString.length() < 2) {
            minuteString = "0" + minuteString;
        }
        if (secondString.length() < 2) {
            secondString = "0" + secondString;
        }
        String timeParse = minuteString + ":" + secondString;
        return timeParse;
    }

    public static long formatTurnSecond(String sstime) {
        try {
            long ss = 0;
            // Expects "H:M:S" with exactly two colons separated by integers. For example,
            // "01:02:03" gives 3600+120+3 = 3723. A missing colon makes substring or parseInt
            // throw, which returns 0.
            int firstIndex = sstime.indexOf(":");
            int secondIndex = sstime.indexOf(":", firstIndex + 1);
            String str_1 = sstime.substring(0, firstIndex);
            String str_2 = sstime.substring(firstIndex + 1, secondIndex);
            String str_3 = sstime.substring(secondIndex + 1, sstime.length());
            ss = Integer.parseInt(str_1) * 60 * 60 + Integer.parseInt(str_2) * 60 + Integer.parseInt(str_3);
            return ss;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formattime(long time) {
        Log.e("zx","timeParse: " + time);
        String min;
        String sec;

        // Rounds the milliseconds to whole seconds before splitting into minutes and seconds. For
        // example, 59500 ms becomes 60 s and prints "01:00" rather than "00:59".
        long m = Math.round(time / 1000d) / 60;
        if (m < 10) {
            min = "0" + m;
        } else {
            min = m + "";
        }
        long s = Math.round(time / 1000d) % 60;
        if (s < 10) {
            sec = "0" + s;
        } else {
            sec = s + "";
        }
        return min + ":" + sec;
    }


    /**
     * 根据剩余毫秒数返回剩余时间描述
     *
     * @return
     */
    public static String getRemainTime(long time) {
        String remain_time = "";
        // Checks run from smallest to largest unit, and each count is floored. For example, 90
        // minutes gives "还有1个小时结束" and 36 hours gives 1 day. A value of 1 or less, or one not
        // matched by any range, gives "已结束".
        if(time < 60 * 1000 && time > 1){
            remain_time = "即将结束";
        }else if(time < 60 * 60 * 1000 && time >= 60 * 1000){
            long mm = time/1000/60;
            remain_time = String.format("还有%s分钟结束",mm);
        }else if(time < 24*60*60*1000 && time >= 60 * 60 * 1000){
            long hh = time /1000/60/60;
            remain_time = String.format("还有%s个小时结束",hh);
        }else if(time >= 24*60*60*1000 && time/30 < 24*60*60*1000){
            long dd = time /1000/60/60/24;
            remain_time = String.format("还有%s天结束",dd);
        } else{
            remain_time = "已结束";
        }
        return remain_time;
    }





    public static List<String> getALLTime() {
        // Builds 96 labels from "00:00" to "23:45" in 15-minute steps. m wraps to 0 after the
        // fourth step of each hour, so every hour restarts at ":00".
        List<String> all = new ArrayList<>();
        String hour = "";
        String minute = ":";
        int m= 0;
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour = "0" + i;
            } else {
                hour = "" + i;
            }
            for (int j = 0; j < 4; j++) {
                if (m < 10) {
                    minute = "0" + m;
                } else {
                    minute = "" + m;
                }
                all.add(hour + ":" + minute);
                m = m+15;
                if(m == 60){
                    m = 0;
                }
            }
        }
        return all;
    }
}
