/*
 * Date helpers for yyyy-MM-dd strings and Date values: pulling a date out of text, reading year,
 * month and day fields, month lengths, whole-month differences, a readable years-months-days span,
 * and the end date of a pay cycle. Parsing uses SimpleDateFormat and field arithmetic uses
 * Calendar in the default time zone, while NextWorkCycle hands its date steps to TimeUtils.
 * Methods that parse with SimpleDateFormat catch a parse failure and return 0 or the empty string
 * instead of throwing.
 */
package LorvaVia;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {

    /**
     * Shared by remainDateToString only; it sets the time before each read, so no value carries
     * over between calls.
     */
    private static Calendar calS = Calendar.getInstance();
    /**
     * 正则表达式，用于查找输入字符串中的想要获取内容：自定义的日期格式
     *
     * */
    private static Pattern datePattern= Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    /**
     *
     * 给定一个字符串，输出一个字符串中的日期值的字段，如"大于2012-10-21自动关闭"，输出2012-10-21
     *
     *
     * */
    public static String getDate(String str) {
        if(str==null ||"".equals(str.trim())){

            return "data error";
        }
        Matcher m=datePattern.matcher(str);
        if(m.find()){
            return str.subSequence(m.start(), m.end()).toString();
        }
        return "data error";
    }


    /**
     * Each of these three getters builds a fresh Calendar in the default time zone from the given
     * Date.
     */
    public static int getYear(Date d1){
        Calendar cal= Calendar.getInstance();
        cal.setTime(d1);
        return cal.get(Calendar.YEAR);

    }
    public static int getMonth(Date d1){
        Calendar cal= Calendar.getInstance();
        cal.setTime(d1);
        // Calendar months start at 0, so the +1 makes January 1.
        return cal.get(Calendar.MONTH)+1;
    }
    public static int getDay(Date d1){
        Calendar cal= Calendar.getInstance();
        cal.setTime(d1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日
     *
     * @param date 当前日期
     * */
    public static int getDayOfMonth(String date) {
        SimpleDateFormat shortDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        int dayOfMonth = 0;
        try {
            // Returns 0 when parsing fails; SimpleDateFormat is lenient by default, so 2024-02-30
            // rolls over to 1 March and gives 1.
            Date d1= shortDateFormat.parse(date);
            Calendar cal= Calendar.getInstance();
            cal.setTime(d1);
            dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayOfMonth;
    }

    /**
     * 判断一个月有多少天
     *
     * @param year
     * @param month
     */
    public static int getDaysOfMonth(int year, int month)  {
        Calendar c=Calendar.getInstance();
        // month is 1-based here and shifted for Calendar: (2024, 2) gives 29, (2023, 2) gives 28.
        c.set(year, month-1, 1);
        int n=c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return n;
    }

    /**
     * Returns the length of the month holding the date, e.g. 2023-02-10 gives 28, or 0 when
     * parsing fails.
     */
    public static int getLastDayOfMonth(String date) {
        SimpleDateFormat shortDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        int endDate = 0;
        try {
            Date d1= shortDateFormat.parse(date);
            Calendar ca= Calendar.getInstance();
            ca.setTime(d1);
            int max = ca.getActualMaximum(Calendar.DATE);

            endDate = max;

            Log.i("AppUpdate.", "getFirstDayAndLastDayOfMonth: max==" + max+"day===="+ca.get(Calendar.DATE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate;
    }

    /**
     * 计算结薪周期的结束时间
     *
     * @param contractTime 合同时间
     * @param dataCreate   日期
     * @param lastWeekData 上次结薪时间，为空时取 dataCreate 的下一天
     * @return  返回结薪结束时间
     */
    public static String NextWorkCycle(String contractTime, String dataCreate ,String lastWeekData ){

        int monthNum = 0;
        int dayNum = 0;
        // Counts in monthNum how many times contractTime is moved on by getMonthAfter(…, 1) and
        // then CurrentDataTONextDay while TimeUtils.comparisonDate(contractTime, dataCreate)
        // holds; 100 passes cap the loop, and if the cap is hit dayNum stays 0.
        for (int i = 0; i < 100; i++) {

                /*
                 * 计算结薪时间*/

                boolean exc = TimeUtils.comparisonDate(contractTime,dataCreate);
                if(exc){
                    monthNum = monthNum + 1;
                    String monthNextDay  =  TimeUtils.getMonthAfter(contractTime, 1);
                    Log.i("dfc", "initContractInfo: " + monthNextDay + "w====" + monthNum);
                    contractTime = TimeUtils.CurrentDataTONextDay(monthNextDay);
                }else{
                    //第一个月月合同开始时间和结束时间，
                    if(monthNum==1){
                        String firsrMonNext = contractTime;
                        List<String> listTime = TimeUtils.getDayListOfDate(firsrMonNext,dataCreate);
                        dayNum = listTime.size();

                        Log.i("dfc", "initContractInfo: " + listTime.size());
                        for (int i1 = 0; i1 < listTime.size(); i1++) {
                            Log.i("dfc", "initContractInfo: " + listTime.get(i1));
                        }
                    }else{
                        //上个月日期+1
                        String indexMonNext = TimeUtils.getMonthAfter(contractTime, -1);
                        indexMonNext =  TimeUtils.CurrentDataTONextDay(indexMonNext);
                        List<String> listTime = TimeUtils.getDayListOfDate(indexMonNext,dataCreate);
                        dayNum = listTime.size();

                        Log.i("dfc", "initContractInfo: " + listTime.size());
                        for (int i1 = 0; i1 < listTime.size(); i1++) {
                            Log.i("dfc", "initContractInfo: " + listTime.get(i1));
                        }
                    }


                    break;
                }
            }



        String dataCreateNext = TimeUtils.CurrentDataTONextDay(dataCreate,1);

        //计算结薪时间
        String timeParameter = TextUtils.isEmpty(lastWeekData)?dataCreateNext: lastWeekData;
        // A count of 1 keeps one step and larger counts drop one, e.g. 3 gives two steps; 0 gives
        // -1, so the loop below runs no times.
        int monthNumreslt = monthNum!=1? monthNum-1:monthNum;

        //数月结薪 数月
        for (int i = 0; i < monthNumreslt; i++) {
            String monthNextDay1 = TimeUtils.getMonthAfter(timeParameter, 1);
            Log.i("dfc", "initContractInfo:jt===== " + monthNextDay1);
            timeParameter =  TimeUtils.CurrentDataTONextDay(monthNextDay1);
        }

        // The end date is the stepped timeParameter moved back one day and then forward dayNum
        // days through CurrentDataTONextDay.
        timeParameter = TimeUtils.CurrentDataTONextDay(timeParameter,-1);
        String  endTime = TimeUtils.CurrentDataTONextDay(timeParameter,dayNum);

        Log.i("dfc", "initContractInfo: " + endTime);
        return endTime;

    }

    /**
     * Subtracts each field on its own without borrowing, so parts can be negative: 2023-12-31 to
     * 2024-01-01 gives 1==-11==-30. Zero-based months cancel in the difference.
     */
    public static String dayComparePrecise(Date fromDate, Date toDate) {
        Calendar from = Calendar.getInstance();
        from.setTime(fromDate);
        Calendar to = Calendar.getInstance();
        to.setTime(toDate);
        int fromYear = from.get(Calendar.YEAR);
        int fromMonth = from.get(Calendar.MONTH);
        int fromDay = from.get(Calendar.DAY_OF_MONTH);
        int toYear = to.get(Calendar.YEAR);
        int toMonth = to.get(Calendar.MONTH);
        int toDay = to.get(Calendar.DAY_OF_MONTH);

        int year = toYear - fromYear;
        int month = toMonth - fromMonth;
        int day = toDay - fromDay;

        String num = year + "==" + month + "==" + day;

        return num;
    }


    /**
     * Whole months from contractTime to dataCreate, or 0 if either fails to parse; e.g. 2024-01-15
     * to 2024-03-20 gives 2 because the end day is not earlier than the start day.
     */
    public static int calDiffMonth(String contractTime, String dataCreate) {
        int monthInturm = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDay = sdf.parse(contractTime);
            Date endDay = sdf.parse(dataCreate);
            int year1 = getYear(startDay);
            int month1 = getMonth(startDay);
            int day1 = getDay(startDay);

            int year2 = getYear(endDay);
            int month2 = getMonth(endDay);
            int day2 = getDay(endDay);
            // An end day earlier in its month than the start day means the last month is
            // incomplete and is dropped. The exception is when the end month is February and day2
            // equals the number of days in February of the current year, not of year2. E.g.
            // 2024-01-15 to 2024-03-10 gives 1.
            if (day1 > day2) {
                if (month2 != 2 || day2 != getDaysOfMonth(getYear(new Date()), 2)) {
                    //第一种情况，选择的天小于合同开始时间，需要天数减去1
                    monthInturm = (month2 + (year2 - year1) * 12) - month1 - 1;
                    return monthInturm;
                }
            }


            //第二种情况，选择的天大于合同开始时间对应的天
            monthInturm = (month2 + (year2 - year1) * 12) - month1;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthInturm;
    }


    public static String remainDateToString(String  contracStartTime, String contractEndTime) {

        Date t1=null,t2=null;
        try {
            // Either date failing to parse gives the empty string.
            t1 = new SimpleDateFormat("yyyy-MM-dd").parse(contracStartTime);
            t2 =  new SimpleDateFormat("yyyy-MM-dd").parse(contractEndTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

         calS.setTime(t1);
         int year1 = calS.get(Calendar.YEAR);
         int month1 = calS.get(Calendar.MONTH);
         int day1 = calS.get(Calendar.DATE);
         int mx1 = calS.getActualMaximum(Calendar.DATE);//起始的这个月的天数
        
         calS.setTime(t2);

         int year2 = calS.get(Calendar.YEAR);
         int month2 = calS.get(Calendar.MONTH);
         int day2 = calS.get(Calendar.DATE)+1; //不论是开始还是结束算1天。
         int mx2 = calS.getActualMaximum(Calendar.DATE);//结束的这个月的天数

         StringBuilder mm = new StringBuilder();
        
         // A start after the end prints only 过期; equal dates print 0天, since day2 carries the
         // extra inclusive day.
         if (t2.compareTo(t1) < 0) {
         mm.append("过期");
         }
         else
         {
            int dcg = day2-day1;

             // A negative gap borrows the start month's length: 2024-01-20 to 2024-02-10 gives 11
             // - 20 + 31 = 22 with one month fewer.
             if(dcg<0)
             {
                 dcg += mx1;
                 month2--;//借位吧
             }
             // A remainder equal to a whole end month becomes one more month: 2024-01-01 to
             // 2024-01-31 gives dcg 32 - 1 = 31, shown as 1个月.
             if(dcg==mx2)
             {//如果是一个月,就直接减了
                 dcg = 0;month2++;
             }

             // Total months split into years and the rest, e.g. 14 gives 1年2个月; 2024-01-01 to
             // 2024-01-17 gives 0 here, leaving only days with dcg 17.
             int mm1 = (month2-month1) + 12*(year2-year1);
             int month = mm1 % 12;//月数
             int year = mm1 / 12;//年数

             if (year > 0)
             mm.append(year+ "年");

             if (month > 0)
             mm.append(month+ "个月");

             // The shown days are dcg-1, so that example prints "16天"; the same applies from one
             // year on.
             if(0==year){// 不满足月，
                 if (dcg > 0)
                 mm.append(dcg-1 + "天");
             }else if(dcg > 0){// 不满足月，已经多算了一天，最后再减掉。
                 mm.append(dcg-1 + "天");
             }

     }
         return mm.toString();
     }
}
