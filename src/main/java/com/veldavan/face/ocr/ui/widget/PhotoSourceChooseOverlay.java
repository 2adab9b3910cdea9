/*
 * Shows a bottom action sheet with a cancel option and two photo-source options, and styles it
 * from the OCR doc config. A tap on either source option goes to the listener set through
 * setPhotoSourceChooseClickListener. That listener sits in one field that is read at click time,
 * so it can be installed after construction. Until it is set, the source options do nothing.
 * Cancel, or any choice that reaches the listener, hides the overlay with GONE.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.FaceSession;
import app.face.core.ui.util.DisplayUtils;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.utils.ResourceUtil;

/**
 * 照片来源选择控件
 */
public class PhotoSourceChooseOverlay extends FrameLayout implements OCRTakePhotoView.PhotoSourceView {

    /**
     * Public and nullable, and read by both source click handlers only at the moment of the tap.
     */
    public OCRTakePhotoView.PhotoSourceView.PhotoSourceListener photoSourceChooseListener = null;

    public PhotoSourceChooseOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable, the overlay consumes touches on its own area, so taps on the backdrop
        // do not reach the views underneath.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.dtf_layout_ocr_photo_source_choose, this);

        LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
        if (container != null) {
            // The radius is 8dp converted to pixels against the session app context.
            // R.color.dtf_ocr_white is passed to the config getter as the default resource for the
            // sheet color.
            int cornerRadius = DisplayUtils.dpToPx(FaceSession.getInstance().getAppContext(), 8.0F);
            int backgroundColor = OCRConfigManager.getDocConfig().getOcrActionSheetMaskColor(context,R.color.dtf_ocr_white);
            // Round only the top-left and top-right corners
            DisplayUtils.setRoundedBackground(
                    container,
                    backgroundColor,
                    new float[]{cornerRadius, cornerRadius, 0, 0}
            );
        }

        TextView cancel = (TextView) findViewById(R.id.txt_cancel);
        if (cancel != null) {
            // Each of the three labels is looked up through ResourceUtil with both a string
            // resource id and a config key, here "chooseCancel".
            cancel.setText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_photo_source_choose_cancel,"chooseCancel"));
            cancel.setTextColor(OCRConfigManager.getDocConfig().getChooseCancelColor(context, R.color.dtf_ocr_choose_photo_source_cancel_txt));
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel hides the overlay without calling the listener, so the caller gets no
                    // notice of a dismissal.
                    setVisibility(GONE);
                }
            });
        }

        TextView choosePhoto = (TextView) findViewById(R.id.txt_take_photo);
        if (choosePhoto != null) {
            choosePhoto.setText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(),R.string.dtf_ocr_take_photo,"chooseTakePhoto"));
            choosePhoto.setTextColor(OCRConfigManager.getDocConfig().getChooseTakePhotoColor(context, R.color.dtf_ocr_choose_photo_source_txt));
            choosePhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap neither reports a choice nor hides the
                    // overlay, which stays visible.
                    if (photoSourceChooseListener != null) {
                        photoSourceChooseListener.onAlbumSelected();
                        setVisibility(GONE);
                    }
                }
            });
        }

        TextView takePhoto = (TextView) findViewById(R.id.txt_choose_photo);
        if (takePhoto != null) {
            takePhoto.setText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(),R.string.dtf_ocr_choose_photo_from_album,"chooseFromAlbum"));
            takePhoto.setTextColor(OCRConfigManager.getDocConfig().getChooseFromAlbumColor(context, R.color.dtf_ocr_choose_photo_source_txt));
            takePhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoSourceChooseListener != null) {
                        photoSourceChooseListener.onCameraSelected();
                        setVisibility(GONE);
                    }
                }
            });
        }
    }

    @Override
    public void setPhotoSourceChooseClickListener(OCRTakePhotoView.PhotoSourceView.PhotoSourceListener photoSourceChooseListener) {
        // Replaces any earlier listener. Passing null turns both source options back into no-ops.
        this.photoSourceChooseListener = photoSourceChooseListener;
    }
}
