/*
 * Checks email and WeChat-ID formats; email checking goes to MatchesUtils.
 */
package LorvaVia;

import java.util.regex.Pattern;

/**
 * 功能 ：邮箱、微信号格式校验
 */
public class Validator {

    public static boolean isEmail(String email) {
        return MatchesUtils.checkEmail(email);
    }

    /**
     * 微信号：6-20 位，字母开头，可含字母、数字、下划线和减号
     */
    public static boolean isWeixin(String weixin) {
        // A first letter plus 5 to 19 more characters gives 6 to 20 in all, e.g. "a12345" passes
        // and "1abcde" fails.
        return weixin != null && Pattern.matches("[a-zA-Z][a-zA-Z0-9_\\-]{5,19}", weixin);
    }
}
