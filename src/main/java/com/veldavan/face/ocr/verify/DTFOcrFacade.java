package com.veldavan.face.ocr.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldavan.face.ocr.ui.OCRActivity;
import com.veldavan.face.utils.ViewUtil;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import app.image.FaceSession;

/**
 * Entry of the identity card OCR verification.
 */
public class DTFOcrFacade {
    /**
     * The host's OCR listener of the running verification.
     */
    public static IOcrResultCallback ocrListener;

    /**
     * Starts the OCR of the card's front and back for certifyId. The listener gets each side
     * read; resultCallBack gets the end: "Z5120" with the confirmed name and number as JSON, or an
     * error code. Protocol, OSS and network settings made on FaceSession before stay.
     */
    public static void startOcrVerify(Context context, String certifyId, IOcrResultCallback listener, IVerifyResultCallBack resultCallBack) {
        FaceSession session = FaceSession.getInstance();
        session.reset();
        session.initContext(context);
        session.setCertifyId(certifyId);
        session.setStartTime(System.currentTimeMillis());
        session.setOcrResultCallback(listener);
        session.setVerifyResultCallback(resultCallBack);
        ViewUtil.context = context.getApplicationContext();
        ocrListener = listener;
        Intent intent = new Intent(context, OCRActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
