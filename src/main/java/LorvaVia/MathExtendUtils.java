/*
 * Each string entry point goes through toDecimal, so a bad operand counts as zero instead of
 * throwing. Results come back from toPlainString, which never uses exponent notation.
 */
package LorvaVia;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 功能 ：金额计算与格式化。按 BigDecimal 计算，避免 double 的二进制误差；金额保留两位小数，四舍五入。
 * 空串、null 或不是数字的文本按 0 处理。
 */
public class MathExtendUtils {

    private static final int MONEY_SCALE = 2;

    private static BigDecimal toDecimal(String value) {
        if (value == null || value.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12.5 " parse, while text such as "12,5" throws and becomes zero.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 金额保留两位小数，如 "12.5" 得 "12.50"，"0" 得 "0.00"
     */
    public static String stringToString(String value) {
        return toDecimal(value).setScale(MONEY_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数后去掉末尾的0，如 "3300.00" 得 "3300"，"3311.50" 得 "3311.5"
     */
    public static String stringToString2(String value) {
        // The value is rounded to two places before stripping, so "3.456" becomes 3.46 and then
        // "3.46". toPlainString keeps the stripped 3300 from printing as "3.3E+3".
        return toDecimal(value).setScale(MONEY_SCALE, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 金额保留两位小数，如 3000.0 得 "3000.00"
     */
    public static String doubleToString(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to "2.68",
        // where new BigDecimal(2.675) would give "2.67".
        return BigDecimal.valueOf(value).setScale(MONEY_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留一位小数（薪资以千为单位显示），如 8.5 得 "8.5"，8.0 得 "8.0"
     */
    public static String doubleToString2(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 去掉小数末尾的0，如 "8.0" 得 "8"，"8.5" 得 "8.5"
     */
    public static String showSalary(String value) {
        // There is no rounding here, so every given decimal is kept, e.g. "8.250" becomes "8.25";
        // unparseable text gives "0".
        return toDecimal(value).stripTrailingZeros().toPlainString();
    }

    /**
     * 乘法，结果保留两位小数，如 "12.5" × "40" 得 "500.00"
     */
    public static String mul(String v1, String v2) {
        return toDecimal(v1).multiply(toDecimal(v2)).setScale(MONEY_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 加法，结果保留两位小数
     */
    public static String add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).setScale(MONEY_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 减法 v1 - v2，结果保留两位小数
     */
    public static String sub(String v1, String v2) {
        // A negative result keeps its sign and HALF_UP rounds away from zero, e.g. "5" − "7.005"
        // gives "-2.01".
        return toDecimal(v1).subtract(toDecimal(v2)).setScale(MONEY_SCALE, RoundingMode.HALF_UP).toPlainString();
    }
}
