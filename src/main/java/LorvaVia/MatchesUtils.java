/*
 * Checks form input against fixed regular expressions through one helper that needs the whole
 * string to match. A null string never matches, so it is false for every positive check and true
 * for the isCompanySpecial2/3/4 checks.
 */
package LorvaVia;

import java.util.regex.Pattern;

/**
 * 功能 ：输入格式校验。isCompanySpecial2/3/4 在含不允许的字符时返回 true，isCompanySpecial5 及 check* 在格式正确时返回 true
 */
public class MatchesUtils {

    private static boolean matches(String regex, String str) {
        // Pattern.matches compiles the regex on each call and succeeds only when the entire string
        // matches.
        return str != null && Pattern.matches(regex, str);
    }

    /**
     * 纯数字
     */
    public static boolean isNumeric(String str) {
        return matches("[0-9]+", str);
    }

    /**
     * 中国大陆手机号
     */
    public static boolean checkPhoneNum(String str) {
        // Eleven digits in all, e.g. "13812345678" passes and "12812345678" fails on the second
        // digit.
        return matches("1[3-9][0-9]{9}", str);
    }

    /**
     * 公司名称、职位名称：只允许中文、字母、数字、括号、空格和 · & + # . -
     */
    public static boolean isCompanySpecial2(String str) {
        // The * lets the empty string match, so "" returns false, e.g. "ABC(上海)" gives false and
        // "A@B" gives true.
        return !matches("[\\u4e00-\\u9fa5a-zA-Z0-9()（） ·&+#.\\-]*", str);
    }

    /**
     * 行业、专业：只允许中文、字母、数字、括号、逗号、顿号和斜杠
     */
    public static boolean isCompanySpecial3(String str) {
        return !matches("[\\u4e00-\\u9fa5a-zA-Z0-9()（）,，、/]*", str);
    }

    /**
     * 学校名称：只允许中文和字母
     */
    public static boolean isCompanySpecial4(String str) {
        return !matches("[\\u4e00-\\u9fa5a-zA-Z]*", str);
    }

    /**
     * 所属支行：只含数字和中文时为 true
     */
    public static boolean isCompanySpecial5(String str) {
        // + needs at least one character, so "" gives false.
        return matches("[\\u4e00-\\u9fa50-9]+", str);
    }

    public static boolean checkEmail(String str) {
        return matches("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}", str);
    }

    /**
     * 银行卡号：15-19 位数字
     */
    public static boolean checkBankAccount(String str) {
        return matches("[0-9]{15,19}", str);
    }

    /**
     * 身份证号后 6 位：5 位数字加一位数字或 X
     */
    public static boolean checkCard(String str) {
        // Only the last place may be X or x, e.g. "12345X" passes and "1234X5" fails.
        return matches("[0-9]{5}[0-9Xx]", str);
    }

    /**
     * 姓名、昵称：只允许中文、字母、数字、空格和 ·
     */
    public static boolean checkName(String str) {
        // + rejects the empty string; "·" and the space are the only punctuation allowed.
        return matches("[\\u4e00-\\u9fa5a-zA-Z0-9 ·]+", str);
    }
}
