package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;

import com.veldavan.face.ui.overlay.CommAlertOverlay;

/**
 * The OCR pages' alert. The flag of each setter tells whether the text came from the host's UI
 * listener; both kinds are shown as given.
 */
public class OcrCommonOverlay extends CommAlertOverlay {

    public OcrCommonOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String text, boolean custom) {
        setTitleText(text);
    }

    public void setMessageText(String text, boolean custom) {
        setMessageText(text);
    }

    public void setCancelText(String text, boolean custom) {
        setCancelText(text);
    }

    public void setConfirmText(String text, boolean custom) {
        setConfirmText(text);
    }
}
