package com.veldavan.face.utils;

import android.content.Context;
import android.widget.Toast;

import com.veldavan.face.baseverify.R;

/**
 * Tells the user to take off what covers the face ("FACE") or the mouth ("MOUTH").
 */
public class MaskUtil {
    public static void showMask(Context context, String type) {
        if (context == null) {
            return;
        }
        int resId = "MOUTH".equals(type) ? R.string.dtf_mask_mouth : R.string.dtf_mask_face;
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
    }
}
