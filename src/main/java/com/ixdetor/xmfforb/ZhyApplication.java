/*
 * Sets up process-wide services when the app starts and routes incoming IM messages to the rest of
 * the app through EventBus events, local notifications and app-icon badges. onCreate fills the
 * static context and instance first, configures logging, toasts and title bars, runs push setup
 * only when the stored "isPrivate" flag is true, then sets up the IM client and attaches callbacks
 * for messages, connection state and being kicked offline. Each new message can trigger a
 * conversation-list refresh, be re-encoded as a V2TIM custom message for handleMeetMessage, and
 * raise a notification when no activity is started. ForegroundTracker, registered during push
 * setup, counts started activities to keep the shared foreground flag and swaps the IM listener
 * and unread-badge watcher in and out as the app moves between background and foreground.
 */
package com.ixdetor.xmfforb;

import static android.content.ContentValues.TAG;

import LorvaVia.SharedPreferencesUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.client.ImClient;
import app.client.IMConfig;
import app.client.model.ConnectState;
import app.client.model.Message;
import app.client.bridge.MessageBridge;

import com.heytap.msp.push.HeytapPushManager;
import com.hjq.bar.TitleBar;
import com.huawei.hms.push.HmsMessaging;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.demo.chat.ChatFragment;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.demo.thirdpush.HUAWEIHmsMessageService;
import com.tencent.qcloud.tim.demo.thirdpush.XmfPushRetry;
import com.tencent.qcloud.tim.demo.utils.BrandUtil;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.demo.utils.MessageNotification;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.push.BadgeUpdater;
import com.ixdetor.xmfforb.push.LocalNotifier;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.home.ConversationMainFragment;
import com.ixdetor.xmfforb.ui.login.SplashActivity;

import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smart.refresh.header.ClassicsHeader;

import kotlin.Unit;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

