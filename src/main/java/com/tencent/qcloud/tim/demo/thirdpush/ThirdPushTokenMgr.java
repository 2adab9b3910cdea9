/*
 * One shared instance keeps the latest vendor token in memory, set by the vendor callbacks.
 * setPushTokenToTIM registers it with the IM server through ImPushApi, under a platform name taken
 * from the device brand; on Xiaomi a missing token is fetched from MiPushClient. A successful
 * registration clears the XmfPushRetry flag and a failed one sets it. An empty token ends the call
 * with neither.
 */
package com.tencent.qcloud.tim.demo.thirdpush;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.ixdetor.xmfforb.ZhyApplication;
import com.tencent.qcloud.tim.demo.utils.BrandUtil;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.client.ImClient;
import app.client.ImPushApi;

/**
 * Keeps the vendor push token and registers it with the IM server. A registration that fails
 * (the IM connection is not open yet) is left to {@link XmfPushRetry}.
 */
public class ThirdPushTokenMgr {

    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        // Overwrites any earlier token without registering it; setPushTokenToTIM must follow.
        mThirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        Context context = ZhyApplication.getAppContext();
        String token = mThirdPushToken;
        // The MiPush fallback applies only when no token was stored and the device is Xiaomi.
        if (TextUtils.isEmpty(token) && BrandUtil.isBrandXiaoMi() && context != null) {
            // MiPush hands its registration id back through the client once registerPush has run
            token = MiPushClient.getRegId(context);
        }
        if (TextUtils.isEmpty(token)) {
            DemoLog.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        // Final so the success callback can log it.
        final String platform = platform(context);
        new ImPushApi(ImClient.getInstance()).registerPushToken(platform, token, () -> {
            XmfPushRetry.clearPending();
            DemoLog.i(TAG, "setOfflinePushToken success platform=" + platform);
        }, (code, msg) -> {
            XmfPushRetry.markPending();
            DemoLog.e(TAG, "setOfflinePushToken failed code=" + code + " msg=" + msg);
        });
    }

    /**
     * Checked in order: Huawei or Honor gives "huawei", then Xiaomi gives "xiaomi" and vivo gives
     * "vivo". A device whose HeytapPushManager reports push support gives "oppo". Anything else,
     * including a null context past the vivo check, gives "fcm".
     */
    private static String platform(Context context) {
        if (BrandUtil.isBrandHuawei()) {
            return "huawei";
        } else if (BrandUtil.isBrandXiaoMi()) {
            return "xiaomi";
        } else if (BrandUtil.isBrandVivo()) {
            return "vivo";
        } else if (context != null && HeytapPushManager.isSupportPush(context)) {
            return "oppo";
        }
        return "fcm";
    }
}
