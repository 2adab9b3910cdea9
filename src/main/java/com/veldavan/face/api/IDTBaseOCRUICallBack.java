package com.veldavan.face.api;

/**
 * Base of the OCR views: back key, message box and the start and end of a verification.
 */
public interface IDTBaseOCRUICallBack {
    boolean onBackPressed();

    boolean onMessageBoxShow(String title, String message, String okButton, String cancelButton, String code, IDTUICallBack.MessageBoxCallBack callBack);

    void onVerifyBegin();

    void onVerifyEnd();
}
