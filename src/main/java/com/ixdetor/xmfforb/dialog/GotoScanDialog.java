/*
 * Shows a centred notice whose message and confirm label come from the caller. newInstance stores
 * them under "message" and "btn". onCreateView reads them back, relabels tv_sumbit and wires both
 * buttons, and onStart fixes the window layout. It reuses dialog_common without setting tv_title,
 * so the title shows whatever the layout defines.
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
 * Tells the user that positions are published from the computer, with the caller's text and
 * button label. The button only notifies the listener.
 */
public class GotoScanDialog extends DialogFragment {

    private GotoScanListener listener;

    /**
     * The keys are "message" and "btn", not the "content" key that CommonDialog uses. Changing one
     * side without the other leaves that view blank.
     */
    public static GotoScanDialog newInstance(String message, String btn) {
        GotoScanDialog fragment = new GotoScanDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("btn", btn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called on each confirm tap. Cancel never reaches it.
     */
    public interface GotoScanListener {
        void onExitClick();
    }

    public void setListener(GotoScanListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        TextView tvContent = root.findViewById(R.id.tv_content);
        tvContent.setText(getArguments().getString("message"));
        // Kept in a local so the label and the click handler target the same view.
        TextView tvSumbit = root.findViewById(R.id.tv_sumbit);
        tvSumbit.setText(getArguments().getString("btn"));
        // Cancel dismisses without telling the listener.
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tvSumbit.setOnClickListener(v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (listener != null) {
                listener.onExitClick();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps are ignored; only its buttons close it.
        getDialog().setCancelable(false);
        // The width is 80% truncated to an int, so a 1080 px screen gives 864 px and 1081 px gives
        // 864.8, then 864.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // 80% of screen width.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}
