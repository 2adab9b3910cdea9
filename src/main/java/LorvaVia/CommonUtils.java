/*
 * Translates numeric or string codes for jobs, contracts, payslips, interviews, payments and
 * withdrawals into Chinese display labels, and formats counts and salary ranges. Most methods are
 * standalone switches that start from a default label and return it for any code they do not list.
 * getPositionType instead loads the bundled getHomePage.json through GetJsonDataUtils and Gson,
 * and getSalary formats thousands through MathExtendUtils; no method keeps state between calls.
 */
package LorvaVia;

import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.bean.cbean.CHomeClassBean;

import com.google.gson.Gson;

import java.util.List;

public class CommonUtils {


    /**
     * 返回远程办公类型名称
     */
    public static String getRemoteWork(int type){
        String typeStr = "";
        switch (type){
            case 1: typeStr = "全员远程";
                break;
            case 2:typeStr = "部分远程";
                break;
            case 3:typeStr = "未开始远程";
                break;
        }
        return typeStr;
    }

    /**
     * 返回工作经验名称
     */
    public static String getWorkYears(int type){
        String typeStr = "经验不限";
        switch (type){
            case 2: typeStr = "应届毕业生";
                break;
            case 3:typeStr = "1-3年";
                break;
            case 4:typeStr = "3-5年";
                break;
            case 5:typeStr = "5-10年";
                break;
            case 6:typeStr = "10年以上";
                break;
        }
        return typeStr;
    }

    /**
     * 返回工作周期名称
     */
    public static String getWorkCycle(int type){
        String typeStr = "不限";
        switch (type){
            case 1: typeStr = "1个月内";
                break;
            case 2: typeStr = "1-3个月";
                break;
            case 3:typeStr = "3-6个月";
                break;
            case 4:typeStr = "6个月以上";
                break;
        }
        return typeStr;
    }

    /**
     * 返回公司人数
     */
    public static String getCompanySize(int type){
        String typeStr = "未填写";
        switch (type){
            case 1: typeStr = "20人以下";
                break;
            case 2: typeStr = "20~50人";
                break;
            case 3:typeStr = "50~100人";
                break;
            case 4: typeStr = "100~500人";
                break;
            case 5:typeStr = "500~2000人";
                break;
            case 6:typeStr = "2000人以上";
                break;
        }
        return typeStr;
    }

    /**
     * 返回结算方式名称
     */
    public static String getSettlementType(int type){
        String typeStr = "无";
        switch (type){
            case 1:typeStr = "按月结薪";
                break;
            case 2:typeStr = "按周结薪";
                break;
            case 3:typeStr = "按件结薪";
                break;
            case 4:typeStr = "按件结薪";
                break;
            case 5:typeStr = "按件结薪";
                break;
            default:
                break;
        }
        return typeStr;
    }

    /**
     * Names only codes 4 and 5, as monthly and weekly, matching the piece-rate monthly and weekly
     * codes of the two-argument overload; every other code, 1 to 3 included, gives 无.
     */
    public static String getSettlementType2(int type){
        String typeStr = "无";
        switch (type){
            case 4:typeStr = "按月";
                break;
            case 5:typeStr = "按周";
                break;
            default:
                break;
        }
        return typeStr;
    }

    /**
     * differenceColor 为 1 时返回薪资单位，否则返回结算方式名称
     */
    public static String getSettlementType2(int type,int differenceColor){
        String typeStr = "无";
        String typeColor = "元/件";
        switch (type){
            case 1: typeStr = "月结";
                typeColor = "元/月";
                break;
            case 2: typeStr = "周结"; typeColor = "元/日";
                break;
            case 4: typeStr = "计件月结";typeColor = "元/件";
                break;
            case 5: typeStr = "计件周结";typeColor = "元/件";
                break;
            case 3: typeStr = "计件";typeColor = "元/件";
                break;
            default:
                typeColor = "无";
                break;
        }
        if(differenceColor==1){
            return typeColor;
        }
        return typeStr;

    }




