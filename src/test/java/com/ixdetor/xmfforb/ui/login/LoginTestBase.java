package com.ixdetor.xmfforb.ui.login;

import android.content.Intent;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.appcore.XmfAppConfig;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;

/** The backend stand-in and a clean session for each login test. */
abstract class LoginTestBase {
    BackendServer server;
    LoginRoutes login;

    @Before
    public void startBackend() throws Exception {
        server = AppTestSupport.startBackend();
        login = server.part(LoginRoutes.class);
        // the preferences and the config singleton outlive a test in this JVM
        SPUtils.clear();
        Field config = XmfAppConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The next activity the app starts, waiting for the network replies that lead to it. */
    static Intent waitStarted(String what) {
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(what, () -> (started[0] = AppTestSupport.nextStarted()) != null);
        return started[0];
    }

    static void waitToast(String text) {
        AppTestSupport.waitUntil("message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
