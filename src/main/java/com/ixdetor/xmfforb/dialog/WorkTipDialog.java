/*
 * Shows one notice on the shared common layout with a single acknowledge button. The content comes
 * from the arguments set by newInstance, with a built-in string used when it is null or empty, and
 * the cancel button and its divider are hidden. A tap calls the listener if one is set, or else
 * dismisses. onStart then centres the window and turns off cancelling by back or outside taps.
 */
package com.ixdetor.xmfforb.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Warns that the work entry clashes with the current employment status. An empty content shows
 * the standard tip. The one button notifies the listener, or closes the dialog without one.
 */
public class WorkTipDialog extends DialogFragment {

    /**
     * Kept only in a field, not in the arguments, so a recreated dialog has none and simply closes
     * on a tap.
     */
    private OnExitListener listener;

    public static WorkTipDialog newInstance(String content) {
        WorkTipDialog fragment = new WorkTipDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnExitListener {
        void onExitClick();
    }

    public void setOnExitListener(OnExitListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvContent = root.findViewById(R.id.tv_content);
        String content = getArguments().getString("content");
        // TextUtils.isEmpty covers both null and "", so newInstance(null) and newInstance("") show
        // the same default tip, while a string of spaces is not empty and is shown as it is.
        tvContent.setText(TextUtils.isEmpty(content) ? getString(R.string.dialog_work_tip) : content);
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(R.string.dialog_know);
        root.findViewById(R.id.line_dialog_button).setVisibility(View.GONE);
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        tvSumbit.setOnClickListener(v -> {
            if (listener != null) {
                // The listener learns only that the button was tapped, and it must dismiss the
                // dialog itself, because the dialog cannot be cancelled any other way.
                listener.onExitClick();
            } else {
                // Without a listener this is the only way to close the dialog, since onStart makes
                // it non-cancelable.
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is shown, so its background, padding and size are
        // set here.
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
