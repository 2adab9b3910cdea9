/*
 * Joins strings with the separator placed only between items, e.g. ["a","b","c"] with "," gives
 * "a,b,c".
 */
package com.veldavan.face.utils;

import java.util.List;

public class StringUtil {
    /**
     * "" for a null or empty list.
     */
    public static String join(List<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            int count = 0;
            for (String item : items) {
                // The post-increment makes this false only for the first item, so no separator
                // leads the result.
                if (count++ > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
