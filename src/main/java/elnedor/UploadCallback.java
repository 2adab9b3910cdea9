/*
 * OSS upload listener that reports the outcome for the objectKey fixed at construction back to the
 * controller.
 */
package elnedor;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.oss.upload.OssUploadListener;

public class UploadCallback implements OssUploadListener {

    public final OcrIdentifyController controller;
    public final String objectKey;

    @Override
    public void onFinish(int index, int total, String objectKey, String[] strings) {
        // Only the final callback, where index equals total, reports success.
        if (index == total) {
            this.controller.onUploadFinished(false, this.controller.getZimId(), this.objectKey);
        }
    }

    public UploadCallback(OcrIdentifyController controller, String objectKey) {
        this.controller = controller;
        this.objectKey = objectKey;
    }

    @Override
    public boolean onUploadError(int index, String objectKey, String filepath, String message, String objectKey1) {
        // An InvalidAccessKeyId message, matched case-insensitively, ends the flow with Z6003
        // instead of reporting an upload failure.
        if ("InvalidAccessKeyId".equalsIgnoreCase(message)) {
            this.controller.finishWithError("Z6003");
            return true;
        }

        // Other errors are logged with the index, file path and message, then reported as failed.
        RecordService.getInstance().recordEvent(4, "ossUploadFileError", "idx", "" + index, "fileName", filepath, "errMsg", message);
        this.controller.onUploadFinished(true, this.controller.getZimId(), this.objectKey);
        return false;
    }

    @Override
    public boolean onUploadSuccess(int index, String objectKey, String filepath, String message) {
        // There is no per-file action; completion is handled in onFinish.
        return false;
    }

    @Override
    public void onErrorMessage(String[] strings) {
        if (strings != null) {
            RecordService.getInstance().recordEvent(2, "uploadFilesError", strings);
        }
    }
}
