package com.ixdetor.xmfforb.push;

import android.content.Intent;

import com.ixdetor.xmfforb.ui.BMainActivity;
import com.ixdetor.xmfforb.ui.NewCMainActivity;
import com.ixdetor.xmfforb.ui.login.SplashActivity;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.vivo.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.ixdetor.xmfforb.AppTestSupport;

import stubs.backend.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Vendor push: the device's token reaches the IM server; an offline push opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends PushTestBase {

    @Test
    public void vivoTokenReachesTheImServer() {
        // Set before sign-in and before any screen is built, so it is in place whenever the app
        // reads the manufacturer.
        ShadowBuild.setManufacturer("vivo");
        Users.User u = signIn();
        openMain();
        String account = u.imAccount(2);
        AppTestSupport.waitUntil("push token on the IM server", () -> im.pushTokenOf(account) != null);
        // The stored token is the vendor name, a colon, then the registration ID from the vivo
        // client.
        assertEquals("vivo:" + PushClient.getInstance(app).getRegId(), im.pushTokenOf(account));
    }

    @Test
    public void employeesVivoTokenReachesTheImServer() {
        ShadowBuild.setManufacturer("vivo");
        Users.User u = AppTestSupport.signIn(server, "employee", 0, 5);
        // The employee main screen is built directly, since openMain builds the employer screen.
        Robolectric.buildActivity(NewCMainActivity.class).setup();
        String account = u.imAccount(1);
        AppTestSupport.waitUntil("push token on the IM server", () -> im.pushTokenOf(account) != null);
        assertEquals("vivo:" + PushClient.getInstance(app).getRegId(), im.pushTokenOf(account));
    }

    @Test
    public void offlinePushOpensItsChatOverTheMainScreen() {
        signIn();
        // The "ext" extra names PEER as sender with chatType 1, the shape an offline push is
        // checked with here.
        Intent push = new Intent(app, SplashActivity.class)
                .putExtra("ext", "{\"chatType\":1,\"sender\":\"" + PEER + "\",\"nickname\":\"李四\"}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        // Advances the main looper's clock by three seconds so work the splash screen posts with a
        // delay runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // newest first: the chat, then the main screen under it
        assertTrue(started(ChatActivity.class).getSerializableExtra("chatInfo") instanceof ChatInfo);
        started(BMainActivity.class);
    }
}
