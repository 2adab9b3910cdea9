/*
 * Plain mutable holder for a message box's texts, error code and button callback; the one-argument
 * constructor sets only the bitmap field, which is a String.
 */
package com.veldavan.face.ocr.e;

import com.veldavan.face.api.IDTUICallBack;

public class OCRMessage {
    public String errorCode;
    public String title;
    public String cancelButtonText;
    public String content;
    public IDTUICallBack.MessageBoxCallBack messageBoxCallBack;
    public String confirmButtonText;
    public String bitmap;

    public OCRMessage() {

    }

    public OCRMessage(String bitmap) {
        this.bitmap = bitmap;
    }
}
