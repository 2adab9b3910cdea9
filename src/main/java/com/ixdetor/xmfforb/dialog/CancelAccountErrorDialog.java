/*
 * Builds a centred, non-cancelable notice whose body is the message passed to the factory. The
 * message travels in the fragment arguments. onCreateView reads it back and trims the shared
 * dialog_common layout to one confirm button. onStart sizes and styles the window once the dialog
 * exists.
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
 * Shows why the account could not be cancelled, with one button that closes it.
 */
public class CancelAccountErrorDialog extends DialogFragment {

    public static CancelAccountErrorDialog newInstance(String message) {
        CancelAccountErrorDialog fragment = new CancelAccountErrorDialog();
        // The message is kept in arguments rather than a field so the text is still there when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.dialog_cancel_account_error);
        TextView tvContent = root.findViewById(R.id.tv_content);
        tvContent.setText(getArguments().getString("message"));
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(R.string.dialog_know);
        // Hiding the divider along with the cancel button leaves the confirm button alone in the
        // row.
        root.findViewById(R.id.line_dialog_button).setVisibility(View.GONE);
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        tvSumbit.setOnClickListener(v -> {
            dismiss();
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is available by onStart, so its look is set here instead of in
        // onCreateView.
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        // These are the screen metrics of the hosting activity's display. A 1080 px wide screen
        // gives an 864 px wide dialog below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        // The changed attributes take effect only once they are written back here.
        window.setAttributes(wl);
    }
}
