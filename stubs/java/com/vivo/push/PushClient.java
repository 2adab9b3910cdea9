// Stand-in for the vivo push SDK (com.vivo.push), which no registry serves: supported on vivo
// devices only (by Build.MANUFACTURER); turning push on makes a registration id once (kept in
// SharedPreferences, no network) and reports state 0 on the main thread, or 101 (not supported)
// elsewhere.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {

    private static final int STATE_UNSUPPORTED = 101;
    private static PushClient sInstance;

    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void turnOnPush(IPushActionListener listener) {
        int state;
        if (!isSupport()) {
            state = STATE_UNSUPPORTED;
        } else {
            initialized = true;
            if (prefs.getString("reg_id", null) == null) {
                prefs.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            state = 0;
        }
        if (listener != null) {
            main.post(() -> listener.onStateChanged(state));
        }
    }

    /** The registration id, or null until push has been turned on. */
    public String getRegId() {
        return initialized ? prefs.getString("reg_id", null) : null;
    }
}
