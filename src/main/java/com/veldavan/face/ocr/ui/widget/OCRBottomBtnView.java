/*
 * Provides the bottom "next" button of the OCR screens. The constructor wires the inner button to
 * forward clicks to a listener slot and loads four colors from the document config. showTip later
 * switches the button between its enabled and disabled looks using those colors. Callers register
 * through setOnClickListener, which fills the slot the button's handler reads at click time, so
 * the listener may be set at any point after construction.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import app.image.FaceSession;

import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.utils.ResUtils;

import elnedor.BaseOcrView;

public class OCRBottomBtnView extends BaseOcrView implements OCRTakePhotoView.TipView {

    /**
     * Receives button clicks; the forwarded call passes null as the view, so a listener must not
     * use its argument.
     */
    public View.OnClickListener l;

    public final Button nextButton;
    /**
     * The -1 starting values are replaced in the constructor by the colors from the document
     * config.
     */
    public int nextBgColor = -1;
    public int nextTxtColor = -1;
    public int nextDisableBgColor = -1;
    public int nextDisableTxtColor = -1;

    public OCRBottomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nextButton = findViewById(R.id.ocr_comm_next_button);
        if (nextButton != null) {
            nextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l != null) {
                        l.onClick(null);
                    }
                }
            });
        }

        nextBgColor = OCRConfigManager.getDocConfig().getNextBgColor(FaceSession.getInstance().getAppContext(), ResUtils.getColorId("dtf_ocr_theme"));
        nextTxtColor = OCRConfigManager.getDocConfig().getNextTxtColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_white);
        nextDisableBgColor = OCRConfigManager.getDocConfig().getNextDisableBgColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_gray_line);
        nextDisableTxtColor = OCRConfigManager.getDocConfig().getNextDisableTxtColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_white);
    }

    @Override
    public void showTip(String tip, boolean next) {
        if (nextButton != null) {
            // A null or empty tip keeps the button's current text; only the colors and enabled
            // state change.
            if (!TextUtils.isEmpty(tip)) {
                nextButton.setText(tip);
            }
            Drawable drawable = nextButton.getBackground();
            // Only a plain color background is recolored; any other drawable stays as it is, while
            // the text color and enabled state still switch.
            if (drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                colorDrawable.setColor(next ? nextBgColor : nextDisableBgColor);
            }
            nextButton.setEnabled(next);
            nextButton.setTextColor(next ? nextTxtColor : nextDisableTxtColor);
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dtf_layout_bottom_btn;
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.l = listener;
    }

}
