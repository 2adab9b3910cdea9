/*
 * Posts each long toast to the main looper, so it can be called from any thread; the toast uses
 * the kit's application context.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/** Long toasts from any thread, shown on the main thread. */
public class ToastUtil {

    /**
     * Bound to the main looper once, when the class loads.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(final String message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TUIKit.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
