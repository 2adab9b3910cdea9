/*
 * Runs one process-wide IM session over REST and a websocket. login posts credentials to /login
 * for a token, opens the per-user cache on the cache coroutine scope when setContext was called,
 * then opens the socket; its open handler syncs conversations, resends the outbox and fires the
 * login callback. onFrame turns pushed frames into cache writes and listener events, while seen()
 * tracks the highest seq per conversation. A dropped socket leads to scheduleReconnect, which
 * re-authenticates and reconnects with null callbacks so that syncConversations fetches what was
 * missed. Call setup2 first and setContext before login; every REST call goes through rest(),
 * which refuses while no user is logged in.
 */
package app.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.client.im.ImSessionHelper;
import app.client.model.ConnectState;
import app.client.model.Conversation;
import app.client.model.KickReason;
import app.client.model.Message;
import app.client.b2.MessageType;
import app.im.transport.RestClient;
import app.im.transport.WsClient;
import com.ixdetor.im.conversation.cache.CacheSend;
import com.ixdetor.im.conversation.cache.CacheWrite;
import com.ixdetor.im.conversation.cache.ConversationEntity;
import com.ixdetor.im.conversation.cache.ImCache;
import com.ixdetor.im.conversation.cache.Jid;
import com.ixdetor.im.conversation.cache.JsonUtils;
import com.ixdetor.im.conversation.cache.OutboxEntity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * IM 客户端：登录、长连接、收发消息、历史、已读、撤回、删除、群组、用户资料与推送 token。
 * - REST 走 {@link RestClient}（Bearer token），服务端推送走 {@link WsClient}
 * - 推送帧：message / recall / read / kick
 * - 断线后按 IMConfig 的退避参数重新登录并补拉断线期间的消息；连上后重发发件箱里未确认的消息
 * - 设置了 Context 的实例把消息与会话写入本地缓存（ImCache，每个用户一个库）
 * 回调与监听都在主线程执行。
 */
public class ImClient {

    /** 未 setup2 或未登录时的错误码 */
    public static final int ERR_NOT_LOGGED_IN = -3;

    /**
     * Created eagerly; getInstance returns this same object, although the package-private
     * constructor lets code in app.client build others.
     */
    public static final ImClient instance = new ImClient();

    public static ImClient getInstance() {
        return instance;
    }

    /**
     * Every listener event and every callback goes through this handler, so they run on the main
     * thread whatever thread the socket or HTTP response arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list lets emit and removeListener remove entries while they loop, because
     * each loop walks a snapshot.
     */
    private final List<WeakReference<ImListener>> listeners = new CopyOnWriteArrayList<>();
    private final ImMessageApi friends = new ImMessageApi(this);
    /** 每个会话已见到的最大 seq，重连后据此补拉 */
    private final Map<String, Long> seenSeq = new ConcurrentHashMap<>();
    /** 发送失败、仍在发件箱里的消息的回调，按 clientMsgId */
    private final Map<String, ResultCallback<Message>> unsent = new ConcurrentHashMap<>();

    /**
     * Null until setup2 runs; login checks it, but connectWs and scheduleReconnect read it without
     * a check, so they rely on a login having passed that check.
     */
    private IMConfig config;
    private Context context;
    /**
     * Replaced on every login; authenticate compares its captured client with this field to drop
     * the response of a login that has since been superseded.
     */
    private volatile RestClient rest;
    /**
     * The live socket; onWsGone ignores close and error callbacks from any socket that is no
     * longer stored here.
     */
    private volatile WsClient ws;
    private volatile ConnectState state = ConnectState.CLOSED;
    /**
     * An empty string means no session: rest() and send test for it, and a pending reconnect
     * compares it with the user it captured.
     */
    private volatile String currentUserId = "";
    private volatile String token = "";
    private volatile String userSig = "";
    private volatile boolean useCache;
    /**
     * Counts consecutive reconnect tries and sets the backoff shift; login and each successful
     * open reset it to 0.
     */
    private int reconnectAttempt;

    ImClient() {
    }

    /** 设置服务端地址；系统属性 xmf.im.ws / xmf.im.rest 存在时覆盖配置里的地址 */
    public void setup2(IMConfig config) {
        // Properties win over whatever the caller put in config, and the caller's IMConfig object
        // itself is changed.
        String ws = System.getProperty("xmf.im.ws");
        String restBase = System.getProperty("xmf.im.rest");
        if (ws != null && !ws.isEmpty()) config.setWsEndpoint(ws);
        if (restBase != null && !restBase.isEmpty()) config.setRestEndpoint(restBase);
        this.config = config;
    }

