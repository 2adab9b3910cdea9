/*
 * Inflates a loading layout into this frame and offers one setter for its text; being clickable,
 * the overlay takes touches so the page beneath cannot be used while it is shown.
 */
package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavan.face.ocr.R;

/**
 * Spinner with a text, covering the page while a request runs.
 */
public class OcrLoadingOverlay extends FrameLayout {
    private final TextView loadingText;

    public OcrLoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.dtf_layout_ocr_loading, this);
        // Looked up once right after inflation; setLoadingText reuses this view.
        loadingText = findViewById(R.id.dtf_loading_text);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
