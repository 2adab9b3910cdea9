/*
 * Builds the OCR action bar with a close button whose taps are forwarded, with a null view, to the
 * listener from setOnClickListener. An optional UI listener from DTFOcrFacade can move the button
 * to the right and swap its image. A configured exit bitmap is then applied on top, and any
 * exception during this customization is recorded rather than thrown.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.ocr.verify.DTFOcrFacade;

import elnedor.BaseOcrView;

public class OCRTitleView extends BaseOcrView implements OCRTakePhotoView.ClickableView {

    /**
     * Read at click time; taps do nothing until setOnClickListener has been called.
     */
    public OnClickListener clickListener;

    public OCRTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frameLayout = findViewById(R.id.ocr_comm_back_button);
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(null);
                }
            }
        });

        try {
            View imageView = findViewById(R.id.ocr_comm_back_icon);
            IDTUIListener uiListener = null;
            if (DTFOcrFacade.ocrListener != null) {
                uiListener = DTFOcrFacade.ocrListener.getUiCustomListener();
            }

            if (null != uiListener) {
                // The button is moved only when the listener answers false; otherwise the layout's
                // gravity stays.
                boolean isLeft = uiListener.onIsPageScanCloseImageLeft();
                if (!isLeft) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                    lp.gravity = Gravity.RIGHT;
                    frameLayout.setLayoutParams(lp);
                }
                int resId = uiListener.onPageScanCloseImage();
                // Only a positive resource id is applied: an ImageView gets it as its image, any
                // other view as its background.
                if (null != imageView && resId > 0) {
                    if (imageView instanceof ImageView) {
                        ImageView imageButton = (ImageView) imageView;
                        imageButton.setImageResource(resId);
                    } else {
                        imageView.setBackgroundResource(resId);
                    }
                }
            }

            if (imageView != null) {
                // Runs after the listener's image, so a configured exit bitmap replaces it, but
                // only on an ImageView.
                Bitmap bitmap = OCRConfigManager.getExitIcon();
                if (bitmap != null && imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                }
            }

        } catch (Exception e) {
            // The stack trace is recorded under ocrTitleInitEx, and construction continues with
            // whatever customization succeeded.
            RecordService.getInstance().recordEvent(4,
                    "ocrTitleInitEx",
                    "errMsg", Log.getStackTraceString(e));
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_action_bar;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
