// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push), which no registry serves: turns the
// app's push switch on (kept in SharedPreferences, no network) and answers with a finished Task.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().putBoolean("push_on", true).apply();
        return Task.forResult(null);
    }
}
