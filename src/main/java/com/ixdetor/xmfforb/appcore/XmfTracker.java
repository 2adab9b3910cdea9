/*
 * Collects named app events, keeps them on disk and posts them to the server in batches. Calls to
 * track from any thread are moved to the main thread, where enqueue builds a JSON event, adds it
 * to a capped in-memory queue, writes the whole queue to preferences and may call flush. flush
 * sends up to 50 of the oldest events along with device details, and removes them when the server
 * accepts them. A timer started by init also calls flush on every interval. One lazily built
 * instance holds the queue, the flushing flag and the cached device ID.
 */
package com.ixdetor.xmfforb.appcore;

import LorvaVia.ApkUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.SharedPreferencesUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轻量埋点工具。
 *   1. 事件名为空或超过 49 个字符直接丢弃
 *   2. 攒批发送：队列达到 trackBatchSize 条或每 trackFlushInterval 秒（至少 10 秒）上送一次
 *   3. 关闭开关：trackEnabled=false 时，本端丢弃新事件、清空队列
 * 只在 isPrivate=true（已同意隐私协议）后才会真正上送。
 */
public final class XmfTracker {
    private static final String TAG = "XmfTracker";
    /**
     * Preferences key holding the generated device ID that is sent with each batch.
     */
    private static final String SP_DEVICE_ID = "xmf_track_device_id";
    /**
     * Preferences key holding the queue as a JSON array, so unsent events survive a restart.
     */
    private static final String SP_QUEUE = "xmf_track_queue";
    /**
     * The most events placed in one request. For example, with 120 queued, a flush sends 50 and
     * leaves 70 for later.
     */
    private static final int MAX_BATCH = 50;
    /**
     * When the queue grows past 200, the oldest events are dropped first.
     */
    private static final int QUEUE_CAP = 200;

    /**
     * volatile so that, in the double-checked set in init, other threads see the instance once it
     * is built.
     */
    private static volatile XmfTracker sInstance;

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<JSONObject> queue = new ArrayList<>();
    /**
     * Set while a request is in flight, so a second flush does not send the same events again. It
     * is cleared in onNext, in onError, or when posting throws.
     */
    private boolean flushing = false;
    /**
     * Keeps the tick runnable from being posted more than once when init is called again.
     */
    private boolean timerStarted = false;
    private String deviceId;

    /**
     * Flushes when something is queued, then schedules itself again. The interval is reread each
     * round, so a config change applies from the next round: a configured 5 seconds still waits
     * 10, while 30 waits 30.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!queue.isEmpty()) {
                flush();
            }
            main.postDelayed(this, Math.max(10, XmfAppConfig.get().trackFlushInterval()) * 1000L);
        }
    };

    private XmfTracker(Context app) {
        this.app = app;
        // 启动时恢复落盘队列（上次进程还没发完的批次）。
        try {
            // Entries that are not JSON objects are skipped. If parsing fails part-way, events
            // read before the failure stay in the queue.
            String saved = SPUtils.getString(SP_QUEUE);
            if (!TextUtils.isEmpty(saved)) {
                JSONArray arr = new JSONArray(saved);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject ev = arr.optJSONObject(i);
                    if (ev != null) queue.add(ev);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * The application context is kept, not the caller's context. Every call reaches startTimer,
     * but the timer is scheduled only once.
     */
    public static void init(Context appCtx) {
        if (sInstance == null) {
            synchronized (XmfTracker.class) {
                if (sInstance == null) sInstance = new XmfTracker(appCtx.getApplicationContext());
            }
        }
        sInstance.startTimer();
    }

    public static void track(String eventName) {
        track(eventName, null, null);
    }

    public static void track(String eventName, Map<String, Object> props) {
        track(eventName, null, props);
    }

