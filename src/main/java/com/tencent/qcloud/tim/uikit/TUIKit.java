/*
 * Static front for the V2TIM SDK. init stores the context and registers two fixed listeners, one
 * for account events and one for new messages. Both listeners pass each event to every
 * IMEventListener in a copy-on-write list. unInit removes the same two listeners before
 * uninitialising the SDK. login and logout forward the SDK result to an IUIKitCallBack; a success
 * carries null data, and an error carries this module's name.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat kit entry: initialises the IM SDK, logs in and out, and passes the SDK's account and
 * message events on to the registered {@link IMEventListener}s.
 */
public class TUIKit {

    /**
     * Passed as the module argument of onError, so callers can tell which layer raised the error.
     */
    private static final String MODULE = "TUIKit";

    /**
     * Null until init runs; getAppContext falls back to the application's context in that case.
     */
    private static Context sAppContext;
    /**
     * Iteration works on a snapshot, so a listener can add or remove listeners while an event is
     * being delivered without a ConcurrentModificationException.
     */
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    /**
     * A single instance, so unInit can remove exactly the reference that init registered.
     */
    private static final V2TIMSDKListener sSDKListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            // Listeners are called in the order they were added.
            for (IMEventListener listener : sIMEventListeners) {
                listener.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            for (IMEventListener listener : sIMEventListeners) {
                listener.onUserSigExpired();
            }
        }
    };

    private static final V2TIMAdvancedMsgListener sMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener listener : sIMEventListeners) {
                listener.onNewMessage(msg);
            }
        }
    };

    /**
     * The context is stored as given, and getAppContext returns it from then on.
     */
    public static void init(Context context, int sdkAppID, V2TIMSDKConfig configs) {
        sAppContext = context;
        V2TIMManager.getInstance().initSDK(context, sdkAppID, configs, sSDKListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgListener);
    }

    /**
     * Removes both listeners first, so no events reach the kit's listeners once the SDK is
     * uninitialised.
     */
    public static void unInit() {
        V2TIMManager.getInstance().removeSDKListener(sSDKListener);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(sMsgListener);
        V2TIMManager.getInstance().unInitSDK();
    }

    /**
     * The callback must be non-null, because both outcomes call it without a check.
     */
    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        // Ignores null and any listener already present (compared with equals), so adding twice
        // still gives one call per event.
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        // Removing a listener that is not present does nothing.
        sIMEventListeners.remove(listener);
    }

    /** The context init was given, or the app's own before init runs (SPUtils reads it from the start). */
    public static Context getAppContext() {
        return sAppContext != null ? sAppContext : com.ixdetor.xmfforb.ZhyApplication.getAppContext();
    }
}
