/*
 * Sends JSON posts and JPEG uploads to the verification server through one shared OkHttp client,
 * all asynchronously. Every call first resolves the base URL, from the session's NetworkEnv and
 * then from a system property, and fails at once when there is none. The client is rebuilt
 * whenever the public timeoutMillis has changed, so a new value takes effect on the next call.
 * post turns transport errors, non-2xx statuses and unreadable bodies into onError.
 * requestOcrIdentify builds a narrower body and sends it through post, while uploadFile reports to
 * an OssUploadListener instead.
 */
package com.veldavan.face.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.oss.upload.OssUploadListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.image.FaceSession;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls to the verification server. The server answers JSON whose "data" entry is the result as a
 * JSON text; the whole answer reaches onSuccess as a map. Errors: "Z1028" when a call times out,
 * "Z1042" for any other transport or HTTP failure, both with stage "NETWORK". Callbacks run on
 * the client's threads.
 */
public class NetworkClient {
    /**
     * System property with the server's base URL, read when the session has no NetworkEnv.
     */
    public static final String SERVER_URL_PROPERTY = "dtf.server.url";
    /**
     * Connect, read and write timeout of each call.
     */
    public static long timeoutMillis = 15000;

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final MediaType JPEG_TYPE = MediaType.get("image/jpeg");
    private static NetworkClient instance;

    private OkHttpClient client;
    private long clientTimeout;

    /**
     * Creates the shared instance on first use. The second check inside the lock keeps two racing
     * threads from each building one.
     */
    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * An env whose url is empty falls through to the property. When both are absent the result is
     * null, which every caller treats as "no server".
     */
    public static String getBaseUrl() {
        NetworkEnv env = FaceSession.getInstance().getNetworkEnv();
        if (env != null && !TextUtils.isEmpty(env.url)) {
            return env.url;
        }
        return System.getProperty(SERVER_URL_PROPERTY);
    }

    /**
     * Synchronized so that concurrent calls see a single rebuild. clientTimeout remembers the
     * timeout the current client was built with. For example, setting timeoutMillis to 30000 makes
     * the next call build a fresh client with 30 s for connect, read and write, while calls
     * already enqueued keep the old one.
     */
    private synchronized OkHttpClient client() {
        if (client == null || clientTimeout != timeoutMillis) {
            clientTimeout = timeoutMillis;
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /**
     * SocketTimeoutException extends InterruptedIOException, so socket timeouts map to Z1028 and
     * all other I/O failures map to Z1042.
     */
    private static String errorCode(IOException e) {
        return e instanceof InterruptedIOException ? "Z1028" : "Z1042";
    }

    /**
     * Sends the OCR request that ElneDorRequest built: its zimId, ossFileName and data body.
     */
    public void requestOcrIdentify(Map<String, Object> params, APICallback callback) {
        // Only these three keys are copied from params; any other entry is dropped, and a missing
        // key is put as null.
        JSONObject body = new JSONObject();
        body.put("zimId", params.get("zimId"));
        body.put("ossFileName", params.get("ossFileName"));
        body.put("data", params.get("data"));
        post("/zim/ocr/identify", body.toJSONString(), callback);
    }

    public void post(String path, String json, final APICallback<Map<String, Object>> callback) {
        String baseUrl = getBaseUrl();
        // With no base URL this fails synchronously on the caller's thread, before any request is
        // made. Every other error below arrives on OkHttp's threads.
        if (TextUtils.isEmpty(baseUrl)) {
            callback.onError("Z1042", "no server url", "NETWORK");
            return;
        }
        Request request = new Request.Builder().url(baseUrl + path).post(RequestBody.create(json, JSON_TYPE)).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures are recorded as error-level events; the other error
                // paths below call back without recording.
                RecordService.getInstance().recordEvent(4, "networkError", "path", path, "errMsg", e.toString());
                callback.onError(errorCode(e), e.toString(), "NETWORK");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // try-with-resources closes the body, which releases the connection. Reading the
                // body can itself fail partway, and that failure goes through the same code
                // mapping as a transport error.
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    callback.onError(errorCode(e), e.toString(), "NETWORK");
                    return;
                }
                // A non-2xx status fails even when its body is JSON, and the body text goes into
                // the message.
                if (!response.isSuccessful()) {
                    callback.onError("Z1042", "HTTP " + response.code() + " " + text, "NETWORK");
                    return;
                }
                JSONObject answer;
                // fastjson throws a RuntimeException on malformed text and may return null for
                // empty text; both cases end at the null check below.
                try {
                    answer = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onError("Z1042", "unreadable answer: " + text, "NETWORK");
                    return;
                }
                // The whole parsed answer is delivered, and its "data" entry is still JSON text
                // for the caller to parse. A fastjson JSONObject is a Map<String, Object>, so it
                // fits the callback's type. Error codes inside the answer are not checked here.
                callback.onSuccess(answer);
            }
        });
    }

    /**
     * Puts one file into the bucket. Success reports onUploadSuccess and then onFinish(1, 1);
     * a failure reports onUploadError with the server's message (e.g. "InvalidAccessKeyId") and
     * onErrorMessage, and no onFinish.
     */
    public void uploadFile(String bucket, final String objectKey, byte[] data, final OssUploadListener listener) {
        // A missing base URL reports the error pair synchronously, as post does.
        String baseUrl = getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            // The object key doubles as the file path. The request id is empty because no request
            // was made.
            listener.onUploadError(1, objectKey, objectKey, "no server url", "");
            listener.onErrorMessage(new String[]{objectKey, "no server url"});
            return;
        }
        // For example, bucket "b" and key "k.jpg" are PUT to the base URL followed by
        // "/oss/b/k.jpg".
        Request request = new Request.Builder().url(baseUrl + "/oss/" + bucket + "/" + objectKey).put(RequestBody.create(data, JPEG_TYPE)).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onUploadError(1, objectKey, objectKey, e.toString(), "");
                listener.onErrorMessage(new String[]{objectKey, e.toString()});
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Read before the body so every branch below can report it; an absent header gives
                // an empty id.
                String requestId = response.header("x-request-id", "");
                try (ResponseBody body = response.body()) {
                    String text = body != null ? body.string() : "";
                    // A 2xx status alone counts as success, and the body text is passed on as the
                    // message.
                    if (response.isSuccessful()) {
                        listener.onUploadSuccess(1, objectKey, objectKey, text);
                        // This single-file upload reports index 1 of total 1, which the listener
                        // treats as the end of the upload.
                        listener.onFinish(1, 1, objectKey, new String[]{objectKey});
                    } else {
                        listener.onUploadError(1, objectKey, objectKey, text, requestId);
                        listener.onErrorMessage(new String[]{objectKey, text});
                    }
                } catch (IOException e) {
                    // Failing to read the body is reported like a failed upload, still with the
                    // request id from the header.
                    listener.onUploadError(1, objectKey, objectKey, e.toString(), requestId);
                    listener.onErrorMessage(new String[]{objectKey, e.toString()});
                }
            }
        });
    }
}
