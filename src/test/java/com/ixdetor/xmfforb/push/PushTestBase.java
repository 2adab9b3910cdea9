package com.ixdetor.xmfforb.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.helper.ConfigHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.client.IMConfig;
import app.client.ImClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;
import stubs.backend.Users;
import stubs.im.ImServer;

import static org.robolectric.Shadows.shadowOf;

/** What the push tests share: the backend and IM server stand-ins, push deep links switched on, the employer main screen. */
abstract class PushTestBase {
    static final String PEER = "0_99";

    final Application app = RuntimeEnvironment.getApplication();
    BackendServer server;
    ImServer im;

    @Before
    public void startServers() throws Exception {
        TUIKit.init(app, 1, new ConfigHelper().getConfigs());
        SPUtils.clear();
        server = AppTestSupport.startBackend();
        im = new ImServer();
        im.start();
        LoginRoutes login = server.part(LoginRoutes.class);
        login.imRestUrl = im.restUrl();
        ImClient.getInstance().setup2(new IMConfig(im.wsUrl(), im.restUrl()));
        login.features.put("push_deeplink", true);
        XmfAppConfig.get().refresh(null, true);
        AppTestSupport.waitUntil("push deep links on", () -> XmfAppConfig.get().featureEnabled("push_deeplink"));
    }

    @After
    public void stopServers() throws Exception {
        ImClient.getInstance().logout(null);
        TUIKit.unInit();
        im.shutdown();
        server.stop();
    }

    /** An employer past step 2 (a position posted), so the home tab does not open the post-a-position screen. */
    Users.User signIn() {
        return AppTestSupport.signIn(server, "manager", 7, 3);
    }

    /** The employer main screen, once it has logged into IM. */
    static ActivityController<BMainActivity> openMain() {
        ActivityController<BMainActivity> main = Robolectric.buildActivity(BMainActivity.class).setup();
        AppTestSupport.waitUntil("IM login", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        return main;
    }

    /** A link opened from outside the app, as the system hands it to NotifyRouterActivity. */
    static void openLink(String link) {
        Robolectric.buildActivity(NotifyRouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    /** Another IM user (PEER) sends the app's user a text from their own phone. */
    void sendFromPeer(String to, String text) throws Exception {
        im.addAccount(PEER, "sig-peer", "李四");
        JSONObject session = post("/login", null, new JSONObject().put("user_id", PEER).put("user_sig", "sig-peer"));
        post("/messages", session.getString("token"), new JSONObject().put("to", to).put("conv_type", "c2c")
                .put("msg_type", "text").put("payload", new JSONObject().put("text", text)));
    }

    private JSONObject post(String path, String token, JSONObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(im.restUrl() + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** The notification posted for PEER's messages, once it is there. */
    Notification awaitNotification() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        AppTestSupport.waitUntil("notification", () -> shadowOf(nm).getNotification(PEER.hashCode()) != null);
        return shadowOf(nm).getNotification(PEER.hashCode());
    }

    /**
     * The latest started screen of that class, dropping the screens started after it, waiting for it.
     * Robolectric hands started screens back newest first.
     */
    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(type.getSimpleName() + " started", () -> {
            for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
