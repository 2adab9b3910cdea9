/*
 * Contracts between the OCR camera screen and its preview. The view side receives the surface size
 * and the taken picture. The nested CameraPreview, registered through setOCRCallback, drives the
 * preview, capture and flash, and shows a captured photo for the current stage.
 */
package com.veldavan.face.ocr.d;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.SurfaceView;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.ocr.OCRStage;

import app.camera.preview.ResultCallback;

/**
 * 相机拍照界面对应的接口
 */
public interface OCRCameraView extends IDTBaseOCRUICallBack {
    void setOCRCallback(CameraPreview callback);

    void onSurfaceChanged(double surfaceViewWidth, double surfaceViewHeight);

    void setTakenPicture(Bitmap taken);

    /**
     * camera界面的抽象对象，对应的主要接口。
     */
    interface CameraPreview {
        /**
         * 获取预览的SurfaceView
         *
         * @return SurfaceView
         */
        SurfaceView getSurfaceView();

        /**
         * 开始预览画面
         */
        void startPreview();

        /**
         * 停止预览
         */
        void stopPreview();

        /**
         * 拍照
         */
        void takePhoto();

        /**
         * 获取当前Ocr阶段
         *
         * @return OCR阶段 {@link OCRStage}
         */
        OCRStage getStage();

        void showCapturedPhoto(Bitmap scaledPhoto, RectF cropFrame);

        /**
         * The flash result arrives through setFlashCallback rather than as a return value, so
         * callers should read the new state only once the callback reports.
         */
        void setFlashEnabled(boolean shouldTurnOn, ResultCallback<Boolean> setFlashCallback);
    }
}
