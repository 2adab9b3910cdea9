// Stands in for the TUIKit live-call service's listener registry, which the app can't have: no call
// service registers a listener, so an offline call push opens no call screen.
package com.tencent.qcloud.tim.demo.helper;

public class TUIKitLiveListenerManager {

    private static final TUIKitLiveListenerManager instance = new TUIKitLiveListenerManager();

    private IBaseLiveListener mBaseCallListener;

    public static TUIKitLiveListenerManager getInstance() {
        return instance;
    }

    public IBaseLiveListener getBaseCallListener() {
        return mBaseCallListener;
    }
}
