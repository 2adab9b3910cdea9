/*
 * Runnable that fills the dialog texts of an OCRMessage in place when a photo fails identity
 * checks: the title, the content, the confirm text and a cancel text that depends on the side.
 */
package elnedor;

import app.image.FaceSession;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.e.OCRMessage;
import com.veldavan.face.utils.ResourceUtil;

public class OcrErrorTextUpdater implements Runnable {

    public final OCRMessage ocrResult;
    public final String side;

    public OcrErrorTextUpdater(OcrIdentifyController controller, OCRMessage ocrResult, String side) {
        this.ocrResult = ocrResult;
        this.side = side;
    }

    @Override
    public void run() {
        // 重拍或重传提示
        ocrResult.title = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_idcard_identity_error, "ocrIdentityErrorTitle");
        ocrResult.content = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_idcard_photo_unsatisfied, "ocrIdentityErrorRequestTitle");
        ocrResult.confirmButtonText = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_idcard_photo_unsatisfied_tips, "ocrIdentityErrorRequestMsg");
        OCRMessage oCRMessage = ocrResult;
        // The default is the re-upload text; only side "camera" switches it to retake-photo, so
        // null or any other side keeps re-upload.
        int stringRes = R.string.dtf_ocr_idcard_re_upload;
        String key = "dialogIdentityFailReUpload";
        if ("camera".equals(side)) {
            stringRes = R.string.dtf_ocr_idcard_re_take_photo;
            key = "ocrIdentityErrorRetry";
        }
        // Each lookup pairs a resource id with a string key, and both are chosen together above so
        // the text and the key stay matched.
        oCRMessage.cancelButtonText = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), stringRes, key);
    }
}
