/*
 * Shows the ID card photo area for one side of the card, with tips above and below it. The
 * constructor wires a tap on the photo to the listener's onCancel and a tap on the requirements
 * text to onConfirm, colors the tips and sets the take-photo icon. showPreview then shows either
 * the captured bitmap or a per-side default image, resizes the area to a fixed aspect ratio once
 * its width is known, and fills the side-specific tips only when there is no bitmap.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.FaceSession;

import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.utils.ResUtils;
import com.veldavan.face.utils.ResourceUtil;

import elnedor.BaseOcrView;

public class OCRPhotoView extends BaseOcrView implements OCRTakePhotoView.OCRPreviewView {

    /**
     * Set through setOnClickListener; both tap handlers read it at click time and do nothing while
     * it is null.
     */
    public OCRTakePhotoView.OCRPreviewView.PreviewClickListener clickListener;

    public final TextView requireTextView;
    public final TextView topTipsView;
    public final TextView bottomTipsView;
    /**
     * Per-side placeholders are read once from the config. When there is no bitmap, they are
     * handed to applyDrawableOrDefault together with a per-side mipmap id.
     */
    public final Drawable frontDefaultDrawable;
    public final Drawable backDefaultDrawable;

    public OCRPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ImageView imageView = findViewById(R.id.ocr_take_photo_img_content);
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                }
            });
        }

        requireTextView = findViewById(R.id.ocr_take_photo_require_button);
        if (requireTextView != null) {
            requireTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onConfirm();
                    }
                }
            });
            requireTextView.setTextColor(
                    OCRConfigManager.getDocConfig()
                            .getTakeRequestColor(
                                    FaceSession.getInstance().getAppContext(),
                                    ResUtils.getColorId("dtf_ocr_theme")));
        }

        topTipsView = findViewById(R.id.ocr_take_photo_top_tips);
        if (topTipsView != null) {
            topTipsView.setTextColor(OCRConfigManager.getDocConfig().getInfoTipsColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text));
        }

        bottomTipsView = findViewById(R.id.ocr_take_photo_bottom_tips);
        if (bottomTipsView != null) {
            bottomTipsView.setTextColor(OCRConfigManager.getDocConfig().getBottomTipsColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_gray_text));
        }

        View takeImageView = findViewById(R.id.ocr_take_photo_take_button);
        if (takeImageView != null) {
            // The take icon falls back to the choose icon when the config provides none.
            Drawable takeImageDrawable = OCRConfigManager.getTakeEnterIcon();
            if (takeImageDrawable == null) {
                takeImageDrawable = OCRConfigManager.getChooseEnterIcon();
            }
            com.veldavan.face.ocr.ui.ViewDrawableUtils.applyDrawable(takeImageView, takeImageDrawable);
        }

        frontDefaultDrawable = OCRConfigManager.getFrontDefaultImg();
        backDefaultDrawable = OCRConfigManager.getBackDefaultImg();
    }

    @Override
    public void showPreview(boolean front, Bitmap bitmap) {

        final View contentView = findViewById(R.id.ocr_take_photo_img_content);
        if (contentView != null) {
            // An ImageView shows the bitmap as its content; any other view type gets it as a
            // background built with the application's resources.
            if (bitmap != null) {
                if (contentView instanceof ImageView) {
                    ImageView imageView = (ImageView) contentView;
                    imageView.setImageBitmap(bitmap);
                } else {
                    Resources resources = FaceSession.getInstance().getAppContext().getResources();
                    Drawable drawable = new BitmapDrawable(resources, bitmap);
                    contentView.setBackground(drawable);
                }
            } else {
                // front picks the front placeholder and resource, otherwise the back ones.
                Drawable defaultDrawable = front ? frontDefaultDrawable : backDefaultDrawable;
                int res = front ? R.mipmap.dtf_ocr_idcard_front_default : R.mipmap.dtf_ocr_idcad_back_default;

                com.veldavan.face.ocr.ui.ViewDrawableUtils.applyDrawableOrDefault(contentView, defaultDrawable, res);
            }

            // height follows the measured width at a fixed ratio
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so getWidth returns the laid-out width; for example,
                    // width 1000 gives height (int) 606.55737 = 606, and width 0 gives 0.
                    int width = contentView.getWidth();
                    int height = (int) (0.60655737f * width);
                    ViewGroup.LayoutParams params = contentView.getLayoutParams();
                    // Changing the height needs setLayoutParams so that a new layout is requested.
                    params.height = height;
                    contentView.setLayoutParams(params);
                }
            });
        }

        // The tips and requirement text are set only in the placeholder case; showing a bitmap
        // leaves the texts from the previous call.
        if (bitmap == null) {
            int topRead = front ? R.string.dtf_ocr_top_tips_front : R.string.dtf_ocr_top_tips_back;
            // Each text is read through ResourceUtil with a side-specific string resource and key.
            String topKey = front ? "frontInfoTips" : "backInfoTips";
            String topTips = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), topRead, topKey);
            int bottomRead = front ? R.string.dtf_ocr_bottom_tips_front : R.string.dtf_ocr_bottom_tips_back;
            String bottomKey = front ? "frontInfoBottomTips" : "backInfoBottomTips";
            String bottomTips = ResourceUtil.getString(FaceSession.getInstance().getAppContext(), bottomRead, bottomKey);

            if (topTipsView != null) {
                topTipsView.setText(topTips);
            }
            if (bottomTipsView != null) {
                bottomTipsView.setText(bottomTips);
            }
            if (requireTextView != null) {
                requireTextView.setText(ResourceUtil.getString(FaceSession.getInstance().getAppContext(), R.string.dtf_ocr_take_requirements, "takeRequireTxt"));
            }
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_photo;
    }

    @Override
    public void setOnClickListener(OCRTakePhotoView.OCRPreviewView.PreviewClickListener listener) {
        this.clickListener = listener;
    }
}
