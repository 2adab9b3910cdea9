// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), which no registry serves: registers
// the app (its app id and key kept with a registration id made once, in SharedPreferences; no
// network) and hands the registration id back.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    private MiPushClient() {}

    public static void registerPush(Context context, String appID, String appToken) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putString("app_id", appID).putString("app_token", appToken);
        if (prefs.getString("reg_id", null) == null) {
            editor.putString("reg_id", UUID.randomUUID().toString().replace("-", ""));
        }
        editor.apply();
    }

    /** The registration id, or null before registerPush. */
    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
