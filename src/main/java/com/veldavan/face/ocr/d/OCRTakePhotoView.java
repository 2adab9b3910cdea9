/*
 * Contract for the OCR photo-taking content screen, plus small nested interfaces for its stage,
 * preview, info, tip and photo-source widgets. OCRActivity requires its content Fragment to
 * implement the outer interface. It then passes that Fragment the controller callback and forwards
 * photos, permission outcomes and back presses to it.
 */
package com.veldavan.face.ocr.d;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.e.OCRMessage;

/**
 * ocr拍照界面对应的接口
 */
public interface OCRTakePhotoView extends IDTBaseOCRUICallBack {
    void setOCRCallback(OCRCallback callback);

    void hideLoading();

    void finishTakePhotoPage();

    /**
     * OCRActivity calls this when a permission result lists nothing missing and the stage is not
     * the transition stage.
     */
    void onPermissionGranted(); //用来执行获得权限后的代码

    void onIdentityResult(OCRInfo info2, OCRMessage info);

    void showLoading();

    /**
     * Called from OCRActivity.onPhotoSelected with the uncropped photo, the crop box (null for
     * gallery picks) and the source string, which is passed on even when it is neither camera nor
     * photo.
     */
    void onPhotoTakenCompleted(Bitmap croppedPhoto, RectF crop, String source);

    interface StageView {
        void setStage(OCRStage stage);
    }

    interface ClickableView {
        void setOnClickListener(View.OnClickListener clickListener);
    }

    interface OCRPreviewView {
        void setOnClickListener(PreviewClickListener previewClickListener);

        void showPreview(boolean visible, Bitmap croppedPhoto);

        interface PreviewClickListener {
            void onConfirm();

            void onCancel();
        }
    }

    interface OCRInfoView {
        void showResult(String title, String text);

        OCRInfo getInfo();
    }

    interface TipView {
        void setOnClickListener(View.OnClickListener clickListener);

        void showTip(String text, boolean errorState);
    }

    interface PhotoSourceView {
        void setPhotoSourceChooseClickListener(PhotoSourceListener photoSourceListener);

        interface PhotoSourceListener {
            void onCameraSelected();

            void onAlbumSelected();
        }
    }
}