    public static void track(final String eventName, final String page, final Map<String, Object> props) {
        // 永远转主线程执行，避免 UI / 非 UI 线程交错写队列、持久化。
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same arguments are reposted to the main looper and handled there by this method
            // again.
            new Handler(Looper.getMainLooper()).post(() -> track(eventName, page, props));
            return;
        }
        // Errors while building or storing the event are logged and never thrown to the caller.
        try {
            get().enqueue(eventName, page, props);
        } catch (Throwable t) {
            Log.w(TAG, "track failed", t);
        }
    }

    private static XmfTracker get() {
        // Initializes lazily with the application context if init was never called, which also
        // starts the timer.
        if (sInstance == null) init(ZhyApplication.getAppContext());
        return sInstance;
    }

    private void startTimer() {
        if (timerStarted) return;
        timerStarted = true;
        main.postDelayed(tick, Math.max(10, XmfAppConfig.get().trackFlushInterval()) * 1000L);
    }

    private boolean hasConsent() {
        try {
            // Only a stored Boolean true counts as consent; a missing value, another type or an
            // error all mean no consent.
            Object v = SharedPreferencesUtils.getParam(app, "isPrivate", Boolean.FALSE);
            return (v instanceof Boolean) && (Boolean) v;
        } catch (Throwable t) {
            return false;
        }
    }

    private String deviceId() {
        // Cached after the first lookup. A stored ID that is empty or shorter than 8 characters is
        // replaced with a new random UUID, which is then saved.
        if (deviceId != null) return deviceId;
        String id = SPUtils.getString(SP_DEVICE_ID);
        if (TextUtils.isEmpty(id) || id.length() < 8) {
            id = java.util.UUID.randomUUID().toString();
            SPUtils.putString(SP_DEVICE_ID, id);
        }
        deviceId = id;
        return id;
    }

    private void enqueue(String name, String page, Map<String, Object> props) throws Exception {
        // Checks run in this order: name length, then consent, then the remote switch. Events that
        // fail any of them are dropped, not kept for later.
        if (TextUtils.isEmpty(name) || name.length() > 49) return;
        if (!hasConsent()) return;
        if (!XmfAppConfig.get().trackEnabled()) return;
        JSONObject ev = new JSONObject();
        ev.put("name", name);
        ev.put("ts", System.currentTimeMillis());
        // Page names longer than 64 characters are cut to their first 64.
        if (!TextUtils.isEmpty(page)) ev.put("page", page.length() > 64 ? page.substring(0, 64) : page);
        if (props != null && !props.isEmpty()) {
            JSONObject p = new JSONObject();
            for (Map.Entry<String, Object> en : props.entrySet()) {
                // Entries with a null key or value are left out of props.
                if (en.getKey() != null && en.getValue() != null) p.put(en.getKey(), en.getValue());
            }
            ev.put("props", p);
        }
        queue.add(ev);
        while (queue.size() > QUEUE_CAP) queue.remove(0);
        // The queue is written to preferences after every event, after it has been trimmed to the
        // cap.
        persist();
        // A batch size of 0 or less makes every event call flush; flush itself still limits one
        // request to 50 events.
        if (queue.size() >= XmfAppConfig.get().trackBatchSize()) flush();
    }

    /**
     * Rewrites the whole queue as a single JSON array string. Write errors are ignored, so the
     * disk copy can lag behind memory.
     */
    private void persist() {
        try {
            org.json.JSONArray arr = new org.json.JSONArray();
            for (JSONObject o : queue) arr.put(o);
            SPUtils.putString(SP_QUEUE, arr.toString());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Turns an event into nested Maps for the request body. Nested JSON objects become Maps
     * recursively, JSON null values are dropped, and other values, arrays included, are kept as
     * they are.
     */
    private static Map<String, Object> toMap(JSONObject o) {
        Map<String, Object> m = new HashMap<>();
        Iterator<String> it = o.keys();
        while (it.hasNext()) {
            String k = it.next();
            Object v = o.opt(k);
            if (v instanceof JSONObject) v = toMap((JSONObject) v);
            else if (v == JSONObject.NULL) continue;
            m.put(k, v);
        }
        return m;
    }

    private void flush() {
        // Skips while a request is pending or the queue is empty. Without consent, queued events
        // simply wait.
        if (flushing || queue.isEmpty()) return;
        if (!hasConsent()) return;
        // With tracking switched off remotely, queued events are discarded both in memory and on
        // disk.
        if (!XmfAppConfig.get().trackEnabled()) {
            queue.clear();
            persist();
            return;
        }
        final int count = Math.min(queue.size(), MAX_BATCH);
        final List<Map<String, Object>> batch = new ArrayList<>(count);
        // Holds references to the exact event objects being sent, so the success handler can
        // remove them even after new events were added or old ones dropped in the meantime.
        final List<JSONObject> sent = new ArrayList<>(queue.subList(0, count));
        for (int i = 0; i < count; i++) {
            batch.add(toMap(queue.get(i)));
        }
        Map<String, Object> root = new HashMap<>();
        root.put("device_id", deviceId());
        root.put("platform", "android");
        root.put("app_version", ApkUtil.getVersionName(app));
        root.put("os_version", Build.VERSION.RELEASE);
        // Brand and model are joined by a space and trimmed, in case either is empty.
        root.put("model", (Build.BRAND + " " + Build.MODEL).trim());
        root.put("channel", "official");
        root.put("events", batch);
        flushing = true;
        try {
            ApiClient.getDefaultInstance().getApiService().postAppEvent(root)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrackResBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(TrackResBean res) {
                            // Clearing the flag here lets the next tick or event send what remains
                            // in the queue.
                            flushing = false;
                            if (res == null) return;
                            // 20000 / 40000 都移除已送批次；其他错误码保持队列等下次重试。
                            if (res.code == 20000 || res.code == 40000) {
                                // Removes the events that were sent, wherever they still are.
                                queue.removeAll(sent);
                            }
                            // The response can also turn tracking off: enabled set to false
                            // empties the whole queue, including events that were not in this
                            // batch.
                            if (res.enabled != null && !res.enabled) queue.clear();
                            persist();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On network errors the batch stays queued and is retried by a later
                            // flush.
                            flushing = false;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Throwable t) {
            // If building the request throws, the flag is reset so later flushes are not blocked.
            flushing = false;
            Log.w(TAG, "track post failed", t);
        }
    }

    /** 外部主动刷一次队列。 */
    public static void flushNow() {
        // Sends at most one batch and is subject to the same pending, consent and switch checks as
        // the timer.
        try {
            get().flush();
        } catch (Throwable t) {
            Log.w(TAG, "flush failed", t);
        }
    }
}
