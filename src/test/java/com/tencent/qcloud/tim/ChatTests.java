package com.tencent.qcloud.tim;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixdetor.xmfforb.AppTestSupport;
import com.ixdetor.xmfforb.ui.BMainActivity;
import com.tencent.qcloud.tim.demo.helper.ConfigHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.client.IMConfig;
import app.client.ImClient;
import app.client.ImListener;
import app.client.SecondClient;
import app.client.model.ConnectState;
import app.client.model.Message;
import stubs.backend.BackendServer;
import stubs.backend.LoginRoutes;
import stubs.backend.Store;
import stubs.backend.Users;
import stubs.im.ImServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the chat tests share: the backend and the IM stand-ins, a signed-in company or employee
 * logged in to IM as the app is, and other users who chat with it from a second IM client.
 */
public final class ChatTests {
    public static final int MEMBER = 9;
    private static int phones = 1;

    public final BackendServer backend;
    public final ImServer im;
    private final List<ImClient> peers = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public ChatTests() throws IOException {
        SPUtils.clear();
        backend = AppTestSupport.startBackend();
        im = new ImServer();
        im.start();
        backend.part(LoginRoutes.class).imRestUrl = im.restUrl();
        // as SplashActivity does first: the IM client then keeps the user's messages in its cache
        TUIKit.init(RuntimeEnvironment.getApplication(), 1, new ConfigHelper().getConfigs());
        ImClient.getInstance().setup2(new IMConfig(im.wsUrl(), im.restUrl()));
        backend.store.table("companies", "memberID").put(MEMBER, Store.row("company", "星辰软件"));
    }

    public void stop() throws IOException {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        ImClient.getInstance().logout(null);
        for (ImClient peer : peers) peer.logout(null);
        im.shutdown();
        backend.stop();
    }

    /** The company's manager signed in on the app (employer side), not yet in IM. */
    public Users.User manager() {
        Users.User u = AppTestSupport.signIn(backend, "manager", MEMBER, 5);
        SPUtils.putBoolean("isTob", true);
        return u;
    }

    /** The employer's main screen, once it has logged in to IM by itself (imLogin, then TUIKit.login). */
    public BMainActivity openMain() {
        BMainActivity main = open(BMainActivity.class, null);
        await(main, "IM login", () -> ImClient.getInstance().getState() == ConnectState.OPEN);
        return main;
    }

    /** Starts the screen; stop() ends it, so no screen of this test listens on into the next. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** An employee signed in on the app and logged in to IM with the account the backend gives employees. */
    public Users.User employee() {
        Users.User u = AppTestSupport.signIn(backend, "employee", 0, 5);
        SPUtils.putBoolean("isTob", false);
        loginApp(u.imAccount(1), u.name);
        return u;
    }

    /** Logs the app in to IM as SplashActivity does once the backend has given it the account. */
    public void loginApp(String account, String name) {
        im.addAccount(account, "sig-" + account, name);
        int[] code = new int[1];
        TUIKit.login(account, "sig-" + account, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                code[0] = 200;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                code[0] = errCode;
            }
        });
        waitUntil("IM login", () -> code[0] != 0);
        if (code[0] != 200) fail("IM login " + code[0]);
    }

    /** A candidate with a resume, who is not the app's user. */
    public Users.User candidate(String name) {
        Users.User u = backend.users.add("137" + String.format("%08d", phones++), "", "employee");
        u.role = "employee";
        u.name = name;
        backend.store.table("resumes", "userID").put(u.userID, Store.row("name", name, "sex", 1, "age", 26,
                "workYear", 3, "status", 1, "hope", Store.row("hopePosition", "Java开发", "salaryStart", 8000, "salaryEnd", 12000),
                "experts", Arrays.asList("Java"),
                "works", Collections.singletonList(Store.row("company", "甲公司", "position", "开发", "startDate", "2019-07", "endDate", "")),
                "edus", Collections.singletonList(Store.row("school", "某大学", "major", "计算机", "startDate", "2015-09", "endDate", "2019-07"))));
        return u;
    }

    /** A second user of the company, who is not the app's user. */
    public Users.User colleague(String name) {
        Users.User u = backend.users.add("136" + String.format("%08d", phones++), "", "manager");
        u.role = "manager";
        u.memberID = MEMBER;
        u.name = name;
        return u;
    }

    /** An open position of the company. */
    public int position(String name) {
        return backend.store.table("positions", "jobID").add(Store.row("memberID", MEMBER, "position", name, "status", 1,
                "salaryType", 1, "salaryStart", 8000, "salaryEnd", 12000, "workCycle", 1, "workYearId", 1));
    }

    /** The company's chat with the employee about the position, as im/newChat makes it. */
    public int dialogue(int employee, int managerUser, int jobID) {
        return backend.store.table("dialogues", "dialogueID").add(Store.row("memberID", MEMBER, "userID", employee,
                "memberUserID", managerUser, "jobID", jobID, "startType", 2, "startTime", (int) (System.currentTimeMillis() / 1000)));
    }

    /** A second IM client logged in as the account; what it receives goes into the list. */
    public ImClient peer(String account, String name, List<Message> received) {
        im.addAccount(account, "sig-" + account, name);
        ImClient peer = SecondClient.create(new IMConfig(im.wsUrl(), im.restUrl()));
        boolean[] done = new boolean[1];
        peer.login(account, "sig-" + account, () -> done[0] = true, (c, m) -> fail(m));
        waitUntil("peer login", () -> done[0]);
        listeners.add(SecondClient.collect(peer, received));
        peers.add(peer);
        return peer;
    }

    /** The peers' listeners, which the clients hold weakly. */
    private final List<ImListener> listeners = new ArrayList<>();

    /** Sends a text from the peer and waits until the server has it. */
    public static void send(ImClient peer, String text, String to) {
        Message[] sent = new Message[1];
        peer.sendText(text, to, m -> sent[0] = m, (c, m) -> fail(m));
        waitUntil("sent " + text, () -> sent[0] != null);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        AppTestSupport.waitUntil(what, condition);
    }

    /** Runs the app, laying the activity out each round (rows are made at layout), until the condition holds. */
    public static void await(Activity activity, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppTestSupport.layout(activity);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The first fragment of that type in the activity or its fragments, once it exists. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        await(activity, type.getSimpleName(), () -> (found[0] = AppTestSupport.search(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    /** The next started screen of that class, skipping others started before it, or fails. */
    public static Intent started(Class<?> type) {
        for (Intent i = AppTestSupport.nextStarted(); i != null; i = AppTestSupport.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        fail(type.getSimpleName() + " not started");
        return null;
    }
}
