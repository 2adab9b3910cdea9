package com.tencent.qcloud.tim.demo.thirdpush;

/**
 * Push token registration that failed, tried again when the IM connection opens
 * (ZhyApplication calls {@link #flushPending()} then).
 */
public final class XmfPushRetry {

    private static volatile boolean pending;

    static void markPending() {
        pending = true;
    }

    static void clearPending() {
        pending = false;
    }

    public static void flushPending() {
        if (!pending) {
            return;
        }
        pending = false;
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }
}
