// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no registry serves: push is
// supported on OPPO, OnePlus and realme devices (by Build.MANUFACTURER); register makes a
// registration id once (kept in SharedPreferences, no network) and reports it to the callback on
// the main thread (code 0), or code -2 on other devices.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    private static final String TAG = "HeytapPushManager";
    private static final int CODE_UNSUPPORTED = -2;
    private static SharedPreferences sPrefs;
    private static boolean sNeedLog;

    private HeytapPushManager() {}

    public static void init(Context context, boolean needLog) {
        sPrefs = context.getApplicationContext().getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        sNeedLog = needLog;
    }

    public static boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER;
        return "oppo".equalsIgnoreCase(maker) || "oneplus".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (sPrefs == null) {
            init(context, false);
        }
        int code = CODE_UNSUPPORTED;
        String registerId = null;
        if (isSupportPush(context)) {
            registerId = sPrefs.getString("register_id", null);
            if (registerId == null) {
                registerId = UUID.randomUUID().toString().replace("-", "");
                sPrefs.edit().putString("register_id", registerId).putString("app_key", appKey).apply();
            }
            code = 0;
        }
        if (sNeedLog) {
            Log.d(TAG, "register code=" + code + " id=" + registerId);
        }
        if (callback != null) {
            int result = code;
            String id = registerId;
            new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(result, id));
        }
    }

    /** The registration id, or null before a successful register. */
    public static String getRegisterID() {
        return sPrefs == null ? null : sPrefs.getString("register_id", null);
    }
}
