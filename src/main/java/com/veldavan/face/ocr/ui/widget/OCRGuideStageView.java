/*
 * Draws a three-step progress strip for card front, card back and liveness, with two connector
 * lines between the steps. The constructor fills the step labels, finds the step badges and
 * labels, and reads three stage backgrounds and four colors from OCRConfigManager. setStage then
 * picks, for the given stage, a line color for each connector and a background and text color for
 * each step, and applies them all at the end. Each step background uses the configured drawable
 * when it is non-null and otherwise a mipmap resource id chosen alongside it.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.image.FaceSession;

import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.OCRStage;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.utils.ResUtils;
import com.veldavan.face.utils.ResourceUtil;

import elnedor.BaseOcrView;

public class OCRGuideStageView extends BaseOcrView implements OCRTakePhotoView.StageView {

    public final TextView frontImageView;
    public final TextView backImageView;
    public final TextView livenessImageView;

    public final TextView frontTextView;
    public final TextView backTextView;
    public final TextView livenessTextView;

    /**
     * Despite their names, these three hold the selected, default and done stage backgrounds, and
     * setStage assigns them to steps by state, not by position.
     */
    public final Drawable frontDrawable;
    public final Drawable backDrawable;
    public final Drawable livenessDrawable;

    /**
     * The colors are read once here, so a config change after construction doesn't reach this
     * view.
     */
    public final int selectedTxtColor;
    public final int defaultTxtColor;
    public final int lineSelectedColor;
    public final int lineDefaultColor;

    public OCRGuideStageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTipsText(layoutView);
        frontImageView = findViewById(R.id.img_stage_idcard_front);
        backImageView = findViewById(R.id.img_stage_idcard_back);
        livenessImageView = findViewById(R.id.img_stage_liveness);

        frontTextView = findViewById(R.id.txt_stage_idcard_front);
        backTextView = findViewById(R.id.txt_stage_idcard_back);
        livenessTextView = findViewById(R.id.txt_stage_liveness);

        frontDrawable = OCRConfigManager.getStageSelectedBg();
        backDrawable = OCRConfigManager.getStageDefaultBg();
        livenessDrawable = OCRConfigManager.getStageDoneBg();

        selectedTxtColor = OCRConfigManager.getDocConfig().getStageSelectedTxtColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text);
        defaultTxtColor = OCRConfigManager.getDocConfig().getStageDefaultTxtColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_gray_text);
        lineSelectedColor = OCRConfigManager.getDocConfig().getStageLineSelectedColor(FaceSession.getInstance().getAppContext(), ResUtils.getColorId("dtf_ocr_theme"));
        lineDefaultColor = OCRConfigManager.getDocConfig().getStageLineDefaultColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_gray_line);
    }

    /**
     * Sets the three step labels from string resources, each with a key passed to ResourceUtil; a
     * null root or a missing label view is skipped.
     */
    public void setTipsText(View root) {
        if (root == null) {
            return;
        }
        TextView frontTips = root.findViewById(R.id.txt_stage_idcard_front);
        if (frontTips != null) {
            frontTips.setText(ResourceUtil.getString(getContext(),R.string.dtf_ocr_bottom_tips_front_simple,"stageFrontTips"));
        }
        TextView backTips = root.findViewById(R.id.txt_stage_idcard_back);
        if (backTips != null) {
            backTips.setText(ResourceUtil.getString(getContext(),R.string.dtf_ocr_bottom_tips_back_simple,"stageBackTips"));
        }
        TextView livenessTips = root.findViewById(R.id.txt_stage_liveness);
        if (livenessTips != null) {
            livenessTips.setText(ResourceUtil.getString(getContext(),R.string.dtf_face_name,"stageLivenessTips"));
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_stage;
    }

    // first, second and third refer to the front, back and liveness steps
    @Override
    public void setStage(OCRStage stage) {
        // The locals start at 0, so a stage that matches no branch leaves both lines and every
        // label color fully transparent (ARGB 0), and every badge gets resource id 0, which clears
        // its background.
        int lineLeftColor = 0;
        int lineRightColor = 0;

        Drawable firstImg  = null;
        Drawable secondImg  = null;
        Drawable thirdImg  = null;

        int firstImgID  = 0;
        int secondImgID  = 0;
        int thirdImgID  = 0;

        int firstTxtColor = 0;
        int secondTxtColor = 0;
        int thirdTxtColor = 0;

        View colorLineLeft = findViewById(R.id.ocr_stage_line_left);
        View colorLineRight = findViewById(R.id.ocr_stage_line_right);

        // Front stage: the first step uses the selected background and text color, the second and
        // third use the default background and text color, and neither line is highlighted.
        if (OCRStage.DTFOCRVerifyFront == stage) {
            lineLeftColor = lineDefaultColor;
            lineRightColor = lineDefaultColor;

            secondImgID = R.mipmap.dtf_comm_stage_gray_icon;
            // The gray icon id is passed together with the icon name; these ids only show when the
            // matching configured drawable is null.
            firstImgID = ResUtils.getMipmapId("comm_stage_icon",secondImgID);
            thirdImgID = secondImgID;

            firstImg = frontDrawable;
            firstTxtColor = selectedTxtColor;
            secondTxtColor = defaultTxtColor;
            thirdTxtColor = defaultTxtColor;
            secondImg = backDrawable;
            thirdImg = backDrawable;
        } else if (OCRStage.DTFOCRVerifyBack == stage) {
            lineLeftColor = lineSelectedColor;
            lineRightColor = lineDefaultColor;

            thirdImgID = R.mipmap.dtf_comm_stage_gray_icon;
            firstImgID = ResUtils.getMipmapId("comm_stage_finish_icon",thirdImgID);

            secondTxtColor = selectedTxtColor;


            firstImg = livenessDrawable;
            frontImageView.setText("");

            secondImg = frontDrawable;
            secondImgID = ResUtils.getMipmapId("comm_stage_icon",thirdImgID);
            firstTxtColor = selectedTxtColor;
            thirdTxtColor = defaultTxtColor;
            thirdImg = backDrawable;
            secondTxtColor = selectedTxtColor;

        } else if (OCRStage.DTFOCRVerifyTransition == stage) {
            lineLeftColor = lineSelectedColor;
            lineRightColor = lineSelectedColor;

            frontImageView.setText("");
            secondImg = livenessDrawable;

            secondImgID = ResUtils.getMipmapId("comm_stage_finish_icon",R.mipmap.dtf_comm_stage_gray_icon);
            firstTxtColor = selectedTxtColor;
            secondTxtColor = selectedTxtColor;

            thirdImg= frontDrawable;
            backImageView.setText("");
            thirdImgID = ResUtils.getMipmapId("comm_stage_icon",R.mipmap.dtf_comm_stage_gray_icon);
            thirdTxtColor = selectedTxtColor;

            firstImg = livenessDrawable;
            firstImgID = ResUtils.getMipmapId("comm_stage_finish_icon",R.mipmap.dtf_comm_stage_gray_icon);
            thirdTxtColor = selectedTxtColor;
        }

        if (colorLineLeft != null) {
            colorLineLeft.setBackgroundColor(lineLeftColor);
        }
        if (colorLineRight != null) {
            colorLineRight.setBackgroundColor(lineRightColor);
        }

        // A non-null drawable wins over the resource id; with a null drawable and id 0 the
        // background is removed.
        if (frontImageView != null) {
            if (firstImg != null) {
                frontImageView.setBackground(firstImg);
            } else {
                frontImageView.setBackgroundResource(firstImgID);
            }
        }

        if (backImageView != null) {
            if (secondImg != null) {
                backImageView.setBackground(secondImg);
            } else {
                backImageView.setBackgroundResource(secondImgID);
            }
        }

        if (livenessImageView != null) {
            if (thirdImg != null) {
                livenessImageView.setBackground(thirdImg);
            } else {
                livenessImageView.setBackgroundResource(thirdImgID);
            }
        }

        // Label colors are applied last and independently of the badge backgrounds.
        if (frontTextView != null) {
            frontTextView.setTextColor(firstTxtColor);

        }
        if (backTextView != null) {
            backTextView.setTextColor(secondTxtColor);
        }
        if (livenessTextView != null) {
            livenessTextView.setTextColor(thirdTxtColor);
        }


    }
}
