/*
 * Builds the editable name and ID-number panel shown after recognition. The constructor sets
 * titles, hints, colors and icons from OCRConfigManager and ResourceUtil, and wires both clean
 * icons to one listener that empties the matching input. showResult writes recognized values into
 * the two inputs. getInfo reads whatever they hold at call time, so edits the user made in between
 * are returned.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.FaceSession;

import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.OCRConfigManager;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.d.OCRTakePhotoView;
import com.veldavan.face.utils.ResUtils;
import com.veldavan.face.utils.ResourceUtil;

import elnedor.BaseOcrView;

public class OCRInfoView extends BaseOcrView implements OCRTakePhotoView.OCRInfoView {

    public OCRInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // clears the input field that belongs to the tapped clean icon
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 is View.NO_ID, for which findViewById returns null, so a tap from any other
                // view clears nothing.
                int editViewId = -1;
                if (v.getId() == R.id.iv_clean_name) {
                    editViewId = R.id.ocr_identity_info_name;
                } else if (v.getId() == R.id.iv_clean_no) {
                    editViewId = R.id.ocr_identity_info_idcard;
                }

                // findViewById searches only this view's hierarchy, so only inputs inside this
                // panel can be cleared.
                EditText editText = findViewById(editViewId);
                if (editText != null) {
                    editText.setText("");
                }

            }
        };

        // Each title, tip and hint below gets its text from ResourceUtil with a string resource
        // and a key, and its color from the document config; a view missing from the layout is
        // skipped.
        TextView certTitle = findViewById(R.id.dtf_ocr_idcard_name_title);
        if (certTitle != null) {
            certTitle.setText(ResourceUtil.getString(context, R.string.dtf_ocr_idcard_info_certname, "certNameTitle"));
            certTitle.setTextColor(OCRConfigManager.getDocConfig().getInfoCertNameColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text));
        }

        TextView codeTitle = findViewById(R.id.dtf_ocr_idcard_number_title);
        if (codeTitle != null) {
            codeTitle.setText(ResourceUtil.getString(context, R.string.dtf_ocr_idcard_info_certno, "certNoTitle"));
            codeTitle.setTextColor(OCRConfigManager.getDocConfig().getInfoCertNoColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text));
        }

        TextView noticeTipView = findViewById(R.id.dtf_ocr_identity_recheck_tip);
        if (noticeTipView != null) {
            noticeTipView.setText(ResourceUtil.getString(context, R.string.dtf_ocr_idcard_info_confirm, "resultCheckTips"));
            noticeTipView.setTextColor(OCRConfigManager.getDocConfig().getInfoNoticeTxtColor(FaceSession.getInstance().getAppContext(), ResUtils.getColorId("dtf_ocr_theme")));
        }

        // One configured clean icon is shared by both clean buttons; the name button only gets it
        // when it is non-null.
        Drawable cleanDrawable = OCRConfigManager.getCleanIcon();

        View cleanName = findViewById(R.id.iv_clean_name);
        if (cleanName != null) {
            cleanName.setOnClickListener(clickListener);
            if (cleanDrawable != null) {
                com.veldavan.face.ocr.ui.ViewDrawableUtils.applyDrawable(cleanName, cleanDrawable);
            }
        }

        ImageView cleanNo = findViewById(R.id.iv_clean_no);
        if (cleanNo != null) {
            cleanNo.setOnClickListener(clickListener);
            com.veldavan.face.ocr.ui.ViewDrawableUtils.applyDrawable(cleanNo, cleanDrawable);
        }

        LinearLayout ll_notice = findViewById(R.id.ll_notice_container);
        if (ll_notice != null) {
            // Unlike the other color getters, this one takes a color resource name instead of an
            // id.
            ll_notice.setBackgroundColor(OCRConfigManager.getDocConfig().getInfoNoticeBgColor(FaceSession.getInstance().getAppContext(), "dtf_ocr_notice_bg"));
        }

        View noticeIcon = findViewById(R.id.iv_notice_icon);
        if (noticeIcon != null) {
            // A configured notice icon takes precedence; otherwise the packaged drawable is looked
            // up by name and set only when the id is positive.
            Drawable drawable = OCRConfigManager.getInfoNoticeIcon();
            if (drawable == null) {
                int resId = ResUtils.getDrawableId("dtf_ocr_icon_notice");
                if (resId > 0) {
                    noticeIcon.setBackgroundResource(resId);
                }
            } else {
                com.veldavan.face.ocr.ui.ViewDrawableUtils.applyDrawable(noticeIcon, drawable);
            }
        }


        // Text and hint colors come from separate config getters, and both inputs share the same
        // hint color getter.
        EditText nameTxtView = findViewById(R.id.ocr_identity_info_name);
        if (nameTxtView != null) {
            nameTxtView.setTextColor(OCRConfigManager.getDocConfig().getResultCertNameColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text));
            nameTxtView.setHintTextColor(OCRConfigManager.getDocConfig().getInfoHintColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_result_hint));
            nameTxtView.setHint(ResourceUtil.getString(context, R.string.dtf_ocr_info_name_hint, "certNameHint"));
        }

        EditText desTxtView = findViewById(R.id.ocr_identity_info_idcard);
        if (desTxtView != null) {
            desTxtView.setTextColor(OCRConfigManager.getDocConfig().getResultCertNoColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_black_text));
            desTxtView.setHintTextColor(OCRConfigManager.getDocConfig().getInfoHintColor(FaceSession.getInstance().getAppContext(), R.color.dtf_ocr_result_hint));
            desTxtView.setHint(ResourceUtil.getString(context, R.string.dtf_ocr_info_no_hint, "certNoHint"));
        }
    }

    @Override
    public void showResult(String name, String desc) {
        TextView nameTxtView = findViewById(R.id.ocr_identity_info_name);
        if (nameTxtView != null) {
            nameTxtView.setText(name);
        }

        TextView desTxtView = findViewById(R.id.ocr_identity_info_idcard);
        if (desTxtView != null) {
            desTxtView.setText(desc);
        }
    }

    @Override
    public OCRInfo getInfo() {
        OCRInfo info = new OCRInfo();
        TextView nameTxtView = findViewById(R.id.ocr_identity_info_name);
        if (nameTxtView != null) {
            // getText().toString() captures the current contents, including edits made after
            // showResult.
            info.certName = nameTxtView.getText().toString();
        }

        TextView desTxtView = findViewById(R.id.ocr_identity_info_idcard);
        if (desTxtView != null) {
            info.certNo = desTxtView.getText().toString();
        }
        return info;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_section_layout_idcard_infos;
    }
}
