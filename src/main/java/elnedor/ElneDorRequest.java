/*
 * Sends one ID-card image for OCR. The Base64 JPEG, side and source are packed into a JSON data
 * string. The caller's callback is wrapped in OcrResponseCallback, which shares the same params
 * map.
 */
package elnedor;

import app.json.core.JsonMap;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.NetworkClient;
import com.veldavan.face.network.model.OCRInfo;

import java.util.HashMap;

public class ElneDorRequest {

    public static void startOcrIdentify(String zimId, String ossFileName, boolean isFrontTemp, String ocrBitmap64Temp, String source, APICallback<OCRInfo> callback) {
        long startTime = System.currentTimeMillis();

        HashMap<String, Object> params = new HashMap<>();
        params.put("zimId", zimId);
        params.put("ossFileName", ossFileName);
        params.put("isFront", isFrontTemp);
        params.put("ocrBitmap64", ocrBitmap64Temp);
        // The wrapper reads this key back from the shared map to deliver successes and server
        // errors.
        params.put("zimOcrIdentifyCallback", callback);

        APICallback callbackTemp = new OcrResponseCallback(zimId, startTime, params, callback);

        params.put("callback", callbackTemp);

        JsonMap data = new JsonMap();
        data.put("dataContext", ocrBitmap64Temp);
        data.put("dataType", "BASE64_JPG");
        data.put("zimId", zimId);
        // isFrontTemp true sends "face", false sends "back".
        data.put("side", isFrontTemp ? "face" : "back");
        JsonMap jsonMap = new JsonMap();
        jsonMap.put("source", source);
        // externParam is itself a JSON string nested inside data.
        data.put("externParam", jsonMap.toJsonString());
        params.put("data", data.toJsonString());
        APICallback temp = (APICallback) params.get("callback");
        NetworkClient.getInstance().requestOcrIdentify(params, temp);
    }
}