public class ZhyApplication extends Application {
    /**
     * Assigned in onCreate and null before that; getInstance returns it and initTUIKitLive passes
     * it to SceneManager.init.
     */
    private static ZhyApplication instance;
    /**
     * Volatile so a read through isForeground from any thread sees the latest value written by the
     * ForegroundTracker lifecycle callbacks.
     */
    private static volatile boolean foreground;
    /**
     * Reset to false when doForeground succeeds; while it is false the unread watcher pushes
     * counts to the app badge.
     */
    private boolean foregroundPushSent = false;
    static {
        // Runs once at class load, before onCreate, so every SmartRefreshLayout created afterwards
        // gets these default header and footer factories.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.color_refresh_text);
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                // Held as ClassicsAbstract so setDrawableSize can be called, then cast back to
                // RefreshFooter for the return type.
                com.scwang.smart.refresh.classics.ClassicsAbstract<com.scwang.smart.refresh.footer.ClassicsFooter> footer = new com.scwang.smart.refresh.footer.ClassicsFooter(context);
                footer.setDrawableSize(20.0f);
                return (com.scwang.smart.refresh.layout.api.RefreshFooter) footer;
            }
        });
    }

    /** 把 IM {@link Message} 的内容转成 V2TIM 自定义消息，供 handleMeetMessage 按老协议处理 */
    private V2TIMMessage toTimMessage(Message m) {
        // If JSON serialization throws, the message is still returned with only the sender ID set
        // and no custom element.
        V2TIMMessage v2 = new V2TIMMessage();
        v2.userID = m.from;
        try {
            // The content goes out as UTF-8 JSON bytes, the form handleMeetMessage parses back
            // into MessageCustom.
            String json = new com.google.gson.Gson().toJson(m.content);
            V2TIMCustomElem elem = new V2TIMCustomElem();
            elem.setData(json.getBytes(StandardCharsets.UTF_8));
            v2.setCustomElem(elem);
        } catch (Throwable ignored) {
            // truly best-effort
        }
        return v2;
    }
    /**
     * Set from getApplicationContext at the start of onCreate; getAppContext returns null before
     * that.
     */
    private static Context appContext; // 保存全局的上下文对象

    // 获取全局的上下文对象
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Adds a Logger adapter whose isLoggable returns true for every priority and tag, so all
     * Logger output is printed under this tag with no thread info and no method lines.
     */
    private void initNetwork() {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.methodOffset(7);
        builder.tag("mvp_network_tag");
        PrettyFormatStrategy config = builder.build();
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
    }

    /**
     * Runs only when onCreate finds the "isPrivate" flag true, and any throw here is caught there,
     * which also skips the lifecycle tracker and tracker SDK registered later in this method.
     */
    private void initPush() {

        // Heytap push is initialized on every device before the brand check.
        HeytapPushManager.init(this, true);

        // Only the first matching branch runs, so a device reported as Xiaomi never reaches the
        // Huawei or vivo setup.
        if (BrandUtil.isBrandXiaoMi()) {
            // 小米离线推送
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        } else if (BrandUtil.isBrandHuawei()) {
            // 华为离线消息推送
            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(new com.huawei.hmf.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.huawei.hmf.tasks.Task<Void> task) {
                    if (task.isSuccessful()) {
                        DemoLog.i(TAG, "huawei turnOnPush Complete");
                    } else {
                        DemoLog.e(TAG, "huawei turnOnPush failed: ret=" + task.getException().getMessage());
                    }
                }
            });
        } else if (BrandUtil.isBrandVivo()) {
            // vivo离线消息
            PushClient.getInstance(getApplicationContext()).initialize();
        } else if (HeytapPushManager.isSupportPush(ZhyApplication.getAppContext())) {
            // oppo离线推送
        } else if (BrandUtil.isGoogleServiceSupport()) {
            // fcm离线推送

        }

        // ForegroundTracker is registered only here, so the foreground flag, badge watcher and
        // background IM listener are maintained only when initPush reaches this line.
        registerActivityLifecycleCallbacks(new ForegroundTracker());

        // 初始化 TUIKit Live SceneManager
        initTUIKitLive();

        // 埋点 SDK 初始化（失败不阻断业务）
        try {
            // A tracker failure is logged as a warning and does not stop startup.
            XmfTracker.init(this);
        } catch (Throwable t) {
            android.util.Log.w("ContentValues", "tracker init failed: " + t.getMessage());
        }
    }

    /**
     * 初始化 TUIKit Live SceneManager 直播场景模块
     */
    private void initTUIKitLive() {
        try {
            // Looked up by name so a build without the scene module only logs the
            // ClassNotFoundException; the static init is invoked with a null receiver and the
            // application instance, which onCreate sets before initPush.
            Class<?> sceneManagerClass = Class.forName("com.tencent.qcloud.tim.demo.scenes.SceneManager");
            java.lang.reflect.Method initMethod = sceneManagerClass.getMethod("init", 
                    ZhyApplication.class, String.class, String.class);
            initMethod.invoke(null, instance, "", "");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            TUIKitLog.e(TAG, "initTUIKitLive error: " + e.getMessage());
        }
    }

    public static ZhyApplication getInstance() {
        return instance;
    }
    public static boolean isForeground() {
        return foreground;
    }

    /**
     * Returns Unit because it is passed as a Kotlin lambda to MessageBridge.attach.
     */
    private Unit handleNewMessage(Message m) {
        Log.i("[AppIM]", "onRecvNewMessage from=" + m.from + " type=" + m.type + " seq=" + m.seq);
        // 通知会话列表刷新
        if (MessageBridge.shouldRefreshConversations(m)) {
            MessageEvent<Class> eventv2 = new MessageEvent<Class>(ConversationMainFragment.class, BaseContent.UPDATE_DATA, null);
            org.greenrobot.eventbus.EventBus.getDefault().post(eventv2);
        }
        // Messages the bridge does not report as meet messages go through the V2TIM conversion; a
        // failure there is logged and still lets the notification step run.
        if (!MessageBridge.isMeetMessage(m)) {
            try { handleMeetMessage(toTimMessage(m)); } catch (Throwable t) {
                android.util.Log.w("[AppIM]", "meetInfo bridge fail: " + t.getMessage());
            }
            // A local notification is shown only while no activity is started, as counted by
            // ForegroundTracker.
            if (!isForeground()) {
                LocalNotifier.showNotification(this, m);
            }
        }
        return Unit.INSTANCE;
    }
    /**
     * Decodes the custom element's JSON into MessageCustom and acts on actionType: 1 refreshes
     * meeting data, 107 sets the chat whitelist flag, 108 posts an app-version update event; other
     * values do nothing.
     */
    private void handleMeetMessage(V2TIMMessage timMessage)
    {
        V2TIMCustomElem customElem = timMessage.getCustomElem();
        if (customElem != null && customElem.getData() != null) {
            try {
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android and matches the encoding in toTimMessage.
                String jsondata = new String(customElem.getData());
                MessageCustom messageCustom = new com.google.gson.Gson().fromJson(jsondata, MessageCustom.class);
                Log.i(TAG, "meetInfo: " + new com.google.gson.Gson().toJson(timMessage));
                if (messageCustom != null && messageCustom.actionType == 1) {


                    MessageEvent<Class> eventv2 = new MessageEvent<Class>(ChatFragment.class, BaseContent.REFRESH_MEET_DATA, null);
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventv2);
                    // Users for whom isTob is true receive only the ChatFragment refresh above.
                    if (!com.tencent.qcloud.tim.demo.login.UserInfo.getInstance().isTob()) {

                        if (messageCustom.status == 1) {
                            // For a sender ID of "12_34", chatMemberID becomes 12 and chatUserID
                            // 34; a non-numeric part throws NumberFormatException, caught below,
                            // so the NewCMainActivity event is not posted.
                            String[] splitID = timMessage.getUserID().split("_");
                            if (splitID != null && splitID.length > 1) {
                                int ID = Integer.parseInt(splitID[0]);
                                int ChatID = Integer.parseInt(splitID[1]);
                                messageCustom.chatMemberID = ID;
                                messageCustom.chatUserID = ChatID;
                            }
                            MessageEvent<Class> eventvtob = new MessageEvent<Class>(NewCMainActivity.class, BaseContent.REFRESH_MEET_DATA, messageCustom);
                            org.greenrobot.eventbus.EventBus.getDefault().post(eventvtob);
                        }
                    }
                }
                if (messageCustom != null && messageCustom.actionType == 107) {
                    // Only status 0 or 1 changes the stored whitelist flag; any other status
                    // leaves it as it was.
                    if (messageCustom.status == 0) {
                        SPUtils.putBoolean("chatWhitelist", false);
                    } else if (messageCustom.status == 1) {
                        SPUtils.putBoolean("chatWhitelist", true);
                    }
                }
                if (messageCustom != null && messageCustom.actionType == 108) {
                    MessageEvent<Object> eventv2 = new MessageEvent<Object>(Object.class, BaseContent.UPDATE_APP_VERSION, null);
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventv2);
                }
                if (messageCustom != null && messageCustom.actionType == 6) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isForegroundPushSent() {
        return foregroundPushSent;
    }

    /**
     * Counts started activities to decide foreground versus background, and in the background
     * registers the IM notification listener and unread watcher, removing them again on return to
     * the foreground.
     */
    class ForegroundTracker implements ActivityLifecycleCallbacks {
        /**
         * Incremented in onActivityStarted and decremented in onActivityStopped, so it is the
         * number of currently started activities.
         */
        private int startedCount = 0;
        /**
         * True when the last stopped activity was stopping for a configuration change, so the
         * restart that follows is not treated as entering the foreground.
         */
        private boolean changingConfigs;
        /**
         * Registered only while the app is in the background, so each new message raises a system
         * notification through MessageNotification.
         */
        private IMEventListener imListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                Log.i(TAG, "接收到新消息: " + new com.google.gson.Gson().toJson(msg));
                Log.i(TAG, "onNewMessage: " + V2TIMManager.getInstance().getVersion());
                MessageNotification.getInstance().notify(msg);
            }

        };
        private ConversationManagerKit.MessageUnreadWatcher unreadListener = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                if (!foregroundPushSent) {
                    // Adds the stored system-unread count, so 3 unread chats plus a stored
                    // unReadSYS of 2 puts 5 on the badge.
                    count += com.tencent.qcloud.tim.uikit.utils.SPUtils.getInt("unReadSYS", 0);
                    HUAWEIHmsMessageService.updateBadge(ZhyApplication.this, count);
                    BadgeUpdater.update(ZhyApplication.getAppContext(), count);
                }
                // Runs after the update above, so when not logged in the badge always ends at 0
                // whatever count was just set.
                if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                    HUAWEIHmsMessageService.updateBadge(ZhyApplication.this, 0);
                    // 登录失效时归零
                    BadgeUpdater.update(ZhyApplication.getAppContext(), 0);
                }
                Log.i("999999", "appli: "+count);
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            DemoLog.i(TAG, "onActivityCreated bundle: " + bundle);
            // A non-null bundle means the activity is being recreated from saved state, so the app
            // is restarted from SplashActivity.
            if (bundle != null) {
                // 从保存的状态恢复时，重新从启动页启动
                Intent intent = new Intent(activity, SplashActivity.class);
                // Required because the activity is started from the application context rather
                // than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ZhyApplication.this.startActivity(intent);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Any started activity marks the app as in the foreground.
            if (startedCount >= 1) {
                foreground = true;
            }
            // Only the transition from 0 to 1 started activities counts as entering the
            // foreground, and not when the previous stop was a configuration change such as
            // rotation.
            if (startedCount == 1 && !changingConfigs) {
                DemoLog.i(TAG, "application enter foreground");
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        DemoLog.e(TAG, "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        DemoLog.i(TAG, "doForeground success");
                        foregroundPushSent = false;
                    }
                });
                // Undoes the background registrations, so foreground messages no longer trigger
                // system notifications or badge updates from here.
                TUIKit.removeIMEventListener(imListener);
                ConversationManagerKit.getInstance().removeUnreadWatcher(unreadListener);
                MessageNotification.getInstance().cancelTimeout();
            }
            // Cleared after each start so only the start right after a configuration-change stop
            // is skipped.
            changingConfigs = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // The app is treated as backgrounded once no activity is started, and tracking events
            // are flushed immediately at that point.
            if (startedCount <= 0) {
                foreground = false;
                // 切到后台时立即上报埋点
                XmfTracker.flushNow();
            }
            if (startedCount == 0) {
                DemoLog.i(TAG, "application enter background");
                // Asks for the current unread total before the unread watcher is registered on the
                // next line.
                ConversationManagerKit.getInstance().getUnreadTotal();
                TUIKit.addIMEventListener(imListener);
                ConversationManagerKit.getInstance().addUnreadWatcher(unreadListener);
            }
            // Recorded after the background logic, so a rotation stop still runs it and only the
            // following start is affected.
            changingConfigs = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because getAppContext is read later in onCreate and in initPush.
        this.appContext = getApplicationContext(); // 获取上下文对象
        initNetwork();
        // Assigned before initPush, since initTUIKitLive passes this instance through reflection.
        instance = this;
        ToastUtils.init(this);
        TitleBar.setDefaultInitializer(new com.hjq.bar.initializer.LightBarInitializer() {
            @Override
            protected TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }
        });
        // Push setup and activity tracking run only when the stored "isPrivate" flag is true; the
        // cast assumes the stored value is a Boolean.
        if ((Boolean) SharedPreferencesUtils.getParam(getAppContext(), "isPrivate", false)) {
            Log.i("ContentValues", "onCreate: 1234567890-");
            try {
                // Any throw from push setup is logged and ignored, so the IM setup below still
                // runs.
                initPush();
            } catch (Throwable t) {
                Log.e(TAG, "initPush failed (ignored): " + t.getMessage(), t);
            }
        }
        // ── IM SDK 初始化 ──
        try {
            // IM setup runs whatever the "isPrivate" flag holds; debug is switched on before
            // setup2 receives the config.
            IMConfig im = new IMConfig("wss://im.example/ws", "https://im.example");
            im.debug = true;
            ImClient.getInstance().setup2(im);
            Log.i(TAG, "[AppIM] SDK setup done");
            // The callbacks handle new messages, connection state, and kick-offline reasons; the
            // kick reason is only logged.
            MessageBridge.attach(
                    m -> handleNewMessage(m),
                    s -> {
                        // Each time the connection reaches OPEN, pushes queued in XmfPushRetry are
                        // flushed.
                        if (s == ConnectState.OPEN) {
                            XmfPushRetry.flushPending();
                        }
                        return Unit.INSTANCE;
                    },
                    reason -> {
                        Log.w("[AppIM]", "kicked offline reason=" + reason);
                        return Unit.INSTANCE;
                    },
                    null);
            Log.i(TAG, "[AppIM] XmfV2TimBridge attached");
        } catch (Throwable t) {
            Log.e(TAG, "[AppIM] setup failed: " + t.getMessage());
        }
    }


}
