/*
 * Records speech from the microphone on one tap, then on the next tap stops, reads the audio file
 * into base64 and sends it to a transcription API, passing the recognized text to a Listener. A
 * host Activity creates one instance, calls toggle from its button, forwards permission results to
 * onRequestPermissionsResult and calls release when it is destroyed. The recording and uploading
 * flags move it from idle to recording, then to uploading, then back to idle. The recorder and the
 * temporary cache file exist only from start until the following stop, and the file is deleted
 * before the upload is sent.
 */
package com.ixdetor.xmfforb.appcore;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdetor.xmfforb.api.ApiClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音输入：点一下开始录(MediaRecorder AAC m4a, 16k 单声道低码率),
 * 再点一下停止并以 base64 上传转写。
 *
 * 后端返回 40002 时提示语音功能暂未开放。
 */
public final class XmfVoiceInput {
    /**
     * Request code for the microphone permission; the host must route results carrying it to
     * onRequestPermissionsResult.
     */
    public static final int REQ_RECORD_AUDIO = 23041;
    private static final String TAG = "XmfVoiceInput";
    /**
     * Passed to MediaRecorder.setMaxDuration. Reaching it ends the recording through the info
     * listener set in start.
     */
    private static final int MAX_DURATION_MS = 60_000;

    /**
     * onRecordingChanged fires with true once recording has begun, and with false as soon as
     * stopping starts, before any upload. onText fires only with non-empty text.
     */
    public interface Listener {
        /** 转写得到的文字。 */
        void onText(String text);
        void onRecordingChanged(boolean recording);
    }

    private final Activity host;
    private final Listener listener;

    private MediaRecorder recorder;
    private File file;
    /**
     * True only between a successful start and the next stop. It also keeps the max-duration
     * callback from stopping a second time.
     */
    private boolean recording;
    /**
     * True while a transcription request is pending; toggle refuses to do anything during that
     * time.
     */
    private boolean uploading;
    /**
     * Kept so release can cancel a pending request, so no result callback runs after the page is
     * gone.
     */
    private Disposable uploadDisposable;

    public XmfVoiceInput(Activity host, Listener listener) {
        this.host = host;
        this.listener = listener;
    }

    public static boolean featureOn() {
        return XmfAppConfig.get().featureEnabled("voice_input");
    }

    public boolean isRecording() {
        return recording;
    }

    // --------- 主流程 ---------

