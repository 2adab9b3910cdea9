package com.veldavan.face.verify;

import android.graphics.Bitmap;

import com.veldavan.face.api.IDTUIListener;

/**
 * The host's OCR listener: told when the OCR page starts, and given each recognised side.
 */
public interface IOcrResultCallback {
    IDTUIListener getUiCustomListener();

    void init();

    void updateOcrInfo(String name, String num);

    void updateFrontBitmap(Bitmap bitmap);

    void updateBackBitmap(Bitmap bitmap);
}