    /**
     * 工作时间周期类型,0 所有，1 工作日，2 周末
     */
    public static String getWorkTimeType(int type){
        String typeStr = "所有";
        switch (type){
            case 1: typeStr = "工作日";
                break;
            case 2:
                typeStr = "周末";
                break;
        }
        return typeStr;
    }




    /**
     * 获取岗位状态:1:正常；2、4：已下架；3：已删除
     */
    public static String getPositionStatus(int type){
        // Code 0 and any code beyond 4 give the empty string.
        String typeStr = "";
        switch (type){
            case 1: typeStr = "正常";
                break;
            case 2:
            case 4:
                typeStr = "岗位已下架";
                break;
            case 3:
                typeStr = "岗位已删除";
                break;
        }
        return typeStr;
    }


    /**
     * {1:已开启；2:已关闭；3:已删除；4:违规下架  5:待审核   6:审核未通过}
     */
    public static String getPositionStatus2(int type){
        // Codes outside 1 to 6 give the empty string.
        String typeStr = "";
        switch (type){
            case 1: typeStr = "已开启";
                break;
            case 2:
                typeStr = "已关闭";
                break;
            case 3:
                typeStr = "已删除";
                break;
            case 4:
                typeStr = "违规下架";
                break;
            case 5:
                typeStr = "待审核";
                break;
            case 6:
                typeStr = "审核未通过";
                break;
        }
        return typeStr;
    }



    /**
     * Only 1 and 2 are active states; 0 and any other code read as not looking for work.
     */
    public static String getResumeStatus(int type){
        String typeStr = "暂不求职";
        switch (type){
            case 1:
                typeStr = "随时到岗";
                break;
            case 2:
                typeStr = "考虑机会";
                break;
        }
        return typeStr;
    }


    /**
     * Gives a starred warning only for 0, not filled in, and 1, incomplete; any other code yields
     * the empty string.
     */
    public static String getResumeEditStatus(int type){
        String typeStr = "";
        switch (type){
            case 0:
                typeStr = "* 未填写";
                break;
            case 1:
                typeStr = "* 未完善";
                break;
        }
        return typeStr;
    }

    /**
     * Same codes and labels as getCContractStatus except 3, which reads as agreed instead of in
     * performance; codes outside 0 to 6 give 无.
     */
    public static String getContractStatus(int type){
        String typeStr = "无";
        switch (type){
            case 0:
                typeStr = "已完成";
                break;
            case 1:
                typeStr = "新建";
                break;
            case 2:
                typeStr = "待确认";
                break;
            case 3:
                typeStr = "已同意";
                break;
            case 4:
                typeStr = "已拒绝";
                break;
            case 5:
                typeStr = "已终止";
                break;
            case 6:
                typeStr = "已取消";
                break;

        }
        return typeStr;
    }

    /**
     * Code 3 has no case and, like any unlisted code, yields the empty string; getBsalaryStatus
     * uses the same codes with different wording for 1 and 2.
     */
    public static String getsalaryStatus(int type){
        String typeStr = "";
        switch (type){
            case 1:
                typeStr = "企业待确认";
                break;
            case 2:
                typeStr = "待确认";
                break;
            case 4:
                typeStr = "已拒绝";
                break;
            case 5:
                typeStr = "待发放";
                break;
            case 6:
                typeStr = "已发放";
                break;
        }
        return typeStr;
    }




    /**
     * 合同状态（0.已完成  1.新建  2. 待确认   3. 履约中   4.已拒绝  5:已终止   6:已取消 ）
     */
    public static String getCContractStatus(int type){
        String typeStr = "无";
        switch (type){
            case 0:
                typeStr = "已完成";
                break;
            case 1:
                typeStr = "新建";
                break;
            case 2:
                typeStr = "待确认";
                break;
            case 3:
                typeStr = "履约中";
                break;
            case 4:
                typeStr = "已拒绝";
                break;
            case 5:
                typeStr = "已终止";
                break;
            case 6:
                typeStr = "已取消";
                break;

        }
        return typeStr;
    }



