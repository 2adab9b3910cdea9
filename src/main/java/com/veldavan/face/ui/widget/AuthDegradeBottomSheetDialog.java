/*
 * Dialog without a title bar whose window sits at the bottom at full width and content height,
 * showing a layout with one complete button. A click on that button dismisses the dialog first and
 * then calls the listener, if one is set.
 */
package com.veldavan.face.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.veldavan.face.verify.R;

/**
 * Bottom sheet asking whether the verification outside the app is done. "Done" dismisses it and
 * tells the listener.
 */
public class AuthDegradeBottomSheetDialog extends Dialog {

    public interface OnBottomSheetClickListener {
        void onCompleteClick();
    }

    private OnBottomSheetClickListener listener;

    public AuthDegradeBottomSheetDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dtf_dialog_auth_degrade_sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.dtf_btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs with the sheet already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onCompleteClick();
                }
            }
        });
    }

    public void setOnBottomSheetClickListener(OnBottomSheetClickListener listener) {
        this.listener = listener;
    }
}