    public void toggle() {
        // The order matters: a pending upload blocks everything, a running recording is stopped,
        // and only then is a new one started.
        if (uploading) {
            toast("正在转写,请稍候");
            return;
        }
        if (recording) {
            stopAndTranscribe();
            return;
        }
        // When the permission is missing, an explanation dialog comes first, and the system
        // request is made only after "允许" is tapped.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            new AlertDialog.Builder(host)
                    .setTitle("需要麦克风权限")
                    .setMessage("用于把你说的话转成文字,自动填写简历/岗位描述。录音只用于本次转写,不会保存或用于其他用途。")
                    .setNegativeButton("暂不", null)
                    .setPositiveButton("允许", (d, w) -> requestRecordPermission())
                    .show();
        }
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false for other request codes so the host can handle them. Returning true means
        // the result was consumed here, whether it was granted or denied.
        if (requestCode != REQ_RECORD_AUDIO) return false;
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        } else {
            toast("未授权麦克风,无法使用语音输入");
        }
        return true;
    }

    /** 页面销毁时调,防 recorder 泄漏。 */
    public void release() {
        // Clears the flag first, disposes any pending upload, then stops the recorder. stop may
        // throw if nothing was recorded; that is ignored, and the recorder is still released and
        // the temp file deleted.
        recording = false;
        if (uploadDisposable != null) uploadDisposable.dispose();
        uploadDisposable = null;
        uploading = false;
        try {
            if (recorder != null) recorder.stop();
        } catch (Throwable ignored) {
        }
        releaseRecorder();
        deleteFile();
    }

    private void requestRecordPermission() {
        ActivityCompat.requestPermissions(host,
                new String[]{Manifest.permission.RECORD_AUDIO}, REQ_RECORD_AUDIO);
    }

    private void start() {
        try {
            // A timestamped name in the cache directory, giving one file per recording.
            file = new File(host.getCacheDir(), "xmf_asr_" + System.currentTimeMillis() + ".m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            // 16 kHz mono at 24 kbps: a full 60 seconds comes to about 180,000 bytes of audio
            // (24,000 bits × 60 ÷ 8), below the size limit checked when stopping.
            recorder.setAudioEncodingBitRate(24000);
            recorder.setAudioChannels(1);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setOnInfoListener((mr, what, extra) -> {
                // Acts only while still recording, so a limit event after a manual stop does
                // nothing.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recording) {
                    toast("最长录 60 秒,已自动停止");
                    stopAndTranscribe();
                }
            });
            // prepare must come after all the setters and before start.
            recorder.prepare();
            recorder.start();
            // The flag and listener are set only after start succeeds. On failure the recorder is
            // released and the state stays idle.
            recording = true;
            if (listener != null) listener.onRecordingChanged(true);
            XmfTracker.track("voice.record_start");
        } catch (Throwable t) {
            Log.w(TAG, "start failed: " + t.getMessage());
            releaseRecorder();
            toast("录音启动失败,请检查麦克风是否被占用");
        }
    }

    private void stopAndTranscribe() {
        // The flag and listener are updated first, so the UI leaves the recording state even if
        // stopping or reading fails.
        recording = false;
        if (listener != null) listener.onRecordingChanged(false);
        try {
            if (recorder != null) recorder.stop();
        } catch (Throwable t) {
            // 0 时长录音 stop 会抛,按没录到处理。
            Log.w(TAG, "stop failed: " + t.getMessage());
        }
        releaseRecorder();
        // A file under 1024 bytes is treated as no audio; for example, a 500-byte file shows the
        // retry toast and is deleted.
        if (file == null || !file.exists() || file.length() < 1024) {
            toast("没录到声音,再试一次");
            deleteFile();
            return;
        }
        // A file of more than 1,536,000 bytes is rejected instead of uploaded.
        if (file.length() > 1536_000) {
            toast("录音过长,请分段说");
            deleteFile();
            return;
        }
        String b64;
        try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized to the whole file. The loop reads until the buffer is full or
            // the stream ends, and only the bytes actually read are encoded.
            byte[] buf = new byte[(int) file.length()];
            int read = 0;
            while (read < buf.length) {
                int n = fis.read(buf, read, buf.length - read);
                if (n <= 0) break;
                read += n;
            }
            // NO_WRAP produces the base64 as a single line with no line breaks.
            b64 = Base64.encodeToString(buf, 0, read, Base64.NO_WRAP);
        } catch (Throwable t) {
            toast("读取录音失败");
            deleteFile();
            return;
        }
        // The audio now lives in the string, so the file is removed before the request is sent.
        deleteFile();
        transcribe(b64);
    }

    private void transcribe(String b64) {
        // Set before the request so that toggle ignores taps while transcription is pending.
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        // The IDs are read straight from preferences; nothing here checks that they are set.
        params.put("userID", SPUtils.getInt("userID"));
        params.put("memberID", SPUtils.getInt("memberID"));
        params.put("audio", b64);
        params.put("format", "m4a");
        ApiClient.getDefaultInstance().getApiService().asrTranscribe(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<P1Beans.AiResBean>() {
                    // The subscription is kept so release can dispose it.
                    @Override public void onSubscribe(Disposable d) { uploadDisposable = d; }

                    @Override
                    public void onNext(P1Beans.AiResBean r) {
                        uploading = false;
                        Map<String, Object> p = new HashMap<>();
                        // The tracked code is -1 when the response body is null.
                        p.put("code", r == null ? -1 : r.code);
                        XmfTracker.track("voice.transcribe", p);
                        if (r == null) {
                            toast("转写失败,请重试");
                            return;
                        }
                        // 40002 means the service is not available. Any other non-20000 code shows
                        // the server message, or a generic text if that message is empty.
                        if (r.code == 40002) { // 语音功能未开放
                            toast("语音功能暂未开放");
                            return;
                        }
                        if (r.code != 20000) {
                            toast(TextUtils.isEmpty(r.message) ? "转写失败,请重试" : r.message);
                            return;
                        }
                        // A successful response with empty text still asks the user to speak again
                        // instead of calling onText.
                        String text = extractText(r);
                        if (TextUtils.isEmpty(text)) {
                            toast("没识别出内容,请再说一次");
                            return;
                        }
                        if (listener != null) listener.onText(text);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading = false;
                        toast("网络异常,转写失败");
                    }

                    @Override public void onComplete() {}
                });
    }

    /** 兼容 result 是字符串或 map{text/transcript/result/content}。 */
    private static String extractText(P1Beans.AiResBean r) {
        // Accepts result either as a plain string or as an object. For an object, the first
        // non-empty value among text, transcript, result and content wins; for example,
        // {"transcript":"hello"} with no text key yields "hello".
        JsonElement el = r.result;
        // A missing or JSON-null result means there is no text.
        if (el == null || el.isJsonNull()) return "";
        // The value from getAsString() is trimmed. Values found under the keys below are returned untrimmed.
        if (el.isJsonPrimitive()) return el.getAsString().trim();
        com.google.gson.JsonObject o = r.obj();
        if (o == null) return "";
        for (String k : new String[]{"text", "transcript", "result", "content"}) {
            String v = P1Beans.AiResBean.str(o, k);
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }

    private void toast(String s) {
        // No toast is shown once the Activity is finishing.
        if (host != null && !host.isFinishing()) Toast.makeText(host, s, Toast.LENGTH_SHORT).show();
    }

    private void releaseRecorder() {
        try {
            if (recorder != null) recorder.release();
        } catch (Throwable ignored) {
        }
        // Nulled after release so later calls skip the recorder.
        recorder = null;
    }

    private void deleteFile() {
        try {
            if (file != null && file.exists()) file.delete();
        } catch (Throwable ignored) {
        }
        // Nulled so later calls do nothing here and the next recording gets a new file.
        file = null;
    }
}