    /** 有 Context 时登录后打开该用户的本地缓存 */
    public void setContext(Context context) {
        // The application context is kept when there is one, so this long-lived singleton does not
        // hold a shorter-lived Context; otherwise the given one is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ConnectState getState() {
        return state;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** 单聊/群聊历史、已读、删除、撤回 */
    public ImMessageApi getFriends() {
        return friends;
    }

    // ── listeners ─────────────────────────────────────────────────────────

    /** 以弱引用持有监听器，调用方需自己持有它 */
    public void addListenerWeak(ImListener listener) {
        // Compared by identity, so adding the same listener twice leaves a single entry.
        for (WeakReference<ImListener> ref : listeners) {
            if (ref.get() == listener) return;
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(ImListener listener) {
        for (WeakReference<ImListener> ref : listeners) {
            ImListener l = ref.get();
            // Also drops entries whose listener has already been garbage-collected.
            if (l == null || l == listener) listeners.remove(ref);
        }
    }

    private interface Event {
        void fire(ImListener listener);
    }

    /**
     * Only one task is posted; listeners are read when it runs on the main thread, so one
     * registered between emit and that moment still receives the event.
     */
    private void emit(Event event) {
        mainHandler.post(() -> {
            for (WeakReference<ImListener> ref : listeners) {
                ImListener l = ref.get();
                if (l == null) {
                    listeners.remove(ref);
                } else {
                    event.fire(l);
                }
            }
        });
    }

    /**
     * Repeating the current state sends no event; only real transitions reach
     * onConnectStateChanged.
     */
    private void setState(ConnectState newState) {
        if (state == newState) return;
        state = newState;
        emit(l -> l.onConnectStateChanged(newState));
    }

    // ── login / logout ────────────────────────────────────────────────────

    public void login(String userId, String userSig, VoidCallback callback, FailCallback fail) {
        if (config == null) {
            failOnMain(fail, ERR_NOT_LOGGED_IN, "IM client not set up");
            return;
        }
        // Closing first nulls ws, so the old socket's close callback is seen as stale and cannot
        // start a reconnect for the new login.
        closeWs();
        reconnectAttempt = 0;
        // Built without a token; authenticate sets the token on it once /login answers.
        rest = new RestClient(config.getRestEndpoint(), "");
        setState(ConnectState.CONNECTING);
        // Cleared so the catch-up after the first reconnect compares against this login's seqs
        // only.
        seenSeq.clear();
        authenticate(userId, userSig, () -> {
            // Caching is decided only after authentication, from whether setContext was called
            // before login.
            useCache = context != null;
            Context ctx = context;
            // 缓存库打开后再连长连接，登录后立即到达的消息才能写入缓存
            if (useCache) onCacheThread(() -> {
                ImCache.open(ctx, Jid.normalize(userId));
                connectWs(callback, fail);
            });
            else connectWs(callback, fail);
        }, (code, msg) -> {
            currentUserId = "";
            setState(ConnectState.CLOSED);
            failOnMain(fail, code, msg);
        });
    }

    /**
     * Serves both login and reconnect: on success it stores the token on the RestClient and
     * records the user and signature, then runs onOk on the response thread.
     */
    private void authenticate(String userId, String userSig, Runnable onOk, FailCallback onFail) {
        JSONObject body = new JSONObject();
        putSafe(body, "user_id", userId);
        putSafe(body, "user_sig", userSig);
        RestClient r = rest;
        r.post("/login", body, json -> {
            // A response is dropped when another login has replaced rest or a logout set the state
            // to CLOSED, so a late answer cannot revive a finished session; the failure path has
            // no such check.
            if (rest != r || state == ConnectState.CLOSED) return Unit.INSTANCE;
            token = json.optString("token", "");
            r.setToken(token);
            currentUserId = userId;
            this.userSig = userSig;
            onOk.run();
            return Unit.INSTANCE;
        }, (code, msg) -> {
            onFail.onFail(code, msg);
            return Unit.INSTANCE;
        });
    }

    /** 建立长连接；callback 不为空时是登录流程，否则是重连（连上后补拉断线期间的消息） */
    private void connectWs(@Nullable VoidCallback callback, @Nullable FailCallback fail) {
        // One-element arrays give the lambdas mutable holders: self is filled once the client
        // exists so its callbacks can tell which socket fired, and opened separates a failure
        // before open from a later drop.
        final boolean[] opened = {false};
        final WsClient[] self = new WsClient[1];
        // The token travels as a query parameter of the websocket URL.
        WsClient client = new WsClient(config.getWsEndpoint() + "?token=" + token, () -> {
            opened[0] = true;
            reconnectAttempt = 0;
            setState(ConnectState.OPEN);
            // A null callback marks a reconnect, which asks syncConversations to fetch the
            // messages missed while offline.
            syncConversations(callback == null);
            if (useCache) resendOutbox();
            if (callback != null) mainHandler.post(callback::onSuccess);
            return Unit.INSTANCE;
        }, text -> {
            onFrame(text);
            return Unit.INSTANCE;
        }, (code, reason) -> {
            onWsGone(self[0], opened[0], fail, code, reason);
            return Unit.INSTANCE;
        }, t -> {
            onWsGone(self[0], opened[0], fail, -1, t.getMessage() == null ? "network error" : t.getMessage());
            return Unit.INSTANCE;
        });
        self[0] = client;
        ws = client;
        client.connect();
    }

    /**
     * Called for both a server close and a transport error; the error path passes code -1.
     */
    private void onWsGone(WsClient which, boolean opened, @Nullable FailCallback fail, int code, String reason) {
        // 旧连接（已被替换或已登出）的关闭不影响当前状态
        if (which != ws) return;
        ws = null;
        // Only the login flow passes a fail callback; a reconnect socket that never opens passes
        // null and goes on to another scheduled attempt.
        if (!opened && fail != null) {
            // 登录时长连接建立失败
            setState(ConnectState.CLOSED);
            clearSession();
            failOnMain(fail, code, reason);
            return;
        }
        // After logout or kick the state is already CLOSED, so no reconnect is scheduled.
        if (state == ConnectState.CLOSED) return;
        scheduleReconnect();
    }

    private void scheduleReconnect() {
        setState(ConnectState.RECONNECTING);
        // Exponential backoff capped at the configured maximum; with an initial delay of 2 and a
        // maximum of 60, attempts 0 to 5 wait 2, 4, 8, 16, 32 and then 60 seconds, since 64 is
        // capped. The shift is limited to 16 to keep the shifted value bounded.
        long delaySec = config.getReconnectInitialDelaySec() << Math.min(reconnectAttempt, 16);
        long delayMs = Math.min(delaySec, config.getReconnectMaxDelaySec()) * 1000L;
        reconnectAttempt++;
        // The user is captured so the delayed task can see whether a logout or another login
        // happened in between.
        final String user = currentUserId;
        mainHandler.postDelayed(() -> {
            // Skips the attempt when the state has left RECONNECTING, for example after logout, or
            // when another user is now logged in.
            if (state != ConnectState.RECONNECTING || !user.equals(currentUserId)) return;
            // 重新登录换取新 token；签名失效时视为被踢下线
            authenticate(user, userSig, () -> connectWs(null, null), (code, msg) -> {
                // A 401 during re-login is treated as an expired signature; any other failure
                // schedules another, longer wait because reconnectAttempt has grown.
                if (code == 401) {
                    kicked(KickReason.SIG_EXPIRED);
                } else if (state == ConnectState.RECONNECTING) {
                    scheduleReconnect();
                }
            });
        }, delayMs);
    }

    /**
     * wasLoggedIn is read before clearSession wipes the user id; setting CLOSED first makes
     * in-flight authenticate responses and socket callbacks do nothing.
     */
    public void logout(VoidCallback callback) {
        RestClient r = rest;
        boolean wasLoggedIn = !currentUserId.isEmpty() && r != null;
        setState(ConnectState.CLOSED);
        closeWs();
        if (wasLoggedIn) {
            // Fire-and-forget: both outcomes are ignored, and the request is sent before
            // clearSession while the client still holds the token.
            r.post("/logout", null, json -> Unit.INSTANCE, (code, msg) -> Unit.INSTANCE);
        }
        clearSession();
        if (callback != null) mainHandler.post(callback::onSuccess);
    }

    /**
     * Same teardown as logout without calling the server, then listeners are told the reason.
     */
    private void kicked(KickReason reason) {
        setState(ConnectState.CLOSED);
        closeWs();
        clearSession();
        emit(l -> l.onKickedOffline(reason));
    }

    /**
     * rest is left in place; rest() refuses calls anyway once currentUserId is empty.
     */
    private void clearSession() {
        currentUserId = "";
        token = "";
        userSig = "";
        seenSeq.clear();
        unsent.clear();
        if (useCache) {
            ImSessionHelper.clear();
            // Closing is queued on the cache thread behind any pending cache tasks instead of
            // running here.
            onCacheThread(ImCache::close);
        }
        useCache = false;
    }

    /**
     * Nulling ws before close makes the socket's own close callback stale, so a deliberate close
     * never triggers a reconnect.
     */
    private void closeWs() {
        WsClient w = ws;
        ws = null;
        if (w != null) w.close(1000, "bye");
    }

    // ── push frames ───────────────────────────────────────────────────────

    private void onFrame(String text) {
        // Frames that are not valid JSON are dropped without notice.
        JSONObject frame;
        try {
            frame = new JSONObject(text);
        } catch (Exception e) {
            return;
        }
        JSONObject data = frame.optJSONObject("data");
        switch (frame.optString("type")) {
            case "message": {
                if (data == null) return;
                // Falls back to c2c when the frame carries no conv_type.
                Message m = toMessage(data, data.optString("conv_id"), data.optString("conv_type", "c2c"));
                // The seq is recorded before listeners hear of the message, so a later reconnect
                // does not fetch it again.
                seen(m.getConvId(), m.seq);
                // fillGap is handed to the cache writer, which calls it when it finds missing seqs
                // before this message.
                if (useCache) CacheWrite.onWsMessage(data, currentUserId, this::fillGap);
                emit(l -> l.onRecvNewMessage(m));
                break;
            }
            case "recall": {
                if (data == null) return;
                long msgId = data.optLong("msg_id");
                String from = data.optString("from_user");
                if (useCache) CacheWrite.onWsRecall(msgId);
                emit(l -> l.onRecvMessageRevoked(msgId, from));
                break;
            }
            case "read":
                if (data != null && useCache) {
                    CacheWrite.onWsRead(data.optString("user_id"), data.optString("conv_id"), data.optLong("seq"), currentUserId);
                }
                break;
            case "kick":
                // The kick reason is read from the frame itself, not from its data object.
                kicked(KickReason.fromValue(frame.optString("reason")));
                break;
            default:
                break;
        }
    }

    /** 缓存发现 seq 缺口时补拉 afterSeq 之后的消息 */
    private Unit fillGap(String convId, Long afterSeq) {
        rest("GET", "/conversations/" + convId + "/messages?limit=100&after_seq=" + afterSeq, null,
                json -> cacheHistory(json), null);
        return Unit.INSTANCE;
    }

    /** 拉会话列表写入缓存；catchUp 时补发断线期间收到的消息 */
    private void syncConversations(boolean catchUp) {
        rest("GET", "/conversations", null, json -> {
            JSONArray arr = json.optJSONArray("list");
            List<CacheWrite.ConversationInfo2> infos = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject c = arr.optJSONObject(i);
                if (c == null) continue;
                String convId = c.optString("conv_id");
                long lastSeq = c.optLong("last_seq");
                Long seen = seenSeq.get(convId);
                if (catchUp && lastSeq > (seen == null ? 0L : seen)) {
                    catchUp(convId, seen == null ? 0L : seen);
                } else if (seen == null) {
                    seenSeq.put(convId, lastSeq);
                }
                // last_ts is divided by 1000, turning milliseconds into seconds, as toMessage does
                // with ts.
                infos.add(new CacheWrite.ConversationInfo2(convId, c.optString("conv_type"), c.optString("peer"),
                        lastSeq, c.optLong("last_ts") / 1000L, c.optInt("unread"), c.optLong("read_seq"),
                        optNull(c, "peer_name"), optNull(c, "peer_avatar"), optNull(c, "last_preview")));
            }
            if (useCache) onCacheThread(() -> CacheWrite.upsertConversations(infos));
        }, null);
    }

    /**
     * Each request fetches at most 100 messages after afterSeq.
     */
    private void catchUp(String convId, long afterSeq) {
        rest("GET", "/conversations/" + convId + "/messages?limit=100&after_seq=" + afterSeq, null, json -> {
            List<Message> list = cacheHistory(json);
            // cacheHistory keeps the server order, which getMessages describes as newest first;
            // reversing it lets listeners receive the missed messages oldest first.
            Collections.reverse(list);
            for (Message m : list) {
                emit(l -> l.onRecvNewMessage(m));
            }
        }, null);
    }

    // ── conversations ─────────────────────────────────────────────────────

    /** 服务端会话列表 */
    public void getConversations(ResultCallback<List<Conversation>> callback, FailCallback fail) {
        // Unlike syncConversations this writes nothing to the cache; the fourth constructor
        // argument gets peer for group conversations and null for c2c.
        rest("GET", "/conversations", null, json -> {
            JSONArray arr = json.optJSONArray("list");
            List<Conversation> out = new ArrayList<>();
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject c = arr.optJSONObject(i);
                if (c == null) continue;
                boolean group = "group".equals(c.optString("conv_type"));
                out.add(new Conversation(c.optString("conv_id"), c.optString("conv_type"), c.optString("peer"),
                        group ? c.optString("peer") : null, c.optLong("last_seq"), c.optLong("last_ts") / 1000L,
                        c.optInt("unread"), c.optLong("read_seq"), optNull(c, "peer_name"),
                        optNull(c, "peer_avatar"), optNull(c, "last_preview")));
            }
            succeed(callback, out);
        }, fail);
    }

    /** 拉取历史（peerUserOrConvId 可为对端用户 id、会话 id 或群 id），新消息在前 */
    public void getMessages(String peerUserOrConvId, int count, @Nullable Long fromSeq,
                            @Nullable ResultCallback<List<Message>> callback, @Nullable FailCallback fail) {
        // A null or non-positive fromSeq fetches the latest page; otherwise older messages are
        // paged, e.g. count 20 and fromSeq 120 give "?limit=20&before_seq=120".
        String path = "/conversations/" + peerUserOrConvId + "/messages?limit=" + count
                + (fromSeq != null && fromSeq > 0 ? "&before_seq=" + fromSeq : "");
        rest("GET", path, null, json -> succeed(callback, cacheHistory(json)), fail);
    }

    /** 历史消息写缓存并转成 Message（保持服务端顺序） */
    private List<Message> cacheHistory(JSONObject json) {
        String convId = json.optString("conv_id");
        String convType = json.optString("conv_type", "c2c");
        JSONArray arr = json.optJSONArray("list");
        List<Message> out = new ArrayList<>();
        List<CacheWrite.IncomingMessage> rows = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject m = arr.optJSONObject(i);
            if (m == null) continue;
            Message msg = toMessage(m, convId, convType);
            out.add(msg);
            seen(convId, msg.seq);
            JSONObject payload = m.optJSONObject("payload");
            rows.add(new CacheWrite.IncomingMessage(msg.getMsgId(), msg.seq, msg.getFromUser(), msg.type.getValue(),
                    payload == null ? "{}" : payload.toString(), msg.getTimestamp(), msg.getMentionedUserIds()));
        }
        if (useCache) CacheWrite.onHistoryLoaded(convId, currentUserId, rows);
        return out;
    }

