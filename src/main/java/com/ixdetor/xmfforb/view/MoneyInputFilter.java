/*
 * Limits typed or pasted text to money amounts. It allows digits with at most one decimal point
 * and two decimals, no leading point, only a point after a lone "0", and no value above 1000000.
 * Android calls filter for each edit with the inserted text and the current content; returning
 * null keeps the edit, and returning "" drops the inserted text.
 */
package com.ixdetor.xmfforb.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyInputFilter implements InputFilter {

    Pattern mPattern;

    private final static String ZERO = "0";
    private final static String POINTER = ".";
    private final static int POINTER_LENGTH = 2;
    private final static int MAX_VALUE = 1000000;

    /**
     * 只允许数字和一个小数点，小数点后最多两位（粘贴的文字也一样）
     */
    public MoneyInputFilter() {
        // The pattern must match the whole inserted text. For example "12.5" passes, "1.234"
        // fails, and an empty string passes.
        mPattern = Pattern.compile("[0-9]*\\.?[0-9]{0,2}");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        /**
         * 返回的内容表示处理
         * 返回null表示接收原始输入的内容
         * 返回""表示不接受输入的内容
         */
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deletion arrives with empty source, so returning "" means the removed range is
            // replaced with nothing and the deletion goes through.
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (source.toString().contains(POINTER)) {  //只能输入一个小数点
                    return "";
                }
            }
            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            int length = destText.length();

            // With dest "12.34", index is 2 and length is 5, so 5 - 2 = 3 > 2. An insert at dstart
            // 3, after the point, is refused, while an insert at dstart 0, before the point, is
            // allowed.
            if (dstart > index && length - index > POINTER_LENGTH) {
                return "";
            }
        } else {
            //没有输入小数点的情况下只能输入小数点和数字，首位为0时后面只能输入小数点
            if (!matcher.matches()) {
                return "";
            } else if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) { //起始首位不能输入小数点
                return "";
            } else if (!POINTER.equals(sourceText) && ZERO.equals(destText)) { //首位为0时只能输入小数点
                return "";
            }
        }


        //保证最大值不超过100万
        double content = Double.parseDouble(destText + sourceText);

        if (content > MAX_VALUE) {
            // Returning the replaced part of dest keeps the old text as it was. For a plain
            // insert, dstart equals dend, so nothing is added.
            return dest.subSequence(dstart, dend);
        }

        //不处理，直接返回原始输入的内容
        return null;

    }
}
