/*
 * Runnable that applies a successful OCR result. It tags the info with the requested side, clears
 * loading, and then either passes the front side's name and number to the global listener or marks
 * the back side captured. When the controller needs no back update, it also hands the captured
 * bitmap to the listener for that side. It then reports code "1000" to the content view and logs
 * the cost.
 */
package elnedor;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.e.OCRMessage;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;

public class OcrResultUpdater implements Runnable {

    public final OcrIdentifyController.OcrCallbackData callbackData;
    public final OCRInfo info;

    public OcrResultUpdater(OcrIdentifyController.OcrCallbackData callbackData, OCRInfo info) {
        this.callbackData = callbackData;
        this.info = info;
    }

    @Override
    public void run() {
        OCRInfo data = this.info;
        // The side comes from the request, not from the server reply.
        data.isFront = this.callbackData.isFront;
        this.callbackData.controller.setLoading(false);

        boolean sideIsFront = data != null ? data.isFront : true;
        if (sideIsFront) {
            IOcrResultCallback ocrListener = DTFOcrFacade.ocrListener;
            if (ocrListener != null) {
                ocrListener.updateOcrInfo(data.name, data.num);
            }
        } else {
            this.callbackData.controller.backSideCaptured = true;
        }
        if (!this.callbackData.controller.needsBackUpdate()) {
            IOcrResultCallback ocrListener2 = DTFOcrFacade.ocrListener;
            if (ocrListener2 != null) {
                if (sideIsFront) {
                    ocrListener2.updateFrontBitmap(this.callbackData.controller.capturedBitmap);
                } else {
                    ocrListener2.updateBackBitmap(this.callbackData.controller.capturedBitmap);
                }
            }
        }
        if (this.callbackData.controller.contentView != null) {
            this.callbackData.controller.contentView.onIdentityResult(data, new OCRMessage("1000"));
        }
        // cost is the number of milliseconds from callbackData.startTime to now.
        RecordService.getInstance().recordEvent(2, "zimOCRIdentify", "status", "success", "resultCode,", "1000", "source", this.callbackData.source, "isFront", String.valueOf(this.callbackData.isFront), "cost", String.valueOf(System.currentTimeMillis() - this.callbackData.startTime));
    }
}
