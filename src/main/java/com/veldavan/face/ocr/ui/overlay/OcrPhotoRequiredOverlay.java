/*
 * Full-screen panel that shows photo requirements or, after a failed identification, an error
 * section with a retry action. The constructor inflates the layout into this view and wires the
 * close button to hide the panel. showError picks localized strings and passes them to
 * updateContent. updateContent applies images and colors from the OCR config, with resource
 * fallbacks, and shows or hides the error section. The retry button uses the callback that was
 * current when updateContent ran, so setOnClickListener must be called before showError.
 */
package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.FaceSession;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.custom.DocConfig;
import com.veldavan.face.utils.ResUtils;
import com.veldavan.face.utils.ResourceUtil;

public class OcrPhotoRequiredOverlay extends FrameLayout {

    public final ImageView closeButton;

    public IDTUICallBack.MessageBoxCallBack messageBoxCallBack;

    public OcrPhotoRequiredOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable view consumes touches, so taps on the overlay do not reach views beneath it.
        setClickable(true);
        // Inflating with this as root attaches the layout's children directly to the overlay.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        closeButton = findViewById(R.id.ocr_identity_error_page_close);
        if (null != closeButton) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(INVISIBLE);
                }
            });
        }
    }

    public int getLayoutId() {
        return R.layout.dtf_ocr_section_layout_photo_required;
    }

    /**
     * The source "camera" gets retake wording, and any other value, including null, gets re-upload
     * wording.
     */
    public void showError(boolean isShowError, String takePhotoFrom) {
        if (isShowError) {
            String dialogIdentify_title = ResourceUtil.getString(getContext(), R.string.dtf_ocr_idcard_identity_error, "dialogIdentityFailTitle");
            String dialogIdentify_requestTitle = ResourceUtil.getString(getContext(), R.string.dtf_ocr_idcard_photo_unsatisfied, "dialogIdentityFailRequireTitle");
            String dialogIdentify_requestTips = ResourceUtil.getString(getContext(), R.string.dtf_ocr_idcard_photo_unsatisfied_tips, "dialogIdentityFailRequireMsg");
            String confirmText = "camera".equals(takePhotoFrom)?ResourceUtil.getString(getContext(), R.string.dtf_ocr_idcard_re_take_photo,"dialogIdentityFailRetry"):ResourceUtil.getString(getContext(), R.string.dtf_ocr_idcard_re_upload,"dialogIdentityFailReUpload");
            updateContent(true, dialogIdentify_title, dialogIdentify_requestTitle, dialogIdentify_requestTips,confirmText, messageBoxCallBack);
        } else {
            String title = ResourceUtil.getString(getContext(), R.string.dtf_ocr_take_requirements, "takeRequireTitle");
            // Requirements mode passes empty strings, which only fill views shown in error mode.
            updateContent(false, title, "", "", "", messageBoxCallBack);
        }
    }

    public void updateContent(boolean isError, String title, String subTitle, String desc, String confirmText, IDTUICallBack.MessageBoxCallBack callBack) {
        ImageView takePhotoExample = findViewById(R.id.img_ocr_identity_take_photo_require);
        if (null != takePhotoExample) {
            // A bitmap from the config takes priority; otherwise a built-in image is chosen by
            // whether the locale is Chinese.
            Bitmap bitmap = isError ? OCRConfigManager.getDialogIdentifyFailImg() : OCRConfigManager.getTakeRequestImg();
            if (bitmap != null) {
                takePhotoExample.setImageBitmap(bitmap);
            } else {
                int id = ResourceUtil.isChinese() ? R.mipmap.dtf_ocr_take_photo_require : R.mipmap.dtf_ocr_take_photo_require_en;
                takePhotoExample.setImageResource(id);
            }
        }
        if (null != closeButton) {
            // The close icon is replaced only when the config supplies one; otherwise the layout's
            // icon stays.
            Bitmap bitmap = isError ? OCRConfigManager.getDialogIdentifyFailExitIcon() : OCRConfigManager.getTakeRequestExitIcon();
            if (bitmap != null) {
                closeButton.setImageBitmap(bitmap);
            }
        }
        TextView dialogIdentify_title = findViewById(R.id.dtf_ocr_identity_error_title);
        if (null != dialogIdentify_title) {
            dialogIdentify_title.setText(title);
            DocConfig docConfig = OCRConfigManager.getDocConfig();
            int color = isError ? docConfig.getDialogIdentifyFailTitleColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text) : docConfig.getTakeRequestTitleColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text);
            dialogIdentify_title.setTextColor(color);
        }
        View ll_identify_err = findViewById(R.id.ll_identify_err);
        if (null != ll_identify_err) {
            // GONE rather than INVISIBLE, so the hidden error section takes no space.
            ll_identify_err.setVisibility(isError ? VISIBLE: GONE);
        }
        // Subtitle, tips and retry text are updated only in error mode, so requirements mode
        // leaves earlier text in the hidden section.
        if (isError) {
            TextView dialogIdentify_requestTitle = findViewById(R.id.dtf_ocr_identity_error_request_title);
            if (null !=  dialogIdentify_requestTitle) {
                dialogIdentify_requestTitle.setText(subTitle);
                int color = OCRConfigManager.getDocConfig().getDialogIdentifyFailTxtColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text);
                dialogIdentify_requestTitle.setTextColor(color);
            }
            TextView dialogIdentify_requestTips = findViewById(R.id.dtf_ocr_identity_error_request_tips);
            if (null != dialogIdentify_requestTips) {
                dialogIdentify_requestTips.setText(desc);
                int color = OCRConfigManager.getDocConfig().getDialogIdentifyFailHintColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_gray_text);
                dialogIdentify_requestTips.setTextColor(color);
            }
            TextView dialogIdentify_retry = (TextView) this.findViewById(R.id.ocr_identity_error_retry);
            if (null != dialogIdentify_retry) {
                dialogIdentify_retry.setText(confirmText);
                // The theme color is looked up by name and used as the default confirm color.
                int theme = ResUtils.getColorResId("dtf_ocr_theme");
                int color = OCRConfigManager.getDocConfig().getDialogIdentifyFailConfirmColor(FaceSession.getInstance().getAppContext(), theme);
                dialogIdentify_retry.setTextColor(color);
                dialogIdentify_retry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no callback a retry tap does nothing, and the overlay stays
                        // visible.
                        if (callBack != null) {
                            setVisibility(INVISIBLE);
                            callBack.onOK();
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes a MessageBoxCallBack rather than a View.OnClickListener, so it is an overload that
     * only stores the callback and does not change the view's click handling.
     */
    public void setOnClickListener(IDTUICallBack.MessageBoxCallBack messageBoxCallBack) {
        this.messageBoxCallBack = messageBoxCallBack;
    }
}
