/*
 * Camera presenter contract: attach binds it to an Activity and camera view, detach releases the
 * camera, and getCapturedImage returns the last shot, which OCRActivity crops for camera-sourced
 * photos.
 */
package com.veldavan.face.ocr;

import android.app.Activity;
import android.graphics.Bitmap;

import com.veldavan.face.ocr.d.OCRCallback;
import com.veldavan.face.ocr.d.OCRCameraView;

public interface OCRPresenter {  //presenter的方法

    void attach(Activity activity, OCRCameraView view); //绑定界面与相机视图

    void setCallback(OCRCallback callback);

    void detach(); //释放相机，解除绑定

    void resume();

    /**
     * 获取拍摄的图片。
     * @return 拍摄的图片
     */
    Bitmap getCapturedImage();
}
