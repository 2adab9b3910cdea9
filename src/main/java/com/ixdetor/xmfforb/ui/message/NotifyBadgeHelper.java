/*
 * Keeps the notification center's unread count in a static field and builds the shared request
 * parameters from the session values in SPUtils. refreshUnread fetches the count on the io
 * scheduler, stores it on the main thread and passes it to the callback. getUnreadCount reads the
 * stored value, masked to 0 whenever isEnabled is false.
 */
package com.ixdetor.xmfforb.ui.message;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知中心:未读通知数(/notification/unreadCount)与通知请求的公共参数。功能开关 notify_center,
 * 未配置时开启。
 */
public final class NotifyBadgeHelper {

    /** 最近一次拉到的未读数;拉取前与关闭时为 0。 */
    private static int unreadCount = 0;

    private NotifyBadgeHelper() {
    }

    /** 接收刷新后的未读数。 */
    public interface UnreadCallback {
        void onUnread(int count);
    }

    public static boolean isEnabled() {
        return XmfAppConfig.get().featureEnabledOrDefault("notify_center", true);
    }

    /** 当前用户、所在企业与身份;每次新建,调用方可再放入自己的字段。 */
    public static Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        // These are the keys InputCodeActivity writes at login, so the parameters reflect the last
        // stored session.
        params.put("userID", SPUtils.getInt("userID"));
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("role", SPUtils.getString("roles"));
        return params;
    }

    public static int getUnreadCount() {
        // With the feature disabled this reports 0, even if an earlier fetch stored a count.
        return isEnabled() ? unreadCount : 0;
    }

    /** 拉取未读数;成功时记下并在主线程回调,失败时保留上次的值且不回调。 */
    public static void refreshUnread(UnreadCallback callback) {
        // The request is sent whether or not isEnabled is true; only getUnreadCount applies the
        // switch.
        ApiClient.getDefaultInstance().getApiService()
                .getUnreadCount(buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<P2Beans.UnreadCountBean>() {
                    // The disposable is not kept, so once started the request runs until it
                    // finishes.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(P2Beans.UnreadCountBean bean) {
                        if (bean == null || bean.code != 20000) {
                            return;
                        }
                        // A negative count is clamped, so -3 is stored as 0.
                        unreadCount = Math.max(0, bean.count);
                        if (callback != null) {
                            callback.onUnread(unreadCount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