    public void markRead(String convId, long readSeq, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "seq", readSeq);
        rest("POST", "/conversations/" + convId + "/read", body, json -> {
            // The cache uses the conv_id and seq echoed by the server, falling back to the
            // requested convId; a missing seq reads as 0.
            if (useCache) CacheWrite.onLocalRead(json.optString("conv_id", convId), json.optLong("seq"));
            done(callback);
        }, fail);
    }

    /** 所有会话标记已读到 seq（不超过各会话的最后一条） */
    public void markAllRead(long seq, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "seq", seq);
        rest("POST", "/conversations/read_all", body, json -> {
            JSONArray arr = json.optJSONArray("list");
            // Each conversation the server reports is updated with the seq it actually applied.
            for (int i = 0; useCache && arr != null && i < arr.length(); i++) {
                JSONObject r = arr.optJSONObject(i);
                if (r != null) CacheWrite.onLocalRead(r.optString("conv_id"), r.optLong("seq"));
            }
            done(callback);
        }, fail);
    }

    /** 删除会话（清空本人的聊天记录） */
    public void deleteConversation(String convId, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        rest("DELETE", "/conversations/" + convId, null, json -> {
            if (useCache) CacheWrite.onConversationDeleted(json.optString("conv_id", convId));
            done(callback);
        }, fail);
    }

    public void muteConversation(String convId, boolean muted, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "muted", muted);
        rest("PATCH", "/conversations/" + convId, body, json -> done(callback), fail);
    }

    // ── messages ──────────────────────────────────────────────────────────

    public void sendText(String text, String to, @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        // Text is wrapped as a payload with a single "text" key.
        send(to, "c2c", MessageType.TEXT, textPayload(text), Collections.emptyList(), callback, fail);
    }

    public void sendCustomMessage(JSONObject data, String to, @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        send(to, "c2c", MessageType.CUSTOM, data, Collections.emptyList(), callback, fail);
    }

    public void sendMessage(String to, MessageType type, Map<String, ?> payload,
                            @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        // The map is copied into a new JSONObject payload.
        send(to, "c2c", type, new JSONObject(payload), Collections.emptyList(), callback, fail);
    }

    public void sendGroupText(String text, String groupId, List<String> mentions,
                              @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        send(groupId, "group", MessageType.TEXT, textPayload(text), mentions, callback, fail);
    }

    public void sendGroupCustom(JSONObject data, String groupId, List<String> mentions,
                                @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        send(groupId, "group", MessageType.CUSTOM, data, mentions, callback, fail);
    }

    /**
     * Same as sendGroupCustom.
     */
    public void sendGroupCustomMessage(JSONObject data, String groupId, List<String> mentions,
                                       @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        sendGroupCustom(data, groupId, mentions, callback, fail);
    }

    public void sendGroupMessage(String groupId, MessageType type, Map<String, ?> payload, List<String> mentions,
                                 @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        send(groupId, "group", type, new JSONObject(payload), mentions, callback, fail);
    }

    /**
     * Each call gets a fresh UUID as clientMsgId, which keys the outbox row, the server request
     * and the unsent map; the outbox is written only when the cache is open and a user is logged
     * in.
     */
    private void send(String target, String convType, MessageType type, JSONObject payload, List<String> mentions,
                      @Nullable ResultCallback<Message> callback, @Nullable FailCallback fail) {
        String clientMsgId = UUID.randomUUID().toString();
        boolean cached = useCache && !currentUserId.isEmpty();
        if (cached) CacheSend.onSending(target, convType, clientMsgId, type.getValue(), payload, mentions, currentUserId);
        post(target, convType, type.getValue(), payload, mentions, clientMsgId, cached, callback, (code, msg) -> {
            if (cached) {
                CacheSend.onSendFailed(clientMsgId, msg);
                // 留在发件箱里，重连后重发成功时再通知发送方
                if (callback != null) unsent.put(clientMsgId, callback);
            }
            failOnMain(fail, code, msg);
        });
    }

    /** 连上后以原 clientMsgId 重发发件箱里的消息，由旧到新逐条发送：确认后清出发件箱，失败记一次重试 */
    private void resendOutbox() {
        // The pending outbox is read on the cache thread, and the chain starts at index 0.
        onCacheThread(() -> resendFrom(CacheSend.pendingOutbox(), 0));
    }

    /** 发出第 i 条，前一条得到确认或失败后才发下一条，保持发送顺序 */
    private void resendFrom(List<OutboxEntity> outbox, int i) {
        if (i >= outbox.size()) return;
        OutboxEntity o = outbox.get(i);
        String id = o.getClientMsgId();
        ConversationEntity conv = ImCache.getConversationDao().getByConvId(o.getConvId());
        // The conversation type comes from the cached conversation; a missing row or any type
        // other than group is sent as c2c.
        String convType = conv != null && "group".equals(conv.getType()) ? "group" : "c2c";
        JSONObject payload = new JSONObject(JsonUtils.parseMap(o.getPayload()));
        post(o.getConvId(), convType, o.getMsgType(), payload, Collections.emptyList(), id, true, m -> {
            ResultCallback<Message> callback = unsent.remove(id);
            if (callback != null) callback.onSuccess(m);
            onCacheThread(() -> resendFrom(outbox, i + 1));
        }, (code, msg) -> {
            // A failure bumps the retry count and the chain moves on, so one failing message does
            // not stop the rest.
            CacheSend.bumpRetry(id, msg);
            onCacheThread(() -> resendFrom(outbox, i + 1));
        });
    }

    /**
     * Groups are addressed with group_id and c2c peers with to; the server answer becomes the
     * Message passed to callback.
     */
    private void post(String target, String convType, String type, JSONObject payload, List<String> mentions, String clientMsgId,
                      boolean cached, @Nullable ResultCallback<Message> callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "group".equals(convType) ? "group_id" : "to", target);
        putSafe(body, "conv_type", convType);
        putSafe(body, "msg_type", type);
        putSafe(body, "payload", payload);
        putSafe(body, "client_msg_id", clientMsgId);
        putSafe(body, "mentions", new JSONArray(mentions));
        rest("POST", "/messages", body, json -> {
            String convId = json.optString("conv_id");
            Message m = toMessage(json, convId, convType);
            // Checked before seen() adds the conversation, so it is true only on the first answer
            // from a conversation not yet seen.
            boolean newConv = !seenSeq.containsKey(convId);
            seen(convId, m.seq);
            if (cached) {
                CacheSend.onAckConfirmed(target, clientMsgId, m.getMsgId(), m.seq, json.optLong("ts"));
                // 首次与该对端会话：同步会话列表以建立 peer → 会话 id 的别名
                if (newConv && "c2c".equals(convType)) syncConversations(false);
            }
            succeed(callback, m);
        }, fail);
    }

    public void recallMessage(long messageId, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        rest("POST", "/messages/" + messageId + "/recall", null, json -> {
            // The local cache is updated the same way as for a pushed recall frame.
            if (useCache) CacheWrite.onWsRecall(messageId);
            done(callback);
        }, fail);
    }

    public void deleteMessage(long messageId, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        rest("DELETE", "/messages/" + messageId, null, json -> {
            if (useCache) CacheWrite.onMessageDeleted(messageId);
            done(callback);
        }, fail);
    }

    // ── groups and users ──────────────────────────────────────────────────

    /** 已加入的群：{list:[{id,name,owner,group_type,member_count,member_max}]} */
    public void getGroupList(ResultCallback<JSONObject> callback, FailCallback fail) {
        rest("GET", "/groups", null, json -> succeed(callback, json), fail);
    }

    public void searchGroups(String keyword, int limit, ResultCallback<JSONObject> callback, FailCallback fail) {
        // The keyword is URL-encoded; limit is a number and is appended as is.
        rest("GET", "/groups/search?limit=" + limit + "&keyword=" + encode(keyword), null, json -> succeed(callback, json), fail);
    }

    /** 群成员：{list:[{user_id,role,joined_at}]} */
    public void getGroupMembers(String groupId, ResultCallback<JSONObject> callback, FailCallback fail) {
        rest("GET", "/groups/" + groupId + "/members", null, json -> succeed(callback, json), fail);
    }

    public void addGroupMembers(String groupId, List<String> userIds, ResultCallback<List<String>> callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "user_ids", new JSONArray(userIds));
        rest("POST", "/groups/" + groupId + "/members", body, json -> succeed(callback, strings(json.optJSONArray("added"))), fail);
    }

    public void removeGroupMembers(String groupId, List<String> userIds, ResultCallback<List<String>> callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "user_ids", new JSONArray(userIds));
        rest("POST", "/groups/" + groupId + "/members/remove", body, json -> succeed(callback, strings(json.optJSONArray("removed"))), fail);
    }

    /**
     * Only non-null fields go into the body; with both null an empty body is sent.
     */
    public void updateGroup(String groupId, @Nullable String name, @Nullable Integer maxMembers, VoidCallback callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        if (name != null) putSafe(body, "name", name);
        if (maxMembers != null) putSafe(body, "member_max", maxMembers);
        rest("PATCH", "/groups/" + groupId, body, json -> done(callback), fail);
    }

    public void setGroupRole(String groupId, String userId, String role, VoidCallback callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "role", role);
        rest("PATCH", "/groups/" + groupId + "/members/" + userId, body, json -> done(callback), fail);
    }

    public void transferGroupOwner(String groupId, String userId, VoidCallback callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "user_id", userId);
        rest("POST", "/groups/" + groupId + "/owner", body, json -> done(callback), fail);
    }

    /** 用户资料：{list:[{id,nickname,avatar}]} */
    public void getUsersBatch(List<String> userIds, ResultCallback<JSONObject> callback, FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "ids", new JSONArray(userIds));
        rest("POST", "/users/batch", body, json -> succeed(callback, json), fail);
    }

    // ── push ──────────────────────────────────────────────────────────────

    public void registerPushToken(String platform, String pushToken, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "platform", platform);
        putSafe(body, "token", pushToken);
        rest("POST", "/push/token", body, json -> done(callback), fail);
    }

    /** 告知服务端应用前后台状态，前台时不再下发离线推送 */
    public void setForeground(boolean foreground, @Nullable VoidCallback callback, @Nullable FailCallback fail) {
        JSONObject body = new JSONObject();
        putSafe(body, "foreground", foreground);
        rest("POST", "/push/foreground", body, json -> done(callback), fail);
    }

    // ── helpers ───────────────────────────────────────────────────────────

    private interface JsonHandler {
        void handle(JSONObject json);
    }

    /** 已登录时发请求；响应在 OkHttp 线程处理，失败回调切到主线程 */
    private void rest(String method, String path, @Nullable JSONObject body, JsonHandler onJson, @Nullable FailCallback fail) {
        RestClient r = rest;
        if (r == null || currentUserId.isEmpty()) {
            failOnMain(fail, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        r.request(method, path, body, json -> {
            onJson.handle(json);
            return Unit.INSTANCE;
        }, null, (code, msg) -> {
            failOnMain(fail, code, msg);
            return Unit.INSTANCE;
        });
    }

    /**
     * Opening, closing and snapshot writes of the cache run on the cache's own thread, in order
     * with its other writes; Room deadlocks when one thread closes the database while another
     * opens it.
     */
    private static void onCacheThread(Runnable task) {
        BuildersKt.launch(ImCache.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            task.run();
            return Unit.INSTANCE;
        });
    }

    /**
     * A null callback is skipped; otherwise the value is delivered on the main thread.
     */
    private <T> void succeed(@Nullable ResultCallback<T> callback, T value) {
        if (callback != null) mainHandler.post(() -> callback.onSuccess(value));
    }

    private void done(@Nullable VoidCallback callback) {
        if (callback != null) mainHandler.post(callback::onSuccess);
    }

    private void failOnMain(@Nullable FailCallback fail, int code, String msg) {
        if (fail != null) mainHandler.post(() -> fail.onFail(code, msg));
    }

    /**
     * Keeps the highest seq per conversation; with 10 stored, an 8 changes nothing and a 12
     * replaces it. Empty conversation ids are ignored.
     */
    private void seen(String convId, long seq) {
        if (convId.isEmpty()) return;
        Long old = seenSeq.get(convId);
        if (old == null || seq > old) seenSeq.put(convId, seq);
    }

    /**
     * The item's own conv_id and conv_type override the arguments; ts is turned from milliseconds
     * into seconds, and a missing client_msg_id becomes an empty string.
     */
    private static Message toMessage(JSONObject m, String convId, String convType) {
        JSONObject payload = m.optJSONObject("payload");
        List<String> mentions = strings(m.optJSONArray("mentions"));
        String conv = m.optString("conv_id", convId);
        return new Message(conv, m.optLong("msg_id"), m.optLong("seq"), m.optString("from_user"),
                MessageType.fromValue(m.optString("msg_type")),
                JsonUtils.parseMap(payload == null ? null : payload.toString()), m.optLong("ts") / 1000L,
                m.optString("client_msg_id", ""), m.optString("conv_type", convType), mentions);
    }

    private static JSONObject textPayload(String text) {
        JSONObject p = new JSONObject();
        putSafe(p, "text", text);
        return p;
    }

    /**
     * A null array gives an empty list.
     */
    private static List<String> strings(@Nullable JSONArray arr) {
        List<String> out = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) out.add(arr.optString(i));
        return out;
    }

    /**
     * A missing key and an empty value both become null.
     */
    @Nullable
    private static String optNull(JSONObject o, String key) {
        String v = o.optString(key, "");
        return v.isEmpty() ? null : v;
    }

    /**
     * UTF-8 is always supported on the platform, so the raw string is returned only in that
     * unreachable case.
     */
    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void putSafe(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (org.json.JSONException ignored) {
            // keys are never null here
        }
    }
}
