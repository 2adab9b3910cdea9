/*
 * Converts dp to physical pixels using the system display density.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/** Screen size conversions. */
public class ScreenUtil {

    public static int getPxByDp(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 28.
        return (int) (dp * scale + 0.5f);
    }
}
