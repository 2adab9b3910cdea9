/*
 * Shows a caller-given title and text on the shared common layout, cut down to one acknowledge
 * button. newInstance stores both strings in the arguments bundle and onCreateView reads them
 * back. The cancel button and its divider are hidden, so the submit button is the only way out,
 * because onStart also turns off closing by back or outside taps.
 */
package com.ixdetor.xmfforb.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdetor.xmfforb.R;

/**
 * A title and a tip with one button. The button passes its view id to the listener, which closes
 * the dialog; without a listener the button closes it.
 */
public class TipSingleDialog extends DialogFragment {

    private TipListener listener;

    /**
     * Both strings go into the arguments so they survive recreation; a null title or content shows
     * as empty text.
     */
    public static TipSingleDialog newInstance(String title, String content) {
        TipSingleDialog fragment = new TipSingleDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface TipListener {
        void onTipConfirmed(int type);
    }

    public void setTipListener(TipListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(getArguments().getString("title"));
        TextView tvContent = root.findViewById(R.id.tv_content);
        tvContent.setText(getArguments().getString("content"));
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(R.string.dialog_know);
        // The divider and the cancel button are hidden together; hiding only one would leave the
        // other on screen.
        root.findViewById(R.id.line_dialog_button).setVisibility(View.GONE);
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        tvSumbit.setOnClickListener(v -> {
            if (listener != null) {
                // The id passed is R.id.tv_sumbit, since this is the only view with this click
                // handler. The listener must dismiss the dialog itself, or it stays on screen.
                listener.onTipConfirmed(v.getId());
            } else {
                // This fallback keeps the dialog closable when no listener was set, since back and
                // outside taps are turned off in onStart.
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is being shown, so the sizing below cannot be
        // done in onCreateView.
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}
