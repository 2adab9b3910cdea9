package elnedor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.NetworkClient;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.OCRPresenter;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRCallback;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.ocr.e.OCRMessage;
import com.veldavan.face.ocr.ui.OCRActivity;
import com.veldavan.face.utils.BitmapUtil;
import com.veldavan.face.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import app.face.core.ResultDispatcher;
import app.image.FaceDataCache;
import app.image.FaceSession;

/**
 * Runs one OCR verification: front, back, then the next step. Each photo is uploaded to the
 * object storage when the session prefers it and then sent for recognition; results and errors
 * come back on the main thread. The flow ends with "Z5120" and the confirmed name and number, or
 * with an error code.
 */
public class OcrIdentifyController implements OCRCallback {
    /**
     * Recognition failures in a row after which the user is offered to give up (Z6001).
     */
    public static final int MAX_IDENTIFY_FAILURES = 3;

    public OCRActivity activity;
    public OCRPresenter takePhotoPresenter;
    public OCRTakePhotoView contentView;
    public final OCRCallback ocrCallback = this;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long startTime = System.currentTimeMillis();
    public final String zimId = FaceSession.getInstance().getCertifyId();
    public OCRStage currentStage = OCRStage.DTFOCRVerifyFront;
    /**
     * The request in flight, or the last one sent; null once the activity is gone.
     */
    public OcrCallbackData pendingData;
    /**
     * The photo as the activity cut it, and the photo sent for recognition.
     */
    public Bitmap croppedPhoto;
    public Bitmap capturedBitmap;
    public boolean backSideCaptured = false;
    public OCRInfo confirmedInfo;
    public int identifyFailures = 0;

    /**
     * One recognition request; it receives the request's result.
     */
    public static class OcrCallbackData implements APICallback<OCRInfo> {
        public final OcrIdentifyController controller;
        public final boolean isFront;
        public final String source;
        /**
         * The photo as base64 JPEG.
         */
        public final String image;
        public final long startTime = System.currentTimeMillis();

        public OcrCallbackData(OcrIdentifyController controller, boolean isFront, String source, String image) {
            this.controller = controller;
            this.isFront = isFront;
            this.source = source;
            this.image = image;
        }

        @Override
        public void onSuccess(OCRInfo info) {
            controller.identifyFailures = 0;
            controller.handler.post(new OcrResultUpdater(this, info));
        }

        @Override
        public void onError(final String errorCode, final String errorMsg, final String stage) {
            controller.handler.post(new Runnable() {
                @Override
                public void run() {
                    controller.onIdentifyError(OcrCallbackData.this, errorCode, errorMsg, stage);
                }
            });
        }
    }

    public String getZimId() {
        return zimId;
    }

    /**
     * True while the back side waits for its own result, so a late front result must not hand
     * its photo on.
     */
    public boolean needsBackUpdate() {
        return OCRStage.DTFOCRVerifyBack == currentStage && !backSideCaptured;
    }

