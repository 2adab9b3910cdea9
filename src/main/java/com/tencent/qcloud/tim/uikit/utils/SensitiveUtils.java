/*
 * Screens chat text for contact details and payment terms. A lazily created singleton parses an
 * embedded JSON list of words, each tagged type 1 or 2, into SensitiveWordsBean objects.
 * MatchingSensitive returns the first listed word found in a message, with a notice chosen by its
 * type. Two static helpers separately pull the first phone number or email address out of a string
 * with regular expressions.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.modules.message.SensitiveWordsBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensitiveUtils {

    private static SensitiveUtils sensitiveUtils ;
    /**
     * JSON array of {type, word} objects; list order decides which word wins when a message
     * contains several of them.
     */
    String str = "[{\"type\":1,\"word\":\"微信\"},{\"type\":1,\"word\":\"VX\"},{\"type\":1,\"word\":\"V信\"},{\"type\":1,\"word\":\"QQ\"},{\"type\":1,\"word\":\"扣扣\"},{\"type\":1,\"word\":\"手机号\"},{\"type\":1,\"word\":\"SJH\"},{\"type\":1,\"word\":\"手机\"},{\"type\":1,\"word\":\"SJ\"},{\"type\":1,\"word\":\"邮箱\"},{\"type\":1,\"word\":\"YX\"},{\"type\":2,\"word\":\"转账\"},{\"type\":2,\"word\":\"卡号\"},{\"type\":2,\"word\":\"支付宝\"},{\"type\":2,\"word\":\"银行卡\"},{\"type\":1,\"word\":\"WX\"}]";
    private List<SensitiveWordsBean> Slist;

    /**
     * 构造方法
     */
    public SensitiveUtils(){
        if(Slist == null ){
            Gson gson = new Gson();
            // TypeToken keeps the generic List<SensitiveWordsBean> type, so Gson builds beans
            // rather than maps.
            Slist=gson.fromJson(str,new TypeToken<List<SensitiveWordsBean>>() {}.getType());
        }
    }


    /**
     * Eleven digits: one of the listed three-digit prefixes plus eight more, so 13812345678
     * matches through 13[0-9].
     */
    public static final String REGEX_PHONE = "(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}";
    public static final String REGEX_EMAIL = "[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])++@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}";


    public static String checkCellphone(String cellphone) {
        String regex = REGEX_PHONE;
        String string = cellphone;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        // find() searches anywhere in the text, so "tel 13812345678 ok" returns "13812345678"; no
        // match gives an empty string, never null.
        if (matcher.find()) {
            Log.e("aaaaaa","checkCellphone: "+matcher.group());
            return matcher.group();
        } else {

            return "";

        }
    }

    public static String checkEmail(String cellphone) {
        String regex = REGEX_EMAIL;
        String string = cellphone;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        if (matcher.find()) {
            Log.e("aaaaaa","checkCellphone: "+matcher.group());
            return matcher.group();
        } else {

            return "";

        }
    }

    /**
     * 获取单例
     *
     * @return SensitiveUtils
     */
    public static SensitiveUtils getInstance(){
        // Not synchronized: the first caller builds the instance, and later callers share it along
        // with its parsed list.
        if(sensitiveUtils == null){
            sensitiveUtils = new SensitiveUtils();
        }
        return sensitiveUtils;
    }



    /**
     * 会去匹配是否包含敏感词
     *
     * @param messageStr 消息字符串
     * @return {@link SensitiveWordsBean}
     */
    public SensitiveWordsBean MatchingSensitive(String messageStr){

        for (SensitiveWordsBean sb :Slist) {

            // Both sides are lowercased, so "vx" or "Vx" hits the VX entry; messageStr must not be
            // null.
            if(messageStr.toLowerCase().contains(sb.getWord().toLowerCase())){
                if(sb.getType()==1){
                    sb.setAddWord("为了保障您的权益和平台健康发展，请签约后再添加联系方式，以免被封号影响后续使用。");
                }else if(sb.getType()==2){
                    sb.setAddWord("为了保障您的权益和平台健康发展，请勿私下交易，以免被封号影响后续使用。");
                }
                // The returned bean is the list's own entry, so the notice set on it stays there
                // for later calls; null means no word matched, as for an empty message.
                return sb;
            }
        }
        return null;
    }

}
