/*
 * Receives OPPO push callbacks: a successful registration stores the registration id in
 * ThirdPushTokenMgr and then registers it with the IM server. The notification channel exists only
 * once createNotificationChannel has been called.
 */
package com.tencent.qcloud.tim.demo.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.qcloud.tim.demo.utils.DemoLog;

/** OPPO push: hands the registration id to {@link ThirdPushTokenMgr}; the channel OPPO pushes show in. */
public class OPPOPushImpl implements ICallBackResultService {

    private static final String TAG = OPPOPushImpl.class.getSimpleName();

    @Override
    public void onRegister(int responseCode, String registerID) {
        DemoLog.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // Only response code 0 counts as success; other codes are just logged.
        if (responseCode == 0) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
    }

    public void createNotificationChannel(Context context) {
        // Channels exist from Android 8.0 on; earlier versions need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Creating a channel with an existing id again does not add a second one.
        nm.createNotificationChannel(new NotificationChannel("xmf_oppo_push", "离线推送", NotificationManager.IMPORTANCE_HIGH));
    }
}
