/*
 * Each test runs a fresh IM server with accounts 1001 and 1002. It initialises TUIKit and two
 * ImClient instances pointed at that server: the shared singleton for the app, and a separate
 * peer. A V2TIM listener records incoming messages and recall ids. Callbacks only arrive while the
 * main looper is run, so every check waits through await instead of asserting at once. Cache reads
 * are routed through onIo. tearDown removes the listener, logs both clients out and stops the
 * server and executor.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixdetor.im.conversation.cache.ImCache;
import com.ixdetor.im.conversation.cache.ImCacheReader;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.helper.ConfigHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.client.model.ConnectState;
import app.client.model.Message;
import stubs.im.ImServer;

/** Two accounts chat through the IM server stand-in: user 1002 is the app (TUIKit, V2TIM, cache), 1001 a second client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImClientTest {

    private final ImServer server = new ImServer();
    private final ImClient peer = new ImClient();
    /**
     * The lists are synchronized because listener callbacks and the test's checks may run on
     * different threads.
     */
    private final List<V2TIMMessage> received = Collections.synchronizedList(new ArrayList<>());
    private final List<String> revoked = Collections.synchronizedList(new ArrayList<>());
    /**
     * A single worker thread runs the cache reads one at a time and off the test's main thread.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            received.add(msg);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            revoked.add(msgID);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The server starts before either client is configured, so both setup2 calls point at a
        // live address.
        server.start();
        server.addAccount("1001", "sig-a", "Ann");
        server.addAccount("1002", "sig-b", "Bob");
        Application app = RuntimeEnvironment.getApplication();
        TUIKit.init(app, 1, new ConfigHelper().getConfigs());
        // Both clients get the same server URLs, so the app and the peer reach each other through
        // one server.
        ImClient.getInstance().setup2(new IMConfig(server.wsUrl(), server.restUrl()));
        peer.setup2(new IMConfig(server.wsUrl(), server.restUrl()));
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    @After
    public void tearDown() throws Exception {
        // The listener is removed first, so nothing delivered during logout or in a later test
        // lands in this instance's lists.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        TUIKit.unInit();
        // The app's client is a singleton that outlives this test instance, so it is logged out
        // here for the next test.
        ImClient.getInstance().logout(null);
        peer.logout(null);
        server.shutdown();
        io.shutdown();
    }

    @Test
    public void textAndCustomMessagesReachThePeerAndTheCache() throws Exception {
        loginApp();
        loginPeer();
        // A one-element array lets the lambda store the result, since a lambda cannot assign to a
        // local variable.
        Message[] sent = new Message[1];
        peer.sendText("hello", "1002", m -> sent[0] = m, null);
        // Waiting for the text's acknowledgement before sending the custom message keeps the order
        // at the receiver: the text is received[0] and the custom message is received[1].
        await(() -> sent[0] != null);
        peer.sendCustomMessage(new JSONObject().put("actionType", 1).put("status", 1), "1002", null, null);
        await(() -> received.size() == 2);

        assertEquals(1, received.get(0).elemType);
        assertEquals("hello", received.get(0).text);
        assertEquals("1001", received.get(0).userID);
        assertEquals(2, received.get(1).elemType);
        assertEquals(1, new JSONObject(new String(received.get(1).getCustomElem().getData())).getInt("actionType"));
        // The conversation id reported on the peer's sent message is the key used to read the
        // cache.
        String convId = sent[0].getConvId();
        // The cache is written asynchronously, so the test polls until both rows exist. The list
        // is newest first: index 0 is the custom message and index 1 is "hello".
        await(() -> onIo(() -> ImCacheReader.listMessages(convId, 10, null)).size() == 2);
        List<Message> cached = onIo(() -> ImCacheReader.listMessages(convId, 10, null));
        assertEquals("custom", cached.get(0).type.getValue());
        assertEquals("hello", cached.get(1).getPayload().get("text"));
    }

    @Test
    public void historyPagesReadMarkClearsUnreadAndSenderRecalls() throws Exception {
        loginApp();
        loginPeer();
        Message[] last = new Message[1];
        for (String t : new String[]{"one", "two", "three"}) {
            peer.sendText(t, "1002", m -> last[0] = m, null);
            // Each text is awaited before the next is sent, so the three messages are stored in
            // order.
            await(() -> last[0] != null && last[0].getPayload().get("text").equals(t));
        }
        List<V2TIMMessage> page = new ArrayList<>();
        // A page of 2 from the newest gives "three" and "two". Paging on from page.get(1) ("two")
        // adds "one", so page ends as three, two, one.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("1001", 2, null, collect(page));
        await(() -> page.size() == 2);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("1001", 2, page.get(1), collect(page));
        await(() -> page.size() == 3);
        assertEquals("three", page.get(0).text);
        assertEquals("one", page.get(2).text);

        // All three texts from 1001 are still unread on the app's side.
        assertEquals(3, unreadOf(ImClient.getInstance()));
        V2TIMManager.getMessageManager().markC2CMessageAsRead("1001", null);
        await(() -> unreadOf(ImClient.getInstance()) == 0);

        int[] denied = new int[1];
        // The receiving app may not recall the peer's message, and the server answers 403. The
        // sender's recall then succeeds. The revoke listener gets the id as a string, and the
        // cached row's status changes.
        ImClient.getInstance().recallMessage(last[0].getMsgId(), null, (code, msg) -> denied[0] = code);
        await(() -> denied[0] == 403);
        peer.recallMessage(last[0].getMsgId(), null, null);
        await(() -> revoked.contains(String.valueOf(last[0].getMsgId())));
        await(() -> onIo(() -> ImCache.getMessageDao().findByMsgId(last[0].getMsgId())).getStatus() == 1);
    }

    @Test
    public void groupMessageReachesMembersAndMemberListMapsRoles() throws Exception {
        // The group is created before either login, so both members belong to it when they
        // connect.
        server.addGroup("g100", "Team", "1001", "1002");
        loginApp();
        loginPeer();
        peer.sendGroupText("hi all", "g100", Collections.singletonList("1002"), null, null);
        await(() -> received.size() == 1);
        assertEquals("g100", received.get(0).groupID);
        assertEquals("1001", received.get(0).userID);

        List<Message> atPeer = Collections.synchronizedList(new ArrayList<>());
        ImListener peerListener = SecondClient.collect(peer, atPeer);
        V2TIMMessage reply = V2TIMManager.getMessageManager().createTextMessage("ok");
        V2TIMManager.getInstance().sendMessage(reply, null, "g100", null);
        // sendMessage fills reply.msgID only after the server acknowledges, so both the peer's
        // receipt and the id are awaited.
        await(() -> atPeer.size() == 1 && reply.msgID != null);
        assertEquals("ok", atPeer.get(0).getPayload().get("text"));
        assertEquals(String.valueOf(atPeer.get(0).getMsgId()), reply.msgID);
        // the local copy of the reply takes the server's id once the send is acknowledged
        await(() -> {
            List<Message> cached = onIo(() -> ImCacheReader.listMessages("g100", 10, null));
            return cached.size() == 2 && cached.get(0).getMsgId() == atPeer.get(0).getMsgId();
        });

        V2TIMGroupMemberInfoResult[] owners = new V2TIMGroupMemberInfoResult[1];
        V2TIMManager.getGroupManager().getGroupMemberList("g100", 1, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult r) {
                owners[0] = r;
            }

            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }
        });
        await(() -> owners[0] != null);
        assertEquals(1, owners[0].getMemberInfoList().size());
        assertEquals("1001", owners[0].getMemberInfoList().get(0).getUserID());
        assertEquals(400, owners[0].getMemberInfoList().get(0).getRole());
        assertEquals("Ann", owners[0].getMemberInfoList().get(0).getNickName());
    }

    @Test
    public void unreadWatcherFollowsNewMessages() throws Exception {
        loginApp();
        loginPeer();
        // -1 separates "no callback yet" from an unread count of 0.
        int[] unread = {-1};
        ConversationManagerKit.MessageUnreadWatcher watcher = count -> unread[0] = count;
        ConversationManagerKit.getInstance().addUnreadWatcher(watcher);
        peer.sendText("ping", "1002", null, null);
        await(() -> unread[0] == 1);
        // The watcher is removed so it does not keep updating after this test.
        ConversationManagerKit.getInstance().removeUnreadWatcher(watcher);
    }

    @Test
    public void reconnectDeliversMessagesSentWhileDisconnected() throws Exception {
        loginApp();
        loginPeer();
        // Dropping connections moves the app to RECONNECTING. The peer's message is sent before
        // the app is OPEN again and must arrive after the reconnect.
        server.dropConnections();
        await(() -> ImClient.getInstance().getState() == ConnectState.RECONNECTING);
        peer.sendText("while away", "1002", null, null);
        await(() -> ImClient.getInstance().getState() == ConnectState.OPEN);
        await(() -> received.size() == 1);
        assertEquals("while away", received.get(0).text);
    }

    @Test
    public void loginElsewhereForcesTheAppOffline() throws Exception {
        boolean[] offline = new boolean[1];
        IMEventListener events = new IMEventListener() {
            @Override
            public void onForceOffline() {
                offline[0] = true;
            }
        };
        TUIKit.addIMEventListener(events);
        loginApp();
        // A third client logging in as 1002 takes over the account. The app is told it was forced
        // offline and ends CLOSED.
        ImClient other = new ImClient();
        other.setup2(new IMConfig(server.wsUrl(), server.restUrl()));
        other.login("1002", "sig-b", null, null);
        await(() -> offline[0]);
        assertEquals(ConnectState.CLOSED, ImClient.getInstance().getState());
        TUIKit.removeIMEventListener(events);
        // This extra client is not covered by tearDown, so it logs out here.
        other.logout(null);
    }

    @Test
    public void newSigExpiresTheSession() throws Exception {
        boolean[] expired = new boolean[1];
        IMEventListener events = new IMEventListener() {
            @Override
            public void onUserSigExpired() {
                expired[0] = true;
            }
        };
        TUIKit.addIMEventListener(events);
        loginApp();
        // Re-adding account 1002 with a new sig makes the app's session report onUserSigExpired.
        server.addAccount("1002", "sig-b2", "Bob");
        await(() -> expired[0]);
        TUIKit.removeIMEventListener(events);
    }

    @Test
    public void logoutBeforeTheLoginAnswersStaysLoggedOut() throws Exception {
        // Logout follows login without waiting for its answer. loginApp then waits a full round
        // trip, and the next second of looper time delivers any late answer. The peer must still
        // be CLOSED with an empty user id.
        peer.login("1001", "sig-a", null, null);
        peer.logout(null);
        loginApp();
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(ConnectState.CLOSED, peer.getState());
        assertEquals("", peer.getCurrentUserId());
    }

    @Test
    public void badSigIsRejected() throws Exception {
        int[] code = new int[1];
        // A wrong sig must fail with 401 and leave the app's client CLOSED.
        TUIKit.login("1002", "wrong", callback(code));
        await(() -> code[0] != 0);
        assertEquals(401, code[0]);
        assertEquals(ConnectState.CLOSED, ImClient.getInstance().getState());
    }

    @Test
    public void serverDownFailsTheLogin() throws Exception {
        // With the server already down the login fails with -1; tearDown still calls shutdown
        // afterwards.
        server.shutdown();
        int[] code = new int[1];
        TUIKit.login("1002", "sig-b", callback(code));
        await(() -> code[0] != 0);
        assertEquals(-1, code[0]);
    }

    // ── helpers ───────────────────────────────────────────────────────────

    private void loginApp() {
        int[] code = new int[1];
        TUIKit.login("1002", "sig-b", callback(code));
        await(() -> code[0] != 0);
        // 200 is the value the callback helper writes on success, not a code from the server.
        assertEquals(200, code[0]);
    }

    private void loginPeer() {
        boolean[] done = new boolean[1];
        // Any login error fails the test with the server's message.
        peer.login("1001", "sig-a", () -> done[0] = true, (c, m) -> fail(m));
        await(() -> done[0]);
    }

    /** Puts 200 in code[0] on success, the error code otherwise. */
    private static IUIKitCallBack callback(int[] code) {
        return new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Callers wait for code[0] != 0, so success and each error must write a non-zero
                // value.
                code[0] = 200;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                code[0] = errCode;
            }
        };
    }

    private static V2TIMValueCallback<List<V2TIMMessage>> collect(List<V2TIMMessage> into) {
        return new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // addAll appends, so a later page follows the earlier one in the list: a second
                // call's messages start at index 2 after a first page of 2.
                into.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }
        };
    }

    private int unreadOf(ImClient client) {
        // -1 means the conversation list has not answered yet. The result is the sum of unread
        // counts over all conversations.
        int[] total = {-1};
        client.getConversations(list -> {
            int n = 0;
            for (app.client.model.Conversation c : list) n += c.getUnreadCount();
            total[0] = n;
        }, null);
        await(() -> total[0] >= 0);
        return total[0];
    }

    /** Room refuses the main thread, which the test runs on. */
    private <T> T onIo(Callable<T> read) {
        try {
            // get() blocks until the read finishes; any failure, including one thrown inside the
            // read, becomes an AssertionError.
            return io.submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Unlike BooleanSupplier, a Cond may throw, so a check can call onIo or parse JSON directly.
     */
    private interface Cond {
        boolean ok() throws Exception;
    }

    /** Runs the main looper (callbacks, listeners, reconnect timers) until cond holds. */
    private static void await(Cond cond) {
        // The 10-second limit is wall-clock time, independent of the simulated looper time
        // advanced below.
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!cond.ok()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                // Each pass advances the main looper's clock by 50ms and runs what is due, so
                // reconnect timers fire. The 10ms sleep gives the network threads time to deliver.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
