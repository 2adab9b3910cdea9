// Stands in for the IM server that the app's IM client (app.client.ImClient over
// app.im.transport.RestClient and WsClient) talks to: REST and WebSocket on 127.0.0.1.
package stubs.im;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory IM server. Accounts (id and sig) are added by {@link #addAccount} or
 * {@code POST /admin/accounts}; groups by {@link #addGroup} or {@code POST /admin/groups}.
 *
 * <p>REST (JSON, {@code Authorization: Bearer <token>} from {@code POST /login}):
 * login, logout, conversations (list, history, read, read_all, delete, mute), messages (send,
 * recall, delete), groups (list, search, members, add, remove, update, role, owner), users batch,
 * push token and foreground. Errors answer {@code {"code": <http status>, "msg": ...}}.
 *
 * <p>WebSocket {@code /ws?token=...}; frames pushed to the client:
 * {@code {"type":"message","data":{msg}}}, {@code {"type":"recall","data":{msg_id,conv_id,from_user}}},
 * {@code {"type":"read","data":{user_id,conv_id,seq}}}, {@code {"type":"kick","reason":...}}.
 * A new login of an account kicks its open connection (other_device); a new sig for an account
 * kicks it with sig_expired.
 */
public final class ImServer {

    static final class Account {
        final String userId;
        String sig;
        String nickname;
        String pushPlatform;
        String pushToken;
        boolean foreground;

        Account(String userId, String sig, String nickname) {
            this.userId = userId;
            this.sig = sig;
            this.nickname = nickname;
        }
    }

    static final class Conv {
        final String id;
        final String type;
        final Set<String> members = new LinkedHashSet<>();
        final List<JSONObject> messages = new ArrayList<>();
        final Map<String, Long> readSeq = new HashMap<>();
        final Map<String, Long> clearedSeq = new HashMap<>();
        final Map<String, Set<Long>> hidden = new HashMap<>();
        final Set<String> muted = new HashSet<>();
        long seq;

        Conv(String id, String type) {
            this.id = id;
            this.type = type;
        }

        long read(String user) {
            Long v = readSeq.get(user);
            return v == null ? 0 : v;
        }

        long cleared(String user) {
            Long v = clearedSeq.get(user);
            return v == null ? 0 : v;
        }

        boolean visible(JSONObject m, String user) {
            Set<Long> h = hidden.get(user);
            return m.optLong("seq") > cleared(user) && (h == null || !h.contains(m.optLong("msg_id")));
        }
    }

    static final class Group {
        final String id;
        String name;
        String owner;
        final String type;
        int memberMax;
        final Map<String, String> roles = new LinkedHashMap<>();
        final Map<String, Long> joinedAt = new HashMap<>();

        Group(String id, String name, String owner, String type, int memberMax) {
            this.id = id;
            this.name = name;
            this.owner = owner;
            this.type = type;
            this.memberMax = memberMax;
        }
    }

    /** A failed request: HTTP status and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, WebSocket> sockets = new HashMap<>();
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private final Map<String, String> pairs = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<Long, JSONObject> messagesById = new HashMap<>();
    private long nextMsgId = 1000;

    public ImServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public void start() throws IOException {
        start(0);
    }

    /**
     * Listens on 127.0.0.1; port 0 takes a free one. The port is always given to MockWebServer,
     * which then binds it reusable, so a server started again on it (a restart) can bind it.
     */
    public void start(int port) throws IOException {
        InetAddress host = InetAddress.getByName("127.0.0.1");
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, host)) {
                port = free.getLocalPort();
            }
        }
        server.start(host, port);
    }

    public void shutdown() throws IOException {
        dropConnections();
        server.shutdown();
    }

    public int getPort() {
        return server.getPort();
    }

    /** The REST endpoint for IMConfig. */
    public String restUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The WebSocket endpoint for IMConfig. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/ws";
    }

    /** Adds an account, or gives it a new sig, which ends its sessions (sig_expired). */
    public synchronized void addAccount(String userId, String sig) {
        addAccount(userId, sig, "");
    }

    public synchronized void addAccount(String userId, String sig, String nickname) {
        Account a = accounts.get(userId);
        if (a == null) {
            accounts.put(userId, new Account(userId, sig, nickname));
            return;
        }
        if (!a.sig.equals(sig)) {
            a.sig = sig;
            endSessions(userId, "sig_expired");
        }
        a.nickname = nickname;
    }

    /** Creates a group; the owner and the members join it. */
    public synchronized void addGroup(String groupId, String name, String owner, String... members) {
        Group g = new Group(groupId, name, owner, "Work", 200);
        long now = System.currentTimeMillis();
        g.roles.put(owner, "owner");
        g.joinedAt.put(owner, now);
        for (String m : members) {
            if (!g.roles.containsKey(m)) {
                g.roles.put(m, "member");
                g.joinedAt.put(m, now);
            }
        }
        groups.put(groupId, g);
        Conv c = new Conv(groupId, "group");
        c.members.addAll(g.roles.keySet());
        convs.put(groupId, c);
    }

    /** Closes every open WebSocket (1001 going away), as a server restart would. */
    public synchronized void dropConnections() {
        for (WebSocket ws : new ArrayList<>(sockets.values())) {
            ws.close(1001, "going away");
        }
        sockets.clear();
    }

    /** The push token an account registered, as "platform:token", or null. */
    public synchronized String pushTokenOf(String userId) {
        Account a = accounts.get(userId);
        return a == null || a.pushToken == null ? null : a.pushPlatform + ":" + a.pushToken;
    }

    // ── HTTP ──────────────────────────────────────────────────────────────

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String[] seg = url == null ? new String[0] : url.encodedPath().substring(1).split("/");
        try {
            if (seg.length == 1 && seg[0].equals("ws")) {
                return upgrade(url.queryParameter("token"));
            }
            String body = request.getBody().readUtf8();
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            synchronized (this) {
                Object out = route(request.getMethod(), seg, url, in, request.getHeader("Authorization"));
                return json(200, out.toString());
            }
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        } catch (JSONException e) {
            return error(400, "bad json: " + e.getMessage());
        }
    }

    private Object route(String method, String[] s, HttpUrl url, JSONObject in, String auth) throws Fail, JSONException {
        String key = method + " " + String.join("/", s.length > 0 ? new String[]{s[0]} : new String[0]);
        if (key.equals("POST login")) return login(in);
        if (key.equals("POST admin")) return admin(s, in);
        String user = userOf(auth);
        switch (key) {
            case "POST logout":
                tokens.remove(auth.substring(7));
                WebSocket ws = sockets.remove(auth.substring(7));
                if (ws != null) ws.close(1000, "logout");
                return new JSONObject();
            case "GET conversations":
                if (s.length == 1) return conversations(user);
                if (s.length == 3 && s[2].equals("messages")) return history(user, s[1], url);
                break;
            case "POST conversations":
                if (s.length == 2 && s[1].equals("read_all")) return readAll(user, in.optLong("seq"));
                if (s.length == 3 && s[2].equals("read")) return read(user, resolve(user, s[1], false), in.optLong("seq"));
                break;
            case "DELETE conversations":
                return clear(user, resolve(user, s[1], false));
            case "PATCH conversations": {
                Conv c = resolve(user, s[1], false);
                if (in.optBoolean("muted")) c.muted.add(user); else c.muted.remove(user);
                return new JSONObject().put("conv_id", c.id).put("muted", c.muted.contains(user));
            }
            case "POST messages":
                if (s.length == 1) return send(user, in, auth.substring(7));
                if (s.length == 3 && s[2].equals("recall")) return recall(user, Long.parseLong(s[1]));
                break;
            case "DELETE messages":
                return deleteMessage(user, Long.parseLong(s[1]));
            case "GET groups":
                if (s.length == 1) return groupList(user, null, Integer.MAX_VALUE);
                if (s.length == 2 && s[1].equals("search")) {
                    String limit = url.queryParameter("limit");
                    return groupList(null, url.queryParameter("keyword"), limit == null ? 50 : Integer.parseInt(limit));
                }
                if (s.length == 3 && s[2].equals("members")) return members(user, s[1]);
                break;
            case "POST groups":
                if (s.length == 3 && s[2].equals("members")) return addMembers(user, s[1], in.optJSONArray("user_ids"));
                if (s.length == 4 && s[3].equals("remove")) return removeMembers(user, s[1], in.optJSONArray("user_ids"));
                if (s.length == 3 && s[2].equals("owner")) return transferOwner(user, s[1], in.optString("user_id"));
                break;
            case "PATCH groups":
                if (s.length == 2) return updateGroup(user, s[1], in);
                if (s.length == 4) return setRole(user, s[1], s[3], in.optString("role"));
                break;
            case "POST users":
                return users(in.optJSONArray("ids"));
            case "POST push":
                Account a = accounts.get(user);
                if (s.length == 2 && s[1].equals("token")) {
                    a.pushPlatform = in.optString("platform");
                    a.pushToken = in.optString("token");
                    return new JSONObject();
                }
                if (s.length == 2 && s[1].equals("foreground")) {
                    a.foreground = in.optBoolean("foreground");
                    return new JSONObject();
                }
                break;
            default:
                break;
        }
        throw new Fail(404, "no such route: " + method + " /" + String.join("/", s));
    }

    private String userOf(String auth) throws Fail {
        String user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (user == null) throw new Fail(401, "invalid token");
        return user;
    }

    private JSONObject login(JSONObject in) throws Fail, JSONException {
        String userId = in.optString("user_id");
        Account a = accounts.get(userId);
        if (a == null || !a.sig.equals(in.optString("user_sig"))) throw new Fail(401, "invalid user sig");
        endSessions(userId, "other_device");
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return new JSONObject().put("user_id", userId).put("token", token);
    }

    private Object admin(String[] s, JSONObject in) throws Fail, JSONException {
        if (s.length == 2 && s[1].equals("accounts")) {
            addAccount(in.optString("user_id"), in.optString("user_sig"), in.optString("nickname"));
            return new JSONObject().put("user_id", in.optString("user_id"));
        }
        if (s.length == 2 && s[1].equals("groups")) {
            JSONArray arr = in.optJSONArray("members");
            String[] members = new String[arr == null ? 0 : arr.length()];
            for (int i = 0; i < members.length; i++) members[i] = arr.optString(i);
            addGroup(in.optString("id"), in.optString("name"), in.optString("owner"), members);
            return new JSONObject().put("id", in.optString("id"));
        }
        throw new Fail(404, "no such route");
    }

    /** Ends the account's tokens and sockets, telling the socket why. */
    private void endSessions(String userId, String reason) {
        for (String t : new ArrayList<>(tokens.keySet())) {
            if (!userId.equals(tokens.get(t))) continue;
            tokens.remove(t);
            WebSocket ws = sockets.remove(t);
            if (ws != null) {
                ws.send("{\"type\":\"kick\",\"reason\":\"" + reason + "\"}");
                ws.close(4001, reason);
            }
        }
    }

    // ── conversations ─────────────────────────────────────────────────────

    private JSONObject conversations(String user) throws JSONException {
        JSONArray list = new JSONArray();
        for (Conv c : convs.values()) {
            if (!c.members.contains(user) || c.seq <= c.cleared(user)) continue;
            JSONObject last = c.messages.get(c.messages.size() - 1);
            String peer = c.id;
            if (c.type.equals("c2c")) {
                for (String m : c.members) if (!m.equals(user) || c.members.size() == 1) peer = m;
            }
            Account pa = accounts.get(peer);
            JSONObject payload = last.optJSONObject("payload");
            list.put(new JSONObject()
                    .put("conv_id", c.id).put("conv_type", c.type).put("peer", peer)
                    .put("peer_name", pa == null ? groups.get(c.id).name : pa.nickname)
                    .put("last_seq", c.seq).put("last_ts", last.optLong("ts"))
                    .put("last_preview", last.optString("msg_type").equals("text") && payload != null ? payload.optString("text") : "")
                    .put("unread", unread(c, user)).put("read_seq", c.read(user))
                    .put("muted", c.muted.contains(user)));
        }
        return new JSONObject().put("list", list);
    }

    private int unread(Conv c, String user) {
        int n = 0;
        for (JSONObject m : c.messages) {
            if (m.optLong("seq") > c.read(user) && !m.optString("from_user").equals(user) && c.visible(m, user)) n++;
        }
        return n;
    }

    /** A conversation id, a group id, or a peer's user id (its c2c conversation with the caller). */
    private Conv resolve(String user, String id, boolean create) throws Fail {
        Conv c = convs.get(id);
        if (c == null && accounts.containsKey(id)) {
            String pairId = pairs.get(pairKey(user, id));
            if (pairId == null && create) {
                c = new Conv(UUID.randomUUID().toString(), "c2c");
                c.members.add(user);
                c.members.add(id);
                convs.put(c.id, c);
                pairs.put(pairKey(user, id), c.id);
            } else if (pairId != null) {
                c = convs.get(pairId);
            }
        }
        if (c == null) throw new Fail(404, "no such conversation: " + id);
        if (!c.members.contains(user)) throw new Fail(403, "not a member of " + id);
        return c;
    }

    private static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
    }

    private JSONObject history(String user, String id, HttpUrl url) throws Fail, JSONException {
        Conv c;
        try {
            c = resolve(user, id, false);
        } catch (Fail f) {
            // a known peer with no conversation yet has no history
            if (f.code == 404 && accounts.containsKey(id)) {
                return new JSONObject().put("conv_id", "").put("conv_type", "c2c").put("list", new JSONArray());
            }
            throw f;
        }
        String limitParam = url.queryParameter("limit");
        String before = url.queryParameter("before_seq");
        String after = url.queryParameter("after_seq");
        int limit = limitParam == null ? 20 : Integer.parseInt(limitParam);
        long beforeSeq = before == null ? Long.MAX_VALUE : Long.parseLong(before);
        long afterSeq = after == null ? 0 : Long.parseLong(after);
        JSONArray list = new JSONArray();
        for (int i = c.messages.size() - 1; i >= 0 && list.length() < limit; i--) {
            JSONObject m = c.messages.get(i);
            long seq = m.optLong("seq");
            if (seq < beforeSeq && seq > afterSeq && c.visible(m, user)) list.put(m);
        }
        return new JSONObject().put("conv_id", c.id).put("conv_type", c.type).put("list", list);
    }

    private JSONObject read(String user, Conv c, long seq) throws JSONException {
        long upTo = Math.max(c.read(user), Math.min(seq, c.seq));
        c.readSeq.put(user, upTo);
        JSONObject data = new JSONObject().put("user_id", user).put("conv_id", c.id).put("seq", upTo);
        push(c, user, null, new JSONObject().put("type", "read").put("data", data));
        return new JSONObject().put("conv_id", c.id).put("seq", upTo);
    }

    private JSONObject readAll(String user, long seq) throws JSONException {
        JSONArray list = new JSONArray();
        for (Conv c : convs.values()) {
            if (c.members.contains(user) && c.seq > 0) list.put(read(user, c, seq));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject clear(String user, Conv c) throws JSONException {
        c.clearedSeq.put(user, c.seq);
        c.readSeq.put(user, Math.max(c.read(user), c.seq));
        return new JSONObject().put("conv_id", c.id);
    }

    // ── messages ──────────────────────────────────────────────────────────

    private JSONObject send(String user, JSONObject in, String token) throws Fail, JSONException {
        Conv c;
        if (in.optString("conv_type").equals("group")) {
            String groupId = in.optString("group_id");
            if (!groups.containsKey(groupId)) throw new Fail(404, "no such group: " + groupId);
            c = resolve(user, groupId, false);
        } else {
            String to = in.optString("to");
            if (!accounts.containsKey(to)) throw new Fail(404, "no such user: " + to);
            c = resolve(user, to, true);
        }
        JSONObject payload = in.optJSONObject("payload");
        JSONObject m = new JSONObject()
                .put("msg_id", nextMsgId++).put("conv_id", c.id).put("conv_type", c.type)
                .put("seq", ++c.seq).put("from_user", user)
                .put("msg_type", in.optString("msg_type", "custom"))
                .put("payload", payload == null ? new JSONObject() : payload)
                .put("ts", System.currentTimeMillis())
                .put("client_msg_id", in.optString("client_msg_id"))
                .put("mentions", in.optJSONArray("mentions") == null ? new JSONArray() : in.optJSONArray("mentions"));
        c.messages.add(m);
        messagesById.put(m.getLong("msg_id"), m);
        c.readSeq.put(user, c.seq);
        push(c, null, token, new JSONObject().put("type", "message").put("data", m));
        return m;
    }

    private JSONObject recall(String user, long msgId) throws Fail, JSONException {
        JSONObject m = messagesById.get(msgId);
        if (m == null) throw new Fail(404, "no such message: " + msgId);
        if (!m.optString("from_user").equals(user)) throw new Fail(403, "only the sender may recall");
        m.put("recalled", true);
        Conv c = convs.get(m.optString("conv_id"));
        JSONObject data = new JSONObject().put("msg_id", msgId).put("conv_id", c.id).put("from_user", user);
        push(c, user, null, new JSONObject().put("type", "recall").put("data", data));
        return new JSONObject().put("msg_id", msgId);
    }

    private JSONObject deleteMessage(String user, long msgId) throws Fail, JSONException {
        JSONObject m = messagesById.get(msgId);
        Conv c = m == null ? null : convs.get(m.optString("conv_id"));
        if (c == null || !c.members.contains(user)) throw new Fail(404, "no such message: " + msgId);
        c.hidden.computeIfAbsent(user, k -> new HashSet<>()).add(msgId);
        return new JSONObject().put("msg_id", msgId);
    }

    /** Sends a frame to the members' sockets, leaving out one user or one token. */
    private void push(Conv c, String exceptUser, String exceptToken, JSONObject frame) {
        String text = frame.toString();
        for (Map.Entry<String, WebSocket> e : sockets.entrySet()) {
            String u = tokens.get(e.getKey());
            if (u == null || !c.members.contains(u) || u.equals(exceptUser) || e.getKey().equals(exceptToken)) continue;
            e.getValue().send(text);
        }
    }

    // ── groups and users ──────────────────────────────────────────────────

    private JSONObject groupList(String member, String keyword, int limit) throws JSONException {
        JSONArray list = new JSONArray();
        for (Group g : groups.values()) {
            if (list.length() >= limit) break;
            if (member != null && !g.roles.containsKey(member)) continue;
            if (keyword != null && !matches(g, keyword)) continue;
            list.put(new JSONObject().put("id", g.id).put("name", g.name).put("owner", g.owner)
                    .put("group_type", g.type).put("member_count", g.roles.size()).put("member_max", g.memberMax));
        }
        return new JSONObject().put("list", list);
    }

    private static boolean matches(Group g, String keywords) {
        for (String k : keywords.split(",")) {
            String t = k.trim();
            if (!t.isEmpty() && (g.name.contains(t) || g.id.contains(t))) return true;
        }
        return false;
    }

    private Group group(String user, String groupId) throws Fail {
        Group g = groups.get(groupId);
        if (g == null) throw new Fail(404, "no such group: " + groupId);
        if (!g.roles.containsKey(user)) throw new Fail(403, "not a member of " + groupId);
        return g;
    }

    private static void requireRole(Group g, String user, boolean adminOk) throws Fail {
        String role = g.roles.get(user);
        if (!"owner".equals(role) && !(adminOk && "admin".equals(role))) throw new Fail(403, "not allowed");
    }

    private JSONObject members(String user, String groupId) throws Fail, JSONException {
        Group g = group(user, groupId);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : g.roles.entrySet()) {
            list.put(new JSONObject().put("user_id", e.getKey()).put("role", e.getValue())
                    .put("joined_at", iso.format(new Date(g.joinedAt.get(e.getKey())))));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject addMembers(String user, String groupId, JSONArray ids) throws Fail, JSONException {
        Group g = group(user, groupId);
        JSONArray added = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i);
            if (!accounts.containsKey(id) || g.roles.containsKey(id) || g.roles.size() >= g.memberMax) continue;
            g.roles.put(id, "member");
            g.joinedAt.put(id, System.currentTimeMillis());
            convs.get(groupId).members.add(id);
            added.put(id);
        }
        return new JSONObject().put("added", added);
    }

    private JSONObject removeMembers(String user, String groupId, JSONArray ids) throws Fail, JSONException {
        Group g = group(user, groupId);
        JSONArray removed = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i);
            if (!g.roles.containsKey(id) || id.equals(g.owner)) continue;
            if (!id.equals(user)) requireRole(g, user, true);
            g.roles.remove(id);
            convs.get(groupId).members.remove(id);
            removed.put(id);
        }
        return new JSONObject().put("removed", removed);
    }

    private JSONObject updateGroup(String user, String groupId, JSONObject in) throws Fail {
        Group g = group(user, groupId);
        requireRole(g, user, true);
        if (in.has("name")) g.name = in.optString("name");
        if (in.has("member_max")) g.memberMax = in.optInt("member_max");
        return new JSONObject();
    }

    private JSONObject setRole(String user, String groupId, String member, String role) throws Fail {
        Group g = group(user, groupId);
        requireRole(g, user, false);
        if (!g.roles.containsKey(member) || member.equals(g.owner)) throw new Fail(400, "cannot set role of " + member);
        g.roles.put(member, "admin".equals(role) ? "admin" : "member");
        return new JSONObject();
    }

    private JSONObject transferOwner(String user, String groupId, String newOwner) throws Fail {
        Group g = group(user, groupId);
        requireRole(g, user, false);
        if (!g.roles.containsKey(newOwner)) throw new Fail(400, newOwner + " is not a member");
        g.roles.put(g.owner, "member");
        g.roles.put(newOwner, "owner");
        g.owner = newOwner;
        return new JSONObject();
    }

    private JSONObject users(JSONArray ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Account a = accounts.get(ids.optString(i));
            if (a != null) list.put(new JSONObject().put("id", a.userId).put("nickname", a.nickname).put("avatar", ""));
        }
        return new JSONObject().put("list", list);
    }

    // ── WebSocket ─────────────────────────────────────────────────────────

    private MockResponse upgrade(final String token) {
        synchronized (this) {
            if (token == null || !tokens.containsKey(token)) return error(401, "invalid token");
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (ImServer.this) {
                    if (tokens.containsKey(token)) {
                        sockets.put(token, webSocket);
                    } else {
                        webSocket.close(4001, "session ended");
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
                forget(token, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(token, webSocket);
            }
        });
    }

    private synchronized void forget(String token, WebSocket webSocket) {
        if (sockets.get(token) == webSocket) sockets.remove(token);
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private static MockResponse error(int code, String msg) {
        try {
            return json(code, new JSONObject().put("code", code).put("msg", msg).toString());
        } catch (JSONException e) {
            return json(code, "{}");
        }
    }

    /**
     * Runs the server beside the app: {@code [port] [user:sig[:nickname] ...]}. The app's IM client
     * takes its endpoints from -Dxmf.im.rest and -Dxmf.im.ws, which this prints.
     */
    public static void main(String[] args) throws Exception {
        ImServer s = new ImServer();
        int first = 0;
        int port = 0;
        if (args.length > 0 && args[0].matches("\\d+")) {
            port = Integer.parseInt(args[0]);
            first = 1;
        }
        for (int i = first; i < args.length; i++) {
            String[] p = args[i].split(":", 3);
            s.addAccount(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
        }
        s.start(port);
        System.out.println("IM server: -Dxmf.im.rest=" + s.restUrl() + " -Dxmf.im.ws=" + s.wsUrl());
        Thread.currentThread().join();
    }
}