    /**
     * 工资单状态 1待确认，2待人才确认， 4:已拒绝， 5:待发放 ，6：已发放
     */
    public static String getBsalaryStatus(int type){
        String typeStr = "";
        switch (type){
            case 1:
                typeStr = "待确认";
                break;
            case 2:
                typeStr = "待人才确认";
                break;
            case 4:
                typeStr = "已拒绝";
                break;
            case 5:
                typeStr = "待发放";
                break;
            case 6:
                typeStr = "已发放";
                break;
        }
        return typeStr;
    }



    /**
     * Switching on a String needs a non-null payTypeid, since null throws NullPointerException;
     * ids other than 1 to 5 give the empty string.
     */
    public static String getPayType(String payTypeid){
        String typeStr = "";
        switch (payTypeid){
            case "1":
                typeStr = "支付宝";
                break;
            case "2":
                typeStr = "微信";
                break;
            case "3":
                typeStr = "信用预支";
                break;
            case  "4":
                typeStr = "线下转账";
                break;
            case  "5":
                typeStr = "银行卡";
                break;
        }
        return typeStr;
    }



    /**
     * 返回面试状态，timeLong 为秒级时间戳
     */
    public static String getMeetStatus(int postion,long  timeLong){
        long number = System.currentTimeMillis()/1000;
        String typeStr = "";
        switch (postion){
            case 1:
                if(number>timeLong){
                    typeStr = "面试已过期";
                }else{
                    typeStr = "面试待接受";
                }
                break;
            case 2:
                if(number>timeLong){
                    typeStr = "面试完成";
                }else{
                    typeStr = "等待面试";
                }
                break;
            case 3:
                typeStr = "面试已拒绝";
                break;
            case 4:
                typeStr = "面试已取消";
                break;
        }
        return typeStr;
    }

    /**
     * 返回面试状态，timeLong 为毫秒级时间戳
     */
    public static String getCMeetStatus(int postion,long  timeLong ){
        long number =  System.currentTimeMillis();
        String typeStr = "";
        switch (postion){
            case 1:
                if(number>timeLong){
                    typeStr = "已过期";
                }else{
                    typeStr = "待确认";
                }
                break;
            case 2:
                if(number>timeLong){
                    typeStr = "已完成";
                }else{
                    typeStr = "待面试";
                }
                break;
            case 3:
                typeStr = "已拒绝";
                break;
            case 4:
                typeStr = "已取消";
                break;

        }
        return typeStr;
    }


    /**
     * 返回学历名称
     */
    public static String getEducation(int type){
        String typeStr = "学历不限";
        switch (type){
            case 4:
                typeStr =  "高中及以下";
                break;
            case 5:
                typeStr =  "大专";
                break;
            case 6:
                typeStr = "本科";
                break;
            case 7:
                typeStr = "硕士";
                break;
            case 8:
                typeStr = "博士";
                break;
        }
        return typeStr;
    }

    /**
     * 学历名称转为对应编号
     */
    public static int getEducation2(String type){

        int typeStr = 10;
        switch (type){
            case  "高中及以下":
                typeStr =  4;
                break;
            case "大专":
                typeStr =  5;
                break;
            case "本科":
                typeStr= 6;
                break;
            case "硕士":
                typeStr = 7;
                break;
            case "博士":
                typeStr =  8;
                break;
        }
        return typeStr;
    }

    /**
     * 获取平台：5银行卡，其余为支付宝
     */
    public static String getPlatform(int type){
        if(type==5){
            return "银行卡";
        }
        return "支付宝";

    }


    /**
     * Codes 1 to 7 run Monday to Sunday; anything else gives the empty string, and null throws.
     */
    public static String getWeekName(String type){
        switch (type){
            case  "1":
               return "星期一";
            case  "2":
                return "星期二";
            case  "3":
                return "星期三";
            case "4":
                return "星期四";
            case "5":
                return "星期五";
            case  "6":
                return "星期六";
            case  "7":
                return "星期日";

        }
        return "";
    }


