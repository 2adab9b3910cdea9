/*
 * Wraps an OCR request callback. It drops replies once the session reports the request expired,
 * parses the server's data string into ZimOcrResponse, and turns the result into either an OCRInfo
 * success or a server error. Successes and server errors go to the callback stored in params under
 * "zimOcrIdentifyCallback", while transport errors go to wrappedCallback; ElneDorRequest stores
 * the same object in both.
 */
package elnedor;

import android.text.TextUtils;

import app.image.FaceSession;
import app.json.core.JsonConverter;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.ZimOcrResponse;

import java.util.Map;

public final class OcrResponseCallback implements APICallback {
    public final String zimId;
    public final long startTime;
    public final Map params;
    public final APICallback<OCRInfo> wrappedCallback;

    public OcrResponseCallback(String zimId, long startTime, Map params, com.veldavan.face.network.APICallback<OCRInfo> wrappedCallback) {
        this.zimId = zimId;
        this.startTime = startTime;
        this.params = params;
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(Object response) {
        ZimOcrResponse zimIdentifyResponse = null;
        Map map = (Map) response;

        // Elapsed milliseconds since the request was built; if reportExpired returns true, no
        // callback is called.
        long timeout = System.currentTimeMillis() - this.startTime;

        if (FaceSession.getInstance().reportExpired(this.zimId, "OcrDevice", timeout)) {
            return;
        }
        // A null or empty response map calls no callback at all.
        if (map != null && map.size() != 0) {
            // 解析后端返回的数据，数据一定是string类型
            try {
                zimIdentifyResponse = JsonConverter.parse((String) map.get("data"), ZimOcrResponse.class);
                zimIdentifyResponse.fixParams();
            } catch (Throwable th) {
                RecordService.getStackTraceString(th);
                if (zimIdentifyResponse == null) {
                    zimIdentifyResponse = new ZimOcrResponse();
                }
                zimIdentifyResponse.retCode = null;
            }

            // 对接口返回的结果进行校验判断是否符合后续逻辑
            APICallback callback = (APICallback) this.params.get("zimOcrIdentifyCallback");

            // 业务结果成功
            if (TextUtils.equals(zimIdentifyResponse.retCode, "4000")) {
                // Success needs retCode "4000" and a non-null ocrInfo; "4000" without ocrInfo
                // falls through to onError.
                if (zimIdentifyResponse.ocrInfo != null) {
                    OCRInfo info = JsonConverter.parse(zimIdentifyResponse.ocrInfo, OCRInfo.class);
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                    return;
                }
            }
            // 其余情况下使用失败回调，返回结果在message中
            if (callback != null) {
                // Errors report retCodeSub as the code and "SERVER" as the stage.
                callback.onError(zimIdentifyResponse.retCodeSub, JsonConverter.getErrorMessage(zimIdentifyResponse), "SERVER");
            }
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg, String stage) {
        long timeout = System.currentTimeMillis() - this.startTime;
        if (FaceSession.getInstance().reportExpired(this.zimId, "OcrDevice", timeout)) {
            return;
        }

        if (this.wrappedCallback != null) {
            this.wrappedCallback.onError(errorCode, errorMsg, stage);
        }
    }
}
