/*
 * Shows the static prompt before the liveness step. A title and a message are filled from
 * ResourceUtil and colored from the config, and the guide image is replaced only when
 * OCRConfigManager supplies a bitmap.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.FaceSession;

import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.utils.ResourceUtil;

import elnedor.BaseOcrView;

public class OCRLivenessGuideView extends BaseOcrView {


    public OCRLivenessGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TextView title = findViewById(R.id.dtf_ocr_goto_liveness_title);
        if (title != null) {
            // Texts resolve through the application context from FaceSession rather than through
            // this view's own context.
            title.setText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_face_name, "livenessTips"));
            title.setTextColor(OCRConfigManager.getDocConfig().getLivenessTipsColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text));
        }
        TextView tip = findViewById(R.id.dtf_ocr_goto_liveness_message);
        if (tip != null) {
            tip.setText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_take_photo_tips, "livenessMsg"));
            tip.setTextColor(OCRConfigManager.getDocConfig().getLivenessMsgColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_liveness_hint));
        }
        ImageView imageView = findViewById(R.id.iv_liveness_guide);
        if (imageView != null) {
            Bitmap bitmap = OCRConfigManager.getLivenessImg();
            // With no configured bitmap, the image keeps whatever the layout defines.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_layout_liveness_guide;
    }
}
