/*
 * Calls that views make back into the OCR controller: permission checks, photo capture or
 * selection, identify requests, stage queries and advances, exit and errors. OCRActivity hands the
 * controller's implementation to the content view through setOCRCallback.
 */
package com.veldavan.face.ocr.d;

import android.graphics.Bitmap;

import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.OCRPresenter;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.e.OCRMessage;

public interface OCRCallback {
    boolean checkPermission();

    void onTakePhotoCloseClick(); //拍照页关闭事件

    void choosePhoto();  //选择照片

    void startOCRIdentify(Bitmap frontBitmap, String source);

    void startOCRIdentify(String zimId, String source); //重新发送上次的照片

    String updateOcrInfo(OCRInfo ocrInfo2); //更新OCR信息

    OCRStage nextStage(OCRMessage ocrMessageBox);

    OCRPresenter getOCRTakePhotoPresenter();

    void onExit();

    OCRStage getCurrentStage();  //获取当前阶段

    public void onError(String errorMessage);  //异常处理
}