    /**
     * Integer division truncates: 1999 gives 1K+, 1000 gives 1K+, 999 gives 999, and negative
     * numbers are printed as they are.
     */
    public static String getNumchange(int num){
        try {
            if(num>=1000){
                int end=num/1000;
                return end+"K+";
            }else{
                return num+"";
            }
        }catch (Exception e){
            return "0";
        }

    }




    /**
     * {2已完成  3已取消  4提现中  5失败，其余为待处理}
     */
    public static String getWithdrawalStatus(String type){
        String typeStr = "待处理";
        switch (type){
            case "2":
                typeStr = "已完成";
                break;
            case "3":
                typeStr = "已取消";
                break;
            case "4":
                typeStr = "提现中";
                break;
            case "5":
                typeStr = "失败";
                break;
        }
        return typeStr;
    }




    /**
     * 对应岗位id的分类
     */
    public static String getPositionType(int position){

            // The bundled JSON is read and parsed on every call, then every class list in every
            // group is scanned; a matching code sets the name, so with duplicate codes the last
            // match wins and no match gives the empty string.
            String data2 = GetJsonDataUtils.getJson(ZhyApplication.getAppContext(), "getHomePage.json");
            //通过Gson将其转换成实体类
            Gson qqbean2 = new Gson();
            CHomeClassBean bean2 = qqbean2.fromJson(data2,CHomeClassBean.class);
            List<CHomeClassBean.PositionClassDTO> positionClassDTOS = bean2.getPositionClass();
            String typestr = "";
            if(null!=positionClassDTOS){
                for (int i = 0; i < positionClassDTOS.size(); i++) {
                    CHomeClassBean.PositionClassDTO positionClassDTO = positionClassDTOS.get(i);
                    for (int j = 0; j <positionClassDTO.getClassList().size() ; j++) {
                        int code = positionClassDTO.getClassList().get(j).getCode();
                        if(code==position){
                            typestr =  positionClassDTO.getClassList().get(j).getName();
                        }
                    }
                }
            }
       return typestr;
    }


    /**
     * An amount of 1000 or more is shown in thousands through MathExtendUtils, a smaller one in
     * yuan. E.g. (0, 0) gives 薪资面议, (800, 0) gives 800元, (0, 5000) gives one thousands value with
     * K, and (800, 5000) gives 800-5000元 because one bound under 1000 switches the whole range to
     * yuan.
     */
    public static String getSalary(int start ,int end ){
        if (start==0&&end==0){
            return "薪资面议";
        }
        if(start!=0&&start>=1000&&end==0){
            // start/1000.0 keeps the fraction, e.g. 4500 becomes 4.5 before doubleToString2 and
            // showSalary format it.
            String startN = MathExtendUtils.doubleToString2((float) (start/1000.0));
            String  startstr4 = MathExtendUtils.showSalary(startN);
            return startstr4+"K";
        }
        if(start!=0&&start<1000&&end==0){
            return start+"元";
        }
        if(start==0&&end!=0&&end>=1000){
            String endN = MathExtendUtils.doubleToString2((float) (end/1000.0));
            String endstr3 = MathExtendUtils.showSalary(endN);
            return endstr3+"K";
        }
        if(start==0&&end!=0&&end<1000){
            return end+"元";
        }

        // Both bounds are non-zero here, because every pair with a zero bound returned above;
        // negative bounds also end up in the yuan range.
        if(start<1000||end<1000){
            return start+"-"+end+"元";

        }else{
            if(start!=0&&end!=0){
                String startN = MathExtendUtils.doubleToString2((float) (start/1000.0));
                String endN = MathExtendUtils.doubleToString2((float) (end/1000.0));
                String  startstr4 = MathExtendUtils.showSalary(startN);
                String endstr3 = MathExtendUtils.showSalary(endN);
                return startstr4+"-"+endstr3+"K";
            }else{
                return "薪资面议";
            }
        }
    }


}
