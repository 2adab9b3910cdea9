/*
 * Registers the device with its phone maker's push service, hands the token to the IM push token
 * manager, and asks for notification permission. start runs those two steps in that order.
 * prepareThirdPushToken first pushes any token the manager already holds, then picks one branch by
 * brand checks taken in order, so only the first matching branch runs. The Huawei and vivo tokens
 * arrive later, on a worker thread or in a callback, and each one is stored and pushed to IM again
 * when it comes.
 */
package com.ixdetor.xmfforb.push;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.tencent.qcloud.tim.demo.thirdpush.OPPOPushImpl;
import com.tencent.qcloud.tim.demo.thirdpush.ThirdPushTokenMgr;
import com.tencent.qcloud.tim.demo.utils.BrandUtil;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.ixdetor.xmfforb.ZhyApplication;

/** What both main screens set up for push: the vendor's push token for the IM server, and the notification prompt. */
public final class PushSetup {

    private PushSetup() {
    }

    public static void start(Activity activity) {
        prepareThirdPushToken(activity);
        NotificationPermission.requestPermission(activity);
    }

    public static void prepareThirdPushToken(Activity activity) {
        // This sends whatever token the manager already holds, before any new one is fetched; the
        // Huawei and vivo branches call it again after storing a fresh token.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (BrandUtil.isBrandHuawei()) {
            // getToken blocks, so it runs on its own thread, which keeps a reference to the
            // activity until it ends.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The app id is read from the services config bundled with the app. Any
                        // failure here or in getToken, a missing entry included, is caught below
                        // and only logged.
                        String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                        DemoLog.i(TAG, "huawei get token:" + token);
                        // An empty or null token is skipped, so the manager keeps its previous
                        // value and nothing is pushed again.
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                    } catch (Throwable e) {
                        DemoLog.e(TAG, "huawei get token failed, " + e);
                    }
                }
            }.start();
        } else if (BrandUtil.isBrandVivo()) {
            DemoLog.i(TAG, "vivo support push: " + PushClient.getInstance(activity.getApplicationContext()).isSupport());
            PushClient.getInstance(activity.getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // A state of 0 means push was turned on; any other value is only logged and no
                    // token is stored.
                    if (state == 0) {
                        String regId = PushClient.getInstance(activity.getApplicationContext()).getRegId();
                        DemoLog.i(TAG, "vivopush open vivo push success regId = " + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        DemoLog.i(TAG, "vivopush open vivo push fail state = " + state);
                    }
                }
            });
        } else if (HeytapPushManager.isSupportPush(ZhyApplication.getAppContext())) {
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            // The notification channel is created before init and register, so it already exists
            // once registration starts.
            oppoPush.createNotificationChannel(activity);
            HeytapPushManager.init(activity, false);
            HeytapPushManager.register(activity, "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET", oppoPush);
        } else if (BrandUtil.isGoogleServiceSupport()) {
        }

    }
}
