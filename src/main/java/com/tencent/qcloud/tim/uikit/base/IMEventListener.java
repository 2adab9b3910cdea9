package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/** IM events for the app; override the ones needed. */
public abstract class IMEventListener {

    /** The account logged in elsewhere. */
    public void onForceOffline() {
    }

    /** The account's sig is no longer valid. */
    public void onUserSigExpired() {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }
}