    public void setLoading(final boolean loading) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setLoading(loading);
                }
            });
            return;
        }
        if (contentView != null) {
            if (loading) {
                contentView.showLoading();
            } else {
                contentView.hideLoading();
            }
        }
    }

    /**
     * Goes on after the camera permission is granted: the take-photo page on the front and back
     * stages, the step after OCR on the transition stage. That step is the host's when its flow
     * check takes it; otherwise the verification ends with "Z5120".
     */
    public void startVerify() {
        if (OCRStage.DTFOCRVerifyTransition != currentStage) {
            if (contentView != null) {
                contentView.onPermissionGranted();
            }
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("certName", confirmedInfo != null ? confirmedInfo.certName : null);
        data.put("certNo", confirmedInfo != null ? confirmedInfo.certNo : null);
        RecordService.getInstance().recordEvent(2, "ocrVerifyEnd", "cost", String.valueOf(System.currentTimeMillis() - startTime));
        if (FaceSession.getInstance().proceedNextFlow(activity, "ocrVerify", zimId, data)) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        finish("Z5120", JSON.toJSONString(data));
    }

    public void handleError(String errorCode) {
        RecordService.getInstance().recordEvent(4, "ocrError", "errCode", errorCode);
        finishWithError(errorCode);
    }

    public void finishWithError(String errorCode) {
        finish(errorCode, null);
    }

    private void finish(final String code, final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish(code, message);
                }
            });
            return;
        }
        ResultDispatcher.getInstance().dispatchResult(code, message);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Upload done; a failed upload sends the photo itself instead of its object name.
     */
    public void onUploadFinished(boolean failed, String zimId, String objectKey) {
        OcrCallbackData data = pendingData;
        if (data == null) {
            return;
        }
        if (failed) {
            ElneDorRequest.startOcrIdentify(zimId, "", data.isFront, data.image, data.source, data);
        } else {
            ElneDorRequest.startOcrIdentify(zimId, objectKey, data.isFront, "", data.source, data);
        }
    }

    public void onIdentifyError(OcrCallbackData data, String errorCode, String errorMsg, String stage) {
        setLoading(false);
        RecordService.getInstance().recordEvent(4, "zimOCRIdentify", "status", "fail", "errCode", errorCode, "stage", stage, "errMsg", errorMsg);
        if (contentView == null) {
            return;
        }
        if ("SERVER".equals(stage)) {
            identifyFailures++;
            OCRMessage message = new OCRMessage(identifyFailures >= MAX_IDENTIFY_FAILURES ? "Z6001" : errorCode);
            // the error overlay reads the photo's source from errorCode
            message.errorCode = data.source;
            new OcrErrorTextUpdater(this, message, data.source).run();
            message.messageBoxCallBack = new IDTUICallBack.MessageBoxCallBack() {
                @Override
                public void onOK() {
                    finishWithError("Z6001");
                }

                @Override
                public void onCancel() {
                }
            };
            contentView.onIdentityResult(null, message);
        } else {
            contentView.onMessageBoxShow(
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_network_error_title, "dialogNetworkErrTitle"),
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_network_error_msg, "dialogNetworkErrMsg"),
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_network_error_retry, "dialogNetworkErrRetry"),
                    ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_exit_sure, "dialogNetworkErrCancel"),
                    errorCode, new NetErrorCallback(this, data.source, errorCode));
        }
    }

    @Override
    public boolean checkPermission() {
        return activity != null && activity.checkPermissions();
    }

    @Override
    public void onTakePhotoCloseClick() {
        if (contentView != null) {
            contentView.finishTakePhotoPage();
        }
        if (takePhotoPresenter != null) {
            takePhotoPresenter.detach();
        }
    }

    @Override
    public void choosePhoto() {
        if (activity != null) {
            activity.startPickPhoto();
        }
    }

    /**
     * Keeps the photo for the session, then uploads it while the storage token is good, or sends
     * it at once.
     */
    @Override
    public void startOCRIdentify(Bitmap photo, String source) {
        capturedBitmap = photo;
        setLoading(true);
        boolean front = OCRStage.DTFOCRVerifyBack != currentStage;
        byte[] jpeg = BitmapUtil.toBytes(photo);
        if (front) {
            FaceDataCache.getInstance().frontImage = jpeg;
        } else {
            FaceDataCache.getInstance().backImage = jpeg;
        }
        pendingData = new OcrCallbackData(this, front, source, Base64.encodeToString(jpeg, Base64.NO_WRAP));
        FaceSession session = FaceSession.getInstance();
        // the storage token is good until the expiry derived from the server's time (-1: unknown)
        long ossExpireTime = session.getOssExpireTime();
        if (session.isOssPreferred() && (ossExpireTime == -1 || System.currentTimeMillis() / 1000 < ossExpireTime)) {
            String objectKey = zimId + "_" + (front ? "front" : "back") + "_" + System.currentTimeMillis() + ".jpg";
            NetworkClient.getInstance().uploadFile(session.getBucketName(), objectKey, jpeg, new UploadCallback(this, objectKey));
        } else {
            onUploadFinished(true, zimId, null);
        }
    }

    /**
     * Sends the last photo again for zimId, e.g. after a network error.
     */
    @Override
    public void startOCRIdentify(String zimId, String source) {
        OcrCallbackData last = pendingData;
        if (last == null) {
            return;
        }
        setLoading(true);
        pendingData = new OcrCallbackData(this, last.isFront, source, last.image);
        ElneDorRequest.startOcrIdentify(zimId, "", last.isFront, last.image, source, pendingData);
    }

    /**
     * Checks the name and number the user confirmed on the front; "" when both are valid, which
     * keeps them for the result.
     */
    @Override
    public String updateOcrInfo(OCRInfo info) {
        String name = info.certName == null ? "" : info.certName.trim();
        String no = info.certNo == null ? "" : info.certNo.trim();
        if (name.isEmpty()) {
            return "ocr_cert_name_empty";
        }
        if (!name.matches("[\\p{L}·• ]{2,30}")) {
            return "ocr_cert_name_invalid";
        }
        if (no.isEmpty()) {
            return "ocr_cert_no_invalid_empty";
        }
        if (!isValidCertNo(no)) {
            return "ocr_cert_no_invalid";
        }
        info.certName = name;
        info.certNo = no.toUpperCase();
        confirmedInfo = info;
        return "";
    }

    /**
     * 18 characters: 17 digits and a check character by ISO 7064 MOD 11-2.
     */
    public static boolean isValidCertNo(String no) {
        if (!no.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    /**
     * Front, back, transition. Entering the transition stage goes on at once when the camera
     * permission is granted.
     */
    @Override
    public OCRStage nextStage(OCRMessage ocrMessageBox) {
        if (OCRStage.DTFOCRVerifyFront == currentStage) {
            currentStage = OCRStage.DTFOCRVerifyBack;
        } else if (OCRStage.DTFOCRVerifyBack == currentStage) {
            currentStage = OCRStage.DTFOCRVerifyTransition;
            if (checkPermission()) {
                startVerify();
            }
        }
        return currentStage;
    }

    @Override
    public OCRPresenter getOCRTakePhotoPresenter() {
        return takePhotoPresenter;
    }

    @Override
    public void onExit() {
        finishWithError("Z1008");
    }

    @Override
    public OCRStage getCurrentStage() {
        return currentStage;
    }

    /**
     * A camera error ends the verification with its code.
     */
    @Override
    public void onError(String errorMessage) {
        handleError(errorMessage);
    }
}
